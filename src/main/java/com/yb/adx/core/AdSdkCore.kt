package com.yb.adx.core

import adapi.AdConfigManager
import adapi.SplashLoadCallback
import adapi.SplashPlayCallback
import adnetwork.AdNetwork
import adsdk.AdSdkConfig
import android.content.Context
import android.view.ViewGroup
import com.yb.adx.constant.AdTypeEnum

/** The ad SDK's entry: its settings from the host, the ad strategy, and the ad factory. */
object AdSdkCore {
    var config: AdSdkConfig? = null
        private set
    private val adManager = AdManager()

    @JvmStatic
    fun init(context: Context, config: AdSdkConfig) {
        this.config = config
        AdConfigManager.getInstance().init(context)
        AdNetwork.init(context, config.appId, AdTypeEnum.values().mapNotNull { getAdId(it) })
    }

    fun getAdId(type: AdTypeEnum): String? = AdConfigManager.getInstance().getAdId(type)

    fun getAdManager(): AdManager = adManager
}

class AdManager {
    private val adxFactory = AdxFactory()

    fun getAdxFactory(): AdxFactory = adxFactory
}

class AdxFactory {
    /** A splash ad shown inside the container. */
    fun createAd(
        adId: String,
        container: ViewGroup,
        loadListener: SplashLoadCallback,
        playListener: SplashPlayCallback
    ): AbsAdx = AbsAdx(adId, AdTypeEnum.SPLASH, container, loadListener, playListener)

    /** A video ad shown over the whole page. */
    fun createVideoAd(
        adId: String,
        adType: AdTypeEnum,
        loadListener: SplashLoadCallback,
        playListener: SplashPlayCallback
    ): AbsAdx = AbsAdx(adId, adType, null, loadListener, playListener)
}
