/*
 * Handler callback that hands the wrapped callback and each message to
 * ItemMeasureFragment.invokeIfConfirmed, then returns false so the Handler's own handling still
 * runs.
 */
package app.ui.measure;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.itemCalculation.ItemMeasureFragment;

public final class ItemMeasureCallbackHandler implements Handler.Callback {
    private final Handler.Callback callback;

    public ItemMeasureCallbackHandler(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ItemMeasureFragment.invokeIfConfirmed(callback, message);
        return false;
    }
}
