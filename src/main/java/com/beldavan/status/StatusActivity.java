/*
 * Shows the player's fishing rods and chum as two tabbed lists and lets a tap on a row make that
 * item the current one. onCreate builds a StatusLayout, which scales the views and creates the
 * tabs, then fills both lists through setStatus and shows the current rod and chum from the
 * "preference" SharedPreferences file. Items are identified by their label text, so setName, the
 * header code in onCreate and ClickEvent must all build exactly the same strings. Leaving through
 * the back button or the Back key stores the title scene in preferences before the screen
 * finishes.
 */
package com.beldavan.status;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldavan.fishcollection.Analytics;
import com.beldavan.fishcollection.MainActivity;
import com.beldavan.fishcollection.R;
import com.beldavan.more.MoreActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * StatusLayout registers this activity as the TabHost's tab-change listener.
 */
public class StatusActivity extends TabActivity implements TabHost.OnTabChangeListener {

	/**
	 * Created in onCreate; the button handlers use it, so they depend on onCreate having run.
	 */
	Analytics tracker;
	/**
	 * Also serves as the enclosing instance needed to create the inner ListAdapter.
	 */
	StatusLayout layout;

	//表示関連
    private int disp_width;
    private int disp_height;
    /**
     * Screen size divided by the 480×800 reference size; a 720×1280 display gives 1.5 and 1.6.
     * StatusLayout multiplies its design coordinates by these.
     */
    private float ratio_width;
    private float ratio_height;
    
    //定数
	public static final int FILL_PARENT = ViewGroup.LayoutParams.FILL_PARENT;
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Reference screen size in which StatusLayout's position and size constants are written.
     */
    public static final float GALAXY_WIDTH = 480;
    public static final float GALAXY_HEIGHT = 800;

	/**
	 * Assigned in onCreate before any setStatus call, because setImage reads drawables from it.
	 */
	private Resources r;

	//ディスプレイサイズと表示比率を求めるメソッド
    public void getDisplaySize(){
    	// Stores the default display's pixel size in disp_width and disp_height.
    	WindowManager wm = (WindowManager)this.getSystemService(WINDOW_SERVICE);
    	Display disp = wm.getDefaultDisplay();
		setDispWidth(disp.getWidth());
		setDispHeight(disp.getHeight());
	}
	/**
	 * Refreshes the size first, so the ratios never use old dimensions; the int width divided by a
	 * float constant gives a float, e.g. 720 / 480 = 1.5.
	 */
	public void getDisplayRatio(){
		getDisplaySize();
		setRatioWidth(getDispWidth()/GALAXY_WIDTH);
		setRatioHeight(getDispHeight()/GALAXY_HEIGHT);
	}

	//初期処理
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        //タイトルバーを消して全画面表示にする
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window settings come before setContentView; Android rejects requestWindowFeature
        // once content has been added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//レイアウト設定（レイアウトの設定をする）
		setContentView(R.layout.status);

		r = getResources();
		// StatusLayout looks up views from the content set above and computes the display ratios,
		// so it must be built after setContentView; it also inflates the tab content before the
		// list lookups below.
		layout = new StatusLayout(StatusActivity.this);


		// 釣竿のリストを作成
		int i;

		List<StatusBean> rodStore = new ArrayList<StatusBean>();
		// Ids 0 to 4 are rod levels 1 to 5; setName and setImage map each id to its label and
		// icon.
		for(i=0; i < 5; i++){
			rodStore.add(setStatus(i));
		}
		// ListAdapter is an inner class of StatusLayout, hence the layout.new form.
		StatusLayout.ListAdapter adapter =  layout.new ListAdapter(getApplicationContext(), rodStore);
		// リストビューにアイテムを表示
		ListView rod_area = (ListView)findViewById(R.id.list_rod);
		rod_area.setAdapter(adapter);
		// Each list gets its own ClickEvent; taps are resolved by the row's label text, not by
		// position.
		rod_area.setOnItemClickListener( new ClickEvent());

		TextView tab_sub = (TextView)findViewById(R.id.tab_sub);
		// Starts empty, the same state onTabChanged restores when the first tab is shown.
		tab_sub.setText("");

		List<StatusBean> chumStore = new ArrayList<StatusBean>();
		// Ids 5 to 9 are chum levels 1 to 5.
		for(i=5; i < 10; i++){
			chumStore.add(setStatus(i));
		}
		StatusLayout.ListAdapter adapter1 =  layout.new ListAdapter(getApplicationContext(), chumStore);
		// リストビューにアイテムを表示
		ListView chum_area = (ListView)findViewById(R.id.list_chum);
		chum_area.setAdapter(adapter1);
		chum_area.setOnItemClickListener( new ClickEvent());


		//解析用設定
        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),StatusActivity.this);
        tracker.trackPageView("Status");


		//SaveDataを取得する
		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// A current chum among chum.2 to chum.5 whose count is 0 or less is reset to chum.1.
		String usedChum = pref.getString("chum.current", "chum.1");
		if (pref.getInt("chum.2", 0) <= 0 && usedChum.equalsIgnoreCase("chum.2")){
			editor.putString("chum.current", "chum.1");
		}
		if (pref.getInt("chum.3", 0) <= 0 && usedChum.equalsIgnoreCase("chum.3")){
			editor.putString("chum.current", "chum.1");
		}
		if (pref.getInt("chum.4", 0) <= 0 && usedChum.equalsIgnoreCase("chum.4")){
			editor.putString("chum.current", "chum.1");
		}
		if (pref.getInt("chum.5", 0) <= 0 && usedChum.equalsIgnoreCase("chum.5")){
			editor.putString("chum.current", "chum.1");
		}
		// Committed before chum.current is read again below, so the header never shows a chum with
		// no stock: a current "chum.3" whose count is 0 is displayed as Chum Lv.1.
		editor.commit();

		//現在使用中のrodとchumの取得
		String cRod = pref.getString("rod.current", "rod.1");
		// Absent keys fall back to level 1 of each, which needs no purchase flag.
		String cChum = pref.getString("chum.current", "chum.1");

		ImageView currentRod = (ImageView)findViewById(R.id.imageView_currentRod);
		TextView currentRodText = (TextView)findViewById(R.id.textView_currentRod);
		ImageView currentChum = (ImageView)findViewById(R.id.imageView_currentChum);
		TextView currentChumText = (TextView)findViewById(R.id.textView_currentChum);

		// If the stored value matches none of rod.1 to rod.5, the header views keep what the
		// layout defines.
		if ("rod.1".equalsIgnoreCase(cRod)){
			currentRod.setImageDrawable(r.getDrawable(R.drawable.rod01_icon));
			currentRodText.setText("Rod Lv.1");
		}
		if ("rod.2".equalsIgnoreCase(cRod)){
			currentRod.setImageDrawable(r.getDrawable(R.drawable.rod02_icon));
			// A selected rod is still labelled as not purchased when its rod.N flag is false,
			// which is also the default.
			if(pref.getBoolean("rod.2", false)){
				currentRodText.setText("Rod Lv.2");
			}else{
				currentRodText.setText("Rod Lv.2 Not yet purchased");
			}
		}
		if ("rod.3".equalsIgnoreCase(cRod)){
			currentRod.setImageDrawable(r.getDrawable(R.drawable.rod03_icon));
			if(pref.getBoolean("rod.3", false)){
				currentRodText.setText("Rod Lv.3");
			}else{
				currentRodText.setText("Rod Lv.3 Not yet purchased");
			}
		}
		if ("rod.4".equalsIgnoreCase(cRod)){
			currentRod.setImageDrawable(r.getDrawable(R.drawable.rod04_icon));
			if(pref.getBoolean("rod.4", false)){
				currentRodText.setText("Rod Lv.4");
			}else{
				currentRodText.setText("Rod Lv.4 Not yet purchased");
			}
		}
		if ("rod.5".equalsIgnoreCase(cRod)){
			currentRod.setImageDrawable(r.getDrawable(R.drawable.rod05_icon));
			if(pref.getBoolean("rod.5", false)){
				currentRodText.setText("Rod Lv.5");
			}else{
				currentRodText.setText("Rod Lv.5 Not yet purchased");
			}
		}
		if ("chum.1".equalsIgnoreCase(cChum)){
			currentChum.setImageDrawable(r.getDrawable(R.drawable.food01_icon));
			// Level-1 chum is shown as unlimited and has no count key.
			currentChumText.setText("Chum Lv.1 × ∞");
		}
		if ("chum.2".equalsIgnoreCase(cChum)){
			currentChum.setImageDrawable(r.getDrawable(R.drawable.food02_icon));
			// With chum.2 = 7 the header reads "Chum Lv.2 × 7".
			currentChumText.setText("Chum Lv.2 × "+ pref.getInt("chum.2", 0));
		}
		if ("chum.3".equalsIgnoreCase(cChum)){
			currentChum.setImageDrawable(r.getDrawable(R.drawable.food03_icon));
			currentChumText.setText("Chum Lv.3 × "+ pref.getInt("chum.3", 0));
		}
		if ("chum.4".equalsIgnoreCase(cChum)){
			currentChum.setImageDrawable(r.getDrawable(R.drawable.food04_icon));
			currentChumText.setText("Chum Lv.4 × "+ pref.getInt("chum.4", 0));
		}
		if ("chum.5".equalsIgnoreCase(cChum)){
			currentChum.setImageDrawable(r.getDrawable(R.drawable.food05_icon));
			currentChumText.setText("Chum Lv.5 × "+ pref.getInt("chum.5", 0));
		}
	}
    //表示するアイテム（状態）をセットするメソッド
    public StatusBean setStatus(int id){
    	StatusBean status = new StatusBean();
    	String name = setName(id);
    	Drawable image = setImage(id);

    	status.setId(id);
    	if(name!=null){
    		status.setName(name);
    	}
    	if(image!=null){
    		status.setImage(image);
    	}
    	return status;
    }
    //表示するアイテムの名前をセットするメソッド
    public String setName(int id){
    	String name = "";

   		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);

    	if(id == 0){name = "Rod Lv.1";}
    	if(id == 1){
    		if(pref.getBoolean("rod.2", false)){
    			name = "Rod Lv.2";
    		}else{
    			name = "Rod Lv.2 Not yet purchased";
    		}
    	}
    	if(id == 2){
    		if(pref.getBoolean("rod.3", false)){
    			name = "Rod Lv.3";
    		}else{
    			name = "Rod Lv.3 Not yet purchased";
    		}
    	}
    	if(id == 3){
    		if(pref.getBoolean("rod.4", false)){
    			name = "Rod Lv.4";
    		}else{
    			name = "Rod Lv.4 Not yet purchased";
    		}
    	}
    	if(id == 4){
    		if(pref.getBoolean("rod.5", false)){
    			name = "Rod Lv.5";
    		}else{
    			name = "Rod Lv.5 Not yet purchased";
    		}
    	}
    	if(id == 5){name = "Chum Lv.1 × ∞";}
    	if(id == 6){name = "Chum Lv.2 × "+ pref.getInt("chum.2", 0);}
    	if(id == 7){name = "Chum Lv.3 × "+ pref.getInt("chum.3", 0);}
    	if(id == 8){name = "Chum Lv.4 × "+ pref.getInt("chum.4", 0);}
    	if(id == 9){name = "Chum Lv.5 × "+ pref.getInt("chum.5", 0);}

		return name;
    }
    //表示するアイテムのイメージをセットするメソッド
    public Drawable setImage(int id){
    	Drawable image = null;

    	if(id == 0){image = r.getDrawable(R.drawable.rod01_icon);}
    	if(id == 1){image = r.getDrawable(R.drawable.rod02_icon);}
    	if(id == 2){image = r.getDrawable(R.drawable.rod03_icon);}
    	if(id == 3){image = r.getDrawable(R.drawable.rod04_icon);}
    	if(id == 4){image = r.getDrawable(R.drawable.rod05_icon);}
    	if(id == 5){image = r.getDrawable(R.drawable.food01_icon);}
    	if(id == 6){image = r.getDrawable(R.drawable.food02_icon);}
    	if(id == 7){image = r.getDrawable(R.drawable.food03_icon);}
    	if(id == 8){image = r.getDrawable(R.drawable.food04_icon);}
    	if(id == 9){image = r.getDrawable(R.drawable.food05_icon);}

    	return image;
    }


    //タブ切り替え時の処理
	@Override
	public void onTabChanged(String tabId) {

		TextView textView;

		// Clears the subtitle only when tab 0, the Rod tab, is shown; switching to the Chum tab
		// leaves it as it is.
		switch (getTabHost().getCurrentTab()) {
		case 0:
			textView = (TextView) this.findViewById(R.id.tab_sub);
			textView.setText("");
			break;
		default:
			break;
		}
	}

	public void buttonTitle(View view) {
		tracker.trackEvent(
				"Status", "Click", "Status_Back", 1
		);
		SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Committed before finish, so the scene value is already stored when this screen closes.
		editor.putInt("scene", MainActivity.TITLE);
		editor.commit();
    	finish();
	}
	public void buttonMore(View v) {
		tracker.trackEvent(
				"Status", "Click", "Status_More", 1
		);
		// Opens MoreActivity without finishing this screen.
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
    }
	/**
	 * Only records the click; no purchase happens here.
	 */
	public void buttonBuy(View v) {
		tracker.trackEvent(
				"Status", "Click", "Status_Buy", 1
		);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Acts on key-down only, so one Back press saves the scene once rather than again on
		// key-up; the event is still passed to super afterwards.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				SharedPreferences pref = getSharedPreferences("preference",MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("scene", MainActivity.TITLE);
				editor.commit();
				finish();
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
    /**
     * Only a row whose text equals an unlocked label selects anything: "Rod Lv.2 Not yet
     * purchased" never equals "Rod Lv.2", and a chum row must have a count above 0.
     */
    class ClickEvent implements AdapterView.OnItemClickListener{

    	@Override
    	public void onItemClick(AdapterView<?> adapter, View view, int position, long id){
    		TextView textView = (TextView)view.findViewById(R.id.textView_status);
    		ImageView imageView = (ImageView)view.findViewById(R.id.imageView_status);
    		String prduct = (String)textView.getText();
    		String current = null;
    		TextView currentTextView = null;
    		ImageView currentImageView = null;
    		SharedPreferences pref = StatusActivity.this.getSharedPreferences("preference",MODE_PRIVATE);
    		SharedPreferences.Editor editor = pref.edit();

    		if(prduct.equalsIgnoreCase("Rod Lv.1")){
    			current = "rod.1";
				currentTextView = (TextView)findViewById(R.id.textView_currentRod);
				currentImageView = (ImageView)findViewById(R.id.imageView_currentRod);
				editor.putString("rod.current", current);
    		}
    		if(prduct.equalsIgnoreCase("Rod Lv.2")){
    			if(pref.getBoolean("rod.2", false)){
    				current = "rod.2";
    				currentTextView = (TextView)findViewById(R.id.textView_currentRod);
    				currentImageView = (ImageView)findViewById(R.id.imageView_currentRod);
    				editor.putString("rod.current", current);
    			}
    		}
    		if(prduct.equalsIgnoreCase("Rod Lv.3")){
    			if(pref.getBoolean("rod.3", false)){
    				current = "rod.3";
    				currentTextView = (TextView)findViewById(R.id.textView_currentRod);
    				currentImageView = (ImageView)findViewById(R.id.imageView_currentRod);
    				editor.putString("rod.current", current);
    			}
    		}
    		if(prduct.equalsIgnoreCase("Rod Lv.4")){
    			if(pref.getBoolean("rod.4", false)){
    				current = "rod.4";
    				currentTextView = (TextView)findViewById(R.id.textView_currentRod);
    				currentImageView = (ImageView)findViewById(R.id.imageView_currentRod);
    				editor.putString("rod.current", current);
    			}
    		}
    		if(prduct.equalsIgnoreCase("Rod Lv.5")){
    			if(pref.getBoolean("rod.5", false)){
    				current = "rod.5";
    				currentTextView = (TextView)findViewById(R.id.textView_currentRod);
    				currentImageView = (ImageView)findViewById(R.id.imageView_currentRod);
    				editor.putString("rod.current", current);
    			}
    		}
    		if(prduct.equalsIgnoreCase("Chum Lv.1 × ∞")){
    			current = "chum.1";
				currentTextView = (TextView)findViewById(R.id.textView_currentChum);
				currentImageView = (ImageView)findViewById(R.id.imageView_currentChum);
				editor.putString("chum.current", current);
    		}
    		if(pref.getInt("chum.2", 0)>0
    				&& prduct.equalsIgnoreCase("Chum Lv.2 × "+ pref.getInt("chum.2", 0))){
    			current = "chum.2";
				currentTextView = (TextView)findViewById(R.id.textView_currentChum);
				currentImageView = (ImageView)findViewById(R.id.imageView_currentChum);
				editor.putString("chum.current", current);
    		}
    		if(pref.getInt("chum.3", 0)>0
    				&& prduct.equalsIgnoreCase("Chum Lv.3 × "+ pref.getInt("chum.3", 0))){
    			current = "chum.3";
				currentTextView = (TextView)findViewById(R.id.textView_currentChum);
				currentImageView = (ImageView)findViewById(R.id.imageView_currentChum);
				editor.putString("chum.current", current);
    		}
    		if(pref.getInt("chum.4", 0)>0
    				&& prduct.equalsIgnoreCase("Chum Lv.4 × "+ pref.getInt("chum.4", 0))){
    			current = "chum.4";
				currentTextView = (TextView)findViewById(R.id.textView_currentChum);
				currentImageView = (ImageView)findViewById(R.id.imageView_currentChum);
				editor.putString("chum.current", current);
    		}
    		if(pref.getInt("chum.5", 0)>0
    				&& prduct.equalsIgnoreCase("Chum Lv.5 × "+ pref.getInt("chum.5", 0))){
    			current = "chum.5";
				currentTextView = (TextView)findViewById(R.id.textView_currentChum);
				currentImageView = (ImageView)findViewById(R.id.imageView_currentChum);
				editor.putString("chum.current", current);
    		}
    		// When no check matched, the target views are still null, the resulting exception is
    		// swallowed and the header stays unchanged.
    		try{
    			// Copies the tapped row's text and icon into the current-item header.
    			currentTextView.setText(textView.getText());
    			currentImageView.setImageDrawable(imageView.getDrawable());
    		}catch(Exception e){}
			// Saves whichever current key was set above; with no match the editor holds no
			// changes.
			editor.commit();
    	}
    }
    //インスタンス変数を引数に設定及び返すメソッド群
	public void setDispWidth(int disp_width){this.disp_width = disp_width;}
	/**
	 * Plain accessors for the size and ratio fields filled by getDisplaySize and getDisplayRatio.
	 */
	public int getDispWidth(){return disp_width;}

	public void setDispHeight(int disp_height){this.disp_height = disp_height;}
	public int getDispHeight(){return disp_height;}

	public void setRatioWidth(float ratio_width){this.ratio_width = ratio_width;}
	public float getRatioWidth(){return ratio_width;}

	public void setRatioHeight(float ratio_height){this.ratio_height = ratio_height;}
	public float getRatioHeight(){return ratio_height;}
}
