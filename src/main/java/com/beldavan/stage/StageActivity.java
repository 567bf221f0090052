/*
 * Runs the fishing stage as a full-screen activity. onCreate hides the title and status bars,
 * measures the display and derives per-axis scale factors from the fixed 480x800 game area. It
 * then inflates R.layout.stage and builds a StageLayout, which reads those factors back through
 * the getters. Touches are passed to the StageView that the layout holds. The back key and
 * onDestroy both write the "scene" int into the "preference" SharedPreferences.
 */
package com.beldavan.stage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.R;

public class StageActivity 
extends Activity // ステージクラス
{	
	// ゲーム画面サイズの定数
	public final static float GALAXY_WIDTH  = 480f;
	public final static float GALAXY_HEIGHT = 800f;

	// 端末の実画面サイズ変数
	private int disp_width;
	private int disp_height;

	// ゲーム画面→実画面サイズに合わせた倍率変数
	private float ratio_width;
	private float ratio_height;

	// レイアウトマネージャ用変数
	private StageLayout layout;

	
	/**
	 * Reads the default display's pixel size through the window manager and stores it via the
	 * setters; getDisplayRatio calls it again, so the ratios always use the size read at that
	 * moment.
	 */
	public void getDisplaySize(){ // 実画面サイズ設定メソッド
		// ディスプレイインスタンス生成
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		//Default Displayオブジェクトを取得    
		Display disp = wm.getDefaultDisplay();
		// 幅設定
		this.setDispWidth(disp.getWidth());
		// 高さ設定
		this.setDispHeight(disp.getHeight());
	}

	
	/**
	 * Each axis is scaled on its own, so the game area is stretched rather than letterboxed: a
	 * 720x1280 display gives 720/480 = 1.5 across and 1280/800 = 1.6 down.
	 */
	public void getDisplayRatio(){ // ゲーム画面→実画面サイズに合わせた倍率設定メソッド
		// 実画面サイズ更新
		getDisplaySize();
		// 横の倍率設定
		this.setRatioWidth(this.getDispWidth()/GALAXY_WIDTH);
		// 縦の倍率設定
		this.setRatioHeight(this.getDispHeight()/GALAXY_HEIGHT);
	}

	
	/**
	 * requestWindowFeature must run before setContentView, or the platform throws. setContentView
	 * and the ratio setup must both come before new StageLayout, which reads the ratios and looks
	 * up views in that layout.
	 */
	public void onCreate(Bundle savedInstanceState) {	// オーバーライド：オンクリエイト	
		// スーパークラスメソッドの呼び出し
		super.onCreate(savedInstanceState);	

		// タイトルバー非表示
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ステータスバー非表示
		this.getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

		// ウィンドウサイズ取得
		getDisplaySize();
		// ゲーム画面→実画面サイズに合わせた倍率設定
		getDisplayRatio();

		// リソースに設定したレイアウト情報を呼び出し
		this.setContentView(R.layout.stage);

		// レイアウトマネージャのインスタンス生成
		layout = new StageLayout(this);
	}	


	/**
	 * Every event goes to the stage view first; any exception there, including a layout that is
	 * still null, is dropped so the activity goes on handling the touch.
	 */
	public boolean onTouchEvent(MotionEvent event) { // オーバーライド：タッチイベント
		try {
			// タッチイベントメソッドへ
			layout.getView().touchEvent(event);
		} 
		catch (Exception e) { }

		// タッチイベントの種類による条件分岐
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 単体タッチ時の処理
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// 複数タッチ時の処理
			break;
		}
		// The return value comes from Activity.onTouchEvent, not from StageView.touchEvent.
		return super.onTouchEvent(event);	
	}


	public void onDestroy() {	// オーバーライド：オンデストロイ	
		super.onDestroy();

		// Leaving the stage stores scene 3 under "preference", whether the activity ended
		// normally or not, unless the back key has stored scene 1.
		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// ゲームの進行状態を設定
		if (pref.getInt("scene", MainActivity.RESULT) != MainActivity.TITLE){
			// A missing key reads as RESULT here, so in that case RESULT is also what gets
			// written.
			editor.putInt("scene", MainActivity.RESULT);
		}
		editor.commit();
	}	


	/**
	 * The back key stores scene 1 and then finishes. onDestroy runs afterwards and keeps it.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) { // オーバーライド：キーイベント
		// キーダウン時の処理
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			// 押されたキーコードによる条件分岐
			switch (event.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				// ゲームの進行状態を設定
				editor.putInt("scene", MainActivity.TITLE);
				// commit writes synchronously, so the value is stored before finish starts tearing
				// the activity down.
				editor.commit();
				// 戻るキーを押した場合にアクティビティを終了させる
				finish();	
				break;

			}
		}
		return super.dispatchKeyEvent(event);
	}


	// ディスプレイ横幅プロパティ関連メソッド
	public void setDispWidth(int disp_width){
		this.disp_width = disp_width;
	}
	public int getDispWidth(){
		return disp_width;
	}

	// ディスプレイ縦幅プロパティ関連メソッド
	public void setDispHeight(int disp_height){
		this.disp_height = disp_height;
	}
	public int getDispHeight(){
		return disp_height;
	}

	// ゲーム画面横幅に対する比プロパティ関連メソッド
	public void setRatioWidth(float ratio_width){
		this.ratio_width = ratio_width;
	}
	public float getRatioWidth(){
		return ratio_width;
	}

	// ゲーム画面縦幅に対する比プロパティ関連メソッド
	public void setRatioHeight(float ratio_height){
		this.ratio_height = ratio_height;
	}
	public float getRatioHeight(){
		return ratio_height;
	}

	// ステージレイアウトプロパティ関連メソッド
	public void setLayout(StageLayout layout){
		this.layout = layout;
	}
	
	public StageLayout getLayout() {
		return layout;
	}

}
