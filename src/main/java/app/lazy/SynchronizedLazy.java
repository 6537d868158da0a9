/*
 * Implements Kotlin's Lazy by running the stored initializer on the first getValue call, caching
 * its result in value and then dropping the initializer. Every read first checks that the caller
 * is on the main looper. isInitialized and toString only compare value with the UNINITIALIZED
 * sentinel.
 */
package app.lazy;

import android.os.Looper;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

// Lazily computed value that may only be read on the main thread.
public final class SynchronizedLazy<T> implements Lazy<T> {
    public Object value;
    public kotlin.jvm.functions.Function0<? extends T> initializer;

    public SynchronizedLazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.UNINITIALIZED;
    }

    @Override
    public T getValue() {
        // The thread check comes before the cached return, so even an already computed value
        // throws when read off the main thread.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper()))
            throw new IllegalStateException("Not in applications main thread");

        if (value != UninitializedValue.UNINITIALIZED)
            return(T)value;

        kotlin.jvm.functions.Function0<? extends T> initializer = this.initializer;
        Intrinsics.checkNotNull(initializer);
        // A null result is cached like any other, because only the sentinel marks the value as not
        // computed.
        Object typedValue = initializer.invoke();

        value = typedValue;
        this.initializer = null;

        return(T)typedValue;
    }

    @Override
    public boolean isInitialized() {
        return value != UninitializedValue.UNINITIALIZED;
    }

    @Override
    public String toString() {
        // getValue is called only once the value is computed, so toString never runs the
        // initializer, but it still throws off the main thread.
        return value != UninitializedValue.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
