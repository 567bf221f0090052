package com.beldavan.android.common.database.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the ranking server's list_rank, as Gson reads it. The keys are the names that
 * submit_point.rs takes.
 */
public class UserPointDto {

	/**
	 * Gson fills each field by these keys; a key missing from the JSON leaves the field at its
	 * default, null for text and 0 for numbers.
	 */
	@SerializedName("user_name")
	private String userName;

	/**
	 * A long, so large point totals are read without overflow.
	 */
	@SerializedName("user_point")
	private long userPoint;

	@SerializedName("fish_id")
	private int fishId;

	@SerializedName("country_code")
	private String countryCode;

	/** yyyy-MM-dd HH:mm:ss */
	@SerializedName("insert_time")
	private String insertTime;

	public String getUserName() {
		return userName;
	}

	public long getUserPoint() {
		return userPoint;
	}

	public int getFishId() {
		return fishId;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getInsertTime() {
		return insertTime;
	}
}
