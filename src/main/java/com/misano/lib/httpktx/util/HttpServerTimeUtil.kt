/*
 * Estimates a server's current time per key from the best timestamp sample seen for that key's
 * address. A key must be registered first. recordServerTime then matches a request URL to a
 * registered address and keeps the sample with the lowest request cost, together with the device's
 * elapsedRealtime. estimateServerTime adds the time elapsed since that sample.
 */
package com.misano.lib.httpktx.util

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.misano.lib.httpktx.RetrofitSdk
import uri.pathWithoutFileName

internal object HttpServerTimeUtil {

    private fun currentTimeMillis() = System.currentTimeMillis()

    /**
     * Keyed by registration key, while the other maps are keyed by address, so keys sharing an
     * address share one sample.
     */
    private val httpAddressMap: MutableMap<String, String> by lazy { mutableMapOf() }

    /** 缓存上一次请求的耗时，值越小说明时间估算越精确 */
    private val lastRequestCostMap: MutableMap<String, Long> by lazy { mutableMapOf() }

    /** 远端服务器时间 */
    private val serverTimeMap: MutableMap<String, Long> by lazy { mutableMapOf() }

    /** [serverTimeMap] 对应的时间，与 [android.os.SystemClock.elapsedRealtime] 返回值保持一致 */
    private val elapsedRealTimeMap: MutableMap<String, Long> by lazy { mutableMapOf() }

    @JvmStatic
    fun registerHttpAddress(
        key: String,
        httpAddress: String,
    ): HttpServerTimeUtil {
        val httpAddress = Uri.parse(httpAddress).pathWithoutFileName

        if (RetrofitSdk.isDebug) {
            Log.d("XMRetrofit", "注册Http地址，key=$key, httpAddress=$httpAddress")
        }
        httpAddressMap[key] = httpAddress
        return this
    }

    /**
     * 返回指定场景的指定服务器时间
     */
    fun estimateServerTime(key: String): Long {
        // Any missing entry or a non-positive server time falls back to the device wall clock.
        val httpAddress = httpAddressMap[key]
            ?: return currentTimeMillis()
        val time = serverTimeMap[httpAddress]
            ?: return currentTimeMillis()
        val elapsedRealTime = elapsedRealTimeMap[httpAddress]
            ?: return currentTimeMillis()
        val serverTime = time.takeIf { it > 0L }
            ?: return currentTimeMillis()
        val nowElapsedRealTime = SystemClock.elapsedRealtime()
        // Server time 1000 stored at elapsed 5000 and read at elapsed 5300 gives 1300.
        return serverTime + (nowElapsedRealTime - elapsedRealTime)
    }

    /**
     * 缓存指定地址已接口请求到的服务器时间
     *
     * @param receiveResponseTime  本次请求的耗时，值越小越精确
     * @param serverTime  服务端响应时间
     * @param requestUrl  发送请求的Url
     */
    fun recordServerTime(
        requestUrl: String,
        serverTime: Long,
        receiveResponseTime: Long
    ) {
        // The first registered address that the URL contains wins, in insertion order; URLs that
        // match none are dropped.
        val (_, httpAddress) = httpAddressMap.entries
            .firstOrNull { (_, value) -> requestUrl.contains(value) }
            ?: return
        // An unseen address starts at Long.MAX_VALUE, so its first sample is kept; an equal cost
        // also replaces the old sample.
        val lastCost = lastRequestCostMap[httpAddress] ?: Long.MAX_VALUE
        // 本次请求不比上次准确，则放弃
        if (lastCost < receiveResponseTime) return

        lastRequestCostMap[httpAddress] = receiveResponseTime
        serverTimeMap[httpAddress] = serverTime
        elapsedRealTimeMap[httpAddress] = SystemClock.elapsedRealtime()
    }
}
