/*
 * Loads the container and bottle data off the UI thread. It reads the current store, has the
 * fragment rebuild its sections, hides the progress dialog and posts a RefreshRunnable when an
 * activity is attached.
 */
package com.bridabex.inventoryapp.bottles;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class LoadDataThread extends NotifyThread {

    final ContainersBottlesFragment fragment;
    final Context context;
    final boolean filterAfterLoad;

    public LoadDataThread(ContainersBottlesFragment fragment, String name, Context context, boolean filterAfterLoad) {
        super(name);
        this.fragment = fragment;
        this.context = context;
        this.filterAfterLoad = filterAfterLoad;

    }

    @Override
    public void doRun() {
        Store store = StoreManager.currentStore();

        if (null != store) {
            fragment.storeId = store.getId();
            fragment.loadContainersAndBottles(context, store);
            if (null != fragment.callback) {
                ProgressDialogManager.getInstance().hide();
                fragment.callback.runOnUiThread( new RefreshRunnable(this)  );
            }
        }

        // Both flags are updated even when there is no current store, so a later loadData call is
        // not blocked.
        fragment.loadingData = false;
        fragment.dataLoaded = true;
    }
}
