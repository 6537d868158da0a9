/*
 * Section grouping products by category, named after the category, or after the none string
 * resource when there is no category or name, and counted in the grand total. Only the category id
 * is kept, and getCategory and copy fetch the current record through RealmService each time.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;

public final class InventoryListCategorySection extends InventoryListProductSection {
    public final Integer categoryId;

    public InventoryListCategorySection(String key, Category category) {
        super(key,
                category == null || category.getName() == null
                        ? ContextExtensionsKt.resolveString(R.string.none)
                        : category.getName(),
                false,
                true);
        categoryId = category != null ? Integer.valueOf(category.getId()) : null;
    }

    @Override
    public InventoryListProductSection copy() {
        return new InventoryListCategorySection(getKey(), getCategory());
    }

    public final Category getCategory() {
        return RealmService.getInstance().find("id", categoryId, Category.class);
    }
}
