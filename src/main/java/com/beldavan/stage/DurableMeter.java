/*
 * Draws a vertical durability bar made of a fixed frame, a full-height backing image and a fill
 * image whose height tracks the current value against a maximum given to the constructor. All
 * sizes are written for a 480x800 screen and multiplied by the Graphics ratios, so the Graphics
 * passed in must already have its ratios computed. Callers change the value through
 * setCurrentEnergy, then call action to clamp it and resize the fill, then draw.
 */
package com.beldavan.stage;

/*
 *	耐久ゲージクラス
 */

public class DurableMeter
{
	/**
	 * The frame and fill rectangles are in 480x800 design pixels: the fill sits 10 px inside the
	 * frame on each side and 20 px inside at top and bottom.
	 */
	public static final float GAUGE_W		= 50.0f;
	public static final float GAUGE_H		= 400.0f;
	public static final float GAUGE_X		= 0.0f;
	public static final float GAUGE_Y		= 200.0f;

	public static final float ENERGY_W		= 30.0f;
	public static final float ENERGY_H		= 360.0f;
	public static final float ENERGY_X		= 10.0f;
	public static final float ENERGY_Y		= 220.0f;

	public static final float ENERGY_MAX	= 20.0f;

	// データ
	private Graphics g;			// 描画オブジェクト
	
	// ゲージ
	private BaseObject gauge;			// ゲージオブジェクト
	private BaseObject initGauge;		// 初期位置ベースオブジェクト
	
	// エネルギー
	private BaseObject energy;			// エネルギーオブジェクト
	private BaseObject initEnergy;		// 初期位置ベースオブジェクト
	
	private float maxEnergy;		// エネルギー最大数
	/**
	 * Pixels of bar height per unit of energy; with ratio 1 and a rod life of 20 this is 360 / 20
	 * = 18.
	 */
	private float minEnergy;		// エネルギー最小(1当たりの)数
	private float currentEnergy;	// エネルギー現在値
	

	// コンストラクタ
	public DurableMeter(Graphics g, float rod_life)
	{
		float x, y, w, h;

		// メモリ初期化
		this.g = g;

		// ゲージ
		x = GAUGE_X * g.getRatioWidth();
		y = GAUGE_Y * g.getRatioHeight();
		w = GAUGE_W * g.getRatioWidth();
		h = GAUGE_H * g.getRatioHeight();
		
		gauge = new BaseObject(g,ImageRegister.ENERGY_GAUGE, x, y, w, h);
		
		// エネルギー
		x = ENERGY_X * g.getRatioWidth();
		y = ENERGY_Y * g.getRatioHeight();
		w = ENERGY_W * g.getRatioWidth();
		h = ENERGY_H * g.getRatioHeight();
		
		// The fill starts with zero height at the bottom edge of the backing area, so an empty bar
		// shows no fill.
		energy =  new BaseObject(g, ImageRegister.ENERGY, x, y + h, w, 0.0f);
		initEnergy = new BaseObject(g, ImageRegister.ENERGY_BACK, x, y, w, h);
		
		// 釣り竿の耐久値
		maxEnergy = rod_life;
		
		// 1のエネルギーとは...(ゲージの高さ / 最大エネルギー数)
		minEnergy = h / maxEnergy;
		currentEnergy = 0.0f;
	}
	// メソッド
	
	// update
	public boolean action()
	{
		// Clamps the value, then grows the fill upward from the backing area's bottom, e.g. ratio
		// 1, 18 px per unit and energy 5 give height 90 and top 220 + 360 − 90 = 490.
		boolean lose = false;
		
		// エネルギー満帯時
		if(currentEnergy >= maxEnergy)
		{
			// Clamping keeps the fill from growing past the backing area, and the true result
			// tells the caller the limit was reached.
			currentEnergy = maxEnergy;

			lose = true;
		}
		
		// 現在のエネルギーゲージ設定
		float current_gauge_height = minEnergy * currentEnergy;
		
		// 高さ変更
		energy.setH(current_gauge_height);

		// 座標変更
		energy.setY(initEnergy.getY() + initEnergy.getH() - energy.getH());

		return lose;
	}
	// 描画
	public void draw()
	{
		// Drawn back to front: frame, backing, then fill on top.
		gauge.draw();
		initEnergy.draw();
		energy.draw();
	}

	
	public void setG(Graphics g) {
		this.g = g;
	}

	public Graphics getG() {
		return g;
	}

	public void setGauge(BaseObject gauge) {
		this.gauge = gauge;
	}

	public BaseObject getGauge() {
		return gauge;
	}

	public void setInitGauge(BaseObject initGauge) {
		this.initGauge = initGauge;
	}

	public BaseObject getInitGauge() {
		return initGauge;
	}

	public void setEnergy(BaseObject energy) {
		this.energy = energy;
	}

	public BaseObject getEnergy() {
		return energy;
	}

	public void setInitEnergy(BaseObject initEnergy) {
		this.initEnergy = initEnergy;
	}

	public BaseObject getInitEnergy() {
		return initEnergy;
	}

	public void setMaxEnergy(float maxEnergy) {
		this.maxEnergy = maxEnergy;
	}

	public float getMaxEnergy() {
		return maxEnergy;
	}

	public void setMinEnergy(float minEnergy) {
		this.minEnergy = minEnergy;
	}

	public float getMinEnergy() {
		return minEnergy;
	}

	public void setCurrentEnergy(float currentEnergy) {
		this.currentEnergy = currentEnergy;
	}

	public float getCurrentEnergy() {
		return currentEnergy;
	}
}
