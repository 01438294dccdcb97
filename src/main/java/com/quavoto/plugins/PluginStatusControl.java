package com.quavoto.plugins;

import android.os.SystemClock;

import com.quavoto.plugin.helper.SpUtils;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.module.SType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Which ad types are playing, and the plays of today per position and per unit, kept in the
 * plugin's saved values under the day.
 */
public class PluginStatusControl {

    /**
     * Least time between two videos turned into screen ads.
     */
    private static final long VIDEO_TO_SCREEN_AD_INTERVAL_MS = 60 * 1000L;
    private static final HashMap<SType, Boolean> mPlaying = new HashMap<>();
    /**
     * Starting one interval back lets the first conversion happen at once, since elapsedRealtime
     * is never negative.
     */
    private static long mLastVideoConvertToScreenAdTime = -VIDEO_TO_SCREEN_AD_INTERVAL_MS;

    public static void setPlayStatus(SType type, boolean playing) {
        mPlaying.put(type, playing);
    }

    public static boolean checkIsPlaying(SType type) {
        // A type that was never set counts as not playing.
        return Boolean.TRUE.equals(mPlaying.get(type));
    }

    private static String today() {
        // Uses the device's local date, so counts reset at local midnight; earlier days' keys stay
        // in storage.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String unitKey(ControlItem item) {
        // The key joins product, type and unit id, so the same unit id under different types is
        // counted separately.
        return "plays_" + today() + "_" + item.mProduct + "_" + item.mType + "_" + item.mUnitParam;
    }

    public static int getPlayedTimesToday(int position) {
        return SpUtils.getIntFromSp("plays_" + today() + "_pos_" + position, 0);
    }

    public static void addPlayedTimesToday(int position, ControlItem item) {
        // Each play adds one to the position's count and one to the unit's count.
        SpUtils.setIntToSp("plays_" + today() + "_pos_" + position, getPlayedTimesToday(position) + 1);
        SpUtils.setIntToSp(unitKey(item), SpUtils.getIntFromSp(unitKey(item), 0) + 1);
    }

    /**
     * Whether the unit is under its daily limit (0 or less: no limit).
     */
    public static boolean checkCanPlayToday(ControlItem item) {
        // For example, with a limit of 3, counts 0 to 2 allow a play and a count of 3 does not.
        return item.mMaxPlayTimeLimitToday <= 0 || SpUtils.getIntFromSp(unitKey(item), 0) < item.mMaxPlayTimeLimitToday;
    }

    public static boolean checkCanAutoConvertVideoToScreenAd_SDK() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        return SystemClock.elapsedRealtime() - mLastVideoConvertToScreenAdTime >= VIDEO_TO_SCREEN_AD_INTERVAL_MS;
    }

    public static void setmLastVideoConvertToScreenAdTime_SDK() {
        mLastVideoConvertToScreenAdTime = SystemClock.elapsedRealtime();
    }
}
