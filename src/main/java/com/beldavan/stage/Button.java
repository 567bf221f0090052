/*
 * Wraps one screen button as two sprites over the same rectangle, a normal image and a pressed
 * image, with only one of them meant to be visible. buttonEvent switches the visible image
 * according to a touch. It returns the event when the touch is inside the rectangle and null
 * otherwise, so callers test for null before reacting. draw shows whichever sprite is visible.
 */
package com.beldavan.stage;

import android.view.MotionEvent;

public class Button {

	//Button
	private Graphics g;
	private BaseObject button;
	private BaseObject button_back;

	public Button(Graphics g, int id, int id_back, float x, float y, float w, float h){
		//Graphics Setting
		this.g = g;
		//Button
		button = new BaseObject(g,id,x,y,w,h);
		button.setVisibleFlag(true);
		button_back = new BaseObject(g,id_back,x,y,w,h);
		// Starts in the released look.
		button_back.setVisibleFlag(false);
	}

	public void action(){
	}

	public void draw(){
		if(button_back.getVisibleFlag())
			button_back.draw();
		if(button.getVisibleFlag())
			button.draw();
	}

	//Event: returns null when the touch is outside the button
	public MotionEvent buttonEvent(MotionEvent event){
		// getAction is compared unmasked, so multi-touch pointer actions fall to the default
		// branch and reset the button.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(onButton((int)event.getX(), (int)event.getY())){
				//Instance (View)
				button.setVisibleFlag(false);
				button_back.setVisibleFlag(true);
			} else {
				event = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(onButton((int)event.getX(), (int)event.getY())){
				//Instance (View)
				button.setVisibleFlag(true);
				button_back.setVisibleFlag(false);
			} else {
				// An up outside the button returns null and leaves the images as they were.
				event = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(onButton((int)event.getX(), (int)event.getY())){
				//Instance (View)
				button.setVisibleFlag(false);
				button_back.setVisibleFlag(true);
			} else {
				button.setVisibleFlag(true);
				button_back.setVisibleFlag(false);
				event = null;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// a cancelled touch restores the button, as any other does
		default:
			button.setVisibleFlag(true);
			button_back.setVisibleFlag(false);
			event = null;
			break;
		}
		return event;
	}

	//True when (x, y) lies inside the button
	public boolean onButton(float x, float y) {
		boolean hit = false;
		//Launcher
		float top = button.getY();
		float bottom = button.getY() + button.getH();
		float left = button.getX();
		float right = button.getX() + button.getW();
		//Launch
		if((y >= top) && (y <= bottom) && (x >= left) && (x <= right)){
			hit = true;
		}
		return hit;
	}

	//Setter & Getter
	public void setG(Graphics g){
		this.g = g;
	}

	public Graphics getG(){
		return g;
	}

	public void setButton(BaseObject button){
		this.button = button;
	}

	public BaseObject getButton(){
		return button;
	}

	public void setButtonBack(BaseObject button_back){
		this.button_back = button_back;
	}

	public BaseObject getButtonBack(){
		return button_back;
	}

}
