// Stand-in for the Heyzap SDK's FetchLock: one ad fetch at a time, held by its type.
package com.heyzap.wrapper;

import java.util.concurrent.atomic.AtomicReference;

public final class FetchLock {
    public enum LockType { BANNER }

    private static final AtomicReference<LockType> active = new AtomicReference<>();

    public static boolean attemptLock(LockType type) { return active.compareAndSet(null, type); }

    public static boolean attemptUnlock(LockType type) { return active.compareAndSet(type, null); }

    public static boolean isLocked(LockType type) { return active.get() == type; }

    public static LockType getActiveLock() { return active.get(); }
}
