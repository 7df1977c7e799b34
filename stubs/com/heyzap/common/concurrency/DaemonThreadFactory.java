// Part of the ExecutorPool stand-in: makes the pool's daemon threads.
package com.heyzap.common.concurrency;

import java.util.concurrent.ThreadFactory;

class DaemonThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "heyzap-pool");
        t.setDaemon(true);
        return t;
    }
}
