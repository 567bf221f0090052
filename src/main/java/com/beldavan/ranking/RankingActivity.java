/*
 * Shows three tabbed score lists: a private list built in onCreate from up to 100 scores saved in
 * the "preference" SharedPreferences, and domestic and world lists fetched from a ranking web
 * service. An interval button, or a switch to tab 1 or 2, stores the interval in category, shows
 * the shared progress dialog and starts a worker thread. That thread waits one second, calls
 * request() and posts the JSON text to handler. On the UI thread, handler runs loadAction, which
 * writes the user's ordinal rank into tab_sub and fills the current tab's list, then closes the
 * dialog. Scores are divided by 1000 before display, and both Back paths save the TITLE scene
 * before finishing.
 */
package com.beldavan.ranking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldavan.android.common.database.model.UserPointDto;
import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.fishcollection.Analytics;
import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements Runnable itself, so each load's worker thread runs this activity's run();
 * onTabChanged reads the interval radio group to reload the server tabs.
 */
public class RankingActivity extends TabActivity  implements TabHost.OnTabChangeListener,Runnable{

	/**
	 * Every list adapter here is created as an inner ListAdapter of this object.
	 */
	RankingLayout layout;
	
	private int disp_width;
	
	private int disp_height;
	
	/**
	 * Display size divided by the 480 x 800 reference, set by getDisplayRatio; for example, a 720
	 * x 1280 display gives 1.5 and 1.6.
	 */
	private float ratio_width;
	
	private float ratio_height;
	
	/**
	 * Appended to every score text after the number, trailing spaces included.
	 */
	public static final String SCORE_UNIT = " cm      ";

	public static final float GALAXY_WIDTH = 480f;
	
	public static final float GALAXY_HEIGHT = 800f;

	public static final int FILL_PARENT = ViewGroup.LayoutParams.FILL_PARENT;

	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	
	
	/**
	 * getCountry overwrites this cache on every call, using the locale or "world".
	 */
	private String country = "";
	/**
	 * Interval sent to the server; it is written on the UI thread before the worker starts, and
	 * request() reads it on the worker thread.
	 */
	private String category;
	/**
	 * Static, so every instance of this activity shares one dialog slot; setWait, handler and
	 * onDestroy are its only writers.
	 */
	private static ProgressDialog waitDialog;
	/**
	 * Holds only the latest worker; an earlier thread is not stopped and still posts its result.
	 */
	private Thread thread;
	/** analytics init */
	Analytics tracker;
	
	 public void getDisplaySize() {
		 
		 Display disp;
		 
		 WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		 
		 disp = wm.getDefaultDisplay();
			 
		 setDispWidth(disp.getWidth());
		 setDispHeight(disp.getHeight());
	}
	
	/**
	 * Needs the WindowManager, so it reads the live display each time; each ratio is the pixel
	 * size divided as a float by the reference size.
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
    	
    	// requestWindowFeature must come before setContentView, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Window window = getWindow();
    	window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
       	// Seeds country from the locale; getCountry later recomputes it from the current tab.
       	setCountry(); //country
    	setContentView(R.layout.ranking);
    	
    	layout = new RankingLayout(this);
    	
    	List<RankingBean> ranking_area = new ArrayList<RankingBean>();
    	
    	// private ListView
    	ListView list_area = (ListView) findViewById(R.id.list_private);
    	
    	SharedPreferences pref = getSharedPreferences("preference", MODE_PRIVATE);
    	String fishId;
    	float sc;
    	int num = 0;
    	
    	// Scores are read as score0, score1 and so on, stopping at the first missing one, so a gap
    	// ends the list; at most 100 are read.
    	for (int i = 0; i < 100; i++) {
    		// -1 is the default for an absent key, so a missing score stops the loop here.
    		if ((int)pref.getLong("score"+i, -1)==-1) break;

    		fishId = "";
    		
    		// If the key holds a value of another type, getString throws and the row keeps an
    		// empty fish id.
    		try {
    			fishId = pref.getString("fish.rank"+i, "");
    		} catch (Exception e) {
			}
    		
    		sc = pref.getLong("score"+i, -1);
    		// Stored scores are thousandths: 1500 becomes 1.5, shown as "   1.5 cm      ".
    		sc = (float) (sc * 0.001);
    		num++;
    		// Private rows carry no name and an empty date, so setRanking leaves their date unset.
    		ranking_area.add(setRanking(num + "   ", "   " +String.valueOf(sc)+ SCORE_UNIT, "", "", fishId, getCountry()));
    	}
    	RankingLayout.ListAdapter adapter_area = layout.new ListAdapter(getApplicationContext(), ranking_area);
		if(list_area != null){
			list_area.setAdapter(adapter_area);
		}
    	// The rank text belongs to the server tabs, so it starts empty.
    	TextView tab_sub = (TextView) findViewById(R.id.tab_sub);
		tab_sub.setText("");
		
		/** analytics init */
		tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
		tracker.trackPageView("Ranking");
		
       }
    
    /**
    * Loads the ranking for the given interval
    * (today, weekly, monthly, all).
    */
    private void populateRankingData(String category){
    	this.category = category;
    	setWait();
    }
    
    /**
     * Shows a progress dialog and loads the ranking after a short delay.
     */
    private void setWait() {
    	// a load started within the second of another closes that one's dialog
    	if (RankingActivity.this.waitDialog != null) {
    		RankingActivity.this.waitDialog.dismiss();
    	}
        RankingActivity.this.waitDialog =
            new ProgressDialog(this);
        RankingActivity.this.waitDialog
        	.setMessage("Loading...");
        RankingActivity.this.waitDialog
        	.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        RankingActivity.this.waitDialog
        	.show();
        
		// A new thread for each load; its run() is this activity's run().
		thread = new Thread(this);
		thread.start();
    }
    
    @Override
	public void run() {
		try{
			// Delay before the request; an interrupt only cuts it short.
			Thread.sleep(1000);
		}catch(InterruptedException e){

		}
		// the server is asked here, off the UI thread; the handler shows its answer
		handler.sendMessage(handler.obtainMessage(0, request()));
	}
		
	// shows the ranking on the UI thread and closes the progress dialog
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// after Back there is nothing to show: onDestroy has closed the dialog
			if (isFinishing()) return;
			// msg.obj is the string that request() returned, which may be null.
			loadAction((String) msg.obj);
			
			// the first of two loads started within a second closes the dialog for both
			if (RankingActivity.this.waitDialog != null) {
	        	RankingActivity.this.waitDialog.dismiss();
	        	RankingActivity.this.waitDialog = null;
			}
		}
	};
    
    /** Asks the server for the ranking; null with no name, or when it fails */
    private String request(){
    	TelephonyManager tel = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    	SharedPreferences pref = getSharedPreferences("preference", MODE_PRIVATE);

		String name = pref.getString("name", "");
		
		// Without a saved user name no request is made; loadAction makes the same check, so this
		// null is never parsed.
		if (name.length()==0) return null;
		
   		RestWebServiceClient restClient = new RestWebServiceClient("http://203.0.113.10:8080/FishCollectionWeb/get_ranking.rs");
		
   		Map<String, String> params = new HashMap<String, String>();
   		params.put("category", category);
   		// getCountry reads the current tab, so the World tab sends "world" and the others send the
   		// locale country.
   		params.put("country_code", getCountry());
   		params.put("user_name", name);
   		params.put("device_id", tel.getDeviceId());
		
		// Issues a GET with the four values as parameters; its result goes straight to handler.
		return restClient.webGet("", params);
    }

    /** Load data from server: shows the response that request gave */
    private void loadAction(String response){
    	SharedPreferences pref = getSharedPreferences("preference", MODE_PRIVATE);

		String name = pref.getString("name", "");
		
		// Mirrors request(): with no name the response is null, and this returns without changing
		// the lists or showing a failure dialog.
		if (name.length()==0) return;
		
    	try {
			// Any exception from here down is caught at the end and shown as a Connection Failure
			// dialog, including a null or malformed response or a missing "self_rank" or
			// "list_rank" key.
			JSONObject jObj = (JSONObject) new JSONTokener(response).nextValue();

			int userRank = jObj.getInt("self_rank");
			
			JSONArray arrayJson = jObj.getJSONArray("list_rank");
			
			UserPointDto user;
			List<UserPointDto> list = new ArrayList<UserPointDto>();
			for (int i = 0; i < arrayJson.length(); ++i) {
				JSONObject obj = arrayJson.getJSONObject(i);
				// Each array item is turned back into text and mapped onto UserPointDto by Gson,
				// field by field.
				user = new Gson().fromJson(obj.toString(), UserPointDto.class);
				list.add(user);
			}

			TextView tab_sub = (TextView) findViewById(R.id.tab_sub);
			// Starts with "th" and replaces it for endings 1, 2 and 3 except 11, 12 and 13: 21
			// gives "21st", 11 stays "11th", 103 gives "103rd".
			if (userRank != -1) {
				tab_sub.setText(userRank + "th");
				if (userRank % 10 == 1 && userRank % 100 != 11) tab_sub.setText(userRank + "st");
				if (userRank % 10 == 2 && userRank % 100 != 12) tab_sub.setText(userRank + "nd");
				if (userRank % 10 == 3 && userRank % 100 != 13) tab_sub.setText(userRank + "rd");
			}

			// A rank of -1 from the server means no rank, shown as empty text.
			if (userRank == -1) {
				tab_sub.setText("");
			}
				
	    	List<RankingBean> ranking_area = new ArrayList<RankingBean>();
	    	
	    	// private ListView
	    	ListView list_area = null;
	    	// The list follows the tab that is current when the answer arrives; on tab 0 no list
	    	// is chosen and the rows are dropped.
	    	switch(getTabHost().getCurrentTab()){
	    	case 1: //Domestic
	    		list_area = (ListView) findViewById(R.id.list_domestic);
	    		break;
	    	case 2: //World
	    		list_area = (ListView) findViewById(R.id.list_world);
				break;
	    	}
	    	
	    	float sc;
	    	int num = 0;
	    	
	    	for (UserPointDto userPointDto : list) {
	    		num++;
	    		sc = userPointDto.getUserPoint();
	    		// Server points get the same thousandths scaling as the stored scores.
	    		sc = (float) (sc * 0.001);
	    		// The rank label is the row's position in list_rank, counting from 1.
	    		ranking_area.add(setRanking(num + "   ", "   " +String.valueOf(sc)+ SCORE_UNIT, userPointDto.getUserName(), userPointDto.getInsertTime(), userPointDto.getFishId() + "", userPointDto.getCountryCode()));
	    	}

	    	RankingLayout.ListAdapter adapter_area = layout.new ListAdapter(getApplicationContext(), ranking_area);
			if(list_area != null){
				list_area.setAdapter(adapter_area);
			}
        	
    	} catch (Exception e) {
			showDialog(this, "Failure", "Connection Failure!");
		}
    }
    
    /**
     * <p>ListView </p>
     * @param number rank label
     * @param time score text
     * @param name user name
     * @param date date as yyyy-MM-dd
     * @param fishId fish id
     * @param country country code
     * @return RankingBean
     */
    public RankingBean setRanking(String number, String time, String name, String date, String fishId, String country){
    	
    	// Builds one row; number and time arrive already formatted by the callers.
    	RankingBean ranking = new RankingBean();
    	
    	ranking.setNumber(number);
    	ranking.setTime(time);
    	ranking.setName(name);
    	SimpleDateFormat format_receive = new SimpleDateFormat("yyyy-MM-dd");
    	SimpleDateFormat format_update = new SimpleDateFormat("yyyy-MM-dd");
    	try {
			// The date is parsed and formatted in the same pattern; text that fails to parse, such
			// as the empty date of private rows, leaves the date unset.
			Date date_receive = format_receive.parse(date);
			ranking.setDate(format_update.format(date_receive));
		} catch (ParseException e) {
		}
    	ranking.setCountry(country);
    	ranking.setFishId(fishId);

    	// Ids "1" to "5" become "fish.1" to "fish.5"; any other id, including values read from
    	// stored "fish.rank" keys, passes through unchanged.
    	if(fishId.equalsIgnoreCase("1"))
    		ranking.setFishId("fish.1");

    	if(fishId.equalsIgnoreCase("2"))
    		ranking.setFishId("fish.2");

    	if(fishId.equalsIgnoreCase("3"))
    		ranking.setFishId("fish.3");

    	if(fishId.equalsIgnoreCase("4"))
    		ranking.setFishId("fish.4");

    	if(fishId.equalsIgnoreCase("5"))
    		ranking.setFishId("fish.5");
    	
    	return ranking;
    }
    
    /**
     * <p>show dialog</p>
     */
    private static void showDialog(Context context, String title, String text) {
        // The static form takes the context explicitly; loadAction passes this activity.
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setTitle(title);
        ad.setMessage(text);
        ad.setPositiveButton("OK", null);
        ad.show();
    }
    
    public void showDialog(String title, String text) {
    	AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(title);
        ad.setMessage(text);
        ad.setPositiveButton("OK", null);
        ad.show();
    }

	/**
    * <p> get Country </p>
    * @return country
    */
    private String getCountry(){
    	country = getResources().getConfiguration().locale.getCountry();
		// The first assignment above is kept only for a tab index outside 0 to 2; tab 2 becomes
		// "world" and tabs 0 and 1 the locale country.
		switch(getTabHost().getCurrentTab()){
		
		case 0: //Private
			country = getResources().getConfiguration().locale.getCountry();
			break;
			
		case 1: //Domestic
			country = getResources().getConfiguration().locale.getCountry();
			break;

		case 2: //World
			country = "world";
			break;
    	}
		return country;
    }

	/** Daily Button */
	public void radioDaily(View v) {
		// All four interval buttons do nothing on the private tab, whose list comes from local
		// scores; on the other tabs they reload for their interval.
		switch (getTabHost().getCurrentTab()) {
		case 0: //Private
			break;
		case 1: //Domestic
		case 2: //World
			populateRankingData("today");
			break;
		}
	}
	
	/** Weekly Button */
	public void radioWeekly(View v) {
		switch (getTabHost().getCurrentTab()) {
		case 0: //Private
			break;
		case 1: //Domestic
		case 2: //World
			populateRankingData("weekly");
			break;
		}
	}
	
	/** Monthly Button */
	public void radioMonthly(View v) {
		switch (getTabHost().getCurrentTab()) {
		case 0: //Private
			break;
		case 1: //Domestic
		case 2: //World
			populateRankingData("monthly");
			break;
		}
	}
	
	/** All Button */
	public void radioAll(View v){
		switch (getTabHost().getCurrentTab()) {
		case 0: //Private
			break;
		case 1: //Domestic
		case 2: //World
			populateRankingData("all");
			break;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		RadioGroup radioGroup_interval = (RadioGroup) findViewById(R.id.radioGroup_interval);
		// Finds the interval button that is checked, so a tab switch keeps the chosen interval.
		RadioButton radioButton = (RadioButton)findViewById(radioGroup_interval.getCheckedRadioButtonId());
		
		String interval = "";
	   	 // An id that matches none of the four buttons leaves interval empty, and that empty text
	   	 // is still sent as the category.
	   	 switch(radioButton.getId()){
		   	case R.id.radioButton_daily:
					interval = "today";
					break;
		   	case R.id.radioButton_weekly:
					interval = "weekly";
					break;
		   	case R.id.radioButton_monthly:
					interval = "monthly";
					break;
		   	case R.id.radioButton_all:
					interval = "all";
					break;
	   	}


		switch(getTabHost().getCurrentTab()){
		case 0: //Private
			// The private tab clears the rank text instead of loading.
			TextView tab_sub = (TextView) findViewById(R.id.tab_sub);
			tab_sub.setText("");
			break;
		case 1: //Domestic
			populateRankingData(interval);
			break;
		case 2: //World
			populateRankingData(interval);
			break;
		}
	}

	/** Back Button */
	public void buttonBack(View v) {
		tracker.trackEvent("Ranking", "Click", "Ranking_Back", 1);

		SharedPreferences pref;
		SharedPreferences.Editor editor;
		
		pref = getSharedPreferences("preference",
				Activity.MODE_PRIVATE);
		editor = pref.edit();
		// Sets scene to TITLE before finishing; dispatchKeyEvent repeats these steps for the
		// hardware Back key.
		editor.putInt("scene", MainActivity.TITLE);
		editor.commit();
		finish();
	}
	/** More Button */
	public void buttonMore(View v) {
		tracker.trackEvent("Ranking", "Click", "Ranking_More", 1);
		
		Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
	}
	/** Buy Button */
	public void buttonBuy(View v) {
		// Records the click only; nothing else happens.
		tracker.trackEvent("Ranking", "Click", "Ranking_Buy", 1);
	}
	
	/** Keyboard Back */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Acts only on the key-down of Back; the event still goes on to super afterwards.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			switch (e.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				SharedPreferences pref;
				SharedPreferences.Editor editor;
				
				pref = getSharedPreferences("preference",
						Activity.MODE_PRIVATE);
				editor = pref.edit();
				editor.putInt("scene", MainActivity.TITLE);
				editor.commit();
				finish();
			}
		}
		return super.dispatchKeyEvent(e);
	}

	/** A load still pending closes its dialog with the screen */
	@Override
	protected void onDestroy() {
		// Closing the dialog here works with handler's isFinishing check, so a late answer neither
		// updates the lists nor leaves a dialog open.
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		super.onDestroy();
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
	
	public void setCountry() {
		// Country code of the current locale, as used by getCountry for tabs 0 and 1.
		country = getResources().getConfiguration().locale.getCountry();
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
}
