/*
 * Callback receiving one string result, such as the player's id.
 */
package com.quavoto.plugins.callbacks;

public interface StringResultCB {
    void OnResult(String ret);
}
