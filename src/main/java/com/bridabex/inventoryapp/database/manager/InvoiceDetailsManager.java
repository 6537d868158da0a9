/*
 * Static helpers over RealmService for stored InvoiceDetail records. They save a detail and purge
 * details that do not point at a stored invoice. They also list every detail, list one invoice's
 * details sorted by a chosen field without the sales-tax line, and find one detail by invoice id
 * and item number.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;

import app.inventory.util.InventoryUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;

public class InvoiceDetailsManager {

    public static void createOrUpdate(InvoiceDetail invoiceDetail) {
        RealmService.getInstance().createOrUpdateNoCopy(invoiceDetail);
    }

    /**
     * Deletes each detail whose invoice reference is null or points at an invoice missing from the
     * stored Invoice results.
     */
    public static void cleanInvoiceDetails() {
        // If InvoiceDetail contains missing invoice object reference, then remove it from local database
        RealmResults<Invoice> invoices = RealmService.getInstance().findAll(Invoice.class);
        RealmResults<InvoiceDetail> invoiceDetails = RealmService.getInstance().findAll(InvoiceDetail.class);
        // Walks backward so that a removal, if it shrinks the results, does not shift the indexes
        // still to be visited.
        for (int j = invoiceDetails.size() - 1; j >= 0; j--) {
            InvoiceDetail invoiceDetail = invoiceDetails.get(j);
            if (invoiceDetail.getInvoice() == null || (invoiceDetail.getInvoice() != null && !invoices.contains(invoiceDetail.getInvoice()))) {
                RealmService.getInstance().delete(invoiceDetail);
            }
        }
    }

    /**
     * Gathers every stored detail into a new RealmList; an empty store gives an empty list.
     */
    public static RealmList<InvoiceDetail> findAll() {
        RealmList<InvoiceDetail> invoiceDetails = new RealmList<>();
        invoiceDetails.addAll(RealmService.getInstance().findAll(InvoiceDetail.class));
        return invoiceDetails;
    }

    public static RealmList<InvoiceDetail> getSortedInvoiceDetails(int invoiceId, String sortKey, boolean isAscending) {
        RealmList<InvoiceDetail> invoiceDetails = new RealmList<>();

        Realm realm = RealmService.getmRealm();
        RealmQuery<InvoiceDetail> query = InventoryUtils.buildRealmQuery(realm, realm, InvoiceDetail.class);
        Integer invoiceIdValue = invoiceId;
        query.equalTo("invoice.id", invoiceIdValue);
        // Leaves out the line whose item number is the sales-tax marker from LoadInvoiceHelper.
        query.notEqualTo("itemNumber", LoadInvoiceHelper.InvoiceSalesTaxItemNumber);

        RealmResults<InvoiceDetail> results = query.findAll();
        // sortKey must name a sortable field of InvoiceDetail; sort returns new results rather
        // than reordering the old ones.
        results = results.sort(sortKey, isAscending ? Sort.ASCENDING : Sort.DESCENDING);

        invoiceDetails.addAll(results);

        return invoiceDetails;
    }

    /**
     * Both conditions must match, so the same item number on a different invoice is not returned.
     */
    public static InvoiceDetail getInvoiceDetailByItemNumber(int invoiceId, String itemNumber) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("itemNumber", itemNumber);
        parameters.put("invoice.id", invoiceId);
        return RealmService.getInstance().find(parameters, InvoiceDetail.class);
    }
}
