/*
 * Inflates activity_splash_adx with no parent and keeps its root and the fl_ad_container frame.
 * The caller must put root into a window itself, for example with setContentView.
 */
package com.yb.adx.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.yb.adx.R

/** View binding of layout activity_splash_adx. */
class ActivitySplashAdxBinding private constructor(val root: View, val flAdContainer: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashAdxBinding {
            val root = inflater.inflate(R.layout.activity_splash_adx, null, false)
            // This cast throws if the layout lacks fl_ad_container or the view is not a
            // FrameLayout.
            return ActivitySplashAdxBinding(root, root.findViewById<View>(R.id.fl_ad_container) as FrameLayout)
        }
    }
}
