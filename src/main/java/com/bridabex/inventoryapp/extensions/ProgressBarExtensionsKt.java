/*
 * Shows or hides a ProgressBar by setting its visibility.
 */
package com.bridabex.inventoryapp.extensions;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressBarExtensionsKt {
    public static final void show(ProgressBar $this$show) {
        Intrinsics.checkNotNullParameter($this$show, "$this$show");
        $this$show.setVisibility(View.VISIBLE);
    }

    public static final void hide(ProgressBar $this$hide) {
        Intrinsics.checkNotNullParameter($this$hide, "$this$hide");
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        $this$hide.setVisibility(View.GONE);
    }
}
