/*
 * Animates a fishing buoy with its water mask and tells whether a touch lands while the buoy is
 * pulled under. The buoy's mode field drives a state machine that action advances one step per
 * call. FALL drops the buoy from above the screen to the water. LAND bobs it with a gravity that
 * flips and a speed that halves until it settles at the rest line. WAIT and TOSS then alternate:
 * TOSS pulls the buoy down for a random number of calls and WAIT raises it back. All sizes are
 * design values scaled once, in the constructor, by the Graphics width and height ratios.
 */
package com.beldavan.stage;

import java.util.Random;

public class BuoyManager {

	//Constant
	public static final float DECELERATION = 0.5f;
	/**
	 * Design-unit values; the constructor scales each by a Graphics ratio, so a ratio of 1 uses
	 * them as written.
	 */
	public static final float GRAVITY = 0.5f;
	public static final float WATER_W = 100f;
	public static final float WATER_H = 178.57143f;
	public static final float WATER_X = 190f;
	public static final float WATER_Y = 480f;
	public static final float BUOY_W = 50f;
	public static final float BUOY_H = 116.65f;
	public static final float BUOY_X = 215f;
	/**
	 * Negative so the buoy starts one buoy height above the top edge, fully off screen.
	 */
	public static final float BUOY_Y = -116.65f;
	/**
	 * Distance from the buoy's top to the point that rests on the base line; at rest y is
	 * BASE_LINE minus BUOY_LINE, which is 380 at ratio 1.
	 */
	public static final float BUOY_LINE = 100f;
	public static final float BASE_LINE = 480f;
	public static final float BASE_MIN = 1f;
	public static final float PULL_POWER = 10f;
	/**
	 * The random ranges use nextInt(max - min) + min, so a pull lasts 2 to 29 calls and a wait 20
	 * to 39 calls; the max is never reached.
	 */
	public static final int PULL_MIN = 2;
	public static final int PULL_MAX = 30;
	public static final int QUAKE_MIN = 20;
	public static final int QUAKE_MAX = 40;

	/**
	 * Buoy states, kept in the buoy's mode field; a new BaseObject starts in mode 0, which is
	 * FALL.
	 */
	public static final int FALL = 0;
	public static final int LAND = 1;
	public static final int TOSS = 2;
	public static final int WAIT = 3;
	//Random
	private int quakeRate;
	//Integer
	private int pullTime;

	private Graphics g;
	private Random r;
	private BaseObject buoy;
	private BaseObject water;
	/**
	 * Scaled copy of GRAVITY whose sign LAND flips; it is not reset when the buoy settles.
	 */
	private float gravity;
	private float baseLine;
	private float baseMin;
	private float pullPower;
	private float buoyLine;

	public BuoyManager(Graphics g){
		this.g = g;
		//Random (Initialize)
		r = new Random();
		//Both
		gravity = GRAVITY * g.getRatioHeight();
		//Buoy
		float buoy_x = BUOY_X * g.getRatioWidth();
		float buoy_y = BUOY_Y * g.getRatioHeight();
		float buoy_w = BUOY_W * g.getRatioWidth();
		float buoy_h = BUOY_H * g.getRatioHeight();
		buoy = new BaseObject(g, ImageRegister.BUOY, buoy_x,buoy_y,buoy_w,buoy_h);
		buoyLine = BUOY_LINE * g.getRatioHeight();
		//Water
		float water_x = WATER_X * g.getRatioWidth();
		float water_y = WATER_Y * g.getRatioHeight();
		float water_w = WATER_W * g.getRatioWidth();
		float water_h = WATER_H * g.getRatioHeight();
		// The mask sits 0.3 buoy lines above WATER_Y, at 450 when the ratio is 1, and its top is
		// the water level that every state tests against.
		water = new BaseObject(g, ImageRegister.WATER_MASK, water_x,water_y - (float)(buoyLine * 0.3),water_w,water_h);
		//Constant
		baseLine = BASE_LINE * g.getRatioHeight();
		baseMin = BASE_MIN * g.getRatioHeight();
		pullPower = PULL_POWER * g.getRatioHeight();
	}

	public void action(){
		switch(buoy.getMode()){
		case FALL:
			fall();
			break;
		case LAND:
			land();
			break;
		case TOSS:
			toss();
			break;
		case WAIT:
			mWait();
			break;
		default:
			break;
		}
	}

	/**
	 * Speed is updated before position, so the first step already moves by one gravity step. The
	 * mode switches to LAND on the first call where the buoy's top is at or below the water top.
	 */
	public void fall(){
		//Attraction
		buoy.setYSpeed(buoy.getYSpeed() + gravity);
		//Action(Y)
		buoy.setY(buoy.getY() + buoy.getYSpeed());
		//Exception
		if(water.getY() <= buoy.getY()){
			//When Buoy hit the lake
			buoy.setMode(LAND);
		}
	}

	/**
	 * Moves first and then accelerates, the reverse of the order in fall.
	 */
	public void land(){
		//Action(Y)
		buoy.setY(buoy.getY() + buoy.getYSpeed());
		//Velocity
		buoy.setYSpeed(buoy.getYSpeed() + gravity);
		//Reflux
		if(baseLine < buoy.getY() + buoyLine && gravity > 0){
			// Gravity turns back toward the rest line each time the line point crosses it, and
			// speed is halved, which damps the bobbing. The sign test lets each crossing flip only
			// once: at ratio 1, a buoy at y 390 puts its line at 490, past 480, so gravity becomes
			// -0.5.
			gravity *= -1;
			buoy.setYSpeed(buoy.getYSpeed() * DECELERATION);
		} else if (baseLine >= buoy.getY() + buoyLine && gravity <= 0){
			gravity *= -1;
			buoy.setYSpeed(buoy.getYSpeed() * DECELERATION);
		}
		//Exception (Fixture)
		if(buoy.getY() + buoy.getH() > water.getY() + buoy.getH() * 0.8){ //Buoy is inside the Lake
			// The test is true when y is below the water top minus 0.2 buoy heights. At ratio 1
			// the buoy is held at 450 - 23.33 = 426.67, and its speed is reversed and cut to one
			// hundredth.
			buoy.setY(water.getY() - (float)(buoy.getH() * 0.2));
			buoy.setYSpeed((float)(buoy.getYSpeed() * -0.01));
		}
		//Stop
		if(-baseMin <= buoy.getYSpeed() && baseMin >= buoy.getYSpeed() &&
			baseLine - baseMin <= buoy.getY() + buoyLine && baseLine + baseMin >= buoy.getY() + buoyLine){
			// The buoy settles only when its speed and its distance from the rest line are both
			// within baseMin. It then snaps exactly to rest and starts the first wait countdown.
			buoy.setY(baseLine - buoyLine);
			buoy.setYSpeed(0);
			buoy.setMode(WAIT);
			quakeRate = r.nextInt(QUAKE_MAX - QUAKE_MIN) + QUAKE_MIN;
		}
	}

	public void toss(){
		// Pulls down by pullPower per call, 10 at ratio 1, but the buoy's bottom never passes the
		// mask's bottom: y is at most 450 + 178.57 - 116.65 = 511.92.
		buoy.setY(buoy.getY() + pullPower);
		//CheckY
		if(buoy.getY() + buoy.getH() > water.getY() + water.getH()){
			buoy.setY(water.getY() + water.getH() - buoy.getH());
		}
		//CheckTime
		pullTime--;
		// pullTime is set only when WAIT switches to TOSS, so each TOSS starts with a fresh count.
		if(pullTime <= 0){
			buoy.setMode(WAIT);
		}
	}

	public void mWait(){
		// Rises by pullPower per call until it is clamped at the rest line, so after a toss it
		// climbs back over several calls.
		buoy.setY(buoy.getY() - pullPower);
		//Clamp to the base line
		if(buoy.getY() + buoyLine < baseLine){
			buoy.setY(baseLine - buoyLine);
		}
		//CheckTime
		quakeRate--;
		// A new wait count is drawn here as well, so the WAIT that follows this toss counts down
		// from it.
		if(quakeRate <= 0){
			buoy.setMode(TOSS);
			quakeRate = r.nextInt(QUAKE_MAX - QUAKE_MIN) + QUAKE_MIN;
			pullTime = r.nextInt(PULL_MAX - PULL_MIN) + PULL_MIN;
		}
	}

	public boolean hitCheck(boolean touch){
		boolean hit = false;
		if(touch){
			// A hit needs the buoy's top at or below the water top, so a buoy at rest never hits
			// (380 against 450 at ratio 1). A toss needs 7 pulls of 10 to get there, so shorter
			// tosses give no chance to hit.
			if(buoy.getY() >= water.getY()){
				hit = true;
			}
		}
		return hit;
	}

	public void draw(){
		buoy.draw();
		water.draw();
	}

	//Setter & Getter
	public void setG(Graphics g){
		this.g = g;
	}

	public Graphics getG(){
		return g;
	}

	public void setBuoy(BaseObject buoy){
		this.buoy = buoy;
	}

	public BaseObject getBuoy(){
		return buoy;
	}

	public void setGravity(float gravity){
		this.gravity = gravity;
	}

	public float getGravity(){
		return gravity;
	}

	public void setWater(BaseObject water){
		this.water = water;
	}

	public BaseObject getWater(){
		return water;
	}

	public void setBaseLine(float baseLine){
		this.baseLine = baseLine;
	}

	public float getBaseLine(){
		return baseLine;
	}

	public void setBaseMin(float baseMin){
		this.baseMin = baseMin;
	}

	public float getBaseMin(){
		return baseMin;
	}

	public void setQuakeRate(int quakeRate){
		this.quakeRate = quakeRate;
	}

	public int getQuakeRate(){
		return quakeRate;
	}

	public void setPullTime(int pullTime){
		this.pullTime = pullTime;
	}

	public int getPullTime(){
		return pullTime;
	}
}
