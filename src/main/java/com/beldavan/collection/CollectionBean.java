package com.beldavan.collection;

import android.graphics.drawable.Drawable;

/**
 * One row of the collection list: a caught fish's name and icon.
 */
public class CollectionBean {

	private String name;
	/**
	 * Holds the drawable itself, not a resource id.
	 */
	private Drawable image;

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
