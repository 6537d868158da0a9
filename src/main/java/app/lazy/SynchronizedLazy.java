package app.lazy;

import android.os.Looper;

import n.c;
import n.p.b.h_2;

// Lazily computed value that may only be read on the main thread.
public final class SynchronizedLazy<T> implements c<T> {
    public Object value;
    public n.p.a.a<? extends T> initializer;

    public SynchronizedLazy(n.p.a.a<? extends T> initializer) {
        h_2.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.UNINITIALIZED;
    }

    @Override
    public T getValue() {
        // Every read off the main thread throws, which is why value and initializer are used
        // without locking.
        if (!h_2.areEqual(Looper.myLooper(), Looper.getMainLooper()))
            throw new IllegalStateException("Not in applications main thread");

        if (value != UninitializedValue.UNINITIALIZED)
            return(T)value;

        n.p.a.a<? extends T> initializer = this.initializer;
        h_2.checkNotNull(initializer);
        // If this throws, value stays unset and the initializer is kept, so the next read retries.
        Object typedValue = initializer.invoke();

        value = typedValue;
        // Dropping the initializer releases what it captured; value is set, so it is never called
        // again.
        this.initializer = null;

        return(T)typedValue;
    }

    @Override
    public String toString() {
        return value != UninitializedValue.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
