package com.quavoto.fkgl.resources;

/**
 * Holds the same C2D_MESSAGE permission string as the com.quavoto.fkgl copy.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.worksinc.bakkure.permission.C2D_MESSAGE";
    }
}
