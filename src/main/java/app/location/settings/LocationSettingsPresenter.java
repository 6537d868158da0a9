/*
 * Handles the user's choices on the location settings screen and writes them to the Location
 * inside RealmService.update transactions. After most writes, recordChange logs a message through
 * the store settings. The constructor works out the store categories that have products, both as a
 * set and as named popover choices, and builds the allowed-measure category sets from them.
 * Popovers go through the LocationScreenView in presenter, and their results return through
 * firstEntryMeasureSelected, locationTypeSelected and saveAllowedMeasures.
 */
package app.location.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;
import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.database.manager.CategoryManager;
import com.bridabex.inventoryapp.database.manager.LocationFlag;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.localization.LocalizeHelper;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.settings.locations.AllowedMeasureCategorySets;
import com.bridabex.inventoryapp.settings.locations.Choice;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class LocationSettingsPresenter implements LocationRowContract {

    /**
     * The screen view that presents every popover this class opens.
     */
    public final LocationScreenView presenter;
    public final Location location;
    public final StoreSettings storeSettings;
    public final AllowedMeasureCategorySets allowedMeasureSets;
    /**
     * A TreeSet without a comparator, so its order and duplicate checks use Category's natural
     * ordering, and Category must be Comparable.
     */
    public final SortedSet<Category> categoriesWithProducts;
    public final List<Choice<Category>> categoryChoices;

    public LocationSettingsPresenter(LocationScreenView presenter, Location location) {
        this.presenter = presenter;
        this.location = location;
        Store store = location.getStore();
        storeSettings = store.getStoreSettings();

        // Keeps only the categories that have at least one product; the result is cast to List.
        List<Category> allStoreCategories = (List<Category>) CollectionUtils.filteredSetUsingPredicate(store.getCategories(), new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object item) {
                Category cat = (Category)item;
                return cat.getProducts().isEmpty() == false;
            }});

        List<Category> categories = CategoryManager.sortedCategoriesByName(allStoreCategories);

        // The set may be ordered differently from categoryChoices, which keeps the by-name order
        // of categories.
        categoriesWithProducts = new TreeSet<Category>();
        for (Category obj : categories) {
            categoriesWithProducts.add(obj);
        }

        categoryChoices = new ArrayList<Choice<Category>>();
        for (Category obj : categories) {
            categoryChoices.add(new Choice<Category>(obj.getName(), obj));
        }

        // Built after the category set is complete, because it takes that set as input.
        allowedMeasureSets = new AllowedMeasureCategorySets(location, categoriesWithProducts);
    }

    /**
     * Unlike the other setters, this one opens no RealmService transaction and records no change.
     */
    public void showCategoriesInLocations(final Realm realm) {
        storeSettings.setViewCategoriesInLocations(true);
    }

    public void allowedMeasuresClicked(View view, ProductMeasureType productMeasureType) {
        presenter.presentAllowedMeasuresPopover(view, productMeasureType, categoryChoices, measureCategories(productMeasureType));
    }

    public String allowedMeasuresSummary(Context context, ProductMeasureType productMeasureType) {

        Set<Category> categorySet = measureCategories(productMeasureType);

        // measureCategories returns null for a measure type outside the four mapped ones, and that
        // case falls through to the empty string.
        if (categorySet != null) {
            // Equality is tested first, so when no category has products an empty selection reads
            // as All, not None.
            if (categorySet.containsAll(categoriesWithProducts) && categoriesWithProducts.containsAll(categorySet)) {
                return context.getString(R.string.all);
            } else if (categorySet.isEmpty()) {
                return context.getString(R.string.none);
            } else {

                // The TreeSet sorts the names and drops duplicates, so categories Dairy and Bakery
                // give "Bakery, Dairy".
                Set<String> categoryNames = new TreeSet<String>();

                for (Category category : categorySet) {
                    categoryNames.add(category.getName());
                }

                return TextUtils.join(", ", categoryNames);
            }
        }

        return "";
    }



    public void setViewCategories(boolean viewCategories, final Realm realm) {
        location.setViewCategories(viewCategories);
    }

    /**
     * Like the other flag setters, it writes in a transaction, then calls recordChange with the
     * location key.
     */
    public void coolLocationChanged(boolean isOn) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                location.setFlag(LocationFlag.Cool, isOn);
            }
        });

        this.recordChange(String.format("Changes made to location: %s", location.getKey()));
    }

    public void deliveryLocationChanged(boolean isOn) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                location.setFlag(LocationFlag.Delivery, isOn);
            }
        });

        this.recordChange(String.format("Changes made to location: %s", location.getKey()));
    }

    public void firstEntryMeasureClicked() {

        List<Choice<ProductMeasureType>> choices = new ArrayList<>();
        choices.add(new Choice<>("Case (top-down)", ProductMeasureType.Case));
        choices.add(new Choice<>("Loose (bottom-up)", ProductMeasureType.Loose));

        presenter.presentFirstEntryMeasurePopover(choices);
    }

    public void firstEntryMeasureSelected(final ProductMeasureType productMeasureType) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // Only Loose sets ReverseEntry; Case or any other type clears it.
                boolean reverseMeasureEntries = (productMeasureType == ProductMeasureType.Loose);
                location.setFlag(LocationFlag.ReverseEntry, reverseMeasureEntries);
            }
        });

        this.recordChange(String.format("Changes made to location: %s", location.getKey()));
    }

    public void locationTypeSelected(final Location parent) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {

                // The parent is set before syncing, so syncFromParentLocation and the
                // configuration update both see the new parent.
                location.setParentLocation(parent);
                location.syncFromParentLocation();
                location.updateIsStoreConfiguredForLocationItems();

                // The parent's image is copied only when the location has no image of its own, so
                // an existing image is kept.
                if (location.getImageName() == null) {
                    location.setImageName(parent.getImageName());
                }
            }
        });

        this.recordChange(String.format("Changes made to location: %s", location.getKey()));
    }

    public void typeClicked() {

        // Only non-custom locations, in display-position order, are offered as types.
        List<Location> locations = (List<Location>) CollectionUtils.filteredSetUsingPredicate(LocationManager.sortedLocationsByDisplayPosition(this.location.getStore()), new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object item) {
                return !((Location)item).isCustom();
            }
        });

        List<Choice<Location>> choices = new ArrayList<>();
        for (Location loc : locations) {
            choices.add(new Choice<Location>(loc.getName(), loc));
        }

        presenter.presentTypeSelectionPopover(choices);
    }

    public void validateLocationName(Context context, String locationName) {

        // A null or empty name is replaced: custom locations get the generic Location string, and
        // others get a config string keyed by location key, falling back to the same generic
        // string.
        if (TextUtils.isEmpty(locationName)) {

            if (location.isCustom()) {
                locationName = context.getString(com.bridabex.GoVentory.R.string.Location );
            } else {
             // For example, a location key of 12 looks up "Location_12".
             String key = "Location_" + location.getKey();
             locationName = LocalizeHelper.getInstance().localizedStringFromConfig(key, context.getString(com.bridabex.GoVentory.R.string.Location));
            }
        }

        // A final copy is needed because the anonymous transaction class can only capture
        // effectively final variables, and locationName is reassigned above.
        final String newLocationName = locationName;

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                location.setName(newLocationName);
            }
        });

        this.recordChange(String.format("Changes made to location: %s", location.getKey()));
    }

    // ****** helpers ******

    public final void recordChange(String message) {
        // With no store settings, the change is silently not recorded.
        if (storeSettings != null) {
            storeSettings.update(new SettingsGroup(3), message, true, true, null);
        }
    }

    public final Set<Category> measureCategories(ProductMeasureType productMeasureType) {

        Set<Category> categorySet = null;

        // Ordinals 0 to 3 map to the case, inner, loose and other sets; any other ordinal returns
        // null.
        switch (productMeasureType.ordinal()) {
            case 0:
                categorySet = allowedMeasureSets.caseCategorySet;
                break;

            case 1:
                categorySet = allowedMeasureSets.innerCategorySet;
                break;

            case 2:
                categorySet = allowedMeasureSets.looseCategorySet;
                break;

            case 3:
                categorySet = allowedMeasureSets.otherCategorySet;
                break;

            default:
                break;
        }

        return categorySet;
    }

    public final void saveAllowedMeasures(Set<Category> selectedCategories, ProductMeasureType productMeasureType) {
        Set<Category> newCategories = selectedCategories;

        // A selection equal to every category that has products is widened to the set built from
        // all store categories, including ones with no products.
        if (selectedCategories.containsAll(categoriesWithProducts) && categoriesWithProducts.containsAll(selectedCategories)) {
            newCategories = LocationManager.getSet(location.getStore().getCategories());
        }

        LocationManager.updateCategoryKeysAndAllowedMeasures(location, newCategories, productMeasureType);

        this.recordChange(String.format("Changes made to location: %s", location.getKey()));
    }
}
