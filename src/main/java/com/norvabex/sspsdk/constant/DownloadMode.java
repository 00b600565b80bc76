package com.norvabex.sspsdk.constant;

/** How an ad's app is downloaded. */
public enum DownloadMode {
    UNKNOWN,
    DEFAULT,
    DIRECT_DOWNLOAD
}
