package com.dravavik.mixsdk.bean;

import java.io.Serializable;

/**
 * The index picks the numbered ad slot (1 to 20) of config.properties.
 */
public class RewardVideoParams implements Serializable {

    private int index;
    private String token;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The token travels with the params to the reward video component.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
