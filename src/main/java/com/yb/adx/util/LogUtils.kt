package com.yb.adx.util

import com.yb.adx.core.AdSdkCore

object LogUtils {
    /** Whether the ad SDK logs, as the host's AdSdkConfig says. */
    @JvmStatic
    fun isEnabled(): Boolean = AdSdkCore.config?.logEnabled ?: false
}
