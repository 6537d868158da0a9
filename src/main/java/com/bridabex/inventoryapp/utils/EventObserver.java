/*
 * Observes LiveData that holds Event wrappers and passes each event's content to the supplied
 * callback at most once. getContentIfNotHandled marks the event as handled, so when the same event
 * is delivered again it yields null and is skipped.
 */
package com.bridabex.inventoryapp.utils;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EventObserver<T> implements Observer<Event<? extends T>> {

    public final Function1<T, Unit> onEventUnhandledContent;

    public EventObserver(Function1<? super T, Unit> onEventUnhandledContent) {
        Intrinsics.checkNotNullParameter(onEventUnhandledContent, "onEventUnhandledContent");
        this.onEventUnhandledContent = (Function1<T, Unit>) onEventUnhandledContent;
    }

    @Override
    public void onChanged(Event<? extends T> event) {
        if (event != null) {
            T content = event.getContentIfNotHandled();
            // Null content is skipped as well, so an event that wraps null never reaches the
            // callback.
            if (content != null) {
                onEventUnhandledContent.invoke(content);
            }
        }

    }
}
