/*
 * Keeps a weak reference to the activity most recently resumed, once init has registered it for
 * the application's lifecycle callbacks. getTopActivity returns that activity, or null before any
 * resume, after it pauses, or once it has been collected.
 */
package com.misano.library.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Tracks the resumed activity from the app's start. */
class ActivityUtils private constructor() : Application.ActivityLifecycleCallbacks {
    private var top: WeakReference<Activity>? = null

    fun init(application: Application) = application.registerActivityLifecycleCallbacks(this)

    fun getTopActivity(): Activity? = top?.get()

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    /**
     * The reference is cleared only when the paused activity is the one held, so a different
     * activity stays in place.
     */
    override fun onActivityPaused(activity: Activity) {
        if (top?.get() === activity) top = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = ActivityUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
