/*
 * Builds and edits the detail list for one location item within one inventory. buildData keeps
 * only the location item's inventory items that belong to this inventory, orders them by measure
 * position, turns each into a titled section of detail rows and publishes the resulting Model as
 * an Event on showModel. remove either deletes the whole inventory item and rebuilds everything,
 * or subtracts part of its quantity inside a Realm transaction and posts a RemoveRow action on
 * adapterAction. Product and location are read once from the location item in the constructor.
 */
package com.bridabex.inventoryapp.itemDetail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.extensions.DateExtensionsKt;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.utils.Event;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * ViewModel for the details of an inventory item
 *
 */
public final class InventoryItemDetailViewModel extends ViewModel {
    public final Inventory inventory;
    public final LocationItem locationItem;
    public final Product product;
    public final Location location;
    /**
     * Backing holder for the model; getShowModel returns the same object typed as read-only
     * LiveData.
     */
    public final MutableLiveData<Event<Model>> _showModel = new MutableLiveData<>();

    /**
     * Carries single row edits, so the adapter can drop one row instead of redrawing the whole
     * model.
     */
    public final MutableLiveData<Event<ViewAction>> _adapterAction = new MutableLiveData<>();

    public InventoryItemDetailViewModel(
            Inventory inventory,
            LocationItem locationItem) {
        super();
        this.inventory = inventory;
        this.locationItem = locationItem;
        Product product = this.locationItem.getProduct();
        this.product = product;
        Location location = this.locationItem.getLocation();
        this.location = location;
    }
    public final LiveData<Event<Model>> getShowModel() {
        return this._showModel;
    }

    public final LiveData<Event<ViewAction>> getAdapterAction() {
        return this._adapterAction;
    }

    /**
     * Makes one row per scan item and subtracts each scan's quantity; whatever is left becomes a
     * manual row. Example: quantity 5 with scans of 2 and 1 leaves 2, giving three rows; if the
     * scans add up to 5 or more, no manual row is added.
     */
    private List<DetailItem> invItemDetails(final InventoryItem invItem) {
        double count = invItem.getQuantity();
        List<DetailItem> newItems = new ArrayList<>();
        for (ScanItem scanItem : invItem.getScanItems()) {
            DetailItem item = new DetailItem(invItem,scanItem);
            newItems.add(item);
            count -= scanItem.getQuantity();
        }
        // whatever quantity is not covered by scans is shown as a manual entry
        if (count > 0) {
            Date dateTime = invItem.getDateCreated();
            DetailItem manual = new DetailItem(invItem, ScanItem.ItemType.MANUAL,
                    dateTime != null ? dateTime : DateExtensionsKt.distantPast(),count, null);
            newItems.add(manual);
        }
        if (newItems.size() > 1 ) {
            // Rows are ordered by their type's view priority; the sort is stable, so equal
            // priorities keep scan order with the manual row last.
            CollectionsKt.sortWith(newItems, new Comparator<DetailItem>() {
                @Override
                public final int compare(DetailItem a, DetailItem b) {

                    return ComparisonsKt.compareValues(a.getType().getViewPriority(), b.getType().getViewPriority());

                }
            });
        }
        return newItems;
    }
    public final void buildData() {
        RealmList<InventoryItem> list = locationItem.getInventoryItems();
        final List<InventoryItem> inventoryItems = new ArrayList<>();
        Iterator<InventoryItem> iterator = list.iterator();

        while(iterator.hasNext()) {
            InventoryItem item = iterator.next();
            // The location item can hold items of other inventories; areEqual is a null-safe
            // equals.
            if (Intrinsics.areEqual(item.getInventory(), inventory)) {
                inventoryItems.add(item);
            }
        }

        // sortedWith returns a new list; items with no measure sort as position 0.
        List arrangedItems = CollectionsKt.sortedWith((List)inventoryItems, (Comparator)PositionComparator.INSTANCE);
        Model model = new Model(product, location);
        Iterator itemIterator = arrangedItems.iterator();
        while(itemIterator.hasNext()) {
            InventoryItem invItem = (InventoryItem)itemIterator.next();
            String measureName;
            ProductMeasure productMeasure = invItem.getProductMeasure();
            // The title falls back to "?" when there is no measure or it has no name.
            if (productMeasure == null || (measureName = productMeasure.getName()) == null) {
                measureName = "?";
            }
            SectionOfDetailItems sectionItem = new SectionOfDetailItems(measureName);
            List<DetailItem> details = sectionItem.getRows();
            List<DetailItem> items = invItemDetails(invItem);
            CollectionsKt.addAll(details,items);
            // Each inventory item gets its own section, even when two share a measure name.
            model.getSections().add(sectionItem);
        }
        // LiveData.setValue must be called on the main thread.
        this._showModel.setValue(new Event(model));
    }

    public final void remove(final DetailItem detailItem) {
        // Exact double comparison: a row holding all of the item's quantity removes the whole
        // item, after which the model is rebuilt.
        if (detailItem.getQuantity() == detailItem.getInvItem().getQuantity()) {
            InventoryManager.removeInventoryItem(SubWayApplication.Companion.getAppContext(), detailItem.getInvItem(), 1);
            buildData();
        } else {
            RealmService.getInstance().update(new RealmService.OnTransaction() {

                @Override
                public final void onTransactionBody(Realm realm) {
                    InventoryItem invItem = detailItem.getInvItem();
                    // Partial removal, example: item quantity 5 and row quantity 2 leave 3. A
                    // manual row has no scan item, so only the quantity changes.
                    invItem.setQuantity(invItem.getQuantity() - detailItem.getQuantity());
                    RealmObject scanItem = detailItem.getScanItem();
                    if (scanItem != null) {
                        scanItem.deleteFromRealm();
                    }
                    InventoryItemDetailViewModel.this._adapterAction.setValue(new Event(new ViewAction.RemoveRow(detailItem)));
                }

            });
        }

    }

}
