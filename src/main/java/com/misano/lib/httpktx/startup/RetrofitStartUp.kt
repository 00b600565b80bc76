/*
 * Jetpack App Startup initializer that passes the startup context to AppContextHolder.init.
 */
package com.misano.lib.httpktx.startup

import android.content.Context
import androidx.startup.Initializer
import appcontext.AppContextHolder

class RetrofitStartUp : Initializer<Unit> {
    override fun create(context: Context) {
        AppContextHolder.init(context)
    }

    /**
     * An empty list means no other initializer must run first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
