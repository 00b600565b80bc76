package config;

import android.content.Context;
import android.content.SharedPreferences;

/** The SSP SDK's settings, kept in SharedPreferences. */
public final class ConfigStore {
    private static volatile ConfigStore instance;
    private final SharedPreferences preferences;

    private ConfigStore(Context context) {
        preferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The setting under key, or "" when it is not set. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
