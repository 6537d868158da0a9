/*
 * A shared error consumer for an inventory export stream that hides the progress dialog when the
 * stream fails.
 */
package app.inventory.export;

import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

import io.reactivex.functions.Consumer;

public final class InventoryErrorConsumer<T> implements Consumer {
    public static final InventoryErrorConsumer INSTANCE = new InventoryErrorConsumer<>();

    @Override
    public final void accept(Object t) {
        Throwable th = (Throwable) t;
        ProgressDialogManager.getInstance().hide();
    }
}
