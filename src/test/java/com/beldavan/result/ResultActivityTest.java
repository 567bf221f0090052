/*
 * Checks ResultActivity from the values a finished round leaves in the preference file: a won
 * round shows the caught fish, its size and a record line, then clears best.flag or daily.flag; a
 * lost round shows the failure art and hides the fish fields; retry and back store scenes 2 and 1
 * and finish. Sending a record must not hold up creation, and a failed send must end in an alert.
 */
package com.beldavan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.fishcollection.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	@Before
	public void noServer() {
		// a local port where nothing listens: the record that a new best sends goes nowhere
		System.setProperty(RestWebServiceClient.SERVER_PROPERTY, "http://127.0.0.1:1");
	}

	@After
	public void clearServer() {
		System.clearProperty(RestWebServiceClient.SERVER_PROPERTY);
	}

	private SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	private ResultActivity result() {
		return Robolectric.buildActivity(ResultActivity.class).setup().get();
	}

	private int image(ResultActivity result, int id) {
		return shadowOf(((ImageView) result.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private TextView text(ResultActivity result, int id) {
		return (TextView) result.findViewById(id);
	}

	@Test
	public void wonShowsTheFishAndItsRecord() {
		// fish.db 3 maps to the crappie art, and size 31.5 shows as 31.5cm, with no space before
		// the unit.
		pref().edit().putBoolean("result", true).putInt("scene", 3).putString("fish.name", "Crappie").putInt("fish.db", 3)
				.putFloat("fish.size", 31.5f).putLong("score0", 31500).putBoolean("best.flag", true).commit();
		ResultActivity result = result();
		assertEquals(R.drawable.fish04_crappie, image(result, R.id.imageView_fish));
		assertEquals("Crappie", text(result, R.id.textView_name).getText().toString());
		assertEquals("31.5cm", text(result, R.id.textView_size).getText().toString());
		assertEquals("NewRecord!", text(result, R.id.textView_score).getText().toString());
		assertEquals(3, pref().getInt("fish.db", 0));
		// The default is true, so only a stored false passes: the flag must be written back as
		// false, not removed.
		assertFalse(pref().getBoolean("best.flag", true));

		pref().edit().putBoolean("daily.flag", true).putInt("daily.record", 20000).commit();
		// A fresh activity on the same preferences now sees best.flag false and daily.flag true,
		// so the daily line shows.
		assertEquals("Today's NewRecord!", text(result(), R.id.textView_score).getText().toString());
		assertFalse(pref().getBoolean("daily.flag", true));
	}

	@Test
	public void aRecordIsSentWithoutHoldingTheScreenAndAFailedSendSaysSo() throws Exception {
		// a server that takes the record and never answers: the client waits 10 s for it
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty(RestWebServiceClient.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
		pref().edit().putBoolean("result", true).putInt("scene", 3).putString("fish.name", "Trout").putInt("fish.db", 2)
				.putLong("score0", 40000).putBoolean("best.flag", true).commit();
		// Creation must return well under the client's 10 s timeout; the backlog holds the
		// connection unanswered, so a send on the main thread would exceed it.
		long start = System.currentTimeMillis();
		result();
		assertTrue(System.currentTimeMillis() - start < 5000);
		silent.setSoTimeout(5000);
		// Accepting and closing at once makes the send fail; the loop then idles the main looper
		// for up to about 5 s until the alert shows.
		silent.accept().close();
		silent.close();
		for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Transmission failure", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void lostShowsTheFailureAndTheButtonsStoreTheirScenes() {
		pref().edit().putBoolean("result", false).putInt("scene", 3).commit();
		ResultActivity result = result();
		assertEquals(R.drawable.failure, image(result, R.id.imageView_result));
		assertEquals(R.drawable.bg_failure, image(result, R.id.imageView_bg));
		for (int id : new int[] { R.id.imageView_fish, R.id.textView_name, R.id.textView_size, R.id.textView_score }) {
			assertEquals(View.INVISIBLE, result.findViewById(id).getVisibility());
		}

		result.findViewById(R.id.button_retry).performClick();
		assertEquals(2, pref().getInt("scene", -1));
		assertTrue(result.isFinishing());

		// Scene reset to 3, so the back key's write of 1 is told apart from the retry's 2.
		pref().edit().putInt("scene", 3).commit();
		result = result();
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, pref().getInt("scene", -1));
		assertTrue(result.isFinishing());
	}
}
