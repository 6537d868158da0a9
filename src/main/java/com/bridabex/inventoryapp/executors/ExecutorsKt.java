/*
 * Runs background work on one shared app-wide executor backed by a single thread, so submitted
 * tasks execute one at a time in the order they were queued.
 */
package com.bridabex.inventoryapp.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ExecutorsKt {

    /**
     * With only one worker thread, a long task delays every task queued after it; tasks never run
     * in parallel with each other.
     */
    public static final ExecutorService IO_EXECUTOR = Executors.newSingleThreadExecutor();

    public static final void ioThread(Function0<Unit> f) {
        Intrinsics.checkNotNullParameter(f, "f");

        // The method reference adapts the Kotlin function to a Runnable; the call returns at once
        // and any result of the function is discarded.
        IO_EXECUTOR.execute(f::invoke);
    }

}
