/*
 * A single shared Handler.Callback that declines every message by returning false, so the Handler
 * falls through to its own handleMessage.
 */
package com.bridabex.inventoryapp.inventoryView.productChart;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpHandlerCallback implements Handler.Callback {
    public static final NoOpHandlerCallback instance = new NoOpHandlerCallback();

    @Override
    public final boolean handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "it");
        return false;
    }

}
