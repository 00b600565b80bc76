package com.norvabex.sspsdk.install.reminder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.SdkContext;
import download.DownloadInfo;
import report.EventReporter;
import track.TrackEvent;
import util.Logger;

/** Finished ad downloads, and the reminders and reports about their installs. */
public final class InstallReminderRegistry {
    private static final InstallReminderRegistry instance = new InstallReminderRegistry();

    final DownloadStore downloadStore = new DownloadStore();

    public static InstallReminderRegistry getInstance() {
        return instance;
    }

    /** Starts the reminder thread at the SDK's start, before the first reminder is queued. */
    public void startReminders() {
        ReminderManager.getInstance();
    }

    /** Records a finished ad download and queues the reminder to install it. */
    public void recordDownload(DownloadInfo info) {
        downloadStore.put(info);
        ReminderManager.getInstance().addTask(new PendingReminderTask(info.getAppName(), info.getPackageName()));
    }

    static void onAdInstalled(InstallReminderRegistry registry, String adId) {
        Logger.d("ssp_install", "ad app installed: " + adId, null);
    }

    void reportInstall(String adId, String appName, TrackEvent event) {
        EventReporter.getInstance().track(adId, appName, event);
    }

    /** Offers the downloaded package for install; false when there is no such file. */
    boolean showInstallReminder(String packageName) {
        DownloadInfo info = downloadStore.findByPackage(packageName);
        if (info == null || info.getFilePath() == null || !new File(info.getFilePath()).isFile()) {
            return false;
        }
        Context context = SdkContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(info.getFilePath())), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.d("ssp_install", "install offer failed: " + packageName, e);
            return false;
        }
    }

    /** Finished downloads by ad id. */
    static final class DownloadStore {
        private final Map<String, DownloadInfo> downloads = new ConcurrentHashMap<>();

        void put(DownloadInfo info) {
            downloads.put(info.getAdId(), info);
        }

        DownloadInfo findByPackage(String packageName) {
            for (DownloadInfo info : downloads.values()) {
                if (packageName.equals(info.getPackageName())) {
                    return info;
                }
            }
            return null;
        }

        void remove(String adId) {
            downloads.remove(adId);
        }
    }
}
