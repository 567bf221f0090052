/*
 * Scales the status screen's 480×800 design coordinates to the real display and applies them to
 * the back and more buttons, their row, the tab group and the ad area. The constructor must run
 * after the activity has set its content view, because it looks those views up, and it has the
 * activity compute its display ratios before scaling. It also sets up the two-tab host and
 * supplies ListAdapter, which draws StatusBean rows for the activity's lists.
 */
package com.beldavan.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldavan.fishcollection.R;

import java.util.List;

public class StatusLayout {
	//StatusActivityのインスタンス変数
	private StatusActivity activity;

    //アドラントスの位置とサイズ
    private int adlantis_width = ADLANTIS_WIDTH;
    /**
     * Start at the design values and are replaced by scaled values in the constructor.
     */
    private int adlantis_height = ADLANTIS_HEIGHT;
    private int adlantis_x = ADLANTIS_X;
    private int adlantis_y = ADLANTIS_Y;
    //戻るボタンの位置とサイズ
    private int back_width = BACK_WIDTH;
    private int back_height = BACK_HEIGHT;
    private int back_x = BACK_X;
    private int back_y = BACK_Y;
    //moreボタンの位置とサイズ
    private int more_width = MORE_WIDTH;
    private int more_height = MORE_HEIGHT;
    private int more_y = MORE_Y;
    //タブグループの位置とサイズ
    private int tabGroup_x = TAB_STATUS_X;
    private int tabGroup_y = TAB_STATUS_Y;
    private int tabGroup_width = TAB_STATUS_WIDTH;
    private int tabGroup_height = TAB_STATUS_HEIGHT;


    private int list_name_width = LIST_NAME_WIDTH;
    private int list_image_width = LIST_IMAGE_WIDTH;

	//定数
    public static final int ADLANTIS_WIDTH = 480;
    /**
     * Design positions in the 480×800 reference stack vertically: tab group 0 to 640, buttons 640
     * to 720, ad area 720 to 800.
     */
    public static final int ADLANTIS_HEIGHT = 80;
    public static final int ADLANTIS_X = 0;
    public static final int ADLANTIS_Y = 720;

	public static final int BACK_WIDTH = 240;
	public static final int BACK_HEIGHT = 80;
    public static final int BACK_X = 0;
    public static final int BACK_Y = 640;

    public static final int MORE_WIDTH = 240;
    public static final int MORE_HEIGHT = 80;
    public static final int MORE_X = 240;
    public static final int MORE_Y = 640;
    
    public static final int TAB_STATUS_WIDTH = 480;
    public static final int TAB_STATUS_HEIGHT = 640;
    public static final int TAB_STATUS_X = 0;
    public static final int TAB_STATUS_Y = 0;
    
    /**
     * Design widths for a list row's name and image, scaled by the width ratio in getView.
     */
    public static final int LIST_NAME_WIDTH = 81;
    public static final int LIST_IMAGE_WIDTH = 144;
	


	//コンストラクタ
	public StatusLayout(Context context){
		//StatusActivityのインスタンス変数を設定
		activity = (StatusActivity)context;
		// The cast above means only a StatusActivity may be passed; the ratios must exist before
		// any scaling below.
		activity.getDisplaySize();
		activity.getDisplayRatio();


		//戻るボタンの座標とサイズ設定
		back_x = (int)(BACK_X*activity.getRatioWidth());//カウントする座標
		// On a 720×1280 display (ratios 1.5 and 1.6), back_y = (int)(640 × 1.6) = 1024 and
		// back_height = 128; the int casts truncate fractions.
		back_y = (int)(BACK_Y*activity.getRatioHeight());//カウントする座標
		back_width = (int)(BACK_WIDTH*activity.getRatioWidth());
		back_height = (int)(BACK_HEIGHT*activity.getRatioHeight());

		//ボタンの作成
		Button button_title = (Button)activity.findViewById(R.id.button_title);
		// LinearLayout parameters, because the buttons sit inside the LinearLayout button row.
		button_title.setLayoutParams(new LinearLayout.LayoutParams(back_width, back_height));
		//more-infoボタン
		more_y = (int)(MORE_Y*activity.getRatioHeight());//カウントする座標
		more_width = (int)(MORE_WIDTH*activity.getRatioWidth());
		more_height = (int)(MORE_HEIGHT*activity.getRatioHeight());

		//ボタンの作成
		//more-infoボタン
		Button button_more = (Button)activity.findViewById(R.id.button_more);
		button_more.setLayoutParams(new LinearLayout.LayoutParams(more_width, more_height));
		//ボタンを配置するレイアウトの作成
		LinearLayout linearLayout_button = (LinearLayout)activity.findViewById(R.id.linearLayout_button);
		// The button row is two back-button widths wide, the screen's width, and sits at the scaled
		// y of 640. For example, on a 1.5x width ratio the back button is 360 wide, so the row is 720 wide.
		linearLayout_button.setLayoutParams(new AbsoluteLayout.LayoutParams(back_width*2, more_height,back_x,more_y));

		
		//タブグループの作成と設定

		tabGroup_x = (int)(TAB_STATUS_X*activity.getRatioWidth());//カウントする座標
		tabGroup_y = (int)(TAB_STATUS_Y*activity.getRatioHeight());//カウントする座標
		tabGroup_width = (int)(TAB_STATUS_WIDTH*activity.getRatioWidth());
		// At a 1.6 height ratio the tab group is 1024 tall, ending exactly where the button row
		// starts.
		tabGroup_height = (int)(TAB_STATUS_HEIGHT*activity.getRatioHeight());

		LinearLayout tabGroup =(LinearLayout)activity.findViewById(R.id.tabGroup_status);
		tabGroup.setLayoutParams(new AbsoluteLayout.LayoutParams(tabGroup_width, tabGroup_height, tabGroup_x, tabGroup_y));

		//タブ部分の作成
		TabHost tabs = activity.getTabHost();
		// The activity's onTabChanged receives the tab switches from here on.
		tabs.setOnTabChangedListener(activity);
		// Tab content is inflated into the host's content view, which is where setContent looks up
		// R.id.tab_rod and R.id.tab_chum.
		LayoutInflater.from(activity).inflate(R.layout.ranking_tab, tabs.getTabContentView(), true);

		// Added first, so the Rod tab is index 0, the index onTabChanged tests for.
		TabHost.TabSpec tab_rod = tabs.newTabSpec("Rod"); // tabspecの作成
        tab_rod.setIndicator("Rod"); // tab名の設定
        tab_rod.setContent(R.id.tab_rod); // tabの中身の設定
        // タブを追加
        tabs.addTab(tab_rod);
        
        TabHost.TabSpec tab_chum = tabs.newTabSpec("Chum"); // tabspecの作成
        tab_chum.setIndicator("Chum"); // tab名の設定
        tab_chum.setContent(R.id.tab_chum); // tabの中身の設定
        // タブを追加
        tabs.addTab(tab_chum);
		// 最初のタブを表示する
		tabs.setCurrentTab(0);
		
		
		//Adlantisの作成と設定

		adlantis_x = (int)(ADLANTIS_X*activity.getRatioWidth());//カウントする座標
		// At 1.6, y = (int)(720 × 1.6) = 1152 and height 128, so the ad area reaches the 1280
		// bottom edge.
		adlantis_y = (int)(ADLANTIS_Y*activity.getRatioHeight());//カウントする座標
		adlantis_width = (int)(ADLANTIS_WIDTH*activity.getRatioWidth());
		adlantis_height = (int)(ADLANTIS_HEIGHT*activity.getRatioHeight());

		LinearLayout adlantis = (LinearLayout)activity.findViewById(R.id.linearLayout_Adlantis);
		adlantis.setLayoutParams(new AbsoluteLayout.LayoutParams(adlantis_width, adlantis_height, adlantis_x, adlantis_y));
	}

	//以下内部クラス-----------------------------------------------------
	public class ListAdapter extends ArrayAdapter<StatusBean> {
		private LayoutInflater mInflater; // LayoutInflater を利用してリソースIDから実際のViewを取得する
		private LinearLayout frame;
		/**
		 * Hold the views of the most recently drawn row; every getView call reassigns them.
		 */
		private TextView name;
		private ImageView image;

		/**
		 * Passes resource id 0 because getView inflates its own row layout instead of using
		 * ArrayAdapter's default.
		 */
		public ListAdapter(Context context, List<StatusBean> objects) {
			// ArrayAdapter の引数には、第３引数に要素のリストを渡す
			super(context, 0, objects);

			// LayoutInflater は XMLレイアウトファイルから、動的に View を生成する Android の部品
			// 通常、 activity の onCreate等でViewのレイアウトを指定する時は、内部でこのクラスが使われている
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			list_name_width = (int)(LIST_NAME_WIDTH*activity.getRatioWidth());
			list_image_width = (int)(LIST_IMAGE_WIDTH*activity.getRatioWidth());

			// Reuses a recycled row when the list offers one, otherwise inflates
			// R.layout.status_list.
			View view = convertView;
			// 行の View がまだ作成されていない場合は、レイアウトから生成する
			if (view == null) {
				// inflate に変換すべき xmlリソースを渡すと 指定通りの Viewオブジェクトが返る
				view = mInflater.inflate(R.layout.status_list, null);
			}

			StatusBean status = getItem(position);


			// itemは null にはならないはず
			if (status != null) {
				// 以下、レイアウトに従って内容設定

		    	//表示するname
		    	name = (TextView)view.findViewById(R.id.textView_status);
				// ClickEvent reads textView_status back to identify the item, so this must be the
				// exact setName string.
				name.setText(status.getName());
		        //表示するimage
		    	image = (ImageView)view.findViewById(R.id.imageView_status);
		        image.setImageDrawable(status.getImage());


			}

			return view;

	    }

	 }
}
