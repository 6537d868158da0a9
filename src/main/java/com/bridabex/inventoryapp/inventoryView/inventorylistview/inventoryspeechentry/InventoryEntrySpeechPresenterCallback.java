/*
 * Declares what the speech-entry flow asks of its host screen. That covers filtering the inventory
 * model for the current location and product set, expanding and collapsing product rows, and
 * stepping to the previous or next row. It also covers asking permission to listen, reporting when
 * listening stops or the location changes, and writing one spoken amount with its measure and
 * modifier.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry;

import android.os.Handler;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListModel;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.ModifierAction;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface InventoryEntrySpeechPresenterCallback {
    InventoryListModel filteredModelForSpeechEntry(Location selectedLocation, Set<Integer> products, boolean includeAlreadyEntered);

    void prepareCollapseProductPriceItem(ProductPriceItem productPriceItem);

    void expandProductPriceItem(ProductPriceItem productPriceItem, String activeProductId);

    void requestListening(RequestListeningCallback callback);

    void stoppedListening();

    void speechLocationChanged(ProductPriceItem firstProductPriceItem, LocationItem nextLocationItem);

    ProductPriceItem findPreviousProductPriceItem(ProductPriceItem productPriceItem);

    ProductPriceItem findNextProductPriceItem(ProductPriceItem productPriceItem);

    /**
     * stopSpeechEntryCallback arrives as an Android Handler.Callback, so the implementation
     * decides whether and when to invoke it.
     */
    void updateInventoryEntry(ProductPriceItem productPriceItem, double amount, ProductMeasure selectedMeasure, ModifierAction modifierAction, Handler.Callback stopSpeechEntryCallback);

    /**
     * The callback is a Kotlin Function1 that takes a Set of Integer ids and returns Unit, so a
     * Java implementation of it must return Unit.INSTANCE.
     */
    void beginSpeechEntry(Function1<? super Set<Integer>, Unit> selectedProductsCallback);
}
