/*
 * Loads a product by id in the background, has InventoryEventManager check and update inventory
 * events for that product's store, and then hides the progress dialog.
 */
package com.bridabex.inventoryapp.inventoryView.productChart;

import android.os.AsyncTask;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

import kotlin.jvm.internal.Intrinsics;

public final class StartProductChartAsync extends AsyncTask<String, String, String> {
    public int mainProductId;

    public StartProductChartAsync(int mainProductId) {
        this.mainProductId = mainProductId;
    }


    @Override
    public String doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "p0");
        RealmService service2 = RealmService.getInstance();

        // Looks up the Product whose "id" equals mainProductId; a missing product, or a product
        // with no store, throws before any update.
        Product mainProduct = (Product)service2.find("id", this.mainProductId, Product.class);
        Intrinsics.checkNotNullExpressionValue(mainProduct, "mainProduct");
        Store store = mainProduct.getStore();
        Intrinsics.checkNotNullExpressionValue(store, "mainProduct.store");

        // NoOpHandlerCallback returns false for every message it receives.
        InventoryEventManager.Companion.checkAndUpdateInventoryEvents(store, false, NoOpHandlerCallback.instance);

        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

        ProgressDialogManager.getInstance().hide();
    }
}
