/*
 * Defines the numbering shared by the store screen: product ids 0 to 9, with rods first and chum
 * after them, plus the alert texts shown when a chum purchase would pass the holding limit.
 */
package com.beldavan.store;

public class ProductList {
    
    public static final int PRODUCT_MAX = 10;
    
    /**
     * Rod ids run from 0 to 4, each level one above the previous.
     */
    public static final int ROD_MAX = 5;
    public static final int ROD_LEVEL_1 = 0;
    public static final int ROD_LEVEL_2 = ROD_LEVEL_1 + 1;
    public static final int ROD_LEVEL_3 = ROD_LEVEL_2 + 1;
    public static final int ROD_LEVEL_4 = ROD_LEVEL_3 + 1;
    public static final int ROD_LEVEL_5 = ROD_LEVEL_4 + 1;
    
    public static final int CHUM_MAX = 5;
    /**
     * Chum ids start right after the rods, so CHUM_LEVEL_1 is 0 + 5 = 5 and CHUM_LEVEL_5 is 9, one
     * below PRODUCT_MAX.
     */
    public static final int CHUM_LEVEL_1 = ROD_LEVEL_1 + ROD_MAX;
    public static final int CHUM_LEVEL_2 = CHUM_LEVEL_1 + 1;
    public static final int CHUM_LEVEL_3 = CHUM_LEVEL_2 + 1;
    public static final int CHUM_LEVEL_4 = CHUM_LEVEL_3 + 1;
    public static final int CHUM_LEVEL_5 = CHUM_LEVEL_4 + 1;
    
    
    /**
     * The EG pair is shown for any locale whose country is not JP, and the JP pair for JP.
     */
    public static final String ALERT_TITLE_EG = "Alert" ;
    public static final String ALERT_TEXT_EG = "Your purchase limit exceeded. "
    + "Buy again after using already purchased Chum." ;
    public static final String ALERT_TITLE_JP = "注意" ;
    public static final String ALERT_TEXT_JP = "1度に所持できる数を超えます。\n"
    + "数を減らしてから、再度ご購入してください。" ;
    
  
}
