/*
 * Sizes and places the ranking screen's views and supplies the adapter that fills its list rows.
 * The constructor takes a RankingActivity whose screen is already inflated. It scales design
 * rectangles drawn for 480 by 800 by the activity's width and height ratios, applies them as
 * layout params to the radio group, button bar, tab group and adlantis box, and builds three tabs.
 * ListAdapter is an inner class, so it reads the enclosing instance's activity and resources and
 * writes the scaled column widths back into its fields on every getView call. Each row turns one
 * RankingBean into cells, mapping the fish id and country code to text and drawable ids through
 * lookup methods that return an empty string or -1 on a miss.
 */
package com.beldavan.ranking;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldavan.fishcollection.R;

import java.util.List;

public class RankingLayout {

	//TabGroup
	private int tabGroup_ranking_x = TAB_RANKING_X;
	private int tabGroup_ranking_y = TAB_RANKING_Y;
	private int tabGroup_ranking_width = TAB_RANKING_WIDTH;
	private int tabGroup_ranking_height = TAB_RANKING_HEIGHT;
	/**
	 * Design rectangle of the tab group. At ratio 1 the bands stack without gaps: radio group 0 to
	 * 70, adlantis 70 to 170, tabs 170 to 720 and the button bar 720 to 800, filling the 800-pixel
	 * design height.
	 */
	public static final int TAB_RANKING_X = 0;
	public static final int TAB_RANKING_Y = 170;
	public static final int TAB_RANKING_WIDTH = 480;
	public static final int TAB_RANKING_HEIGHT = 550;
	
	//adlantis
	private int adlantis_x = ADLANTIS_X;
	private int adlantis_y = ADLANTIS_Y;
	private int adlantis_width = ADLANTIS_WIDTH;
	private int adlantis_height = ADLANTIS_HEIGHT;
	/**
	 * Design rectangle of the adlantis box, between the radio group above and the tab group below;
	 * the constructor scales it last.
	 */
	public static final int ADLANTIS_X = 0;
	public static final int ADLANTIS_Y = 70;
	public static final int ADLANTIS_WIDTH = 480;
	public static final int ADLANTIS_HEIGHT = 100;
	//Back
	private int back_x = BACK_X;
	private int back_width = BACK_WIDTH;
	private int back_height = BACK_HEIGHT;
	/**
	 * Design sizes of the back button; its vertical place comes from the bar that holds it, which
	 * the constructor puts at more_y.
	 */
	public static final int BACK_X = 0;
	public static final int BACK_Y = 720;
	public static final int BACK_WIDTH = 240;
	public static final int BACK_HEIGHT = 80;

	//More
	private int more_y = MORE_Y;
	private int more_width = MORE_WIDTH;
	private int more_height = MORE_HEIGHT;
	/**
	 * Design sizes of the more button; MORE_Y also gives the y of the whole button bar in the
	 * constructor.
	 */
	public static final int MORE_X = 240;
	public static final int MORE_Y = 720;
	public static final int MORE_WIDTH = 240;
	public static final int MORE_HEIGHT = 80;

	//Buy
	private int buy_width = BUY_WIDTH;
	private int buy_height = BUY_HEIGHT;
	public static final int BUY_X = 240;
	public static final int BUY_Y = 720;
	/**
	 * With a width of 0, the scaled buy_width is 0 at any ratio, so the bar's width is back plus
	 * more, 480 at ratio 1.
	 */
	public static final int BUY_WIDTH = 0;
	public static final int BUY_HEIGHT = 80;
	
	//listView
	private int list_number_width = LIST_NUMBER_WIDTH;
	private int list_time_width = LIST_TIME_WIDTH;
	private int list_fish_name_width = LIST_FISH_NAME_WIDTH;
	private int list_fish_image_width = LIST_FISH_IMAGE_WIDTH;
	private int list_name_width = LIST_NAME_WIDTH;
	private int list_date_width = LIST_DATE_WIDTH;
	private int list_country_width = LIST_COUNTRY_WIDTH;
	private int list_flag_width = LIST_FLAG_WIDTH;

	/**
	 * Design widths of the list columns, scaled only by the width ratio in getView; the cell
	 * heights are not fixed.
	 */
	public static final int LIST_NUMBER_WIDTH = 81;
	public static final int LIST_TIME_WIDTH = 144;
	public static final int LIST_FISH_NAME_WIDTH = 96;
	public static final int LIST_FISH_IMAGE_WIDTH = 48;
	public static final int LIST_NAME_WIDTH = 192;
	public static final int LIST_DATE_WIDTH = 192;
	public static final int LIST_COUNTRY_WIDTH = 48;
	public static final int LIST_FLAG_WIDTH = 48;

	//RadioGroup
	private int radioGroup_interval_x = RADIO_INTERVAL_X;
	private int radioGroup_interval_y = RADIO_INTERVAL_Y;
	private int radioGroup_interval_width = RADIO_INTERVAL_WIDTH;
	/**
	 * Design rectangle of the interval radio group across the top, 480 by 70; its width is split
	 * into four equal button widths.
	 */
	public static final int RADIO_INTERVAL_X = 0;
	public static final int RADIO_INTERVAL_Y = 0;
	public static final int RADIO_INTERVAL_WIDTH = 480;
	public static final int RADIO_INTERVAL_HEIGHT = 70;

	/**
	 * Starts at the unscaled height and is replaced by the scaled value in the constructor, like
	 * the other scaled fields above.
	 */
	private int radioGroup_interval_height = RADIO_INTERVAL_HEIGHT;


	/**
	 * The constructor's context cast to RankingActivity, so any other context throws
	 * ClassCastException. ListAdapter.getView also reads it for the current ratios.
	 */
	private RankingActivity activity;
	/**
	 * Resources of that activity, used by ListAdapter to turn the ids from fishImage and flagName
	 * into drawables.
	 */
	private Resources r;

	/**
	 * Needs the activity's content view to be set already: each findViewById result is used
	 * without a null check, so a missing view throws NullPointerException at setLayoutParams. Each
	 * block scales its constants, stores them in the fields and applies them. The LinearLayout
	 * block depends on the button block having run first.
	 */
	public RankingLayout(Context context) {

		//Activity
		activity = (RankingActivity)context;
		//Resources
		r = activity.getResources();
		//DisplaySize
		//SCREEN WIDTH x HEIGHT = 480px x 800px
		activity.getDisplaySize();
		// Both run before every getRatioWidth and getRatioHeight read that follows; what they
		// return is discarded.
		activity.getDisplayRatio();
		
		//RadioGroup
		{
			// Each (int) cast truncates toward zero. With a width ratio of 1.5 and a height ratio
			// of 1.6, the group becomes 720 by 112 at (0, 0).
			radioGroup_interval_x		= (int) (RADIO_INTERVAL_X		* activity.getRatioWidth());
			radioGroup_interval_y		= (int) (RADIO_INTERVAL_Y		* activity.getRatioHeight());
			radioGroup_interval_width	= (int) (RADIO_INTERVAL_WIDTH	* activity.getRatioWidth());
			radioGroup_interval_height	= (int) (RADIO_INTERVAL_HEIGHT	* activity.getRatioHeight());
			//RadioButton
			RadioGroup tmp_RadioGroup = (RadioGroup)activity.findViewById(R.id.radioGroup_interval);
			// These params are meant for an AbsoluteLayout parent, and their argument order is
			// width, height, x, y.
			tmp_RadioGroup.setLayoutParams(new AbsoluteLayout.LayoutParams(radioGroup_interval_width, radioGroup_interval_height, radioGroup_interval_x, radioGroup_interval_y));
			// Starts the screen with the daily interval selected.
			tmp_RadioGroup.check(R.id.radioButton_daily);
			//ラジオボタン
			RadioButton tmp_radioButton = (RadioButton)activity.findViewById(R.id.radioButton_daily);
			// With a 720-pixel group each button gets 720/4 = 180 pixels; integer division drops
			// any remainder, so 481/4 gives 120.
			tmp_radioButton.setLayoutParams(new RadioGroup.LayoutParams(radioGroup_interval_width/4, radioGroup_interval_height));//間隔に４で割っているから４分割になる。
			tmp_radioButton = (RadioButton)activity.findViewById(R.id.radioButton_weekly);
			tmp_radioButton.setLayoutParams(new RadioGroup.LayoutParams(radioGroup_interval_width/4, radioGroup_interval_height));
			tmp_radioButton = (RadioButton)activity.findViewById(R.id.radioButton_monthly);
			tmp_radioButton.setLayoutParams(new RadioGroup.LayoutParams(radioGroup_interval_width/4, radioGroup_interval_height));
			tmp_radioButton = (RadioButton)activity.findViewById(R.id.radioButton_monthly);
			tmp_radioButton.setLayoutParams(new RadioGroup.LayoutParams(radioGroup_interval_width/4, radioGroup_interval_height));
		}
		
		//Button
		{
			// The back button is at the left of the bar, so back_x is also the bar's x below; at
			// ratio 1 the button is 240 by 80.
			back_x		= (int) (BACK_X		* activity.getRatioWidth());
			back_width	= (int) (BACK_WIDTH * activity.getRatioWidth());
			back_height	= (int) (BACK_HEIGHT* activity.getRatioHeight());
			//Back
			Button tmp_Button = (Button)activity.findViewById(R.id.button_back);
			// LinearLayout params carry only a size; the button's position comes from the bar
			// placed further down.
			tmp_Button.setLayoutParams(new LinearLayout.LayoutParams(back_width, back_height));
			//more
			more_y		= (int) (MORE_Y		* activity.getRatioHeight());
			// The bar below reads more_y again as its y; at height ratio 1 that is 720, the top of
			// the 80-pixel strip at the bottom of an 800-pixel screen.
			more_width	= (int) (MORE_WIDTH	* activity.getRatioWidth());
			more_height	= (int) (MORE_HEIGHT	* activity.getRatioHeight());
			tmp_Button = (Button)activity.findViewById(R.id.button_more);
			tmp_Button.setLayoutParams(new LinearLayout.LayoutParams(more_width, more_height));
			//buy
			buy_width 	= (int) (BUY_WIDTH	* activity.getRatioWidth());
			buy_height	= (int) (BUY_HEIGHT* activity.getRatioHeight());
			//Buy
			tmp_Button = (Button)activity.findViewById(R.id.button_buy);
			// buy_width is 0 here at any ratio, so this button is given no width.
			tmp_Button.setLayoutParams(new LinearLayout.LayoutParams(buy_width, buy_height));
		}
		
		//LinearLayout
		{
			LinearLayout tmpLinearLayout	=(LinearLayout)activity.findViewById(R.id.linearLayout_back);
			// The width is the sum of the three scaled button widths and the height is
			// more_height, so the bar fits the buttons: at ratio 1 it is 240 + 240 + 0 = 480 wide
			// and 80 high at (0, 720).
			tmpLinearLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(back_width+more_width+buy_width, more_height, back_x, more_y));
		}
		
		//tabGroup
		{
			// With ratios of 1.5 and 1.6 the tab group becomes 720 by 880 at (0, 272).
			tabGroup_ranking_x		= (int) (TAB_RANKING_X		* activity.getRatioWidth());
			tabGroup_ranking_y		= (int) (TAB_RANKING_Y		* activity.getRatioHeight());
			tabGroup_ranking_width	= (int) (TAB_RANKING_WIDTH	* activity.getRatioWidth());
			tabGroup_ranking_height	= (int) (TAB_RANKING_HEIGHT	* activity.getRatioHeight());
			LinearLayout tmpLinearLayout	=(LinearLayout)activity.findViewById(R.id.tabGroup_ranking);
			tmpLinearLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(tabGroup_ranking_width, tabGroup_ranking_height, tabGroup_ranking_x, tabGroup_ranking_y));
			//タブの設定
			TabHost tabs = activity.getTabHost();
			// The activity itself receives tab changes, so RankingActivity has to implement
			// TabHost.OnTabChangeListener for this to compile.
			tabs.setOnTabChangedListener(activity);
			
			// Inflates the tab bodies straight into the TabHost's content view (attach is true).
			// This must come before the TabSpecs, because setContent with a view id looks that id
			// up inside the content view.
			LayoutInflater.from(this.activity).inflate(R.layout.ranking_tab,
					tabs.getTabContentView(), true);
			
			// Tag and indicator label are the same string; the tag is what the change listener
			// receives in onTabChanged.
			TabHost.TabSpec spec1 = tabs.newTabSpec("Private");
			spec1.setIndicator("Private");
			spec1.setContent(R.id.tab_private);
			tabs.addTab(spec1);
			
			TabHost.TabSpec spec2 = tabs.newTabSpec("Domestic");
			spec2.setIndicator("Domestic");
			spec2.setContent(R.id.tab_domestic);
			tabs.addTab(spec2);
			
			TabHost.TabSpec spec3 = tabs.newTabSpec("World");
			spec3.setIndicator("World");
			spec3.setContent(R.id.tab_world);
			tabs.addTab(spec3);
			
			// Index 0 is the first tab added, Private.
			tabs.setCurrentTab(0);
			
		}

		//Adlantis
		{
			// At ratio 1 this is 480 by 100 at (0, 70), between the radio group and the tabs.
			adlantis_x		= (int) (ADLANTIS_X	  * activity.getRatioWidth());
			adlantis_y		= (int) (ADLANTIS_Y	  * activity.getRatioHeight());
			adlantis_width	= (int) (ADLANTIS_WIDTH	  * activity.getRatioWidth());
			adlantis_height	= (int) (ADLANTIS_HEIGHT * activity.getRatioHeight());
			LinearLayout tmpLinearLayout	=(LinearLayout)activity.findViewById(R.id.linearLayout_Adlantis);
			tmpLinearLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(adlantis_width, adlantis_height, adlantis_x, adlantis_y));
		}		
	}



	/**
	 * Non-static inner class, so it can only be created through a RankingLayout instance. It
	 * shares that instance's activity, r and list width fields. Each row shows one RankingBean
	 * from the backing list.
	 */
	public class ListAdapter extends ArrayAdapter<RankingBean> {

		/**
		 * Taken once from the context's system service and reused for every row that has to be
		 * inflated.
		 */
		private LayoutInflater mInflater;

		/**
		 * The cell views are fields, not locals, so after each getView they point at the last row
		 * drawn; every call looks them up again before using them.
		 */
		private TextView number;
		private TextView time;
		private TextView fishName;
		private ImageView fishImage;
		private TextView name;
		private TextView date;
		private TextView country;
		private ImageView flag;

		public ListAdapter(Context context, List<RankingBean> objects) {
			// Resource 0 is passed because getView inflates R.layout.list itself and never uses
			// ArrayAdapter's default row view.
			super(context, 0, objects);

			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Rebuilds one row: it scales the column widths, reuses or inflates the row view, then
		 * fills the cells in order. An exception in the fish cells is swallowed, but one in the
		 * other cells reaches the caller.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			
			// Recomputed from the current width ratio on every call and written to the outer
			// fields. At a ratio of 1.5 the number column is 121, since 81 * 1.5 = 121.5 is
			// truncated.
			list_number_width = (int)(LIST_NUMBER_WIDTH * activity.getRatioWidth());
			list_time_width = (int)(LIST_TIME_WIDTH * activity.getRatioWidth());
			list_fish_name_width = (int)(LIST_FISH_NAME_WIDTH * activity.getRatioWidth());
			list_fish_image_width = (int)(LIST_FISH_IMAGE_WIDTH * activity.getRatioWidth());
			list_name_width = (int)(LIST_NAME_WIDTH * activity.getRatioWidth());
			list_flag_width = (int)(LIST_FLAG_WIDTH * activity.getRatioWidth());
			list_country_width = (int)(LIST_COUNTRY_WIDTH * activity.getRatioWidth());
			list_date_width	=(int)(LIST_DATE_WIDTH * activity.getRatioWidth());
			
			// A recycled convertView keeps what its previous row put in it, so the fish text and
			// both images are cleared below before their lookups.
			if ( convertView == null ) {
				// With a null parent the layout root's own params are not applied; the cells get
				// their widths from the params set below.
				convertView = mInflater.inflate(R.layout.list, null);
			}
			
			// A null entry skips every cell, and the view goes back as inflated or as its last row
			// left it.
			RankingBean ranking = this.getItem(position);
			
			if ( ranking != null ) {
				
				number = (TextView) convertView.findViewById(R.id.textView_number);
				number.setText(ranking.getNumber());
				// Text cells use WRAP_CONTENT height, so the row's height follows its tallest
				// content; only the width is fixed per column.
				number.setLayoutParams(new LinearLayout.LayoutParams(list_number_width, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				time = (TextView) convertView.findViewById(R.id.textView_time);
				time.setText(ranking.getTime());
				time.setLayoutParams(new LinearLayout.LayoutParams(list_time_width, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				fishName = (TextView) convertView.findViewById(R.id.textView_fishName);
				// fishName throws NullPointerException when the fish id is null. The catch then
				// leaves this column empty, its width not set, and the rest of the row is still drawn.
				fishName.setText("");
				try {
					// A non-null id that matches none of the five gives an empty string without an
					// exception, so the column still gets its width but shows nothing.
					String fName = fishName(ranking.getFishId());
					fishName.setText(fName);
					fishName.setLayoutParams(new LinearLayout.LayoutParams(list_fish_name_width, LinearLayout.LayoutParams.WRAP_CONTENT));
				}catch(Exception ex) {
				}
				
				fishImage = (ImageView) convertView.findViewById(R.id.fishView);
				// Cleared first so a recycled row never shows the previous row's fish when the
				// lookup misses or throws.
				fishImage.setImageDrawable(null);
				try {
					int tmp = fishImage(ranking.getFishId());
					// -1 means the fish id matched none of "fish.1" to "fish.5". The image is then
					// left empty, and its width as it was.
					if ( tmp != -1) {
						// r.getDrawable turns the R.drawable id into a drawable; the FILL_PARENT
						// height makes the icon as tall as the row.
						fishImage.setImageDrawable(r.getDrawable(tmp));
						fishImage.setLayoutParams(new LinearLayout.LayoutParams(list_fish_image_width, LinearLayout.LayoutParams.FILL_PARENT));
					}
				}catch(Exception ex) {
				}
				
				name = (TextView) convertView.findViewById(R.id.textView_name);
				name.setText(ranking.getName());
				name.setLayoutParams(new LinearLayout.LayoutParams(list_name_width, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				date = (TextView) convertView.findViewById(R.id.textView_date);
				// The six leading spaces are part of the shown text and count inside the fixed
				// date width.
				date.setText("      "+ranking.getDate());
				date.setLayoutParams(new LinearLayout.LayoutParams(list_date_width, LinearLayout.LayoutParams.WRAP_CONTENT));

				country = (TextView) convertView.findViewById(R.id.textView_country);
				// String concatenation turns a null country into the text "null " instead of
				// throwing; the throw happens at the flag lookup below.
				country.setText(ranking.getCountry()+" ");
				country.setLayoutParams(new LinearLayout.LayoutParams(list_country_width, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				flag = (ImageView) convertView.findViewById(R.id.flagView);
				// This lookup sits outside any try. A null country throws NullPointerException
				// from getView, and an unknown code gives -1, which leaves the flag empty.
				flag.setImageDrawable(null);
				// flagName gets the raw country, not the padded text set above, so the trailing
				// space plays no part in the match.
				int tmp = flagName(ranking.getCountry());
				if ( tmp != -1) {
					flag.setImageDrawable(r.getDrawable(tmp));
					// The width is set only on a hit; on a miss the cell keeps the params it
					// already had, from the layout or from an earlier row.
					flag.setLayoutParams(new LinearLayout.LayoutParams(list_flag_width, LinearLayout.LayoutParams.FILL_PARENT));
				}
				
			}

			// Returned even when the item was null, so the list always gets a view for this
			// position.
			return (convertView);
		}
		
		/**
		 * Maps a fish id to its display name, ignoring case: fish.1 to fish.5 each give one name
		 * and any other id gives an empty string. A null id throws NullPointerException at the
		 * first comparison.
		 */
		public String fishName(String fishid){
			String fishname = "";
			// The ifs have no else, so every comparison runs; the five ids differ, so at most one
			// matches. For example "FISH.3" also matches and returns Crappie.
			if(fishid.equalsIgnoreCase("fish.1")){
				fishname="Catfish";
			}
			if(fishid.equalsIgnoreCase("fish.2")){
				fishname="Trout";
			}
			if(fishid.equalsIgnoreCase("fish.3")){
				fishname="Crappie";
			}
			if(fishid.equalsIgnoreCase("fish.4")){
				fishname="Bluegill";
			}
			if(fishid.equalsIgnoreCase("fish.5")){
				fishname="BlackBass";
			}
			return fishname;
		}

		/**
		 * Uses the same ids as fishName but returns R.drawable ids, or -1 when none match. getView
		 * checks for -1 before it passes the result to getDrawable.
		 */
		public int fishImage(String fishid){
			// -1 marks a miss.
			int fishimage = -1;
			if(fishid.equalsIgnoreCase("fish.1")){
				fishimage = R.drawable.fishicon05_catfish;
			}
			if(fishid.equalsIgnoreCase("fish.2")){
				fishimage = R.drawable.fishicon02_trout;
			}
			if(fishid.equalsIgnoreCase("fish.3")){
				fishimage = R.drawable.fishicon04_crappie;
			}
			if(fishid.equalsIgnoreCase("fish.4")){
				fishimage = R.drawable.fishicon03_bluegill;
			}
			if(fishid.equalsIgnoreCase("fish.5")){
				fishimage = R.drawable.fishicon01_bass;
			}
			return fishimage;
		}

		/**
		 * Maps a two-letter country code to its flag drawable id, ignoring case, or returns -1.
		 * There is no else or early return, so every comparison runs and a later match would
		 * overwrite an earlier one. A null code throws NullPointerException at the first
		 * comparison.
		 */
		public int flagName(String flag){
			// Stays -1 for any code not listed, including a padded one such as "JP ", because
			// equalsIgnoreCase compares the whole length.
			int flagName = -1;
			// Case is ignored, so "is" and "IS" give the same drawable, but whitespace is not
			// trimmed.
			if(flag.equalsIgnoreCase("IS")){
				flagName = R.drawable.is;
			}
			if(flag.equalsIgnoreCase("IE")){
				flagName = R.drawable.ie;
			}
			if(flag.equalsIgnoreCase("AZ")){
				flagName = R.drawable.az;
			}
			if(flag.equalsIgnoreCase("AF")){
				flagName = R.drawable.af;
			}
			if(flag.equalsIgnoreCase("US")){
				flagName = R.drawable.us;
			}
			if(flag.equalsIgnoreCase("VI")){
				flagName = R.drawable.vi;
			}
			if(flag.equalsIgnoreCase("AS")){
				flagName = R.drawable.as;
			}
			if(flag.equalsIgnoreCase("AE")){
				flagName = R.drawable.ae;
			}
			if(flag.equalsIgnoreCase("DZ")){
				flagName = R.drawable.dz;
			}
			if(flag.equalsIgnoreCase("AR")){
				flagName = R.drawable.ar;
			}
			if(flag.equalsIgnoreCase("AW")){
				flagName = R.drawable.aw;
			}
			if(flag.equalsIgnoreCase("AL")){
				flagName = R.drawable.al;
			}
			if(flag.equalsIgnoreCase("AM")){
				flagName = R.drawable.am;
			}
			if(flag.equalsIgnoreCase("AI")){
				flagName = R.drawable.ai;
			}
			if(flag.equalsIgnoreCase("AO")){
				flagName = R.drawable.ao;
			}
			if(flag.equalsIgnoreCase("AG")){
				flagName = R.drawable.ag;
			}
			if(flag.equalsIgnoreCase("AD")){
				flagName = R.drawable.ad;
			}
			if(flag.equalsIgnoreCase("YE")){
				flagName = R.drawable.ye;
			}
			if(flag.equalsIgnoreCase("GB")){
				flagName = R.drawable.gb;
			}
			if(flag.equalsIgnoreCase("IO")){
				flagName = R.drawable.io;
			}
			if(flag.equalsIgnoreCase("VG")){
				flagName = R.drawable.vg;
			}
			if(flag.equalsIgnoreCase("IL")){
				flagName = R.drawable.il;
			}
			if(flag.equalsIgnoreCase("IT")){
				flagName = R.drawable.it;
			}
			if(flag.equalsIgnoreCase("IQ")){
				flagName = R.drawable.iq;
			}
			if(flag.equalsIgnoreCase("IR")){
				flagName = R.drawable.ir;
			}
			if(flag.equalsIgnoreCase("IN")){
				flagName = R.drawable.in;
			}
			if(flag.equalsIgnoreCase("ID")){
				flagName = R.drawable.id;
			}
			if(flag.equalsIgnoreCase("UG")){
				flagName = R.drawable.ug;
			}
			if(flag.equalsIgnoreCase("UA")){
				flagName = R.drawable.ua;
			}
			if(flag.equalsIgnoreCase("UZ")){
				flagName = R.drawable.uz;
			}
			if(flag.equalsIgnoreCase("UY")){
				flagName = R.drawable.uy;
			}
			if(flag.equalsIgnoreCase("EC")){
				flagName = R.drawable.ec;
			}
			if(flag.equalsIgnoreCase("EE")){
				flagName = R.drawable.ee;
			}
			if(flag.equalsIgnoreCase("ET")){
				flagName = R.drawable.et;
			}
			if(flag.equalsIgnoreCase("ER")){
				flagName = R.drawable.er;
			}
			if(flag.equalsIgnoreCase("SV")){
				flagName = R.drawable.sv;
			}
			if(flag.equalsIgnoreCase("AU")){
				flagName = R.drawable.au;
			}
			if(flag.equalsIgnoreCase("AT")){
				flagName = R.drawable.at;
			}
			if(flag.equalsIgnoreCase("OM")){
				flagName = R.drawable.om;
			}
			if(flag.equalsIgnoreCase("NL")){
				flagName = R.drawable.nl;
			}
			if(flag.equalsIgnoreCase("AN")){
				flagName = R.drawable.an;
			}
			if(flag.equalsIgnoreCase("GH")){
				flagName = R.drawable.gh;
			}
			if(flag.equalsIgnoreCase("GG")){
				flagName = R.drawable.gg;
			}
			if(flag.equalsIgnoreCase("GY")){
				flagName = R.drawable.gy;
			}
			if(flag.equalsIgnoreCase("KZ")){
				flagName = R.drawable.kz;
			}
			if(flag.equalsIgnoreCase("QA")){
				flagName = R.drawable.qa;
			}
			if(flag.equalsIgnoreCase("CA")){
				flagName = R.drawable.ca;
			}
			if(flag.equalsIgnoreCase("CV")){
				flagName = R.drawable.cv;
			}
			if(flag.equalsIgnoreCase("GA")){
				flagName = R.drawable.ga;
			}
			if(flag.equalsIgnoreCase("CM")){
				flagName = R.drawable.cm;
			}
			if(flag.equalsIgnoreCase("GM")){
				flagName = R.drawable.gm;
			}
			if(flag.equalsIgnoreCase("KH")){
				flagName = R.drawable.kh;
			}
			if(flag.equalsIgnoreCase("MP")){
				flagName = R.drawable.mp;
			}
			if(flag.equalsIgnoreCase("GN")){
				flagName = R.drawable.gn;
			}
			if(flag.equalsIgnoreCase("GW")){
				flagName = R.drawable.gw;
			}
			if(flag.equalsIgnoreCase("CY")){
				flagName = R.drawable.cy;
			}
			if(flag.equalsIgnoreCase("CU")){
				flagName = R.drawable.cu;
			}
			if(flag.equalsIgnoreCase("GR")){
				flagName = R.drawable.gr;
			}
			if(flag.equalsIgnoreCase("KI")){
				flagName = R.drawable.ki;
			}
			if(flag.equalsIgnoreCase("KG")){
				flagName = R.drawable.kg;
			}
			if(flag.equalsIgnoreCase("GT")){
				flagName = R.drawable.gt;
			}
			if(flag.equalsIgnoreCase("GU")){
				flagName = R.drawable.gu;
			}
			if(flag.equalsIgnoreCase("KW")){
				flagName = R.drawable.kw;
			}
			if(flag.equalsIgnoreCase("CK")){
				flagName = R.drawable.ck;
			}
			if(flag.equalsIgnoreCase("GL")){
				flagName = R.drawable.gl;
			}
			if(flag.equalsIgnoreCase("CX")){
				flagName = R.drawable.cx;
			}
			if(flag.equalsIgnoreCase("GE")){
				flagName = R.drawable.ge;
			}
			if(flag.equalsIgnoreCase("GD")){
				flagName = R.drawable.gd;
			}
			if(flag.equalsIgnoreCase("HR")){
				flagName = R.drawable.hr;
			}
			if(flag.equalsIgnoreCase("KY")){
				flagName = R.drawable.ky;
			}
			if(flag.equalsIgnoreCase("KE")){
				flagName = R.drawable.ke;
			}
			if(flag.equalsIgnoreCase("CI")){
				flagName = R.drawable.ci;
			}
			if(flag.equalsIgnoreCase("CC")){
				flagName = R.drawable.cc;
			}
			if(flag.equalsIgnoreCase("CR")){
				flagName = R.drawable.cr;
			}
			if(flag.equalsIgnoreCase("KM")){
				flagName = R.drawable.km;
			}
			if(flag.equalsIgnoreCase("CO")){
				flagName = R.drawable.co;
			}
			if(flag.equalsIgnoreCase("CG")){
				flagName = R.drawable.cg;
			}
			if(flag.equalsIgnoreCase("CD")){
				flagName = R.drawable.cd;
			}
			if(flag.equalsIgnoreCase("SA")){
				flagName = R.drawable.sa;
			}
			if(flag.equalsIgnoreCase("WS")){
				flagName = R.drawable.ws;
			}
			if(flag.equalsIgnoreCase("ST")){
				flagName = R.drawable.st;
			}
			if(flag.equalsIgnoreCase("ZM")){
				flagName = R.drawable.zm;
			}
			if(flag.equalsIgnoreCase("PM")){
				flagName = R.drawable.pm;
			}
			if(flag.equalsIgnoreCase("SM")){
				flagName = R.drawable.sm;
			}
			if(flag.equalsIgnoreCase("SL")){
				flagName = R.drawable.sl;
			}
			if(flag.equalsIgnoreCase("DJ")){
				flagName = R.drawable.dj;
			}
			if(flag.equalsIgnoreCase("GI")){
				flagName = R.drawable.gi;
			}
			if(flag.equalsIgnoreCase("JE")){
				flagName = R.drawable.je;
			}
			if(flag.equalsIgnoreCase("JM")){
				flagName = R.drawable.jm;
			}
			if(flag.equalsIgnoreCase("SY")){
				flagName = R.drawable.sy;
			}
			if(flag.equalsIgnoreCase("SG")){
				flagName = R.drawable.sg;
			}
			if(flag.equalsIgnoreCase("ZW")){
				flagName = R.drawable.zw;
			}
			if(flag.equalsIgnoreCase("CH")){
				flagName = R.drawable.ch;
			}
			if(flag.equalsIgnoreCase("SE")){
				flagName = R.drawable.se;
			}
			if(flag.equalsIgnoreCase("SD")){
				flagName = R.drawable.sd;
			}
			if(flag.equalsIgnoreCase("SJ")){
				flagName = R.drawable.sj;
			}
			if(flag.equalsIgnoreCase("ES")){
				flagName = R.drawable.es;
			}
			if(flag.equalsIgnoreCase("SR")){
				flagName = R.drawable.sr;
			}
			if(flag.equalsIgnoreCase("LK")){
				flagName = R.drawable.lk;
			}
			if(flag.equalsIgnoreCase("SK")){
				flagName = R.drawable.sk;
			}
			if(flag.equalsIgnoreCase("SI")){
				flagName = R.drawable.si;
			}
			if(flag.equalsIgnoreCase("SZ")){
				flagName = R.drawable.sz;
			}
			if(flag.equalsIgnoreCase("SC")){
				flagName = R.drawable.sc;
			}
			if(flag.equalsIgnoreCase("GQ")){
				flagName = R.drawable.gq;
			}
			if(flag.equalsIgnoreCase("SN")){
				flagName = R.drawable.sn;
			}
			if(flag.equalsIgnoreCase("RS")){
				flagName = R.drawable.rs;
			}
			if(flag.equalsIgnoreCase("KN")){
				flagName = R.drawable.kn;
			}
			if(flag.equalsIgnoreCase("VC")){
				flagName = R.drawable.vc;
			}
			if(flag.equalsIgnoreCase("SH")){
				flagName = R.drawable.sh;
			}
			if(flag.equalsIgnoreCase("LC")){
				flagName = R.drawable.lc;
			}
			if(flag.equalsIgnoreCase("SO")){
				flagName = R.drawable.so;
			}
			if(flag.equalsIgnoreCase("SB")){
				flagName = R.drawable.sb;
			}
			if(flag.equalsIgnoreCase("TC")){
				flagName = R.drawable.tc;
			}
			if(flag.equalsIgnoreCase("TH")){
				flagName = R.drawable.th;
			}
			if(flag.equalsIgnoreCase("KR")){
				flagName = R.drawable.kr;
			}
			if(flag.equalsIgnoreCase("TW")){
				flagName = R.drawable.tw;
			}
			if(flag.equalsIgnoreCase("TJ")){
				flagName = R.drawable.tj;
			}
			if(flag.equalsIgnoreCase("TZ")){
				flagName = R.drawable.tz;
			}
			if(flag.equalsIgnoreCase("CZ")){
				flagName = R.drawable.cz;
			}
			if(flag.equalsIgnoreCase("TD")){
				flagName = R.drawable.td;
			}
			if(flag.equalsIgnoreCase("CF")){
				flagName = R.drawable.cf;
			}
			if(flag.equalsIgnoreCase("CN")){
				flagName = R.drawable.cn;
			}
			if(flag.equalsIgnoreCase("TN")){
				flagName = R.drawable.tn;
			}
			if(flag.equalsIgnoreCase("KP")){
				flagName = R.drawable.kp;
			}
			if(flag.equalsIgnoreCase("CL")){
				flagName = R.drawable.cl;
			}
			if(flag.equalsIgnoreCase("TV")){
				flagName = R.drawable.tv;
			}
			if(flag.equalsIgnoreCase("DK")){
				flagName = R.drawable.dk;
			}
			if(flag.equalsIgnoreCase("DE")){
				flagName = R.drawable.de;
			}
			if(flag.equalsIgnoreCase("TG")){
				flagName = R.drawable.tg;
			}
			if(flag.equalsIgnoreCase("TK")){
				flagName = R.drawable.tk;
			}
			// do is a Java keyword, so the generated R class cannot have a field named do; the DO
			// code uses the drawable doe instead.
			if(flag.equalsIgnoreCase("DO")){
				flagName = R.drawable.doe;
			}
			if(flag.equalsIgnoreCase("DM")){
				flagName = R.drawable.dm;
			}
			if(flag.equalsIgnoreCase("TT")){
				flagName = R.drawable.tt;
			}
			if(flag.equalsIgnoreCase("TM")){
				flagName = R.drawable.tm;
			}
			if(flag.equalsIgnoreCase("TR")){
				flagName = R.drawable.tr;
			}
			if(flag.equalsIgnoreCase("TO")){
				flagName = R.drawable.to;
			}
			if(flag.equalsIgnoreCase("NG")){
				flagName = R.drawable.ng;
			}
			if(flag.equalsIgnoreCase("NR")){
				flagName = R.drawable.nr;
			}
			if(flag.equalsIgnoreCase("NA")){
				flagName = R.drawable.na;
			}
			if(flag.equalsIgnoreCase("NU")){
				flagName = R.drawable.nu;
			}
			if(flag.equalsIgnoreCase("NI")){
				flagName = R.drawable.ni;
			}
			if(flag.equalsIgnoreCase("NE")){
				flagName = R.drawable.ne;
			}
			if(flag.equalsIgnoreCase("JP")){
				flagName = R.drawable.jp;
			}
			if(flag.equalsIgnoreCase("EH")){
				flagName = R.drawable.eh;
			}
			if(flag.equalsIgnoreCase("NC")){
				flagName = R.drawable.nc;
			}
			if(flag.equalsIgnoreCase("NZ")){
				flagName = R.drawable.nz;
			}
			if(flag.equalsIgnoreCase("NP")){
				flagName = R.drawable.np;
			}
			if(flag.equalsIgnoreCase("NF")){
				flagName = R.drawable.nf;
			}
			if(flag.equalsIgnoreCase("NO")){
				flagName = R.drawable.no;
			}
			if(flag.equalsIgnoreCase("BH")){
				flagName = R.drawable.bh;
			}
			if(flag.equalsIgnoreCase("HT")){
				flagName = R.drawable.ht;
			}
			if(flag.equalsIgnoreCase("PK")){
				flagName = R.drawable.pk;
			}
			if(flag.equalsIgnoreCase("VA")){
				flagName = R.drawable.va;
			}
			if(flag.equalsIgnoreCase("PA")){
				flagName = R.drawable.pa;
			}
			if(flag.equalsIgnoreCase("VU")){
				flagName = R.drawable.vu;
			}
			if(flag.equalsIgnoreCase("BS")){
				flagName = R.drawable.bs;
			}
			if(flag.equalsIgnoreCase("PG")){
				flagName = R.drawable.pg;
			}
			if(flag.equalsIgnoreCase("BM")){
				flagName = R.drawable.bm;
			}
			if(flag.equalsIgnoreCase("PW")){
				flagName = R.drawable.pw;
			}
			if(flag.equalsIgnoreCase("PY")){
				flagName = R.drawable.py;
			}
			if(flag.equalsIgnoreCase("BB")){
				flagName = R.drawable.bb;
			}
			if(flag.equalsIgnoreCase("PS")){
				flagName = R.drawable.ps;
			}
			if(flag.equalsIgnoreCase("HU")){
				flagName = R.drawable.hu;
			}
			if(flag.equalsIgnoreCase("BD")){
				flagName = R.drawable.bd;
			}
			if(flag.equalsIgnoreCase("TL")){
				flagName = R.drawable.tl;
			}
			if(flag.equalsIgnoreCase("PN")){
				flagName = R.drawable.pn;
			}
			if(flag.equalsIgnoreCase("FJ")){
				flagName = R.drawable.fj;
			}
			if(flag.equalsIgnoreCase("PH")){
				flagName = R.drawable.ph;
			}
			if(flag.equalsIgnoreCase("FI")){
				flagName = R.drawable.fi;
			}
			if(flag.equalsIgnoreCase("BT")){
				flagName = R.drawable.bt;
			}
			if(flag.equalsIgnoreCase("BV")){
				flagName = R.drawable.bv;
			}
			if(flag.equalsIgnoreCase("PR")){
				flagName = R.drawable.pr;
			}
			if(flag.equalsIgnoreCase("FO")){
				flagName = R.drawable.fo;
			}
			if(flag.equalsIgnoreCase("FK")){
				flagName = R.drawable.fk;
			}
			if(flag.equalsIgnoreCase("BR")){
				flagName = R.drawable.br;
			}
			if(flag.equalsIgnoreCase("FR")){
				flagName = R.drawable.fr;
			}
			if(flag.equalsIgnoreCase("GF")){
				flagName = R.drawable.gf;
			}
			if(flag.equalsIgnoreCase("PF")){
				flagName = R.drawable.pf;
			}
			if(flag.equalsIgnoreCase("TF")){
				flagName = R.drawable.tf;
			}
			if(flag.equalsIgnoreCase("BG")){
				flagName = R.drawable.bg;
			}
			if(flag.equalsIgnoreCase("BF")){
				flagName = R.drawable.bf;
			}
			if(flag.equalsIgnoreCase("BN")){
				flagName = R.drawable.bn;
			}
			if(flag.equalsIgnoreCase("BI")){
				flagName = R.drawable.bi;
			}
			if(flag.equalsIgnoreCase("HM")){
				flagName = R.drawable.hm;
			}
			if(flag.equalsIgnoreCase("VN")){
				flagName = R.drawable.vn;
			}
			if(flag.equalsIgnoreCase("BJ")){
				flagName = R.drawable.bj;
			}
			if(flag.equalsIgnoreCase("VE")){
				flagName = R.drawable.ve;
			}
			if(flag.equalsIgnoreCase("BY")){
				flagName = R.drawable.by;
			}
			if(flag.equalsIgnoreCase("BZ")){
				flagName = R.drawable.bz;
			}
			if(flag.equalsIgnoreCase("PE")){
				flagName = R.drawable.pe;
			}
			if(flag.equalsIgnoreCase("BE")){
				flagName = R.drawable.be;
			}
			if(flag.equalsIgnoreCase("PL")){
				flagName = R.drawable.pl;
			}
			if(flag.equalsIgnoreCase("BA")){
				flagName = R.drawable.ba;
			}
			if(flag.equalsIgnoreCase("BW")){
				flagName = R.drawable.bw;
			}
			if(flag.equalsIgnoreCase("BO")){
				flagName = R.drawable.bo;
			}
			if(flag.equalsIgnoreCase("PT")){
				flagName = R.drawable.pt;
			}
			if(flag.equalsIgnoreCase("HK")){
				flagName = R.drawable.hk;
			}
			if(flag.equalsIgnoreCase("HN")){
				flagName = R.drawable.hn;
			}
			if(flag.equalsIgnoreCase("MH")){
				flagName = R.drawable.mh;
			}
			if(flag.equalsIgnoreCase("MO")){
				flagName = R.drawable.mo;
			}
			if(flag.equalsIgnoreCase("MK")){
				flagName = R.drawable.mk;
			}
			if(flag.equalsIgnoreCase("MG")){
				flagName = R.drawable.mg;
			}
			if(flag.equalsIgnoreCase("YT")){
				flagName = R.drawable.yt;
			}
			if(flag.equalsIgnoreCase("MW")){
				flagName = R.drawable.mw;
			}
			if(flag.equalsIgnoreCase("ML")){
				flagName = R.drawable.ml;
			}
			if(flag.equalsIgnoreCase("MT")){
				flagName = R.drawable.mt;
			}
			if(flag.equalsIgnoreCase("MQ")){
				flagName = R.drawable.mq;
			}
			if(flag.equalsIgnoreCase("MY")){
				flagName = R.drawable.my;
			}
			if(flag.equalsIgnoreCase("IM")){
				flagName = R.drawable.im;
			}
			if(flag.equalsIgnoreCase("FM")){
				flagName = R.drawable.fm;
			}
			if(flag.equalsIgnoreCase("ZA")){
				flagName = R.drawable.za;
			}
			if(flag.equalsIgnoreCase("GS")){
				flagName = R.drawable.gs;
			}
			if(flag.equalsIgnoreCase("MM")){
				flagName = R.drawable.mm;
			}
			if(flag.equalsIgnoreCase("MX")){
				flagName = R.drawable.mx;
			}
			if(flag.equalsIgnoreCase("MU")){
				flagName = R.drawable.mu;
			}
			if(flag.equalsIgnoreCase("MR")){
				flagName = R.drawable.mr;
			}
			if(flag.equalsIgnoreCase("MZ")){
				flagName = R.drawable.mz;
			}
			if(flag.equalsIgnoreCase("MC")){
				flagName = R.drawable.mc;
			}
			if(flag.equalsIgnoreCase("MV")){
				flagName = R.drawable.mv;
			}
			if(flag.equalsIgnoreCase("MD")){
				flagName = R.drawable.md;
			}
			if(flag.equalsIgnoreCase("MA")){
				flagName = R.drawable.ma;
			}
			if(flag.equalsIgnoreCase("MN")){
				flagName = R.drawable.mn;
			}
			if(flag.equalsIgnoreCase("ME")){
				flagName = R.drawable.me;
			}
			if(flag.equalsIgnoreCase("MS")){
				flagName = R.drawable.ms;
			}
			if(flag.equalsIgnoreCase("JO")){
				flagName = R.drawable.jo;
			}
			if(flag.equalsIgnoreCase("LA")){
				flagName = R.drawable.la;
			}
			if(flag.equalsIgnoreCase("LV")){
				flagName = R.drawable.lv;
			}
			if(flag.equalsIgnoreCase("LT")){
				flagName = R.drawable.lt;
			}
			if(flag.equalsIgnoreCase("LY")){
				flagName = R.drawable.ly;
			}
			if(flag.equalsIgnoreCase("LI")){
				flagName = R.drawable.li;
			}
			if(flag.equalsIgnoreCase("LR")){
				flagName = R.drawable.lr;
			}
			if(flag.equalsIgnoreCase("RO")){
				flagName = R.drawable.ro;
			}
			if(flag.equalsIgnoreCase("LU")){
				flagName = R.drawable.lu;
			}
			if(flag.equalsIgnoreCase("RW")){
				flagName = R.drawable.rw;
			}
			if(flag.equalsIgnoreCase("LS")){
				flagName = R.drawable.ls;
			}
			if(flag.equalsIgnoreCase("LB")){
				flagName = R.drawable.lb;
			}
			if(flag.equalsIgnoreCase("RE")){
				flagName = R.drawable.re;
			}
			if(flag.equalsIgnoreCase("RU")){
				flagName = R.drawable.ru;
			}
			// Adding a code means one more if block of this form; its position in the list only
			// matters if a code is repeated.
			if(flag.equalsIgnoreCase("WF")){
				flagName = R.drawable.wf;
			}
			// Returned only after every comparison has run, so a hit on the first code costs the
			// same as a miss.
			return flagName;
		}

	}
}
