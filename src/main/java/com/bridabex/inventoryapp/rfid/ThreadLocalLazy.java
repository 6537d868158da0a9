/*
 * Gives each thread its own value: the ThreadLocal's initialValue calls the provider the first
 * time a thread reads, and later reads on that thread reuse the stored result.
 */
package com.bridabex.inventoryapp.rfid;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Read-only delegate property that keeps a separate value per thread,
 * created lazily by the [provider] on first access from that thread.
 */
public final class ThreadLocalLazy<T> implements ReadOnlyProperty<Object, T> {

    public final Function0<T> provider;
    public final ThreadLocal<T> threadLocal;

    public ThreadLocalLazy(Function0<? extends T> provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.provider = (Function0<T>) provider;
        this.threadLocal = new ThreadLocal<T>() {
            @Override
            public T initialValue() {
                return getProvider().invoke();
            }
        };
    }

    public final Function0<T> getProvider() {
        return this.provider;
    }

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        T value = threadLocal.get();
        // A provider that returns null makes this check throw on every read from that thread,
        // because ThreadLocal keeps the null as the thread's value instead of asking the provider
        // again.
        Intrinsics.checkNotNull(value);
        return value;
    }
}
