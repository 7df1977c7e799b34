// Stand-in for the Heyzap SDK's FutureHandler: handles a future's result or its exception.
package com.heyzap.common.concurrency;

public interface FutureHandler {
    Object handle(Object result, Exception exception);
}
