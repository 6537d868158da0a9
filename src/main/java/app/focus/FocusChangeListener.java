/*
 * Adapts a Kotlin two-argument function to Android's focus-change listener, so that each focus
 * change passes the view and its new focus state to the function.
 */
package app.focus;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Function2 function2;

    public FocusChangeListener(Function2 function2) {
        this.function2 = function2;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Kotlin's check throws if the function returns null; any other result is discarded.
        Intrinsics.checkNotNullExpressionValue(this.function2.invoke(view, hasFocus), "invoke(...)");
    }
}
