/*
 * Moves the hooked fish sprite inside a rectangle at random speeds, keeps an HP gauge under it and
 * draws a line from the fish to a fixed point above the screen. Each action call may first pick a
 * new random velocity, then moves and clamps the fish, regenerates HP, and finally moves the HP
 * gauge to follow the fish and refreshes its meter. damage lowers the same HP and reports when it
 * reaches zero. draw swaps the splash image on each call, so the sprite animates at the drawing
 * rate.
 */
package com.beldavan.stage;

import java.util.Random;

/*
 *	魚管理クラス
 *
 *
 */

public class FishManager
{
	// 魚の描画サイズ
	public static final float FISH_X		= 240.0f;
	public static final float FISH_Y		= 480.0f;
	public static final float FISH_W		= 50.0f;
	public static final float FISH_H		= 25.0f;
	
	/**
	 * Movement bounds in design pixels: X and Y are the left and top limits, while W and H are
	 * used as the right and bottom coordinates, not as sizes.
	 */
	public static final float LIMIT_X		= 0.0f;
	public static final float LIMIT_Y		= 240.0f;
	public static final float LIMIT_W		= 480.0f;
	public static final float LIMIT_H		= 640.0f;
	
	// 基準点の描画サイズ
	public static final float BASE_X		= 240.0f;
	/**
	 * The base point lies 400 design pixels above the top edge, so the line drawn to it runs off
	 * the screen.
	 */
	public static final float BASE_Y		= -400.0f;
	
	/**
	 * A chosen speed lasts between CHANGE_MIN and CHANGE_MAX − 1 action calls.
	 */
	public static final int CHANGE_MAX	= 100;
	public static final int CHANGE_MIN	= 10;

	public static final float SPEED_MAX	= 10.0f;
	public static final float SPEED_MIN	= 1.0f;
	
	// HP
	public static final float HP_X		= 0.0f;
	public static final float HP_Y		= 0.0f;
	public static final float HP_W		= 0.0f;
	public static final float HP_H		= 0.0f;
	
	
	// データ
	private Graphics g;			// 描画オブジェクト
	private BaseObject fish;		// 魚オブジェクト
	private BaseObject base;		// 基準点オブジェクト
	
	// 移動制限
	private float limitX;
	private float limitY;
	private float limitW;
	private float limitH;
	
	// 経過時間
	private int changeRate;
	private float speedMax;
	private float speedMin;
	
	// ゲージ
	private HitPointManager hp;
	
	// 乱数
	private Random r;
	

	// コンストラクタ
	public FishManager(Graphics g, float life)
	{
		// メモリ初期化
		this.g = g;
		r = new Random();
		
		// 魚
		limitX = LIMIT_X;
		limitY = LIMIT_Y;
		limitW = LIMIT_W;
		limitH = LIMIT_H;
		
		float fish_x = FISH_X * g.getRatioWidth();
		float fish_y = FISH_Y * g.getRatioHeight();
		float fish_w = FISH_W * g.getRatioWidth();
		float fish_h = FISH_H * g.getRatioHeight();
		
		fish = new BaseObject(g, ImageRegister.WATER_SPLASH1, fish_x, fish_y, fish_w, fish_h);
		
		// The gauge is created above the fish but moved below it right away; action then computes
		// the meter positions from the gauge's new place.
		setHp(new HitPointManager(g, life, fish_x, fish_y - fish_h, fish_w, fish_h));
		// The gauge's left edge matches the sprite's left edge, since fish x is the sprite's
		// horizontal centre; its top is one fish height below fish y, which is the sprite's
		// bottom.
		this.hp.getGauge().setX(this.fish.getX() - (float)(this.fish.getW() * 0.5));
		this.hp.getGauge().setY(this.fish.getY() + this.fish.getH());
		this.hp.action();
		
		// 基準点
		float base_x = BASE_X * g.getRatioWidth();
		float base_y = BASE_Y * g.getRatioHeight();
		
		base = new BaseObject(g, ImageRegister.BT_THROW, base_x, base_y, 0.0f, 0.0f);
		
		// 解像度に合わせて補正
		limitX *= g.getRatioWidth();
		limitY *= g.getRatioHeight();
		limitW *= g.getRatioWidth();
		limitH *= g.getRatioHeight();
		
		// Both speed limits scale with screen height, and they are used for horizontal speed too.
		speedMax = SPEED_MAX * g.getRatioHeight();
		speedMin = SPEED_MIN * g.getRatioHeight();
	}

	// メソッド

	// 処理
	public void action()
	{
		// Speed is chosen before moving, and HP is updated before the gauge is refreshed, so the
		// drawn meter shows this frame's HP.
		changeSpeed();
		move();
		recovery();
		
		this.hp.getGauge().setX(this.fish.getX() - (float)(this.fish.getW() * 0.5));
		this.hp.getGauge().setY(this.fish.getY() + this.fish.getH());
		this.hp.action();
	}

	// 移動
	public void move()
	{
		//移動距離加算
		fish.setX(fish.getX() + fish.getXSpeed());
		fish.setY(fish.getY() + fish.getYSpeed());

		// 左
		if(limitX > fish.getX())
		{
			// A fish that passes a limit is put back on it, and its direction flips only on a coin
			// toss; otherwise it keeps pushing outward and is clamped again each frame until the
			// next speed change.
			fish.setX(limitX);
			
			if(r.nextBoolean())
				fish.setXSpeed(fish.getXSpeed() * -1.0f);
			
		}
		// 上
		if(limitY > fish.getY())
		{
			fish.setY(limitY);
			
			if(r.nextBoolean())
				fish.setYSpeed(fish.getYSpeed() * -1.0f);
		}
		// 右
		if(limitW < fish.getX())
		{
			fish.setX(limitW);
			
			if(r.nextBoolean())
				fish.setXSpeed(fish.getXSpeed() * -1.0f);
		}
		// 下
		if(limitH < fish.getY())
		{
			fish.setY(limitH);
			
			if(r.nextBoolean())
				fish.setYSpeed(fish.getYSpeed() * -1.0f);
		}
	}
	
	// スピード変更
	public void changeSpeed()
	{
		// 変更タイミングチェック
		changeRate--;
		// changeRate starts at 0, so the first action call picks a speed at once.
		if(changeRate <= 0)
		{
			// スピード変更
			changeRate = r.nextInt(CHANGE_MAX - CHANGE_MIN) + CHANGE_MIN;
			
			float xspeed, yspeed;
			// nextInt needs a positive bound, so speedMax − speedMin must be at least 1 after
			// scaling; with ratio 1 the bound is 9, giving whole speeds 1 to 9 before the random
			// sign.
			xspeed = r.nextInt((int)(speedMax - speedMin)) +  speedMin;
			yspeed = r.nextInt((int)(speedMax - speedMin)) +  speedMin;
			
			// マイナス
			if(r.nextBoolean())
				xspeed *= -1;
			
			if(r.nextBoolean())
				yspeed *= -1;
			
			// スピード設定
			fish.setXSpeed(xspeed);
			fish.setYSpeed(yspeed);
		}
	}
	
	// HP自動回復
	public void recovery()
	{
		// HPが0より大きい
		if(hp.getHitPoint() > 0.0f)
		{
			// 回復処理
			getHp().setHitPoint((float)(hp.getHitPoint() + getHp().getHitPointMax() * 0.01));
			
			// Each call adds 1% of the maximum, e.g. 1.0 per frame at max 100, capped at the
			// maximum; at zero HP nothing is added, so a beaten fish stays at zero.
			if(getHp().getHitPoint() > getHp().getHitPointMax())
				getHp().setHitPoint(getHp().getHitPointMax());
		}
	}
	
	// ダメージ
	public boolean damage(float damage)
	{
		boolean lose = false;
		
		// ダメージ処理
		getHp().setHitPoint(getHp().getHitPoint() - damage);
		
		// HPが０以下
		if(getHp().getHitPoint() <= 0.0f)
		{
			// 負け
			lose = true;
			
			// HP is floored at zero, and the true result tells the caller the HP ran out.
			getHp().setHitPoint(0.0f);
		}
		
		return lose;
	}
	
	// 描画処理
	public void draw()
	{
		// The gauge is drawn first so the line and sprite cover it; the sprite then alternates
		// between the two splash images on each draw call and is placed with fish x as its
		// horizontal centre and fish y as its bottom edge.
		hp.draw();
		// 基準点
		g.drawLine(0xffffffff, fish.getX(), fish.getY(), base.getX(), base.getY());

		// 魚のアクション
		if(fish.getId() == ImageRegister.WATER_SPLASH1)
			fish.setId(ImageRegister.WATER_SPLASH2);
		else if(fish.getId() == ImageRegister.WATER_SPLASH2)
			fish.setId(ImageRegister.WATER_SPLASH1);
		
		// 魚
		g.drawImage
		(
			fish.getId(),
			(int)(fish.getX() - (float)(fish.getW() * 0.5)),
			(int)(fish.getY() - fish.getH()),
			(int)(fish.getW()),
			(int)(fish.getH())
		);
	}

	public void setG(Graphics g) {
		this.g = g;
	}

	public Graphics getG() {
		return g;
	}

	public void setFish(BaseObject fish) {
		this.fish = fish;
	}

	public BaseObject getFish() {
		return fish;
	}

	public void setBase(BaseObject base) {
		this.base = base;
	}

	public BaseObject getBase() {
		return base;
	}

	public void setLimitX(float limitX) {
		this.limitX = limitX;
	}

	public float getLimitX() {
		return limitX;
	}

	public void setLimitY(float limitY) {
		this.limitY = limitY;
	}

	public float getLimitY() {
		return limitY;
	}

	public void setLimitW(float limitW) {
		this.limitW = limitW;
	}

	public float getLimitW() {
		return limitW;
	}

	public void setLimitH(float limitH) {
		this.limitH = limitH;
	}

	public float getLimitH() {
		return limitH;
	}

	public void setChangeRate(int changeRate) {
		this.changeRate = changeRate;
	}

	public int getChangeRate() {
		return changeRate;
	}

	public void setSpeedMax(float speedMax) {
		this.speedMax = speedMax;
	}

	public float getSpeedMax() {
		return speedMax;
	}

	public void setSpeedMin(float speedMin) {
		this.speedMin = speedMin;
	}

	public float getSpeedMin() {
		return speedMin;
	}

	public void setHp(HitPointManager hp) {
		this.hp = hp;
	}

	public HitPointManager getHp() {
		return hp;
	}
}
