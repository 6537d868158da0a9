/*
 * A TextWatcher that sends the field's full current text as a String to the given PublishSubject
 * on every onTextChanged. The before and after callbacks only check their argument for null.
 */
package com.bridabex.inventoryapp.utils;

import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {


        private final PublishSubject subject;

        public SearchTextWatcher(PublishSubject subject) {
            this.subject = subject;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
            // The whole text is sent, not only the changed range, so subscribers always see the
            // complete query, including an empty string after the field is cleared.
            subject.onNext(s.toString());


        }

        public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
        }


}
