package barcode.scan;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;

import java.util.ArrayList;

/**
 * Binds measure, scan item and result list for addScanItemEntry; the list is the
 * reference passed in, not a copy.
 */
public final class ScanItemCallback implements Handler.Callback {
    private final ProductMeasure measure;

    private final ScanItem scanItem;

    private final ArrayList results;

    public ScanItemCallback(ProductMeasure measure, ScanItem scanItem, ArrayList results) {
        this.measure = measure;
        this.scanItem = scanItem;
        this.results = results;
    }

    @Override
    public final boolean handleMessage(Message message) {
        BarcodeScannerActivity.addScanItemEntry(measure, scanItem, results, message);
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
