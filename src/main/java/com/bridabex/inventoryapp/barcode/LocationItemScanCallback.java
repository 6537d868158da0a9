/*
 * First step of the scan chain for a product that comes with location items. callback asks the
 * activity to check withdrawal status, passing a LocationWithdrawalAlertHandler that leads on to
 * LocationWithdrawalAlertCompletion. The fields hold the scan's product, location items, mode and
 * inventory, which the later steps read back through the handler.
 */
package com.bridabex.inventoryapp.barcode;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.services.RestServiceClient;

import java.util.List;

public class LocationItemScanCallback extends RestServiceClient.CompletionHandlerDynamicParams {

    public final BarcodeScannerActivity activity;
    public final Product product;
    public final List locationItems;
    public final boolean continuousMode;
    public final Inventory inventory;

    public LocationItemScanCallback(BarcodeScannerActivity activity, Product product, List<LocationItem> locationItems, boolean continuousMode, Inventory inventory) {
        super();
        this.activity = activity;
        this.product = product;
        this.locationItems = locationItems;
        this.continuousMode = continuousMode;
        this.inventory = inventory;
    }

    @Override
    public void callback(Object... args) {
        activity.checkWithdrawalStatus(activity.barcodeMatch, new LocationWithdrawalAlertHandler(this));
    }
}
