// Stand-in for the Heyzap SDK's FutureUtils: bind completes one future with another's outcome.
package com.heyzap.common.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class FutureUtils {
    public static <T> void bind(CompletableFuture<T> from, CompletableFuture<T> to, Executor executor) {
        from.whenCompleteAsync(new BindConsumer<T>(to), executor);
    }
}
