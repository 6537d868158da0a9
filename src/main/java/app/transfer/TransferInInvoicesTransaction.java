/*
 * A Realm transaction that fills in one transfer-in invoice. It captures the load operation, the
 * invoice, an invoice array, the store, an invoice number and a transfer-in item. When the body
 * runs, it passes all of these, with the transaction's Realm, to the operation's
 * populateTransferInInvoice.
 */
package app.transfer;

import com.bridabex.inventoryapp.operations.LoadTransferInInvoicesOperation;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

public final class TransferInInvoicesTransaction implements RealmService.OnTransaction {
    private final LoadTransferInInvoicesOperation loadTransferInInvoicesOperation;
    private final Invoice invoice;
    private final Invoice[] invoiceArr;
    private final Store store;
    private final String invoiceNumber;
    private final LoadTransferInInvoicesOperation.TransferInItem transferInItem;

    /**
     * The arguments are stored as references, so the array is not copied; changes made to it
     * before the body runs are seen by the populate step.
     */
    public TransferInInvoicesTransaction(
            LoadTransferInInvoicesOperation loadTransferInInvoicesOperation, Invoice invoice, Invoice[] invoiceArr, Store store, String invoiceNumber, LoadTransferInInvoicesOperation.TransferInItem transferInItem) {
        this.loadTransferInInvoicesOperation = loadTransferInInvoicesOperation;
        this.invoice = invoice;
        this.invoiceArr = invoiceArr;
        this.store = store;
        this.invoiceNumber = invoiceNumber;
        this.transferInItem = transferInItem;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        // The Realm handed to this body is passed through, so the populate step works against that
        // same Realm instance.
        this.loadTransferInInvoicesOperation.populateTransferInInvoice(this.invoice, this.invoiceArr, this.store, this.invoiceNumber, this.transferInItem, realm);
    }
}
