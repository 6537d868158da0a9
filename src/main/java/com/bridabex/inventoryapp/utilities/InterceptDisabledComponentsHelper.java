/*
 * Hands one callback to each direct child of a ViewGroup that implements ClickInterceptor, through
 * the single shared INSTANCE. Only the parent's own children are visited, not deeper descendants,
 * and other views are left alone.
 */
package com.bridabex.inventoryapp.utilities;

import android.view.View;
import android.view.ViewGroup;

import com.bridabex.inventoryapp.widget.ClickInterceptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InterceptDisabledComponentsHelper {
    public static final InterceptDisabledComponentsHelper INSTANCE = new InterceptDisabledComponentsHelper();

    private InterceptDisabledComponentsHelper() {
    }

    public final void interceptWith(ViewGroup parent, Function0<Unit> callback) {
        // Null arguments fail here with Kotlin's null-check exception before any child is touched.
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(callback, "callback");
        int childCount = parent.getChildCount();
        for (int x = 0; x < childCount; x++) {
            View child = parent.getChildAt(x);
            if (child instanceof ClickInterceptor) {
                ((ClickInterceptor) child).interceptEvents(callback);
            }
        }
    }
}
