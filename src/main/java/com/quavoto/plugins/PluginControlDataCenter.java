/*
 * Holds three lookup tables built from the fetched config: play-position rules by position, each
 * ad product's app settings, and the ad units of each ad type. onGotConfig rebuilds all three on
 * the main thread and then asks each product module to load every type it has units for. The find
 * methods answer from these tables for PluginHelp and PluginStatusControl's callers; before any
 * config arrives they return null. Units are stored unfiltered, and availability rules such as
 * unit id, module and daily limit are applied only at lookup time.
 */
package com.quavoto.plugins;

import android.text.TextUtils;

import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.PosControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;
import com.quavoto.plugins.module.products.EmptyModule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The control data of the config in use, read the way LastCacheGetter reads a cached one.
 */
public class PluginControlDataCenter {

    /**
     * Keyed by position; a position listed in two convert entries keeps the later one.
     */
    private static final HashMap<Integer, PosControlItem> mPosControlItems = new HashMap<>();
    /**
     * One entry per product, taken from its first usable ad_detail entry; later entries of that
     * product only add units.
     */
    private static final HashMap<SProduct, ProductConfig> mProductsConfig = new HashMap<>();
    /**
     * Units of a type keep config order, which matters because among equal priorities PluginHelp
     * picks the first.
     */
    private static final HashMap<SType, ArrayList<ControlItem>> mControlItemsByType = new HashMap<>();

    /**
     * On the main thread: replaces the control data with the config's "data", then starts loading
     * every product and type in it.
     */
    public static void onGotConfig(final JSONObject data) {
        // Both steps run in one task, so the tables are complete before any module starts loading.
        GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                read(data);
                loadAll();
            }
        });
    }

    private static void read(JSONObject data) {
        // All tables are emptied first, so a null data leaves no positions, products or units.
        mPosControlItems.clear();
        mProductsConfig.clear();
        mControlItemsByType.clear();
        if (data == null) {
            return;
        }
        // A missing convert array simply leaves no position rules.
        JSONArray converts = data.optJSONArray("convert");
        for (int i = 0; converts != null && i < converts.length(); i++) {
            for (PosControlItem item : PosControlItem.convertFromJson(converts.optJSONObject(i))) {
                mPosControlItems.put(item.mPosition, item);
            }
        }
        JSONArray details = data.optJSONArray("ad_detail");
        for (int i = 0; details != null && i < details.length(); i++) {
            JSONArray list = details.optJSONObject(i).optJSONArray("list");
            for (int k = 0; list != null && k < list.length(); k++) {
                JSONObject entry = list.optJSONObject(k);
                SProduct product = SProduct.getTypeByName(entry.optString("ad_source"));
                SType type = SType.getType(entry.optInt("ad_type", -1));
                // An entry whose source maps to EMPTY or whose type maps to Fault is skipped,
                // giving neither a product config nor a unit.
                if (product == SProduct.EMPTY || type == SType.Fault) {
                    continue;
                }
                // E.g. two entries of one product with different ad_app values keep the first
                // one's app id, key and reward.
                if (!mProductsConfig.containsKey(product)) {
                    ProductConfig config = new ProductConfig();
                    config.mProduct = product;
                    config.mAppId = entry.optString("ad_app");
                    config.mAppKey = entry.optString("ad_key");
                    config.mAppReward = entry.optString("ad_reward");
                    mProductsConfig.put(product, config);
                }
                ControlItem item = new ControlItem();
                item.mProduct = product;
                item.mType = type;
                // A weight or a priority, depending on whether LastCacheGetter filters this type
                // by rate; missing gives 0.
                item.mPriorityOrRate = entry.optInt("ad_probable");
                // A missing ad_unit gives an empty id; such units are stored but never returned by
                // findProductAllUnitsofType.
                item.mUnitParam = entry.optString("ad_unit");
                // A missing ad_num gives 0, which means no daily limit.
                item.mMaxPlayTimeLimitToday = entry.optInt("ad_num");
                item.mPos = entry.optString("ad_pos");
                if (!mControlItemsByType.containsKey(type)) {
                    mControlItemsByType.put(type, new ArrayList<ControlItem>());
                }
                mControlItemsByType.get(type).add(item);
            }
        }
    }

    private static void loadAll() {
        // Sets drop duplicates, so each product and type pair is loaded once however many units it
        // has, e.g. three video units of one product give one call.
        Map<SProduct, Set<SType>> types = new LinkedHashMap<>();
        for (ArrayList<ControlItem> items : mControlItemsByType.values()) {
            for (ControlItem item : items) {
                if (!types.containsKey(item.mProduct)) {
                    types.put(item.mProduct, new LinkedHashSet<SType>());
                }
                types.get(item.mProduct).add(item.mType);
            }
        }
        for (final SProduct product : types.keySet()) {
            for (final SType type : types.get(product)) {
                // No call waits for another's callback; each outcome is only logged.
                product.getModule().doInitProduct(type, new BooleanResultCB() {
                    @Override
                    public void OnResult(boolean ret) {
                        LogHelper.printI(product + ", " + type + " loaded: " + ret);
                    }
                });
            }
        }
    }

    /**
     * null when no convert entry named the position.
     */
    public static PosControlItem findPosConfig(int position) {
        return mPosControlItems.get(position);
    }

    /**
     * null when no usable ad_detail entry named the product.
     */
    public static ProductConfig findProductCfg(SProduct product) {
        return mProductsConfig.get(product);
    }

    /**
     * The units of the type (of the product, or of any for EMPTY) that have a unit id and an SDK,
     * and with checkLimit are under their daily limit; null when the type has none at all.
     */
    public static ArrayList<ControlItem> findProductAllUnitsofType(SProduct product, SType type, boolean checkLimit) {
        // null means the config has no units of this type at all, unlike an empty list, which
        // means every unit was filtered out.
        ArrayList<ControlItem> items = mControlItemsByType.get(type);
        if (items == null) {
            return null;
        }
        ArrayList<ControlItem> units = new ArrayList<>();
        for (ControlItem item : items) {
            // E.g. with checkLimit, a unit with ad_num 3 already played 3 times today is left out,
            // while one with ad_num 0 always stays.
            if ((product == SProduct.EMPTY || item.mProduct == product)
                    && !TextUtils.isEmpty(item.mUnitParam)
                    && item.mProduct.getModule() != EmptyModule.getInstance()
                    && (!checkLimit || PluginStatusControl.checkCanPlayToday(item))) {
                units.add(item);
            }
        }
        // A fresh list each call, so callers may change it without touching the table.
        return units;
    }
}
