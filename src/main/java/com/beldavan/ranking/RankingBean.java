package com.beldavan.ranking;

/**
 * One row of a ranking list. Every field is display text, except fishId, which is "fish.1" to
 * "fish.5".
 */
public class RankingBean {

	private String number;
	private String time;
	private String name;
	/**
	 * Empty rather than null, so a row with no date, as in the private list, shows blank text.
	 */
	private String date = "";
	private String country;
	/**
	 * The key text, for example fish.5, not a number.
	 */
	private String fishId;

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public void setFishId(String fishId) {
		this.fishId = fishId;
	}

	public String getFishId() {
		return fishId;
	}
}
