/*
 * Hosts the location pager: a ViewPager with one category page per child location of the current
 * inventory tree, plus a title header and an action bar. On creation it records each location's
 * categoriesInLocation flag by child index and hands the flags to the pager adapter. When
 * recreated, it rebuilds the shared current path from the saved page if that path has no category
 * item. On resume it works out the page to show from the current path's location, then installs a
 * listener that keeps the shared path and the header in step with swipes. The selected page is
 * saved as pageIndex.
 */
package com.bridabex.inventoryapp.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.baseviews.PageItemMainFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.widget.PagerTitleHeader;

import app.inventory.internal.category.CategoryPagerAdapter;

public class CategoryMainFragment extends PageItemMainFragment {

    public LinearLayout parentView;
    /**
     * Cleared in onDestroyView. onResume treats null as a sign that the view is gone and finishes
     * the activity.
     */
    public ViewPager itemPager = null;
    public Context context;

    public CategoryPagerAdapter pagerAdapter;
    public PagerTitleHeader pagerTitleHeader;

    public View v;

    /**
     * Maps each child index to that location's categoriesInLocation flag. It uses the same index
     * that pages and getLocationPosition use.
     */
    public SparseBooleanArray categoriesPerLocationState = new SparseBooleanArray();

    /**
     * Page shown now. It is set from the current path in onResume and on each page selection, and
     * saved in onSaveInstanceState.
     */
    public int currentPage;

    @Override
    public InventoryTreeItem currentInventoryTree() {
        return InventoryTreeItem.currentInventoryTree();
    }

    // Returns the zero based index of the child location with the given position, or 0 if none matches
    public static int getLocationPosition(int locationPosition){
        InventoryTreeItem inventoryTreeItem = InventoryTreeItem.currentInventoryTree();
        for (int i = 0; i < inventoryTreeItem.children().size(); i++) {
            LocationTreeItem childTreeItem = (LocationTreeItem) inventoryTreeItem.children().get(i);
            Location location = RealmService.getInstance().find("id", childTreeItem.locationId, Location.class);
            if(location.getPosition() == locationPosition){
                return i;
            }
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        context = getActivity().getApplicationContext();

        // Only on recreation, and only when the shared path lacks a category item, the saved page
        // rebuilds the path. onResume finishes the activity if the path still has no category
        // item.
        if (savedInstanceState != null)
            if (currentInventoryTree().currentPath.categoryTreeItem == null)
                InventoryControllerHelper.updateCurrentPathWithLocationPosition(savedInstanceState.getInt("pageIndex"));

        v = inflater.inflate(R.layout.category_layout, null);
        pagerTitleHeader = v.findViewById(R.id.pager_title_header);
        itemPager = (ViewPager) v.findViewById(com.bridabex.GoVentory.R.id.pager);
        pagerTitleHeader.setPager(itemPager);

        prepareTicker(context,v);

        FragmentManager fragmentManager = getChildFragmentManager();

        // With no inventory and a MainActivity host, only the alert is attempted: the pager gets
        // no adapter and the action bar is not set up.
        if (SIEntityManager.currentInventory() == null && getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).tryShowAlertInventoryReplaced();
        else {
            InventoryTreeItem inventoryTree = currentInventoryTree();
            for(int i=0;i<inventoryTree.children().size();i++){
                LocationTreeItem locTree = (LocationTreeItem) inventoryTree.children().get(i);
                categoriesPerLocationState.append(i,locTree.categoriesInLocation);
            }
            pagerAdapter = new CategoryPagerAdapter(context, this,
                    fragmentManager, currentInventoryTree(), categoriesPerLocationState);
            itemPager.setAdapter(pagerAdapter);
            // Clears any listener so that the first setCurrentItem in onResume, which runs before
            // a listener is attached, does not trigger the selection handler.
            itemPager.setOnPageChangeListener(null);

            parentView = v.findViewById(com.bridabex.GoVentory.R.id.parentView);
            initActionBar(getActivity(), parentView);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // onResume checks itemPager for null to detect that the view has been destroyed.
        itemPager = null;
        pagerAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The starting page is derived from the location of the current path's category item, so
        // without one there is nothing to show and the host activity is finished.
        if (currentInventoryTree() == null || currentInventoryTree().currentPath == null ||
                currentInventoryTree().currentPath.categoryTreeItem == null) {
            getActivity().finish();
            return;
        }

        Location location = RealmService.getInstance().find("id", currentInventoryTree().currentPath.categoryTreeItem.locationId, Location.class);
        // Turns the location's stored position into a child index. For example, a location with
        // position 7 that is the second child gives page 1.
        currentPage = getLocationPosition(location.getPosition());

        if (itemPager == null) {
            getActivity().finish();
            return;
        }
        itemPager.setCurrentItem(currentPage);
        // The header text is set here because the listener that updates it on selection is only
        // attached below.
        pagerTitleHeader.updateText(currentPage, pagerAdapter);

        itemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                // Stored before the inventory check, so a saved state records the page even when
                // the alert path runs.
                currentPage = page;

                MainActivity activity = (MainActivity)getActivity();
                if (SIEntityManager.currentInventory() == null)
                    activity.tryShowAlertInventoryReplaced();
                else {
                    // Moves the shared current path to the location at this page index.
                    InventoryControllerHelper.updateCurrentPathWithLocationPosition(page);
                    pagerTitleHeader.updateText(page, pagerAdapter);
                }
            }
        });

        prepareTicker(context, v);
    }

    /**
     * The toggle gets two callbacks: one shows the inventory list fragment and the other opens
     * locations. Both return false.
     */
    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);
        actionBar.showMenuButton(new ThrottleClickListener() {
            @Override public void onClickWithThrottle(View view) {
                ((MainActivity)getActivity()).showLocationMenu(view);
            }
        });

        updateBadgeCount();

        actionBar.setRightToggleButton(R.drawable.toggle_locations_price_summary_screen, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                MainActivity.displayInventoryListFragment(getActivity(), false);
                return false;
            }
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                MainActivity.openLocations(getActivity());
                return false;
            }
        });

        actionBar.setRightImageButton(R.drawable.scan_icon, v -> onToolbarScanPressed(v, true));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView to rebuild the current path when it has no category item.
        outState.putInt("pageIndex", currentPage);
        super.onSaveInstanceState(outState);
    }
}
