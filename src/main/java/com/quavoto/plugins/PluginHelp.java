package com.quavoto.plugins;

import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.PosControlItem;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PluginHelp {

    /**
     * A ready unit of the type (Fault asks for a screen ad) and product (EMPTY: any): drawn by
     * weight where LastCacheGetter filters the type by rate, else the one of highest priority;
     * null when none is ready.
     */
    public static ControlItem findNextPushItem(int position, SProduct product, SType type, boolean checkLimit) {
        // Fault is treated as a request for a screen ad.
        if (type == SType.Fault) {
            type = SType.ScreenAd;
        }
        ArrayList<ControlItem> units = PluginControlDataCenter.findProductAllUnitsofType(product, type, checkLimit);
        List<ControlItem> ready = new ArrayList<>();
        int total = 0;
        for (int i = 0; units != null && i < units.size(); i++) {
            ControlItem unit = units.get(i);
            if (unit.mProduct.getModule().isLoadReady(unit)) {
                ready.add(unit);
                // Negative weights count as 0, both in the total and in the draw.
                total += Math.max(unit.mPriorityOrRate, 0);
            }
        }
        LogHelper.printI("position " + position + ": " + ready.size() + " ready of " + type);
        if (ready.isEmpty()) {
            return null;
        }
        // total must be above 0 because nextInt(0) throws; all-zero weights fall back to priority.
        // For example, weights 3 and 1 give a total of 4: draws 0 to 2 pick the first unit and a
        // draw of 3 picks the second.
        if (LastCacheGetter.isFilterByRate(type) && total > 0) {
            int draw = new Random().nextInt(total);
            for (ControlItem unit : ready) {
                draw -= Math.max(unit.mPriorityOrRate, 0);
                if (draw < 0) {
                    return unit;
                }
            }
        }
        // On equal priority, the earliest ready unit wins.
        ControlItem best = ready.get(0);
        for (ControlItem unit : ready) {
            if (unit.mPriorityOrRate > best.mPriorityOrRate) {
                best = unit;
            }
        }
        return best;
    }

    public static boolean checkCanPlay(SType type) {
        // Integer.MAX_VALUE only labels the log line; no position rules apply here.
        return findNextPushItem(Integer.MAX_VALUE, SProduct.EMPTY, type, true) != null;
    }

    public static boolean checkCanPlay(SProduct product, SType type) {
        return findNextPushItem(Integer.MAX_VALUE, product, type, true) != null;
    }

    /**
     * Whether an ad of the type could play at the position now: a screen-ad position (0 and above)
     * needs its position config, the position's daily limit must allow, and a unit must be ready.
     */
    public static boolean checkCanPlayAtPosition(int position, SType type) {
        PosControlItem posControl = PluginControlDataCenter.findPosConfig(position);
        // Negative (video) positions may have no config and still play.
        if (posControl == null && position >= 0) {
            return false;
        }
        // A limit of 0 or less means no position limit.
        if (posControl != null && posControl.mMaxLimitToday > 0
                && PluginStatusControl.getPlayedTimesToday(position) >= posControl.mMaxLimitToday) {
            return false;
        }
        // The unit check uses only the type, with any product and with unit daily limits applied.
        return checkCanPlay(type);
    }
}
