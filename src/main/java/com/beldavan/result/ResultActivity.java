/*
 * Shows the outcome of a fishing round from values kept in the "preference" shared preferences
 * file, and sends a new best or daily record to a web service. onCreate branches on the stored
 * "result" flag. A catch fills in the fish name, picture and size and stores a numeric fish id
 * under "fish.db", which insert reads back later. A miss swaps in the failure images and hides the
 * catch views. Each button handler, and the back key, writes the next scene number under "scene",
 * commits it and finishes, so the next screen is chosen through preferences.
 */
package com.beldavan.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.fishcollection.Analytics;
import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResultActivity extends Activity {

	 /**
	  * Created near the end of onCreate; the button handlers use it, so they rely on onCreate
	  * having finished.
	  */
	 Analytics tracker;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.result);

        SharedPreferences pref = this.getSharedPreferences("preference",
                Context.MODE_PRIVATE);

        // One editor collects every write made in onCreate; its changes reach pref only when
        // commit runs, which happens twice below.
        SharedPreferences.Editor editor = pref.edit();
        // A missing key counts as a failure, so the failure layout is the default.
        boolean result = pref.getBoolean("result", false);

        if(result){
	        String fishName = pref.getString("fish.name", "");
	        TextView name = (TextView)findViewById(R.id.textView_name);
	        ImageView image = (ImageView)findViewById(R.id.imageView_fish);

	        // Names are matched ignoring case, so "catfish" also matches, and the label gets the
	        // fixed spelling. A name that matches none of the five keeps the layout's own text and
	        // image and leaves "fish.db" as it was.
	        if(fishName.equalsIgnoreCase("Catfish")){
	        	name.setText("Catfish");
	        	image.setImageDrawable(getResources().getDrawable(R.drawable.fish05_catfish));
	        	editor.putInt("fish.db", 1);
	        }
	        if(fishName.equalsIgnoreCase("Trout")){
	        	name.setText("Trout");
	        	image.setImageDrawable(getResources().getDrawable(R.drawable.fish02_trout));
	        	editor.putInt("fish.db", 2);
	        }
	        if(fishName.equalsIgnoreCase("Crappie")){
	        	name.setText("Crappie");
	        	image.setImageDrawable(getResources().getDrawable(R.drawable.fish04_crappie));
	        	editor.putInt("fish.db", 3);
	        }
	        if(fishName.equalsIgnoreCase("Bluegill")){
	        	name.setText("Bluegill");
	        	image.setImageDrawable(getResources().getDrawable(R.drawable.fish03_bluegill));
	        	editor.putInt("fish.db", 4);
	        }
	        if(fishName.equalsIgnoreCase("BlackBass")){
	        	name.setText("BlackBass");
	        	image.setImageDrawable(getResources().getDrawable(R.drawable.fish01_bass));
	        	editor.putInt("fish.db", 5);
	        }
	        // This commit must come before insert runs, because insert reads "fish.db" back from
	        // pref and not from this editor.
	        editor.commit();

	        TextView size = (TextView)findViewById(R.id.textView_size);
	        float fishSize =  pref.getFloat("fish.size", 0f);
	        // Float concatenation, so 32.5 shows as "32.5cm" and a missing value as "0.0cm".
	        size.setText(fishSize + "cm");

	        boolean record = pref.getBoolean("best.flag", false);
	        boolean daily = pref.getBoolean("daily.flag", false);
	        TextView score = (TextView)findViewById(R.id.textView_score);
	        score.setText("");
	        // A new best record wins: if both flags are set, only the best record is sent and
	        // "daily.flag" stays set. Each flag is cleared in the editor but saved only by the
	        // last commit, after insert has started.
	        if(record == true){
	        	editor.putBoolean("best.flag", false);
	        	insert(0);//0-Best 1-Daily
	        	score.setText("NewRecord!");
	        } else if (daily == true){
	        	editor.putBoolean("daily.flag", false);
	        	insert(1);//0-Best 1-Daily
	        	score.setText("Today's NewRecord!");
	        }
        } else { //failure
	        // Failure path: replaces the result and background images and hides the four catch
	        // views, leaving "fish.db" and the record flags untouched.
	        ImageView resultImage = (ImageView)findViewById(R.id.imageView_result);
	        resultImage.setImageDrawable(getResources().getDrawable(R.drawable.failure));
	        ImageView back = (ImageView)findViewById(R.id.imageView_bg);
	        back.setImageDrawable(getResources().getDrawable(R.drawable.bg_failure));

	        ImageView fish = (ImageView)findViewById(R.id.imageView_fish);
	        fish.setVisibility(View.INVISIBLE);

	        TextView name = (TextView)findViewById(R.id.textView_name);
	        name.setVisibility(View.INVISIBLE);

	        TextView size = (TextView)findViewById(R.id.textView_size);
	        size.setVisibility(View.INVISIBLE);

	        TextView score = (TextView)findViewById(R.id.textView_score);
	        score.setVisibility(View.INVISIBLE);
        }

        //Analytics
        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);

        // the page view is tracked once, when the screen stays
        int scene = pref.getInt("scene", MainActivity.RESULT);
        // A stored scene other than RESULT closes the screen at once, but by then the display and
        // any record upload above have already run; a missing key defaults to RESULT and keeps the
        // screen open.
        if(scene != MainActivity.RESULT){
	        finish();
        } else {
        	tracker.trackPageView("Result");
        }
		// Saves the cleared record flags; "fish.db" was saved earlier.
		editor.commit();
	}

	/**
	 * Builds a form post of user name, score, fish id, country and device id, and sends it on a
	 * new thread so onCreate does not wait on the network. Mode 0 sends "score0", read as a long
	 * and cast to int; mode 1 sends the int "daily.record"; any other mode falls back to "score0".
	 * Missing values go out as "NoData" and "-1".
	 */
	public void insert(int mode){ //1-daily 0-best
	    TelephonyManager tel = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

	    SharedPreferences pref = this.getSharedPreferences("preference",
              Context.MODE_PRIVATE);
	    String name = pref.getString("name","NoData");
	    String record = String.valueOf((int)pref.getLong("score0", -1));
	    if(mode==0)
	    	record = String.valueOf((int)pref.getLong("score0", -1));
	    if(mode==1)
	    	record = String.valueOf(pref.getInt("daily.record", -1));

        // The client is bound to this endpoint, and webPost below is called with an empty extra
        // path.
        final String URL = "http://203.0.113.10:8080/FishCollectionWeb/submit_point.rs";
        final RestWebServiceClient restClient = new RestWebServiceClient(URL);

        // Fish id sent to the server, taken from the stored "fish.db" value
        String fishId = "1";

        // Stored ids 1 to 5 become the same digits as text; any other stored value, or none, gives
        // "1".
        if(pref.getInt("fish.db", 1)==1)
        	fishId = "1";
        if(pref.getInt("fish.db", 1)==2)
        	fishId = "2";
        if(pref.getInt("fish.db", 1)==3)
        	fishId = "3";
        if(pref.getInt("fish.db", 1)==4)
        	fishId = "4";
        if(pref.getInt("fish.db", 1)==5)
        	fishId = "5";

        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("user_name", name)); // User id
    	nameValuePairs.add(new BasicNameValuePair("user_point", record)); // score
    	nameValuePairs.add(new BasicNameValuePair("fish_id", fishId));
    	// getCountry returns an empty string when the locale has no region.
    	nameValuePairs.add(new BasicNameValuePair("country_code", this.getResources().getConfiguration().locale.getCountry()));  // country (ISO 3166-1 alpha-2)
    	nameValuePairs.add(new BasicNameValuePair("device_id", tel.getDeviceId())); //device_id(imei)

    	// the record is sent off the UI thread; webPost gives null when it fails
    	new Thread(new Runnable() {
    		public void run() {
    			if (restClient.webPost("", nameValuePairs) == null) {
    				runOnUiThread(new Runnable() {
    					public void run() {
    						// Dialogs must be built on the UI thread, hence runOnUiThread;
    						// isFinishing skips the dialog when the screen is already closing, for
    						// example after a button has finished it.
    						if (!isFinishing()) showDialog("Failure", "Transmission failure");
    					}
    				});
    			}
    		}
    	}).start();
	}

	public void onResume() {
        super.onResume();
	}

	/**
	 * Each of the four button handlers logs a click, stores its target scene and commits before
	 * finish, so the value is saved before the activity goes away.
	 */
	public void buttonTitle(View v){ //リトライ，タイトル
    	tracker.trackEvent("Result", "Click", "Result_Title", 1);
    	SharedPreferences pref = this.getSharedPreferences("preference",
                Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = pref.edit();
      editor.putInt("scene", MainActivity.TITLE);
      editor.commit();
      finish();
    }
	/**
	 * Same pattern, with STAGE as the next scene.
	 */
	public void buttonRetry(View v){ //リトライ，タイトル
    	tracker.trackEvent("Result", "Click", "Result_Retry", 1);
	    SharedPreferences pref = this.getSharedPreferences("preference",
                Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = pref.edit();
      editor.putInt("scene", MainActivity.STAGE);
      editor.commit();
      finish();
    }

	/**
	 * Same pattern, with RANKING as the next scene.
	 */
	public void buttonRank(View v){ //リトライ，ランキング
    	tracker.trackEvent("Result", "Click", "Result_Rank", 1);
    	SharedPreferences pref = this.getSharedPreferences("preference",
                Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = pref.edit();
      editor.putInt("scene", MainActivity.RANKING);
      editor.commit();
      finish();
    }

	/**
	 * Same pattern, with STORE as the next scene.
	 */
	public void buttonShop(View v){ //ショップへ
    	tracker.trackEvent("Result", "Click", "Result_Shop", 1);
	    SharedPreferences pref = this.getSharedPreferences("preference",
                Context.MODE_PRIVATE);

      SharedPreferences.Editor editor = pref.edit();
      editor.putInt("scene", MainActivity.STORE);
      editor.commit();
      finish();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
    	switch(event.getAction()){
    	case KeyEvent.ACTION_DOWN:
    		switch(event.getKeyCode()){
    		// The back key's down event works like the title button but logs no analytics event;
    		// the key still reaches the default handling afterwards.
    		case KeyEvent.KEYCODE_BACK:
    			SharedPreferences pref = this.getSharedPreferences("preference",
    	                Context.MODE_PRIVATE);

    	        SharedPreferences.Editor editor = pref.edit();
    	        editor.putInt("scene", MainActivity.TITLE);
    	        editor.commit();
    	        finish();
    			break;
    		}
    		break;
    	}
    	return super.dispatchKeyEvent(event);
    }

	public void onDestroy() {
      super.onDestroy();
  }

  /**
   * A plain message box whose single OK button only dismisses it; this overload takes strings and
   * is separate from Activity's numbered-dialog showDialog.
   */
  public void showDialog(String title, String text){
      AlertDialog.Builder ad = new AlertDialog.Builder(this);
      ad.setTitle(title);
      ad.setMessage(text);
      ad.setPositiveButton("OK", null);
      ad.show();
  }
}
