package com.norvabex.sspsdk.reward;

import event.AdClickEvent;

/** The reward ad's side of its panels. */
public final class PanelContainer {
    private PanelContainer() {
    }

    /** Hears the clicks on a panel. */
    public interface StateCallback extends PanelStateListener {
        void onAdClick(AdClickEvent event);
    }
}
