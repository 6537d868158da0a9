/*
 * Turns an EditText's text changes into an RxJava stream. fromView creates a PublishSubject,
 * attaches a SearchTextWatcher that pushes each change into it, and returns the subject as an
 * Observable.
 */
package com.bridabex.inventoryapp.utils;

import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns the text changes of an EditText into an observable stream.
 */
public final class RxSearchObservable {


    public final Observable<String> fromView(EditText searchView) {
        Intrinsics.checkNotNullParameter(searchView, "searchView");
        PublishSubject<String> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "PublishSubject.create<String>()");
        // Each call adds another watcher to the view. A PublishSubject gives subscribers only the
        // text changes that happen after they subscribe.
        searchView.addTextChangedListener(new SearchTextWatcher(subject));
        return subject;
    }

    public static final RxSearchObservable INSTANCE = new RxSearchObservable();
}
