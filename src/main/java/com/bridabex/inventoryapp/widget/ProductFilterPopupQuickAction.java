/*
 * Builds a filter pop-up for a store's product list, offering all, warning and new-or-modified
 * choices, and hands the chosen subset to a listener. The constructor keeps the caller's list,
 * builds the menu items, then builds the two predicates used by the filters. A tap on an item, or
 * a call to showInitialList, clears every check mark, checks the chosen item, records it in
 * currentFilter, filters and sorts the list by name, and calls the listener with that list and the
 * item's title.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.view.View;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ProductFilterPopupQuickAction {

    /**
     * These values are used both as the menu items' action ids and as the filter tags tested in
     * filterProductItemSections.
     */
    public static final int ALL = 0;
    public static final int WARNINGS_ONLY = 1;
    public static final int RECENT_ITEMS_ONLY = 2;

    // CLASS DECLARATIONS
    /**
     * Callback that receives the filtered product list and the title of the selected filter.
     */
    public interface OnProductsUpdatedListener {
        void onProductsUpdated(List<Product> list, String title);
    }

    // VARIABLES
    public int currentFilter = ProductFilterPopupQuickAction.ALL;
    /**
     * Never changed after construction; each filter builds a new list from it, so the caller's
     * list is not reordered.
     */
    public List<Product> originalProductListItemArrayList = null;
    public QuickAction quickAction = null;
    /**
     * Must be set through setOnProductsUpdatedListener before any tap or showInitialList call,
     * since both call it without a null check.
     */
    public OnProductsUpdatedListener onProductsUpdatedListener = null;

    public CollectionUtils.PredicateBlock warningProductsPredicateBlock = null;
    public CollectionUtils.PredicateBlock recentProductsPredicateBlock = null;

    public ProductFilterPopupQuickAction(final Context context, final Store store, final List<Product> array) {
        super();
        // Only the reference is stored, so later changes to the caller's list show up in the next
        // filter run.
        this.originalProductListItemArrayList = array;

        setupPopupDialog(context);
        setupPredicateBlocks(context, store);
    }

    // PRIVATE METHODS
    private ArrayList<Product> filterProductItemSections(final int filterTag) {
        // The tag is the action id, not the menu position, so dropping the warnings item does not
        // shift which filter the new/modified item runs.
        switch (filterTag) {
            case ProductFilterPopupQuickAction.ALL:
                // Copied first, because sorting in place would otherwise reorder the caller's
                // list.
                ArrayList<Product> arrayList = new ArrayList<>(this.originalProductListItemArrayList);
                this.sortProductsList(arrayList);
                return arrayList;

            case ProductFilterPopupQuickAction.WARNINGS_ONLY:
                return this.filterWarningsOnlyProductsList();

            case ProductFilterPopupQuickAction.RECENT_ITEMS_ONLY:
                return this.filterRecentProductsList();

            // An unknown tag yields an empty list rather than the full one.
            default:
                // Fail cleanly
                return new ArrayList<>();
        }
    }

    private ArrayList<Product> filterRecentProductsList() {
        final ArrayList<Product> array = (ArrayList<Product>) CollectionUtils.filteredSetUsingPredicate(originalProductListItemArrayList, recentProductsPredicateBlock);
        this.sortProductsList(array);
        return array;
    }

    private ArrayList<Product> filterWarningsOnlyProductsList() {
        final ArrayList<Product> lowOrOutOfStockProductArrayList = (ArrayList<Product>) CollectionUtils.filteredSetUsingPredicate(originalProductListItemArrayList, warningProductsPredicateBlock);
        this.sortProductsList(lowOrOutOfStockProductArrayList);
        return lowOrOutOfStockProductArrayList;
    }

    private void setupPopupDialog(final Context context) {
        // Items are added in order; all is always first, which showInitialList relies on.
        this.quickAction = new QuickAction(context, 1, false) ;

        final ActionItem allItem = new ActionItem(ProductFilterPopupQuickAction.ALL, context.getString(R.string.all), null, true);
        this.quickAction.addActionItem(allItem);

        // Without this licence the menu has two items, so the new/modified item sits at position 1
        // while still carrying action id 2.
        if (LicensingManager.isInventoryEnabled()) {
            final ActionItem warningsItem = new ActionItem(ProductFilterPopupQuickAction.WARNINGS_ONLY, context.getString(R.string.warning), null, false);
            this.quickAction.addActionItem(warningsItem);
        }

        final ActionItem recentItem = new ActionItem(ProductFilterPopupQuickAction.RECENT_ITEMS_ONLY, context.getString(R.string.new_modified), null, false);
        this.quickAction.addActionItem(recentItem);

        quickAction.setOnActionItemClickListener((source, pos, actionId) -> {
            // Makes the menu act as single-choice: only the tapped item stays checked.
            uncheckAllActionItems(source);

            final ActionItem actionItem = source.getActionItem(pos);

            // here we need to deactivate or activate the checkable state
            final boolean newCheckState = !actionItem.containsCheckMark();
            // Since the loop above has just cleared every item's mark, negating it here leaves the
            // tapped item checked.
            actionItem.setContainsCheckMark(newCheckState);

            // then update the image
            quickAction.refreshActionItem(actionItem);

            // filter the current list by the action clicked
            currentFilter = actionId;

            // trigger callback to update the product list
            final List<Product>arrayList = filterProductItemSections(actionId);
            // The title comes from the tapped item, so the listener shows the same wording as the
            // menu.
            onProductsUpdatedListener.onProductsUpdated(
                    arrayList,
                    actionItem.getTitle());
        });
    }

    private void setupPredicateBlocks(final Context context, final Store store) {
        this.warningProductsPredicateBlock = new CollectionUtils.PredicateBlock() {
            public boolean callback(Object object) {
                final Product product = (Product) object;
                // A product counts as a warning whenever the warning image lookup returns a
                // non-zero value.
                return (ProductManager.configWarningImageWithProduct(context, product, null, true) != 0);
            }
        };

        // Captured once, so the recent window is measured from when this pop-up was built, not
        // from when a filter is applied.
        final Date now = new Date();
        final int newDays;
        final int modifiedDays;
        // A store without an account falls back to the default day counts from AccountManager.
        if (store.getAccount() != null) {
            newDays = store.getAccount().getNewItemDays();
            modifiedDays = store.getAccount().getModifiedItemDays();
        } else {
            newDays = AccountManager.NEW_ITEM_DAYS_DEFAULT;
            modifiedDays = AccountManager.MODIFIED_ITEM_DAYS_DEFAULT;
        }
        recentProductsPredicateBlock = new CollectionUtils.PredicateBlock() {
            public boolean callback(Object object) {
                final Product product = (Product) object;
                // A product passes if either test holds; with newDays of 7 and modifiedDays of 3,
                // a product created 5 days ago passes even if untouched since.
                return (ProductManager.isNewItem(product, newDays, now) || ProductManager.isModifiedItem(product, modifiedDays, now));
            }
        };
    }

    private void sortProductsList(final ArrayList<Product> array) {
        Collections.sort(array, new Comparator() {
            @Override
            public int compare(final Object first, final Object second) {
                final Product productItem1 = (Product)first;
                final Product productItem2 = (Product)second;
                // Names are compared ignoring case, so apple, Banana and cherry sort in that
                // order.
                return productItem1.getName().compareToIgnoreCase(productItem2.getName());
            }
        });
    }

    private void uncheckAllActionItems(final QuickAction source) {
        // here we uncheck all other action items
        for (final ActionItem actionItem_ : source.getActionItems()) {
            // Every item, the tapped one included, is cleared and redrawn before the caller checks
            // a single one.
            actionItem_.setContainsCheckMark(false);
            // then update the image
            this.quickAction.refreshActionItem(actionItem_);
        }
    }

    // PUBLIC METHODS
    public void dismiss() {
        quickAction.dismiss();
    }

    /**
     * Returns a string resource id rather than the text; an unknown filter maps to the all label.
     */
    public int getCurrentFilterText() {
        switch (currentFilter) {
            case ProductFilterPopupQuickAction.ALL:
                return R.string.all;

            case ProductFilterPopupQuickAction.WARNINGS_ONLY:
                return R.string.warning;

            case ProductFilterPopupQuickAction.RECENT_ITEMS_ONLY:
                return R.string.new_modified;

            default:
                return R.string.all;
        }
    }

    public boolean isShowing() {
        // Guards against quickAction being null.
        return (this.quickAction != null && this.quickAction.isShowing());
    }

    public void setOnProductsUpdatedListener(final OnProductsUpdatedListener onProductsUpdatedListener) {
        this.onProductsUpdatedListener = onProductsUpdatedListener;
    }

    public void show(final View view) {
        this.quickAction.show(view);
    }

    /**
     * This triggers an update of the pop-up's filter, as well as the products list which is showing.
     */
    public void showInitialList() {
        // Triggering the default selection in the pop-up
        if (this.quickAction != null) {
            uncheckAllActionItems(this.quickAction);

            // ALL is 0 and the all item is added first, so looking up position 0 returns it, the
            // same lookup the tap handler makes with its pos.
            final ActionItem actionItem = this.quickAction.getActionItem(ProductFilterPopupQuickAction.ALL);

            // here we need to deactivate or activate the checkable state
            final boolean newCheckState = !actionItem.containsCheckMark();
            actionItem.setContainsCheckMark(newCheckState);

            // then update the image
            quickAction.refreshActionItem(actionItem);

            // Resets the filter state as a tap on all would, so getCurrentFilterText reports all
            // afterwards.
            currentFilter = ProductFilterPopupQuickAction.ALL;

            // trigger callback to update the product list
            final List<Product> arrayList = filterProductItemSections(ProductFilterPopupQuickAction.ALL);
            // Gives the listener the full sorted copy of the original list, the same result as
            // tapping all.
            onProductsUpdatedListener.onProductsUpdated(
                    arrayList,
                    actionItem.getTitle());
        }
    }
}
