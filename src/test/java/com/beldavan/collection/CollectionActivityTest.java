/*
 * Checks the collection screen from stored preferences: caught flags for three fish and the
 * collection scene are committed before the activity is built, the rows are rendered through the
 * adapter and compared with names and icon resources, and a back key must store the title scene
 * and finish the activity.
 */
package com.beldavan.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.PreferenceKeys;
import com.beldavan.fishcollection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

	@Test
	public void listsCaughtFishInOrderWithIconsAndBackGoesToTitle() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
		// The flags are written as 5, 1, 4, but the rows are expected in another order, so the
		// order comes from the activity and not from the writes.
		pref.edit().putBoolean("fish.collection.5", true).putBoolean("fish.collection.1", true)
				.putBoolean("fish.collection.4", true).putInt(PreferenceKeys.SCENE, MainActivity.COLLECTION).commit();
		CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.listView_collection);
		String[] names = { "Catfish", "Bluegill", "BlackBass" };
		int[] icons = { R.drawable.fishicon05_catfish, R.drawable.fishicon03_bluegill, R.drawable.fishicon01_bass };
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			// A null convertView makes the adapter inflate a fresh row each time, so no layout
			// pass of the ListView is needed.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.textView_name)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.imageView_fish)).getDrawable()).getCreatedFromResId());
		}

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.TITLE, pref.getInt(PreferenceKeys.SCENE, -1));
		assertTrue(activity.isFinishing());
	}
}
