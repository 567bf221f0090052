/*
 * Holds one drawable sprite: its position, size, draw offset, hit sizes, speed, flags, a small
 * counter array and the Graphics it draws through by image id. Classes such as BuoyManager and
 * Button create instances, move them through the setters and call draw. The mode field is only
 * stored here, so callers use it as their own state, as BuoyManager does with its FALL to WAIT
 * states.
 */
package com.beldavan.stage;

public class BaseObject {

	//Int
	public static final int NORMAL = 0;
	/**
	 * Values for draw(int). FILTER equals PLAYER, so draw(FILTER) takes the PLAYER branch.
	 */
	public static final int BLOCK = 1;
	public static final int PLAYER = 2;
	public static final int FILTER = 2;
	/**
	 * Every draw call goes through this, so it must be set before drawing.
	 */
	private Graphics g;
	private int id = 0;
	private int mode = NORMAL;
	private int color = 0xFF000000;
	private int alpha = 255;
	//Float
	private float x = 0f;
	private float y = 0f;
	private float w = 0f;
	private float h = 0f;
	private float xspeed = 0f;
	private float yspeed = 0f;
	/**
	 * Added to x and y only when an image is drawn, not for BLOCK drawing and not to the stored
	 * position.
	 */
	private float xoff = 0f;
	private float yoff = 0f;
	/**
	 * Only stored and returned; no method in this class reads them.
	 */
	private float xhit = 0f;
	private float yhit = 0f;
	//Boolean
	private boolean delete_flag = false;
	private boolean visible_flag = true;
	//Array
	private int[] count = new int[10];

	//Constructor
	public BaseObject(Graphics g, int id ,float x, float y, float w, float h){
		//Param -> Variable
		setG(g);
		// With this constructor, offsets, hit sizes and speeds stay at 0.
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		setId(id);
	}
	//Constructor
	public BaseObject(Graphics g, int id, float x, float y, float w, float h, float xoff, float yoff){
		//Param -> Variable
		setG(g);
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		setId(id);
		setXOff(xoff);
		setYOff(yoff);
	}
	//Constructor
	public BaseObject(Graphics g, int id, float x, float y, float w, float h, float xoff, float yoff, float xhit, float yhit){
		//Param -> Variable
		setG(g);
		setX(x);
		setY(y);
		setW(w);
		setH(h);
		setId(id);
		setXOff(xoff);
		setYOff(yoff);
		setXHit(xhit);
		setYHit(yhit);
	}

	/**
	 * Resets only the image, position and size. Speeds, offsets, flags, mode and counters keep
	 * their values, so an object reused through init keeps its old motion unless the caller clears
	 * it.
	 */
	public void init(Graphics g ,int id, float x, float y, float w, float h){
		//Param -> Variable
		setG(g);
		setId(id);
		setX(x);
		setY(y);
		setW(w);
		setH(h);
	}

	public void action(){
	}

	public void draw(){
		// The offset is added first and the result is truncated toward zero: x 10.7 with xoff 2.5
		// draws at 13.
		g.drawImage(id,(int)(x + xoff),(int)(y + yoff),(int)w,(int)h);
	}

	/**
	 * The parameter chooses the style, not the mode field; unknown values draw nothing.
	 */
	public void draw(int mode){
		switch(mode){
		case NORMAL:
			g.drawImage(id,(int)(x + xoff),(int)(y + yoff),(int)w,(int)h);
			break;
		case BLOCK:
			// BLOCK ignores id and offsets and draws a rectangle in the stored color.
			g.drawSquare((int)getX(),(int)getY(),(int)getW(),(int)getH(),getColor(),true);
			break;
		case PLAYER:
			// PLAYER draws the image with the stored alpha, 255 unless changed.
			g.drawAlpha(id,(int)(x + xoff),(int)(y + yoff),(int)w,(int)h,alpha);
			break;
		default:
			break;
		}
	}

	//Setter&Getter
	public void setG(Graphics g){
		this.g = g;
	}

	public Graphics getG(){
		return g;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setX(float x){
		this.x = x;
	}

	public float getX(){
		return x;
	}

	public void setY(float y){
		this.y = y;
	}

	public float getY(){
		return y;
	}

	public void setW(float w){
		this.w = w;
	}

	public float getW(){
		return w;
	}

	public void setH(float h){
		this.h = h;
	}

	public float getH(){
		return h;
	}

	public void setXSpeed(float xspeed){
		this.xspeed = xspeed;
	}

	public float getXSpeed(){
		return xspeed;
	}

	public void setYSpeed(float yspeed){
		this.yspeed = yspeed;
	}

	public float getYSpeed(){
		return yspeed;
	}

	public void setXOff(float xoff){
		this.xoff = xoff;
	}

	public float getXOff(){
		return xoff;
	}

	public void setYOff(float yoff){
		this.yoff = yoff;
	}

	public float getYOff(){
		return yoff;
	}

	public void setXHit(float xhit){
		this.xhit = xhit;
	}

	public float getXHit(){
		return xhit;
	}

	public void setYHit(float yhit){
		this.yhit = yhit;
	}

	public float getYHit(){
		return yhit;
	}

	public void setMode(int mode){
		this.mode = mode;
	}

	public int getMode(){
		return mode;
	}

	public void setColor(int color){
		this.color= color;
	}

	public int getColor(){
		return color;
	}

	public void setDeleteFlag(boolean delete_flag){
		this.delete_flag = delete_flag;
	}

	public boolean getDeleteFlag(){
		return delete_flag;
	}

	public void setVisibleFlag(boolean visible_flag){
		this.visible_flag = visible_flag;
	}

	public boolean getVisibleFlag(){
		return visible_flag;
	}

	public void setAlpha(int alpha){
		this.alpha = alpha;
	}

	public int getAlpha(){
		return alpha;
	}

	/**
	 * Stores the given array itself, not a copy, so later changes by the caller show up here and
	 * the valid index range becomes its length.
	 */
	public void setCount(int[] count){
		this.count = count;
	}

	public int[] getCount(){
		return count;
	}

	/**
	 * Indexes the array directly, so with the default array id must be 0 to 9, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setCount(int id, int count){
		this.count[id] = count;
	}

	public int getCount(int id){
		return count[id];
	}


}
