/*
 * String constants naming three native ad card sizes (large, medium, small), plus the card_type
 * key that labels them.
 */
package com.mopub.common.constants;

public class NativeAdConstants {
    /**
     * 大卡片
     */
    public static final String CARD_TYPE_LARGE = "large";
    /**
     * 中卡片
     */
    public static final String CARD_TYPE_MEDIUM = "medium";
    /**
     * 小卡片
     */
    public static final String CARD_TYPE_SMALL = "small";

    /**
     * 卡片类型key
     */
    public static final String KEY_CARD_TYPE = "card_type";
}
