/*
 * A MutableLiveData that delivers each setValue at most once. setValue raises mPending, and the
 * wrapper added in observe clears it before forwarding. The first wrapper to run clears the flag,
 * so when several observers are registered only one of them gets each value. call sends null as a
 * bare signal.
 */
package com.bridabex.inventoryapp.utils;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final String TAG = "SingleLiveEvent";
    public final AtomicBoolean mPending = new AtomicBoolean(false);



    @SuppressWarnings("unchecked")
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (this.hasActiveObservers()) {
            Log.w(this.TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, (Observer<? super T>)(new Observer() {
            public final void onChanged(Object t) {
                // compareAndSet checks and clears the flag in one atomic step. A value
                // re-delivered after a lifecycle restart, when the flag is already false, is
                // dropped.
                if (SingleLiveEvent.this.mPending.compareAndSet(true, false)) {
                    observer.onChanged((T) t);
                }

            }
        }));
    }

    public void setValue(T t) {
        this.mPending.set(true);
        super.setValue(t);
    }

    public final void call() {
        this.setValue(null);
    }
}
