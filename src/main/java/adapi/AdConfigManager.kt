package adapi

import android.content.Context
import com.yb.adx.constant.AdTypeEnum
import org.json.JSONObject

/**
 * The ad strategy: the video-splash switch, the splash load timeout and an ad id per ad type.
 * It is read from the app's assets at start and can be replaced as a whole.
 */
class AdConfigManager private constructor() {
    private var strategy = JSONObject()

    fun init(context: Context) {
        update(context.assets.open(STRATEGY_FILE).bufferedReader().use { it.readText() })
    }

    /** Replaces the whole strategy with the given JSON. */
    fun update(json: String) {
        strategy = JSONObject(json)
    }

    fun isVideoSplashAdEnabld(): Boolean = strategy.optBoolean("videoSplashEnabled")

    fun getSplashAdLoadTimeout(): Long = strategy.optLong("splashLoadTimeout", 3000L)

    fun getAdId(type: AdTypeEnum): String? = strategy.optJSONObject("adIds")?.optString(type.name, null)

    companion object {
        const val STRATEGY_FILE = "ad_strategy.json"
        private val instance = AdConfigManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
