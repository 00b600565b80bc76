/*
 * View ids copied under the same names from the app's compiled resources, so code in this package
 * can find views by them. R exposes one instance as R.id. Each value is read from the app's R
 * class, so renaming or dropping a resource there breaks compilation here instead of failing at
 * run time.
 */
package com.norvabex.sspsdk;

/** The SDK's view ids (the app's resources), also reached as R.id. */
public final class R$id {
    /**
     * Ids are ints assigned by the resource compiler. Code should compare against these fields and
     * never against literal numbers, which can change between builds.
     */
    public static final int qy_banner_root = com.obreren.hzjb.R.id.qy_banner_root;
    public static final int qy_banner_close = com.obreren.hzjb.R.id.qy_banner_close;
    public static final int qy_banner_logo = com.obreren.hzjb.R.id.qy_banner_logo;
    public static final int qy_banner_button = com.obreren.hzjb.R.id.qy_banner_button;
    public static final int qy_banner_image = com.obreren.hzjb.R.id.qy_banner_image;
    public static final int qy_banner_title = com.obreren.hzjb.R.id.qy_banner_title;
    public static final int qy_banner_target = com.obreren.hzjb.R.id.qy_banner_target;
    public static final int qy_banner_guideline = com.obreren.hzjb.R.id.qy_banner_guideline;
    public static final int qy_banner_guide_parent = com.obreren.hzjb.R.id.qy_banner_guide_parent;
    public static final int qy_banner_subtitle = com.obreren.hzjb.R.id.qy_banner_subtitle;
    public static final int qy_banner_icon = com.obreren.hzjb.R.id.qy_banner_icon;
    public static final int qy_banner_ad_label = com.obreren.hzjb.R.id.qy_banner_ad_label;
    public static final int qy_banner_tag = com.obreren.hzjb.R.id.qy_banner_tag;
    public static final int qy_banner_interaction = com.obreren.hzjb.R.id.qy_banner_interaction;
    public static final int qy_banner_interaction_hint = com.obreren.hzjb.R.id.qy_banner_interaction_hint;
    public static final int X = com.obreren.hzjb.R.id.X;
    public static final int Y = com.obreren.hzjb.R.id.Y;
    public static final int Z = com.obreren.hzjb.R.id.Z;
    public static final int e1 = com.obreren.hzjb.R.id.e1;
    public static final int f1 = com.obreren.hzjb.R.id.f1;
    public static final int g1 = com.obreren.hzjb.R.id.g1;
    public static final int h1 = com.obreren.hzjb.R.id.h1;
    public static final int i1 = com.obreren.hzjb.R.id.i1;
    public static final int L = com.obreren.hzjb.R.id.L;
    public static final int C = com.obreren.hzjb.R.id.C;
    public static final int m1 = com.obreren.hzjb.R.id.m1;
    /**
     * The video ids are copied the same way as the banner ids above.
     */
    public static final int video_cover = com.obreren.hzjb.R.id.video_cover;
    public static final int video_cover_mask = com.obreren.hzjb.R.id.video_cover_mask;
    public static final int video_loading = com.obreren.hzjb.R.id.video_loading;

    /**
     * Package-private, so only code in this package, R among it, creates an instance.
     */
    R$id() {
    }
}
