/*
 * Serializable holder for an int type and several banner container views, with a getter and setter
 * for each field and no logic of its own. Callers fill in the containers their ad network needs
 * before passing the object to an IBannerAd.
 */
package com.dravavik.mixsdk.bean;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.Serializable;

public class BannerParams implements Serializable {

    /**
     * No code here gives this value a meaning; it is only stored and returned.
     */
    private int type;
    private FrameLayout bannerContainer;
    private RelativeLayout bannerRelativeLayout;
    private RelativeLayout bannerRelativeLayoutUC;
    private FrameLayout bannerContainerCSJ;
    private FrameLayout bannerContainerMi;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FrameLayout getBannerContainerCSJ() {
        return bannerContainerCSJ;
    }

    public void setBannerContainerCSJ(FrameLayout bannerContainerCSJ) {
        this.bannerContainerCSJ = bannerContainerCSJ;
    }

    /**
     * The getter and setter spell it "MI" but read and write the bannerContainerMi field.
     */
    public FrameLayout getBannerContainerMI() {
        return bannerContainerMi;
    }

    public void setBannerContainerMI(FrameLayout bannerContainerMi) {
        this.bannerContainerMi = bannerContainerMi;
    }

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public RelativeLayout getBannerRelativeLayout() {
        return bannerRelativeLayout;
    }

    public void setBannerRelativeLayout(RelativeLayout bannerRelativeLayout) {
        this.bannerRelativeLayout = bannerRelativeLayout;
    }

    public RelativeLayout getBannerRelativeLayoutUC() {
        return bannerRelativeLayoutUC;
    }

    public void setBannerRelativeLayoutUC(RelativeLayout bannerRelativeLayoutUC) {
        this.bannerRelativeLayoutUC = bannerRelativeLayoutUC;
    }
}
