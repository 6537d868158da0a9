/*
 * Shows the current inventory as horizontally swiped pages, one per location, or one per category
 * within a location when viewCategoriesInLocations is set. The page to open comes from the saved
 * "pageIndex" or, on a fresh start, from the tree's currentPath via InventoryTreeItemHelper. Each
 * page change maps the page index back to a location index and a category index and passes them to
 * InventoryControllerHelper.updateCurrentPathWithPosition, so the path and the pager stay in step.
 * The pager is kept in a static field so the static touch and page-query methods can reach it
 * while the view exists.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.baseviews.PageItemMainFragment;
import com.bridabex.inventoryapp.itemCalculation.CustomViewPager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.widget.PagerTitleHeader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class InventoryItemPageMainFragment extends PageItemMainFragment {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so getCurrentPage returns null
     * whenever no view is alive.
     */
    public static CustomViewPager itemPager = null;
    public InventoryTreeItem inventoryTreeItem;
    public PagerTitleHeader pagerTitleHeader;
    public Context context;
    /** index of the page shown in itemPager **/
    public int currentPage;
    /**
     * Location index of the page last shown in category mode; a location toast appears only when a
     * newly selected page resolves to a different value.
     */
    public int previousLocation = 0;

    /**
     * While a finger moves, the pager's parents are told not to steal the gesture; on release or
     * cancel they may intercept again. Returning false leaves the event for other handlers.
     */
    public static boolean onItemPagerTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                itemPager.requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                itemPager.requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    public static Integer getCurrentPage() {
        if (itemPager != null) {
            return itemPager.getCurrentItem();
        }
        // Null rather than 0 lets callers tell "no pager" apart from the first page.
        return null;
    }

    /** return locationIndex and categoryIndex based on index of page **/
    public static List<Integer> getLocationCatByIndex(int itemPageIndex) {
        // Starts at -1 so the first counted category becomes page 0.
        int locationId = -1;
        int catId = 0;
        InventoryTreeItem inventoryTreeItem = InventoryTreeItem.currentInventoryTree();
        boolean found = false;
        List<Integer> locAndCatPair = new ArrayList<>();
        /**
         * get location id based on the currentIndex
         */
        for (int i = 0; i < inventoryTreeItem.children().size(); i++) {
            LocationTreeItem loc = (LocationTreeItem) inventoryTreeItem.children().get(i);
            // Only locations flagged categoriesInLocation add pages, one per child category, but i
            // counts every child. Example: children A (flag, 2 categories), B (no flag), C (flag,
            // 3 categories); page 3 counts 0 and 1 in A, then 2 and 3 in C, giving [2, 1].
            if (loc.categoriesInLocation) {
                for (int j = 0; j < loc.children().size(); j++) {
                    locationId++;
                    if (locationId == itemPageIndex){
                        locAndCatPair.add(i); // location
                        catId = j;
                        locAndCatPair.add(catId);
                        found = true;
                        break;
                    }
                }
            }

            if (found){
                break;
            }
        }

        // Holds [locationIndex, categoryIndex], or is empty when the page index is past the last
        // counted category.
        return locAndCatPair;
    }

    private void showLocationChangeToast(int position){
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));

        String locationName = getLocationName(position);

        // The toast body comes from the custom_toast layout, and the location name goes into its
        // view with id text.
        TextView locationText = layout.findViewById(com.google.firebase.R.id.text);
        locationText.setText(locationName);


        // Created with empty text; the custom layout set below replaces the default toast view.
        ToastCompat toast = ToastCompat.makeText(getActivity(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    public String getLocationName(int position) {
        // position is an index into the current tree's children, and the name is read from the
        // Realm Location whose id matches.
        LocationTreeItem locTreeItem = (LocationTreeItem) currentInventoryTree().children().get(position);
        Location loc = RealmService.getInstance().find("id", locTreeItem.locationId, Location.class);
        return loc.getName();
    }

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);

        actionBar.showMenuButton(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View view) {
                ((MainActivity) getActivity()).showLocationMenu(view);
            }
        });
        // The first callback switches to the inventory list fragment and the second opens the
        // locations screen; both return false.
        actionBar.setRightToggleButton(R.drawable.toggle_locations_price_summary_screen, new android.os.Handler.Callback() {
            public boolean handleMessage(Message message) {
                MainActivity.displayInventoryListFragment(getActivity(), false);
                return false;
            }
        }, new android.os.Handler.Callback() {
            public boolean handleMessage(Message message) {
                MainActivity.openLocations(getActivity());
                return false;
            }
        });
        actionBar.setRightImageButton(R.drawable.scan_icon, (View.OnClickListener) view -> onToolbarScanPressed(view, true));

        updateBadgeCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the application context, so it stays valid for prepareTicker after the activity
        // goes away.
        context = getActivity().getApplicationContext();
        inventoryTreeItem = currentInventoryTree();
    }

    public View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // After recreation the saved page index rebuilds the current path, so the path matches the
        // page the user left.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("pageIndex");
            if (inventoryTreeItem.viewCategoriesInLocations) {
                List<Integer> locAndCatIndex = getLocationCatByIndex(currentPage);
                int indexOfLocation = locAndCatIndex.get(0);
                int indexOfCategory = locAndCatIndex.get(1);
                /** save the page index of which location is currently viewed all the time **/
                previousLocation = indexOfLocation;
                InventoryControllerHelper.updateCurrentPathWithPosition(indexOfLocation, indexOfCategory);
            } else {
                // Without categories the page index is the location index, and category 0 is used.
                InventoryControllerHelper.updateCurrentPathWithPosition(currentPage, 0);
            }
        } else {
            // On a fresh start the page is derived from currentPath. In category mode this is the
            // flattened position, which is -1 when the pair is not found.
            LocationTreeItem locationTreeItem = inventoryTreeItem.currentPath.locationTreeItem;
            if (inventoryTreeItem.viewCategoriesInLocations) {
                previousLocation = InventoryTreeItemHelper.INSTANCE.locationTreeItemPosition(inventoryTreeItem, locationTreeItem);

                CategoryTreeItem categoryTreeItem = inventoryTreeItem.currentPath.categoryTreeItem;
                currentPage = InventoryTreeItemHelper.INSTANCE.categoryTreeItemPosition(inventoryTreeItem, locationTreeItem, categoryTreeItem);
            } else {
                currentPage = InventoryTreeItemHelper.INSTANCE.locationTreeItemPosition(inventoryTreeItem, locationTreeItem);
            }
        }



        rootView = inflater.inflate(R.layout.category_layout, container, false);

        pagerTitleHeader =  rootView.findViewById(R.id.pager_title_header);

        prepareTicker(context, rootView);

        itemPager = rootView.findViewById(com.bridabex.GoVentory.R.id.pager);

        pagerTitleHeader.setPager(itemPager);

        FragmentManager fm = getChildFragmentManager();
        // The adapter gets a freshly fetched tree from currentInventoryTree(), not the copy cached
        // in onCreate.
        PagerAdapter adapter = new InventoryItemPageMainAdapter(getActivity(), fm, currentInventoryTree());

        itemPager.setAdapter(adapter);

        // Keeps one page on each side of the current page alive.
        itemPager.setOffscreenPageLimit(1);

        LinearLayout parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);

        // Runs after the pager is wired, so the action bar is built once per view creation.
        initActionBar(getActivity(), parentView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        itemPager = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onResume() {
        super.onResume();
        prepareTicker(context, rootView);
        // onResume runs on every return to the fragment, so old listeners are removed first;
        // otherwise each resume would add another listener and repeat path updates and toasts.
        itemPager.clearOnPageChangeListeners();

        pagerTitleHeader.updateText(currentPage, itemPager.getAdapter());

        itemPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MainActivity mainActivity = (MainActivity) getActivity();

                // When no inventory is loaded, the alert is shown and currentPage and the path
                // stay unchanged.
                if (SIEntityManager.currentInventory() == null) {
                    mainActivity.tryShowAlertInventoryReplaced();
                    return;
                }

                currentPage = position;

                if (inventoryTreeItem.viewCategoriesInLocations) {
                    List<Integer> locAndCatIndex = getLocationCatByIndex(position);
                    int indexOfLocation = locAndCatIndex.get(0);
                    int indexOfCategory = locAndCatIndex.get(1);
                    /** check if current Location that we are viewing now is not same as previous location
                     * then show length long toast **/
                    if ( previousLocation !=  indexOfLocation ){
                        previousLocation = indexOfLocation;  // if index is same as current dont repeat toast
                        showLocationChangeToast(indexOfLocation);
                    }
                    InventoryControllerHelper.updateCurrentPathWithPosition(indexOfLocation, indexOfCategory);
                } else {
                    InventoryControllerHelper.updateCurrentPathWithPosition(position, 0);
                }

                pagerTitleHeader.updateText(position, itemPager.getAdapter());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listener is registered before this call, so a page change it triggers goes through
        // onPageSelected like a swipe.
        itemPager.setCurrentItem(currentPage);

        rootView.setOnTouchListener(InventoryItemPageMainFragment::onItemPagerTouch);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super so the page index is saved with the fragment state and read back in
        // onCreateView.
        outState.putInt("pageIndex", currentPage);
        super.onSaveInstanceState(outState);
    }


}
