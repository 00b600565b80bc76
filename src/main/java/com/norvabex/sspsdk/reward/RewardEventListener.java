package com.norvabex.sspsdk.reward;

/** Hears the reward gift being shown, claimed and closed. */
public interface RewardEventListener {
    void onShown();

    void onClaimed();

    void onClosed();
}
