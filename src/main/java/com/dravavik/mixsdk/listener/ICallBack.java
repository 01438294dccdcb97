package com.dravavik.mixsdk.listener;

/**
 * Receives every result a component reports through ProxySDK, by its type code.
 */
public interface ICallBack {
    /**
     * The type code says how to read o, whose class varies with the type.
     */
    void onCallBack(int type, Object o);
}
