/*
 * Carries either a list of values or null, so a caller can unwrap the list or fall back to a block
 * when it is null. Instances come from guard in the same package.
 */
package com.bridabex.inventoryapp.extensions;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Chainer<T> {
       /**
        * Null means some guarded value was null; otherwise it holds every guarded value in
        * argument order.
        */
       public final List<T> unwrapped;

        /**
         * The cast only widens the element type; the given list object itself is stored.
         */
        @SuppressWarnings("unchecked")
        public Chainer(List<? extends T> list) {
            this.unwrapped = (List<T>) list;
        }

        public final List<T> getUnwrapped() {
            return this.unwrapped;
        }

        /**
         * Returns the list when it is present. When the list is null, the block runs first and a
         * RuntimeException is thrown afterwards, so the block is expected to leave the caller's
         * normal flow itself.
         */
        public final <R> List<T> or(Function0<? extends R> block) {
            Intrinsics.checkNotNullParameter(block, "block");
            if (getUnwrapped() == null) {
                block.invoke();
                throw new RuntimeException("Please return in otherwise block");
            } else {
                return getUnwrapped();
            }
        }
    }
