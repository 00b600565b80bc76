/*
 * Builds a full-screen PopupWindow whose content is an empty FrameLayout holding only a rounded
 * skip label in the top end corner. show places the window over the activity's decor view at 0,0.
 */
package com.yb.adx.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

/** A see-through window over the video ad with a 跳过 control that runs onClose. */
class VideoSplashShadowPopup(private val activity: Activity, onClose: () -> Unit) :
    PopupWindow(FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val skip = TextView(activity).apply {
            text = "跳过"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // Padding, margins and corner radius are raw pixels, not dp, so the label looks
            // smaller on denser screens.
            setPadding(24, 12, 24, 12)
            // 0x99000000 is black with alpha 0x99, about 60% opaque.
            background = GradientDrawable().apply { setColor(0x99000000.toInt()); cornerRadius = 40f }
            // The popup does not dismiss itself on this click; closing is left to onClose.
            setOnClickListener { onClose() }
        }
        (contentView as FrameLayout).addView(skip, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
        ).apply { setMargins(0, 96, 48, 0) })
    }

    /**
     * showAtLocation needs the decor view attached to a window, so call show only after the
     * activity is on screen.
     */
    fun show() = showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, 0, 0)
}
