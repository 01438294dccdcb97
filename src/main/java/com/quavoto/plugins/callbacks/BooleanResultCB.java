/*
 * Callback receiving one boolean outcome, such as a load result.
 */
package com.quavoto.plugins.callbacks;

public interface BooleanResultCB {
    void OnResult(boolean ret);
}
