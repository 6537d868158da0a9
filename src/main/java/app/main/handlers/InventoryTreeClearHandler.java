/*
 * Handler callback that passes each message, with the MainActivity held from construction, to
 * BaseFragment.InventoryTreeClearReceiver.handleClear, then returns false so the Handler's own
 * handleMessage also runs.
 */
package app.main.handlers;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;

public final class InventoryTreeClearHandler implements Handler.Callback {
    private final MainActivity activity;

    public InventoryTreeClearHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        BaseFragment.InventoryTreeClearReceiver.handleClear(this.activity, message);
        return false;
    }
}
