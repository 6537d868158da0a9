/*
 * List section for one product category, titled with the category name, or with the localized none
 * string when the category is null. Sections are built by init calls, not constructors. The form
 * that takes a context and a section rebuilds a section from an existing one: it reloads the
 * category from Realm by its stored id and takes the new items.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.content.Context;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;

import java.util.List;

public class InventoryListCategorySection extends InventoryListProductSection {
    public int categoryId;

    public InventoryListCategorySection init(Context context, String key, Category category) {
        // Defaults: height 32, collapsed, not added to the grand total, not disabled.
        return init(context, key, category, 32.0F, false, false, false);
    }

    private InventoryListCategorySection init(Context context, String key, Category category, float height, boolean expanded, boolean addToGrandTotal, boolean disabled) {
        String title = category == null ? context.getString(R.string.none) : category.getName();

        // With a null category, categoryId keeps its previous value.
        if (category != null) {
            categoryId = category.getId();
        }

        return (InventoryListCategorySection)super.init(key, title, height, expanded, addToGrandTotal, disabled);
    }

    public InventoryListCategorySection init(Context context, InventoryListProductSection section, List<ProductPriceItem> items) {
        // section must be an InventoryListCategorySection; any other subclass makes this cast
        // throw ClassCastException.
        InventoryListCategorySection categorySection = (InventoryListCategorySection)section;
        Category category = RealmService.getInstance().find("id", categorySection.categoryId, Category.class);

        init(context, section.key, category, section.height, section.expanded, section.addToGrandTotal, section.disabled);
        this.items = items;
        return this;
    }
}
