/*
 * Shares one Handler on the main looper, created on first use, for posting work to the main
 * thread.
 */
package com.misano.library.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getMainHandler(): Handler = handler
}
