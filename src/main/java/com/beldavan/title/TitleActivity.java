/*
 * Runs the title screen. It measures the display, derives width and height ratios against a
 * 480x800 reference for TitleLayout to scale its views, and records Analytics events. Five of the
 * button handlers write an int "scene" into the private "preference" SharedPreferences and then
 * finish; the play and ranking handlers also store the entered name. The back key writes
 * MainActivity.END the same way. onResume closes the activity at once unless the stored scene is
 * still MainActivity.TITLE, and only the More button starts another activity directly.
 */
package com.beldavan.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.beldavan.fishcollection.Analytics;
import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Locale;

/**
 * タイトル画面
 *
 */
public class TitleActivity extends Activity{

	/**
	 * Raw display size in pixels, filled by getDisplaySize.
	 */
	private int disp_width;
	private int disp_height;
	/**
	 * Display size divided by 480 and 800; e.g. a 720x1280 display gives 1.5 and 1.6.
	 */
	private float ratio_width;
	private float ratio_height;
	
	/**
	 * Float constants, so the int display sizes are divided in floating point: 540/480 gives 1.125
	 * rather than 1.
	 */
	public static final float GALAXY_WIDTH=480;
	public static final float GALAXY_HEIGHT=800;
	/**
	 * Country code of the current locale, set in onCreate; empty when the locale carries no
	 * country.
	 */
	private String country = "";
	
	Analytics tracker;
	
	/**
	 * 表示サイズを取得する
	 */
	public void getDisplaySize(){
		 WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		 Display disp=wm.getDefaultDisplay();
		 int width=disp.getWidth();
		 setDispWidth(width);
		 int height=disp.getHeight();
		 setDispHeight(height);
	}

	/**
	 * 基準となる解像度との比率計算
	 */
	public void getDisplayRatio(){
		// Measures again itself, so the ratios match the display even when this method is called
		// alone.
		getDisplaySize();
		setRatioWidth(getDispWidth()/GALAXY_WIDTH);
		setRatioHeight(getDispHeight()/GALAXY_HEIGHT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		//タイトルを表示しない
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//フルスクリーンモード
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//国コード取得
		setCountry();

		//表示サイズの取得処理
		getDisplaySize();
		// The ratios must exist before TitleLayout is built below, because its constructor reads
		// them.
		getDisplayRatio();
		//画面の設定
		setContentView(R.layout.title);

		//タイトルレイアウトのをサイズ設定
		TitleLayout titleLayout = new TitleLayout(this);

		//Analytics設定
		tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);
		// The tracker is created in onCreate, so the onResume and button handlers depend on it
		// being non-null. onResume, which follows at once, records the page view.
	}

	@Override
	public void onResume(){
		super.onResume();

		//前ページ判定
		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
		// With no stored scene the default is TITLE, so a first launch stays on this screen.
		int scene =pref.getInt("scene",MainActivity.TITLE);
		switch(scene){
			case MainActivity.TITLE:
				//Analytics記録
				tracker.trackPageView("Title");
				break;
			// Any other stored scene closes the title screen at once, without recording a page
			// view.
			default:
				finish();

		}
	}

	// タイトル画面で「はじめから」を選択したとき
	public void buttonStart(View v){
		// Recorded before the name check, so a click with an empty name is still counted.
		tracker.trackEvent("Title", "Click","Title_Start",1);
		//Edit特定
		EditText edit=(EditText)this.findViewById(R.id.editText_edit);

		//編集文取得
		String str = edit.getText().toString();

		//編集文チェック
		if(str.length()!=0){
			// modeをstartに変更
			SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
			// Only an empty string is rejected, so a name made of spaces passes. commit writes
			// synchronously, so the name and STAGE are stored before finish runs.
			Editor editor = pref.edit();
			//名前設定
			editor.putString("name",str);
			//シーン設定
			editor.putInt("scene",MainActivity.STAGE);
			editor.commit();
			// タイトル画面を終了
			finish();
		}else{
			showDialog("Error","Input name");
		}
	}

	// タイトル画面で「ランキング」を選択したとき
	public void buttonRanking(View v){
		tracker.trackEvent("Title", "Click","Title_Ranking",1);
		//Edit特定
		EditText edit=(EditText)this.findViewById(R.id.editText_edit);

		//編集文取得
		String str = edit.getText().toString();

		//編集文チェック
		if(str.length()!=0){
			// modeをランキングに変更
			SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
			// Same name check as buttonStart, but the stored scene is RANKING.
			Editor editor = pref.edit();
			//名前設定
			editor.putString("name",str);
			editor.commit();
			//シーン設定
			editor.putInt("scene",MainActivity.RANKING);
			editor.commit();
			// タイトル画面を終了
			finish();
		}else{
			showDialog("Error","Input name");
		}
	}

	// タイトル　画面で「図鑑」を選択したとき
	public void buttonCollection(View v){
		// modeを図鑑に変更
		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
		// Collection, status and store need no name and record no Analytics event; they only store
		// a scene and finish.
		Editor editor = pref.edit();
		//シーン設定
		editor.putInt("scene",MainActivity.COLLECTION);
		editor.commit();
		// タイトル画面を終了
		finish();
	}

	// タイトル　画面で「ステータス」を選択したとき
	public void buttonStatus(View v){
		// modeをステータスに変更
		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
		Editor editor = pref.edit();
		//シーン設定
		editor.putInt("scene",MainActivity.STATUS);
		editor.commit();
		// タイトル画面を終了
		finish();
	}


	// タイトル　画面で「ストア」を選択したとき
	public void buttonStore(View v){
		// modeをストアに変更
		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
		Editor editor = pref.edit();
		//シーン設定
		editor.putInt("scene",MainActivity.STORE);
		editor.commit();
		// タイトル画面を終了
		finish();
	}


	// タイトル　画面で「その他」を選択したとき
	public void buttonMore(View v){
		//Analytics記録
		tracker.trackEvent("Title", "Click","Title_More",1);
		// Unlike the other buttons this does not finish, so the title screen stays below
		// MoreActivity and onResume runs again on return.
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}

	// タイトル画面で「購入」を選択したとき
	public void buttonBuy(View v){
		// Only records the click; nothing else happens.
		tracker.trackEvent("Title", "Click","Title_Buy",1);
	}

	// 戻るキーが押された時の処理
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Acts on the key-down half of a press; the event is still passed to super afterwards, so
		// the platform's own back handling runs too.
		if (event.getAction()==KeyEvent.ACTION_DOWN){
			switch(event.getKeyCode()){
				case KeyEvent.KEYCODE_BACK:

					SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
					Editor editor = pref.edit();
					//シーン設定
					editor.putInt("scene",MainActivity.END);
					editor.commit();
					// タイトル画面を終了
					finish();
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

    /**
     * AlertDialog表示
     */
    public void showDialog(String title , String mes){
        // Overloads Activity.showDialog(int) with a different signature rather than overriding it;
        // the null OK listener means the button only dismisses the dialog.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(title);
        ad.setMessage(mes);
        ad.setPositiveButton("OK", null);
        ad.show();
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

    public void setCountry(){
    	// Taken from the current resources configuration.
    	Locale l = getResources().getConfiguration().locale;
    	country = l.getCountry();
    }

    public void setCountry(String country){
    	this.country = country;
    }

    public String getCountry(){
    	return country;
    }
}
