/*
 * Draws an overlay over a video: a cover image, a dark mask, a loading spinner and a hidden state
 * icon, stacked so that each later child is drawn above the earlier ones. Playback state numbers
 * from the player turn these views on and off and are passed on to the player's callback. The
 * public controls forward to the VideoPlayer given in setPlayerControl, and each one does nothing
 * until that call has been made.
 */
package ad.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

import playback.PlayerCallback;
import util.ScreenUtils;

public class VideoOverlayView extends BaseOverlayView {
    private final VolumeCalculator volumeHelper;
    /**
     * 封面图片
     **/
    private final QYNiceImageView coverImage;
    /**
     * 封面蒙层
     **/
    private final ImageView maskView;
    /**
     * 加载
     **/
    private final ProgressBar loadingBar;
    /**
     * 暂停图标
     **/
    private final ImageView stateIcon;
    private PlayerControl controller;
    /**
     * 视频播放状态回调
     **/
    private PlayerCallback callback;

    public VideoOverlayView(Context context, String cover) {
        super(context);

        this.volumeHelper = new VolumeCalculator(context);

        // 封面图片
        this.coverImage = new QYNiceImageView(context);
        this.coverImage.setId(R.id.video_cover);
        this.coverImage.loadImage(cover);
        this.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.addView(this.coverImage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 封面蒙层
        this.maskView = new ImageView(context);
        this.maskView.setId(R.id.video_cover_mask);
        // The mask stays over the cover until hideLoading removes it together with the spinner.
        this.maskView.setImageResource(R.color.cover_mask_color);
        this.addView(this.maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 等待加载
        this.loadingBar = new ProgressBar(context);
        this.loadingBar.setId(R.id.video_loading);
        this.loadingBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.loading_progress));
        // The spinner is 43 dp square and the state icon 60 dp square, both centred, with dp2px
        // converting to pixels for the screen density.
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(context, 43.0F), ScreenUtils.dp2px(context, 43.0F));
        loadingParams.gravity = Gravity.CENTER;
        this.addView(this.loadingBar, loadingParams);

        // 暂停图标
        this.stateIcon = new ImageView(context);
        this.stateIcon.setImageResource(R.drawable.video_pause);
        FrameLayout.LayoutParams stateParams = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(context, 60.0F), ScreenUtils.dp2px(context, 60.0F));
        stateParams.gravity = Gravity.CENTER;
        // The icon starts hidden; state 5 shows it and state 4 hides it again.
        this.stateIcon.setVisibility(GONE);
        this.addView(this.stateIcon, stateParams);
    }

    private void hideLoading() {
        // Exceptions from the visibility calls are swallowed, so hiding never fails the caller.
        try {
            this.loadingBar.setVisibility(GONE);
            this.maskView.setVisibility(GONE);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected void onPlayStateChanged(int state) {
        // State -1 and state 8, set by MediaPlayerWrapper in onError and onCompletion, show the
        // cover again. State 4 hides the cover with INVISIBLE, which keeps its layout space. State
        // 5 shows the state icon. Other states change no view.
        switch (state) {
            case -1:
            case 8:
                this.hideLoading();
                this.coverImage.setVisibility(VISIBLE);
                break;
            case 4:
                this.hideLoading();
                this.coverImage.setVisibility(INVISIBLE);
                this.stateIcon.setVisibility(GONE);
                break;
            case 5:
                this.stateIcon.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // The callback is read from the controller on every change, not from the field cached in
        // setPlayerControl.
        PlayerCallback progressCallback = ((VideoPlayer) this.controller).getCallback();
        if (progressCallback != null) {
            progressCallback.updatePlayState(state);
        }
    }

    @Override
    protected void onBufferingChanged(int state, int percent) {
    }

    @Override
    protected void onProgressChanged(int currentPosition, int totalPosition, int stayDuration, int muteStatus) {
        if (this.callback == null) {
            return;
        }
        // Example: stayDuration 3000 with totalPosition 15000 reports state 11 and skips progress.
        // With stayDuration of 15000 or more, totalPosition is passed on as progress, but only
        // while playing.
        if (stayDuration < totalPosition) {
            this.callback.updatePlayState(11);
            return;
        }

        if (((VideoPlayer) this.controller).isPlaying()) {
            this.callback.updateProgress(totalPosition);
        }
    }

    @Override
    public void setPlayerControl(PlayerControl controller) {
        this.controller = controller;
        // The callback is captured once here, and onProgressChanged uses this copy.
        this.callback = ((VideoPlayer) controller).getCallback();
    }

    @Override
    protected void onRelease() {
        this.hideLoading();
        this.coverImage.setVisibility(VISIBLE);
    }

    public void togglePlay() {
        if (this.controller == null) {
            return;
        }

        VideoPlayer videoPlayer = (VideoPlayer) this.controller;
        // The checks run in order. Paused starts playback. Playing, buffering while playing and
        // preparing all pause. Buffering while paused, prepared, completed and error all start.
        // Any other state is left alone.
        if (videoPlayer.isPaused()) {
            videoPlayer.start();
        } else if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying() || videoPlayer.isPreparing()) {
            videoPlayer.pause();
        } else if (videoPlayer.isBufferingPaused() || videoPlayer.isPrepared() || videoPlayer.isCompleted()
                || videoPlayer.isError()) {
            videoPlayer.start();
        }
    }

    public void restart() {
        if (controller == null) {
            return;
        }
        ((VideoPlayer) this.controller).restart();
    }

    public void pause() {
        if (controller == null) {
            return;
        }
        VideoPlayer videoPlayer = (VideoPlayer) this.controller;
        // Only states that are playing or heading towards playing are paused.
        if (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying() || videoPlayer.isPreparing()) {
            videoPlayer.pause();
        }
    }

    public void resume() {
        if (controller == null) {
            return;
        }
        VideoPlayer videoPlayer = (VideoPlayer) this.controller;
        // Both branches start playback. Playing, preparing and other states are left as they are,
        // so calling resume while playing does nothing.
        if (videoPlayer.isPaused() || videoPlayer.isBufferingPaused() || videoPlayer.isCompleted()) {
            videoPlayer.start();
        } else if (videoPlayer.isError() || videoPlayer.isPrepared()) {
            videoPlayer.start();
        }
    }

    public void mute() {
        if (controller == null) {
            return;
        }
        ((VideoPlayer) this.controller).setVolume(0.0F, 0.0F);
    }

    public void unmute() {
        if (controller == null) {
            return;
        }
        // The same volume is sent to both channels.
        float volume = this.volumeHelper.getVolume();
        ((VideoPlayer) this.controller).setVolume(volume, volume);
    }
}
