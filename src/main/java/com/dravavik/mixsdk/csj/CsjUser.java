/*
 * initSDK and isInited pass straight through to the shared CsjSDK instance, initSDK using the
 * activity given at construction; method support is checked by name against an empty list, and
 * exit does nothing.
 */
package com.dravavik.mixsdk.csj;

import android.app.Activity;

import com.dravavik.mixsdk.ProxyUser;
import com.dravavik.mixsdk.listener.IUser;
import com.dravavik.mixsdk.util.ArraysUtil;

public class CsjUser implements IUser {


    private String[] supportedMethods = new String[] {  };
    private Activity context ;

    public CsjUser(Activity context){
        this.context = context;
    }

    @Override
    public void initSDK() {
        CsjSDK.getInstance().initSDK(context);
    }

    @Override
    public boolean isSupportMethord(ProxyUser.Method method) {
        return ArraysUtil.contain(supportedMethods,method.toString());
    }

    @Override
    public boolean isInited() {
        return CsjSDK.getInstance().isInited();
    }

    @Override
    public void exit() {

    }
}
