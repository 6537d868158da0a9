/*
 * Holds the category rows for an order settings record and publishes copies of them through
 * LiveData. The constructor gathers the record's categories, sorts them by name, pairs each with
 * its stored increase percentage and puts a title placeholder at index 0. toggleItemAt and
 * categoryUpdated change that shared list by position, so their positions count the placeholder.
 * categoryUpdated also stores the new percentage in the shared key-to-percent map and writes the
 * whole map, as a string, back to the OrderSettings record inside a Realm transaction.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.realm.Realm;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CategorySettingsViewModel extends ViewModel {

    /**
     * Rows are replaced rather than changed in place, always by a new Category built from the old
     * row's id, entity, bar flag and percent with one of them changed.
     */
    public List<Category> categories;
    public final int orderSettingsId;

    /**
     * Maps a category key to an increase fraction, for example 0.25 for 25%, and a zero value
     * removes the key. The map is the one passed to the constructor, not a copy, so the caller
     * sees every change.
     */
    public final HashMap<String, Double> increasePercentByCategoryKeyDict;
    public final MutableLiveData<List<Category>> categoryLiveData;


    public final int getOrderSettingsId() {
        return this.orderSettingsId;
    }

    /**
     * Used inside the Realm transaction so the whole current map is serialized, not only the
     * changed key.
     */
    public final HashMap<String, Double> getIncreasePercentByCategoryKeyDict$app_GoVentoryRelease() {
        return this.increasePercentByCategoryKeyDict;
    }




    /**
     * If the OrderSettings record has an order, only categories of products on that order's items
     * are used. Otherwise all products the current store has enabled for ordering are used. Either
     * way the categories go through a HashSet, so duplicates are removed, and the result is sorted
     * by name.
     */
    private final ArrayList<com.bridabex.inventoryapp.realm.pojos.Category> makeSortedCategoriesForOrder() {
        Collection arrayList ;
        Iterable enabledProducts ;
        Set _categories = new HashSet();

        // A missing record or a record without an order takes the store-wide branch below.
        OrderSettings orderSettings = (OrderSettings)RealmService.getInstance().find("id", this.orderSettingsId, OrderSettings.class);
        if (orderSettings != null && orderSettings.getOrder() != null) {
            Order order = orderSettings.getOrder();
            Intrinsics.checkNotNullExpressionValue(order, "orderSettings.order");
            List orderItems = order.getItems();
            Iterator orderItemIterator = orderItems.iterator();

            while(orderItemIterator.hasNext()) {
                Object element = orderItemIterator.next();
                OrderItemEntity orderItem = (OrderItemEntity)element;
                Intrinsics.checkNotNullExpressionValue(orderItem, "orderItem");
                // Items with no product, or with a product that has no category, add nothing.
                if ((orderItem.getProduct() != null) && (orderItem.getProduct().getCategory() != null)) {
                    com.bridabex.inventoryapp.realm.pojos.Category category = orderItem.getProduct().getCategory();
                    Intrinsics.checkNotNullExpressionValue(category, "orderItem.product.category");
                    _categories.add(category);
                }
            }
        } else {
            enabledProducts = ProductManager.enabledProductsForStore(StoreManager.currentStore(), ProductArea.ordering);
            Intrinsics.checkNotNullExpressionValue(enabledProducts, "ProductManager.enabledPr\u2026re, ProductArea.ordering)");
            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(enabledProducts, 10));
            Iterator productIterator = enabledProducts.iterator();

            while(productIterator.hasNext()) {
                Object item = productIterator.next();
                Product product = (Product)item;
                Intrinsics.checkNotNullExpressionValue(product, "it");
                // Products with no category are skipped.
                if (product.getCategory() != null) {
                    arrayList.add(product.getCategory());
                }
            }

            // Building a set drops categories that several products share.
            _categories = (Set) new HashSet((Collection)arrayList);
        }

        // enabledProducts and arrayList now point to the same list, so sorting arrayList also
        // sorts the list that is returned.
        enabledProducts = (Iterable)(new ArrayList(_categories));
        arrayList = (Collection)((List)enabledProducts);
        CollectionsKt.sortWith((List)arrayList, CategoryNameComparator.INSTANCE);
        return (ArrayList<com.bridabex.inventoryapp.realm.pojos.Category>) enabledProducts;
    }

    /**
     * Hides the bar on every row except positionSelected, including the title row at 0. The
     * selected row is left alone so that toggleItemAt can flip its own current state.
     */
    private final void removeAllVisibleBars(int positionSelected) {
        Iterator categoryIterator = this.categories.iterator();

        int i;
        for(i = 0; categoryIterator.hasNext(); ++i) {
            Object element = categoryIterator.next();
            Category category = (Category)element;

            int position = i;
            if (position != positionSelected) {
                Category categoryToReplace = new Category(category.getId(), category.getCategory(), false, category.getPercentValue());
                this.categories.set(position, categoryToReplace);
            }

        }

    }

    /**
     * At most one seek bar is open at a time. For example, with row 3 open, a tap on row 5 closes
     * 3 and opens 5, and a second tap on 5 closes it.
     */
    public final void toggleItemAt(int position) {
        this.removeAllVisibleBars(position);
        Category oldCategory = (Category)this.categories.get(position);
        Category toggledCategory = new Category(oldCategory.getId(), oldCategory.getCategory(), !oldCategory.getBarVisible(), oldCategory.getPercentValue());
        this.categories.set(position, toggledCategory);
        MutableLiveData liveData = this.categoryLiveData;
        // A separate list is posted, because later set calls on categories would otherwise change
        // the list an observer already holds.
        ArrayList categoriesCopy = new ArrayList<Category>(categories);

        liveData.postValue((ArrayList)categoriesCopy);
    }

    public final LiveData<List<Category>> categories() {
        return (LiveData<List<Category>>)this.categoryLiveData;
    }


    /**
     * The last character of resultValue is cut off and the rest is parsed as a number and divided
     * by 100, so "25%" becomes 0.25 and "-10%" becomes -0.1. A value with no number before the
     * last character throws.
     */
    public final void categoryUpdated(int position, String resultValue) {
        Intrinsics.checkNotNullParameter(resultValue, "resultValue");
        OrderSettings orderSettings = (OrderSettings)RealmService.getInstance().find("id", this.orderSettingsId, OrderSettings.class);
        // drops the trailing "%" sign
        String valueToCompute = resultValue.substring(0, resultValue.length() - 1);
        Intrinsics.checkNotNullExpressionValue(valueToCompute, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        double computeResult = Double.parseDouble(valueToCompute);
        computeResult /= 100;
        // Read before the row is replaced; the entity's key is what indexes the percent map.
        final com.bridabex.inventoryapp.realm.pojos.Category categoryEntity = ((Category)this.categories.get(position)).getCategory();
        Category oldCategory = (Category)this.categories.get(position);
        Category newCategory = new Category(oldCategory.getId(), oldCategory.getCategory(), oldCategory.getBarVisible(), computeResult);
        this.categories.set(position, newCategory);
        // Only an exact zero deletes the key, so a category at 0% has no entry at all rather than
        // a 0 entry.
        if (computeResult == (double)0) {
            this.increasePercentByCategoryKeyDict.remove(categoryEntity.getKey());
        } else {
            Map increasePercentMap = (Map)this.increasePercentByCategoryKeyDict;
            String categoryKey = categoryEntity.getKey();
            Intrinsics.checkNotNullExpressionValue(categoryKey, "categoryEntity.key");
            increasePercentMap.put(categoryKey, computeResult);
        }

        // If no OrderSettings record is found, nothing is persisted, but the in-memory map and
        // rows still change.
        RealmService.getInstance().update((RealmService.OnTransaction)(new RealmService.OnTransaction() {
            @Override
            public final void onTransactionBody(Realm realm) {
                if (orderSettings != null) {
                    String increasePercentString = OrderManager.makeStringFromIncreasePercentByKeyDictionary(getIncreasePercentByCategoryKeyDict$app_GoVentoryRelease());
                    orderSettings.setIncreasePercentByCategoryKey(increasePercentString);
                }

            }
        }));

        this.categoryLiveData.postValue(new ArrayList<>(categories));
    }

    // Constructor
    public CategorySettingsViewModel(int orderSettingsId, HashMap<String, Double> increasePercentByCategoryKeyDict) {
        // orderSettingsId must be assigned before makeSortedCategoriesForOrder runs, because that
        // method looks the record up by it.
        super();
        Intrinsics.checkNotNullParameter(increasePercentByCategoryKeyDict, "increasePercentByCategoryKeyDict");
        this.orderSettingsId = orderSettingsId;
        this.increasePercentByCategoryKeyDict = increasePercentByCategoryKeyDict;
        this.categoryLiveData = new MutableLiveData();

        Iterable sortedCategories = this.makeSortedCategoriesForOrder();
        Collection mappedCategories = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedCategories, 10));

        Iterator categoryIterator = sortedCategories.iterator();


        while(categoryIterator.hasNext()) {
            Object item = categoryIterator.next();
            com.bridabex.inventoryapp.realm.pojos.Category it = (com.bridabex.inventoryapp.realm.pojos.Category)item;
            // A category with no entry in the map starts at 0.0, and every bar starts hidden.
            Double value = (Double)increasePercentByCategoryKeyDict.get(it.getKey());
            if (value == null){ value = 0.0; }
            Intrinsics.checkNotNullExpressionValue(value, "increasePercentByCategoryKeyDict[it.key] ?: 0.0");
            double percentage = value;
            Category px = new Category(it.getId(), it, false, percentage );
            mappedCategories.add(px);

        }

        this.categories = CollectionsKt.toMutableList(mappedCategories);
        // leading entry for the title row
        this.categories.add(0, new Category(0, new com.bridabex.inventoryapp.realm.pojos.Category(), false, 0.0));
        // postValue delivers later on the main thread, so observers do not get the list during
        // construction.
        this.categoryLiveData.postValue(categories);

    }

    public static final class CategoryNameComparator implements Comparator<com.bridabex.inventoryapp.realm.pojos.Category> {
        public static final CategoryNameComparator INSTANCE;

        @Override
        public final int compare(com.bridabex.inventoryapp.realm.pojos.Category lhs, com.bridabex.inventoryapp.realm.pojos.Category rhs) {
            Intrinsics.checkNotNullExpressionValue(lhs, "lhs");
            String lhsName = lhs.getName();
            Intrinsics.checkNotNullExpressionValue(lhsName, "lhs.name");
            Intrinsics.checkNotNullExpressionValue(rhs, "rhs");
            String rhsName = rhs.getName();
            Intrinsics.checkNotNullExpressionValue(rhsName, "rhs.name");
            // The comparison ignores case, so "apple" sorts before "Banana". A category with a
            // null name throws during sorting.
            return StringsKt.compareTo(lhsName, rhsName, true);
        }

        static {
            CategoryNameComparator comparator = new CategoryNameComparator();
            INSTANCE = comparator;
        }
    }


}
