package track;

/** Whether install tracking is on; the SDK's server settings switch it. */
public final class TrackConfig {
    private static volatile boolean enabled;

    private TrackConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        TrackConfig.enabled = enabled;
    }
}
