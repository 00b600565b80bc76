/*
 * One shared instance receives notices of added and removed packages and only logs each package
 * name under the ssp_app_state tag. It keeps no state.
 */
package app;

import util.Logger;

/** Hears packages being added and removed. */
public final class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();

    public static AppStateManager getInstance() {
        return instance;
    }

    public void onPackageAdded(String packageName) {
        Logger.d("ssp_app_state", "added: " + packageName, null);
    }

    public void onPackageRemoved(String packageName) {
        Logger.d("ssp_app_state", "removed: " + packageName, null);
    }
}
