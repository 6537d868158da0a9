/*
 * Hosts a pager with one measurement page per product of the current inventory tree, and maps
 * between a flat pager index and a (location, category, product) position. Pages follow location
 * order. Within a location they follow each category's products in turn when categories are shown
 * in locations and that location has categoriesInLocation; otherwise they follow the location's
 * own product list. onCreateView restores or derives the starting page, attaches the adapter, and
 * listens for page selection. On selection it updates the tree's current path, shows a toast when
 * the category changes and refreshes the title header. Toolbar actions and blocked swipes go
 * through the visible page fragment so its edit is finished or saved first.
 */
package com.bridabex.inventoryapp.itemCalculation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.baseviews.PageItemMainFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.viewmodel.ProductTreeItem;
import com.bridabex.inventoryapp.widget.PagerTitleHeaderItemMeasure;

import app.ui.measure.ItemMeasurePagerAdapter;

public class ItemMeasureMainFragment extends PageItemMainFragment implements ItemMeasureFragment.OnChangePageListener {

  /**
   * Index of the visible page; written in onCreateView and onPageSelected and saved under
   * "pageIndex" in onSaveInstanceState.
   */
  public int currentPage;

  public CustomViewPager itemPager = null;
  public PagerTitleHeaderItemMeasure pagerTitleHeader;

  // Look for a location based on it's desired order, and retrieve its Name
  private String getLocationName(int locationOrdinal) {
    // The child at locationOrdinal must be a LocationTreeItem; its locationId is then looked up as
    // a Location in Realm.
    LocationTreeItem locationTreeItem = (LocationTreeItem) currentInventoryTree().children().get(locationOrdinal);
    Location location = RealmService.getInstance().find("id", locationTreeItem.locationId, Location.class);
    String locationName = location.getName();

    return locationName;
  }

  /**
   * Last position seen, together with currentLocationIndex; onPageSelected compares against these
   * to decide whether to show the category toast.
   */
  public int currentCategoryIndex;
  private int currentLocationIndex;

  /**
   * Decoded pager position; categoryIndex is 0 whenever the location's products are not grouped by
   * category.
   */
  public static class PagePosition {
    public final int locationIndex;
    public final int categoryIndex;
    public final int productIndex;
    public PagePosition(int locationIndex, int categoryIndex, int productIndex) {
      this.locationIndex = locationIndex;
      this.categoryIndex = categoryIndex;
      this.productIndex = productIndex;
    }
  }

  public static PagePosition getPagePosition(int indexInPager) {
    InventoryTreeItem inventoryTree = InventoryTreeItem.currentInventoryTree();
    PagePosition pagePosition;

    if (inventoryTree.viewCategoriesInLocations)
      pagePosition = getPagePositionWithCategories(inventoryTree, indexInPager);
    else
      pagePosition = getPagePositionWithLocations(inventoryTree, indexInPager);

    return pagePosition;
  }

  /**
   * The counter starts at -1 so that the pre-increment gives the first product index 0. Example:
   * location 0 has 2 products and location 1 has 3 (flat lists); indexInPager 3 counts 0,1 in
   * location 0, then 2,3 in location 1, and returns (1, 0, 1).
   */
  public static PagePosition getPagePositionWithCategories(InventoryTreeItem inventoryTree, int indexInPager) {
    boolean viewCategoriesInLocations = inventoryTree.viewCategoriesInLocations; // Get it out of the LOOP
    int cumulativeProductCount = -1;
    for (int locationIndex = 0; locationIndex < inventoryTree.children().size(); locationIndex++) {
      LocationTreeItem locationTreeItem = (LocationTreeItem) inventoryTree.children().get(locationIndex);
      // Each location is checked separately, so a tree can mix category-grouped and flat locations
      // in the same page sequence.
      if (viewCategoriesInLocations && locationTreeItem.categoriesInLocation) {
        for (int categoryIndex =0; categoryIndex < locationTreeItem.categoryTreeItems.size(); categoryIndex++) {
          CategoryTreeItem categoryTreeItem = locationTreeItem.categoryTreeItems.get(categoryIndex);
          for (int productIndex = 0; productIndex < categoryTreeItem.children().size(); productIndex++) {
            if (++cumulativeProductCount == indexInPager)
              return new PagePosition(locationIndex, categoryIndex, productIndex);
          }
        }
      } else {
        for (int productIndex = 0; productIndex < locationTreeItem.productTreeItems.size(); productIndex++) {
          if (++cumulativeProductCount == indexInPager)
            return new PagePosition(locationIndex, 0, productIndex);
        }
      }
    }
    // An index past the last product, or an empty tree, falls back to the first position.
    return new PagePosition(0, 0, 0);
  }

  /**
   * Same counting as above, but every location is walked through its flat product list.
   */
  public static PagePosition getPagePositionWithLocations(InventoryTreeItem inventoryTree, int indexInPager) {
    int cumulativeProductCount = -1;
    for (int locationIndex = 0; locationIndex < inventoryTree.children().size(); locationIndex++) {
      LocationTreeItem locationTreeItem = (LocationTreeItem) inventoryTree.children().get(locationIndex);
      for (int productIndex = 0; productIndex < locationTreeItem.productTreeItems.size(); productIndex++) {
        if (++cumulativeProductCount == indexInPager)
          return new PagePosition(locationIndex, 0, productIndex);
      }
    }
    return new PagePosition(0, 0, 0);
  }

  /**
   * Inverse of getPagePosition: counts products in the same page order until it reaches
   * currentPath.productTreeItem, compared with equals. If the product is never found, it returns
   * the total product count, one past the last page.
   */
  private int getProductIndex() {
    InventoryTreeItem inventoryTree = currentInventoryTree();
    ProductTreeItem sourceProductTreeItem = inventoryTree.currentPath.productTreeItem;
    int productIndex = 0;

    // Walk the pager's products in order until the current product is found
    for (int locationIndex = 0; locationIndex < inventoryTree.children().size(); locationIndex++) {
      LocationTreeItem locationTreeItem = (LocationTreeItem) inventoryTree.children().get(locationIndex);
      // Count per category
      if (inventoryTree.viewCategoriesInLocations && locationTreeItem.categoriesInLocation) {
        for (int catTreeItemIndex = 0; catTreeItemIndex < locationTreeItem.categoryTreeItems.size(); catTreeItemIndex++) {
          CategoryTreeItem categoryTreeItem = locationTreeItem.categoryTreeItems.get(catTreeItemIndex);
          for (int catProductIndex = 0; catProductIndex < categoryTreeItem.children().size(); catProductIndex++) {
            ProductTreeItem productTreeItem = (ProductTreeItem) categoryTreeItem.children().get(catProductIndex);
            if (productTreeItem.equals(sourceProductTreeItem))
              return productIndex;
            productIndex++;
          }
        }
        // Count per Location
      } else {
        for (int locationProductIndex = 0; locationProductIndex < locationTreeItem.productTreeItems.size(); locationProductIndex++) {
          ProductTreeItem locationProduct = locationTreeItem.productTreeItems.get(locationProductIndex);
          if (locationProduct.equals(sourceProductTreeItem))
            return productIndex;
          productIndex++;
        }
      }
    }
    return productIndex;
  }

  /**
   * The adapter may not have a fragment for the current item, so a null result just skips the
   * save.
   */
  private void saveCurrentPage() {
    ItemMeasurePagerAdapter pagerAdapter = (ItemMeasurePagerAdapter) itemPager.getAdapter();
    ItemMeasureFragment fragment = (ItemMeasureFragment) pagerAdapter.getFragmentAtindex(itemPager, itemPager.getCurrentItem());

    if (fragment != null) {
      fragment.forceSave();
    }
  }

  public void reloadCurrentPage() {
    ItemMeasurePagerAdapter pagerAdapter = (ItemMeasurePagerAdapter) itemPager.getAdapter();
    ItemMeasureFragment fragment = (ItemMeasureFragment) pagerAdapter.getFragmentAtindex(itemPager, itemPager.getCurrentItem());

    if (fragment != null) {
      fragment.refreshData();
    }
  }

  /**
   * Returns null until onCreateView has created the pager.
   */
  public Integer getCurrentPage() {
    if (itemPager != null)
      return itemPager.getCurrentItem();
    else
      return null;
  }

  // --------------------------------------------------------------
  // FRAGMENT LIFECYCLE
  // --------------------------------------------------------------

  @Override
  public void initActionBar(final Context context, LinearLayout toolbar) {
    super.initActionBar(context, toolbar);

    // The menu button opens MainActivity's location menu, so the hosting activity must be a
    // MainActivity.
    actionBar.showMenuButton(new ThrottleClickListener() {
      @Override
      public void onClickWithThrottle(View view) {
        ((MainActivity) getActivity()).showLocationMenu(view);
      }
    });

    // The inventory-list and scan buttons run through proceedOnEndEdit, so the visible page
    // finishes its edit before navigating away.
    actionBar.setRightExtraImageButton(R.drawable.inventory_list, (View view) -> {
      proceedOnEndEdit(msg -> {
        MainActivity.displayInventoryListFragment(getActivity(), false);
        return false;
      });
    });

    actionBar.setRightImageButton(R.drawable.scan_icon, (View view) -> {
      proceedOnEndEdit(msg -> {
        onToolbarScanPressed(view, true);
        return false;
      });
    });

    updateBadgeCount();
  }

  /**
   * Called by CustomViewPager when a swipe is blocked; the visible page is saved in its place.
   */
  @Override
  public void onChangePage() {
    saveCurrentPage();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    Context context = SubWayApplication.Companion.getAppContext();

    this.setBypassSave(true);

    // On recreation the saved page index is decoded back into the tree's current path, so the path
    // and the pager agree before the adapter is built.
    if (savedInstanceState != null) {
      currentPage = savedInstanceState.getInt("pageIndex");
      currentInventoryTree().currentPath.straightFromLocation = savedInstanceState.getBoolean("straightFromLocation");
      PagePosition pagePosition = getPagePosition(currentPage);
      InventoryControllerHelper.updateCurrentPathWithProductPosition(pagePosition.locationIndex, pagePosition.categoryIndex, pagePosition.productIndex);
    } else
      currentPage = getProductIndex();

    View rootView = inflater.inflate(R.layout.inventory_item_measure_pager, container, false);
    pagerTitleHeader = rootView.findViewById(R.id.pager_title_header);

    itemPager = rootView.findViewById(R.id.pager);
    pagerTitleHeader.setPager(itemPager);
    FragmentManager fragmentManager = this.getChildFragmentManager();
    ItemMeasurePagerAdapter pagerAdapter = new ItemMeasurePagerAdapter(this.getActivity(), this, fragmentManager, currentInventoryTree());
    itemPager.setAdapter(pagerAdapter);

    // Lets CustomViewPager report blocked swipes back to this fragment.
    itemPager.setOnChangePageListener(this);

    // The page-change listener is attached only after this call, so the initial positioning does
    // not run onPageSelected or show a toast.
    itemPager.setCurrentItem(currentPage);

    // Seeds the last-seen position from the starting page, so the first toast appears only on an
    // actual category change.
    currentCategoryIndex = getPagePosition(currentPage).categoryIndex;
    currentLocationIndex = getPagePosition(currentPage).locationIndex;
    pagerTitleHeader.updateText(currentPage, itemPager.getAdapter());

    itemPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        MainActivity activity = (MainActivity) getActivity();

        // With no current inventory it only shows an alert, leaving currentPage, the path and the
        // header unchanged.
        if (SIEntityManager.currentInventory() == null) {
          activity.tryShowAlertInventoryReplaced();
          return;
        }

        // Make sure to track where the user is on the view Pager
        currentPage = position;

        ItemMeasureMainFragment.PagePosition pagePosition = ItemMeasureMainFragment.getPagePosition(position);
        int locationIndex = pagePosition.locationIndex;
        int categoryIndex = pagePosition.categoryIndex;
        int productIndex = pagePosition.productIndex;

        // Must run before the toast block, which reads the category from the current path's
        // product.
        InventoryControllerHelper.updateCurrentPathWithProductPosition(locationIndex, categoryIndex, productIndex);

        // See if we are on a different category
        if (currentCategoryIndex != categoryIndex || (currentLocationIndex != locationIndex && currentInventoryTree().viewCategoriesInLocations)) {
          currentCategoryIndex = categoryIndex;
          currentLocationIndex = locationIndex;
          String name = RealmService.getInstance().find("id", currentInventoryTree().currentPath.productTreeItem.categoryId, Category.class).getName();


          LayoutInflater li = getActivity().getLayoutInflater();
          View toastView = li.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));
          TextView text = toastView.findViewById(R.id.text);
          // The toast text is built from the category name of the selected product and the name of
          // its location.
          text.setText(String.format(getActivity().getString(R.string._s_in_s), name, getLocationName(locationIndex)));

          // makeText gets no text; the inflated custom view set below supplies what is shown.
          me.drakeet.support.toast.ToastCompat toast = me.drakeet.support.toast.ToastCompat.makeText(getActivity(), "", Toast.LENGTH_LONG);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.setView(toastView);
          toast.show();
        }

        pagerTitleHeader.updateText(currentPage, itemPager.getAdapter());
      }
    });

    // Runs last because the toolbar lives inside the inflated root view.
    initActionBar(context, rootView.findViewById(R.id.parentView));
    return rootView;
  }

  @Override
  public void onConfigurationChanged(Configuration configuration ) {
    // The header text depends on the current page and adapter and is redrawn for the new
    // configuration.
    pagerTitleHeader.updateText(currentPage, itemPager.getAdapter());
    super.onConfigurationChanged(configuration);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // These keys must match the ones read back in onCreateView.
    outState.putInt("pageIndex", currentPage);
    outState.putBoolean("straightFromLocation", currentInventoryTree().currentPath.straightFromLocation);
    super.onSaveInstanceState(outState);
  }

  /**
   * When no fragment exists for the current item, the callback runs at once with a fresh Message,
   * so the action still proceeds.
   */
  public void proceedOnEndEdit(Handler.Callback callback) {
    ItemMeasurePagerAdapter pagerAdapter = (ItemMeasurePagerAdapter) itemPager.getAdapter();
    ItemMeasureFragment fragment = (ItemMeasureFragment) pagerAdapter.getFragmentAtindex(itemPager, itemPager.getCurrentItem());

    if (fragment != null)
      fragment.proceedOnEndEdit(callback);
    else
      callback.handleMessage(Message.obtain());
  }
}
