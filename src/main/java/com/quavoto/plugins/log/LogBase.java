/*
 * Abstract sink for ad events: load start and load result per product and type, play start and
 * play result per position, and video-ad clicks; each implementation decides where they go.
 */
package com.quavoto.plugins.log;

import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

/**
 * The ad events that the plugin logs.
 */
public abstract class LogBase {
    public abstract void onStartLoadLog(SProduct product, SType type);

    public abstract void onLoadResultLog(ControlItem data, boolean suc, String msg);

    public abstract void onAdPlayStartLog(int position, ControlItem data);

    public abstract void onAdPlayResultLog(int position, ControlItem data, String result);

    public abstract void onClickPlayVideoAdLog(int position);
}
