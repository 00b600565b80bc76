package adapi

import com.yb.adx.bean.AdxInfo

/** Hears a splash ad being shown, clicked, closed or failing. */
fun interface SplashPlayCallback {
    fun onAdClosed(click: Boolean)

    fun onAdShown(adxInfo: AdxInfo) {}

    fun onAdClicked(adxInfo: AdxInfo) {}

    fun onAdError(code: String, msg: String) {}
}
