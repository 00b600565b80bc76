package com.norvabex.sspsdk.reward;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.constant.AdStyle;

import config.PanelConfig;

/**
 * A panel of a reward ad, driven by state: the reward ad asks for a state with changeState, and the
 * panel answers in onStateChanged (4 opens it, 8 expands it), moving on to the state it reached.
 */
public abstract class PanelBase extends ConstraintLayout implements View.OnClickListener {
    protected final Context context;
    protected final PanelConfig config;
    protected final PanelStates panelStates = new PanelStates();
    protected DownloadButtonView downloadButton;
    private int state;

    public PanelBase(Context context, PanelConfig config) {
        super(context);
        this.context = context;
        this.config = config;
    }

    public int getState() {
        return state;
    }

    public void changeState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        onStateChanged(newState, config.getAdStyle());
    }

    /** Stops what the panel runs and empties it. */
    public void release() {
        clearAnimation();
        removeAllViews();
    }

    protected abstract void onRelease();

    public abstract void setStateListener(PanelStateListener listener);

    public abstract void onPanelFocusChanged(boolean hasFocus);

    /** True when the panel used the back press itself. */
    abstract boolean handleBackPressed();

    protected abstract void onStateChanged(int newState, AdStyle type);

    /** The states a panel moves on to once it has opened or expanded. */
    public static final class PanelStates {
        public int getOpenedState() {
            return 5;
        }

        public int getExpandedState() {
            return 9;
        }
    }
}
