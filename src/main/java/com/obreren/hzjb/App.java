package com.obreren.hzjb;

import android.app.Application;

import com.misano.library.utils.ActivityUtils;
import com.norvabex.sspsdk.install.reminder.InstallReminderRegistry;
import com.norvabex.sspsdk.install.reminder.PackageInstallReceiver;
import com.obreren.hzjb.impl.AdSdkConfigImpl;
import com.yb.adx.core.AdSdkCore;

import core.SdkContext;

/** The app's start: sets up what the SDKs need. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkContext.init(this);
        ActivityUtils.getInstance().init(this);
        // The router would hand this service over; here the start creates it.
        AdSdkCore.init(this, new AdSdkConfigImpl());
        PackageInstallReceiver receiver = new PackageInstallReceiver();
        receiver.setListener(new PackageInstallReceiver.InstallListener() {
        });
        receiver.enable();
        receiver.register();
        InstallReminderRegistry.getInstance().startReminders();
    }
}
