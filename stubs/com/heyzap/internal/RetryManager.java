// Stand-in for the Heyzap SDK's com.heyzap.internal.RetryManager: runs a task and reschedules it by a Schedule.
package com.heyzap.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RetryManager {
    final RetryableTask task;
    final Schedule schedule;
    final ScheduledExecutorService executor;

    public RetryManager(RetryableTask task, Schedule schedule, ScheduledExecutorService executor) {
        this.task = task;
        this.schedule = schedule;
        this.executor = executor;
        task.manager = this;
    }

    public void start() {
        executor.execute(task);
    }

    /** Delay before retry number {@code retries} (0-based), or a negative value when no retry is left. */
    public abstract static class Schedule {
        public abstract long delayMillis(int retries);
    }

    public static class StaticSchedule extends Schedule {
        final long delayMillis;
        final int maxRetries;

        public StaticSchedule(long delay, TimeUnit unit, int maxRetries) {
            this.delayMillis = unit.toMillis(delay);
            this.maxRetries = maxRetries;
        }

        @Override
        public long delayMillis(int retries) {
            return retries < maxRetries ? delayMillis : -1;
        }
    }

    public abstract static class RetryableTask implements Runnable {
        RetryManager manager;
        int retries;

        /** Reschedules by the manager's schedule; false when the schedule allows no more tries. */
        public boolean retry() {
            return retry(manager.schedule);
        }

        public boolean retry(Schedule schedule) {
            long delay = schedule.delayMillis(retries);
            if (delay < 0) return false;
            retries++;
            manager.executor.schedule(this, delay, TimeUnit.MILLISECONDS);
            return true;
        }
    }

    public abstract static class UIThreadRetryableTask extends RetryableTask {
        public abstract void runOnUiThread();

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new UiThreadRunnable(this));
        }
    }
}
