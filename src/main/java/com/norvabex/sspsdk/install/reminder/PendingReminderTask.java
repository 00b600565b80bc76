/*
 * A reminder allowed up to two successful showings, shown through the registry's install reminder
 * only while the package is still not installed.
 */
package com.norvabex.sspsdk.install.reminder;

/**
 * 安装应用的待提醒
 */
class PendingReminderTask extends ReminderTask {

    PendingReminderTask(String appName, String packageName) {
        super(appName, packageName, 2);
    }

    @Override
    boolean attempt() {
        if (util.StringUtils.isAppInstalled(this.getPackageName())) {
            return false;
        }
        // The registry's return value decides success; false makes the manager drop this task.
        return InstallReminderRegistry.getInstance().showInstallReminder(this.getPackageName());
    }

}
