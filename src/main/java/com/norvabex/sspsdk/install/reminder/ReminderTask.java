/*
 * Base for queued reminders. It holds the app name, package, deeplink and the delay before its
 * next attempt, and counts successful attempts against a maximum fixed by each subclass.
 * ReminderManager sets the delay, calls attempt(), then increments the count and checks the
 * remaining attempts to decide whether to queue the task again.
 */
package com.norvabex.sspsdk.install.reminder;

/**
 * 提醒任务（抽象）
 */
abstract class ReminderTask {

    private int delayMillis = 60 * 1000; // 默认延时60s

    /**
     * Increased only by the manager after attempt() returns true, never by failures.
     */
    private int attemptCount = 0;
    private final String appName;
    private final String packageName;
    private final int maxAttempts;

    /**
     * deeplink地址
     */
    private String deeplink;

    ReminderTask(String appName, String packageName, int maxAttempts) {
        this.appName = appName;
        this.packageName = packageName;
        this.maxAttempts = maxAttempts;
    }

    String getAppName() {
        return appName;
    }

    void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    String getDeeplink() {
        return deeplink;
    }

    int getDelayMillis() {
        return delayMillis;
    }

    String getPackageName() {
        return packageName;
    }

    /**
     * The maximum minus the successes; the task is queued again only while this is above zero.
     */
    int getRemainingAttempts() {
        return maxAttempts - attemptCount;
    }

    void incrementAttempts() {
        attemptCount++;
    }

    abstract boolean attempt();

    @Override
    public String toString() {
        return "ReminderTask{"
                + "mIndex=" + attemptCount
                + ", mAppName='" + appName + '\''
                + ", mPackageName='" + packageName + '\''
                + '}';
    }
}
