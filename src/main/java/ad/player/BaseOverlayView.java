package ad.player;

import android.content.Context;
import android.widget.FrameLayout;

/** A view over the video that follows the player: its state, buffering and progress. */
public abstract class BaseOverlayView extends FrameLayout {

    public BaseOverlayView(Context context) {
        super(context);
    }

    protected abstract void onReset();

    protected abstract void onPlayStateChanged(int state);

    protected abstract void onBufferingChanged(int state, int percent);

    protected abstract void onProgressChanged(int currentPosition, int totalPosition, int stayDuration, int muteStatus);

    public abstract void setPlayerControl(PlayerControl controller);

    protected abstract void onRelease();
}
