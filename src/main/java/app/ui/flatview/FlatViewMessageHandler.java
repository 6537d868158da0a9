/*
 * Stateless shared Handler callback that passes each message to
 * InventoryFlatViewFragment.messageNotHandled and then returns false.
 */
package app.ui.flatview;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.inventoryflatview.InventoryFlatViewFragment;

public final class FlatViewMessageHandler implements Handler.Callback {
    public static final FlatViewMessageHandler instance = new FlatViewMessageHandler();

    /**
     * The private constructor leaves the static instance as the only one.
     */
    private FlatViewMessageHandler() {}

    @Override
    public final boolean handleMessage(Message message) {
        InventoryFlatViewFragment.messageNotHandled(message);
        return false;
    }
}
