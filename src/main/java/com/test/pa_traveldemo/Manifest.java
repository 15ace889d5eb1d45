/*
 * Exposes permission names as string constants in a nested permission class, so code references
 * them instead of repeating literals.
 */
package com.test.pa_traveldemo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.purpleapple.VirtualHumsafar.permission.C2D_MESSAGE";
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
        public static final String MAPS_RECEIVE=".permission.MAPS_RECEIVE";
    }
}
