/*
 * Holds one permission name constant in a nested permission class.
 */
package com.quavoto.fkgl;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.worksinc.bakkure.permission.C2D_MESSAGE";
    }
}
