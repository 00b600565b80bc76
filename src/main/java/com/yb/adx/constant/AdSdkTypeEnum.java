package com.yb.adx.constant;

/** The ad network that serves the ads. */
public enum AdSdkTypeEnum {
    TOP_ON
}
