/*
 * A payment component that starts a payment from the given parameters.
 */
package com.dravavik.mixsdk.listener;

import com.dravavik.mixsdk.bean.PayParams;

public interface IPay {
    void pay(PayParams payParams);
}
