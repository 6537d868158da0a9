/*
 * Generates inventory events for the current store on a background thread, then dismisses the
 * shared progress dialog.
 */
package com.bridabex.inventoryapp.inventoryView.productChart;

import android.os.AsyncTask;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

import kotlin.jvm.internal.Intrinsics;

public final class GenerateInventoryEventsAsync extends AsyncTask<String, String, String> {
    @Override
    public String doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "p0");
        // StoreManager.currentStore() must return a store here; a null result throws before any
        // events are generated.
        Store currentStore = StoreManager.currentStore();
        Intrinsics.checkNotNullExpressionValue(currentStore, "currentStore");

        InventoryEventManager.Companion.generateInventoryEvents(currentStore);

        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);

        // Runs on the main thread after doInBackground returns.
        ProgressDialogManager.getInstance().hide();
    }
}
