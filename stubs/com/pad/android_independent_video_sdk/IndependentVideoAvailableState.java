/* Stand-in for the domob video SDK (com.pad.android_independent_video_sdk): only what DomobModule calls, no network, no ad content. */
package com.pad.android_independent_video_sdk;

public enum IndependentVideoAvailableState {
    VideoStateNoExist, VideoStateDownloading, VideoStateFinishedCache
}
