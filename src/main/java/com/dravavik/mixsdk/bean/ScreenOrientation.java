/*
 * Orientation values for ProxySDK.setOrientation; PORTRAIT is the only one.
 */
package com.dravavik.mixsdk.bean;

public enum ScreenOrientation {
    PORTRAIT
}
