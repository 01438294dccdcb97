/*
 * Hooks a channel object receives from PluginAPI: app start, game pause and resume, and exit.
 */
package com.quavoto.plugin.inf;

import android.app.Activity;
import android.content.Context;

public interface ChannelBase {
    void exitGame();

    void onApplicatioinStart(Context context);

    void onGamePause(Activity activity);

    void onGameResume(Activity activity);
}
