/*
 * Splits the shared default Realm into one database per store, as an AsyncTask that reports
 * through a progress dialog. onPreExecute saves the current store's number and tenant key and
 * shows the dialog. doInBackground walks every active store in the default Realm, copies the
 * database for it, then deletes the records of the other configured stores, publishing percent
 * progress after each store. deleteRecordsPerStore changes the app's current store id, so
 * onPostExecute dismisses the dialog, drops the UI thread's cached Realm, restores the saved id
 * and then calls the callback.
 */
package com.bridabex.inventoryapp.realm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Container;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.POSInfo;
import com.bridabex.inventoryapp.realm.pojos.Plural;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.realm.pojos.ScheduledEvent;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield;
import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;
import com.bridabex.inventoryapp.utilities.SIEntityManager;

import io.realm.Realm;

import java.util.Iterator;

import io.realm.RealmResults;

public class MultipleDatabasesMigration extends AsyncTask<String, String, String> {

    /**
     * Must be an Activity, because onPreExecute and onPostExecute cast it to one.
     */
    public Context         context;
    public ProgressDialog  progressDialog;
    public LaunchViewActivity.MigrationProcess migrationProcessCallback;
    /**
     * Filled by onPreExecute from the store that was current before migration; both fields stay
     * null when there is none, and onPostExecute then restores a store id built from nulls.
     */
    public String          currentStoreNumber = null;
    public String          currentTenantKey   = null;

    public MultipleDatabasesMigration(Context context, ProgressDialog progressDialog, LaunchViewActivity.MigrationProcess callback) {
        this.context = context;
        this.migrationProcessCallback = callback;
        this.progressDialog = progressDialog;
    }

    /**
     * Makes the given store current, then, for every other store that has a configDate, deletes
     * all of that store's entities across the inventory and recipe/menu classes, each other store
     * in its own RealmService update transaction.
     */
    private void deleteRecordsPerStore(Store store) {
        // Set before the Realm is fetched; RealmManager.addInstance chooses its per-store
        // configuration from this current store id.
        SubWayApplication.Companion
                .setCurrentStoreId(new StoreManager.StoreId(store));
        Realm         realmInstance = RealmService.getmRealm();
        // Stores without a configDate are left alone, and the given store itself is excluded by
        // its number.
        Iterator<Store> iter          = realmInstance.where(Store.class)
                                                     .notEqualTo("number", store.getNumber())
                                                     .isNotNull("configDate")
                                                     .findAll()
                                                     .iterator();

        while (iter.hasNext()) {
            final Store stor = iter.next();
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realmInstance) {

                    SIEntityManager.deleteEntitiesForStore(Inventory.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Withdrawal.class, stor);
                    SIEntityManager.deleteEntitiesForStore(WithdrawalNotice.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Order.class, stor);
                    SIEntityManager.deleteEntitiesForStore(POSInfo.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Barcode.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Category.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Container.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Invoice.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Location.class, stor);
                    SIEntityManager.deleteEntitiesForStore(OrderSettings.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Plural.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Product.class, stor);
                    SIEntityManager.deleteEntitiesForStore(StoreDistCenter.class, stor);
                    SIEntityManager.deleteEntitiesForStore(UOMConversion.class, stor);
                    SIEntityManager.deleteEntitiesForStore(UnitOfMeasure.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Vendor.class, stor);
                    SIEntityManager.deleteEntitiesForStore(ScannedBarcode.class, stor);
                    SIEntityManager.deleteEntitiesForStore(ScheduledEvent.class, stor);

                    SIEntityManager.deleteEntitiesForStore(Menu.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Flavor.class, stor);
                    SIEntityManager.deleteEntitiesForStore(MenuItem.class, stor);
                    SIEntityManager.deleteEntitiesForStore(MenuItemCategory.class, stor);
                    SIEntityManager.deleteEntitiesForStore(Recipe.class, stor);
                    SIEntityManager.deleteEntitiesForStore(RecipeFactor.class, stor);
                    SIEntityManager.deleteEntitiesForStore(RecipeProduct.class, stor);
                    SIEntityManager.deleteEntitiesForStore(RecipeUOMConversion.class, stor);
                    SIEntityManager.deleteEntitiesForStore(RecipeYield.class, stor);
                }
            });
        }
    }

    private void migrateToMultipleDatabases() {
        // The default Realm is the source for every copy and stays open for the whole loop; it is
        // closed only after the last store.
        Realm         backupRealmInstance = Realm.getDefaultInstance();
        RealmResults<Store> storesList          = StoreManager.allActiveStoresWithRealm(backupRealmInstance);

        int currentProgress = 0;
        int storesDone = 0;
        for (Store store : storesList) {
            RealmService.copyDatabase(this.context, backupRealmInstance, store.getNumber());
            // Deletion runs on this background thread, so the thread's cached Realm for this store
            // is dropped right after, before the next store becomes current.
            deleteRecordsPerStore(store);
            // close and remove this thread's cached realm instance
            RealmManager.currentInstance()
                        .removeInstance(Thread.currentThread()
                                              .getId());
            // Progress is the share of stores done, so it reaches 100 at the last store.
            // With no stores the loop never runs.
            currentProgress = (++storesDone * 100) / storesList.size();
            // With three stores the published values are 33, 66 and 100, by integer division.
            updateProgressAndPublish(currentProgress);
        }
        backupRealmInstance.close();
    }

    /**
     * Progress goes out as a string because the task's progress type is String; onProgressUpdate
     * parses it back.
     */
    private void updateProgressAndPublish(int progress) {
        publishProgress(String.valueOf(progress));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Captured before the background run because deleteRecordsPerStore keeps replacing the
        // current store id; onPostExecute puts this one back.
        Store currentStore = StoreManager.currentStore();
        if (currentStore != null) {
            this.currentStoreNumber = currentStore.getNumber();
            this.currentTenantKey = currentStore.getTenant() != null ? currentStore.getTenant()
                                                                                   .getKey() : null;
        }

        // The dialog is shown only while the activity is not finishing, and only once even if the
        // caller already showed it.
        if (!((Activity) context).isFinishing()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public String doInBackground(String... params) {
        migrateToMultipleDatabases();
        // The result is unused; onPostExecute only ever receives null.
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Avoids touching the dialog of a finishing activity; the Realm cleanup, store restore and
        // callback below run either way.
        if (this.context != null && !((Activity) context).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        // Reset the cached realm instance of the UI thread
        RealmManager.currentInstance()
                    .removeInstance(Looper.getMainLooper()
                                           .getThread()
                                           .getId());
        // Current and previous ids are both set to the saved store, so the app resumes on the
        // store it had before the migration.
        SubWayApplication.Companion.setCurrentStoreId(new StoreManager.StoreId(this.currentStoreNumber, this.currentTenantKey));
        SubWayApplication.Companion.setPreviousStoreId(new StoreManager.StoreId(this.currentStoreNumber, this.currentTenantKey));
        // Called last, only after the store id has been restored.
        migrationProcessCallback.onMigrationDone();
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // values[0] is the percent string from updateProgressAndPublish, from 0 to 100.
        progressDialog.setProgress(Integer.parseInt(values[0]));
    }
}
