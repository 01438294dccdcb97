package com.quavoto.plugin.helper;

import android.os.Handler;
import android.os.Looper;

import com.quavoto.plugins.callbacks.BooleanResultCB;

/**
 * Runs tasks on the main thread.
 */
public class GlobalHandler {

    private static final GlobalHandler instance = new GlobalHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GlobalHandler getInstance() {
        return instance;
    }

    /**
     * Runs the task now when called on the main thread, else posts it there.
     */
    public void executeOnMainThread(Runnable task) {
        // Running inline keeps the task in order with the caller's own main-thread work instead of
        // deferring it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /**
     * Calls back with true on the main thread once the seconds have passed.
     */
    public void waitForSeconds(float seconds, final BooleanResultCB callback) {
        // There is no way to cancel this wait, and the callback is always given true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.OnResult(true);
            }
        }, (long) (seconds * 1000));
    }
}
