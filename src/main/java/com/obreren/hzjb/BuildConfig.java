package com.obreren.hzjb;

public final class BuildConfig {
    /** The app's id on the ad platform. */
    public static final int mpAppId = 1;
}
