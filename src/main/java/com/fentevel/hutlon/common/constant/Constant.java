package com.fentevel.hutlon.common.constant;

/**
 * Product id of the lock model and the dp ids of the lock's key lists.
 */
public class Constant {
    public static final String PRODUCT_LOCK = "hutlon_f1";
    public static final String DATA_POINT_UPDATE_ALL_FINGER = "25";
    public static final String DATA_POINT_UPDATE_ALL_PASSWORD = "26";
    public static final String DATA_POINT_UPDATE_ALL_CARD = "27";
    public static final String DATA_POINT_UPDATE_ALL_FACE = "28";
}
