/*
 * Tests StatusActivity by seeding the app's shared preferences, building the activity, then
 * tapping rows of its rod and chum lists and its Title and More buttons. Each tap is checked
 * twice: in the preferences the activity writes and in the views it shows. The helpers take row
 * views straight from each list's adapter instead of from laid-out children.
 */
package com.beldavan.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.PreferenceKeys;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

	/**
	 * The same preference file the activity reads and writes; tests seed it before start() and
	 * inspect it after taps.
	 */
	private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);

	private StatusActivity start() {
		// commit() finishes the write before the activity is created.
		pref.edit().putInt(PreferenceKeys.SCENE, MainActivity.STATUS).commit();
		// setup() runs create, start and resume, so the lists are filled on return; each call
		// builds a fresh activity that reads the preferences again.
		return Robolectric.buildActivity(StatusActivity.class).setup().get();
	}

	/**
	 * Positions are zero-based, so position 1 is the Lv.2 row; a null reuse view makes the adapter
	 * inflate a new row each time.
	 */
	private static String label(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView_status)).getText().toString();
	}

	/**
	 * The position doubles as the row id, and the listener gets a newly made row rather than one
	 * on screen.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(StatusActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the drawable resource the image was made from, so icons compare as R.drawable
	 * constants.
	 */
	private static int icon(StatusActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tappingABoughtRodMakesItCurrentAndARodNotBoughtChangesNothing() {
		// Only Lv.2 is marked bought; with no rod.current saved, Lv.1 shows as current.
		pref.edit().putBoolean("rod.2", true).commit();
		StatusActivity activity = start();
		ListView rods = (ListView) activity.findViewById(R.id.list_rod);
		assertEquals("Rod Lv.1", text(activity, R.id.textView_currentRod));
		assertEquals("Rod Lv.2", label(rods, 1));
		assertEquals("Rod Lv.3 Not yet purchased", label(rods, 2));

		tap(rods, 1);
		assertEquals("rod.2", pref.getString("rod.current", null));
		assertEquals("Rod Lv.2", text(activity, R.id.textView_currentRod));
		assertEquals(R.drawable.rod02_icon, icon(activity, R.id.imageView_currentRod));

		// Lv.3 is not bought, so both the saved rod and the icon must stay on Lv.2.
		tap(rods, 2);
		assertEquals("rod.2", pref.getString("rod.current", null));
		assertEquals(R.drawable.rod02_icon, icon(activity, R.id.imageView_currentRod));
	}

	@Test
	public void tappingAChumWithACountMakesItCurrentAndAnEmptyOneChangesNothing() {
		// Only Lv.3 has a count; with no chum.current saved, Lv.1 shows with an unlimited count.
		pref.edit().putInt("chum.3", 7).commit();
		StatusActivity activity = start();
		ListView chums = (ListView) activity.findViewById(R.id.list_chum);
		assertEquals("Chum Lv.1 × ∞", text(activity, R.id.textView_currentChum));
		assertEquals("Chum Lv.3 × 7", label(chums, 2));

		tap(chums, 2);
		assertEquals("chum.3", pref.getString("chum.current", null));
		assertEquals("Chum Lv.3 × 7", text(activity, R.id.textView_currentChum));
		assertEquals(R.drawable.food03_icon, icon(activity, R.id.imageView_currentChum));

		// Position 1 is Lv.2, which has no count, so the current chum stays Lv.3.
		tap(chums, 1);
		assertEquals("chum.3", pref.getString("chum.current", null));
		assertEquals("Chum Lv.3 × 7", text(activity, R.id.textView_currentChum));
		// chosen with stock, it stays current when Status opens again
		assertEquals("Chum Lv.3 × 7", text(start(), R.id.textView_currentChum));
	}

	@Test
	public void moreOpensMorePageAndTitleAndBackGoToTitle() {
		StatusActivity activity = start();
		activity.findViewById(R.id.button_more).performClick();
		assertEquals(MoreActivity.class.getName(), shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.button_title).performClick();
		assertEquals(MainActivity.TITLE, pref.getInt(PreferenceKeys.SCENE, -1));
		assertTrue(activity.isFinishing());

		activity = start();
		// Only the key-down event is sent, and it alone must trigger the back handling checked
		// below.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.TITLE, pref.getInt(PreferenceKeys.SCENE, -1));
		assertTrue(activity.isFinishing());
	}
}
