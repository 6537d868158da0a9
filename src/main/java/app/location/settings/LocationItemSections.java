/*
 * Builds the ordered row binders for a location's inventory items screen. byPosition chooses the
 * mode. Position mode lists the location's visible items, all of them or only those with enabled
 * products, sorted by LocationManager's item ordering. Items mode lists store products chosen by
 * itemFilter, sorted by name. In both modes the list is the filter header row, then a title row,
 * then one row for each entry, and getSections keeps it in sections for PositionReindexTransaction
 * to walk.
 */
package app.location.settings;

import android.content.Context;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.locations.Choice;
import com.bridabex.inventoryapp.settings.locations.ItemFilter;
import com.bridabex.inventoryapp.settings.locations.PositionFilter;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationItemSections implements SectionProvider {

    public final Context context;
    public final LocationItemsCallbacks callbacks;
    public final boolean customOnly;
    /**
     * Last list built by getSections; it stays null until the first call, so readers of this field
     * must call getSections first.
     */
    public List<SectionBinder> sections;

    public final Location location;
    public final Store store;
    public final StoreSettings storeSettings;

    /**
     * Selects the mode: false builds product rows and true builds location item rows. Each mode
     * reads only its own filter.
     */
    public boolean byPosition = false;
    public PositionFilter positionFilter = PositionFilter.selectedAndInUse;
    public ItemFilter itemFilter = ItemFilter.inUse;

    public LocationItemSections(Context context, Location location, boolean customOnly, LocationItemsCallbacks callbacks) {
        this.context = context;
        this.location = location;
        this.customOnly = customOnly;
        // Store and settings are read once here, so the location must already have a store or this
        // line throws.
        this.store = location.getStore();
        this.storeSettings = store.getStoreSettings();
        this.callbacks = callbacks;
    }

    /**
     * A new list with localized titles is built on each call; FilterSection matches the current
     * filter against these values with equals to show its title.
     */
    public final List<Choice<ItemFilter>> itemFilterChoices() {
        List<Choice<ItemFilter>> choices = new ArrayList<>();
        choices.add(new Choice<>(ContextExtensionsKt.resolveString(R.string.all), ItemFilter.all));
        choices.add(new Choice<>(ContextExtensionsKt.resolveString(R.string.in_use), ItemFilter.inUse));
        choices.add(new Choice<>(ContextExtensionsKt.resolveString(R.string.selected_plus_in_use), ItemFilter.selectedAndInUse));

        return choices;
    }

    public final List<Choice<PositionFilter>> positionFilterChoices() {
        List<Choice<PositionFilter>> choices = new ArrayList<>();
        choices.add(new Choice<>(ContextExtensionsKt.resolveString(R.string.all_selected), PositionFilter.allSelected));
        choices.add(new Choice<>(ContextExtensionsKt.resolveString(R.string.selected_plus_in_use), PositionFilter.selectedAndInUse));

        return choices;
    }

    /**
     * Both modes use the same two labels; they differ only in the highlighted segment (1 for
     * position, 0 for items), the choice list and the selected value.
     */
    public final SectionBinder filterSection() {

        SectionBinder filterBinder;

        if (byPosition) {
            String[] labels = new String[2];
            labels[0] = context.getString(R.string.items);
            labels[1] = context.getString(R.string.position);
            filterBinder = new FilterSection<>(labels, 1, positionFilterChoices(), positionFilter);
        } else {
            String[] labels = new String[2];
            labels[0] = context.getString(R.string.items);
            labels[1] = context.getString(R.string.position);
            filterBinder = new FilterSection<>(labels, 0, itemFilterChoices(), itemFilter);
        }

        return filterBinder;
    }

    public List<SectionBinder> getSections() {
        List<SectionBinder> items = null;

        if (byPosition) {

            List<LocationItem> locationItems = new ArrayList<>();

            // The cases follow PositionFilter's declaration order; any ordinal other than 0 or 1
            // leaves the list empty.
            switch (positionFilter.ordinal()) {
                case 0:
                    locationItems = location.getVisibleItems();
                    break;
                case 1:
                    // The result is cast to List, so filteredSetUsingPredicate must hand back a
                    // List here despite its name.
                    locationItems = (List<LocationItem>) CollectionUtils.filteredSetUsingPredicate(location.getVisibleItems(), new EnabledProductPredicate(this));
                    break;
            }

            // The sort is in place with LocationManager's ordering, so the row order, and the 1..n
            // numbering that PositionReindexTransaction later gives, follows it.
            Collections.sort(locationItems, new LocationItemComparator(this));
            SubwayLog.i("locationItems: %d", locationItems.size());

            SectionBinder titleBinder = new TitleSection(context.getString(R.string.items_by_position));
            List<SectionBinder> locationBinders = new ArrayList<>();

            for (LocationItem item : locationItems) {
                SectionBinder rowBinder = new LocationItemRow(item);
                locationBinders.add(rowBinder);
            }

            // Index 0 is always the filter row and index 1 the title row, and entry rows start at
            // index 2.
            items = new ArrayList<>();
            items.add(filterSection());
            items.add(titleBinder);
            items.addAll(locationBinders);
        } else {

            List<Product> products = new ArrayList<>();

            // The cases follow ItemFilter's declaration order: all store products, enabled
            // products, or enabled products that also have a visible item in this location. Any
            // other ordinal leaves the list empty.
            switch (itemFilter.ordinal()) {
                case 0:
                    products = ProductManager.productsWithStore(store, false);
                    break;
                case 1:
                    products = ProductManager.enabledProductsForStore(store, ProductArea.any);
                    break;
                case 2:
                    products = (List<Product>) CollectionUtils.filteredSetUsingPredicate(ProductManager.enabledProductsForStore(store, ProductArea.any), new VisibleProductPredicate(this));
                    break;
            }

            // String.compareTo is case-sensitive, so "Zebra" sorts before "apple", and a product
            // with a null name throws.
            Collections.sort(products, new ProductNameComparator(this));
            SubwayLog.i("products: %d", products.size());

            SectionBinder titleBinder = new TitleSection(context.getString(R.string.inventory_items));
            List<SectionBinder> productBinders = new ArrayList<>();

            for (Product item : products) {
                SectionBinder rowBinder = new ProductRow(location, item);
                productBinders.add(rowBinder);
            }

            items = new ArrayList<>();
            items.add(filterSection());
            items.add(titleBinder);
            items.addAll(productBinders);
        }

        // The list is cached so that the reindex transaction numbers rows in exactly the order
        // shown.
        this.sections = items;

        return this.sections;
    }
}
