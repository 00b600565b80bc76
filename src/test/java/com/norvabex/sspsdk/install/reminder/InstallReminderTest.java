/*
 * Runs the install-reminder flow under Robolectric. A shadow package install plus an
 * ACTION_PACKAGE_ADDED broadcast reaches the SDK's receiver, whose report lines are read back from
 * the ssp_report log. Its reminders appear as started DialogActivity intents once the reminder
 * thread's looper is advanced. setUp clears two singletons between tests. reminderLooper() waits
 * for the manager's thread, installed() stages a package and its download record, and
 * startedAfter() advances time and takes the next started activity.
 */
package com.norvabex.sspsdk.install.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ssp.activity.DialogActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import download.DownloadInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReminderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both singletons live in static fields; nulling them makes the next getInstance calls
        // build fresh objects instead of reusing ones from an earlier test.
        clearStatic(ReminderManager.class, "instance");
        clearStatic(config.ConfigStore.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private void remindSwitch(String value) {
        // Writes the value that turns reminders on ("1") or off ("0"). commit() stores it
        // synchronously, before the manager is created.
        app.getSharedPreferences("ssp_config", 0).edit().putString("", value).commit();
    }

    /** The reminder thread's looper, once the manager has started it. */
    private Looper reminderLooper() throws Exception {
        Field field = ReminderManager.class.getDeclaredField("handler");
        field.setAccessible(true);
        ReminderManager manager = ReminderManager.getInstance();
        // Polls up to 200 times at 10 ms, about two seconds of real time, until the manager's
        // handler field is set, and only then reads the thread's looper.
        for (int i = 0; i < 200 && field.get(manager) == null; i++) {
            Thread.sleep(10);
        }
        Field thread = ReminderManager.class.getDeclaredField("handlerThread");
        thread.setAccessible(true);
        return ((HandlerThread) thread.get(manager)).getLooper();
    }

    private void installed(String packageName, String appName, int eventType) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // 1234 is the install time that the report must carry as ad_install_time.
        info.firstInstallTime = 1234L;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (appName != null) {
            InstallReminderRegistry.getInstance().downloadStore.put(new DownloadInfo("ad-" + packageName,
                    packageName, appName, "demo://open", 2, eventType, "rd", null));
        }
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Idling the main looper delivers the broadcast to the receiver before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> reports() {
        return ShadowLog.getLogsForTag("ssp_report").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private Intent startedAfter(Looper looper, long seconds) {
        // Advances only the given looper by whole seconds, then takes the next started activity,
        // or null when none has started.
        shadowOf(looper).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installIsReportedThenRemindedAndOpenedByDeeplink() throws Exception {
        remindSwitch("1");
        Looper looper = reminderLooper();
        installed("com.game.demo", "Demo", 2);

        String report = reports().get(0);
        // The report joins the recorded id and report data, followed by a JSON part holding the
        // install time and the two values of 2 passed to DownloadInfo.
        assertTrue(report, report.startsWith("AD_EVENT_INSTALLED ad=ad-com.game.demo data=rd {"));
        for (String value : new String[]{"ad_install_time=1234", "download_type=2", "install_event_type=2"}) {
            assertTrue(report, report.contains(value));
        }
        // Handling the install must remove that package's download record.
        assertNull(InstallReminderRegistry.getInstance().downloadStore.findByPackage("com.game.demo"));
        // The reminder must not start by 19 s and must start at 20 s.
        assertNull(startedAfter(looper, 19));
        Intent reminder = startedAfter(looper, 1);
        assertEquals(DialogActivity.class.getName(), reminder.getComponent().getClassName());

        // The dialog is built from the reminder intent, and its text must include the app name
        // Demo.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, reminder).setup().get();
        assertEquals("您刚刚安装了精选应用【Demo】，快来体验一下吧？",
                ((TextView) dialog.findViewById(R.id.X)).getText().toString());
        // The test expects a click on the view with id Z to start an activity whose data is the
        // recorded deeplink, and to finish the dialog.
        dialog.findViewById(R.id.Z).performClick();
        assertEquals(Uri.parse("demo://open"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void remindersQueueSixtySecondsApartPauseInBackgroundAndCancelOnlyCloses() throws Exception {
        remindSwitch("1");
        Looper looper = reminderLooper();
        installed("com.game.one", "One", 2);
        installed("com.game.two", "Two", 2);
        // Reminders come one at a time: One after 20 s, then nothing for 59 more seconds, then Two
        // at the 60 s mark.
        assertEquals("One", startedAfter(looper, 20).getStringExtra("appName"));
        assertNull(startedAfter(looper, 59));
        Intent second = startedAfter(looper, 1);
        assertEquals("Two", second.getStringExtra("appName"));

        ActivityController<DialogActivity> dialog = Robolectric.buildActivity(DialogActivity.class, second).setup();
        // A click on the view with id Y must finish the dialog and start nothing.
        dialog.get().findViewById(R.id.Y).performClick();
        assertTrue(dialog.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.pause().stop().destroy();

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        installed("com.game.three", "Three", 2);
        // While the game activity is stopped, Three must not be reminded even after 30 s. Once the
        // activity starts again, a full 20 s wait is still needed.
        game.pause().stop();
        assertNull(startedAfter(looper, 30));
        game.start();
        assertNull(startedAfter(looper, 19));
        assertEquals("Three", startedAfter(looper, 1).getStringExtra("appName"));
    }

    @Test
    public void nothingIsRemindedOrReportedOutsideTheRules() throws Exception {
        remindSwitch("0");
        ReminderManager.getInstance();
        // A direct onReceive for a package that was never installed or recorded must write no
        // report.
        new PackageInstallReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game.unlistened")));
        assertEquals(0, reports().size());

        installed("com.game.off", "Off", 2);
        // With the switch off, an install with a record still yields two report lines, yet no
        // activity may start within 30 s.
        assertEquals(2, reports().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Event type 5 must add no report line.
        installed("com.game.untracked", "Untracked", 5);
        assertEquals(2, reports().size());
        installed("com.game.unknown", null, 2);
        // Without a download record, the line logs a TrackEvent of type 7 with an empty app name,
        // in TrackEvent.toString's format.
        assertEquals("track ad=com.game.unknown app= TrackEvent{type=7, value=0.0, packageName=com.game.unknown}",
                reports().get(2));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.game.off")));
        shadowOf(Looper.getMainLooper()).idle();
        // ACTION_PACKAGE_REMOVED must leave "removed: com.game.off" as the last ssp_app_state log.
        assertEquals("removed: com.game.off", ShadowLog.getLogsForTag("ssp_app_state").stream()
                .reduce((a, b) -> b).get().msg);
    }

    @Test
    public void finishedDownloadIsOfferedForInstallWhenDueEvenIfRecordedAsTheThreadStarts() throws Exception {
        remindSwitch("1");
        java.io.File apk = java.io.File.createTempFile("game", ".apk");
        DownloadInfo info = new DownloadInfo("ad-9", "com.game.nine", "Nine", null, 2, 2, "rd", apk.getPath());
        new PendingReminderTask("Nine", "com.game.nine").setDelayMillis(0);
        // recordDownload runs before reminderLooper() waits for the thread, so the record can land
        // while the thread is still starting. After 20 s the started intent must offer the apk by
        // its file URI with the package-archive MIME type.
        InstallReminderRegistry.getInstance().recordDownload(info);
        Intent offer = startedAfter(reminderLooper(), 20);
        assertEquals("application/vnd.android.package-archive", offer.getType());
        assertEquals(Uri.fromFile(apk), offer.getData());
    }
}
