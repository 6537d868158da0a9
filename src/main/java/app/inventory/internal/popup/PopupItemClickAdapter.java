/*
 * Adapts a Kotlin function to the popup window's item-click listener by calling the function with
 * the clicked view.
 */
package app.inventory.internal.popup;

import android.view.View;

import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PopupItemClickAdapter implements IPhoneStylePopupWindow.OnItemClickListener {
    @Override
    public final void itemClick(View it) {
        // The function's result is checked for null, so a function that returns null throws a
        // NullPointerException on click.
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(it), "invoke(...)");
    }

    public final Function1 callback;

    public PopupItemClickAdapter(Function1 callback) {
        this.callback = callback;
    }
}
