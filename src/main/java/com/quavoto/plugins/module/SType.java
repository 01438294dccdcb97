/*
 * Ad formats with the numeric codes used in configuration and logs; getType and getVal convert
 * between code and constant, with Fault covering unknown codes.
 */
package com.quavoto.plugins.module;

public enum SType {Fault, ScreenAd, Video, Banner, Native, OpenScreen;

    /**
     * Each code is the declaration position minus one, so 2 gives Banner, and 5 or -1 gives Fault.
     */
    public static SType getType(int type) {
        switch (type) {
            case 0:
                return SType.ScreenAd;
            case 1:
                return SType.Video;
            case 2:
                return SType.Banner;
            case 3:
                return SType.Native;
            case 4:
                return SType.OpenScreen;
        }
        return SType.Fault;
    }

    /**
     * Fault gives -1, and getType(-1) returns Fault, so the round trip holds for every constant.
     */
    public int getVal() {
        switch (this) {
            case ScreenAd:
                return 0;
            case Video:
                return 1;
            case Banner:
                return 2;
            case Native:
                return 3;
            case OpenScreen:
                return 4;
        }

        return -1;
    }
}
