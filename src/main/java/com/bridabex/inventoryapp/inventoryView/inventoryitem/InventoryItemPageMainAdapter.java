/*
 * Pager adapter that creates one InventoryItemPageFragment per page over the inventory tree and
 * supplies the page titles. The page count is one per location, or, when the tree shows categories
 * in locations, one per category of each location that shows categories. Titles come from
 * InventoryItemPageFragment's static methods, relative to InventoryItemPageMainFragment's current
 * page.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryitem;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.viewmodel.TreeItem;

import java.util.List;

public class InventoryItemPageMainAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public InventoryTreeItem inventoryTree;

    public InventoryItemPageMainAdapter(Context context, FragmentManager fm, InventoryTreeItem inventoryTree) {
        super(fm);
        this.context = context;
        this.inventoryTree = inventoryTree;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No title is given while there is no current page.
        Integer currentPage = InventoryItemPageMainFragment.getCurrentPage();
        if (currentPage != null) {
            return InventoryItemPageFragment.getPageTitle(this.context, currentPage, position);
        }
        return null;
    }

    /**
     * The base class's saved fragment states are dropped, so pages are rebuilt from their
     * arguments rather than restored.
     */
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Never maintain any states from the base class, just null it out
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    public int getCount() {
        if (inventoryTree.viewCategoriesInLocations) {
            // Sum the category counts of the locations that show categories ...
            int totalCount = 0;
            List<TreeItem> locationTreeItems = inventoryTree.children();

            for (int i = 0; i < locationTreeItems.size(); i++) {
                LocationTreeItem locationTreeItem = (LocationTreeItem) inventoryTree.children().get(i);

                // Locations that do not show categories add no pages; for example, locations with
                // 3, 4 and 2 categories, where only the first and last show categories, give 5
                // pages.
                if (locationTreeItem.categoriesInLocation) {
                    totalCount += locationTreeItem.children().size();
                }
            }
            return totalCount;
        } else {
            return inventoryTree.children().size();
        }
    }

    /**
     * Without a current inventory, it shows the alert and returns a fragment with no arguments;
     * otherwise the path's straightFromLocation flag decides how newInstance maps the position.
     */
    public Fragment getItem(int position) {
        MainActivity mainActivity = (MainActivity)context;

        if (SIEntityManager.currentInventory() == null) {
            mainActivity.tryShowAlertInventoryReplaced();
            return new InventoryItemPageFragment();
        }

        return InventoryItemPageFragment.newInstance(position, inventoryTree.currentPath.straightFromLocation);
    }
}
