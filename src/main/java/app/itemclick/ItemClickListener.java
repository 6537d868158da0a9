/*
 * Adapts a Kotlin one-argument function to the popup window's item-click listener by passing the
 * clicked view straight to the function.
 */
package app.itemclick;

import android.view.View;

import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements IPhoneStylePopupWindow.OnItemClickListener {
    public final Function1 function1;

    public ItemClickListener(Function1 function1) {
        this.function1 = function1;
    }

    @Override
    public final void itemClick(View view) {
        Function1 function1 = this.function1;
        // Kotlin's check throws if the function returns null; any other result is ignored.
        Intrinsics.checkNotNullExpressionValue(function1.invoke(view), "invoke(...)");
    }
}
