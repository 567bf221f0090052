/*
 * Runs RankingActivity against a local GameServer on a free port, with RestWebServiceClient
 * pointed at it through the system property, and checks the private, domestic and world tabs.
 * Scores reach the server either by posting to submit_point.rs directly or by building
 * ResultActivity with a new best stored. After each tab change or radio click the helpers wait for
 * the loading dialog to close while idling the main looper, then read the tab's subtitle and
 * render rows through the adapter.
 */
package com.beldavan.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.standin.GameServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

	private GameServer server = new GameServer();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; url() then names it, and the property routes
		// every client built afterwards to it.
		server.start(0);
		System.setProperty(RestWebServiceClient.SERVER_PROPERTY, server.url());
	}

	@After
	public void stopServer() {
		// The server-down test stops the server itself and sets the field to null, so this skips a
		// second stop.
		if (server != null) {
			server.stop();
		}
		System.clearProperty(RestWebServiceClient.SERVER_PROPERTY);
	}

	private static SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	private static NameValuePair p(String key, Object value) {
		return new BasicNameValuePair(key, "" + value);
	}

	private void submit(String name, long point, int fish, String country) {
		// The whole path is the client's base URL and the method name is empty, so they join
		// unchanged; the reply is ignored, so a failed submit shows only in later asserts.
		new RestWebServiceClient(server.url() + "/FishCollectionWeb/submit_point.rs").webPost("",
				Arrays.asList(p("user_name", name), p("user_point", point), p("fish_id", fish), p("country_code", country), p("device_id", "")));
	}

	private RankingActivity ranking() {
		return Robolectric.buildActivity(RankingActivity.class).setup().get();
	}

	private static void load() throws InterruptedException {
		// The loading dialog is the latest one shown; the loop polls it up to 50 times at 100 ms,
		// about 5 s, idling the main looper each time so work posted back to it runs.
		Dialog loading = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 50 && loading.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(loading.isShowing());
	}

	private static String sub(RankingActivity a) {
		return ((TextView) a.findViewById(R.id.tab_sub)).getText().toString();
	}

	/** "count:number|time|fish|name|date|country|" of row i, then whether both icons are set. */
	private static String row(RankingActivity a, int list, int i) {
		ListView view = (ListView) a.findViewById(list);
		View r = view.getAdapter().getView(i, null, view);
		// The count prefix checks the list's length along with the row; trim drops surrounding
		// spaces from each column.
		String s = view.getCount() + ":";
		for (int id : new int[] {R.id.textView_number, R.id.textView_time, R.id.textView_fishName, R.id.textView_name, R.id.textView_date, R.id.textView_country}) {
			s += ((TextView) r.findViewById(id)).getText().toString().trim() + "|";
		}
		return s + (((ImageView) r.findViewById(R.id.fishView)).getDrawable() != null && ((ImageView) r.findViewById(R.id.flagView)).getDrawable() != null);
	}

	@Test
	public void resultRecordsShowOnDomesticWithPlaceAndFish() throws Exception {
		// Each build sees best.flag or daily.flag set, and both records are expected to reach the
		// server and show on the domestic tab below.
		pref().edit().putString("name", "Ann").putBoolean("result", true).putInt("scene", 3).putString("fish.name", "Trout").putInt("fish.db", 2)
				.putFloat("fish.size", 45.23f).putLong("score0", 45230).putBoolean("best.flag", true).commit();
		Robolectric.buildActivity(ResultActivity.class).setup();
		pref().edit().putString("fish.name", "Bluegill").putInt("fish.db", 4).putBoolean("daily.flag", true).putInt("daily.record", 30000).commit();
		Robolectric.buildActivity(ResultActivity.class).setup();

		RankingActivity ranking = ranking();
		ranking.getTabHost().setCurrentTab(1);
		load();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("1st", sub(ranking));
		// Worked: size 45.23 stored as score0 45230 shows as 45.23 cm, and daily record 30000
		// shows as 30.0 cm, so the shown time is the point divided by 1000.
		assertEquals("2:1|45.23 cm|Trout|Ann|" + today + "|US|true", row(ranking, R.id.list_domestic, 0));
		assertEquals("2:2|30.0 cm|Bluegill|Ann|" + today + "|US|true", row(ranking, R.id.list_domestic, 1));
	}

	/** Whether the flag, the last column, of the list's first shown row lies within the list. */
	private static boolean flagWithin(ListView list) {
		// Only the x coordinate is used: the flag's right edge is compared with the list's.
		int[] at = new int[2];
		list.getLocationOnScreen(at);
		int right = at[0] + list.getWidth();
		View flag = list.getChildAt(0).findViewById(R.id.flagView);
		flag.getLocationOnScreen(at);
		return flag.getWidth() > 0 && at[0] + flag.getWidth() <= right;
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void worldShowsEveryCountryDomesticOnlyThePlayers() throws Exception {
		pref().edit().putString("name", "Ann").commit();
		submit("Ken", 60000, 5, "JP");
		submit("Ann", 40000, 3, "US");
		RankingActivity ranking = ranking();
		ranking.getTabHost().setCurrentTab(2);
		load();
		// Ann's 40000 is below Ken's 60000 worldwide, hence 2nd; on the domestic tab only the US
		// rows show, and there she is 1st.
		assertEquals("2nd", sub(ranking));
		// fish_id 5 shows as BlackBass and 60000 points as 60.0 cm.
		assertTrue(row(ranking, R.id.list_world, 0).matches("2:1\\|60.0 cm\\|BlackBass\\|Ken\\|.*\\|JP\\|true"));
		assertTrue(flagWithin((ListView) ranking.findViewById(R.id.list_world)));

		ranking.getTabHost().setCurrentTab(1);
		load();
		assertEquals("1st", sub(ranking));
		assertTrue(row(ranking, R.id.list_domestic, 0).startsWith("1:1|40.0 cm|Crappie|Ann|"));

		// Cal's 70000 is added after the domestic tab has loaded; clicking All reloads it, putting
		// Cal first and Ann 2nd.
		submit("Cal", 70000, 1, "US");
		ranking.findViewById(R.id.radioButton_all).performClick();
		load();
		assertEquals("2nd", sub(ranking));
		assertTrue(row(ranking, R.id.list_domestic, 0).startsWith("2:1|70.0 cm|Catfish|Cal|"));
	}

	@Test
	public void privateTabListsStoredScoresWithFishThenBackAndMore() {
		// Private rows come from the preferences alone: score0 52340 with fish.5 shows as 52.34 cm
		// and BlackBass, with empty name and date columns, and fish.3 shows as Crappie.
		pref().edit().putLong("score0", 52340).putString("fish.rank0", "fish.5").putLong("score1", 31000).putString("fish.rank1", "fish.3").commit();
		RankingActivity ranking = ranking();
		assertTrue(row(ranking, R.id.list_private, 0).matches("2:1\\|52.34 cm\\|BlackBass\\|\\|\\|.*true"));
		assertTrue(row(ranking, R.id.list_private, 1).startsWith("2:2|31.0 cm|Crappie|"));

		ranking.findViewById(R.id.button_more).performClick();
		assertEquals(MoreActivity.class.getName(), shadowOf((Activity) ranking).getNextStartedActivity().getComponent().getClassName());
		ranking.findViewById(R.id.button_back).performClick();
		assertEquals(1, pref().getInt("scene", -1));
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void theServerIsAskedOffTheUiThread() throws Exception {
		pref().edit().putString("name", "Ann").commit();
		// A loopback socket that accepts but never answers; nothing idles the main looper before
		// accept, so the request must come from another thread, and accept waits at most 5 s for
		// it.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty(RestWebServiceClient.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
		ranking().getTabHost().setCurrentTab(1);
		// the UI thread is never idled here: the request comes all the same
		silent.setSoTimeout(5000);
		// Closing the accepted connection fails the request at once rather than after the 10 s
		// read timeout, so load sees the dialog close.
		silent.accept().close();
		silent.close();
		load();
	}

	@Test
	public void twoLoadsWithinASecondLeaveNoDialogOpen() throws Exception {
		pref().edit().putString("name", "Ann").commit();
		submit("Ann", 40000, 3, "US");
		RankingActivity ranking = ranking();
		ranking.getTabHost().setCurrentTab(1);
		// The tab change and the All click each start a load; after a second more and another
		// idle, every dialog shown so far must be closed.
		ranking.findViewById(R.id.radioButton_all).performClick();
		load();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		assertEquals("1st", sub(ranking));
	}

	@Test
	public void serverDownSaysConnectionFailureAndNoNameLoadsNothing() throws Exception {
		// The stopped server's port stays in the setting, so requests are refused. With no stored
		// name the load shows only the loading dialog, no alert; once a name is stored, the weekly
		// reload fails and alerts.
		server.stop(); // its port stays in the setting
		server = null;
		RankingActivity ranking = ranking();
		ranking.getTabHost().setCurrentTab(1);
		load();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		pref().edit().putString("name", "Ann").commit();
		ranking.findViewById(R.id.radioButton_weekly).performClick();
		load();
		assertEquals("Connection Failure!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
