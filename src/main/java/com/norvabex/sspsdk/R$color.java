/*
 * Each constant copies the same-named colour id from the app's compiled resources, so SDK code can
 * use it under this package. A missing resource fails compilation here.
 */
package com.norvabex.sspsdk;

/** The SDK's colours (the app's resources), also reached as R.color. */
public final class R$color {
    public static final int d = com.obreren.hzjb.R.color.d;
    public static final int k = com.obreren.hzjb.R.color.k;
    public static final int j = com.obreren.hzjb.R.color.j;
    public static final int cover_mask_color = com.obreren.hzjb.R.color.cover_mask_color;
    public static final int qy_tag_background = com.obreren.hzjb.R.color.qy_tag_background;
    public static final int qy_shake_background = com.obreren.hzjb.R.color.qy_shake_background;
    public static final int qy_hint_shadow = com.obreren.hzjb.R.color.qy_hint_shadow;

    /**
     * Package-private so that R can build the single instance it exposes as R.color.
     */
    R$color() {
    }
}
