/*
 * Builds a tabbed store screen with two lists, rods (ids 0 to 4) and chum (ids 5 to 9), whose rows
 * take their name and icon from the id, and turns taps into in-app billing requests. Before a chum
 * purchase it reads a per-product count from the "preference" store and shows a locale-dependent
 * alert instead if another 100 would pass 1000. Billing results come back through the inner
 * observer. It stores a flag and count per product, shows a toast, and reports the purchase or its
 * removal to a web service, retrying up to ten times. The back key and the title button both store
 * the title scene and then finish.
 */
package com.beldavan.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.billing.BillingConsts;
import com.beldavan.billing.BillingRequestService;
import com.beldavan.billing.PurchaseObserver;
import com.beldavan.billing.ResponseHandler;
import com.beldavan.fishcollection.Analytics;
import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StoreActivity extends TabActivity implements TabHost.OnTabChangeListener{

    /** Store Layout **/
    private Resources r;                        // Layout Resources
    /**
     * Same values as the Android layout constants for wrap-content (-2) and fill-parent (-1).
     */
    public static final int WRAP_CONTENT = -2;
    public static final int FILL_PARENT = -1;
    
    /** Display Size **/
    private int disp_width;
    private int disp_height;
    
    /** Display Ratio **/
    public static final float GALAXY_WIDTH = 480;
    /**
     * Reference size of 480x800 pixels; getDisplayRatio divides the real size by these, so a
     * 720x1280 display gives ratios 1.5 and 1.6.
     */
    public static final float GALAXY_HEIGHT = 800;
    private float ratio_width;
    private float ratio_height;
    
    /**
     * Created in onCreate; its inner ListAdapter class renders both product lists.
     */
    StoreLayout layout;
    
    /***********/
    /* Tracker */
    /***********/
    public static final String TAG = "";
    
    /**
     * Created in onCreate; every button handler uses it, so none may run before onCreate.
     */
    Analytics tracker;
	
    /*************/
    /* In App Billing */
    /**************/
    private BillingRequestService mBillingService;
    /**
     * Created in initBilling and handed to the purchase observer.
     */
    private Handler mHandler;
    
    /**
     * Result codes passed to checkBuy, where they select the switch case.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    
    /**
     * Registered with ResponseHandler in initBilling, which sends billing callbacks to this
     * activity.
     */
    private PurchaseObserverImpl mPurchaseObserver;
	
	
	/**
	 * Gainning Display Size
	 */
	public void getDisplaySize(){
		// Stores the default display's size in pixels in disp_width and disp_height.
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        setDispWidth(disp.getWidth());
   	    setDispHeight(disp.getHeight());
	}
	
	/**
	 * Gainning Display Ratio 
	 */
	public void getDisplayRatio(){
		
		// Refreshes the size first so the ratios use current values; the float constants make the
		// division non-integer.
		getDisplaySize();
		
		setRatioWidth(getDispWidth() / StoreActivity.GALAXY_WIDTH);
		setRatioHeight(getDispHeight() / StoreActivity.GALAXY_HEIGHT);
		
	}
    
	
	
	 @Override
	 public void onCreate(Bundle savedInstanceState){
	    	super.onCreate(savedInstanceState);
	    	// Window features must be requested before setContentView, or Android throws.
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	setContentView(R.layout.store);
	    	
	    	
	    	// Must be set before any setStore call, because setImage loads icons through r.
	    	r = this.getResources();
	    	layout = new StoreLayout(this);
	    	
	    	List<StoreBean> store = new ArrayList<StoreBean>();
    		
	    	// Rod list: ids 0 through ROD_MAX - 1.
	    	for(int i=0; i<ProductList.ROD_MAX; i++){
    			store.add(setStore(i));
	    	}
    		
    		// ListAdapter is an inner class of StoreLayout, so it is created through the layout
    		// instance.
    		StoreLayout.ListAdapter adapter = layout.new ListAdapter(this.getApplicationContext(),store);
    		ListView rod_area = (ListView)this.findViewById(R.id.list_rod);
    		rod_area.setAdapter(adapter);
    		rod_area.setOnItemClickListener(new ClickEvent());
    		((TextView)this.findViewById(R.id.tab_sub)).setText("");
    		
    		store = new ArrayList<StoreBean>();
    		// Chum list: ids CHUM_LEVEL_1 (5) through PRODUCT_MAX - 1 (9).
    		for(int i=ProductList.CHUM_LEVEL_1; i<ProductList.PRODUCT_MAX; i++){
    			store.add(setStore(i));
	    	}
    		adapter = layout.new ListAdapter(this.getApplicationContext(),store);
    		ListView chum_area = (ListView)this.findViewById(R.id.list_chum);
    		chum_area.setAdapter(adapter);
    		// Both lists share one click handler class, which picks the product by the row's
    		// visible text and not by position.
    		chum_area.setOnItemClickListener(new ClickEvent());
    		
    		tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);
    		tracker.trackPageView("Store");
    		
    		// Billing is set up after the lists; the click handlers call mBillingService.
    		initBilling();
	    	    	
	 }
	 
	 /**
	  * Builds one row bean from the id. For an id outside 0 to 9 the name is an empty string and
	  * the image null, so only the empty name is set.
	  */
	 public StoreBean setStore(int id){
		 
 		StoreBean store = new StoreBean();
 		
 		String name = setName(id);
 		Drawable image = setImage(id);
		
		store.setId(id);
		if(name != null)
			store.setName(name); 
		if(image != null)
			store.setImage(image);
		
		return store;
		 
	 }
	 
	 
	 /**
	  * The checks are independent, but only one can match a given id, and any other id gives "".
	  * The click handlers match these exact names to choose a product id, so the two must stay in
	  * step.
	  */
	 public String setName(int id){
		 String name = "";
		 
		 if(id==0)
	    		name = "Rod Lv.1";
	    	
	    	if(id==1)
	    		name = "Rod Lv.2";
	    	
	    	if(id==2)
	    		name = "Rod Lv.3";
	    	
	    	if(id==3)
	    		name = "Rod Lv.4";
	    	
	    	if(id==4)
	    		name = "Rod Lv.5";
	    	
	    	if(id==5)
	    		name = "Chum Lv.1";
	    	
	    	if(id==6)
	    		name = "Chum Lv.2";
	    	
	    	if(id==7)
	    		name = "Chum Lv.3";
	    	
	    	if(id==8)
	    		name = "Chum Lv.4";
	    	
	    	if(id==9)
	    		name = "Chum Lv.5";
	    	
			return name;
			
	 }
	 
	 /**
	  * Uses the same id mapping as setName: 0 to 4 give rod icons and 5 to 9 give food icons. Any
	  * other id returns null.
	  */
	 public Drawable setImage(int id){
		 Drawable image = null;
		 
		 if(id==0)
	    		image = r.getDrawable(R.drawable.rod01_icon);
	    	
	    	if(id==1)
	    		image = r.getDrawable(R.drawable.rod02_icon);
	    	
	    	if(id==2)
	    		image = r.getDrawable(R.drawable.rod03_icon);
	    	
	    	if(id==3)
	    		image = r.getDrawable(R.drawable.rod04_icon);
	    	
	    	if(id==4)
	    		image = r.getDrawable(R.drawable.rod05_icon);
	    	
	    	if(id==5)
	    		image = r.getDrawable(R.drawable.food01_icon);
	    	
	    	if(id==6)
	    		image = r.getDrawable(R.drawable.food02_icon);
	    	
	    	if(id==7)
	    		image = r.getDrawable(R.drawable.food03_icon);
	    	
	    	if(id==8)
	    		image = r.getDrawable(R.drawable.food04_icon);
	    	
	    	if(id==9)
	    		image = r.getDrawable(R.drawable.food05_icon);
	    	
		 return image;
		 
	 }
	 
	 /**
	  * Clears the subtitle when the first tab becomes current; other tabs leave it unchanged.
	  */
	 public void onTabChanged(String tabId) {
	        switch(this.getTabHost().getCurrentTab()){
	        	case 0:
	        		((TextView)this.findViewById(R.id.tab_sub)).setText("");
	        		break;
	        }
	 }

		
	 public void buttonTitle(View view){
		 
		 tracker.trackEvent("Store","Click","Store_Back",1);
		 
		// commit writes synchronously, so the title scene is stored before finish runs.
		SharedPreferences pref = getSharedPreferences("preference",Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("scene", MainActivity.TITLE);
		editor.commit();
		
		this.finish();
	     
	 }
	 
	 /**
	  * Opens MoreActivity on top of the store, which stays in the back stack.
	  */
	 public void buttonMore(View v){
			
			tracker.trackEvent("Store","Click","Store_More",1);
			
			Intent intent = new Intent(this,MoreActivity.class);
			startActivity(intent);
	 
			
	 }
	 
	 /**
	  * Records an analytics event only; no purchase starts here.
	  */
	 public void buttonBuy(View v){
		
		tracker.trackEvent("Ranking","Click","Ranking_Buy",1);
			
		 
	 }
	 
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On back-key down, does the same as buttonTitle without the tracking event, then still
		// passes the event to the default handling.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					SharedPreferences pref = getSharedPreferences("preference",Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("scene", MainActivity.TITLE);
					editor.commit();
					this.finish();
					break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	 
	 /**
		 * Setter & Getter
		 */
		public void setDispWidth(int disp_width){
			this.disp_width = disp_width;
		}
		
		public int getDispWidth(){
			return disp_width;
		}
		
		public void setDispHeight(int disp_height){
			this.disp_height = disp_height;
		}
		
		public int getDispHeight(){
			return disp_height;
		}
		
		public void setRatioWidth(float ratio_width){
			this.ratio_width = ratio_width;
		}
		
		public float getRatioWidth(){
			return ratio_width;
		}
		
		public void setRatioHeight(float ratio_height){
			this.ratio_height = ratio_height;
		}
		
		public float getRatioHeight(){
			return ratio_height;
		}
	 
		class ClickEvent implements AdapterView.OnItemClickListener {
	    	
	    	@Override
	    	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
	    		// The product name is read from the tapped row's textView_status, so that view
	    		// must hold the name that setName produced.
	    		TextView textView = (TextView)view.findViewById(R.id.textView_status);
	    		String prduct = (String)textView.getText();
	    		
	    		String productId = "Failure";
		   		// 商品名から商品IDに変換
		   			
		   		if(prduct.equalsIgnoreCase("Rod Lv.1")){
		   			productId = "rod.1";
		   		}
		   		
		   		// Rods 2 to 5 go straight to billing without a count check; if doRequestPurchase
		   		// returns false, a toast is shown.
		   		if(prduct.equalsIgnoreCase("Rod Lv.2")){
		   			productId = "rod.2";
		   			if(!mBillingService.doRequestPurchase(productId, null)){
		   				Toast.makeText(getBaseContext(), "Billing Not Supported.", Toast.LENGTH_LONG).show();
		   			}
		   		} else if(prduct.equalsIgnoreCase("Rod Lv.3")){
		   			productId = "rod.3";
		   			if(!mBillingService.doRequestPurchase(productId, null)){
		   				Toast.makeText(getBaseContext(), "Billing Not Supported.", Toast.LENGTH_LONG).show();
		   			}
		   		}
		   		
		   		else if(prduct.equalsIgnoreCase("Rod Lv.4")){
		   			productId = "rod.4";
		   			if(!mBillingService.doRequestPurchase(productId, null)){
		   				Toast.makeText(getBaseContext(), "Billing Not Supported.", Toast.LENGTH_LONG).show();
		   			}
		   		}
		   		
		   		else if(prduct.equalsIgnoreCase("Rod Lv.5")){
		   			productId = "rod.5";
		   			if(!mBillingService.doRequestPurchase(productId, null)){
		   				Toast.makeText(getBaseContext(), "Billing Not Supported.", Toast.LENGTH_LONG).show();
		   			}
   				} else{
		   			
		   			// Any name not matched above ends up in this branch, Rod Lv.1 included,
		   			// keeping whatever id was already set.
		   			if(prduct.equalsIgnoreCase("Chum Lv.1")){
		   				productId = "chum.1";
		   			}
		   			
		   			if(prduct.equalsIgnoreCase("Chum Lv.2")){
		   				productId = "chum.2";
		   			}
		   			
		   			if(prduct.equalsIgnoreCase("Chum Lv.3")){
		   				productId = "chum.3";
		   			}
		   			
		   			if(prduct.equalsIgnoreCase("Chum Lv.4")){
		   				productId = "chum.4";
		   			}
		   			
		   			if(prduct.equalsIgnoreCase("Chum Lv.5")){
		   				productId = "chum.5";
		   			}
		   			
		   			try {
		   				SharedPreferences pref = getSharedPreferences("preference",Activity.MODE_PRIVATE);
		   				// The count is stored under the product id and reads as 100 when absent.
		   				// The limit allows a purchase only if count plus 100 stays at or below
		   				// 1000, so 900 passes and 901 shows the alert.
		   				int mCount = pref.getInt(productId, 100);
		   				if(mCount+100>1000){
		   					String title, text;
		   					AlertDialog.Builder diag = new AlertDialog.Builder(StoreActivity.this); 
		   					// The Japanese text is chosen only when the locale country is JP, in
		   					// any letter case.
		   					if(getCountry().equalsIgnoreCase("JP"))
		   		            {
		   						title = "注意";
		   						text = "1度に所持できる数を超えます。\n数を減らしてから、再度ご購入してください。";
		   		        	} else{
		   		        		title = "Alert";
		   		        		text = "Your purchase limit exceeded. " + "Buy again after using already purchased Chum.";
		   		        	}
		   					diag.setTitle(title);
		   					diag.setMessage(text);
		   					DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener() {
		   						public void onClick(DialogInterface dialog, int which) {
		   							// Sets the result this activity returns to its caller; the
		   							// dialog closes on OK.
		   							setResult(RESULT_OK);
		   						} // onClick
		   					}; // listner
		   					diag.setPositiveButton("OK", listner);
		   					diag.create();
		   					diag.show();
		   					
		   				} else{
		   					// Within the limit, the billing request starts.
		   					if(!mBillingService.doRequestPurchase(productId, null)){
				   				Toast.makeText(getBaseContext(), "Billing Not Supported.", Toast.LENGTH_LONG).show();
				   			}
		   				}
		   			} catch(Exception e) {
		   				String title, text;
		   				title = "Failure";
		   				text = "Connection Failure!";
		   				AlertDialog.Builder diag = new AlertDialog.Builder(StoreActivity.this); 
		   				diag.setTitle(title);
		   				diag.setMessage(text);
		   				DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener() {
		   					public void onClick(DialogInterface dialog, int which) {
		   						setResult(RESULT_OK);
		   					} // onClick
		   				}; // listner
		   				diag.setPositiveButton("OK", listner);
		   				diag.create();
		   				diag.show();
		   				
		   			}
	    		} // end - else

	    	} // end - onItemClick
	    } // end - class
		
		/**
		 * Button variant of the row handler: it maps the button label to an id and applies the
		 * count limit to every product, rods included. A label that matches nothing keeps the id
		 * "Failure".
		 */
		public void buttonProduct(View v){
	    		
	   		String prduct = (String)((Button)v).getText();
	   		
	   		// 商品タイトル変換
	   		String productId = "Failure";
	   		
	   		if(prduct.equalsIgnoreCase("Rod Lv.1")){
	   			productId = "rod.1";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Rod Lv.2")){
	   			productId = "rod.2";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Rod Lv.3")){
	   			productId = "rod.3";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Rod Lv.4")){
	   			productId = "rod.4";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Rod Lv.5")){
	   			productId = "rod.5";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Chum Lv.1")){
	   			productId = "chum.1";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Chum Lv.2")){
	   			productId = "chum.2";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Chum Lv.3")){
	   			productId = "chum.3";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Chum Lv.4")){
	   			productId = "chum.4";
	   		}
	   		
	   		if(prduct.equalsIgnoreCase("Chum Lv.5")){
	   			productId = "chum.5";
	   		}
	   		
	   		try {
	   			SharedPreferences pref = getSharedPreferences("preference",Activity.MODE_PRIVATE);
	   			int mCount = pref.getInt(productId, 1000);
	   			// A purchase goes ahead only when the stored count plus 100 is at or below 1000,
	   			// so 900 passes and 950 shows the locale alert.
	   			if(mCount+100<=1000){
	   				if(!mBillingService.doRequestPurchase(productId, null)){
	   					Toast.makeText(this.getBaseContext(), "Billing Not Supported.", Toast.LENGTH_LONG).show();
	   				}
	   			} else {
	   				if(getCountry().equalsIgnoreCase("JP"))
	   				{
	   					showDialog(StoreActivity.this, ProductList.ALERT_TITLE_JP, ProductList.ALERT_TEXT_JP);
	   				} else{
	   					showDialog(StoreActivity.this, ProductList.ALERT_TITLE_EG, ProductList.ALERT_TEXT_EG);	
	   				}
	   			}
	   			
	   		} catch(Exception e) {
	   			showDialog(StoreActivity.this, "Failure", "Connection Failure!");
	   		}
	   	} // end - buttonProduct
		
		/**
		 * One-button dialog whose OK only dismisses it; it is static, so the caller passes the
		 * context.
		 */
		private static void showDialog(Context context, String title, String text)
		{
			AlertDialog.Builder ad = new AlertDialog.Builder(context);
			ad.setTitle(title);
			ad.setMessage(text);
			ad.setPositiveButton("OK", null);
			ad.show();
		}
		
		private  String getCountry(){ 
	        // Country code of the current configuration's locale. It can be empty when the locale
	        // has no country, and then the non-JP text is used.
	        return  getResources().getConfiguration().locale.getCountry(); 
	    }
		
		/*************************************************************************************/
		/* IAB1.0 */
		/*************************************************************************************/
		public void initBilling() {
			// Create the BillingRequestService and attach to activity
			mBillingService = new BillingRequestService();
			mBillingService.setContext(StoreActivity.this);

			// Create the PurchaseObserver and attach to activity
			mHandler = new Handler();
			mPurchaseObserver = new PurchaseObserverImpl(mHandler);
			// Registering makes ResponseHandler forward billing responses to this observer, which
			// is built with mHandler.
			ResponseHandler.register(mPurchaseObserver);
		}
		
		private String getDeviceId_2(){
			// The telephony device id is the key that every web-service call sends as device_id.
			TelephonyManager tel = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			String deviceID = tel.getDeviceId();
			
			return deviceID;
		} // end - getDeviceId_2
		
		
		/**
		 * Posts device_id and reads the "list_product_id" array from the JSON object reply. On any
		 * failure it logs and returns the ids gathered so far, which may be none.
		 */
		private List<String> populateListProductId(String deviceId) {
			List<String> listId = new ArrayList<String>();
			RestWebServiceClient restClient = new RestWebServiceClient("http://203.0.113.10:8080/FishCollectionWeb/purchased_product_list.rs");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));

			String response = restClient.webPost("", nameValuePairs);
			try {
				Object json = new JSONTokener(response).nextValue();
				JSONObject jObj = (JSONObject)json;
				JSONArray arrayJson = jObj.getJSONArray("list_product_id");
				for (int i = 0; i < arrayJson.length(); i++) {
					listId.add(arrayJson.getString(i));
				}

			} catch (Exception e) {
				Log.d("Error: ", e.getMessage());
			}

			return listId;
		} // end - populateListProductId
		/**
		 * Posts device_id and product_id and returns true only when a response string arrived and
		 * status is true. status starts true, and only a parsed "status" field changes it; a null
		 * response returns false.
		 */
		private boolean insertPurchaseInfoIntoDB(String deviceId, String productId) {
			RestWebServiceClient restClient = new RestWebServiceClient("http://203.0.113.10:8080/FishCollectionWeb/purchase_insert.rs");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
			nameValuePairs.add(new BasicNameValuePair("product_id", productId));

			String response = restClient.webPost("", nameValuePairs);

			boolean status = true;
			try {
				Object json = new JSONTokener(response).nextValue();
				JSONObject jObj = (JSONObject)json;
				status = jObj.getBoolean("status");
			} catch (Exception e) {
				Log.d("Error: ", e.getMessage());
			}
			if (response != null && status == true)
				return true;
			else 
				return false;
		} // end - insertPurchaseInfoIntoDB
		
		
		/**
		 * Same request and result rule as insertPurchaseInfoIntoDB, against the delete endpoint.
		 */
		private boolean deletePurchaseInfoFromDB(String deviceId, String productId) {
			RestWebServiceClient restClient = new RestWebServiceClient("http://203.0.113.10:8080/FishCollectionWeb/purchase_delete.rs");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
			nameValuePairs.add(new BasicNameValuePair("product_id", productId));

			String response = restClient.webPost("", nameValuePairs);

			boolean status = true;
			try {
				Object json = new JSONTokener(response).nextValue();
				JSONObject jObj = (JSONObject)json;
				status = jObj.getBoolean("status");
			} catch (Exception e) {
				Log.d("Error: ", e.getMessage());
			}
			if (response != null && status == true)
				return true;
			else 
				return false;
		} // end - deletePurchaseInfoFromDB
		
		/**
		 * A {@link PurchaseObserver} is used to get callbacks when Android Market sends
		 * messages to this application so that we can update the UI.
		 */
		private class PurchaseObserverImpl extends PurchaseObserver {
		    public PurchaseObserverImpl(Handler handler) {
		        // Hands the activity and the handler to the PurchaseObserver base.
		        super(StoreActivity.this, handler);
		    } // end - PurchaseObserverImpl
		    
		    
		    /**
		     * Applies a billing result to the preferences. The product id key gets a flag, and for
		     * chum ids a count raised by 100 on success or lowered by 100, never below 0, on
		     * failure. All edits are written together by the commit at the end.
		     */
		    public void checkBuy(int result, String productId) {
		    	SharedPreferences pref = getSharedPreferences("preference",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();

				// 0=購入成功 1=購入失敗
				switch (result) {
				// 購入成功
				case SUCCESS:
					editor.putBoolean(productId, true);
					if(productId.equalsIgnoreCase("chum.1")||productId.equalsIgnoreCase("chum.2")
							||productId.equalsIgnoreCase("chum.3")||productId.equalsIgnoreCase("chum.4")
							|| productId.equalsIgnoreCase("chum.5")){
						// The count is read from the committed preferences, not the editor, so 300
						// stored becomes 400.
						int count = pref.getInt(productId, 0);
						editor.putInt(productId, count+100);	
					}
					if(getCountry().equalsIgnoreCase("JP"))
					{
						Toast.makeText(getBaseContext(), "購入が完了しました。", Toast.LENGTH_LONG).show();
					} else{
						Toast.makeText(getBaseContext(), "Your purchase process is completed!", Toast.LENGTH_LONG).show();
					}
					break;
				case FAILURE:
					// 購入失敗処理
					editor.putBoolean(productId, false); 	
					if(productId.equalsIgnoreCase("chum.1")||productId.equalsIgnoreCase("chum.2")
							||productId.equalsIgnoreCase("chum.3")||productId.equalsIgnoreCase("chum.4")
							|| productId.equalsIgnoreCase("chum.5")){
						int count = pref.getInt(productId, 0);
						// Clamped at zero: a stored 50 becomes 0, not -50.
						editor.putInt(productId, Math.max(count-100, 0));
					}
				// FAILURE falls through to here, which only breaks.
				default:
					break;
				} // end - switch

				editor.commit();
			} // end - checkBuy

		    @Override
		    public void onBillingSupported(boolean supported) {
		        Log.i("", "supported: " + supported);
		        if (!supported) {
		            Toast.makeText(getBaseContext(), "Billing Not Supported.", Toast.LENGTH_LONG).show();
		        }
		    } // end - onBillingSupported

		    @Override
		    public void onPurchaseStateChange(BillingConsts.PurchaseState purchaseState, String itemId,
		            int quantity, long purchaseTime, String developerPayload) {
		        Log.i("", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

		        if (purchaseState == BillingConsts.PurchaseState.PURCHASED) {
		        	// The purchase is recorded locally first, then reported to the server. Each
		        	// failed report sleeps 5 seconds, so ten failures mean ten tries and 50
		        	// seconds of sleep before the loop gives up.
		        	checkBuy(SUCCESS, itemId);
		        	
		        	// Add transaction to database
		        	int tries = 0;
	        		while (tries < 10) {
	            		tries++;
	            		if (insertPurchaseInfoIntoDB(getDeviceId_2(), itemId)) {
	            			break;
	        			} else {
	        				try {
								// An interrupt is ignored and the loop goes on to the next try.
								Thread.sleep(5000L);
							} catch (InterruptedException e) {
								// nothing to do here
							}
	            		}
	        		}
	            	
		        } else if (purchaseState == BillingConsts.PurchaseState.CANCELED){
		        	// Cancel and refund are both undone locally as FAILURE, then the server record
		        	// is deleted with the same retry loop.
		        	checkBuy(FAILURE, itemId);
		        	
		        	// Remove transaction from database
		        	int tries = 0;
	        		while (tries < 10) {
	            		tries++;
	            		if (deletePurchaseInfoFromDB(getDeviceId_2(), itemId)) {
	            			break;
	        			} else {
	        				try {
								Thread.sleep(5000L);
							} catch (InterruptedException e) {
								// nothing to do here
							}
	            		}
	        		}
	        		
		        } else if (purchaseState == BillingConsts.PurchaseState.REFUNDED){
		        	checkBuy(FAILURE, itemId);
		        	
		        	// Remove transaction from database
		        	int tries = 0;
	        		while (tries < 10) {
	            		tries++;
	            		if (deletePurchaseInfoFromDB(getDeviceId_2(), itemId)) {
	            			break;
	        			} else {
	        				try {
								Thread.sleep(5000L);
							} catch (InterruptedException e) {
								// nothing to do here
							}
	            		}
	        		}
	        		
		        }
		    } // end - onPurchaseStateChange

		    @Override
		    public void onRequestPurchaseResponse(BillingRequestService.RequestPurchase request,
		            BillingConsts.ResponseCode responseCode) {
		        // Only logs the request outcome; stored state changes arrive through
		        // onPurchaseStateChange.
		        Log.d("", request.mProductId + ": " + responseCode);
		        if (responseCode == BillingConsts.ResponseCode.RESULT_OK) {
		            Log.i("", "purchase was successfully sent to server");
		        } else if (responseCode == BillingConsts.ResponseCode.RESULT_USER_CANCELED) {
		            Log.i("", "user canceled purchase");
		        } else {
		            Log.i("", "purchase failed");
		        }
		    } // end - onRequestPurchaseResponse

		    @Override
		    public void onRestoreTransactionsResponse(BillingRequestService.RestoreTransactions request,
		            BillingConsts.ResponseCode responseCode) {
		        // Logs only; restored purchases, if any, also arrive through
		        // onPurchaseStateChange.
		        if (responseCode == BillingConsts.ResponseCode.RESULT_OK) {
		            Log.d("", "completed RestoreTransactions request");
		        } else {
		            Log.d("", "RestoreTransactions error: " + responseCode);
		        }
		    } // end - onRestoreTransactionsResponse

	
		}// end - private class PurchaseObserverImpl
        
}
