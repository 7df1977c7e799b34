// Part of the RetryManager stand-in: runs a UIThreadRetryableTask's work on the main thread.
package com.heyzap.internal;

class UiThreadRunnable implements Runnable {
    final RetryManager.UIThreadRetryableTask task;

    UiThreadRunnable(RetryManager.UIThreadRetryableTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.runOnUiThread();
    }
}
