/*
 * Through one static instance, this callback hands every message to
 * DevInvoiceFragment.removeAllInvoicesForCurrentStore. It returns false so the Handler's own
 * handling also runs.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevInvoiceFragment;

public final class DevInvoiceMessageHandler implements Handler.Callback {
    public static final DevInvoiceMessageHandler instance = new DevInvoiceMessageHandler();

    private DevInvoiceMessageHandler() {}

    @Override
    public final boolean handleMessage(Message it) {
        DevInvoiceFragment.removeAllInvoicesForCurrentStore(it);
        return false;
    }
}
