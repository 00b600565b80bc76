package com.misano.lib.ktx.util

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import sparsearray.getOrNull
import com.misano.lib.ktx.lazy.lazyMutableLists
import com.misano.lib.ktx.lazy.lazySparseArrays
import java.io.Serializable
import kotlinx.coroutines.delay

object SoundPlayer {

    /**
     * At most five sounds play at once.
     */
    private val soundPool by lazy {
        SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            .build()
            .apply {
                // Loads with status 0 are recorded as loaded, the others as failed; playSound waits
                // for the sample id to appear in one of the two.
                setOnLoadCompleteListener { _, sampleId, status ->
                    if (status == 0) loadedSounds += sampleId else failedSounds += sampleId
                }
            }
    }

    private val loadedSounds by lazyMutableLists<Int>()

    private val failedSounds by lazyMutableLists<Int>()

    private val soundIds by lazySparseArrays<Int>()

    fun loadSound(
        context: Context,
        resId: Int,
        priority: Int
    ): Int {
        val id = soundPool.load(context, resId, priority)
        // Cached by resource id so later plays reuse the sample instead of loading it again.
        soundIds.put(resId, id)
        return id
    }

    suspend fun playSound(
        context: Context,
        resId: Int,
        leftVolume: Float,
        rightVolume: Float,
        priority: Int,
        loop: Int,
        rate: Float
    ): Int {
        // 等待加载完成
        val soundId = soundIds.getOrNull(resId) ?: loadSound(context, resId, priority)
        // Poll every 50 ms until the load listener marks this sample ready; a failed load plays
        // nothing and returns 0.
        while (soundId !in loadedSounds) {
            if (soundId in failedSounds) return 0
            delay(50)
        }
        // SoundPool returns the stream id, or 0 when playback fails.
        return soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate)
    }

    data class SoundConfig(
        @RawRes val resId: Int,
        val priority: Int,
    ) : Serializable
}
