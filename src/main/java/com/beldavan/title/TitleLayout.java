/*
 * Sizes and places the title screen's views and handles editing of the player name. The
 * constructor scales constants on a 480x800 grid by the ratios TitleActivity has already computed,
 * so it must be built after setContentView and getDisplayRatio. It fills the name field from the
 * "name" entry of the "preference" SharedPreferences and listens for the keyboard's Done action.
 * An empty entry opens a prompt through nameless. Text that differs from the stored name opens
 * nameCheck's confirmation, whose Yes saves it and whose No restores the stored name. A focus
 * listener hides the keyboard whenever the field loses focus.
 */
package com.beldavan.title;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.fishcollection.R;

/**
 * タイトル画面
 *
 */
public class TitleLayout{
	/**
	 * Cast from the constructor's Context, so any other Context type throws ClassCastException.
	 */
	private TitleActivity activity;

	//組み立てレイアウトサイズ
	public static final int TITLE_X=0;
	public static final int TITLE_Y=80;
	public static final int TITLE_WIDTH=480;
	/**
	 * Same value as ViewGroup.LayoutParams.WRAP_CONTENT.
	 */
	public static final int WRAP_CONTENT=-2;
	public static final int TITLE_HEIGHT=WRAP_CONTENT;
	/**
	 * The button column spans x 288 to 480, the right 192 pixels of the reference width.
	 */
	public static final int BUTTON_GROUP_X=288;
	public static final int BUTTON_GROUP_Y=0;
	public static final int BUTTON_GROUP_WIDTH=192;
	public static final int BUTTON_GROUP_HEIGHT=640;
	public static final int NAME_X=0;
	public static final int NAME_Y=640;
	public static final int NAME_WIDTH=480;
	public static final int NAME_HEIGHT=WRAP_CONTENT;

	// アドレミスのレイアウトサイズ
	public static final int ADLANTIS_WIDTH=480;
	public static final int ADLANTIS_HEIGHT=80;
	public static final int ADLANTIS_X=0;
	public static final int ADLANTIS_Y=720;

	//変数
	private int title_x=TITLE_X;
	private int title_y=TITLE_Y;
	private int title_width=TITLE_WIDTH;
	private int title_height=TITLE_HEIGHT;
	private int buttonGroup_x=BUTTON_GROUP_X;
	private int buttonGroup_y=BUTTON_GROUP_Y;
	private int buttonGroup_width=BUTTON_GROUP_WIDTH;
	private int buttonGroup_height=BUTTON_GROUP_HEIGHT;
	private int name_x=NAME_X;
	private int name_y=NAME_Y;
	private int name_width=NAME_WIDTH;
	private int name_height=NAME_HEIGHT;
	private int adlantis_x=ADLANTIS_X;
	private int adlantis_y=ADLANTIS_Y;
	private int adlantis_width=ADLANTIS_WIDTH;
	private int adlantis_height=ADLANTIS_HEIGHT;

	//デフォルト名
	public static final String  DEFAULT_NAME = "Angler";

	/**
	 * コンストラクタ
	 */
	public TitleLayout(Context context){
		activity = (TitleActivity)context;

		//現在の倍率から割り出し----------------------------
		//タイトルイメージ
		//座標設定
		title_x=(int)(TITLE_X*activity.getRatioWidth());
		// With ratios 1.5 and 1.6 the title sits at y 128 (80 x 1.6) and is 720 wide (480 x 1.5).
		title_y=(int)(TITLE_Y*activity.getRatioHeight());
		//サイズ設定
		title_width=(int)(TITLE_WIDTH*activity.getRatioWidth());
		// WRAP_CONTENT is a sentinel, not a size, so it is not scaled: at a ratio of 1.5, -2 would
		// become -3, which the layout system does not treat as wrap_content.
		title_height=TITLE_HEIGHT;

		LinearLayout linearLayout_title=(LinearLayout)activity.findViewById(R.id.linearLayout_title);
		linearLayout_title.setLayoutParams(new AbsoluteLayout.LayoutParams(title_width,title_height,title_x,title_y));

		//ボタン
		//座標設定
		buttonGroup_x=(int)(BUTTON_GROUP_X*activity.getRatioWidth());
		buttonGroup_y=(int)(BUTTON_GROUP_Y*activity.getRatioHeight());
		//サイズ設定
		buttonGroup_width=(int)(BUTTON_GROUP_WIDTH*activity.getRatioWidth());
		buttonGroup_height=(int)(BUTTON_GROUP_HEIGHT*activity.getRatioHeight());

		LinearLayout buttonGroup=(LinearLayout)activity.findViewById(R.id.linearLayout_button);
		buttonGroup.setLayoutParams(new AbsoluteLayout.LayoutParams(buttonGroup_width,buttonGroup_height,buttonGroup_x,buttonGroup_y));

		ImageView button_play=(ImageView)activity.findViewById(R.id.button_play);
		// Each of the six buttons is 64 reference pixels tall, 384 in all inside the 640-tall
		// column; at a height ratio of 1.6 each is 102 pixels (102.4 truncated).
		button_play.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width,(int)(64*activity.getRatioHeight())));

		ImageView button_ranking=(ImageView)activity.findViewById(R.id.button_rank);
		button_ranking.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width,(int)(64*activity.getRatioHeight())));

		ImageView button_fish=(ImageView)activity.findViewById(R.id.button_fish);
		button_fish.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width,(int)(64*activity.getRatioHeight())));

		ImageView button_item=(ImageView)activity.findViewById(R.id.button_item);
		button_item.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width,(int)(64*activity.getRatioHeight())));

		ImageView button_shop=(ImageView)activity.findViewById(R.id.button_shop);
		button_shop.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width,(int)(64*activity.getRatioHeight())));

		ImageView button_more=(ImageView)activity.findViewById(R.id.button_more);
		button_more.setLayoutParams(new LinearLayout.LayoutParams(buttonGroup_width,(int)(64*activity.getRatioHeight())));


		//編集エリア
		//座標設定
		name_x=(int)(NAME_X*activity.getRatioWidth());
		// At a height ratio of 1.6 the name area starts at y 1024.
		name_y=(int)(NAME_Y*activity.getRatioHeight());
		//サイズ設定
		name_width=(int)(NAME_WIDTH*activity.getRatioWidth());
		// WRAP_CONTENT, not scaled, as for the title
		name_height=NAME_HEIGHT;

		//編集
		LinearLayout linearLayout_name=(LinearLayout)activity.findViewById(R.id.linearLayout_name);
		linearLayout_name.setLayoutParams(new AbsoluteLayout.LayoutParams(name_width,name_height,name_x,name_y));


		//シェアプリファレンス読み込み
		SharedPreferences pref=activity.getSharedPreferences("preference",activity.MODE_PRIVATE);
	    // An empty stored name falls back to "Angler", the same text as DEFAULT_NAME.
	    String name = pref.getString("name","");

		//デフォルト名を代入
		//Editを呼び出し
		//EdittexをLayout
	    EditText edit=(EditText)activity.findViewById(R.id.editText_edit);
		//設定があった場合は呼び出し文表示
		if(name.equalsIgnoreCase("")==false){
			// The next test is the negation of this one, so exactly one of the two branches runs.
			edit.setText(name);
		}
		//設定なかった場合はデフォルト文表示
		if(name.equalsIgnoreCase("")==true){
			edit.setText("Angler");
		}

		//Editに当てはめ
	    edit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
	    	@Override
	    	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    		//一時保存変数
	    		boolean decision=false;
	    		// Only the Done action is handled; any other action returns false and gets the
	    		// default handling.
	    		if(actionId == EditorInfo.IME_ACTION_DONE) {

	    			//Edit特定
	    			EditText edit=(EditText)activity.findViewById(R.id.editText_edit);

	    			//編集文取得
	    			String str = edit.getText().toString();
	    			// Compared with the stored name, not with the shown text: on a first run the
	    			// field shows "Angler" while the stored name is empty, so pressing Done on
	    			// "Angler" opens the change dialog.
	    			String oldName=activity.getSharedPreferences("preference",activity.MODE_PRIVATE).getString("name","");

	    			//同一の編集文の場合はキーボード動作
	    			if(str.equalsIgnoreCase(oldName)==true){
	    				decision=false;
	    			}

	    			//未入力時の処理はこっち
	    			if(str.equalsIgnoreCase("")==true){
	    				// An empty field also matches an empty stored name in the test above, but
	    				// this branch comes later and sets decision to nameless's true.
	    				decision= nameless();
	    			}
	    			//異なる編集文の場合は変更確認
	    			else if(str.equalsIgnoreCase(oldName)==false){
						decision= nameCheck();
					}
	    		}
	    		// True consumes the Done action; false leaves it to TextView's default handling.
	    		return decision;
	    	}
	    });

	    //名前欄に注力を当てないとキーボードのフォーカスが消えない
		//選択時処理
		final EditText editFocus = (EditText)activity.findViewById(R.id.editText_edit);
		edit.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
	    	public void onFocusChange(View v, boolean hasFocus) {
	    		// Hides the keyboard when focus leaves the field, including when a dialog button
	    		// makes it unfocusable.
	    		if (hasFocus == false){
			        InputMethodManager imm =(InputMethodManager)activity.getSystemService(activity.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    		}
	    		// Runs on every focus change and turns focusability back on, undoing the
	    		// setFocusable(false) in the dialog handlers so the field can be tapped again.
	    		editFocus.setFocusable(true);
	    		editFocus.setFocusableInTouchMode(true);
			}

		});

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
     * 名前チェックメソッド
     */
 	public boolean nameCheck(){
		// The text is read once, when the dialog opens, and this copy is what Yes saves.
		final EditText name=(EditText)activity.findViewById(R.id.editText_edit);
		final String str = name.getText().toString();

		SharedPreferences pref=activity.getSharedPreferences("preference",activity.MODE_PRIVATE);
		String oldName = pref.getString("name","");

	    //ダイアログ表示
    	new AlertDialog.Builder(activity)

    		.setIcon(R.drawable.icon)
    		.setTitle("Look!")
    		.setMessage("Change name\ufffdH")
    		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
    		    // Saves the text read above, then clears focusability, which takes focus off the
    		    // field; the focus listener then hides the keyboard and makes the field focusable
    		    // again.
    		    public void onClick(DialogInterface dialog, int whichButton) {
    		    	SharedPreferences pref = activity.getSharedPreferences("preference",activity.MODE_PRIVATE);
					Editor editor = pref.edit();

					//名前設定
					editor.putString("name",str);
					editor.commit();

					name.setFocusable(false);
					name.setFocusableInTouchMode(true);
    		    }
    		})
    		.setNegativeButton( "No",new DialogInterface.OnClickListener() {
    			// Puts back the stored name, read fresh here; an empty stored name leaves the
    			// field blank rather than showing "Angler".
    			public void onClick(DialogInterface dialog, int whichButton ){
    				SharedPreferences pref=activity.getSharedPreferences("preference",activity.MODE_PRIVATE);
    				String oldName= pref.getString("name","");
    				//Editに登録された過去の設定を読み込み
    				name.setText(oldName);
    				name.setFocusable(false);
    				name.setFocusableInTouchMode(true);
    			}
    		}).show();

    		//一時保存変数
    		boolean decision=false;

    		//同一の編集文の場合はキーボード動作
    		if(oldName.equalsIgnoreCase(str)==true){
    			decision=false;
    		}

    		//異なる編集文の場合
    		else if(oldName.equalsIgnoreCase(str)==false){
				decision= true;
			}

			// show() returns before any button is pressed, so this result depends only on whether
			// the text differs from the stored name, case-insensitively, never on the answer;
			// called from the Done listener it is always true.
			return decision   ;


	 }

    /**
     * 名前無いメソッド
     */
 	public boolean nameless(){
	    //ダイアログ表示
    	new AlertDialog.Builder(activity)

    		.setIcon(R.drawable.icon)
    		.setTitle("Look!")
    		.setMessage("Input name")
    		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
    		    // Yes only dismisses the prompt, and the field keeps its empty text.
    		    public void onClick(DialogInterface dialog, int whichButton) {

    		    }
    		})
    		.show();
			// Always true, so the Done action is consumed and TextView's default Done handling,
			// which would close the keyboard, does not run.
			return true;

	 }
}
