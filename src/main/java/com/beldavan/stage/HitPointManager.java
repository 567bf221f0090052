/*
 * Draws a horizontal HP bar: a frame image, a backing image, and a meter whose width is the
 * backing width times HP over maximum HP. The frame's size comes from the width passed in, and the
 * meter and backing sit inside it at fixed fractions. Owners may move the frame through getGauge,
 * and must then call action to bring the meter and backing along and resize the meter; init
 * restores the starting HP values.
 */
package com.beldavan.stage;

/*
 *	HPゲージクラス
 */

public class HitPointManager
{
	public static final float DAMAGE_SPEED = 1.0f;
	
	// データ
	private Graphics g;			// 描画オブジェクト
	private BaseObject gauge;			// ゲージオブジェクト
	private BaseObject meter;			// メーターオブジェクト
	private BaseObject meter_back;			// メーター背景オブジェクト

	private float meter_x;
	private float meter_y;
	private float meter_w;
	private float meter_h;

	// HP
	private float hit_point;
	private float hit_point_late;
	private float hit_point_max;
	
	private float hit_point_init;
	private float hit_point_late_init;
	private float hit_point_max_init;
	

	// コンストラクタ
	public HitPointManager(Graphics g, float life, float x, float y, float w, float h)
	{
		
		float gauge_w;
		float gauge_h;
		float gauge_x;
		float gauge_y;
		
		gauge_w = w;
		// The height is 34/200 of the width, so a 50 px wide frame is 8.5 px tall.
		gauge_h = 34.0f * w / 200.0f;
		gauge_x = x;
		gauge_y = y;
	
		// ゲージ
		gauge = new BaseObject(g,ImageRegister.GAUGE_HP, gauge_x, gauge_y, gauge_w, gauge_h);
		
		// The meter is inset by 10% of the frame width and 20% of its height and fills 80% by 60%
		// of it, e.g. 40 by 5.1 px at offset 5, 1.7 inside a 50 by 8.5 frame.
		meter_x = (float)(gauge_x + (gauge_w * 0.1));
		meter_y = (float)(gauge_y + (gauge_h * 0.2));
		meter_w = (float)(gauge_w * 0.8);
		meter_h = (float)(gauge_h * 0.6);
		
		// メーター
		meter =  new BaseObject(g, ImageRegister.METER_HP, meter_x, meter_y, meter_w, meter_h);
		meter_back = new BaseObject(g, ImageRegister.METER_HP_BACK, meter_x, meter_y, meter_w, meter_h);
		
		// データ初期化
		this.g = g;
		
		// The starting values are kept apart so init can restore them.
		hit_point = hit_point_init = life;
		hit_point_late = hit_point_late_init = life;
		hit_point_max = hit_point_max_init = life;
	}

	// メソッド
	public void init()
	{
		// Returns the meter to the constructor's position and full width; the next action call
		// moves it back onto the frame.
		meter.setX(meter_x);
		meter.setY(meter_y);
		meter.setW(meter_w);
		meter.setH(meter_h);
		
		hit_point = hit_point_init;
		hit_point_late = hit_point_late_init;
		hit_point_max = hit_point_max_init;
	}
	// update
	public void action()
	{
		// Positions are recomputed from the frame on each call with the constructor's fractions,
		// so moving the frame moves the whole bar.
		this.meter.setX((float)(this.gauge.getX() + (this.gauge.getW() * 0.1)));
		this.meter.setY((float)(this.gauge.getY() + (this.gauge.getH() * 0.2)));
		this.meter_back.setX((float)(this.gauge.getX() + (this.gauge.getW() * 0.1)));
		this.meter_back.setY((float)(this.gauge.getY() + (this.gauge.getH() * 0.2)));
		this.changeMeter();
	}

	public void changeMeter()
	{
		// E.g. a 40 px backing with HP 50 of 100 gives a 20 px meter; HP of zero gives zero width.
		this.meter.setW((this.meter_back.getW() / this.hit_point_max) * this.hit_point);
	}

	// 描画
	public void draw()
	{
		this.gauge.draw();
		this.meter_back.draw();
		this.meter.draw();
	}

	public void setGauge(BaseObject gauge) {
		this.gauge = gauge;
	}

	public BaseObject getGauge() {
		return gauge;
	}

	public void setMeter(BaseObject meter) {
		this.meter = meter;
	}

	public BaseObject getMeter() {
		return meter;
	}

	public void setMeterBack(BaseObject meter_back) {
		this.meter_back = meter_back;
	}

	public BaseObject getMeterBack() {
		return meter_back;
	}

	public void setG(Graphics g) {
		this.g = g;
	}

	public Graphics getG() {
		return g;
	}

	public void setHitPoint(float hitPoint) {
		this.hit_point = hitPoint;
	}

	public float getHitPoint() {
		return hit_point;
	}

	public void setHitPointLate(float hitPointLate) {
		this.hit_point_late = hitPointLate;
	}

	public float getHitPointLate() {
		return hit_point_late;
	}

	public void setHitPointMax(float hitPointMax) {
		this.hit_point_max = hitPointMax;
	}

	public float getHitPointMax() {
		return hit_point_max;
	}
}
