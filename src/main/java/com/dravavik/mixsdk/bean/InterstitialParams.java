package com.dravavik.mixsdk.bean;

import java.io.Serializable;

/**
 * The index picks the numbered ad slot (1 to 20) of config.properties.
 */
public class InterstitialParams implements Serializable {

    /**
     * The index defaults to 0 when never set and is not checked here; the channel indexes its slot
     * arrays with it.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
