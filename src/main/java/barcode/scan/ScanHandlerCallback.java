/*
 * Shared handler callback that passes every message to the scanner activity's ignoreMessage and
 * returns false, so the handler still processes the message.
 */
package barcode.scan;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;

public final class ScanHandlerCallback implements Handler.Callback {

    public static final ScanHandlerCallback instance = new ScanHandlerCallback();

    private ScanHandlerCallback() { }

    @Override
    public final boolean handleMessage(Message message) {
        BarcodeScannerActivity.ignoreMessage(message);
        return false;
    }
}
