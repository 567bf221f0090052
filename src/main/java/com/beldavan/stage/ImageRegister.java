/*
 * Loads the game's images from app resources into an array indexed by the ID constants; Graphics
 * keeps that array, and other classes pass these IDs to its drawing calls. It extends SurfaceView
 * to get Resources from the given context.
 */
package com.beldavan.stage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;

import com.beldavan.fishcollection.R;

/*
 *	画像登録クラス
 *
 *
 */

public class ImageRegister extends SurfaceView
{
	// 画像ID
	public static final int WATER_SPLASH1			= 0;
	public static final int WATER_SPLASH2			= 1;
	public static final int GAUGE_HP				= 2;
	public static final int METER_HP				= 3;
	public static final int METER_HP_BACK			= 4;
	public static final int WATER_MASK				= 5;
	public static final int BUOY					= 6;
	public static final int ENERGY_GAUGE			= 7;
	public static final int ENERGY_BACK				= 8;
	public static final int ENERGY					= 9;
	public static final int BT_PUSH					= 10;
	public static final int BT_THROW				= 11;
	public static final int BG_STAGE				= 12;
	
	/**
	 * Array length. IDs must stay distinct and below it, so a new image needs a new ID, a higher
	 * MAX and a load line in getImage.
	 */
	public static final int MAX						= 13;

	public ImageRegister(Context context) {
		super(context);
	}

	public Drawable[] getImage()
	{
		// Each call loads a new array, and any slot without a load line stays null.
		Drawable[] image = new Drawable[MAX];

		Resources r = this.getResources();
		image[WATER_SPLASH1]		= r.getDrawable(R.drawable.water_splash1);
		image[WATER_SPLASH2]		= r.getDrawable(R.drawable.water_splash2);
		image[GAUGE_HP]				= r.getDrawable(R.drawable.gauge_hp);
		image[METER_HP]				= r.getDrawable(R.drawable.meter_hp);
		image[METER_HP_BACK]		= r.getDrawable(R.drawable.meter_hp_back);
		image[WATER_MASK]			= r.getDrawable(R.drawable.water_mask);
		image[BUOY]					= r.getDrawable(R.drawable.buoy);
		image[ENERGY_GAUGE]			= r.getDrawable(R.drawable.energy_gauge);
		image[ENERGY_BACK]			= r.getDrawable(R.drawable.energy_back);
		image[ENERGY]				= r.getDrawable(R.drawable.energy);
		image[BT_PUSH]				= r.getDrawable(R.drawable.bt_push);
		image[BT_THROW]				= r.getDrawable(R.drawable.bt_throw);
		image[BG_STAGE]				= r.getDrawable(R.drawable.bg_stage);
		return image;
	}
	
	public void setImage()
	{
	}
}
