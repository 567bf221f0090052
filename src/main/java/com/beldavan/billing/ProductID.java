/*
 * Holds the string product identifiers for five rod levels and five chum levels. The values match
 * the ROD_LEVEL and CHUM_LEVEL keys in PreferenceKeys character for character.
 */
package com.beldavan.billing;

public class ProductID {

	public static final String ROD_LEVEL_1 = "rod.1";
	public static final String ROD_LEVEL_2 = "rod.2";
	public static final String ROD_LEVEL_3 = "rod.3";
	public static final String ROD_LEVEL_4 = "rod.4";
	public static final String ROD_LEVEL_5 = "rod.5";

	public static final String CHUM_LEVEL_1 = "chum.1";
	public static final String CHUM_LEVEL_2 = "chum.2";
	public static final String CHUM_LEVEL_3 = "chum.3";
	public static final String CHUM_LEVEL_4 = "chum.4";
	public static final String CHUM_LEVEL_5 = "chum.5";
}
