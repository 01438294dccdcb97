/*
 * Base class for ad providers that tracks load and play state per ad type and dispatches to
 * subclass hooks. The public final entry points (doInitProduct and the play methods) first record
 * a per-type ModuleStatus: the init code, the load callback, the play callback and the position.
 * They then call the protected do* hooks, which return false unless a subclass overrides them.
 * Subclasses report SDK events back through onUnitLoadResult, onAdPlaySuc and onAdPlayFail, which
 * read the same ModuleStatus to fire the stored callbacks. A static map shared by every subclass
 * caches SDK ad objects and per-unit ready flags.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.view.ViewGroup;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.LastCacheGetter;
import com.quavoto.plugins.PluginControlDataCenter;
import com.quavoto.plugins.PluginStatusControl;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.log.LogManager;
import com.quavoto.plugins.module.ModuleStatus;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Module {
    /**
     * Static, so every Module subclass shares it; keys come from getControlItemKey, and the same
     * key with a "_status" suffix holds the unit's Boolean ready flag.
     */
    private static HashMap<String, Object> dataMap = new HashMap<String, Object>();
    /**
     * One ModuleStatus per ad type, created lazily by getStatus and kept for the life of this
     * instance.
     */
    private HashMap<SType, ModuleStatus> statusMap = new HashMap<>();

    /**
     * Default load hooks return false, which doInitProduct treats as an immediate load failure for
     * that type.
     */
    protected boolean doLoadScreenAd(List<ControlItem> units) {
        return false;
    }

    protected boolean doLoadVideoAd(List<ControlItem> units) {
        return false;
    }

    protected boolean doLoadBannerAd(List<ControlItem> units) {
        return false;
    }

    protected boolean doLoadNativeAd(List<ControlItem> units) {
        return false;
    }

    /**
     * Default play hooks return false; only playNativeAd and playOpenScreenAd turn that into a
     * false play callback, while screen, video and banner plays ignore the return value.
     */
    protected boolean doPlayScreenAd(int pos, ControlItem data) {
        return false;
    }

    protected boolean doPlayVideoAd(int pos, ControlItem data) {
        return false;
    }

    protected boolean doPlayBannerAd(int pos, DisplayInfo displayInfo, ControlItem data) {
        return false;
    }

    protected boolean doPlayNativeAd(int pos, DisplayInfo displayInfo, ControlItem data) {
        return false;
    }

    protected boolean doPlayOpenScreenAd(Activity activity, ControlItem data) {
        return false;
    }

    /**
     * Default is true; subclasses may override it, as OppoModule does with false.
     */
    public boolean isSplashInMainActivity() {
        return true;
    }

    /**
     * Probes the classpath by loading the class by name; any Exception from the lookup, such as
     * ClassNotFoundException, leaves found false.
     */
    protected static boolean checkCode(String className) {
        boolean found = false;
        try {
            Class.forName(className);
            found = true;
        } catch (Exception e) {
        }
        return found;
    }

    /**
     * Never returns null and always returns the same object for a type, so callbacks stored by
     * doInitProduct or a play method are the ones the later result handlers see.
     */
    private ModuleStatus getStatus(SType type) {
        ModuleStatus status;
        if (statusMap.containsKey(type)) {
            status = statusMap.get(type);
        } else {
            status = new ModuleStatus();
            statusMap.put(type, status);
        }
        return status;
    }

    //----------------加载相关的回调操作
    public final boolean doInitProduct(SType type, BooleanResultCB callback) {
        // Loads every unit of one type. Status becomes INITING and the callback is stored. With no
        // units, the callback gets false at once and status goes to END. Otherwise the type's load
        // hook runs. If it returns false, the method reports false. If it returns true, a timeout
        // timer is armed, and the method returns true meaning the load started, not that it
        // finished.
        LogHelper.printI(getProduct() + ", " + type + " 开始加载了。。");
        //产品状态管理
        final ModuleStatus status = getStatus(type);
        status.code = ModuleStatus.ModuleInitCode.INITING;
        status.mLifeCycle = callback;

        LogManager.getLogger().onStartLoadLog(getProduct(), type);
        ArrayList<ControlItem> units = PluginControlDataCenter.findProductAllUnitsofType(getProduct(), type, true);
        boolean ret;
        if (units == null || units.isEmpty()) {
            if (callback != null)
                callback.OnResult(false);
            status.code = ModuleStatus.ModuleInitCode.END;
            println(type + " has no units");
            ret = false;
        } else {
            ret = false;
            // Timeout in seconds per type: 15 for Banner, ScreenAd and Native, 30 for Video. Any
            // other type, such as OpenScreen, hits default, leaves ret false and fails
            // immediately.
            int timeoutTimeLimit = 0;
            switch (type) {
                case Banner:
                    ret = doLoadBannerAd(units);
                    timeoutTimeLimit = 15;
                    break;
                case Video:
                    ret = doLoadVideoAd(units);
                    timeoutTimeLimit = 30;
                    break;
                case ScreenAd:
                    ret = doLoadScreenAd(units);
                    timeoutTimeLimit = 15;
                    break;
                case Native:
                    ret = doLoadNativeAd(units);
                    timeoutTimeLimit = 15;
                    break;
                default:
                    break;
            }
            if (!ret) {
                callback.OnResult(false);
                status.code = ModuleStatus.ModuleInitCode.END;
            } else {
                // When the timer fires, the load counts as timed out only if no unit result has
                // moved the status off INITING. The log then gets a placeholder ControlItem with
                // an empty unit param, because no single unit is to blame.
                GlobalHandler.getInstance().waitForSeconds(timeoutTimeLimit, new BooleanResultCB() {
                    @Override
                    public void OnResult(boolean ret) {
                        if (getStatus(type).code == ModuleStatus.ModuleInitCode.INITING) {
                            callback.OnResult(false);
                            ControlItem tmp = new ControlItem();
                            tmp.mType = type;
                            tmp.mProduct = Module.this.getProduct();
                            tmp.mUnitParam = "";
                            LogManager.getLogger().onLoadResultLog(tmp, false, "timeout");
                        }
                    }
                });
            }
        }
        return ret;
    }

    /**
     * Called by subclasses when one unit finishes loading. Only a result arriving while INITING
     * reaches the load callback, because the status is set to END right after. For example, with
     * units A and B, A succeeding calls back true and sets END; B failing later only updates B's
     * flag and logs.
     */
    protected void onUnitLoadResult(ControlItem item, boolean result, String message) {
        if (item != null) {
            ModuleStatus status = getStatus(item.mType);
            if (status.code == ModuleStatus.ModuleInitCode.INITING && status.mLifeCycle != null)
                status.mLifeCycle.OnResult(result);
            // Reduces to: non-banner results are always logged, but banner results only during the
            // initial load, so later banner reload results are not logged.
            if (item.mType != SType.Banner || (item.mType == SType.Banner && status.code == ModuleStatus.ModuleInitCode.INITING)) {
                LogManager.getLogger().onLoadResultLog(item, result, message);
            }
            setAdStatus(item, result);
            status.code = ModuleStatus.ModuleInitCode.END;

            // An open-screen load failure also answers the caller of playOpenScreenAd with false,
            // since that ad is loaded and shown in one step.
            if (item.mType == SType.OpenScreen) {
                if (!result) {
                    if (status.mPlayCB != null)
                        status.mPlayCB.OnResult(false);
                }
            }
        }
    }

    /**
     * Logs against the position stored by the last play call for this type. It fires the play
     * callback with false and clears the unit's ready flag.
     */
    protected void onAdPlayFail(ControlItem item, String message) {
        LogManager.getLogger().onAdPlayResultLog(getCurrentPos(item.mType), item, message);
        ModuleStatus status = getStatus(item.mType);
        if (status.mPlayCB != null) {
            status.mPlayCB.OnResult(false);
        }
        setAdStatus(item, false);
    }

    /**
     * Logs "1" as the result, fires the play callback with true and counts the play toward today's
     * total. Banner and OpenScreen keep their state. Other types are treated as used up: their
     * flag is cleared and, if today's limit still allows play and the unit is not ready, loadAd
     * fetches a replacement.
     */
    protected void onAdPlaySuc(ControlItem item) {
        LogManager.getLogger().onAdPlayResultLog(getCurrentPos(item.mType), item, "1");
        ModuleStatus status = getStatus(item.mType);
        if (status.mPlayCB != null) {
            status.mPlayCB.OnResult(true);
        }
        PluginStatusControl.addPlayedTimesToday(getCurrentPos(item.mType), item);
        if (item.mType == SType.Banner || item.mType == SType.OpenScreen) {

        } else {
            setAdStatus(item, false);
            if (PluginStatusControl.checkCanPlayToday(item)) {
                if (!isLoadReady(item)) {
                    loadAd(item);
                }
            }
        }

    }

    //==========播放相关的的回调操作
    public final void playScreenAd(int pos, ControlItem data, BooleanResultCB playCB) {
        // Each play method stores playCB and pos before calling the hook so the result handlers
        // can reach this caller; a later play of the same type replaces both.
        LogManager.getLogger().onAdPlayStartLog(pos, data);
        ModuleStatus ms = getStatus(data.mType);
        ms.mPlayCB = playCB;
        ms.currentPos = pos;
        doPlayScreenAd(pos, data);

    }

    public final void playVideoAd(int pos, ControlItem data, BooleanResultCB playCB) {
        LogManager.getLogger().onAdPlayStartLog(pos, data);
        // Uses the Video status entry regardless of data.mType, unlike the other play methods,
        // which key by data.mType.
        ModuleStatus ms = getStatus(SType.Video);
        ms.mPlayCB = playCB;
        ms.currentPos = pos;
        doPlayVideoAd(pos, data);
    }

    public final void playBannerAd(int pos, DisplayInfo displayInfo, ControlItem data, BooleanResultCB playCB) {
        LogManager.getLogger().onAdPlayStartLog(pos, data);
        ModuleStatus ms = getStatus(data.mType);
        ms.mPlayCB = playCB;
        ms.currentPos = pos;
        doPlayBannerAd(pos, displayInfo, data);
    }

    public final void playNativeAd(int pos, DisplayInfo displayInfo, ControlItem data, BooleanResultCB playCB) {
        LogManager.getLogger().onAdPlayStartLog(pos, data);
        ModuleStatus ms = getStatus(data.mType);
        ms.mPlayCB = playCB;
        ms.currentPos = pos;
        // Only the native and open-screen play paths report a false hook result to playCB here.
        boolean ret = doPlayNativeAd(pos, displayInfo, data);
        if (!ret)
            if (playCB != null)
                playCB.OnResult(false);
    }

    public final void playOpenScreenAd(Activity activity, ControlItem data, BooleanResultCB playCB) {
        // No play-start log is written for open-screen ads, and the position is fixed at 0.
        ModuleStatus ms = getStatus(data.mType);
        ms.mPlayCB = playCB;
        ms.currentPos = 0;
        boolean ret = doPlayOpenScreenAd(activity, data);
        if (!ret)
            if (playCB != null)
                playCB.OnResult(false);
    }

    //----------------基础数据
    public abstract SProduct getProduct();

    public abstract boolean hasType(SType type);

    /**
     * Also called by onAdPlaySuc to fetch a replacement unit after a play.
     */
    protected abstract void loadAd(ControlItem item);

    //----------------状态查询
    public abstract boolean isLoadReady(ControlItem item);

    protected int getCurrentPos(SType type) {
        ModuleStatus ms = getStatus(type);
        return ms.currentPos;
    }

    //module的数据缓存
    protected ProductConfig getConfig() {
        // Falls back to the last cached config when the data center has none; the result can still
        // be null.
        ProductConfig config = PluginControlDataCenter.findProductCfg(getProduct());
        if (config == null)
            config = LastCacheGetter.findProductCfg(getProduct());
        return config;
    }

    private static String getControlItemKey(ControlItem data) {
        // Joins product, type and unit param with underscores, so two ControlItems with the same
        // three fields share one cache entry and one ready flag.
        return data.mProduct + "_" + data.mType + "_" + data.mUnitParam;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T getAdView(ControlItem data) {
        String key = getControlItemKey(data);
        return dataMap.containsKey(key) ? (T) dataMap.get(key) : null;
    }

    protected static void setAdView(ControlItem data, Object o) {
        dataMap.put(getControlItemKey(data), o);
    }

    /**
     * Returns false for null data and for a unit whose flag was never set.
     */
    protected static boolean getAdStatus(ControlItem data) {
        boolean result = false;
        if (data != null) {
            String key = getControlItemKey(data) + "_status";
            if (dataMap.containsKey(key)) {
                result = (boolean) dataMap.get(key);
            }
        }
        return result;
    }

    protected static void setAdStatus(ControlItem data, boolean status) {
        dataMap.put(getControlItemKey(data) + "_status", status);
    }


    protected void println(String message) {
        LogHelper.printI(getProduct() + " ==> " + message);
    }

    //banner展示的节点
    protected ViewGroup getRootView() {
        // Assumes the configured context is an Activity; the cast throws otherwise.
        Activity activity = (Activity) AppConfig.getContext();
        return getRootView(activity);
    }

    protected ViewGroup getRootView(Activity activity) {
        ViewGroup rootView;
        if (activity == null) {
            rootView = null;
        } else {
            // Prefers the view with id 1024 and otherwise falls back to the window's decor view.
            rootView = activity.findViewById(1024);
            if (rootView == null) {
                rootView = (ViewGroup) activity.getWindow().getDecorView();
            }
        }
        return rootView;
    }

    protected Activity getActivity() {
        return (Activity) AppConfig.getContext();
    }
}
