package com.quavoto.plugins.item;

import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

/**
 * One ad unit of the config's ad_detail.
 */
public class ControlItem {
    public SProduct mProduct = SProduct.EMPTY;
    public SType mType = SType.Fault;
    /**
     * Its weight when its type is chosen by rate, else its priority (higher first).
     */
    public int mPriorityOrRate;
    /**
     * Units with an empty unit id are skipped by findProductAllUnitsofType.
     */
    public String mUnitParam = "";
    /**
     * Most plays a day; 0 or less has no limit.
     */
    public int mMaxPlayTimeLimitToday;
    /**
     * The entry's ad_pos text, kept as given.
     */
    public String mPos = "";

    @Override
    public String toString() {
        // Used as a log label; the daily plays key is built separately.
        return mProduct + "_" + mType + "_" + mUnitParam;
    }
}
