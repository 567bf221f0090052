package com.beldavan.status;

import android.graphics.drawable.Drawable;

/**
 * One row of the rod or chum list. The id is the item's place, 0 to 4 for rods and 5 to 9 for
 * chum.
 */
public class StatusBean {

	/**
	 * The item's place, not a resource id. For example, 7 is the third chum.
	 */
	private int id;
	private String name;
	private Drawable image;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImage(Drawable image) {
		this.image = image;
	}

	public Drawable getImage() {
		return image;
	}
}
