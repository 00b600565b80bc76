/*
 * The ad kinds. AbsAdx passes whether its type is VIDEO_SPLASH_AD to AdNetwork.render.
 */
package com.yb.adx.constant

enum class AdTypeEnum {
    SPLASH,
    VIDEO_SPLASH_AD
}
