/*
 * Finds and orders Category objects from a store's category list, from any collection in memory,
 * or by id through RealmService.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class CategoryManager {

    public static Category categoryWithStore(Store store, final String key) {

        // The HashSet removes entries that Category's equals and hashCode treat as duplicates, so
        // each one is tested once.
        HashSet<Category> categorySet = new HashSet<>(store.getCategories());

        ArrayList<Category> categories = new ArrayList<>(categorySet);

        // Sorting by name, ignoring case, decides which category wins when several keys match: the
        // one whose name sorts first is returned.
        Collections.sort(categories, new Comparator() {
            @Override
            public int compare(Object first, Object second) {

                Category a = (Category) first;
                Category b = (Category) second;

                return a.getName().compareToIgnoreCase(b.getName());
            }
        });

        for (Category category: categories) {

            // The key test ignores case, unlike findFirstByKey; a null key never matches, so the
            // method then returns null.
            if (category.getKey().equalsIgnoreCase(key)) {
                return category;
            }
        }

        return null;
    }

    public static Category fetchCategoryById(int id) {
        return RealmService.getInstance().find("id", id, Category.class);
    }

    public static Category findFirstByKey(Collection<Category> c, String key) {
        for(Category item : c) {
            if(item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    public static List<Category> sortedCategoriesByName(List<Category> categories) {
        // Sorts the caller's list in place and returns that same list, so the argument is changed
        // as well.
        Collections.sort(categories, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                Category a = (Category) first;
                Category b = (Category) second;
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });

        return categories;
    }
}
