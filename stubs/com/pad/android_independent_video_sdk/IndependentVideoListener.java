/* Stand-in for the domob video SDK (com.pad.android_independent_video_sdk): only what DomobModule calls, no network, no ad content. */
package com.pad.android_independent_video_sdk;

public interface IndependentVideoListener {
    void videoDidStartLoad();

    void videoDidFinishLoad(boolean loaded);

    void videoDidLoadError(String message);

    void videoDidClosed();

    void videoCompletePlay();

    void videoPlayError(String message);

    void videoWillPresent();

    void videoVailable(IndependentVideoAvailableState state);
}
