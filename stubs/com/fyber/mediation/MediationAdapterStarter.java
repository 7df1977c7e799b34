// Stand-in for Fyber's MediationAdapterStarter: its future completes when Fyber starts (no adapters here).
package com.fyber.mediation;

import java.util.concurrent.CompletableFuture;

public final class MediationAdapterStarter {
    public static final CompletableFuture<Boolean> adaptersInitializedFuture = new CompletableFuture<>();
}
