/*
 * Feeds a view pager with one page per child of the given tree item, and a position-indexed flag
 * table picks a category page or an item page for each position. Page titles go through the owning
 * main fragment's current page, so no title is produced until that value is set. Saved state keeps
 * the base adapter's bundle but drops its array of fragment states, so pages are not restored from
 * saved fragment states.
 */
package app.inventory.internal.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bridabex.inventoryapp.category.CategoryFragment;
import com.bridabex.inventoryapp.category.CategoryMainFragment;
import com.bridabex.inventoryapp.inventoryView.inventoryitem.InventoryItemPageFragment;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    public InventoryTreeItem inventoryTreeItem;
    public CategoryMainFragment categoryMainFragment;
    public SparseBooleanArray categoryFlags;

    public CategoryPagerAdapter(Context context, CategoryMainFragment categoryMainFragment, FragmentManager fm, InventoryTreeItem inventoryTreeItem,
                                SparseBooleanArray categoryFlags) {
        super(fm);
        this.inventoryTreeItem = inventoryTreeItem;
        this.categoryMainFragment = categoryMainFragment;
        this.categoryFlags = categoryFlags;
    }

    /**
     * The count follows the tree item's children each time it is asked for, so a change to them
     * shows only after the adapter is notified.
     */
    @Override
    public int getCount() {
        //Number of pages we want in the view pager
        return inventoryTreeItem.children().size();
    }

    /**
     * A position missing from categoryFlags reads as false. For example, flags {0:true} give a
     * category page at 0 and item pages at 1 and beyond.
     */
    @Override
    public Fragment getItem(int position) {
        //Currently using only InventoryItemPageFragment and CategoryFragment
        return categoryFlags.get(position) ? CategoryFragment.newInstance(position) : InventoryItemPageFragment.newInstance(position, true);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        //returns page title for every page since pagetitle will vary for each page
        Integer currentPage = categoryMainFragment.currentPage;
        // There is no title while the main fragment has no current page yet.
        if (currentPage != null) {
            return CategoryFragment.getPageTitle(currentPage, position);
        }
        return null;
    }

    @Override
    public Parcelable saveState() {
        //drop the saved fragment states from the bundle
        Bundle state = (Bundle) super.saveState();
        if (state != null) {
            // Putting null under the base adapter's "states" key discards every per-fragment state
            // while keeping the rest of the bundle.
            state.putParcelableArray("states", null);
        }
        return state;
    }
}
