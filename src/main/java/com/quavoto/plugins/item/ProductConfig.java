package com.quavoto.plugins.item;

import com.quavoto.plugins.module.SProduct;

/**
 * A product's app id, key and reward, from its first ad_detail entry.
 */
public class ProductConfig {
    public SProduct mProduct;
    /**
     * These are filled with optString, so an absent key gives "" rather than null.
     */
    public String mAppId;
    public String mAppKey;
    public String mAppReward;
}
