/*
 * A one-shot install reminder: once the app is present, it opens DialogActivity with the app's
 * name, package and deeplink. With a maximum of one attempt, ReminderManager drops it after its
 * first successful showing.
 */
package com.norvabex.sspsdk.install.reminder;

import android.content.Intent;

import com.norvabex.sspsdk.ssp.activity.DialogActivity;

import core.SdkContext;

/**
 * 安装应用的弹框提醒
 */
class DialogReminderTask extends ReminderTask {

    DialogReminderTask(String appName, String packageName) {
        super(appName, packageName, 1);
    }

    @Override
    boolean attempt() {
        if (util.StringUtils.isAppInstalled(this.getPackageName())) {
            Intent intent = new Intent();
            intent.setClass(SdkContext.getContext(), DialogActivity.class);
            intent.putExtra("appName", this.getAppName());
            intent.putExtra("apkName", this.getPackageName());
            intent.putExtra("deeplink", this.getDeeplink());
            // The NEW_TASK flag is required because the activity is started from the SDK context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkContext.getContext().startActivity(intent);
            return true;
        }
        // If the app is no longer installed, false tells the manager to discard this task and move
        // on to the next one.
        return false;
    }

}
