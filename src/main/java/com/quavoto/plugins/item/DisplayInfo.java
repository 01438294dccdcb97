package com.quavoto.plugins.item;

/**
 * Where a native ad shows, in pixels: its left-bottom corner from the screen's left and bottom.
 */
public class DisplayInfo {
    public int xByLeftBottom;
    /**
     * Measured upward from the bottom of the screen, unlike Android's top-down view coordinates.
     */
    public int yByLeftBottom;
    public int width;
    public int height;
}
