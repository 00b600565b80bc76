/*
 * Wraps one Android MediaPlayer so that playback commands are posted to a player looper, while
 * player callbacks become numeric state changes on the owning VideoPlayer through the callback
 * executor. The constructor queues creation of the player first, so commands posted later find it
 * in place. setSource arms a load timeout on a separate timer looper. The timeout calls onError
 * with MEDIA_ERROR_TIMED_OUT unless onPrepared or the end of buffering removes it first. Failed
 * commands go through onError with what -1, which reports the failure and moves the owner to state
 * -1, unless a cached source can be swapped in and retried.
 */
package ad.player;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.norvabex.sspsdk.constant.AdEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import config.SdkConfig;
import thread.ThreadManager;
import core.SdkContext;
import report.EventReporter;
import util.Logger;

class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * 初始化超时时间
     **/
    private static int timeoutMs = 20 * 1000;
    /**
     * Set by setSource from the creative id and used only in log messages.
     */
    int playbackId = 0;
    /**
     * 系统播放器
     **/
    MediaPlayer player = null;
    /**
     * 播放事件监听
     **/
    private PlaybackListener playbackListener = null;
    /**
     * 播放异常超时标志监听
     **/
    private final AtomicBoolean timeoutFlag = new AtomicBoolean(false);
    /**
     * Every MediaPlayer call except the two getters runs on this handler's looper, in the order
     * posted, so commands from different threads reach the player one at a time.
     */
    private final Handler playerHandler;
    /**
     * 超时处理器，消息 110 为超时检查
     **/
    @SuppressLint("HandlerLeak")
    private final Handler timeoutHandler = new Handler(ThreadManager.getTimerLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 110) {
                // The flag is set before onError so that an onPrepared arriving afterwards sees
                // the timeout and does nothing.
                timeoutFlag.set(true);
                MediaPlayerWrapper.this.onError(player, MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0);
            }
        }
    };

    /**
     * The listener must be a VideoPlayer.EventHandler, since every callback below casts it to
     * reach its owner.
     */
    MediaPlayerWrapper(PlaybackListener listener) {
        this.playbackListener = listener;
        this.playerHandler = new Handler(ThreadManager.getPlayerLooper());
        this.initPlayer();
    }

    private void initPlayer() {
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                // The player is created on the player looper. Registering this wrapper for all six
                // listener kinds routes each MediaPlayer event into the methods below.
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setScreenOnWhilePlaying(true);

                player.setOnPreparedListener(MediaPlayerWrapper.this);
                player.setOnCompletionListener(MediaPlayerWrapper.this);
                player.setOnBufferingUpdateListener(MediaPlayerWrapper.this);
                player.setOnErrorListener(MediaPlayerWrapper.this);
                player.setOnInfoListener(MediaPlayerWrapper.this);
                player.setOnVideoSizeChangedListener(MediaPlayerWrapper.this);
            }
        });
    }

    /**
     * Callable from any thread, since removing messages from a Handler is thread-safe.
     */
    private void cancelTimeout() {
        if (timeoutHandler.hasMessages(110)) {
            timeoutHandler.removeMessages(110);
        }
    }

    void setVolume(float volume) {
        // The volume is applied later, on the player looper, by VolumeTask, which only tells 0
        // apart from any other value.
        this.playerHandler.post(new VolumeTask(this, volume));
    }

    void setTimeout(int videoRequestTimeout) {
        // Zero or negative values keep the current timeout. For example, setTimeout(5000) makes
        // later loads time out after 5 s, while setTimeout(0) leaves it at 20000.
        if (videoRequestTimeout > 0) {
            timeoutMs = videoRequestTimeout;
        }
    }

    void setSource(int creativeId, String url) {
        // playbackId is updated on the caller thread, before the load itself runs.
        this.playbackId = creativeId;
        Logger.d("ssp_player", creativeId + ", data: " + url, null);
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        Map<String, String> headers = new HashMap<>();
                        // The User-Agent sent with the request is the SDK config user agent with a
                        // player tag and the SDK version appended.
                        headers.put("User-Agent", SdkConfig.getInstance().getUserAgent() + ";QYPlayer" +
                                "/Android/" + SdkConfig.getInstance().getSdkVersion());
                        player.setDataSource(SdkContext.getContext(), Uri.parse(url), headers);
                        player.prepareAsync();

                        // The timeout is armed only after prepareAsync returns. The flag is
                        // cleared and any earlier timeout removed first, so one pending check
                        // covers the new load. If setDataSource or prepareAsync throws, no timeout
                        // is armed and the error goes straight to onError.
                        timeoutFlag.set(false);
                        timeoutHandler.removeMessages(110);
                        timeoutHandler.sendEmptyMessageDelayed(110, timeoutMs);
                    } else {
                        // The player is null here once release has run, so the load is reported as
                        // an error with what -1.
                        onError(player, -1, 0);
                    }
                } catch (Exception e) {
                    Logger.d("ssp_media", creativeId + ", setDataSource: ", e);
                    onError(player, -1, 0);
                }
            }
        });
    }

    void seekTo(final long msec) {
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        // From Android O, seekTo takes a mode, and SEEK_CLOSEST lands on the
                        // nearest frame rather than only on a sync frame. Older versions take int
                        // milliseconds, so the long is narrowed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            player.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            player.seekTo((int) msec);
                        }
                    }
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", start: ", e);
                    onError(player, -1, 0);
                }
            }
        });
    }

    void setSurface(final Surface surface) {
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.setSurface(surface);
                    }
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", start: ", e);
                }
            }
        });
    }

    /**
     * Runs on the caller thread, not the player looper. Copying the field into a local keeps the
     * null check and the call on the same object even if release clears the field meanwhile.
     * Returns 0 when there is no player or when the call throws.
     */
    int getCurrentPosition() {
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.d("ssp_media", playbackId + ", getCurrentPosition: ", e);
        }
        return 0;
    }

    /**
     * Uses the same local-copy pattern as getCurrentPosition and returns 0 when there is no player
     * or the call fails.
     */
    int getDuration() {
        try {
            MediaPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.d("ssp_media", playbackId + ", getDuration: ", e);
        }
        return 0;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.playbackListener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer owner = ((VideoPlayer.EventHandler) playbackListener).owner;
                    owner.state = 8;
                    owner.notifyStateChanged(owner.state);
                    if (owner.loopCount > 0) {
                        owner.state = 9;
                    } else {
                        owner.state = 11;
                    }
                    owner.notifyStateChanged(owner.state);
                }
            });
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public boolean onInfo(MediaPlayer mp, final int what, int extra) {
        // The state update below runs later on the callback executor, while the timeout
        // bookkeeping after it runs at once on the thread delivering this callback.
        if (this.playbackListener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer owner = ((VideoPlayer.EventHandler) playbackListener).owner;
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        owner.state = 4;
                        owner.notifyStateChanged(owner.state);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // On buffering start, states 5 and 7 go to 7 and any other state goes to
                        // 6. Buffering end reverses this, 6 to 4 and 7 to 5, and leaves other
                        // states alone without a notification.
                        if (owner.state != 5 && owner.state != 7) {
                            owner.state = 6;
                        } else {
                            owner.state = 7;
                        }
                        owner.notifyStateChanged(owner.state);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        if (owner.state == 6) {
                            owner.state = 4;
                            owner.notifyStateChanged(owner.state);
                        }
                        // This cannot match after the first branch, because 6 has just become 4.
                        if (owner.state == 7) {
                            owner.state = 5;
                            owner.notifyStateChanged(owner.state);
                        }
                    }
                }
            });
        }
        // Buffering re-arms the load timeout, so a stall longer than timeoutMs ends in a timeout
        // error; buffering end removes it.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                this.timeoutHandler.sendEmptyMessageDelayed(110, timeoutMs);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.timeoutHandler.removeMessages(110);
                break;
            default:
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare that completes after the timeout has fired is ignored, because onError has
        // already reported the failure.
        if (this.playbackListener != null && !this.timeoutFlag.get()) {
            this.timeoutHandler.removeMessages(110);
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer owner = ((VideoPlayer.EventHandler) playbackListener).owner;
                    // prepared is set even in state 5, where the state stays at 5 and no
                    // notification is sent. Otherwise the owner moves to 2, and then also to 3
                    // when a start was requested before preparation finished.
                    owner.prepared.set(true);
                    if (owner.state != 5) {
                        owner.state = 2;
                        owner.notifyStateChanged(owner.state);
                        if (owner.startPending.get()) {
                            owner.state = 3;
                            owner.notifyStateChanged(owner.state);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        if (this.playbackListener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The render view gets the new size on the callback executor, then
                    // VideoSizeTask carries the same size to the UI executor.
                    VideoPlayer.EventHandler handler = (VideoPlayer.EventHandler) playbackListener;
                    if (handler.owner.renderView != null) {
                        handler.owner.renderView.setVideoSize(width, height);
                    }
                    ThreadManager.getUiExecutor().post(new VideoSizeTask(handler, width, height));
                }
            });
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        if (this.playbackListener != null) {
            ThreadManager.getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer owner = ((VideoPlayer.EventHandler) playbackListener).owner;
                    Logger.d("ssp_player",
                            owner.adInfo.getAdId() + ", onError \u2014\u2014> STATE_ERROR \u2014\u2014\u2014\u2014 what\uff1a"
                                    + what + ", extra: " + extra, null);
                    // Errors where what or extra is -38 are dropped completely: no report and no
                    // state change.
                    if (what != -38 && extra != -38) {
                        AdEvent event = AdEvent.AD_EVENT_FAILURE_HTTP_ERROR;
                        // -110, the load timeout, is reported as a timeout; every other code is
                        // reported as an HTTP error.
                        if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                            event = AdEvent.AD_EVENT_FAILURE_TIMEOUT;
                        }
                        // Any cache task is cancelled first. If a cache task is still set and
                        // switchSource accepts the URL and event, the owner retries and nothing is
                        // reported.
                        if (owner.cacheTask != null) {
                            owner.cacheTask.cancel();
                        }
                        if (owner.cacheTask != null) {
                            if (VideoPlayer.switchSource(owner, owner.videoUrl, event)) {
                                owner.retry();
                                return;
                            }
                        }
                        // Example: a timeout arrives as what -110, extra 0, so the report carries
                        // the timeout event with pec "-110" and pem "0", and then the owner is
                        // notified of state -1.
                        owner.state = -1;
                        Map<String, String> params = new HashMap<>();
                        params.put("pec", String.valueOf(what));
                        params.put("pem", String.valueOf(extra));
                        EventReporter.getInstance().report(owner.adInfo.getAdId(), owner.adInfo.getReportData(), event, params);
                        owner.notifyStateChanged(owner.state);
                    }
                }
            });
        }
        return true;
    }

    /**
     * Posted to the player looper; if pause throws, the failure goes to onError with what -1.
     */
    void pause() {
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.pause();
                    }
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", start: ", e);
                    onError(player, -1, 0);
                }
            }
        });
    }

    /**
     * Unlike setSource, this does not arm the load timeout.
     */
    public void prepareAsync() {
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.prepareAsync();
                    }
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", prepareAsync: ", e);
                    onError(player, -1, 0);
                }
            }
        });
    }

    void release() {
        // The timeout is cancelled on the caller's thread before the release is posted, and again
        // on the player looper, after any load queued before it has armed one, so no timeout fires
        // for a released player.
        this.cancelTimeout();
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelTimeout();
                try {
                    player.setSurface(null);
                    player.release();
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", release: ", e);
                }
                // Clearing the field makes later posted commands that check for null skip the
                // player, and makes both getters return 0.
                player = null;
            }
        });
    }

    void reset() {
        // The timeout is cancelled on the caller thread only; the reset itself is posted.
        this.cancelTimeout();
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.reset();
                    }
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", reset: ", e);
                    onError(player, -1, 0);
                }
            }
        });
    }

    void start() {
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != null) {
                        player.start();
                    }
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", start: ", e);
                    onError(player, -1, 0);
                }
            }
        });
    }

    void stop() {
        // The timeout is cancelled before the stop is posted. An exception from stop is only
        // logged and does not reach onError.
        this.cancelTimeout();
        this.playerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    player.stop();
                } catch (Exception e) {
                    Logger.d("ssp_media", playbackId + ", stop: ", e);
                }
            }
        });

    }
}
