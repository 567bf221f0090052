/*
 * Acts as a hub that routes between the game's screens through a SCENE integer stored in the
 * shared preference file. onCreate writes the title scene and opens the title screen. Each later
 * onResume runs when the screen launched on top of it finishes; it reads SCENE and starts the
 * matching activity, or finishes on END. Screens choose where to go next by writing SCENE before
 * they finish, as the collection screen does on back. Closing this activity, by back or by
 * destroy, stores END.
 */
package com.beldavan.fishcollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.collection.CollectionActivity;
import com.beldavan.ranking.RankingActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.stage.StageActivity;
import com.beldavan.status.StatusActivity;
import com.beldavan.store.StoreActivity;
import com.beldavan.title.TitleActivity;

public class MainActivity extends Activity {

	/**
	 * Reference layout size in pixels; each ratio is the display size divided by these values.
	 */
	public static final float GALAXY_WIDTH = 480;
	public static final float GALAXY_HEIGHT = 800;
	/**
	 * Scene codes stored under SCENE. onResume maps each code to a screen, while MAIN and any
	 * unknown code do nothing.
	 */
	public static final int MAIN = 0;
	public static final int TITLE = 1;
	public static final int STAGE = 2;
	public static final int RESULT = 3;
	public static final int RANKING = 4;
	public static final int COLLECTION = 5;
	public static final int STATUS = 6;
	public static final int STORE = 7;
	public static final int END = 8;

	private int disp_width;
	private int disp_height;
	private float ratio_width;
	private float ratio_height;
	/** True from onCreate, which opens the title screen, to the first onResume, which follows it. */
	private boolean titleStarted;

	public void getDisplaySize() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		setDispWidth(disp.getWidth());
		setDispHeight(disp.getHeight());
	}

	public void getDisplayRatio() {
		getDisplaySize();
		setRatioWidth(getDispWidth() / GALAXY_WIDTH);
		setRatioHeight(getDispHeight() / GALAXY_HEIGHT);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        //turn title off
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getDisplaySize();
        getDisplayRatio();
        
		// Writes TITLE with a synchronous commit before starting the title screen, so the onResume
		// that follows sees TITLE together with the titleStarted flag.
		SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(PreferenceKeys.SCENE, MainActivity.TITLE);
		editor.commit();
        
		Intent intent = new Intent(this, TitleActivity.class);
		startActivity(intent);
		titleStarted = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to END when no scene has been stored, which makes the hub finish.
		int scene = pref.getInt(PreferenceKeys.SCENE, MainActivity.END);

		
		Intent intent = null;
		
		// Each branch launches a new activity on top of this one. When that activity finishes,
		// onResume runs again and reads whatever SCENE it left.
		switch (scene) {
		case TITLE:
			// the first resume comes right after onCreate, which has opened the title screen already
			if (titleStarted) {
				titleStarted = false;
				break;
			}
			intent = new Intent(this, TitleActivity.class);
			startActivity(intent);
			break;
		case STAGE:
			intent = new Intent(this, StageActivity.class);
			startActivity(intent);
			break;
		case RESULT:
			intent = new Intent(this, ResultActivity.class);
			startActivity(intent);
			break;
		case RANKING:
			intent = new Intent(this, RankingActivity.class);
			startActivity(intent);
			break;
		case COLLECTION:
			intent = new Intent(this, CollectionActivity.class);
			startActivity(intent);
			break;
		case STATUS:
			intent = new Intent(this, StatusActivity.class);
			startActivity(intent);
			break;
		case STORE:
			intent = new Intent(this, StoreActivity.class);
			startActivity(intent);
			break;
		// END finishes the hub itself, so a screen that writes END before finishing leads back
		// past this activity as well.
		case END:
			finish();
			break;
		default:
			break;
		}

	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();

		// After destruction SCENE holds END until onCreate writes TITLE again.
		SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(PreferenceKeys.SCENE, MainActivity.END);
		editor.commit();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ke) {
		// On back key-down, stores END and finishes. Unlike the collection screen's back handling,
		// this ends the scene loop instead of returning to the title.
		if (ke.getAction() == KeyEvent.ACTION_DOWN) {
			switch (ke.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				SharedPreferences pref = getSharedPreferences(PreferenceKeys.PREFERENCE, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt(PreferenceKeys.SCENE, MainActivity.END);
				editor.commit();

				finish();
			}
		}
		return super.dispatchKeyEvent(ke);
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
