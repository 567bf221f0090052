/*
 * Collects the key strings for the shared preference file named by PREFERENCE, plus the fish
 * display names and the chum quantity constants. Both activities open that file through PREFERENCE
 * and read or write SCENE to pass along the current screen. The collection screen reads the
 * FISH_COLLECTION flags and uses the FISH_NAME values both as list text and as icon keys. Keys
 * that share a string address the same stored entry.
 */
package com.beldavan.fishcollection;

public class PreferenceKeys {

	public static final String PREFERENCE = "preference";
	/**
	 * Holds one of MainActivity's scene codes as an int.
	 */
	public static final String SCENE = "scene";
	public static final String SCORE = "score";
	public static final String RESULT = "result";
	public static final String NAME = "name";
	public static final String FISH_DB = "fish.db";
	public static final String FISH_ID = "fish.id";
	public static final String FISH_NAME = "fish.name";
	public static final String FISH_RANK = "fish.rank";
	public static final String FISH_SIZE = "fish.size";
	public static final String FISH_SCORE = "fish.score";
	/**
	 * ROD and STORE_ROD are identical strings, as are CHUM and STORE_CHUM, so each pair reads and
	 * writes the same entry.
	 */
	public static final String COLLECTION = "collection";
	public static final String ROD = "rod";
	public static final String CHUM = "chum";

	public static final String CHUM_COUNT_1 = "chum.count.1";
	public static final String CHUM_COUNT_2 = "chum.count.2";
	public static final String CHUM_COUNT_3 = "chum.count.3";
	public static final String CHUM_COUNT_4 = "chum.count.4";
	public static final String CHUM_COUNT_5 = "chum.count.5";
	public static final String CHUM_CURRENT = "chum.current";
	/**
	 * These level keys equal the ProductID constants, so a product id can be used directly as its
	 * preference key.
	 */
	public static final String CHUM_LEVEL_1 = "chum.1";
	public static final String CHUM_LEVEL_2 = "chum.2";
	public static final String CHUM_LEVEL_3 = "chum.3";
	public static final String CHUM_LEVEL_4 = "chum.4";
	public static final String CHUM_LEVEL_5 = "chum.5";
	public static final String ROD_CURRENT = "rod.current";
	public static final String ROD_LEVEL_1 = "rod.1";
	public static final String ROD_LEVEL_2 = "rod.2";
	public static final String ROD_LEVEL_3 = "rod.3";
	public static final String ROD_LEVEL_4 = "rod.4";
	public static final String ROD_LEVEL_5 = "rod.5";
	public static final String SCORE_CURRENT = "score.current";
	public static final String BEST_RECORD = "best.record";
	public static final String DAILY_RECORD = "daily.record";
	public static final String DAILY_FLAG = "daily.flag";
	public static final String BEST_FLAG = "best.flag";
	public static final String DAILY_TIME = "daily.time";

	public static final String FISH_1 = "fish.1";
	public static final String FISH_2 = "fish.2";
	public static final String FISH_3 = "fish.3";
	public static final String FISH_4 = "fish.4";
	public static final String FISH_5 = "fish.5";

	/**
	 * Boolean flags: true puts fish n in the collection list, and an absent flag counts as false.
	 */
	public static final String FISH_COLLECTION_1 = "fish.collection.1";
	public static final String FISH_COLLECTION_2 = "fish.collection.2";
	public static final String FISH_COLLECTION_3 = "fish.collection.3";
	public static final String FISH_COLLECTION_4 = "fish.collection.4";
	public static final String FISH_COLLECTION_5 = "fish.collection.5";

	public static final String STORE_CHUM = "chum";
	public static final String STORE_ROD = "rod";

	/**
	 * CollectionActivity.setImage compares these case-insensitively to pick each fish's icon, and
	 * they are also shown as the list text.
	 */
	public static final String FISH_NAME_1 = "Catfish";
	public static final String FISH_NAME_2 = "Trout";
	public static final String FISH_NAME_3 = "Crappie";
	public static final String FISH_NAME_4 = "Bluegill";
	public static final String FISH_NAME_5 = "BlackBass";

	/**
	 * CHUM_MAX equals ten times CHUM_PACK.
	 */
	public static final int CHUM_PACK = 100;
	public static final int CHUM_DEFAULT = 0;
	public static final int CHUM_MAX = 1000;
}
