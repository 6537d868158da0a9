/*
 * Predicate for CollectionUtils filtering that keeps a LocationItem only when ProductManager
 * reports its product as enabled.
 */
package app.location.settings;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

/**
 * EnabledProductPredicate selects location items whose products are enabled.
 */
public class EnabledProductPredicate extends CollectionUtils.PredicateBlock {

    public EnabledProductPredicate(LocationItemSections builder) {
    }

    @Override
    public boolean callback(Object object) {
        LocationItem locationItem = (LocationItem)object;
        // The raw Object is cast, so the filtered collection must hold only LocationItems;
        // ProductArea.any is passed as the area to check.
        return ProductManager.isEnabledProduct(locationItem.getProduct(), ProductArea.any);
    }
}
