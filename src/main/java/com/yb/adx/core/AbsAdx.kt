/*
 * Loads one ad by id through AdNetwork. On success it renders the ad and adds it full size to the
 * container, or to the page's content frame when there is none. Load, show, click and close events
 * are passed on to the two callbacks. A destroyed flag, set by destroyAd or by onDestroy when this
 * object observes a lifecycle, gates the later network callbacks.
 */
package com.yb.adx.core

import adapi.SplashLoadCallback
import adapi.SplashPlayCallback
import adnetwork.AdNetwork
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.yb.adx.bean.AdxInfo
import com.yb.adx.constant.AdTypeEnum

/**
 * One ad from the network, shown in its container (or over the whole page when there is none).
 * It follows the page's lifecycle and is destroyed with it; callbacks after that are dropped.
 */
open class AbsAdx(
    private val adId: String,
    private val adType: AdTypeEnum,
    private val container: ViewGroup?,
    private val loadListener: SplashLoadCallback,
    private val playListener: SplashPlayCallback
) : DefaultLifecycleObserver {
    private var destroyed = false
    private var creative: View? = null

    fun load(activity: Activity, scene: String) {
        AdNetwork.load(adId, object : AdNetwork.LoadListener {
            override fun onLoaded(ecpm: Double) {
                // A load that finishes after destroyAd stops here, so no view is added to a page
                // that is being torn down.
                if (destroyed) return
                loadListener.onAdLoadSuccess(ecpm)
                show(activity, AdxInfo(adId, adType, ecpm, scene))
            }

            override fun onFailed(code: String, message: String) {
                if (!destroyed) loadListener.onAdLoadFailed(code, message)
            }
        })
    }

    private fun show(activity: Activity, info: AdxInfo) {
        // clicked is captured by the play listener so that onAdClosed can say whether a click came
        // before the close.
        var clicked = false
        val view = AdNetwork.render(activity, adType == AdTypeEnum.VIDEO_SPLASH_AD, object : AdNetwork.PlayListener {
            override fun onClicked() {
                clicked = true
                if (!destroyed) playListener.onAdClicked(info)
            }

            override fun onClosed() {
                if (!destroyed) playListener.onAdClosed(clicked)
            }
        })
        creative = view
        // A null container means the page's android.R.id.content frame, so the ad covers the whole
        // page.
        val parent = container ?: activity.findViewById<View>(android.R.id.content) as ViewGroup
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        playListener.onAdShown(info)
    }

    fun destroyAd() {
        destroyed = true
        // The view is removed from whatever parent holds it. A detached view casts to null, so a
        // second call removes nothing.
        creative?.let { (it.parent as? ViewGroup)?.removeView(it) }
        creative = null
    }

    /**
     * Runs only if the owner added this object as a lifecycle observer.
     */
    override fun onDestroy(owner: LifecycleOwner) = destroyAd()
}
