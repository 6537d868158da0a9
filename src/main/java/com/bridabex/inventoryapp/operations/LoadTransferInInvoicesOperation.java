/*
 * Downloads the transfer-in invoices of one store from the server and stores them locally.
 * mainWithQueue starts a chain of overloads. The date-only addTransferInInvoices sets the flag and
 * broadcasts the start. The date-range overload then fetches the summary through
 * loadTransferInItems. Finally the list overload creates or rebuilds one Invoice per item in a
 * Realm write and downloads each item's file in parallel tasks that add details and relink any
 * inventory. The result flows back through nested handlers, where the flag is cleared, the end
 * broadcast is sent and the operation finishes.
 */
package com.bridabex.inventoryapp.operations;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.InvoiceType;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.managedobjectutilities.InventoryImport;
import com.bridabex.inventoryapp.operations.core.ResultOperation;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.FileDownloadManager;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadTransferInInvoicesOperation extends ResultOperation {
    /**
     * Set true when a load begins and false just before the operation finishes; volatile so other
     * threads read the current value.
     */
    public static volatile boolean isUpdating;
    public static final String LoadTransferInInvoicesNotificationName = "LoadTransferInInvoicesNotification";

    public String storeNumber;
    public Date fromDate; // passing in null defaults to invoiceRemoveDate of the store
    /**
     * Invoices created or rebuilt in the current run; reset at the start of the list overload and
     * raised once per stored item in populateTransferInInvoice.
     */
    public int invoicesAdded;
    /**
     * Numbers of invoices that are rebuilt from the server even when already stored locally; any
     * other already stored number is skipped.
     */
    public Set<String> reloadInvoiceNumbers;

    public LoadTransferInInvoicesOperation(Context context, Store store, Date fromDate) {
        // An empty set means every invoice already stored is skipped.
        this(context, store, fromDate, new HashSet<String>());
    }

    public LoadTransferInInvoicesOperation(Context context,
                                    Store store,
                                    Date fromDate,
                                    Set<String> reloadInvoiceNumbers) {
        super(context);
        this.storeNumber = store.getNumber();
        this.fromDate = fromDate != null ? fromDate : AccountManager.invoiceRemoveDate(store);
        this.reloadInvoiceNumbers = reloadInvoiceNumbers;
        this.setNotificationName(LoadTransferInInvoicesNotificationName);
    }

    /**
     * Background work is skipped while the global lock flag is set.
     */
    private boolean shouldSkip() {
        return Globals.LockBgOperations;
    }

    @Override
    public void mainWithQueue() {
        // An interrupted thread returns without firing a finish.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        // Finish right away while background operations are locked.
        if (shouldSkip()) {
            fireFinishedWithCount(0, null);
            return;
        }

        // The overload taking a date and a handler runs the whole chain; the handler below runs
        // once when the chain ends.
        addTransferInInvoices(fromDate, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                // Every handler in the chain passes an Integer count, so this cast holds for each
                // callback reaching here.
                final int thisCount = (Integer)result;
                final SVError fError = (SVError)error;

                // Clearing the flag and broadcasting the end come before the finish, pairing with
                // the begin broadcast sent when the load started.
                isUpdating = false;

                Intent intent = new Intent();
                intent.setAction("endTransferInInvoicesBackgroundUpdate");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                fireFinishedWithCount(thisCount, fError);
            }
        });
    }

    /**
     * Fetches the summary for the range and passes the parsed items to the list overload; on a
     * fetch error the caller gets 0 with that error and nothing is stored.
     */
    private void addTransferInInvoices(Date fromDate, Date toDate, final RestServiceClient.CompletionHandler completion) {
        final RestServiceClient.CompletionHandler handler = completion;
        loadTransferInItems(fromDate,
                toDate,
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object result, Object error) {
                        if (error != null) {
                            handler.callback(0, error);
                        } else {
                            final List<TransferInItem> transferInItems = (List<TransferInItem>)result;
                            addTransferInInvoices(transferInItems, handler);
                        }
                    }
                });
    }

    /**
     * Stores one invoice per item, waits for the downloads, then calls the handler exactly once:
     * with invoicesAdded when above zero, otherwise with 0. With no current store nothing is
     * stored and the handler gets 0 with no error.
     */
    private void addTransferInInvoices(final List<TransferInItem> items,
                                       final RestServiceClient.CompletionHandler completion) {
        final FileDownloadManager downloader = FileDownloadManager.INSTANCE;
        final RestServiceClient.CompletionHandler handler = completion;
        invoicesAdded = 0;

        // Invoices are attached to the current store; in this method storeNumber only appears in
        // the log.
        Store store = StoreManager.currentStore();
        if (store == null) {
            ZYLog.log("ERROR: Unable to get store %s", storeNumber);
        } else {
            ExecutorServiceFactory executorFactory = new ExecutorServiceFactory(true);

            Inventory inventory = null;

            for (TransferInItem item : items) {
                final String invoiceNumber = item.key;
                // Reset per item so an inventory unlinked for an earlier item is never relinked to
                // this one.
                inventory = null;
                // Matches by store id first, then by number, so the same number under another
                // store does not count as loaded.
                Invoice invoice = (Invoice)RealmService.getInstance().findAll("store.id", store.getId(), Invoice.class)
                        .where().equalTo("number", invoiceNumber).findFirst();

                if (invoice != null) {
                    // A stored number is rebuilt only when listed in reloadInvoiceNumbers; its
                    // inventory is unlinked and its details deleted so the download below refills
                    // the same invoice record.
                    if (!this.reloadInvoiceNumbers.contains(invoiceNumber)) {
                        ZYLog.log("Transfer In Invoice already loaded with number: %s", invoiceNumber);
                        continue;
                    }

                    Inventory _inventory = invoice.getInventory();
                    if (_inventory != null) {
                        InventoryManager.unlinkInvoiceFromInventory(_inventory, false);
                        inventory = _inventory;
                    }

                    RealmService.getInstance().update(realm -> realm.where(InvoiceDetail.class)
                            .equalTo("invoice.id", invoice.getId()).findAll().deleteAllFromRealm());
                }

                // One-element array because the Realm write lambda cannot assign a local variable;
                // populateTransferInInvoice puts the created or reused invoice in slot 0.
                final Invoice[] out_invoice = new Invoice[1];
                RealmService.getInstance().update(realm -> populateTransferInInvoice(invoice, out_invoice, store,
                        invoiceNumber, item, realm));

                final int invoiceId = out_invoice[0].getId();
                // Only ids are handed to the task; the objects are looked up again inside it
                final int inventoryIdInsideTask = inventory != null ? inventory.getId() : 0;
                final Task task = new Task(
                        "addTransferInInvoices") {
                    @Override
                    public void runnableBlock() {
                        // Runs on an executor thread; a failed download is logged and the invoice
                        // gets no details.
                        Result result = downloader.downloadFile(item.filePath);
                        if (result instanceof Result.Success) {
                            ZYLog.log("Convert inventory to invoice details here");
                            InputStream is = (InputStream) ((Result.Success) result).getValue();
                            int invoiceId = this.getPrivateDataBundle().getInt("invoiceId");
                            Invoice invoice = RealmService.getInstance().find("id", invoiceId, Invoice.class);
                            InvoiceManager.addDetails(invoice, is);

                            if (inventoryIdInsideTask != 0) {
                                Inventory inventory = RealmService.getInstance().find("id", inventoryIdInsideTask, Inventory.class);

                                ZYLog.log("Linking inventory (%s) to invoice (number: %s, key: %d)",
                                        inventory.getKey(), invoiceNumber, invoice.getKey());

                                // The inventory unlinked before the details were deleted is linked
                                // back to the rebuilt invoice once its new details are in.
                                InventoryManager.linkInventory(inventory,
                                        invoice,
                                        false,
                                        true,
                                        3);
                            }
                        } else if (result instanceof Result.Failure) {
                            ZYLog.log("ERROR: Unable to load transfer in inventory: %s, error: %s", item.filePath,
                                    ((Result.Failure) result).getError());
                        }
                    }
                };

                Bundle data = new Bundle();
                // The id travels in the task's bundle and is read back with the same key inside
                // runnableBlock.
                data.putInt("invoiceId", invoiceId);
                task.setPrivateDataBundle(data);

                executorFactory.executeTask(task);
            }

            // The completion is called here after the wait when at least one invoice was added.
            if (executorFactory.shutDownAndAwaitTermination()) {
                ZYLog.log("calling completion...");
            } else {
                ZYLog.log("ERROR: Transfer in download tasks did not finish within the wait");
            }
            if (invoicesAdded > 0) {
                handler.callback(invoicesAdded, null);
            }
        }

        // Reached after a run that added nothing and when no current store was found, so both
        // report 0.
        if (invoicesAdded == 0) {
            handler.callback(0, null);
        }
    }

    /**
     * Sets isUpdating, broadcasts the begin action and loads from fromDate with no end date. Both
     * outcomes pass a count of 0 to the caller; an error is wrapped in an SVError with code -1000.
     */
    private void addTransferInInvoices(Date fromDate, final RestServiceClient.CompletionHandler completion) {
        ZYLog.log("Loading missing transfer in invoices for store (%s)...", storeNumber);

        isUpdating = true;
        Intent intent = new Intent();
        intent.setAction("beginTransferInInvoicesBackgroundUpdate");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        final RestServiceClient.CompletionHandler handler = completion;
        addTransferInInvoices(fromDate,
                null,
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object result, Object error) {
                        if (error != null) {
                            ZYLog.log("ERROR: Unable to update Transfer In Invoices. error: %s", error);
                            handler.callback(0, new SVError(-1000, (String)error));
                        } else {
                            handler.callback(0, null);
                        }
                    }
                });
    }

    /**
     * Asks the service for the store's transfer-in summary in the range and hands the handler a
     * list. A service error gives an empty list with the error; a reply that is not JSON, has a
     * status other than 0 or lacks an items array gives an empty list with no error.
     */
    private void loadTransferInItems(Date fromDate,
                                     Date toDate,
                                     final RestServiceClient.CompletionHandler completion) {
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        final RestServiceClient.CompletionHandler handler = completion;

        client.transferInSummary(this.storeNumber, fromDate, toDate, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                if (error != null) {
                    handler.callback(new ArrayList<TransferInItem>(), error);
                } else {
                    ZYLog.log("Transfer In:");

                    List<TransferInItem> items = new ArrayList<>();
                    JSONObject dict = JSONHelper.objectFromJSONString((String)result);
                    // A missing status reads as -1, so it is treated like a failed status.
                    if (dict != null && dict.optInt("status", -1) == 0) {
                        JSONArray itemDictArray = dict.optJSONArray("items");
                        if (itemDictArray != null) {
                            items = transferInItemsFromItemDictArray(itemDictArray);
                        }
                    }

                    handler.callback(items, null);
                }
            }
        });
    }

    /**
     * Keeps the array's order and drops entries that transferInItemFromItemDict rejects.
     */
    private List<TransferInItem> transferInItemsFromItemDictArray(JSONArray array) {
        List<TransferInItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            TransferInItem item = transferInItemFromItemDict(array.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Returns null when key, a date that parses as ISO 8601, or filePath is missing; for example
     * an entry whose date string fails to parse is dropped even with key and filePath present.
     */
    private TransferInItem transferInItemFromItemDict(JSONObject dict) {
        String key = dict.optString("key", null);
        if (key == null) {
            return null;
        }

        String dateString = dict.optString("date", null);
        Date date = null;
        if (dateString != null) {
            date = DateHelper.dateFromISO8601String(dateString);
        }

        if (date == null) {
            return null;
        }

        String filePath = dict.optString("filePath", null);
        if (filePath == null) {
            return null;
        }

        Uri uri = Uri.parse(filePath);
        if (uri == null) {
            return null;
        }

        String recipientName = dict.optString("recipientName", null);
        // Without a recipientName in the entry it is taken from the file name components of
        // filePath; if those cannot be read it stays null.
        if (recipientName == null) {
            // Extract recipientName from the file path
            InventoryImport.InventoryFileNameComponents components =
                    InventoryImport.inventoryFileNameComponentsFromFilePath(filePath);

            if (components != null) {
                recipientName = components.recipientName();
            }
        }

        return new TransferInItem(key, date, filePath, uri.getLastPathSegment(), recipientName);
    }

    /**
     * One summary entry; key becomes the invoice number and filePath is the file downloaded for
     * its details.
     */
    public static class TransferInItem {
        public String key;
        public Date date;
        public String filePath;
        public String recipientName;

        public TransferInItem(String key,
                              Date date,
                              String filePath,
                              String fileName,
                              String recipientName) {
            this.key = key;
            this.date = date;
            this.filePath = filePath;
            this.recipientName = recipientName;
        }
    }


    /**
     * Runs inside the Realm write of the list overload. A null invoice_ makes it create an Invoice
     * under the next key and find it by that id; otherwise the given one is reused. It overwrites
     * store, type, number, date and recipient, sets the key to 0, returns the invoice in
     * out_invoice[0] and counts it.
     */
    public void populateTransferInInvoice(Invoice invoice_, Invoice[] out_invoice, Store store, String invoiceNumber, TransferInItem item, Realm realm) {
        Invoice invoice = invoice_;
        int invoiceId = 0;
        if (invoice == null) {
            ZYLog.log("Adding TransferIn Invoice");
            invoiceId = RealmService.getInstance().getNextKey(Invoice.class);
            RealmService.getInstance().createObject(Invoice.class, invoiceId);
        }

        invoice = invoice != null ? invoice : RealmService.getInstance().find("id", invoiceId, Invoice.class);
        out_invoice[0] = invoice;

        invoice.setStore(store);
        invoice.setKey(0);
        invoice.setType(InvoiceType.TransferInFromInventory);
        invoice.setNumber(invoiceNumber);
        invoice.setDate(item.date);
        invoice.setRecipientName(item.recipientName);

        invoicesAdded++;
    }
}
