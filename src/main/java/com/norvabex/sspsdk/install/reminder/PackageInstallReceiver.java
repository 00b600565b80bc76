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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 2 即 Context#RECEIVER_NOT_EXPORTED
                SdkContext.getContext().registerReceiver(this, filter, 2);
            } else {
                SdkContext.getContext().registerReceiver(this, filter);
            }
        } catch (Exception rme) {
            Logger.d("ssp_receiver", "register install re ex:", rme);
        }
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    public void enable() {
        enabled.set(true);
    }

    public void unregister() {
        if (!enabled.get()) {
            return;
        }
        try {
            SdkContext.getContext().unregisterReceiver(this);
        } catch (Exception rme) {
            Logger.d("ssp_receiver", "register install re ex:", rme);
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
        if (listener == null) {
            return;
        }
        String packagName = data.getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // 安装上报
            InstallReminderRegistry registry = InstallReminderRegistry.getInstance();
            DownloadInfo adItem = registry.downloadStore.findByPackage(packagName);
            TrackEvent bean = new TrackEvent(7, 0.0F);
            bean.setPackageName(packagName);
            if (adItem != null) {
                String adId = adItem.getAdId();
                int eventType = adItem.getInstallEventType();
                if ((eventType == 0) || (eventType == 5)) {
                    if (!TrackConfig.isEnabled()) {
                        return;
                    }
                }
                registry.downloadStore.remove(adId);
                Map kvMap = new HashMap<>();
                kvMap.put(EventKeys.KEY_DOWNLOAD_TYPE, adItem.getDownloadType());
                kvMap.put(EventKeys.KEY_INSTALL_EVENT_TYPE, adItem.getInstallEventType());
                try {
                    PackageManager pm = SdkContext.getContext().getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(packagName, 0);
                    long firstInstallTime = packageInfo.firstInstallTime;
                    kvMap.put(EventKeys.KEY_AD_INSTALL_TIME, firstInstallTime);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.d("ssp_download", "Failed to get package info for " + packagName,
                            e);
                }
                EventReporter.getInstance().report(adId, adItem.getReportData(),
                        AdEvent.AD_EVENT_INSTALLED, kvMap);
                InstallReminderRegistry.onAdInstalled(registry, adId);

                registry.reportInstall(adId, adItem.getAppName(), bean);

                ReminderTask task = new DialogReminderTask(adItem.getAppName(), packagName);
                task.setDeeplink(adItem.getDeeplink());
                ReminderManager.getInstance().addTask(task);
            } else {
                registry.reportInstall(packagName, "", bean);
            }
            AppStateManager.getInstance().onPackageAdded(packagName);
            InstallTracker.getInstance().onPackageInstalled(packagName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            AppStateManager.getInstance().onPackageRemoved(packagName);
        }

    }
}
