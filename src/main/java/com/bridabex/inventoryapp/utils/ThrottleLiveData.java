/*
 * A MutableLiveData that debounces postValue. Each new distinct value cancels the pending
 * main-thread update and schedules a new one offset milliseconds later, so only the last value of
 * a burst reaches setValue.
 */
package com.bridabex.inventoryapp.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThrottleLiveData<T> extends MutableLiveData<T> {
    public final long offset;
    public final Handler handler;
    public T lastValue;
    public Runnable runnable;

    public final long getOffset() {
        return this.offset;
    }

    public void postValue(T value) {
        // A value equal to lastValue is ignored, so posting it again neither restarts the delay
        // nor cancels the pending update. Example with offset 200: posting A at 0 ms and B at 100
        // ms sets only B, at 300 ms. While lastValue is null, every post is accepted.
        if (this.lastValue == null || !Intrinsics.areEqual(value, this.lastValue)) {
            this.lastValue = value;
            // The previous runnable is removed before it is replaced; otherwise the earlier value
            // would still be set when its delay ran out.
            this.handler.removeCallbacks(this.runnable);
            this.runnable = (Runnable)(new Runnable() {
                public final void run() {

                    MutableLiveData liveData = ThrottleLiveData.this;
                    liveData.setValue((T) value);
                }
            });
            this.handler.postDelayed(this.runnable, this.offset);
        }
    }

    public ThrottleLiveData(long offset) {
        this.offset = offset;
        this.handler = new Handler(Looper.getMainLooper());
        this.runnable = (Runnable)NoOpRunnable.INSTANCE;
    }


    public ThrottleLiveData() {
        // Passes mask 1, so the 0 given here is discarded and the default offset is used.
        this(0L, 1, (DefaultConstructorMarker)null);
    }

    // Uses the default offset of 200 ms when bit 0 of the mask is set
    public ThrottleLiveData(long offset, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 200L : offset);
    }

}
