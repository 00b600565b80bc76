/*
 * Drawable ids copied under the same names from the app's compiled resources and reached through
 * R.drawable.
 */
package com.norvabex.sspsdk;

/** The SDK's drawables (the app's resources), also reached as R.drawable. */
public final class R$drawable {
    public static final int d = com.obreren.hzjb.R.drawable.d;
    public static final int loading_progress = com.obreren.hzjb.R.drawable.loading_progress;
    public static final int video_pause = com.obreren.hzjb.R.drawable.video_pause;
    public static final int qy_banner_close_icon = com.obreren.hzjb.R.drawable.qy_banner_close_icon;
    public static final int qy_ad_logo = com.obreren.hzjb.R.drawable.qy_ad_logo;
    public static final int qy_shake_icon = com.obreren.hzjb.R.drawable.qy_shake_icon;

    /**
     * Package-private so that R can create its one instance.
     */
    R$drawable() {
    }
}
