/*
 * Applies a volume on the player looper for MediaPlayerWrapper.setVolume, snapped to mute or full:
 * exactly 0.0 gives 0 on both channels, any other value (such as 0.4) gives 1.0, and a failure
 * goes to onError with what -1.
 */
package ad.player;

import util.Logger;

class VolumeTask implements Runnable {
    final MediaPlayerWrapper wrapper;
    final float volume;

    VolumeTask(MediaPlayerWrapper player, float volume) {
        this.wrapper = player;
        this.volume = volume;
    }

    @Override
    public void run() {
        try {
            float leftVolume = 1.0F;
            float rightVolume = 1.0F;
            if (this.volume == 0.0F) {
                leftVolume = 0.0F;
                rightVolume = 0.0F;
            }
            this.wrapper.player.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            Logger.d("ssp_media", wrapper.playbackId + ", start: ", e);
            wrapper.onError(wrapper.player, -1, 0);
        }
    }
}
