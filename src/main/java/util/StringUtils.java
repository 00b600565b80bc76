/*
 * Wraps TextUtils.isEmpty and answers questions about apps through the package manager.
 * isAppInstalled uses the SDK's stored context, while openApp uses the caller's context to start
 * either a deeplink or the app's launcher activity.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import core.SdkContext;

/** Text and installed-app helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isAppInstalled(String packageName) {
        // A null or empty name is never looked up and counts as not installed.
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            SdkContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app by its deeplink when tryDeeplink is set and one is given, else by its
     * launcher; false when neither could be started.
     */
    public static boolean openApp(boolean tryDeeplink, Context context, String deeplink, String packageName) {
        if (tryDeeplink && !isEmpty(deeplink)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
                // NEW_TASK lets the activity start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Any failure to start the deeplink is logged, and the method falls through to the
                // launcher path.
                Logger.d("ssp_open", "deeplink failed: " + deeplink, e);
            }
        }
        // An empty package name, or a package with no launcher activity, gives a null intent and
        // so false.
        Intent launch = isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return false;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
        return true;
    }
}
