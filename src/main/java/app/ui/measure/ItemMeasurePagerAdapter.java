/*
 * Pager adapter with one measuring page per entry of the inventory tree. getCount walks the tree's
 * locations and counts entries either through each location's categories or directly, as
 * viewCategoriesInLocations selects. getItem builds the page for a position but falls back to a
 * blank page when no inventory is current. Page titles depend on the owning fragment's current
 * page, and saved page states are dropped when the adapter saves its state.
 */
package app.ui.measure;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridabex.inventoryapp.itemCalculation.ItemMeasureFragment;
import com.bridabex.inventoryapp.itemCalculation.ItemMeasureMainFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ItemMeasurePagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public InventoryTreeItem inventoryTree;
    public ItemMeasureMainFragment fragment;

    public ItemMeasurePagerAdapter(Context context, ItemMeasureMainFragment fragment, FragmentManager fragmentManager, InventoryTreeItem inventoryTree) {
        super(fragmentManager);
        this.context = context;
        this.inventoryTree = inventoryTree;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A tree with no children list gives an empty pager.
        if (this.inventoryTree.children() == null) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < this.inventoryTree.children().size(); i++) {
            // Each child is cast to LocationTreeItem, so any other child type throws
            // ClassCastException here.
            LocationTreeItem cat = (LocationTreeItem) this.inventoryTree.children().get(i);
            // With categories shown in locations, the children of every category are counted, and
            // otherwise the location's products are counted. For example, one location whose two
            // categories hold 3 and 4 children gives 7 pages.
            if (this.inventoryTree.viewCategoriesInLocations) {
                for (int j = 0; j < cat.categoryTreeItems.size(); j++) {
                    count += cat.categoryTreeItems.get(j).children().size();
                }
            } else {
                count += cat.productTreeItems.size();
            }
        }

        return count;
    }

    /**
     * viewPager's adapter must be a FragmentStatePagerAdapter. The fragment is whatever its instantiateItem returns for
     * that position.
     */
    public Fragment getFragmentAtindex(ViewPager viewPager, int position) {
        FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) viewPager.getAdapter();
        return ((Fragment) pagerAdapter.instantiateItem(viewPager, position));
    }

    @Override
    public Fragment getItem(int position) {
        // The context must be a MainActivity, or this cast throws ClassCastException.
        MainActivity activity = ((MainActivity) this.context);
        // Without a current inventory, the activity is asked to show its alert and a blank
        // fragment fills the page, so the pager still gets a non-null fragment.
        if (SIEntityManager.currentInventory() == null) {
            activity.tryShowAlertInventoryReplaced();
            return new ItemMeasureFragment();
        }
        return ItemMeasureFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Until the main fragment has a current page, every title is null.
        Integer currentPage = this.fragment.getCurrentPage();
        if (currentPage != null) {
            return ItemMeasureFragment.getPageTitle(this.context, currentPage, position);
        }
        return null;
    }

    @Override
    public Parcelable saveState() {
        // Nulling the states array means no saved page fragment state is kept, so restored pages
        // are built again through getItem.
        Bundle state = (Bundle)super.saveState();
        if (state != null) {
            // Discard the saved page fragment states.
            state.putParcelableArray("states", null);
        }
        return state;
    }
}
