package com.quavoto.plugins.module;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.DisplayInfo;

/**
 * Shows one native ad at a time over the game.
 */
public class NativeUtil {

    private static View mShownView;
    private static BooleanResultCB mOnHide;

    /**
     * Places the view at the display info's place; a native ad already shown is ended first. The
     * callback is called when this one ends.
     */
    public static void showNative(View view, DisplayInfo displayInfo, BooleanResultCB onHide) {
        // Ending the previous ad first keeps at most one native view on the decor view, and it
        // gets its hide callback before this one's is stored.
        hideAdClear();
        Activity activity = (Activity) AppConfig.getContext();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayInfo.width, displayInfo.height);
        // With left-bottom gravity the margins count from the left and bottom edges, in pixels: x
        // 10, y 20 puts the view's corner 10 px right of and 20 px up from the screen's corner.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        params.leftMargin = displayInfo.xByLeftBottom;
        params.bottomMargin = displayInfo.yByLeftBottom;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        mShownView = view;
        mOnHide = onHide;
    }

    /**
     * Ends the shown native ad: it is removed and its callback called.
     */
    public static void hideAdClear() {
        if (mShownView == null) {
            return;
        }
        ((ViewGroup) mShownView.getParent()).removeView(mShownView);
        // The fields are cleared before the callback runs, so a callback that shows a new native
        // ad keeps that new ad's fields.
        BooleanResultCB onHide = mOnHide;
        mShownView = null;
        mOnHide = null;
        if (onHide != null) {
            onHide.OnResult(true);
        }
    }
}
