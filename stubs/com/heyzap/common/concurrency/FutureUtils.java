// Stand-in for the Heyzap SDK's FutureUtils: bind completes one future with another's outcome.
package com.heyzap.common.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

public final class FutureUtils {
    public static <T> void bind(CompletableFuture<T> from, final CompletableFuture<T> to, Executor executor) {
        from.whenCompleteAsync(new BiConsumer<T, Throwable>() {
            @Override
            public void accept(T value, Throwable error) {
                if (error != null) to.completeExceptionally(error);
                else to.complete(value);
            }
        }, executor);
    }
}
