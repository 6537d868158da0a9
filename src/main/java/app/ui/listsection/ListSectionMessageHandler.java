/*
 * Handler callback that hands its BooleanCallback and each message to
 * InventoryListFragment.reportCancelled, then returns false so the Handler's own handling still
 * runs.
 */
package app.ui.listsection;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment;

public final class ListSectionMessageHandler implements Handler.Callback {
    private final BooleanCallback callback;

    public ListSectionMessageHandler(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        InventoryListFragment.reportCancelled(callback, message);
        return false;
    }
}
