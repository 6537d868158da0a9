package com.bridabex.inventoryapp.inventoryView.utilityviews;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

/**
 * Creates an inventory for a store off the main thread and makes it the store's current inventory
 * and the current inventory tree. The loading dialog is shown before the work starts and hidden
 * after it ends, and then the new id goes to the completion callback.
 */
public class MakeInventoryWithStore extends AsyncTask<Void, Void, Void> {


    /**
     * Completion handler
     */
    public Handler.Callback completion;
    /**
     * Inventory Id
     */
    public int inventoryId;
    /**
     * Number of Store
     */
    public int storeId;
    /**
     * Template Id
     */
    public int templateId;
    /**
     *  Date when created Inventory
     */
    public Date dateCreated;
    /**
     * Time to do the Inventory
     */
    public Date deadlineDate;
    /**
     * Number of Invoice
     */
    public int linkInvoiceId;
    /**
     * Used to display the progress dialog
     */
    public FragmentManager fragmentManager;
    /**
     *  Invoice Number
     */
    public String invoiceNumber;


    /**
     * Constructor
     * @param fragmentManager
     * @param storeId
     * @param templateId
     * @param beginDate
     * @param deadlineDate
     * @param linkInvoiceId
     * @param invoiceNumber
     * @param completion
     */
    public MakeInventoryWithStore(FragmentManager fragmentManager, int storeId, int templateId, Date beginDate, Date deadlineDate, int linkInvoiceId, String invoiceNumber, Handler.Callback  completion){
        this.storeId = storeId;
        this.templateId = templateId;
        this.dateCreated = beginDate;
        this.deadlineDate = deadlineDate;
        this.linkInvoiceId = linkInvoiceId;
        this.invoiceNumber = invoiceNumber;

        this.fragmentManager = fragmentManager;
        this.completion = completion;

    }

    /**
     * Creates an inventory for the store
     * @param store
     * @param template
     * @param beginDate
     * @param deadlineDate
     * @param linkInvoice
     * @param invoiceNumber
     * @param origin
     * @return
     */
    private Inventory makeInventoryWithStore(Store store, InventoryTemplate template, Date beginDate, Date deadlineDate, Invoice linkInvoice, String invoiceNumber, InventoryOrigin origin ){
        ZYLog.log("HOME - makeInventoryWithStore");

        Inventory inventory = InventoryManager.makeInventoryWithStore(store, template.features().type, template, beginDate, origin, deadlineDate);
        // A found invoice takes precedence, so the invoice number is only assigned when there is
        // no linked invoice.
        if (linkInvoice != null) {
            InventoryManager.linkInventory(inventory, linkInvoice, true, true);
        } else if (invoiceNumber != null) {
            InventoryManager.assignInventory(inventory, invoiceNumber);
        }
        return inventory;

    }

    /**
     * Shows the loading dialog before the task runs
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Display a message of 'Loading'
        ProgressDialogManager.getInstance().show(fragmentManager, "", SubWayApplication.Companion.getAppContext().getString(R.string.loading_));

    }

    /**
     * Changes the filter for type Inventory
     * @param context Environment
     * @param inventoryType
     */
    private void updateFilter(Context context, InventoryType inventoryType){
        // A fresh filter replaces the shared one, so every earlier filter setting except the
        // type's default ordering is dropped. The result is also persisted.
        InventoryFilter filter = new InventoryFilter();
        filter.ordering = InventoryTypeFeatures.featuresWithInventoryType(inventoryType).filteringDefault;
        InventoryFilter.setSharedFilter(filter);
        UserDefaultsHelper.getInstance().setFilterInfo(context, filter.filterInfo());
    }

    /**
     * Executes in the background process
     * @param voids
     * @return
     */
    @Override
    public Void doInBackground(Void... voids) {

        // The database instance is registered under this thread id and must be removed in finally,
        // even when a lookup or the creation throws.
        long threadId = ThreadHelper.getCurrentThreadId();

        try {
            // To connect to the Data Base
            RealmManager.currentInstance().addInstance(threadId);
            // Only the template lookup retries, while store and invoice use a single find. The
            // template's type drives both creation and the filter.
            InventoryTemplate receivedTemplate = RealmService.getInstance().findWithRetry("id", templateId, InventoryTemplate.class);

            InventoryType inventoryType = receivedTemplate.features().type;

            Store receivedStore = RealmService.getInstance().find("id", storeId, Store.class);

            // linkInvoiceId may match no invoice, and then invoiceNumber is used instead.
            Invoice receivedInvoice = RealmService.getInstance().find("id", linkInvoiceId, Invoice.class);

            Inventory inventory = makeInventoryWithStore(receivedStore, receivedTemplate, dateCreated,  deadlineDate, receivedInvoice, invoiceNumber, InventoryOrigin.local);
            // Kept in a field so onPostExecute, on the UI thread, can pass it to the completion
            // callback.
            inventoryId = inventory.getId();

            // Association the Inventory with store
            RealmService.getInstance().update(realm -> {
                receivedStore.setCurrentInventory(inventory);
            });

            // To inform that is loading the Inventory
            ProgressDialogManager.getInstance().updateMessage(SubWayApplication.Companion.getAppContext().getString(R.string.loading_inventory_));

            updateFilter(SubWayApplication.Companion.getAppContext(), inventoryType);


            // Built after the store link so the tree reflects the new current inventory.
            InventoryTreeItem currentInventoryTree = InventoryTreeItem.inventoryTreeWithInventory(inventory);

            InventoryTreeItem.setCurrentInventoryTree(currentInventoryTree);

        } finally {
             RealmManager.currentInstance().removeInstance(threadId);
         }
        return null;
    }

    /**
     * Hides the loading dialog and passes the new inventory id to the completion callback
     * @param aVoid
     */
    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);


        ProgressDialogManager.getInstance().hide();


        // completion is optional, and the id travels under the key "inventoryId" in the message
        // data.
        if (completion != null) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("inventoryId", this.inventoryId);
            msg.setData(bundle);

            completion.handleMessage(msg);
        }
    }

}
