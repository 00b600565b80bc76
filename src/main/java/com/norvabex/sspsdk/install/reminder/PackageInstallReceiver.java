/*
 * Listens for package added and removed broadcasts. On an install it matches the package against
 * stored download records, reports the install and queues a dialog reminder, then updates app
 * state and install tracking. Callers must call enable() and setListener() before register().
 * Without the first, registering does nothing; without the second, every broadcast is ignored.
 */
package com.norvabex.sspsdk.install.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.norvabex.sspsdk.constant.AdEvent;
import com.norvabex.sspsdk.constant.EventKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.AppStateManager;
import util.Logger;
import core.SdkContext;
import download.DownloadInfo;
import report.EventReporter;
import track.InstallTracker;
import track.TrackConfig;
import track.TrackEvent;

/**
 * 应用安装/卸载等广播接受
 */

public class PackageInstallReceiver extends BroadcastReceiver {

    private InstallListener listener;

    /**
     * Starts false, so register and unregister are both no-ops until enable() has been called.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);

    public interface InstallListener {

    }

    public void register() {
        if (!enabled.get()) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            // From Android 13 on, the not-exported flag is passed explicitly when registering at
            // runtime; older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                SdkContext.getContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                SdkContext.getContext().registerReceiver(this, filter);
            }
        } catch (Exception e) {
            Logger.d("ssp_receiver", "register install re ex:", e);
        }
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    public void enable() {
        enabled.set(true);
    }

    /**
     * Failures, such as unregistering a receiver that was never registered, are logged rather than
     * thrown.
     */
    public void unregister() {
        if (!enabled.get()) {
            return;
        }
        try {
            SdkContext.getContext().unregisterReceiver(this);
        } catch (Exception e) {
            Logger.d("ssp_receiver", "register install re ex:", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!(Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action))) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // The listener is never called here, but it acts as a gate: until setListener gives a
        // non-null value, each broadcast is dropped.
        if (listener == null) {
            return;
        }
        // For data "package:com.example.app", the scheme-specific part gives "com.example.app".
        String packageName = data.getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // 安装上报
            InstallReminderRegistry registry = InstallReminderRegistry.getInstance();
            DownloadInfo downloadInfo = registry.downloadStore.findByPackage(packageName);
            TrackEvent trackEvent = new TrackEvent(7, 0.0F);
            trackEvent.setPackageName(packageName);
            if (downloadInfo != null) {
                String adId = downloadInfo.getAdId();
                int eventType = downloadInfo.getInstallEventType();
                // For event types 0 and 5 with tracking disabled, the method returns at once. The
                // download record stays stored, nothing is reported or queued, and the app-state
                // and tracker calls at the end are skipped as well.
                if (eventType == 0 || eventType == 5) {
                    if (!TrackConfig.isEnabled()) {
                        return;
                    }
                }
                // The record is removed by its ad id before the install is reported and the
                // reminder is queued.
                registry.downloadStore.remove(adId);
                Map<String, Object> kvMap = new HashMap<>();
                kvMap.put(EventKeys.KEY_DOWNLOAD_TYPE, downloadInfo.getDownloadType());
                kvMap.put(EventKeys.KEY_INSTALL_EVENT_TYPE, downloadInfo.getInstallEventType());
                try {
                    PackageManager pm = SdkContext.getContext().getPackageManager();
                    // firstInstallTime is added only when the lookup succeeds; on
                    // NameNotFoundException the key is left out and reporting still goes ahead.
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    kvMap.put(EventKeys.KEY_AD_INSTALL_TIME, packageInfo.firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.d("ssp_download", "Failed to get package info for " + packageName,
                            e);
                }
                EventReporter.getInstance().report(adId, downloadInfo.getReportData(),
                        AdEvent.AD_EVENT_INSTALLED, kvMap);
                InstallReminderRegistry.onAdInstalled(registry, adId);

                registry.reportInstall(adId, downloadInfo.getAppName(), trackEvent);

                // Queues a one-shot dialog reminder carrying the stored deeplink; ReminderManager
                // ignores it if reminders are switched off.
                ReminderTask task = new DialogReminderTask(downloadInfo.getAppName(), packageName);
                task.setDeeplink(downloadInfo.getDeeplink());
                ReminderManager.getInstance().addTask(task);
            } else {
                // For a package with no download record, the package name takes the ad-id slot and
                // the app name is empty.
                registry.reportInstall(packageName, "", trackEvent);
            }
            AppStateManager.getInstance().onPackageAdded(packageName);
            InstallTracker.getInstance().onPackageInstalled(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // A removal only updates app state; nothing is reported or queued.
            AppStateManager.getInstance().onPackageRemoved(packageName);
        }

    }
}
