/*
 * Wraps a surface holder, a shared Paint and the game's image array, and provides the drawing
 * calls the other classes use. The constructor loads the images, reads the display size, and
 * derives a game area and the scale from a 480x800 design screen; other classes multiply their
 * design coordinates by getRatioWidth and getRatioHeight. Drawing calls write into the canvas
 * stored by lock, so each frame must call lock, then draw, then unlock to post it.
 */
package com.beldavan.stage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class Graphics extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	// ゲーム画面
	public static final float GAME_RATIO_WIDTH	= 1.0f;
	/**
	 * The game area uses the full display width and 90% of its height.
	 */
	public static final float GAME_RATIO_HEIGHT	= 0.9f;
	
	// Galaxyの規定値
	public static final float GALAXY_WIDTH		= 480.0f;
	/**
	 * The design screen size that all layout constants are written for.
	 */
	public static final float GALAXY_HEIGHT		= 800.0f;

    private Context context; //アプリコンテキスト
    private SurfaceHolder holder; //サーフェスホルダー
    
    private Canvas canvas; //キャンバス
    private Paint paint; //ペイント

    /**
     * Indexed by the ImageRegister ID constants.
     */
    private Drawable[] image; //描画イメージ

	// ディスプレイ計算用
	private float disp_width;
	private float disp_height;
	private float ratio_width;
	private float ratio_height;
	
	private float game_width;
	private float game_height;

    public Graphics(SurfaceHolder holder, Context activity)
    {
    	super(activity); //スーパー
    	
    	//メモリ初期化
    	context =  activity;
    	this.holder = holder;

        //ペイントの設定
        paint = new Paint();
        paint.setAntiAlias(true); //アンチエイリアス
        
        ImageRegister ir = new ImageRegister(activity);
        image = ir.getImage();
        
	    //解像度の取得
	    getDisplaySize();

	    //ゲーム解像度の設定
	    getGameSize();
	    
	    //解像度比率の取得
	    getDisplayRatio();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height)
    {
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }

	//解像度の取得
	public void getDisplaySize()
	{
		//解像度の取得
		WindowManager disp = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display d = disp.getDefaultDisplay();
		setDispWidth(d.getWidth());
		setDispHeight(d.getHeight());
	}
	
	//ゲーム解像度の設定
	public void getGameSize()
	{
		setGameWidth(getDispWidth() * GAME_RATIO_WIDTH);
		setGameHeight(getDispHeight() * GAME_RATIO_HEIGHT );
	}
	
	//解像度の比率の算出
	public void getDisplayRatio()
	{
		//解像度の取得
		getDisplaySize();

		//解像度の比率を求める
		setRatioWidth(getDispWidth() / GALAXY_WIDTH);
		// E.g. a 720x1280 display gives ratios 1.5 and 1.6; the display size is read again first
		// so the ratio matches the current display.
		setRatioHeight(getDispHeight() / GALAXY_HEIGHT);
	}


    public void drawLine(int color, float x1, float y1, float x2, float y2)
	{
	        // The Paint is shared by every drawing call, so each call sets the style and colour it
	        // needs, and any setting it leaves alone carries over from the previous call.
	        paint.setStrokeWidth(1);
		    paint.setStyle(Paint.Style.STROKE);
	        paint.setColor(color);
	        canvas.drawLine(x1, y1, x2, y2, paint);

			return;
		}

 	/**
 	 * Draws image i into a rectangle with its top-left corner at x, y and a size of w by h; i must
 	 * be an ImageRegister ID below MAX.
 	 */
 	public void drawImage(int i, int x, int y, int w, int h)
 	{
 		// draw関数
 	    image[i].setBounds(x, y, x+w, y+h);
 	    image[i].draw(canvas);

 		return;
 	}

 	public void drawAlpha(int i, int x, int y, int w, int h, int alpha)
 	{
 		// draw関数
 	    image[i].setBounds(x, y, x+w, y+h);
 	    // The alpha stays on the drawable after this call, so later drawImage calls of the same
 	    // image use it too.
 	    image[i].setAlpha(alpha);
 	    image[i].draw(canvas);

 		return;
 	}

	public void fade(int alpha)
	{
	    // Sets the same alpha on all loaded images at once.
	    for(int i = 0; i < image.length; i++)
	    {
	    	image[i].setAlpha(alpha);
	    }
	}

	public void drawString(String string, int x, int y, int font, int color)
	{
		paint.setTextSize(font);
		paint.setColor(color);
		// x, y is the start of the text baseline; the paint keeps whatever style the previous call
		// set.
		canvas.drawText(string, x, y, paint);
	}

    public void drawSquare(int x, int y, int side_x, int side_y, int color, boolean isFill)
    {
        paint.setColor(color);

        if(isFill)
        {
        	paint.setStyle(Paint.Style.FILL);
        }
        else
        {
        	paint.setStyle(Paint.Style.STROKE);
        }

        // side_x and side_y are a width and a height, not a second corner.
        canvas.drawRect(new RectF(x, y, x+side_x, y+side_y), paint);

        return;
    }

    public void drawRoundedSquare(int x, int y, int side_x, int side_y, float curvature, int color, boolean isFill)
    {
        paint.setColor(color);

        if(isFill)
        {
        	paint.setStyle(Paint.Style.FILL);
        }
        else
        {
        	paint.setStyle(Paint.Style.STROKE);
        }

        canvas.drawRoundRect(new RectF(x, y, x+side_x, y+side_y), curvature, curvature, paint);

        return ;
    }

    public void lock()
    {
        // Every drawing call uses the canvas stored here, so drawing must happen between lock and
        // unlock.
        canvas = holder.lockCanvas();
    }

    public void unlock()
    {
        // Posts the frame; it needs the canvas that lock returned.
        holder.unlockCanvasAndPost(canvas);
    }

    public void setcolor(int color)
    {
    	paint.setColor(color);
    }

    public void setfontsize(int fontsize)
    {
    	paint.setTextSize(fontsize);
    }

    public int stringwidth(String text)
    {
    	// Width in pixels at the paint's current text size.
    	return (int)paint.measureText(text);
    }

    public void run()
    {
    }

	public void setDispWidth(float disp_width) {
		this.disp_width = disp_width;
	}

	public float getDispWidth() {
		return disp_width;
	}

	public void setDispHeight(float disp_height) {
		this.disp_height = disp_height;
	}

	public float getDispHeight() {
		return disp_height;
	}

	public void setRatioWidth(float ratioW) {
		this.ratio_width = ratioW;
	}

	public float getRatioWidth() {
		return ratio_width;
	}

	public void setRatioHeight(float ratioH) {
		this.ratio_height = ratioH;
	}

	public float getRatioHeight() {
		return ratio_height;
	}

	public void setGameWidth(float game_width) {
		this.game_width = game_width;
	}

	public float getGameWidth() {
		return game_width;
	}

	public void setGameHeight(float game_height) {
		this.game_height = game_height;
	}

	public float getGameHeight() {
		return game_height;
	}
}
