// Part of the FutureUtils stand-in: completes the bound future with the outcome it is given.
package com.heyzap.common.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

class BindConsumer<T> implements BiConsumer<T, Throwable> {
    final CompletableFuture<T> to;

    BindConsumer(CompletableFuture<T> to) {
        this.to = to;
    }

    @Override
    public void accept(T value, Throwable error) {
        if (error != null) to.completeExceptionally(error);
        else to.complete(value);
    }
}
