/*
 * Runs reminder tasks one at a time on a dedicated handler thread, waiting 20 s before the first
 * task and 60 s between later ones or retries. A task that succeeds is queued again while attempts
 * remain, and one that fails is dropped. Boolean events pause or resume the schedule. All shared
 * state (queue, pending task, paused flag and handler) is guarded by this object's lock, and the
 * handler thread takes the same lock.
 */
package com.norvabex.sspsdk.install.reminder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.LinkedList;

/**
 * 提醒任务管理
 */
final class ReminderManager implements event.AdEventHandler {

    private final LinkedList<ReminderTask> taskQueue = new LinkedList<>();
    private static volatile ReminderManager instance;
    /**
     * The task whose delayed message is outstanding or about to be sent; it is kept out of
     * taskQueue while pending.
     */
    private ReminderTask pendingTask;

    private HandlerThread handlerThread;

    private Handler handler;
    private boolean paused = false;
    private boolean started = false;

    public static ReminderManager getInstance() {
        if (ReminderManager.instance == null) {
            synchronized (ReminderManager.class) {
                if (ReminderManager.instance == null) {
                    ReminderManager.instance = new ReminderManager();
                }
            }
        }
        return ReminderManager.instance;
    }

    private ReminderManager() {
        start();
    }

    /**
     * Does nothing unless start() succeeded. Duplicates are checked by package name against queued
     * tasks only, not against the pending one.
     */
    synchronized void addTask(ReminderTask task) {
        if (!started) {
            return;
        }
        for (ReminderTask it : taskQueue) {
            if (TextUtils.equals(task.getPackageName(), it.getPackageName())) {
                return;
            }
        }
        // 第一次就提前提醒
        if (taskQueue.isEmpty() && pendingTask == null) {
            // Example: the first task into an idle manager runs 20 s later; a second one added
            // meanwhile waits 60 s after the first has been handled.
            task.setDelayMillis(20 * 1000);
        } else {
            task.setDelayMillis(60 * 1000);
        }
        taskQueue.addLast(task);
        if (pendingTask == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        if (!started) {
            return;
        }
        if (pendingTask == null) {
            pendingTask = taskQueue.poll();
        }
        // While paused, or before the handler exists, the task stays pending without a message,
        // and resume or onLooperPrepared sends it later.
        if (pendingTask != null && !paused && handler != null) {
            handler.sendEmptyMessageDelayed(0, pendingTask.getDelayMillis());
        }
    }

    /**
     * The remind switch is read on every call until it equals "1". Otherwise started stays false,
     * and any later call reads the config again.
     */
    synchronized void start() {
        if (started) {
            return;
        }
        String remindSwitch = config.ConfigStore.getInstance(core.SdkContext.getContext()).getString("");
        // 只有开启提醒才注册提醒监听
        if ("1".equals(remindSwitch)) {
            core.SdkContext.addEventHandler(this);
            handlerThread = new HandlerThread("qy_ssp_remind_thread") {
                @Override
                protected void onLooperPrepared() {
                    synchronized (ReminderManager.this) {
                        // The handler is created on the new thread's looper under the lock, so
                        // addTask never sees a half-built handler.
                        handler = new Handler(handlerThread.getLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                processQueue(ReminderManager.this);
                            }
                        };
                        // A task added before the handler existed is scheduled now.
                        scheduleNext();
                    }
                }
            };
            handlerThread.start();
            started = true;
        }
    }

    @Override
    public void onEvent(Object o) {
        // true pauses and clears the outstanding delayed message; false resumes and sends it again
        // with the pending task's full delay. So a pause 10 s into a 60 s wait means 60 s more
        // after resuming.
        if ((Boolean) o) {
            synchronized (this) {
                if (!paused) {
                    paused = true;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
            return;
        }
        synchronized (this) {
            if (paused) {
                paused = false;
                scheduleNext();
            }
        }
    }

    /**
     * Runs on the handler thread while holding the manager's lock, so attempt() runs under that
     * lock too.
     */
    static void processQueue(ReminderManager reminderManager) {
        synchronized (reminderManager) {
            if (reminderManager.started && !reminderManager.paused) {
                while (reminderManager.pendingTask != null) {
                    if (reminderManager.pendingTask.attempt()) {
                        reminderManager.pendingTask.incrementAttempts();
                        // Example: a PendingReminderTask (maximum 2) has 1 attempt remaining after
                        // its first success, so it goes back in the queue with a 60 s delay; after
                        // its second success it has 0 and is dropped.
                        if (reminderManager.pendingTask.getRemainingAttempts() > 0) {
                            reminderManager.pendingTask.setDelayMillis(60 * 1000);
                            reminderManager.taskQueue.addLast(reminderManager.pendingTask);
                        }
                        reminderManager.pendingTask = null;
                        reminderManager.scheduleNext();
                        break;
                    } else {
                        // A failing task is discarded and the next one is tried straight away with
                        // no delay. If the queue empties, pendingTask is null and the next addTask
                        // starts the schedule again.
                        reminderManager.pendingTask = reminderManager.taskQueue.poll();
                    }
                }
            }
        }
    }
}
