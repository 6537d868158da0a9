/*
 * Null-checking helpers: one runs a block only when both of two values are present, and guard
 * gathers several values into a Chainer that holds null when any of them is missing.
 */
package com.bridabex.inventoryapp.extensions;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NullabilatyExtensionsKt {
    /**
     * When either argument is null, the block is skipped and nothing signals that it was skipped.
     */
    public static final <T1, T2> void ifNotNull(T1 t1, T2 t2, Function2<? super T1, ? super T2, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (!(t1 == null || t2 == null)) {
            block.invoke(t1, t2);
        }
    }

    /**
     * With no arguments at all, none are null, so the result holds an empty list rather than null.
     */
    public static final <T> Chainer<T> guard(T... optionals) {
        Intrinsics.checkNotNullParameter(optionals, "optionals");
        // Any null value yields an empty chainer
        for (T optional : optionals) {
            if (optional == null) {
                return new Chainer<>(null);
            }
        }
        // Values are copied in argument order, so the caller can read them back by position from
        // the Chainer's list.
        ArrayList<T> list = new ArrayList<>(optionals.length);
        for (T optional : optionals) {
            Intrinsics.checkNotNull(optional);
            list.add(optional);
        }
        return new Chainer<>(list);
    }
}
