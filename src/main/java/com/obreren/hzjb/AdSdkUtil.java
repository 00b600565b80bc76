package com.obreren.hzjb;

/** Ad switches that the game sets. */
public class AdSdkUtil {
    /** Whether the splash ad is shown; the game changes it. */
    public static boolean showSplashAd = true;
}
