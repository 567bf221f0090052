/*
 * Shows a list of the fish the player has caught, read from the shared preference file. onCreate
 * checks one boolean flag per fish and builds a CollectionBean for each caught one through
 * setCollection, which pairs the name with an icon chosen by setImage. It then hands the list to
 * the inner ListAdapter. Pressing back stores the title scene under SCENE and finishes, so
 * MainActivity reopens the title screen when it resumes. The display-size helpers compute scale
 * factors against a 480x800 reference size.
 */
package com.beldavan.collection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.PreferenceKeys;
import com.beldavan.fishcollection.R;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends Activity {

	/**
	 * Reference screen size that the ratios are measured against, taken from MainActivity so both
	 * screens scale alike.
	 */
	public static final float GALAXY_WIDTH = MainActivity.GALAXY_WIDTH;
	public static final float GALAXY_HEIGHT = MainActivity.GALAXY_HEIGHT;

	private int disp_width;
	private int disp_height;
	private float ratio_width;
	private float ratio_height;

	private ListView listView;
	private Resources r;

	/**
	 * Widths in reference pixels that getView multiplies by the width ratio, so on a
	 * 720-pixel-wide display (ratio 1.5) 240 becomes 360.
	 */
	public static final int LIST_NAME_WIDTH = 240;
	public static final int LIST_IMAGE_WIDTH = 240;

	private int list_name_width = LIST_NAME_WIDTH;
	private int list_image_width = LIST_IMAGE_WIDTH;

	public static final int FILL_PARENT = LinearLayout.LayoutParams.FILL_PARENT;
	public static final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;

	public void getDisplaySize() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		setDispWidth(disp.getWidth());
		setDispHeight(disp.getHeight());
	}

	/**
	 * Refreshes the display size first, then divides it by the reference size: a 1080x1920 display
	 * gives a width ratio of 2.25 and a height ratio of 2.4.
	 */
	public void getDisplayRatio() {
		getDisplaySize();
		setRatioWidth(getDispWidth() / GALAXY_WIDTH);
		setRatioHeight(getDispHeight() / GALAXY_HEIGHT);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);

		r = this.getResources();

		List<CollectionBean> collection = new ArrayList<CollectionBean>();

		listView = (ListView) findViewById(R.id.listView_collection);

		SharedPreferences pref = getSharedPreferences(
				PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);

		// Checks slots 1 to 5 in order, so the list keeps that order and leaves out fish whose
		// flag is absent or false.
		for ( int i = 0; i < 5; i++ ) {
			// Any exception while reading a flag or building an entry drops only that fish, and
			// the loop goes on with the next slot.
			try {
				if ( i == 0 && pref.getBoolean(PreferenceKeys.FISH_COLLECTION_1, false)) {
					collection.add(setCollection(PreferenceKeys.FISH_NAME_1));
				}
				if ( i == 1 && pref.getBoolean(PreferenceKeys.FISH_COLLECTION_2, false)) {
					collection.add(setCollection(PreferenceKeys.FISH_NAME_2));
				}
				if ( i == 2 && pref.getBoolean(PreferenceKeys.FISH_COLLECTION_3, false)) {
					collection.add(setCollection(PreferenceKeys.FISH_NAME_3));
				}
				if ( i == 3 && pref.getBoolean(PreferenceKeys.FISH_COLLECTION_4, false)) {
					collection.add(setCollection(PreferenceKeys.FISH_NAME_4));
				}
				if ( i == 4 && pref.getBoolean(PreferenceKeys.FISH_COLLECTION_5, false)) {
					collection.add(setCollection(PreferenceKeys.FISH_NAME_5));
				}
			} catch ( Exception e ) {
			}
		}

		ListAdapter adapter = new ListAdapter(getApplicationContext(),
				collection);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
			}
		});

		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
			}

		});

	}

	/**
	 * Builds one list entry from a fish name, which serves both as the shown text and as the key
	 * for the icon.
	 */
	public CollectionBean setCollection(String id) {

		CollectionBean collection = new CollectionBean();

		String name = setName(id);
		Drawable image = setImage(id);

		// setName maps null to an empty string and otherwise returns its argument, so this check
		// always passes.
		if ( name != null )
			collection.setName(name);
		if ( image != null )
			collection.setImage(image);

		return collection;
	}

	public String setName(String fishName) {

		String name = fishName;

		if ( fishName == null )
			name = "";

		return name;
	}

	/**
	 * Matches the name case-insensitively against the five fish names, so "trout" gets the trout
	 * icon, and any name that matches none falls back to the bass icon. A null name throws on the
	 * first comparison, and onCreate's catch absorbs that.
	 */
	public Drawable setImage(String fishName) {

		Drawable image = null;

		if ( fishName.equalsIgnoreCase(PreferenceKeys.FISH_NAME_1) )
			image = r.getDrawable(R.drawable.fishicon05_catfish);
		if ( fishName.equalsIgnoreCase(PreferenceKeys.FISH_NAME_2) )
			image = r.getDrawable(R.drawable.fishicon02_trout);
		if ( fishName.equalsIgnoreCase(PreferenceKeys.FISH_NAME_3) )
			image = r.getDrawable(R.drawable.fishicon04_crappie);
		if ( fishName.equalsIgnoreCase(PreferenceKeys.FISH_NAME_4) )
			image = r.getDrawable(R.drawable.fishicon03_bluegill);
		if ( fishName.equalsIgnoreCase(PreferenceKeys.FISH_NAME_5) )
			image = r.getDrawable(R.drawable.fishicon01_bass);

		if ( image == null )
			image = r.getDrawable(R.drawable.fishicon01_bass);

		return image;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ke) {
		// Acts only on key-down, so one back press writes the scene once; the event still goes on
		// to the superclass afterward.
		if ( ke.getAction() == KeyEvent.ACTION_DOWN ) {
			switch ( ke.getKeyCode() ) {
			case KeyEvent.KEYCODE_BACK:
				SharedPreferences pref = getSharedPreferences(
						PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				// MainActivity reads this value on its next resume and opens the title screen.
				editor.putInt(PreferenceKeys.SCENE, MainActivity.TITLE);
				editor.commit();

				finish();
			}
		}
		return super.dispatchKeyEvent(ke);
	}

	/**
	 * Adapter that inflates its own row layout, which is why the superclass gets resource id 0.
	 */
	public class ListAdapter extends ArrayAdapter<CollectionBean> {

		private TextView name;
		private ImageView image;
		private LayoutInflater mInflater;

		public ListAdapter(Context context, List<CollectionBean> objects) {
			super(context, 0, objects);
			mInflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recomputes the scaled widths for every row from the current width ratio.
			list_name_width = (int) (getRatioWidth() * LIST_NAME_WIDTH);
			list_image_width = (int) (getRatioWidth() * LIST_IMAGE_WIDTH);

			// Reuses a recycled row when one is passed in and inflates collection_list only
			// otherwise.
			if ( convertView == null ) {
				convertView = mInflater.inflate(R.layout.collection_list, null);
			}

			CollectionBean collection = this.getItem(position);

			// A null item leaves the row as it was inflated or recycled.
			if ( collection != null ) {
				name = (TextView) convertView.findViewById(R.id.textView_name);
				name.setText(collection.getName());
				name.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT,
						WRAP_CONTENT));

				image = (ImageView) convertView
						.findViewById(R.id.imageView_fish);
				image.setImageDrawable(collection.getImage());
				image.setLayoutParams(new LinearLayout.LayoutParams(
						WRAP_CONTENT, WRAP_CONTENT));
			}

			return convertView;
		}
	}

	public void setDispWidth(int disp_width) {
		this.disp_width = disp_width;
	}

	public int getDispWidth() {
		return disp_width;
	}

	public void setDispHeight(int disp_height) {
		this.disp_height = disp_height;
	}

	public int getDispHeight() {
		return disp_height;
	}

	public void setRatioWidth(float ratio_width) {
		this.ratio_width = ratio_width;
	}

	public float getRatioWidth() {
		return ratio_width;
	}

	public void setRatioHeight(float ratio_height) {
		this.ratio_height = ratio_height;
	}

	public float getRatioHeight() {
		return ratio_height;
	}
}
