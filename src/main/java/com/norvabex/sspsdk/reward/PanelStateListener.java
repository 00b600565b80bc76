package com.norvabex.sspsdk.reward;

/** What a reward ad sets on a panel to hear from it. */
public interface PanelStateListener {
}
