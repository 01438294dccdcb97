/*
 * A channel's user component: SDK start, init state, supported methods, exit.
 */
package com.dravavik.mixsdk.listener;

import com.dravavik.mixsdk.ProxyUser;

public interface IUser {
    void initSDK();

    boolean isSupportMethord(ProxyUser.Method method);

    boolean isInited();

    void exit();
}
