package com.quavoto.plugins.module;

import com.quavoto.plugins.callbacks.BooleanResultCB;

/**
 * A module's state for one ad type: its load, and the play under way.
 */
public class ModuleStatus {

    public enum ModuleInitCode {
        INITING, END
    }

    /**
     * Starts at END, so a fresh status does not read as loading.
     */
    public ModuleInitCode code = ModuleInitCode.END;
    /**
     * The load's callback.
     */
    public BooleanResultCB mLifeCycle;
    /**
     * The current play's callback and position.
     */
    public BooleanResultCB mPlayCB;
    /**
     * The position of the play now under way, paired with mPlayCB.
     */
    public int currentPos;
}
