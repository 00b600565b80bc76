/*
 * Plays one ad's video. A black frame holds a render surface, and play adds a cover overlay and a
 * VideoPlayer wired to both. Play also hands the player a VideoCacheTask for the video URL and
 * runs that task on the TaskExecutor as playback starts. The player calls back through
 * PlayerCallback: play states go to the AdEventListener, and positions are kept for getProgress.
 */
package com.norvabex.sspsdk.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import ad.player.RenderView;
import ad.player.VideoCacheTask;
import ad.player.VideoOverlayView;
import ad.player.VideoPlayer;

import java.io.File;

import event.AdEventListener;
import model.AdItem;
import playback.PlayerCallback;
import task.TaskExecutor;

/**
 * A video ad: the render surface, the overlay over it and the player behind both. A tap toggles
 * play and pause; the player's states reach the listener.
 */
public class VideoAdView extends FrameLayout implements PlayerCallback {
    private final RenderView renderView;
    private VideoOverlayView overlay;
    private VideoPlayer player;
    private AdEventListener listener;
    /**
     * Holds the last position the player passed to updateProgress. It is 0 until the player first
     * reports one.
     */
    private int progress;

    public VideoAdView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        renderView = new RenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Plays the ad's creative video (videoUrl, coverUrl), caching it for a later switch. */
    public void play(AdItem item) {
        // The overlay is created per play call from the creative's coverUrl, and it sits above
        // renderView because it is added later.
        overlay = new VideoOverlayView(getContext(), item.getCreative().optString("coverUrl"));
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player = new VideoPlayer(item, this, renderView, overlay);
        overlay.setPlayerControl(player);
        overlay.setOnClickListener(v -> overlay.togglePlay());
        String url = item.getCreative().optString("videoUrl");
        // The file name is ad_video_ plus the hex of the URL's hashCode, so the same URL always
        // maps to the same cache file. For example, a hash of -1 gives ad_video_ffffffff.
        VideoCacheTask cacheTask = new VideoCacheTask(url,
                new File(getContext().getCacheDir(), "ad_video_" + Integer.toHexString(url.hashCode())));
        player.setCacheTask(cacheTask);
        // The cache task runs on the executor's thread while start below proceeds on this one.
        TaskExecutor.getInstance().execute(cacheTask);
        player.start();
    }

    /**
     * Needs play to have run first, since overlay is null until then; the same holds for unmute.
     */
    public void mute() {
        overlay.mute();
    }

    public void unmute() {
        overlay.unmute();
    }

    public void release() {
        // Before play, player is null and release does nothing.
        if (player != null) {
            player.release();
        }
    }

    /** The last playback position reported, in ms. */
    public int getProgress() {
        return progress;
    }

    @Override
    public void updatePlayState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void updateProgress(int progress) {
        this.progress = progress;
    }
}
