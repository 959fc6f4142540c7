/*
 * Holds one permission name as a string constant for app code.
 */
package com.quarivia.memo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.memo.permission.C2D_MESSAGE";
    }
}
