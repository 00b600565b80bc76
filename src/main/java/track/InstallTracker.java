package track;

import util.Logger;

/** Notes the packages installed while the SDK runs. */
public final class InstallTracker {
    private static final InstallTracker instance = new InstallTracker();

    public static InstallTracker getInstance() {
        return instance;
    }

    public void onPackageInstalled(String packageName) {
        Logger.d("ssp_install", "installed: " + packageName, null);
    }
}
