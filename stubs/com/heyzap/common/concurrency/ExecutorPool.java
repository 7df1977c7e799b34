// Stand-in for the Heyzap SDK's shared ExecutorPool: one scheduled pool of daemon threads.
package com.heyzap.common.concurrency;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorPool {
    private static ScheduledExecutorService instance;

    public static synchronized ScheduledExecutorService getInstance() {
        if (instance == null) {
            instance = Executors.newScheduledThreadPool(2, new DaemonThreadFactory());
        }
        return instance;
    }
}
