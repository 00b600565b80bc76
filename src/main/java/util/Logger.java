/*
 * Writes a debug message, with an optional throwable, to the Android log under the caller's tag.
 */
package util;

import android.util.Log;

/** The SDK's debug log. */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
    }
}
