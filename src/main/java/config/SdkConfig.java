package config;

/** The SDK's identity in its requests. */
public final class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    private static final String SDK_VERSION = "1.0.0";

    public static SdkConfig getInstance() {
        return instance;
    }

    /** The system's HTTP user agent. */
    public String getUserAgent() {
        return System.getProperty("http.agent", "Android");
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
