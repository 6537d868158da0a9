/*
 * Predicate that keeps a Product only when it has a visible location item in the builder's
 * location.
 */
package app.location.settings;

import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

public class VisibleProductPredicate extends CollectionUtils.PredicateBlock {
    public final LocationItemSections builder;

    public VisibleProductPredicate(LocationItemSections builder) {
        this.builder = builder;
    }

    @Override
    public boolean callback(Object object) {
        Product product = (Product)object;
        // The product is kept only when findVisibleLocationItem returns non-null.
        return (product.findVisibleLocationItem(builder.location) != null);
    }
}
