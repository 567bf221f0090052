/*
 * Places the two children of the stage layout, the surface area and the Adlantis area below it, by
 * scaling their positions and sizes from a 480x800 design grid. The constructor multiplies each
 * design value by the activity's width or height ratio and truncates it to int. It then applies
 * the results as AbsoluteLayout parameters. It also wraps the layout's SurfaceView in a StageView,
 * which the activity fetches through getView to forward touches. The context passed in must be a
 * StageActivity, or the cast throws.
 */
package com.beldavan.stage;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.beldavan.fishcollection.R;

public class StageLayout  // ステージレイアウトマネージャ 
{

	////////////////////////////////////////////////////////////////////////////////////////
	// 変数
	////////////////////////////////////////////////////////////////////////////////////////


	// WRAP_CONTENTの値
	public final static int WRAP_CONTENT = -2;

	////////////////////////////////////////////////////////////////////////////////////////
	// 固定値
	////////////////////////////////////////////////////////////////////////////////////////
	// ステージ配置基準座標・サイズ

	// ステージビュー
	public final static int VIEW_X = 0;	
	public final static int VIEW_Y = 0;	
	public final static int VIEW_WIDTH =  480;	
	public final static int VIEW_HEIGHT =  720;	

	// アドラントス
	public final static int ADLANTIS_X = 0;	
	/**
	 * ADLANTIS_Y equals VIEW_HEIGHT, so the area starts right under the view, and 720 + 80 fills
	 * the 800-unit StageActivity.GALAXY_HEIGHT.
	 */
	public final static int ADLANTIS_Y = 720;	
	public final static int ADLANTIS_WIDTH =  480;	
	public final static int ADLANTIS_HEIGHT =  80;	

	////////////////////////////////////////////////////////////////////////////////////////
	// ベース変数
	////////////////////////////////////////////////////////////////////////////////////////

	// アクティビティ
	private StageActivity activity;

	// ステージビュー現在座標・サイズ初期値
	private int view_x = VIEW_X;
	/**
	 * These design-grid defaults are all replaced by scaled values in the constructor.
	 */
	private int view_y = VIEW_Y;
	private int view_width = VIEW_WIDTH;
	private int view_height = VIEW_HEIGHT;

	// アドラントス現在座標・サイズ初期値
	private int adlantis_x = ADLANTIS_X;
	private int adlantis_y = ADLANTIS_Y;
	private int adlantis_width = ADLANTIS_WIDTH;
	private int adlantis_height = ADLANTIS_HEIGHT;


	////////////////////////////////////////////////////////////////////////////////////////
	// コンストラクタ
	////////////////////////////////////////////////////////////////////////////////////////


	public StageLayout(Context context){

		// アクティビティ取得
		this.activity=(StageActivity)context;

		// 座標・サイズ設定 ////////////////////////////////////////

		// ステージビュータグ

		// 座標
		view_x =(int)(activity.getRatioWidth() * VIEW_X);
		view_y =(int)(activity.getRatioHeight() * VIEW_Y);
		// サイズ
		view_width=(int)(activity.getRatioWidth() * VIEW_WIDTH);
		// With ratios 1.5 and 1.6 the view becomes 720x1152 at (0,0), and the Adlantis area
		// becomes 720x128 at (0,1152). The (int) cast truncates, so a fractional product loses up
		// to one pixel.
		view_height=(int)(activity.getRatioHeight() * VIEW_HEIGHT);

		// アドラントスタグ
		adlantis_x = (int)(activity.getRatioWidth() * ADLANTIS_X);
		adlantis_y = (int)(activity.getRatioHeight() * ADLANTIS_Y);
		adlantis_width = (int)(activity.getRatioWidth() * ADLANTIS_WIDTH);
		adlantis_height = (int)(activity.getRatioHeight() * ADLANTIS_HEIGHT);

		// プロパティ、インスタンスプロパティ生成、アドレス格納 ////////////////////////////////////

		// リニアレイアウトインスタンス	
		LinearLayout linearLayout_surfaceView;
		// The x and y in these params take effect only when the parent of these views in
		// R.layout.stage is an AbsoluteLayout.
		LinearLayout linearLayout_AdlantisArea;

		// The layout is looked up in R.layout.stage, so setContentView must already have run.
		linearLayout_surfaceView
		= (LinearLayout)activity.findViewById(R.id.lnearLayout_surfaceView);
		// 座標・サイズ設定
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				view_width,view_height,view_x, view_y);
		// 座標・サイズ反映
		linearLayout_surfaceView.setLayoutParams(layoutParams);	

		// ステージビューインスタンス
		SurfaceView sv = (SurfaceView) activity.findViewById(R.id.surfaceView);
		// 追加設定、アドレス格納
		this.setView(new StageView(activity, sv)); 	

		// リニアレイアウト（アドラントス領域）
		// findViewById returns null if the id is missing from the layout, and setLayoutParams
		// would then throw.
		linearLayout_AdlantisArea= (LinearLayout)activity.findViewById(R.id.linearLayout_Adlantis);
		// 座標・サイズ設定
		layoutParams = new AbsoluteLayout.LayoutParams(
				adlantis_width,adlantis_height,adlantis_x,adlantis_y);
		// 座標・サイズ反映
		linearLayout_AdlantisArea.setLayoutParams(layoutParams);

	}


	//　ステージビュープロパティ関連メソッド

	// セット（プロパティ再定義＝ステージ再生成メソッド）	
	public void setView(StageView view){
		this.view = view;
	}

	// ゲット
	public StageView getView() {
		// StageActivity.onTouchEvent calls this for every touch, so it must be set before the
		// first touch arrives.
		return view;
	}

	// ステージビュー
	private StageView view;


}
