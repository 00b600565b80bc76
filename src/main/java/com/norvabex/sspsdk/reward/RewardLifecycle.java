package com.norvabex.sspsdk.reward;

/** What a reward ad drives on its reward views. */
public interface RewardLifecycle {
    void loadData();

    void destroy();

    void setListener(RewardEventListener listener);

    void resume();

    void pause();
}
