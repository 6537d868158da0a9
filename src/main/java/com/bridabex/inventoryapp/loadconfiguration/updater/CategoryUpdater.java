/*
 * Turns the categories sheet of the master config into Category records for one store. Rows that
 * lack a key or a name, or whose store filter rejects the store's number, are skipped. The
 * remaining rows get consecutive ids and are all inserted together at the end.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.localization.LocalizeHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryUpdater extends BaseUpdater {

    public CategoryUpdater(Log log, UpdateSession session) {
        super.init(log, session);
    }

    @Override
    public void updateWithContext(Context context, UpdateContext updateContext) {
        JSONArray categoriesConfig = updateContext.masterConfig.optJSONArray(SheetName.SIZYCategories.getRawValue());
        // With no categories sheet, nothing is inserted.
        if (categoriesConfig == null) {
            return;
        }

        Store store = StoreManager.storeById(updateContext.storeId);

        List<Category> categories = new ArrayList<>();

        // Ids start at the next key RealmService reports for Category and go up by one only for
        // each kept row, so they stay consecutive.
        int nextKey = RealmService.getInstance().getNextKey(Category.class);

        for (int i = 0; i < categoriesConfig.length(); i++) {
            JSONObject item = categoriesConfig.optJSONObject(i);

            String key = item.optString("key", null);

            String name = item.optString("name", null);
            // Skip items without a key or a name
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(name)) {
                // Filters on the row's include_stores and exclude_stores against this store's
                // number.
                if (useItemWithStoreNumber(store.getNumber(), key, item)) {
                    Category category = new Category();
                    category.setId(nextKey);
                    category.setKey(key);
                    String wisr_cat = item.optString("wisr_cat", null);
                    category.setWisr_cat(wisr_cat);
                    // Looks up the localized name under Category_<key>, passing the sheet's name
                    // along; for example, key 5 uses Category_5.
                    name = LocalizeHelper.getInstance().localizedStringFromConfig("Category_" + key, name);
                    category.setName(name);

                    String isVirtualName = item.optString("isVirtual", null);
                    // The field only has to be present to mark the category virtual, so any value,
                    // even false, counts.
                    boolean isVirtual = isVirtualName != null ? true : false;

                    category.setIsVirtual(isVirtual);
                    category.setImageName(item.optString("imageName"));

                    // Position defaults to 0 when it is absent or empty and is truncated to long,
                    // so "2.7" becomes 2; posKey defaults to 0.
                    double value = numberFromObject(item.opt("position"));
                    category.setPosition((long) value);

                    category.setPosKey(item.optInt("posKey"));

                    categories.add(category);
                    nextKey++;
                }
            }
        }
        // One insert for the whole list, after every row has been processed.
        RealmService.getInstance().insert(categories);
    }
}
