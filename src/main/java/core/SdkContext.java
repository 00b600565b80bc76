/*
 * Keeps the Application as the SDK's context and counts started activities through lifecycle
 * callbacks. The first start notifies every added AdEventHandler with false, and the last stop
 * notifies them with true. App calls init first in onCreate, and getContext returns null before
 * that.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import event.AdEventHandler;

/**
 * The SSP SDK's application context, and the app's background and foreground changes: handlers
 * get true when the app goes to the background and false when it comes back.
 */
public final class SdkContext {
    private static Context context;
    /**
     * A copy-on-write list, so a handler can be added while a notification is iterating.
     */
    private static final List<AdEventHandler> handlers = new CopyOnWriteArrayList<>();
    /**
     * The number of activities started and not yet stopped.
     */
    private static int startedActivities;

    private SdkContext() {
    }

    public static void init(Application application) {
        context = application;
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The count is compared before it is incremented, so only the move from 0 to 1
                // counts as returning. When activity B starts before A stops, the count goes 1, 2,
                // 1, and no background event fires.
                if (startedActivities++ == 0) {
                    notifyHandlers(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count is decremented before it is compared, so only the move from 1 to 0
                // counts as going to the background.
                if (--startedActivities == 0) {
                    notifyHandlers(true);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static void addEventHandler(AdEventHandler handler) {
        // Duplicates are not filtered, so a handler added twice hears each change twice.
        handlers.add(handler);
    }

    private static void notifyHandlers(boolean background) {
        for (AdEventHandler handler : handlers) {
            handler.onEvent(background);
        }
    }
}
