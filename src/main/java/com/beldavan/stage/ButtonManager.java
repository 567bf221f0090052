/*
 * Owns the stage's single push button and turns its touches into game input according to the
 * current scene. In the WAIT scene a press inside the button sets hitCheck; in the BATTLE scene
 * each press inside adds one to pushCount. Other scenes neither draw the button nor react to it.
 * action() with no arguments clears both values for the next round.
 */
package com.beldavan.stage;

import android.view.MotionEvent;

public class ButtonManager {

	//Constant
	public static final float CENTER_X = 120f;
	/**
	 * Design rectangle of 240 by 80 at (120, 640), scaled by the Graphics ratios.
	 */
	public static final float CENTER_Y = 640f;
	public static final float CENTER_W = 240f;
	public static final float CENTER_H = 80f;
	private int pushCount = 0;

	private Graphics g;
	private Button pushButton;
	private boolean hitCheck = false;

	public ButtonManager(Graphics g){
		this.g = g;
		float centerX = CENTER_X * g.getRatioWidth();
		float centerY = CENTER_Y * g.getRatioHeight();
		float centerW = CENTER_W * g.getRatioWidth();
		float centerH = CENTER_H * g.getRatioHeight();
		// Both images use BT_PUSH, so the pressed and released looks are the same image.
		pushButton = new Button(g, ImageRegister.BT_PUSH,ImageRegister.BT_PUSH,centerX,centerY,centerW,centerH);
	}

	public void action(){
		pushCount = 0;
		hitCheck = false;
	}

	public int action(MotionEvent event, int scene){
		switch(scene){
		case StageView.WAIT:
			// buttonEvent runs for every action so the images follow the finger, but only a down
			// inside the button counts.
			if(pushButton.buttonEvent(event) != null){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					hitCheck = true;
				}
			}
			break;
		case StageView.BATTLE:
			if(pushButton.buttonEvent(event) != null){
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					pushCount++;
				}
			}
			break;
		default:
			break;
		}
		// Always returns the scene passed in; no touch changes the scene here.
		return scene;
	}

	public void draw(int scene){
		switch(scene){
		case StageView.WAIT:
			pushButton.draw();
			break;
		case StageView.BATTLE:
			pushButton.draw();
			break;
		default:
			break;
		}
	}

	public int touchEvent(MotionEvent event, int scene){
		// Forwards down, up, move and cancel; any other action, including multi-touch pointer
		// events, never reaches the button.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scene = action(event, scene);
			break;
		case MotionEvent.ACTION_UP:
			scene = action(event, scene);
			break;
		case MotionEvent.ACTION_MOVE:
			scene = action(event, scene);
			break;
		case MotionEvent.ACTION_CANCEL:
			scene = action(event, scene);
			break;
		default:
			break;
		}
		return scene;
	}


	//Setter & Getter
	public void setG(Graphics g){
		this.g = g;
	}

	public Graphics getG(){
		return g;
	}

	public void setPushButton(Button pushButton){
		this.pushButton = pushButton;
	}

	public Button getPushButton(){
		return pushButton;
	}

	public void setPushCount(int pushCount){
		this.pushCount = pushCount;
	}

	public int getPushCount(){
		return pushCount;
	}

	public void setHitCheck(boolean hitCheck){
		this.hitCheck = hitCheck;
	}

	public boolean isHitCheck(){
		return hitCheck;
	}
}
