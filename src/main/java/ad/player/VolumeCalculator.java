/*
 * Divides the music stream's volume by the stream's maximum, so 5 of 15 gives 0.33. A maximum of 0
 * yields 1 rather than dividing by zero.
 */
package ad.player;

import android.content.Context;
import android.media.AudioManager;

/** The media volume the user set, from 0 to 1. */
class VolumeCalculator {
    private final AudioManager audioManager;

    VolumeCalculator(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    float getVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 ? (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 1.0F;
    }
}
