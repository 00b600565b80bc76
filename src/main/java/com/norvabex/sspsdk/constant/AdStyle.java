package com.norvabex.sspsdk.constant;

/** How a reward ad lays out its panel. */
public enum AdStyle {
    QY_REWARD_PORTRAIT_IN_PORTRAIT,
    QY_REWARD_PORTRAIT_IN_PORTRAIT_AUTO_OPEN
}
