/*
 * Steers MainActivity through the scene value in the preference file: setup must store TITLE and
 * start TitleActivity exactly once, a resume after RANKING is stored must start RankingActivity,
 * and one after END is stored must finish the activity.
 */
package com.beldavan.fishcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beldavan.ranking.RankingActivity;
import com.beldavan.title.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
	}

	@Test
	public void startStoresTitleAndOpensTheStoredScene() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Default -1 makes a missing key fail instead of matching by chance.
		assertEquals(MainActivity.TITLE, pref().getInt(PreferenceKeys.SCENE, -1));
		// getNextStartedActivity takes the intent off the recorded list, so each later call sees
		// only newer starts.
		Intent title = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(TitleActivity.class.getName(), title.getComponent().getClassName());
		// the first resume, right after create, opens no second title screen
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		pref().edit().putInt(PreferenceKeys.SCENE, MainActivity.RANKING).commit();
		// Pause then resume makes the activity read the scene again.
		main.pause().resume();
		assertEquals(RankingActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

		pref().edit().putInt(PreferenceKeys.SCENE, MainActivity.END).commit();
		main.pause().resume();
		assertTrue(main.get().isFinishing());
	}
}
