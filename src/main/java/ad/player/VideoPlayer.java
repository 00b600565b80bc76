package ad.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.norvabex.sspsdk.constant.AdEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import model.AdItem;
import playback.PlayerCallback;
import thread.ThreadManager;

/**
 * The state machine over a MediaPlayerWrapper. States: 0 idle, 1 preparing, 2 prepared, 3 started,
 * 4 playing, 5 paused, 6 buffering while playing, 7 buffering while paused, 8 completed, 9
 * completed with loops left, 11 completed for good, -1 error. Each state reaches the overlay on the
 * main thread, and the overlay passes it on to the callback.
 */
public class VideoPlayer implements PlayerControl {
    private static final long PROGRESS_INTERVAL_MS = 500;

    /** Receives the wrapper's events for its owner. */
    static final class EventHandler implements PlaybackListener {
        final VideoPlayer owner;

        EventHandler(VideoPlayer owner) {
            this.owner = owner;
        }
    }

    final AdItem adInfo;
    final RenderView renderView;
    final AtomicBoolean prepared = new AtomicBoolean(false);
    final AtomicBoolean startPending = new AtomicBoolean(false);
    volatile int state = 0;
    volatile int loopCount;
    volatile VideoCacheTask cacheTask;
    volatile String videoUrl;
    private final String remoteUrl;
    private final PlayerCallback callback;
    private final BaseOverlayView overlay;
    private final MediaPlayerWrapper wrapper;
    private boolean muted;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int position = wrapper.getCurrentPosition();
            overlay.onProgressChanged(position, position, wrapper.getDuration(), muted ? 1 : 0);
            ThreadManager.getUiExecutor().postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Plays the ad's creative videoUrl, loopCount more times after the first; videoRequestTimeout
     * (ms), when given, replaces the load timeout.
     */
    public VideoPlayer(AdItem adInfo, PlayerCallback callback, RenderView renderView, BaseOverlayView overlay) {
        this.adInfo = adInfo;
        this.callback = callback;
        this.renderView = renderView;
        this.overlay = overlay;
        this.remoteUrl = adInfo.getCreative().optString("videoUrl");
        this.videoUrl = remoteUrl;
        this.loopCount = adInfo.getCreative().optInt("loopCount");
        this.wrapper = new MediaPlayerWrapper(new EventHandler(this));
        wrapper.setTimeout(adInfo.getCreative().optInt("videoRequestTimeout"));
        if (renderView != null) {
            renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    wrapper.setSurface(new Surface(texture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    wrapper.setSurface(null);
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }
    }

    /** Caches the video meanwhile; on an error, playback switches once between the copy and the original. */
    public void setCacheTask(VideoCacheTask cacheTask) {
        this.cacheTask = cacheTask;
        String cached = cacheTask.getCacheUrl();
        if (cached != null && state == 0) {
            videoUrl = cached;
        }
    }

    public PlayerCallback getCallback() {
        return callback;
    }

    /** Switches to the other source, once: false when there is none to switch to. */
    static boolean switchSource(VideoPlayer owner, String url, AdEvent event) {
        VideoCacheTask task = owner.cacheTask;
        owner.cacheTask = null;
        if (task == null) {
            return false;
        }
        String other = owner.remoteUrl.equals(url) ? task.getCacheUrl() : owner.remoteUrl;
        if (other == null || other.equals(url)) {
            return false;
        }
        owner.videoUrl = other;
        return true;
    }

    /** Loads the current source again, keeping a start that was asked for. */
    void retry() {
        prepared.set(false);
        wrapper.reset();
        load();
    }

    private void load() {
        state = 1;
        notifyStateChanged(state);
        wrapper.setSource(videoUrl.hashCode(), videoUrl);
    }

    /** Tells the overlay on the main thread; a start asked for (3) starts, a loop left (9) plays again. */
    void notifyStateChanged(int newState) {
        ThreadManager.getUiExecutor().post(() -> {
            overlay.onPlayStateChanged(newState);
            ThreadManager.getUiExecutor().removeCallbacks(progressTask);
            if (newState == 4) {
                progressTask.run();
            }
        });
        if (newState == 3) {
            wrapper.start();
        } else if (newState == 9) {
            loopCount--;
            restart();
        }
    }

    public boolean isPreparing() {
        return state == 1;
    }

    public boolean isPrepared() {
        return state == 2;
    }

    public boolean isPlaying() {
        return state == 3 || state == 4;
    }

    public boolean isPaused() {
        return state == 5;
    }

    public boolean isBufferingPlaying() {
        return state == 6;
    }

    public boolean isBufferingPaused() {
        return state == 7;
    }

    public boolean isCompleted() {
        return state == 8 || state == 9 || state == 11;
    }

    public boolean isError() {
        return state == -1;
    }

    /** Loads and plays from the start, or goes on from where it was. */
    public void start() {
        startPending.set(true);
        if (state == 0 || state == -1) {
            if (state == -1) {
                wrapper.reset();
                prepared.set(false);
            }
            load();
        } else if (isCompleted()) {
            restart();
        } else if (prepared.get() && !isPlaying()) {
            wrapper.start();
            state = state == 7 ? 6 : 4;
            notifyStateChanged(state);
        }
    }

    public void pause() {
        startPending.set(false);
        wrapper.pause();
        state = state == 6 ? 7 : 5;
        notifyStateChanged(state);
    }

    /** Plays again from the beginning. */
    public void restart() {
        wrapper.seekTo(0);
        wrapper.start();
        state = 4;
        notifyStateChanged(state);
    }

    /** Only 0 mutes; any other volume plays at the full level. */
    public void setVolume(float leftVolume, float rightVolume) {
        muted = leftVolume == 0.0F && rightVolume == 0.0F;
        wrapper.setVolume(Math.max(leftVolume, rightVolume));
    }

    public void release() {
        ThreadManager.getUiExecutor().removeCallbacks(progressTask);
        wrapper.release();
        state = 0;
        ThreadManager.getUiExecutor().post(overlay::onRelease);
    }
}
