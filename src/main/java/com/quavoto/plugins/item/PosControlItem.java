package com.quavoto.plugins.item;

import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of one play position, from the config's convert list.
 */
public class PosControlItem {
    public int mPosition;
    /**
     * Most plays a day at the position; 0 or less has no limit.
     */
    public int mMaxLimitToday;
    /**
     * Fault lets the position's sign choose (screen ad at 0 and above, video below).
     */
    public SType mType = SType.Fault;
    /**
     * EMPTY when no product is forced.
     */
    public SProduct mForceProduct = SProduct.EMPTY;
    /**
     * Percent of screen-ad requests that play.
     */
    public int mRate = 100;

    /**
     * One convert entry names its positions in ad_pos, comma separated; each gets the entry's
     * type (ad_type), daily limit (ad_num), rate (ad_probable) and forced product (ad_source).
     */
    public static List<PosControlItem> convertFromJson(JSONObject json) {
        List<PosControlItem> items = new ArrayList<>();
        // "1,2" gives two items with the entry's shared settings; an empty ad_pos gives none.
        for (String pos : json.optString("ad_pos").split(",")) {
            if (pos.trim().isEmpty()) {
                continue;
            }
            PosControlItem item = new PosControlItem();
            // A non-numeric position throws NumberFormatException to the caller.
            item.mPosition = Integer.parseInt(pos.trim());
            item.mType = SType.getType(json.optInt("ad_type", -1));
            item.mMaxLimitToday = json.optInt("ad_num", 0);
            // Here ad_probable is a percent; in ad_detail the same key is a weight or a priority.
            item.mRate = json.optInt("ad_probable", 100);
            // An absent or empty ad_source keeps EMPTY.
            if (!json.optString("ad_source").isEmpty()) {
                item.mForceProduct = SProduct.getTypeByName(json.optString("ad_source"));
            }
            items.add(item);
        }
        return items;
    }
}
