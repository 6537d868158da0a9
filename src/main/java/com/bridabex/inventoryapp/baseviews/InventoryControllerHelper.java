/*
 * Static helpers that switch the screen by replacing the fragment in the main_frame container,
 * after recording the selected location, category and product in the currentPath of the inventory
 * tree. Callers either pass that tree in or the method fetches it with
 * InventoryTreeItem.currentInventoryTree(), so the selection is stored in the tree before the new
 * fragment is committed. Several methods turn list positions into tree items with get(index), so
 * indices must be in range and the lists non-empty. Some push methods navigate only when the
 * topmost fragment is of an allowed type, and report or silently skip otherwise. Only the
 * inventory-info navigation adds a back stack entry.
 */
package com.bridabex.inventoryapp.baseviews;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.category.CategoryMainFragment;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InventoryDetailFragment;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionFragment;
import com.bridabex.inventoryapp.inventoryView.inventoryitem.InventoryItemPageMainFragment;
import com.bridabex.inventoryapp.itemCalculation.ItemMeasureFragment;
import com.bridabex.inventoryapp.itemCalculation.ItemMeasureMainFragment;
import com.bridabex.inventoryapp.location.LocationFragment;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.FragmentUtilities;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.viewmodel.ProductTreeItem;

public class InventoryControllerHelper {

    /**
     * Passes the key and flag to the detail screen as arguments under "inventoryKey" and
     * "showInventoryBarButton". Because the transaction is added to the back stack, pressing back
     * returns to the screen that was shown before.
     */
    public static void navigationControllerNavigateToInventoryInfo(FragmentManager navigationController, String inventoryKey, boolean showInventoryBarButton) {
        Fragment inventoryDetailFragment = new InventoryDetailFragment();
        Bundle inventoryDetailBundle = new Bundle();
        inventoryDetailBundle.putString("inventoryKey", inventoryKey);
        inventoryDetailBundle.putBoolean("showInventoryBarButton", showInventoryBarButton);
        inventoryDetailFragment.setArguments(inventoryDetailBundle);

        FragmentTransaction transaction = navigationController.beginTransaction();
        transaction.replace(R.id.main_frame, inventoryDetailFragment, null);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the switch happen even after the activity has saved its
        // state; if the activity is then restored, this transaction can be lost. Every navigation
        // method here commits this way.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The position indexes the tree's top-level children, which are cast to LocationTreeItem. A
     * non-location child there fails the cast, and an out-of-range position throws.
     */
    public  static void navigationControllerNavigateToLooseView(int position, FragmentManager navigationController) {
        InventoryTreeItem mainInventoryTreeItem = InventoryTreeItem.currentInventoryTree();
        LocationTreeItem locationSelected = (LocationTreeItem)mainInventoryTreeItem.children().get(position);
        CategoryTreeItem newCategoryTree;
        // With categories shown inside locations, the location's first category is used; otherwise
        // the category of its first product is used. Either way that list must be non-empty or
        // get(0) throws.
        if (mainInventoryTreeItem.viewCategoriesInLocations)
            newCategoryTree = (CategoryTreeItem)locationSelected.categoryTreeItems.get(0);
        else
            newCategoryTree = locationSelected.productTreeItems.get(0).categoryTreeItem;
        mainInventoryTreeItem.currentPath.locationTreeItem = locationSelected;
        mainInventoryTreeItem.currentPath.categoryTreeItem = newCategoryTree;
        Bundle b = new Bundle();
        // The measure screen receives the position and looseOnly=true. No back stack entry is
        // added, so back does not return here.
        b.putInt("position", position);
        b.putBoolean("looseOnly", true);
        Fragment fragment;
        fragment = new ItemMeasureFragment();

        fragment.setArguments(b);

        FragmentTransaction transaction = navigationController.beginTransaction();
        transaction.replace(R.id.main_frame, fragment, null);
        transaction.commitAllowingStateLoss();
    }

    public static boolean navigationControllerNavigateToProduct(FragmentManager navigationController, InventoryTreeItem mainInventoryTreeItem, Product product, Location location, boolean straightFromLocation)
    {
        // Both lookups must succeed; if either returns null the method returns false and leaves
        // currentPath untouched.
        LocationTreeItem locationTreeItem = mainInventoryTreeItem.findLocationTreeItemWithLocation(location);
        ProductTreeItem productTree = mainInventoryTreeItem.findProductTreeItemWithProduct(product, location);
        if ((locationTreeItem != null) && (productTree != null)) {

            Fragment mainEntryFragment = new ItemMeasureMainFragment();
                CategoryTreeItem categoryTree = productTree.categoryTreeItem;
                mainInventoryTreeItem.currentPath.productTreeItem = productTree;
                mainInventoryTreeItem.currentPath.locationTreeItem = locationTreeItem;
                mainInventoryTreeItem.currentPath.categoryTreeItem = categoryTree;
                // The previous* fields copy the same three items so that
                // navigationControllerPushToProductTreeItem can restore this path later when the
                // straightFromLocation flag no longer matches.
                mainInventoryTreeItem.currentPath.previousProductTreeItem = productTree;
                mainInventoryTreeItem.currentPath.previousLocationTreeItem = locationTreeItem;
                mainInventoryTreeItem.currentPath.previousCategoryTreeItem = categoryTree;
                mainInventoryTreeItem.currentPath.straightFromLocation = straightFromLocation;


                FragmentTransaction transaction = navigationController.beginTransaction();
                transaction.replace(R.id.main_frame, mainEntryFragment, null);
                transaction.commitAllowingStateLoss();

            return true;
        }
        return false;
    }


    public static  boolean navigationControllerPushToCategoryTreeItem(FragmentManager navigationController, CategoryTreeItem categoryTreeItem, InventoryTreeItem mainInventoryTreeItem, boolean straightFromLocation){
        // Navigation happens only when the topmost fragment is a location, item page or measure
        // screen; from any other screen it returns false and currentPath is left unchanged.
        Fragment currentFragment = FragmentUtilities.INSTANCE.topMostFragmentInNavigationStack(navigationController);
        if ((currentFragment instanceof LocationFragment) || (currentFragment instanceof InventoryItemPageMainFragment) || (currentFragment instanceof ItemMeasureMainFragment)) {
            Fragment categoryFragment =  new CategoryMainFragment();
            // The location is taken from the category itself, so the stored location and category
            // always belong together.
            mainInventoryTreeItem.currentPath.locationTreeItem = categoryTreeItem.locationTreeItem;
            mainInventoryTreeItem.currentPath.categoryTreeItem = categoryTreeItem;
            mainInventoryTreeItem.currentPath.straightFromLocation = straightFromLocation;
            FragmentTransaction transaction = navigationController.beginTransaction();
            transaction.replace(R.id.main_frame, categoryFragment, null);
            transaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Always navigates. Only when the fragment now in main_frame is the inventory selection screen
     * are its template id and old-inventory flag forwarded as "templateId" and "isOld". Otherwise
     * the location screen gets no arguments. Unlike the other push methods, this checks main_frame
     * directly rather than the topmost fragment in the stack.
     */
    public static void navigationControllerPushToLocationTreeItem(FragmentManager navigationController, LocationTreeItem locationItemTree, InventoryTreeItem mainInventoryTreeItem, boolean animated){
        Fragment locationFragmentClass = new LocationFragment();
        Fragment currentFragment =  navigationController.findFragmentById(R.id.main_frame);
                if(currentFragment instanceof InventorySelectionFragment) {
                    Bundle locationBundle = new Bundle();
                    int templateID = ((InventorySelectionFragment) currentFragment).getTemplateId();
                    boolean isOldInventory = ((InventorySelectionFragment) currentFragment).isOldInventories();
                    locationBundle.putInt("templateId", templateID);
                    locationBundle.putBoolean("isOld", isOldInventory);
                    locationFragmentClass.setArguments(locationBundle);
                }
                mainInventoryTreeItem.currentPath.locationTreeItem = locationItemTree;

                FragmentTransaction transaction = navigationController.beginTransaction();
                transaction.replace(R.id.main_frame, locationFragmentClass,  null);
                transaction.commitAllowingStateLoss();
    }

    public static void navigationControllerPushToProductTreeItem(FragmentManager navigationController, CategoryTreeItem categoryTreeItem, InventoryTreeItem mainInventoryTreeItem, boolean straightFromLocation, boolean useSameCategory){
        // A null topmost fragment also counts as allowed. For any type not listed, the method does
        // nothing and gives no signal.
        Fragment currentFragment = FragmentUtilities.INSTANCE.topMostFragmentInNavigationStack(navigationController);
        if ((currentFragment == null) || (currentFragment instanceof ItemMeasureMainFragment)
                || (currentFragment instanceof CategoryMainFragment) || (currentFragment instanceof LocationFragment)) {
            InventoryItemPageMainFragment inventoryItemsPageFragment = new InventoryItemPageMainFragment();
            if (useSameCategory) {
                // Example: stored straightFromLocation is true and the call passes false with
                // useSameCategory true; the else branch restores the saved previous* path and sets
                // the flag to false. When the flags match, the first product of the given category
                // is selected instead.
                if (mainInventoryTreeItem.currentPath.straightFromLocation == straightFromLocation) {
                    // The category's first child is cast to ProductTreeItem, so its children must
                    // be products and there must be at least one.
                    ProductTreeItem productTreeItem = (ProductTreeItem) categoryTreeItem.children().get(0);
                    mainInventoryTreeItem.currentPath.categoryTreeItem = categoryTreeItem;
                    mainInventoryTreeItem.currentPath.productTreeItem = productTreeItem;
                    mainInventoryTreeItem.currentPath.straightFromLocation = straightFromLocation;

                } else {
                    // restore the path saved before the last product navigation
                    mainInventoryTreeItem.currentPath.categoryTreeItem = mainInventoryTreeItem.currentPath.previousCategoryTreeItem;
                    mainInventoryTreeItem.currentPath.productTreeItem = mainInventoryTreeItem.currentPath.previousProductTreeItem;
                    mainInventoryTreeItem.currentPath.locationTreeItem = mainInventoryTreeItem.currentPath.previousLocationTreeItem;
                    mainInventoryTreeItem.currentPath.straightFromLocation = false;

                }
            } else {
                // Without useSameCategory, the result is the same as the matching-flag case: the
                // given category and its first product.
                ProductTreeItem productTreeItem = (ProductTreeItem) categoryTreeItem.children().get(0);
                mainInventoryTreeItem.currentPath.categoryTreeItem = categoryTreeItem;
                mainInventoryTreeItem.currentPath.productTreeItem = productTreeItem;
                mainInventoryTreeItem.currentPath.straightFromLocation = straightFromLocation;
            }

            FragmentTransaction transaction = navigationController.beginTransaction();
            transaction.replace(R.id.main_frame, inventoryItemsPageFragment, null);
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * The first argument indexes the tree's top-level children as a location. categoryPosition
     * then indexes that location's categoryTreeItems. The product in currentPath is left as it
     * was.
     */
    public static void updateCurrentPathWithPosition(int productPostion, int categoryPosition){
        InventoryTreeItem mainInventoryTreeItem = InventoryTreeItem.currentInventoryTree();
        LocationTreeItem locationTree = (LocationTreeItem)mainInventoryTreeItem.children().get(productPostion);
        mainInventoryTreeItem.currentPath.locationTreeItem = locationTree;
        mainInventoryTreeItem.currentPath.categoryTreeItem = locationTree.categoryTreeItems.get(categoryPosition);
        mainInventoryTreeItem.currentPath.straightFromLocation = false;
    }

    /**
     * If categories are off for the whole tree or for this location, productRealPostion indexes
     * the location's flat product list and the category is taken from that product. Otherwise
     * categoryPosition picks the category and productRealPostion picks the product within it.
     * Example: with both flags true, (0, 2, 5) selects location 0, its category 2, and that
     * category's product 5. straightFromLocation is not changed.
     */
    public static void updateCurrentPathWithProductPosition(int productPostion, int categoryPosition, int productRealPostion){
        InventoryTreeItem mainInventoryTreeItem = InventoryTreeItem.currentInventoryTree();
        LocationTreeItem locationTree = (LocationTreeItem)mainInventoryTreeItem.children().get(productPostion);
        ProductTreeItem productTreeItem;
        CategoryTreeItem categoryTreeItem;
        if (!mainInventoryTreeItem.viewCategoriesInLocations || !locationTree.categoriesInLocation){
            productTreeItem = locationTree.productTreeItems.get(productRealPostion);
            categoryTreeItem = productTreeItem.categoryTreeItem;
        }
        else{
            categoryTreeItem = locationTree.categoryTreeItems.get(categoryPosition);
            productTreeItem = categoryTreeItem.productTreeItems.get(productRealPostion);

        }
        mainInventoryTreeItem.currentPath.locationTreeItem = locationTree;
        mainInventoryTreeItem.currentPath.categoryTreeItem = categoryTreeItem;
        mainInventoryTreeItem.currentPath.productTreeItem = productTreeItem;
    }

    /**
     * Selects the location at that index and its first category. The product and
     * straightFromLocation are left unchanged.
     */
    public static void updateCurrentPathWithLocationPosition(int productPostion){
        InventoryTreeItem mainInventoryTreeItem = InventoryTreeItem.currentInventoryTree();
        LocationTreeItem locationTree = (LocationTreeItem)mainInventoryTreeItem.children().get(productPostion);
        mainInventoryTreeItem.currentPath.locationTreeItem = locationTree;
        mainInventoryTreeItem.currentPath.categoryTreeItem = locationTree.categoryTreeItems.get(0);
    }

    /**
     * Unlike the category overload, this one does not check the current screen. It always selects
     * the location's first category and first product, both lists must be non-empty, and it marks
     * the path as reached straight from the location.
     */
    public static void navigationControllerPushToProductTreeItem(FragmentManager navigationController, LocationTreeItem locationTree, InventoryTreeItem mainInventoryTreeItem){
        InventoryItemPageMainFragment inventoryItemsPageFragment = new InventoryItemPageMainFragment();
        CategoryTreeItem categoryTreeItem = locationTree.categoryTreeItems.get(0);
        mainInventoryTreeItem.currentPath.locationTreeItem = locationTree;
        mainInventoryTreeItem.currentPath.categoryTreeItem = categoryTreeItem;
        mainInventoryTreeItem.currentPath.productTreeItem = (ProductTreeItem) locationTree.productTreeItems.get(0);
        mainInventoryTreeItem.currentPath.straightFromLocation = true;

        FragmentTransaction transaction = navigationController.beginTransaction();
        transaction.replace(R.id.main_frame, inventoryItemsPageFragment, null);
        transaction.commitAllowingStateLoss();
    }
}
