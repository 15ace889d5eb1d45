package com.test.pa_traveldemo;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.purpleapple.VirtualHumsafar";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Prod";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.0.1.1.3";
}
