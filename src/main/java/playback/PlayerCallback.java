package playback;

/** Hears a video's play state and its progress, on the main thread. */
public interface PlayerCallback {
    void updatePlayState(int state);

    void updateProgress(int progress);
}
