package com.norvabex.sspsdk.constant;

/** Ad events reported to the ad server. */
public enum AdEvent {
    AD_EVENT_INSTALLED,
    AD_EVENT_FAILURE_HTTP_ERROR,
    AD_EVENT_FAILURE_TIMEOUT
}
