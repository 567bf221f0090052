/*
 * Tests TitleActivity opened with the intent MainActivity starts. Helpers type into the name field
 * and press Done, or click dialog buttons, draining the main looper after each so dialogs and
 * their handlers have run. Checks cover the name dialogs, the empty-name error, the scene each
 * button saves before finishing, the analytics log and the page MoreActivity loads.
 */
package com.beldavan.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	/**
	 * Read on each call, so it sees writes made by any activity in the test.
	 */
	private SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE);
	}

	/** The title screen as the launcher opens it. */
	private TitleActivity title() {
		// Only create() runs on MainActivity; the intent it starts is captured and passed on, so
		// the title gets whatever it carries.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(TitleActivity.class, intent).setup().get();
	}

	private EditText field(TitleActivity title) {
		return (EditText) title.findViewById(R.id.editText_edit);
	}

	private AlertDialog done(TitleActivity title, String name) {
		field(title).setText(name);
		// Sends Done as the keyboard would, then drains the looper before the newest dialog is
		// read.
		field(title).onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nameFieldAndItsDoneDialogs() {
		TitleActivity title = title();
		assertEquals("Angler", field(title).getText().toString());

		AlertDialog ask = done(title, "Bob");
		assertEquals("Look!", shadowOf(ask).getTitle());
		// Confirming stores the typed name.
		answer(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Bob", pref().getString("name", ""));

		// Declining puts the saved name back in the field and leaves the stored one alone.
		answer(done(title, "Carl"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Bob", field(title).getText().toString());
		assertEquals("Bob", pref().getString("name", ""));

		// An empty name gives the Input name message; a fresh title then shows the name saved
		// earlier.
		assertEquals("Input name", shadowOf(done(title, "")).getMessage());
		assertEquals("Bob", field(title()).getText().toString());
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp-mdpi")
	public void onATallScreenTheTitleAndNameRowsWrapTheirContent() {
		TitleActivity title = title();
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, title.findViewById(R.id.linearLayout_title).getLayoutParams().height);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, title.findViewById(R.id.linearLayout_name).getLayoutParams().height);
	}

	@Test
	public void playNeedsAName() {
		TitleActivity title = title();
		field(title).setText("");
		title.findViewById(R.id.button_play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(error).getTitle());
		assertEquals("Input name", shadowOf(error).getMessage());
		// After the error the scene stays on the title and the activity stays open.
		assertEquals(MainActivity.TITLE, pref().getInt("scene", -1));
		assertFalse(title.isFinishing());

		field(title).setText("Ann");
		title.findViewById(R.id.button_play).performClick();
		// Play stores the name itself, with no Done dialog, then records the stage scene and
		// finishes.
		assertEquals(MainActivity.STAGE, pref().getInt("scene", -1));
		assertEquals("Ann", pref().getString("name", ""));
		assertTrue(title.isFinishing());
		// The Analytics log tag must hold both the page view and the start-button event.
		assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("page Title"));
		assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("event Title/Click/Title_Start/1"));
	}

	@Test
	public void menuStoresItsSceneAndBackEnds() {
		TitleActivity title = title();
		title.findViewById(R.id.button_shop).performClick();
		assertEquals(MainActivity.STORE, pref().getInt("scene", -1));
		assertTrue(title.isFinishing());

		title = title();
		// Back stores the end scene and also finishes.
		title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.END, pref().getInt("scene", -1));
		assertTrue(title.isFinishing());
	}

	@Test
	public void moreShowsTheServersPage() {
		TitleActivity title = title();
		title.findViewById(R.id.button_more).performClick();
		Intent intent = shadowOf(title).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());
		// More opens its page without finishing the title.
		assertFalse(title.isFinishing());

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
		WebView page = (WebView) more.findViewById(R.id.webView_more);
		// Compared with RestWebServiceClient.server(), so the check holds for whatever server
		// address is in effect.
		assertEquals(RestWebServiceClient.server() + "/FishCollectionWeb/more.html", shadowOf(page).getLastLoadedUrl());
	}
}
