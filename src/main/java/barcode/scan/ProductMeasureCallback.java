/*
 * Handler callback that forwards each message to the scanner activity's catch weight update, along
 * with the detail flag, measure item and row it was built with. It returns false, so the handler's
 * own handleMessage still runs after it.
 */
package barcode.scan;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.barcode.common.BarcodeProductMeasureItem;
import com.bridabex.inventoryapp.widget.ProductMeasureRow;

public final class ProductMeasureCallback implements Handler.Callback {
    private final boolean showDetails;

    private final BarcodeProductMeasureItem measureItem;

    private final ProductMeasureRow row;

    public ProductMeasureCallback(boolean showDetails, BarcodeProductMeasureItem measureItem, ProductMeasureRow row) {
        this.showDetails = showDetails;
        this.measureItem = measureItem;
        this.row = row;
    }

    @Override
    public final boolean handleMessage(Message message) {
        BarcodeScannerActivity.updateCatchWeights(showDetails, measureItem, row, message);
        return false;
    }
}
