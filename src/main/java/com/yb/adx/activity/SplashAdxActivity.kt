/*
 * Shows one splash ad, either a normal one or a video one, and finishes when that ad's session
 * ends. onCreate reads the mode from the intent, then posts showSplashAfterLayout to the ad
 * container. That method picks the ad type, creates the ad through the factory, registers it as a
 * lifecycle observer and loads it. Load and play events pass through splashAdLoadListener and
 * splashAdPlayListener, which forward them to AdListenerHolder and decide when to finish. The
 * activity finishes on a load failure before the ad shows, on a close without a click, on timeout,
 * or one second after the user returns from a click. onDestroy reports the close and resets the
 * shared callbacks.
 */
package com.yb.adx.activity

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.PopupWindow
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import color.ColorUtils
import com.didi.drouter.annotation.Router
import com.yb.adx.bean.AdxInfo
import com.yb.adx.constant.AdTypeEnum
import com.yb.adx.core.AbsAdx
import com.yb.adx.core.AdSdkCore
import com.yb.adx.databinding.ActivitySplashAdxBinding
import com.yb.adx.popup.VideoSplashShadowPopup
import com.yb.adx.util.LogUtils
import com.misano.library.utils.ActivityUtils
import com.misano.library.utils.ThreadUtils
import statusbar.StatusBarUtils
import adapi.AdConfigManager
import adapi.SplashLoadCallback
import adapi.SplashPlayCallback

@Router(path = "adx/splash")
class SplashAdxActivity : AppCompatActivity() {

    /**
     * Inflated on first access in onCreate. The same instance later supplies flAdContainer to the
     * ad factory.
     */
    private val binding: ActivitySplashAdxBinding by lazy {
        ActivitySplashAdxBinding.inflate(layoutInflater)
    }

    /** 当前持有的广告实例，用于生命周期联动 */
    private var currentAd: AbsAdx? = null

    // 广告位模式：0=模式1(视频+传统), 1=模式2(传统), 2=模式3(视频)
    private var adMode = 0

    // 超时逻辑相关变量
    private var adShown = false //广告是否已经显示，区分一下广告是否是未展示关闭的
    /**
     * Never reset. Once it is true, onAdClosed no longer finishes, and each onResume schedules
     * finish after 1000 ms instead.
     */
    private var adClicked = false // 广告是否被点击过
    /**
     * Kept as a single instance so removeCallbacks cancels exactly this task. Mode 0 posts it with
     * the configured timeout and onResume posts it after a click. onAdShown and onDestroy remove
     * it. Modes 1 and 2 do not post it at start.
     */
    private val timeoutRunnable = Runnable {
        finish()
    }

    /** 影子弹窗引用 */
    private var shadowPopup: PopupWindow? = null

    /**
     * 广告加载监听回调。
     * - 加载失败时透传给外层注入的加载回调，广告未展示时 finish。
     * - 加载成功时透传 onAdLoadSuccess。
     */
    private val splashAdLoadListener: SplashLoadCallback by lazy {
        object : SplashLoadCallback {
            override fun onAdLoadFailed(errorCode: String, errorMsg: String) {
                if (LogUtils.isEnabled()) {
                    Log.e("AdSdk", "${this@SplashAdxActivity.javaClass.simpleName}>>>开屏广告加载失败！errorCode=$errorCode , errorMsg=$errorMsg")
                }
                // The outer callback is told first. The activity then finishes only if nothing has
                // shown yet, so a failure reported after display leaves the ad on screen.
                AdListenerHolder.loadListener?.onAdLoadFailed(errorCode, errorMsg)
                // 加载失败关闭Activity
                if (!adShown) {
                    finish()
                }

            }

            override fun onAdLoadSuccess(ecpm: Number) {
                if (LogUtils.isEnabled()) {
                    Log.i("AdSdk", "${this@SplashAdxActivity.javaClass.simpleName}>>>开屏广告加载成功")
                }
                AdListenerHolder.loadListener?.onAdLoadSuccess(ecpm)
            }
        }
    }

    /**
     * 广告播放监听回调。
     * - 广告展示    → 透传给外层注入的播放回调，
     *              然后取消超时延迟 finish
     * - 广告点击    → 透传给外层，并记录点击，onResume 时重新计时
     * - 广告关闭    → 未点击过广告时 finish
     * - 广告播放错误 → 透传给外层注入的播放回调
     */
    private val splashAdPlayListener: SplashPlayCallback by lazy {
        object : SplashPlayCallback {

            override fun onAdShown(adxInfo: AdxInfo) {
                if (LogUtils.isEnabled()) {
                    Log.d("AdSdk", "${this@SplashAdxActivity.javaClass.simpleName}>>>开屏广告显示")
                }
                // adShown is set before the event is forwarded. Removing the timeout afterwards
                // means a shown ad stays until it is closed, or until the user returns from a
                // click.
                adShown = true
                AdListenerHolder.playListener.onAdShown(adxInfo)
                mainHandler.removeCallbacks(timeoutRunnable)
            }

            override fun onAdClicked(adxInfo: AdxInfo) {
                if (LogUtils.isEnabled()) {
                    Log.d("AdSdk", "${this@SplashAdxActivity.javaClass.simpleName}>>>开屏广告点击")
                }
                AdListenerHolder.playListener.onAdClicked(adxInfo)
                adClicked = true
            }

            override fun onAdClosed(click: Boolean) {
                if (LogUtils.isEnabled()) {
                    Log.d("AdSdk", "${this@SplashAdxActivity.javaClass.simpleName}>>>开屏广告关闭")
                }
                // After a click, finishing is left to onResume, so an ad that closes while its
                // landing page is open does not end the activity early.
                if (adClicked) return
                finish()
            }

            override fun onAdError(code: String, msg: String) {
                if (LogUtils.isEnabled()) {
                    Log.e("AdSdk", "${this@SplashAdxActivity.javaClass.simpleName}>>>开屏广告播放出错")
                }
                // Errors are only forwarded here and do not finish the activity.
                AdListenerHolder.playListener.onAdError(code, msg)
            }
        }
    }

    override fun finish() {
        // super.finish runs first, then the close animation is set to none. Android 14 and later
        // use overrideActivityTransition; older versions use the deprecated
        // overridePendingTransition.
        super.finish()
        // overrideActivityTransition 是在 Android14(api=34) 版本以上才可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    // --- 生命周期 ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 读取广告位模式
        adMode = intent.getIntExtra("KEY_SPLASH_AD_MODE", 0)

        // 调试模式下显示半透明遮罩以区分广告位
        if (adMode != 0) {
            // Only the forced modes 1 and 2 get the translucent background.
            binding.root.background = ColorDrawable(ColorUtils.parseColor("#80000000"))
        }

        setContentView(binding.root)
        StatusBarUtils.setTransparent(this)

        // 注册返回键回调
        onBackPressedDispatcher.addCallback { }

        // 根据广告位模式决定显示哪个广告
        binding.flAdContainer.post{
            // Posting to the container runs the ad setup after the container has been laid out.
            showSplashAfterLayout()
        }
    }

    private fun showSplashAfterLayout(){
        // Any value other than 1 or 2 takes the else branch.
        when (adMode) {
            1 -> {
                // 调试用：强制显示传统开屏广告
                if (LogUtils.isEnabled()) {
                    Log.d("AdSdk", "调试【传统】开屏广告")
                }
                showNormalSplashAd()
            }
            2 -> {
                // 调试用：强制显示激励视频开屏广告
                if (LogUtils.isEnabled()) {
                    Log.d("AdSdk", "调试【视频】开屏广告")
                }
                showVideoSplashAd()
            }
            else -> {
                // 查询开屏视频广告的开光开关，是否打开
                val isVideoSplashOpenSwitch = AdConfigManager.getInstance().isVideoSplashAdEnabld()
                if (LogUtils.isEnabled()) {
                    Log.d("AdSdk", "激励视频开光开关状态：$isVideoSplashOpenSwitch")
                }
                // The two checks are mutually exclusive, so exactly one ad type is requested.
                if (isVideoSplashOpenSwitch) {
                    showVideoSplashAd()
                }
                if (!isVideoSplashOpenSwitch) {
                    showNormalSplashAd()
                }
                // 重新开始超时计时
                mainHandler.removeCallbacks(timeoutRunnable)
                // The timeout value is in milliseconds. For example, a value of 5000 finishes the
                // activity after five seconds unless onAdShown cancels it first.
                mainHandler.postDelayed(timeoutRunnable, AdConfigManager.getInstance().getSplashAdLoadTimeout())
            }
        }
    }

    override fun onDestroy() {
        // The ad is destroyed first. Then onAdClosed(true) is always reported to the outer
        // callback, even if no ad ever showed. The empty lambdas that follow keep late events from
        // reaching the old callbacks, so callers must inject new ones before each launch.
        currentAd?.destroyAd()

        // 关闭影子弹窗
        shadowPopup?.dismiss()

        // 移除所有延迟 finish 的任务
        mainHandler.removeCallbacks(timeoutRunnable)
        // 通知外层广告已关闭
        AdListenerHolder.playListener.onAdClosed(true)
        // 页面销毁的时候，把广告的回调移除
        AdListenerHolder.playListener =  SplashPlayCallback{ }
        AdListenerHolder.loadListener =  SplashLoadCallback{ }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 等待用户点击广告完成后(adClicked==true)，在回调onResume函数中，手动启动自动关闭任务(1秒)
        if (adClicked) {
            mainHandler.removeCallbacks(timeoutRunnable)
            mainHandler.postDelayed(timeoutRunnable, 1000)
        }
    }

    private fun showNormalSplashAd() {
        val splashAdId = AdSdkCore.getAdId(AdTypeEnum.SPLASH)
        // Only null is rejected here, while the video path also rejects an empty id.
        if (splashAdId == null) {
            // Finish is posted rather than called directly, like the timeout, but apart from it, so
            // mode 0's restart of the timeout does not remove it.
            mainHandler.post { finish() }
            return
        }
        val ad = AdSdkCore.getAdManager().getAdxFactory().createAd(
            splashAdId,
            binding.flAdContainer,
            splashAdLoadListener,
            splashAdPlayListener
        )
        // The observer ties the ad to this activity's lifecycle. currentAd keeps it so onDestroy
        // can call destroyAd.
        lifecycle.addObserver(ad)
        currentAd = ad
        ad.load(this, "kp001")
    }

    private fun showVideoSplashAd() {
        val adType = AdTypeEnum.VIDEO_SPLASH_AD
        // An empty id is treated the same as a missing one.
        val adId = AdSdkCore.getAdId(adType)?.takeIf { it.isNotEmpty() }
        if (adId == null) {
            if (LogUtils.isEnabled()) {
                Log.e("AdSdk", "策略信息中，${adType}类型的广告id未找到或为空！请检查配置")
            }
            if (LogUtils.isEnabled()) {
                Log.e("AdSdk", "策略信息中，${adType}类型的广告id未找到或为空！请检查配置")
            }
            if (LogUtils.isEnabled()) {
                Log.e("AdSdk", "策略信息中，${adType}类型的广告id未找到或为空！请检查配置")
            }
            mainHandler.post { finish() }// 立即结束页面
            return
        }
        // Unlike the normal ad, the video ad is given no container.
        val ad = AdSdkCore.getAdManager().getAdxFactory().createVideoAd(
            adId = adId,
            adType = adType,
            loadListener = splashAdLoadListener,
            playListener = object : SplashPlayCallback {
                override fun onAdShown(adxInfo: AdxInfo) {
                    // checkNotNull throws IllegalStateException if there is no top activity.
                    val topActivity = checkNotNull(ActivityUtils.getInstance().getTopActivity())
                    // The popup is attached to the current top activity. Its callback sends the
                    // close through splashAdPlayListener, which finishes this activity unless the
                    // ad was clicked, and then finishes that top activity.
                    val shadowView = VideoSplashShadowPopup(topActivity) {
                        // 影子弹窗回调：通知广告关闭，并结束广告所在的Activity
                        splashAdPlayListener.onAdClosed(true)
                        topActivity.finish()
                    }
                    shadowPopup = shadowView
                    shadowView.show()

                    // Forwarding after the popup is shown sets adShown and cancels the timeout.
                    splashAdPlayListener.onAdShown(adxInfo)
                }

                override fun onAdClicked(adxInfo: AdxInfo) {
                    splashAdPlayListener.onAdClicked(adxInfo)
                }

                override fun onAdError(code: String, msg: String) {
                    splashAdPlayListener.onAdError(code, msg)
                }

                // Ignored here so the close is reported only once, through the popup's callback.
                override fun onAdClosed(click: Boolean) {
                    // 关闭事件由影子弹窗回调处理
                }
            },
        )
        lifecycle.addObserver(ad)
        currentAd = ad
        ad.load(this, "kp001")
    }

    /**
     * Looked up again on every access; each post and remove goes through
     * ThreadUtils.getMainHandler().
     */
    private val mainHandler: Handler
        get() = ThreadUtils.getMainHandler()

}
