/*
 * Contract the list's host implements for its row holders: product selection, location changes,
 * quantity entry and observer registration, history queries, and click validation. Header holders
 * use validateIfNeededOrContinue to defer their clicks. Row holders, which implement
 * CommitQuantityObserver, are meant to be registered by adapter position through attachObserver
 * and detachObserver.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.view.View;

import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath;
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryView;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ProductPriceInvoiceQuantityCallback {
    LocationItem bestLocationItemForEntryWithProduct(ProductPriceItem productPriceItem, Product product);

    void selectProduct(int masterIndex, int detailIndex);

    void locationChanged(ProductPriceItem productPriceItem, LocationItem locationItem);

    void extendedNetPriceClicked(ProductPriceItem productPriceItem);

    boolean startQNetActivity(Product product);

    /**
     * Pairs with detachObserver for the same position and observer.
     */
    void attachObserver(int position, CommitQuantityObserver commitQuantityObserver);

    void detachObserver(int position, CommitQuantityObserver commitQuantityObserver);

    void attachCalculator(InventoryEntryView inventoryEntryView);

    boolean historyLoaded();

    List<Date> inventoryPastHistoryDates();

    void quantityButtonAction(View view, IndexPath indexPath, boolean flag);

    void toggleInventoryEntry(int position, ProductPriceItem productPriceItem);

    /**
     * HeaderViewHolder passes its click forwarding here. The implementer chooses whether and when
     * to invoke the action.
     */
    void validateIfNeededOrContinue(Function0<Unit> action);
}
