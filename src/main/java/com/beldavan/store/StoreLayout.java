/*
 * Sizes and places the store screen's views for the current display and sets up its two tabs. The
 * constructor scales pixel constants laid out on a 480x800 grid by the width and height ratios the
 * owning StoreActivity reports. On that grid the tab area fills y 0 to 640, the button row fills
 * 640 to 720 and the strip from linearLayout_Adlantis fills 720 to 800. The scaled values are
 * applied as AbsoluteLayout or LinearLayout params. The inner ListAdapter binds StoreBean items
 * into store_list rows and reads the same ratios on every row.
 */
package com.beldavan.store;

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

public class StoreLayout{
	/**
	 * The screen this layout works on; the constructor casts its Context to it, so any other
	 * Context type throws ClassCastException.
	 */
	private StoreActivity activity;

	public static final int ADLANTIS_WIDTH=480;
	public static final int ADLANTIS_HEIGHT=80;
	public static final int ADLANTIS_X=0;
	public static final int ADLANTIS_Y=720;
	public static final int TAB_STORE_WIDTH=480;
	public static final int TAB_STORE_HEIGHT=640;
	public static final int TAB_STORE_X=0;
	public static final int TAB_STORE_Y=0;
	public static final int BACK_WIDTH=240;
	public static final int BACK_HEIGHT=80;
	public static final int BACK_X=0;
	public static final int BACK_Y=640;
	public static final int MORE_WIDTH=240;
	public static final int MORE_HEIGHT=80;
	public static final int MORE_X=240;
	public static final int MORE_Y=640;
	/**
	 * Scaled copies of the constants below; each starts at the unscaled value and the constructor
	 * overwrites it with constant times ratio, truncated by the int cast.
	 */
	private int adlantis_width=ADLANTIS_WIDTH;
	private int adlantis_height=ADLANTIS_HEIGHT;
	private int adlantis_x=ADLANTIS_X;
	private int adlantis_y=ADLANTIS_Y;
	private int back_width=BACK_WIDTH;
	private int back_height=BACK_HEIGHT;
	private int back_x=BACK_X;
	private int back_y=BACK_Y;
	private int more_width=MORE_WIDTH;
	private int more_height=MORE_HEIGHT;
	private int more_y=MORE_Y;
	private int tabGroup_x=TAB_STORE_X;
	private int tabGroup_y=TAB_STORE_Y;
	private int tabGroup_width=TAB_STORE_WIDTH;
	private int tabGroup_height=TAB_STORE_HEIGHT;
	private int list_name_width = LIST_NAME_WIDTH;
	private int list_image_width = LIST_IMAGE_WIDTH;
	
	public static final int LIST_NAME_WIDTH=81;
	public static final int LIST_IMAGE_WIDTH=144;
	
	/**
	 * Must run after the activity has set its content view, because every findViewById below
	 * expects its view to exist and a null result would throw NullPointerException. Example with
	 * ratios 720/480 = 1.5 and 1280/800 = 1.6: the back button becomes 360x128 and the button row
	 * sits at y 1024.
	 */
	public StoreLayout(Context context){
		activity = (StoreActivity)context;

		//表示サイズ取得
		activity.getDisplaySize();
		// Both run before any ratio getter below is read, so every scaled value uses this
		// display's ratios.
		activity.getDisplayRatio();
		//戻るボタン
		//座標設定
		back_x=(int)(BACK_X*activity.getRatioWidth());
		back_y=(int)(BACK_Y*activity.getRatioHeight());
		//サイズ設定
		back_width=(int)(BACK_WIDTH*activity.getRatioWidth());
		back_height=(int)(BACK_HEIGHT*activity.getRatioHeight());

		Button button_title=(Button)activity.findViewById(R.id.button_title);
		// The buttons live inside a LinearLayout, so they take LinearLayout params; only width and
		// height are given and the row positions them.
		button_title.setLayoutParams(new LinearLayout.LayoutParams(back_width,back_height));

		//もっとみるボタン
		//座標設定
		more_y=(int)(MORE_Y*activity.getRatioHeight());
		//サイズ設定
		more_width=(int)(MORE_WIDTH*activity.getRatioWidth());
		more_height=(int)(MORE_HEIGHT*activity.getRatioHeight());

		Button button_more=(Button)activity.findViewById(R.id.button_more);
		button_more.setLayoutParams(new LinearLayout.LayoutParams(more_width,more_height));

		LinearLayout linearLayout_button=(LinearLayout)activity.findViewById(R.id.linearLayout_button);
		// The button row is two back-button widths wide, for its two buttons, but placed at back_x
		// and more_y. Changing BACK_WIDTH also changes this row's width.
		linearLayout_button.setLayoutParams(new AbsoluteLayout.LayoutParams(back_width*2,more_height,back_x,more_y));



		//タブ
		//座標設定
		tabGroup_x=(int)(TAB_STORE_X*activity.getRatioWidth());
		tabGroup_y=(int)(TAB_STORE_Y*activity.getRatioHeight());
		//サイズ設定
		tabGroup_width=(int)(TAB_STORE_WIDTH*activity.getRatioWidth());
		tabGroup_height=(int)(TAB_STORE_HEIGHT*activity.getRatioHeight());

		LinearLayout tabGroup=(LinearLayout)activity.findViewById(R.id.tabGroup_store);
		tabGroup.setLayoutParams(new AbsoluteLayout.LayoutParams(tabGroup_width,tabGroup_height,tabGroup_x,tabGroup_y));

		TabHost tabs = activity.getTabHost();
		// The activity itself receives tab changes, and the tab id it gets is the tag "Rod" or
		// "Chum" set below.
		tabs.setOnTabChangedListener(activity);

		// Inflated into the tab content view and attached at once, because setContent(int) below
		// looks up R.id.tab_rod and R.id.tab_chum there and fails if they are not yet present.
		LayoutInflater.from(activity).inflate(R.layout.ranking_tab, tabs.getTabContentView(),true);

		TabHost.TabSpec tab_rod = tabs.newTabSpec("Rod");
		tab_rod.setIndicator("Rod");
		tab_rod.setContent(R.id.tab_rod);
		tabs.addTab(tab_rod);

		TabHost.TabSpec tab_chum = tabs.newTabSpec("Chum");
		tab_chum.setIndicator("Chum");
		tab_chum.setContent(R.id.tab_chum);
		tabs.addTab(tab_chum);

		// Index 0 is the Rod tab, the first one added.
		tabs.setCurrentTab(0);


		//アドレミスサイズ設定
		//座標設定
		adlantis_x=(int)(ADLANTIS_X*activity.getRatioWidth());
		adlantis_y=(int)(ADLANTIS_Y*activity.getRatioHeight());
		//サイズ設定
		adlantis_width=(int)(ADLANTIS_WIDTH*activity.getRatioWidth());
		adlantis_height=(int)(ADLANTIS_HEIGHT*activity.getRatioHeight());

		LinearLayout adlantis=(LinearLayout)activity.findViewById(R.id.linearLayout_Adlantis);
		//絶対座標でAdlantis表示
		adlantis.setLayoutParams(new AbsoluteLayout.LayoutParams(adlantis_width,adlantis_height,adlantis_x,adlantis_y));
		}


	/**
	 * 釣具リストのリストアダプタ class
	 */
	public class ListAdapter extends ArrayAdapter<StoreBean>{
		private LayoutInflater mInflater;
		private LinearLayout frame;
		/**
		 * Hold the views of the row bound last; getView looks them up again on every call, so
		 * nothing carries over between rows.
		 */
		private TextView name;
		private ImageView image;

		/**
		 * A non-static inner class, so it is created through a StoreLayout instance and uses that
		 * instance's activity. Resource id 0 goes to ArrayAdapter because getView below inflates
		 * its own rows and never calls the superclass version.
		 */
		public ListAdapter(Context context,List<StoreBean> objects){
			super(context,0,objects);
			mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position,View convertView,ViewGroup parent){

			//サイズ設定
			list_name_width = (int)(LIST_NAME_WIDTH*activity.getRatioWidth());
			list_image_width = (int)(LIST_IMAGE_WIDTH*activity.getRatioWidth());

			// A recycled row is reused as it is; only when none is offered is a new one inflated,
			// with a null parent.
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.store_list, null);
			}

			// 表示位置のStoreBeanを取得
			StoreBean store = getItem(position);

			// A null item skips binding, and the row is returned with whatever text and image it
			// already had.
			if(store!=null){
				name=(TextView)convertView.findViewById(R.id.textView_status);
					name.setText(store.getName());
					image = (ImageView)convertView.findViewById(R.id.imageView_store);
					image.setImageDrawable(store.getImage());

			}
			return convertView;
		}
	}




}
