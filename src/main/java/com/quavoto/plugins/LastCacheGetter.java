/*
 * Keeps static, in-memory lookup tables of ad control data, which doInit rebuilds from the JSON
 * string saved in shared preferences under "last_config". doInit parses that string once and fills
 * four maps through the private cache methods: per-type rate flags, per-product app settings,
 * per-type lists of control items and per-position controls. The public finders below only read
 * the maps, so they give null, false or no items until doInit has run. doInit adds to the maps
 * without clearing them, so a second call appends repeated items to the per-type lists.
 */
package com.quavoto.plugins;

import android.text.TextUtils;

import com.quavoto.plugin.helper.SpUtils;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.PosControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;
import com.quavoto.plugins.module.products.EmptyModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 暂时缓存插件控制数据是用来缓存 不用做其他判断的 对这些数据分别缓存到不同的地方以便后面获取
 */
public class LastCacheGetter {
    /**
     * Per-type flag taken from pop_type (true only for 0); a later item of the same type
     * overwrites an earlier one, and only items still playable today write it.
     */
    private static HashMap<SType, Boolean> mFilterRate = new HashMap<>();
    /**
     * One config per product; doInit builds it from the first list entry of that product and
     * ignores the ad_app, ad_key and ad_reward of later entries.
     */
    private static HashMap<SProduct, ProductConfig> mProductsConfig = new HashMap<>();
    /**
     * Control items grouped by type, in JSON order.
     */
    private static HashMap<SType, ArrayList<ControlItem>> mControlItemsByType = new HashMap<>();
    /**
     * Position controls keyed by mPosition; a later item with the same position replaces the
     * earlier one.
     */
    private static HashMap<Integer, PosControlItem> mPosControlItems = new HashMap<>();


    private static void cacheFilterType(SType type,boolean filterByRate){
        mFilterRate.put(type,filterByRate);
    }

    private static void cacheProductData(ProductConfig data){
        mProductsConfig.put(data.mProduct,data);
    }

    private static void cacheControlData(ControlItem data){
        if(data != null){
            // The list is created lazily, so a type has a key only once it has at least one item;
            // findProductAllUnitsofType relies on this to return null for types never seen.
            if(!mControlItemsByType.containsKey(data.mType)){
                mControlItemsByType.put(data.mType,new ArrayList<ControlItem>());
            }
            mControlItemsByType.get(data.mType).add(data);
        }
    }

    private static void cachePosControlData(PosControlItem data){
        mPosControlItems.put(data.mPosition,data);
    }

    /**
     * 根据当前的 类型 筛选是否要使用概率
     * @param type
     * @return
     */
    public static boolean isFilterByRate(SType type){
        // The containsKey guard keeps an unknown type from unboxing a null Boolean, so it reads as
        // false.
        return mFilterRate.containsKey(type) ? mFilterRate.get(type) : false;
    }

    public static ProductConfig findProductCfg(SProduct product){
        // Returns null when the product was never cached; doInit uses that null to decide whether
        // to create a config.
        ProductConfig targetData = null;
        if(mProductsConfig.containsKey(product)){
            LogHelper.printE(product + " findProductCfg success");
            targetData = mProductsConfig.get(product);
        }else{
            LogHelper.printE(product + " findProductCfg fail");
        }
        return targetData;
    }

    /**
     * Returns null when no item of the type was ever cached, otherwise a possibly empty list. An
     * item is kept when product is EMPTY (matching any product) or equals the item's product, its
     * unit param is non-empty and not yet taken, its product is EMPTY or has a module other than
     * the EmptyModule singleton, and, if checkLimit is set, PluginStatusControl still allows it
     * today.
     */
    public static ArrayList<ControlItem> findProductAllUnitsofType(SProduct product,SType type,boolean checkLimit){
        ArrayList<ControlItem> retItems = null;
        if(mControlItemsByType.containsKey(type)){
            retItems = new ArrayList<>();
            // Unit params already returned; e.g. cached units "a", "a", "b" yield only the first
            // "a" item and the "b" item, in JSON order.
            ArrayList<String> retUnits = new ArrayList<>();
            ArrayList<ControlItem> items = mControlItemsByType.get(type);
            for(int i = 0; i < items.size(); i++){
                ControlItem item = items.get(i);
                LogHelper.printI("cache product="+product);
                LogHelper.printI("cache item.mProduct="+item.mProduct);
                LogHelper.printI("cache mUnitParam="+item.mUnitParam);
                LogHelper.printI("cache item.mProduct.getModule()="+item.mProduct.getModule());
                LogHelper.printI("cache checkLimit="+checkLimit);
                // This log line calls checkCanPlayToday once per item even when checkLimit is
                // false.
                LogHelper.printI("cache PluginStatusControl.checkCanPlayToday(item)="+PluginStatusControl.checkCanPlayToday(item));
                if(((product == SProduct.EMPTY) || (item.mProduct == product))
                        && !TextUtils.isEmpty(item.mUnitParam)
                        && !retUnits.contains(item.mUnitParam)
                        && ((item.mProduct == SProduct.EMPTY) || (item.mProduct.getModule() != EmptyModule.getInstance()))
                        && (!checkLimit || PluginStatusControl.checkCanPlayToday(item))){
                    retItems.add(item);
                    retUnits.add(item.mUnitParam);
                }
            }
        }
        return retItems;
    }

    //初始化数据缓存
    public static void doInit(){
        LogHelper.printI("doInit");
        try {
            // When nothing was saved the default makes the isEmpty check true, and every cache
            // stays as it was.
            String data = SpUtils.getStringFromSp("last_config", "");
            LogHelper.printI("last_config=" + data);
            if(!TextUtils.isEmpty(data)) {
                // Expected shape is {"data": {"convert": [...], "ad_detail": [{"pop_type", "list":
                // [...]}]}}; if "data" is absent, retJson becomes null, the next call throws, and
                // the catch below leaves the caches untouched.
                JSONObject retJson = new JSONObject(data);
                retJson = retJson.optJSONObject("data");
                LogHelper.printI("cache retJson=" + retJson);
                JSONArray jConverts = retJson.optJSONArray("convert");
                if(null != jConverts && jConverts.length() > 0){
                    for (int i = 0; i < jConverts.length(); i++) {
                        JSONObject jConvertItem = jConverts.getJSONObject(i);
                        // One convert entry may expand into several position controls, each cached
                        // by its position.
                        List<PosControlItem> items = PosControlItem.convertFromJson(jConvertItem);
                        if(items != null && items.size() != 0){
                            for(int k=0;k<items.size();k++){
                                cachePosControlData(items.get(k));
                            }
                        }
                    }
                }
                JSONArray dataArray = retJson.optJSONArray("ad_detail");
                if(dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        // pop_type defaults to 1, so a group without it caches false for its
                        // types.
                        int popType = object.optInt("pop_type", 1);
                        JSONArray dataList = object.optJSONArray("list");
                        if (null != dataList && dataList.length() != 0) {
                            ControlItem controlItem;
                            for (int k = 0; k < dataList.length(); k++) {
                                JSONObject listItem = dataList.getJSONObject(k);
                                LogHelper.printE("cache list item >> " + listItem);
                                if (null == listItem) {
                                    continue;
                                }
                                SProduct product = SProduct.getTypeByName(listItem.optString("ad_source"));
                                LogHelper.printE("cache list product >> " + product);
                                // Entries whose ad_source maps to EMPTY are skipped, so no cached
                                // item or config carries the EMPTY product.
                                if (product == SProduct.EMPTY) {
                                    continue;
                                }
                                SType _type = SType.getType(listItem.optInt("ad_type", -1));
                                LogHelper.printE("cache list _type >> " + _type);
                                // Entries whose ad_type maps to Fault are skipped too.
                                if (_type == SType.Fault) {
                                    continue;
                                }
                                ProductConfig pCfg = findProductCfg(product);
                                if (pCfg == null) {
                                    pCfg = new ProductConfig();
                                    pCfg.mProduct = product;
                                    pCfg.mAppId = listItem.optString("ad_app");
                                    pCfg.mAppKey = listItem.optString("ad_key");
                                    pCfg.mAppReward = listItem.optString("ad_reward");
                                    cacheProductData(pCfg);
                                }
                                controlItem = new ControlItem();
                                controlItem.mProduct = product;
                                controlItem.mType = _type;
                                // ad_probable and ad_num go through Integer.parseInt, so a missing
                                // or non-numeric value throws NumberFormatException; because the
                                // catch wraps the whole parse, every later entry is dropped while
                                // earlier ones stay cached.
                                controlItem.mPriorityOrRate = Integer.parseInt(listItem.optString("ad_probable"));
                                controlItem.mUnitParam = listItem.optString("ad_unit");
                                controlItem.mMaxPlayTimeLimitToday = Integer.parseInt(listItem.optString("ad_num"));
                                controlItem.mPos = listItem.optString("ad_pos");
                                // The item is cached before the daily check, so
                                // findProductAllUnitsofType still sees exhausted items and drops
                                // them only when checkLimit is set; the check below only skips
                                // writing the rate flag.
                                cacheControlData(controlItem);
                                if(!PluginStatusControl.checkCanPlayToday(controlItem)){
                                    LogHelper.printI(controlItem+"   ==>已经没有播放的次数了, 不添加到缓存池");
                                    continue;
                                }
                                // Written once per playable item, so the last playable item of a
                                // type decides its flag.
                                cacheFilterType(_type,popType == 0);

                            }
                            LogHelper.printI("onGotConfig 3");
                        }
                    }
                }


            }
        } catch (Exception e) {
            LogHelper.printI("onGotConfig error: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
