/*
 * Keeps one overlay on the current Activity's decor view: a match-parent RelativeLayout holding a
 * bottom-aligned FrameLayout in which banners are placed. All state is static. The container is
 * built lazily by doInit, which getContainer and displayBanner call when it is still null, and
 * mCurrentDisplayItem remembers which item's view was last placed. show and hide only flip
 * visibility, clear removes the child views, and displayBanner decides whether a new view replaces
 * the content. AppConfig.getContext() must be an Activity when the container is first built,
 * because it is cast to one.
 */
package com.quavoto.plugins.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.item.ControlItem;

public class BannerUtil {

    private static FrameLayout mContainer;
    /**
     * Compared by reference against incoming items; clear and hide leave it unchanged.
     */
    private static ControlItem mCurrentDisplayItem = null;

    public static void doInit() {
        // The guard makes repeated calls harmless: the container is created and attached once
        // while this class is loaded, and later calls reuse it even if the context has changed.
        if (mContainer == null) {
            LogHelper.printE("AppConfig.getContext()=" + AppConfig.getContext());
            RelativeLayout root = new RelativeLayout(AppConfig.getContext());
            ViewGroup.LayoutParams rootParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            root.setLayoutParams(rootParam);

            mContainer = new FrameLayout(AppConfig.getContext());
            RelativeLayout.LayoutParams mContainerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Aligning to the parent bottom puts banners at the bottom of the screen, and
            // WRAP_CONTENT lets the banner view set the height.
            mContainerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mContainer.setLayoutParams(mContainerParam);

            root.addView(mContainer);

            // The cast throws ClassCastException if the context is not an Activity.
            Activity activity = (Activity)AppConfig.getContext();
            ViewGroup vg = (ViewGroup)activity.getWindow().getDecorView();
            // Adding to the decor view places the overlay above the Activity's own content.
            vg.addView(root);
        }
    }

    public static void clear() {
        if (mContainer != null) {
            LogHelper.printE("clear banner");
            mContainer.removeAllViews();
        }
    }

    public static void show() {
        if (mContainer != null) {
            LogHelper.printE("show:" + mContainer.getVisibility());
            // Visibility changes and a redraw happen only when the state actually differs, so
            // repeated calls do nothing.
            if (mContainer.getVisibility() != View.VISIBLE) {
                mContainer.setVisibility(View.VISIBLE);
                mContainer.invalidate();
            }
        }
    }

    public static void hide() {
        if (mContainer != null) {
            LogHelper.printE("hide:" + mContainer.getVisibility());
            if (mContainer.getVisibility() != View.GONE) {
                mContainer.setVisibility(View.GONE);
                mContainer.invalidate();
            }
        }
    }

    public static FrameLayout getContainer() {
        if (mContainer == null) {
            doInit();
        }
        return mContainer;
    }

    /**
     * Only places a banner while the container is empty or holds this view; when another banner is
     * already shown, a newly ready one is ignored and isShow is not used.
     */
    public static void displayBanner(ControlItem data, View adView, boolean isShow) {
        LogHelper.printE("displayBanner:" + data.mProduct + ", " + adView);
        if (mContainer == null) {
            doInit();
        }
        LogHelper.printE("displayBanner:" + mContainer + ", " + mContainer.getChildCount());

        LogHelper.printE("displayBanner: adView.getParent()=" + adView.getParent());
        LogHelper.printE("displayBanner: data=" + data);
        LogHelper.printE("mCurrentDisplayItem: data=" + mCurrentDisplayItem);
        // For example, with item A's view shown, a ready item B is dropped, while an update for
        // A's own view or any view into an empty container passes.
        if (mContainer.getChildCount() <= 0 || adView.getParent() == mContainer) {
            // Same item and same view already in place: only visibility needs restoring.
            if (data == mCurrentDisplayItem && adView.getParent() == mContainer) {
                show();
            }
            else {

                mCurrentDisplayItem = data;

                // Clearing first also detaches adView when it was already a child, so adding it
                // back puts it in as the only child.
                clear();
                mContainer.addView(adView);

                show();
            }
        }
    }
}
