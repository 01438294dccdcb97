/*
 * Carries a native ad's slot index and the FrameLayout to show it in; both are set only through
 * the setters.
 */
package com.dravavik.mixsdk.bean;

import android.widget.FrameLayout;

import java.io.Serializable;

public class NativeADParams implements Serializable {

    private int index;
    private FrameLayout nativeContainer;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNativeContainer(FrameLayout nativeContainer) {
        this.nativeContainer = nativeContainer;
    }
}
