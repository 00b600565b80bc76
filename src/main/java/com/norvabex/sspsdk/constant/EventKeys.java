package com.norvabex.sspsdk.constant;

/** Keys of the values sent with an ad event. */
public final class EventKeys {
    public static final String KEY_DOWNLOAD_TYPE = "download_type";
    public static final String KEY_INSTALL_EVENT_TYPE = "install_event_type";
    public static final String KEY_AD_INSTALL_TIME = "ad_install_time";

    private EventKeys() {
    }
}
