/*
 * Payment adapter that keeps its activity, but its pay method does nothing with the params.
 */
package com.dravavik.mixsdk.csj;

import android.app.Activity;

import com.dravavik.mixsdk.bean.PayParams;
import com.dravavik.mixsdk.listener.IPay;

public class CsjPay implements IPay {

    private Activity context;

    public CsjPay(Activity activity) {
        this.context = activity;
    }

    @Override
    public void pay(PayParams gamePayParams) {

    }


}
