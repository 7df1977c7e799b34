// Stand-in for the Heyzap SDK's shared ExecutorPool: one scheduled pool of daemon threads.
package com.heyzap.common.concurrency;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ExecutorPool {
    private static ScheduledExecutorService instance;

    public static synchronized ScheduledExecutorService getInstance() {
        if (instance == null) {
            instance = Executors.newScheduledThreadPool(2, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "heyzap-pool");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return instance;
    }
}
