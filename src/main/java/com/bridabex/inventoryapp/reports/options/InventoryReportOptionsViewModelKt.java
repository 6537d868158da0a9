/*
 * Runs a Kotlin function on the Android main thread by posting it to a Handler bound to the main
 * Looper.
 */
package com.bridabex.inventoryapp.reports.options;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryReportOptionsViewModelKt {
    public static final void postMainThread(Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(function0, "function");
        // The function runs asynchronously on a later turn of the main loop, even when called from
        // the main thread, so it has not yet run when postMainThread returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                function0.invoke();
            }
        });
    }
}
