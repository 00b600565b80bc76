/*
 * Checks three ad SDK services under Robolectric. The config reads the account code and register
 * time from the game's Cocos local storage, and the splash switch from AdSdkUtil.showSplashAd. The
 * compliance dialog runs the enter or exit callback chosen by its button. The loading overlay
 * turns into two game events.
 */
package com.obreren.hzjb.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cocos.lib.CocosLocalStorage;
import com.obreren.hzjb.AdSdkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdSdkServicesTest {

    @Test
    public void configReadsWhatTheGameStoredAndTheSplashSwitch() {
        AdSdkConfigImpl config = new AdSdkConfigImpl();
        // Nothing is stored yet, and CocosLocalStorage.getItem gives null for a missing key, so
        // these checks pin the config to an empty string instead.
        assertEquals("", config.getAccountCode());
        assertEquals("", config.getUserRegisterTime());
        CocosLocalStorage.setItem("accountCode", "u-77");
        CocosLocalStorage.setItem("registerTime", "1700000000");
        assertEquals("u-77", config.getAccountCode());
        assertEquals("1700000000", config.getUserRegisterTime());
        // The switch is a static field read again on each call, so flipping it changes the next
        // answer without a new config.
        AdSdkUtil.showSplashAd = false;
        assertFalse(config.getSplashAdEnabled());
        AdSdkUtil.showSplashAd = true;
        assertTrue(config.getSplashAdEnabled());
    }

    @Test
    public void complianceDialogRunsEnterOrExitByItsButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        ComplianceConfirmImpl confirm = new ComplianceConfirmImpl();
        // Each pass shows a fresh dialog: positive must run only enter and negative only exit,
        // which gives the ordered list checked at the end.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            confirm.showComplianceConfirmDialog(activity,
                    () -> { ran.add("enter"); return Unit.INSTANCE; },
                    () -> { ran.add("exit"); return Unit.INSTANCE; });
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            // Runs whatever the click posted to the main looper before checking that the dialog is
            // gone.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("enter", "exit"), ran);
    }

    @Test
    public void loadingOverlayReachesTheGame() {
        LoadingAdImpl loading = new LoadingAdImpl();
        loading.showLoadingDialog(null);
        loading.dismissLoading();
        // The bridge logs each script under the CocosBridge tag, so the log order is the order in
        // which the scripts reached the game.
        List<String> scripts = ShadowLog.getLogsForTag("CocosBridge").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        assertEquals(List.of("cc.game.emit('ShowAdLoading')", "cc.game.emit('CloseAdLoading')"), scripts);
    }
}
