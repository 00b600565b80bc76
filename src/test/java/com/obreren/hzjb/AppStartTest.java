/*
 * Checks in a single test what the application's start wires up. It covers the SDK context, a
 * configured splash ad id, top-activity tracking, the logged report for a package-added broadcast,
 * and the androidx startup provider filling AppContextHolder.
 */
package com.obreren.hzjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import adapi.AdConfigManager;
import appcontext.AppContextHolder;
import com.misano.library.utils.ActivityUtils;
import com.yb.adx.constant.AdTypeEnum;

import core.SdkContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartJoinsTheSdkParts() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, SdkContext.getContext());
        // The splash ad id must already be configured by the time the application has started.
        assertEquals("b62a1f0c5e2d01", AdConfigManager.getInstance().getAdId(AdTypeEnum.SPLASH));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityUtils.getInstance().getTopActivity());

        // After idling, the first ssp_report log line is expected to start with the added package
        // name in "track ad=... app= ".
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.any")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("ssp_report").get(0).msg.startsWith("track ad=com.game.any app= "));

        // Creating the provider under this authority is what must fill AppContextHolder with the
        // application.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.obreren.hzjb.androidx-startup");
        assertSame(app, AppContextHolder.INSTANCE.getContext());
    }
}
