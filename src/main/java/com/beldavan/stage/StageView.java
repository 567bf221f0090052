/*
 * Plays one fishing round on a SurfaceView. A loop thread, started when the surface is created,
 * runs update, draw and scene roughly every 25 ms under the view's lock. Touches from the UI
 * thread change the scene through ButtonManager under the same lock. The constructor reads the
 * chosen rod and chum from the "preference" SharedPreferences, spends one unit of a non-basic
 * chum, and sizes the fish and rod managers from their lives. Scenes move from THROW to WAIT, then
 * to BATTLE or back through REDO. WIN stores the catch, ranking and daily record, LOSE stores a
 * false result, and both lead to END, which finishes the activity.
 */
package com.beldavan.stage;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldavan.fishcollection.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class StageView
extends SurfaceView  implements SurfaceHolder.Callback, Runnable {

	/**
	 * Holder of the SurfaceView passed in, not of this view; Graphics is built on it, so all
	 * drawing lands on that surface.
	 */
	private SurfaceHolder holder;
	/**
	 * volatile so that the loop thread sees the null written by surfaceDestroyed on the UI thread.
	 */
	private volatile Thread thread;

	/**
	 * Read and written by the loop thread and by touchEvent on the UI thread, each holding this
	 * view's lock.
	 */
	private int scene;


	private Graphics g;

	// マネージャ
	private FishManager fish;
	private BuoyManager buoy;
	private ButtonManager button;
	private RodManager rod;

	private StageActivity activity;

	/**
	 * Rebuilt from the stored score0, score1, ... list on each win and each RECORD pass.
	 */
	private ArrayList<Long> score;

	/**
	 * The chum actually in effect for this stage; fishSelect picks its odds and size range from
	 * it.
	 */
	private String chum;

	/**
	 * Set by fishSelect and read by win when the ranking names are shifted.
	 */
	private String currentFish;



	public static final float SCROLL_SPEED = 15;

	// 静的変数宣言
	public static final int THROW = 0;
	/**
	 * THROW is 0, the default value of an int field, so each new view starts in THROW.
	 */
	public static final int WAIT = 1;
	public static final int REDO = 2;
	public static final int BATTLE = 3;
	public static final int WIN = 4;
	public static final int LOSE = 5;
	public static final int RECORD = 6;
	public static final int END = 7;




	public StageView(Context context, SurfaceView sv) {
		// スーパークラスのインスタンス生成
		super(context);


		// サーフェイスホルダーの取得
		this.holder = sv.getHolder();
		// サーフェイスホルダーにコールバック設定
		holder.addCallback(this);
		// サーフェイスホルダーのサイズ設定
		holder.setFixedSize(getWidth(),getHeight());

		// ビューのフォーカスを取る
		this.setFocusable(true);
		// タッチイベントを取得できるようにする

		this.setClickable(true);



		// 描画ライブラリのインスタンス生成
		this.g = new Graphics(this.holder,context);

		this.activity =(StageActivity)context;


		button =new ButtonManager(g);

		SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		// With nothing stored, the stage uses rod.1 and chum.1.
		String currentRod = pref.getString("rod.current", "rod.1");
		String currentChum = pref.getString("chum.current","chum.1");
		chum=currentChum;

		float chumLife = 70;


		if(currentChum.equalsIgnoreCase("chum.1")){
		}

		if(currentChum.equalsIgnoreCase("chum.2")){
			chumLife = 140;


			// The count is decremented in the editor, but the check below reads pref before
			// commit, so it still sees the old count. A stock of 1 therefore keeps chum.2 for this
			// stage; the next one is a chum.1 stage, and the count stays 0.
			editor.putInt(currentChum, pref.getInt(currentChum, 1)-1);

	chum=currentChum;
	
if(pref.getInt(currentChum, 0) <= 0){
			editor.putString("chum.current","chum.1");
			editor.putInt(currentChum, 0);
			chumLife = 70;
			
				chum="chum.1";
				currentChum="chum.1";
			}
		

		}

		// chum.3 to chum.5 repeat the chum.2 steps with lives 400, 700 and 1300. One unit is
		// spent, and a stage whose stored count was already 0 or missing falls back to chum.1 with
		// life 70 and resets the selection.
		if(currentChum.equalsIgnoreCase("chum.3")){


			chumLife = 400;

			editor.putInt(currentChum, pref.getInt(currentChum, 1)-1);

			chum=currentChum;

			
		
			if(pref.getInt(currentChum, 0) <= 0){
				editor.putString("chum.current","chum.1");
				editor.putInt(currentChum, 0);
				chumLife = 70;
				
					chum="chum.1";
					currentChum="chum.1";
				}
			
		}

		if(currentChum.equalsIgnoreCase("chum.4")){


			chumLife = 700;

			editor.putInt(currentChum, pref.getInt(currentChum, 1)-1);
			chum=currentChum;

		
			if(pref.getInt(currentChum, 0) <= 0){
				editor.putString("chum.current","chum.1");
				editor.putInt(currentChum, 0);
				chumLife = 70;
				
					chum="chum.1";
					currentChum="chum.1";
				}
			
		}

		if(currentChum.equalsIgnoreCase("chum.5")){

			chumLife = 1300;

			editor.putInt(currentChum, pref.getInt(currentChum, 1)-1);
			chum=currentChum;

			if(pref.getInt(currentChum, 0) <= 0){
				editor.putString("chum.current","chum.1");
				editor.putInt(currentChum, 0);
				chumLife = 70;
				
					// Unlike the other branches, currentChum is left unchanged here; nothing reads
					// it after this point.
					chum="chum.1";
				}
			
		}	
		// One commit for all chum writes; where a key was put twice, the last value (0) is the one
		// kept.
		editor.commit();
		fish = new FishManager(g,chumLife);


		// rod.1 and any unknown rod key get 50; rod.2 to rod.5 raise it to 100, 300, 500 and 1000,
		// with case ignored.
		float rodLife = 50;

		if(currentRod.equalsIgnoreCase("rod.2")){
			rodLife = 100;

		}
		if(currentRod.equalsIgnoreCase("rod.3")){
			rodLife = 300;
		}
		if(currentRod.equalsIgnoreCase("rod.4")){
			rodLife =500;
		}
		if(currentRod.equalsIgnoreCase("rod.5")){
			rodLife=1000;
		}


		rod = new RodManager(g,rodLife);



		buoy = new BuoyManager(g);

	}

	/**
	 * About 40 frames per second at most. Clearing thread in surfaceDestroyed ends the loop after
	 * the current frame, which surfaceDestroyed waits for. All exceptions are swallowed, so a
	 * failing frame is skipped silently.
	 */
	public void run() { // 実行メソッド
		while (thread != null) {
			try {
				// touchEvent synchronizes on this same object, so a touch cannot change scene in
				// the middle of an update, draw and scene step.
				synchronized (this) {
					update();
					draw();
					this.scene();
				}
			}
			catch (Exception e) {}

			// The sleep is outside the lock, which gives touch events a gap between frames to take
			// it.
			try { Thread.sleep(25); } 
			catch (Exception e){}
		}
	}



	// 更新処理
	public void update() 
	{

		// The rod acts every frame, whatever the scene.
		rod.action();

		//////////////////////////////////////////////////////////	
		//	進行状況による条件分岐
		//////////////////////////////////////////////////////////
		switch (scene) {
		case THROW:
			buoy.action();
			break;
		case WAIT:
			buoy.action();
			// If the buoy reports a hit, given the button state, the battle starts; a button hit
			// without a buoy hit sends the throw to REDO instead.
			if(buoy.hitCheck(button.isHitCheck())){
				scene=BATTLE;
			}
			else{
				if(button.isHitCheck()){
					scene=REDO;

				}
			}

			break;
		case REDO:
			// A new BuoyManager resets the throw, and the scene returns to THROW in the same
			// update.
			buoy = new BuoyManager(g);
			scene = THROW;
			break;
		case BATTLE:
			fish.action();
			// Each push counted this frame trades one hit. The rod takes 5% of the fish's max HP
			// and the fish takes 10% of the rod's max energy; with 200 HP and 100 energy, both
			// take 10 per push. The fish is checked second, so a push that ends both sides leaves
			// WIN.
			for(int i=0;i<button.getPushCount();i++){
				if(rod.damage((float)(fish.getHp().getHitPointMax()*0.05))){
					scene=LOSE;
				}
				
				if(fish.damage((float)(rod.getEnergy().getMaxEnergy()*0.1))){
					scene=WIN;
				}
			}
			
			break;
		case WIN:
			break;
		case RECORD:
			break;
		case END:
			break;
		
		case LOSE:

			break;
		}
		
		button.action();
	}

	// 描画処理
	public void draw() 
	{
		// キャンバスロック（描画開始）
		g.lock();

		// 画面をクリア
		g.drawSquare(0, 0,(int)(g.getDispWidth()), (int)(g.getDispHeight()), 0xFF000000, true);
		// 背景描画
		g.drawImage(ImageRegister.BG_STAGE, 0,0,(int)g.getDispWidth(), (int)g.getDispHeight());

		// Each frame clears the screen and redraws the background first. REDO, WIN and any scene
		// not listed then show only the buttons.
		switch (scene) {
		// 投げ準備
		case THROW:	
			buoy.draw();
			break;
		case REDO:
			break;
		case WAIT:
			buoy.draw();
			break;
		case BATTLE:
			fish.draw();
			rod.draw();
			break;
		case WIN:
		break;
		
		}
	

		button.draw(scene);


		// キャンバスアンロック（描画終了）
		g.unlock();


	}





	/**
	 * Handles the scene changes that need preferences. It runs after draw in the same locked step,
	 * so the frame drawn still shows the scene as it was before this call.
	 */
	public void scene(){

		SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		switch(scene){
		case WAIT:break;
		case THROW:
			// ブイが待機状態になったら待ちへ
			if(buoy.getBuoy().getMode()==BuoyManager.WAIT){
				scene = WAIT;
			}

			break;
		case BATTLE:break;

		// win() stores the catch and sets END itself. The result flag and scene RESULT are then
		// committed here, and the next frame's END finishes the activity.
		case WIN:win();editor.putBoolean("result", true);editor.commit(); editor.putInt("scene",MainActivity.RESULT);editor.commit();scene = END;break;
		case LOSE:	editor.putBoolean("result", false);editor.commit(); editor.putInt("scene",MainActivity.RESULT);editor.commit();scene = END;break;
		case RECORD:
			score = new ArrayList<Long>();
			for (int i = 0; i < 100; i++) {
				try {
					// Reads score0 up to score99 and stops at the first key that is missing (-1),
					// so holes end the list.
					if (-1 == pref.getLong("score" + i, -1)) {
						break;
					}
					// forでpref読み込み
					// なかったら抜ける

					long s = pref.getLong("score" + i, -1);

					score.add(s);
				} catch (Exception e) {
				}
			}

		

			int point = 0;

			score.add((long) point);
		

			Collections.sort(score);
	
			Collections.reverse(score);

			int best = 0;

			try {
				best = (int) pref.getLong("score" + "0", -1);
			} catch (Exception e) {
			}
			

			editor.putBoolean("best.flag", false);

			// 日付関連の処理
			Date date = new Date();

		
			// getTime counts milliseconds since the epoch in UTC, so this day number changes at
			// UTC midnight. The long division already truncates before floor.
			long day = (long) Math.floor(date.getTime() / 86400000);
		

			if (best < point) {
			
				editor.putInt("daily.record", point);
				editor.putLong("daily.time", day);
								editor.putBoolean("best.flag", true);
			} else {
				// A stored day older than today replaces the daily record outright; the same day
				// keeps the higher of the stored record and this point.
				long yesterday = pref.getLong("daily.time", -1);

				editor.putBoolean("daily.flag", false);

				if (yesterday == -1) {
				


					editor.putBoolean("daily.flag", true);
					editor.putInt("daily.record", point);
					// 日付が無いので追加処理
					yesterday = (long) Math.floor(date.getTime() / 86400000);
					editor.putLong("daily.time", yesterday);
				} else {
					// 日付が変わったら日間ランキング記録更新
					if (yesterday < day) {
					
						editor.putLong("daily.time", day);
						editor.putInt("daily.record", point);
						
						editor.putBoolean("daily.flag", true);
					}
					if (yesterday == day) {
						int daily_record = pref.getInt("daily.record",
								point);

						if (daily_record < point) {
						
							editor.putInt("daily.record", point);
							editor.putBoolean("daily.flag", true);
						}
					}
				}

			}

			// Writes the list back sorted high to low, so score0 always holds the top score.
			for (int i = 0; i < score.size(); i++) {
			

				editor.putLong("score" + i, score.get(i));
			}


			// 今回の得点を登録
			editor.putLong("score.current", point);

			editor.putInt("scene",MainActivity.RESULT);

			editor.commit();
		
			scene = END;
			break;

		case END: 
			// Called on every frame while the scene stays END, until surfaceDestroyed stops the
			// loop.
			activity.finish();
		break;
		
		}


	
	}

	// ステージ管理
	public void win(){
		SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		score = new ArrayList<Long>();
		for (int i = 0; i < 100; i++) {
			try {
				if (-1 == pref.getLong("score" + i, -1)) {
					break;
				}
				// forでpref読み込み
				// なかったら抜ける

				long s = pref.getLong("score" + i, -1);

				score.add(s);
			} catch (Exception e) {
			}
		}

		// 最後に現在の得点を挿入
		int point = (int)(fishSelect()*1000);

		// point is the fish size in thousandths, truncated: a size of 12.345 gives 12345.
		score.add((long) point);

		// 順番にソート（デフォは小さい順）
		Collections.sort(score);
		// 逆にして大きい順に（取得基準をひとつに統一するため）
		Collections.reverse(score);

		// rank is the first index holding an equal score, so the new fish goes ahead of any older
		// entries with the same score.
		int rank = -1;
		String currentsub = "";
		for (int i = 0; i < score.size(); i++) {
			if (score.get(i) == point) {
				rank = i;
				
				// 今回の魚を挿入し、以降の順位の魚を一つずつずらす
				for (int j = rank; j < score.size(); j++) {
					// The fish that held rank j-1 moves down to j
					String moved = currentsub;
					// Walking from rank to the end, each step saves the name at j and writes the
					// name saved from j-1 there, or currentFish at rank itself. For old names A,
					// B, C and a new fish at 1, the result is A, new, B, C.
					currentsub = pref.getString("fish.rank"+(j), currentFish);
					editor.putString("fish.rank"+j, j>rank ? moved : currentFish);
				}
				
				break;
			}
		}

		int best = -1;

		try {
			// The editor has not committed yet, so score0 still holds the best score from before
			// this catch.
			best = (int) pref.getLong("score" + "0", -1);
		} catch (Exception e) {
		}

		editor.putBoolean("best.flag", false);

		// 日付関連の処理
		Date date = new Date();

		long day = (long) Math.floor(date.getTime() / 86400000);

		// A new best also becomes today's daily record; daily.flag is not written in this branch.
		if (best < point) {
			// ソートされているのでここだけ処理ればいい
			editor.putInt("daily.record", point);
			editor.putLong("daily.time", day);
			editor.putBoolean("best.flag", true);
		} else {
			long yesterday = pref.getLong("daily.time", -1);

			editor.putBoolean("daily.flag", false);

			if (yesterday == -1) {

				editor.putBoolean("daily.flag", true);
				editor.putInt("daily.record", point);
				// 日付が無いので追加処理
				yesterday = (long) Math.floor(date.getTime() / 86400000);
				editor.putLong("daily.time", yesterday);
			} else {
				// 日付が変わったら日間ランキング記録更新
				if (yesterday < day) {
					editor.putLong("daily.time", day);
					editor.putInt("daily.record", point);
					editor.putBoolean("daily.flag", true);
				}
				if (yesterday == day) {
					int daily_record = pref.getInt("daily.record",
							point);

					if (daily_record < point) {
						editor.putInt("daily.record", point);
						editor.putBoolean("daily.flag", true);
					}
				}
			}
		}

		// ranking更新登録
		for (int i = 0; i < score.size(); i++) {
			// 登録
			editor.putLong("score" + i, score.get(i));
		}

		// 今回の得点を登録
		editor.putLong("score.current", point);

	
		editor.putInt("scene",MainActivity.RESULT);

		// One commit writes the ranking, the names and the records; fishSelect has already
		// committed the fish data separately.
		editor.commit();

		scene = END;
	}

	/**
	 * Draws rate in 0..999 and maps it onto cumulative thresholds. For chum.1 the bands are 0–899
	 * fish.1, 900–949 fish.2, 950–979 fish.3, 980–994 fish.4 and 995–999 fish.5, which is 90%, 5%,
	 * 3%, 1.5% and 0.5%. Size is a whole part from the chum's range plus size2 thousandths: chum.1
	 * gives 10.000 to 19.999. Any other chum leaves rate1 to rate4 at 0, so it always gives fish.5
	 * with a size below 1.
	 */
	public float fishSelect(){
		
		Random r = new Random();
		
		int randomMax = 1000;
		
		
		int rate = r.nextInt(randomMax);
	
		
		int rate1 = 0;
		int rate2 = 0;
		int rate3 = 0;
		int rate4 = 0;
		int rate5 = randomMax;
		
		int size1 =0;
		
		if(chum.equalsIgnoreCase("chum.1")){
			rate1 = 900;
			rate2=rate1+50;
			rate3=rate2+30;
			rate4=rate3+15;
			
			size1 = r.nextInt(10)+10;
			
		}
		else if(chum.equalsIgnoreCase("chum.2")){
			rate1 = 800;
			rate2=rate1+100;
			rate3=rate2+60;
			rate4=rate3+30;
			size1 = r.nextInt(30)+10;
		}
		else if(chum.equalsIgnoreCase("chum.3")){
			rate1 = 600;
			rate2=rate1+200;
			rate3=rate2+120;
			rate4=rate3+60;
			size1 = r.nextInt(30)+30;
		}
		else if(chum.equalsIgnoreCase("chum.4")){
			rate1 = 400;
			rate2=rate1+200;
			rate3=rate2+240;
			rate4=rate3+120;
			size1 = r.nextInt(30)+50;
		}
		else if(chum.equalsIgnoreCase("chum.5")){
			rate1 = 250;
			rate2=rate1+250;
			rate3=rate2+200;
			rate4=rate3+200;
			size1 = r.nextInt(30)+70;
		}
		
		int size2=r.nextInt(1000);
		
		float size = (float)size1;
		
		size+=(float)(size2*0.001);
		
		
		
		SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		
		String fishName = "";
		
		if(rate>=0&&rate<rate1){
			
			
			editor.putString("fish.id", "fish.1");
			
			currentFish="fish.1";
			fishName="Catfish";
			
			editor.putBoolean("fish.collection.1", true);
			editor.putInt("fish.db", 1);
		}
		else if(rate>=rate1&&rate<rate2){
			editor.putString("fish.id", "fish.2");
			currentFish="fish.2";
			fishName="Trout";
			editor.putBoolean("fish.collection.2", true);
			editor.putInt("fish.db", 2);
		}
		else if(rate>=rate2&&rate<rate3){
			editor.putString("fish.id", "fish.3");
			currentFish="fish.3";
			fishName="Crappie";
			editor.putBoolean("fish.collection.3", true);
			editor.putInt("fish.db", 3);
		}
		else if(rate>=rate3&&rate<rate4){
			editor.putString("fish.id", "fish.4");
			currentFish="fish.4";
			fishName="Bluegill";
			editor.putBoolean("fish.collection.4", true);
			editor.putInt("fish.db", 4);
		}
		else if(rate>=rate4&&rate<rate5){
			editor.putString("fish.id", "fish.5");
			currentFish="fish.5";
			fishName="BlackBass";
			editor.putBoolean("fish.collection.5", true);
			editor.putInt("fish.db", 5);
		}
		
		
		editor.putFloat("fish.size",size);
		
		editor.putInt("fish.id", 0);
		
		editor.putString("fish.name", fishName);
		
		
		editor.commit();
		
		return size;
	}

	/**
	 * ButtonManager picks the next scene from the event and the current one. Holding the same lock
	 * as the loop keeps that choice from landing in the middle of a frame.
	 */
	public synchronized boolean touchEvent(MotionEvent event) {


		scene =button.touchEvent(event,scene);


		// タッチイベントの種類を見る
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE: 
			break;
		}


		return false;
	}


	/**
	 * Each surface creation starts a fresh loop thread.
	 */
	public void surfaceCreated(SurfaceHolder holder) { 
		// スレッドのインスタンス生成
		this.thread = new Thread(this);
		// スレッドの始動メソッドコール
		this.thread.start();

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) { 

	}

	/**
	 * join waits on the UI thread until run returns, which happens after the frame in progress, so
	 * no frame touches the surface after this method returns.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {	
		Thread loop = this.thread;
		this.thread = null;
		try { loop.join(); }
		catch (InterruptedException e) {}

	}
}
