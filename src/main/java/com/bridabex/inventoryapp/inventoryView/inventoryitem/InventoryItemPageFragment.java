/*
 * Shows the products of one location, or of one category inside a location, as a grid of product
 * tiles, and lets users with store-settings rights reorder them by dragging. newInstance packs a
 * location index and a category index into the fragment arguments. onCreateView reads them, takes
 * the matching product list from the current inventory tree, sorts it and hands that same list to
 * ProductAdapter. A drag move reorders that list, rewrites the LocationItem positions in Realm and
 * commits the store settings. A tap resolves the product from the tree's current path and
 * navigates to it, while the static title methods build pager labels for the current and
 * neighbouring pages.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryitem;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperAdapter;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.ItemTouchHelperViewHolder;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.baseviews.PageItemFragment;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.UIColor;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.viewmodel.ProductTreeItem;
import com.bridabex.inventoryapp.widget.ProductImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InventoryItemPageFragment extends PageItemFragment implements OnStartDragListener {
    /**
     * Location whose products this page shows, picked in onCreateView from the "location" argument
     * as an index into the tree's children.
     */
    public LocationTreeItem locationTreeItem;

    public InventoryTreeItem inventoryTree;
    /**
     * The same list object the tree holds, as returned by fillProductTreeItems, so changes made
     * through the adapter are visible in the tree.
     */
    public List<ProductTreeItem> productTreeItems;
    public RecyclerView itemGrid;


    /**
     * Index of the category within locationTreeItem, read from the "position" argument; onItemMove
     * writes the reordered list back at this index.
     */
    public int categoryPosition;
    public ArrayList<Double> positions;

    /**
     * Set only when the current user can modify store settings at view creation; onStartDrag
     * depends on it.
     */
    public ItemTouchHelper mItemTouchHelper;

    /**
     * Sorts in place by position and returns the tree's own list, not a copy, so the adapter and
     * the tree share one list. The category list at position is used only when both the tree and
     * this location show categories; otherwise the location's own product list is used.
     */
    private List<ProductTreeItem> fillProductTreeItems(int position) {
        if (this.inventoryTree.viewCategoriesInLocations && this.locationTreeItem.categoriesInLocation) {
            List<ProductTreeItem> productTreeItems = this.locationTreeItem.categoryTreeItems.get(position).productTreeItems;
            Collections.sort(productTreeItems, (p1, p2) -> Double.compare(p1.position, p2.position));

            return productTreeItems;
        } else {
            List<ProductTreeItem> productTreeItems = this.locationTreeItem.productTreeItems;
            Collections.sort(productTreeItems, (p1, p2) -> Double.compare(p1.position, p2.position));

            return productTreeItems;
        }
    }

    /**
     * Returns null for a pos outside the tree's location list, which pageTitleWithLocation turns
     * into an empty title.
     */
    public static Location getOtherLocation(InventoryTreeItem inventoryTree, int pos) {
        List<LocationTreeItem> locations = inventoryTree.locationTreeItems;
        if (pos >= 0 && pos < locations.size()) {
            LocationTreeItem locationTreeItem = inventoryTree.locationTreeItems.get(pos);
            return RealmService.getInstance().find("id", locationTreeItem.locationId, Location.class);
        }
        return null;
    }

    /**
     * Categories appear in titles only when the tree shows categories in locations and the current
     * path's location also has its view-categories flag set.
     */
    public static CharSequence getPageTitle(Context context, int currentPage, int position) {
        InventoryTreeItem inventoryTree = PageItemFragment.currentInventoryTree();
        Location currentLocation = RealmService.getInstance().find("id", PageItemFragment.currentInventoryTree().currentPath.locationTreeItem.locationId, Location.class);
        boolean viewCategories = (inventoryTree.viewCategoriesInLocations && currentLocation.getViewCategories());

        return viewCategories ? pageTitleWithCategories(context, inventoryTree, currentPage, position) : pageTitleWithLocation(inventoryTree, currentPage, position);
    }

    /**
     * The current page shows the location name; a neighbour gets an arrow toward the side it lies
     * on. For example, with currentPage 2, position 3 gives "Name >" and position 1 gives "<
     * Name".
     */
    public static CharSequence pageTitleWithLocation(InventoryTreeItem inventoryTree, int currentPage, int position) {
        if (currentPage == position) {

            Location currentLocation = RealmService.getInstance().find("id", inventoryTree.currentPath.locationTreeItem.locationId, Location.class);

            Diagnostics.leaveBreadcrumb("%s", currentLocation.getName());

            String html = String.format("%s", currentLocation.getName());
            return Html.fromHtml(html);
        } else {
            Location otherLocation = getOtherLocation(inventoryTree, position);

            String title = "";
            if (position > currentPage) {
                title = otherLocation != null ? String.format("%s >", otherLocation.getName()) : title;
            } else {
                title = otherLocation != null ? String.format("< %s", otherLocation.getName()) : title;
            }

            return title;
        }
    }

    /**
     * The current page combines category and location names through a string resource and parses
     * the result as HTML; a neighbouring page shows only its category name with a directional
     * arrow.
     */
    public static CharSequence pageTitleWithCategories(Context context, InventoryTreeItem inventoryTree, int currentPage, int position) {
        if (currentPage == position) {
            Location currentLocation = RealmService.getInstance().find("id", inventoryTree.currentPath.locationTreeItem.locationId, Location.class);

            Category category = RealmService.getInstance().find("id", inventoryTree.currentPath.categoryTreeItem.categoryId, Category.class);

            Diagnostics.leaveBreadcrumb("PRODUCTS in Category: %s for Location: %s", category.getName(), currentLocation.getName());

            String html = String.format(context.getString(R.string._b_s_b_in_s), category.getName(), currentLocation.getName());
            return Html.fromHtml(html);
        } else {
            // Pager positions run flat across the categories of all locations, so the index is
            // mapped back to a location index and a category index; a result with fewer than two
            // entries gives an empty title.
            List<Integer> remappedLocation = InventoryItemPageMainFragment.getLocationCatByIndex(position);
            if (remappedLocation.size() < 2) {
                return "";
            }
            int locationIndex = remappedLocation.get(0);
            int categoryIndex = remappedLocation.get(1);

            LocationTreeItem locationTreeItem = (LocationTreeItem) inventoryTree.children().get(locationIndex);
            CategoryTreeItem categoryTreeItem = (CategoryTreeItem) locationTreeItem.children().get(categoryIndex);

            Category category = RealmService.getInstance().find("id", categoryTreeItem.categoryId, Category.class);

            String title = "";
            if (position > currentPage) {
                title = String.format("%s >", category.getName());
            } else {
                title = String.format("< %s", category.getName());
            }

            return title;
        }
    }

    /**
     * directlyInLocation tells the helper whether the product came from a location's own list
     * (true) or through a category (false), as productClicked chooses.
     */
    private void navigateToProduct(InventoryTreeItem inventoryTree, ProductTreeItem productTreeItem, boolean directlyInLocation) {
        Location location = RealmService.getInstance().find("id", productTreeItem.locationId, Location.class);
        Product product = RealmService.getInstance().find("id", productTreeItem.productId, Product.class);

        InventoryControllerHelper.navigationControllerNavigateToProduct(getActivity().getSupportFragmentManager(), inventoryTree, product, location, directlyInLocation);
    }

    /**
     * Does nothing without a current store; otherwise saves that store's settings under the given
     * reason text.
     */
    private void commitChangesWithReason(Context context, String reason) {
        Store store = StoreManager.currentStore();
        if (store == null) return;
        SettingsManager.updateStoreSettings(context, store.getStoreSettings(), reason,  new SettingsGroup(0), true, true, null);
    }

    /**
     * The replaced-inventory check runs only while the fragment is attached; when it is detached,
     * the lookup goes ahead.
     */
    private void productClicked(int productPosition) {
        if (this.isAdded()) {
            // Stop here if the current inventory has been replaced
            MainActivity mainActivity = (MainActivity)getActivity();

            if (SIEntityManager.currentInventory() == null) {
                if (mainActivity != null) {
                    mainActivity.tryShowAlertInventoryReplaced();
                }
                return;
            }
        }

        // The product is resolved from the tree's current path, not from this fragment's fields,
        // so productPosition must index the same list, in the same order, that the adapter shows.
        InventoryTreeItem inventoryTree = InventoryTreeItem.currentInventoryTree();

        if (inventoryTree.viewCategoriesInLocations && this.locationTreeItem.categoriesInLocation) {
            CategoryTreeItem categoryTreeItem = inventoryTree.currentPath.categoryTreeItem;
            ProductTreeItem productItem = (ProductTreeItem) categoryTreeItem.children().get(productPosition);
            navigateToProduct(inventoryTree, productItem, false);
        } else {
            LocationTreeItem locationTreeItem = inventoryTree.currentPath.locationTreeItem;
            ProductTreeItem productItem = locationTreeItem.productTreeItems.get(productPosition);
            navigateToProduct(inventoryTree, productItem, true);
        }
    }

    /**
     * Binds product tiles from a list shared with the tree and handles drag moves through
     * ItemTouchHelperAdapter; onItemDismiss is empty, so a dismiss changes no data.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> implements ItemTouchHelperAdapter {
        public List<ProductTreeItem> productTreeItems;
        public Context context;

        public ProductAdapter(Context context, List<ProductTreeItem> productTreeItems) {
            this.productTreeItems = productTreeItems;
            this.context = context;
        }

        public Object getItem(int position) {
            return this.productTreeItems.get(position);
        }

        public int getItemCount() {
            return this.productTreeItems.size();
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_layout, parent, false);

            return new ViewHolder(view);
        }

        /**
         * Each bind reads the product's LocationItem from Realm by id, so the label and the hidden
         * state come from stored data rather than from the tree item.
         */
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ProductTreeItem productTreeItem = (ProductTreeItem) this.getItem(position);

            LocationItem locationItem = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);

            holder.item = productTreeItem;
            String positionText;
            // A position with a fraction prints in full (2.5 stays 2.5), while a whole one prints
            // without decimals (3.0 becomes 3).
            if (locationItem.getPosition() % 1 != 0) {
                positionText = String.format("%s", locationItem.getPosition());
            } else {
                positionText = String.format("%.0f", locationItem.getPosition());
            }

            String productText;
            // With the user preference on, the label reads like "(3) Name"; otherwise it is just
            // the product name.
            if (UserDefaultsHelper.getInstance().isShowProductPosition()) {
                productText = String.format("(%s) %s", positionText, locationItem.getProduct().getName());
            } else {
                productText = locationItem.getProduct().getName();
            }

            holder.titleText.setText(productText);
            // updateCompleted decides whether the checkmark is shown on the tile.
            boolean productHasValues = productTreeItem.updateCompleted(context);
            holder.productImageView.setContentDescription(productText);

            holder.productImageView.updateWithLocationItem(context, locationItem, false);
            holder.productImageView.setCheckmarkVisibility(productHasValues);
            holder.productImageView.setBorderColor(Brand.shared().color.productImageBorder);

            // Hidden location items stay in the grid but are drawn dimmed, with light gray text.
            if (locationItem.isHidden()) {
                holder.productImageView.makeHidden(true);
                holder.titleText.setTextColor(UIColor.lightGrayColor(this.context));
            } else {
                holder.productImageView.makeHidden(false);
                holder.titleText.setTextColor(UIColor.blackColor(this.context));
            }
        }

        @Override
        public void onItemDismiss(int position) {
        }

        /**
         * Keeps the set of position values and only reassigns them: the old values are sorted and
         * handed out in the new list order. For example, A=1, B=2, C=3 with C dragged to index 0
         * gives the list C, A, B and then C=1, A=2, B=3. Every call writes to Realm and commits
         * the store settings.
         */
        @Override
        public boolean onItemMove(int srcPosition, int destPosition) {
            ProductTreeItem temp = productTreeItems.get(srcPosition);
            productTreeItems.remove(srcPosition);
            productTreeItems.add(destPosition, temp);
            notifyItemMoved(srcPosition, destPosition);

            List<Double> currentPositions = (List<Double>)CollectionUtils.map(this.productTreeItems, new CollectionUtils.MapBlock() {
                @Override
                public Object callback(Object object) {
                    ProductTreeItem ti = (ProductTreeItem)object;
                    return ti.position;
                }
            });
            // Ascending order lets index i of the reordered list receive the i-th smallest
            // existing value.
            Collections.sort(currentPositions);

            // Realm objects are changed inside the update transaction, and the tree items get the
            // same values so the in-memory order matches the stored one.
            RealmService.getInstance().update(realm -> {
                // Give the items, in their new order, the sorted positions
                for(int i = 0; i < productTreeItems.size(); i++) {
                    ProductTreeItem productTreeItem = productTreeItems.get(i);
                    LocationItem li = RealmService.getInstance().find("id", productTreeItem.locationItemId, LocationItem.class);
                    li.setPosition(currentPositions.get(i));

                    productTreeItem.position = currentPositions.get(i);
                }
            });

            // Commit the changes to the sorted list ...
            if (inventoryTree.viewCategoriesInLocations && locationTreeItem.categoriesInLocation) {
                // The reordered list is stored back at categoryPosition, so the tree itself holds
                // the new order and not only the adapter.
                CategoryTreeItem categoryTreeItem = locationTreeItem.categoryTreeItems.get(categoryPosition);
                categoryTreeItem.productTreeItems = productTreeItems;

                locationTreeItem.categoryTreeItems.set(categoryPosition, categoryTreeItem);
            } else {
                locationTreeItem.productTreeItems = productTreeItems;
            }

            // Commit the changes to the store
            commitChangesWithReason(getActivity(), "Product Location(s) Modified!");

            return true;
        }


        /**
         * Taps on both the title and the image go to productClicked; onItemSelected and
         * onItemClear tint the row while it is being dragged.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
            public TextView titleText;
            public ProductImageView productImageView;
            public ProductTreeItem item;

            public View.OnClickListener productClickListener = new View.OnClickListener() {
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps are dropped when the holder has no adapter position, as can happen
                    // while the adapter is changing.
                    if (position != RecyclerView.NO_POSITION) {
                        productClicked(position);
                    }
                }
            };

            public ViewHolder(View v) {
                super(v);

                titleText = v.findViewById(R.id.textViewCategoryId);

                this.productImageView = v.findViewById(com.bridabex.GoVentory.R.id.productImageView);
                this.titleText.setOnClickListener(this.productClickListener);
                this.productImageView.setOnClickListener(this.productClickListener);
            }

            public ProductImageView getProductImageView() {
                return productImageView;
            }

            @Override
            public void onItemSelected() {
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }



    /**
     * Turns a pager index into "location" and "position" arguments. When categories are shown and
     * categoryIsSingular is false, the flat index is mapped to its location and category indices;
     * otherwise the index is the location and the category is 0. For example, index 4 without
     * categories gives location 4 and position 0.
     */
    public static Fragment newInstance(int categoryPosition, boolean categoryIsSingular) {
        InventoryItemPageFragment fragment = new InventoryItemPageFragment();
        Bundle bundle = new Bundle();

        InventoryTreeItem inventoryTree = PageItemFragment.currentInventoryTree();

        if (inventoryTree.viewCategoriesInLocations && !categoryIsSingular) {
            List<Integer> locationCategory = InventoryItemPageMainFragment.getLocationCatByIndex(categoryPosition);
            int mappedCategoryIndex = locationCategory.get(1);
            int mappedLocationIndex = locationCategory.get(0);

            bundle.putInt("position", mappedCategoryIndex);
            bundle.putInt("location", mappedLocationIndex);
        } else {
            bundle.putInt("position", 0);
            bundle.putInt("location", categoryPosition);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds the grid layout for the new orientation, with landscape using its own column-count
     * resource. A fresh adapter over the existing productTreeItems is set only while an inventory
     * is current.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        int columns = this.getResources().getInteger(R.integer.products_column_count);

        int newOrientation = this.getResources().getConfiguration().orientation;
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = this.getResources().getInteger(R.integer.products_column_count_land);
        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(this.getActivity(), columns);

        if (this.itemGrid != null) {
            this.itemGrid.setLayoutManager(mLayoutManager);
        }
        if(SIEntityManager.currentInventory() != null && this.itemGrid != null) {
            ProductAdapter productAdapter = new ProductAdapter(this.getActivity(), productTreeItems);
            itemGrid.setAdapter(productAdapter);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Without a current inventory, it shows the replaced-inventory alert and returns itemGrid
     * without building it. Otherwise it reads the arguments written by newInstance, loads and
     * sorts the product list, builds the grid, and adds drag reordering only for users who may
     * modify store settings.
     */
    @Override
    public View onCreateView(LayoutInflater bundle, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(bundle, container, savedInstanceState);

        MainActivity mainActivity = (MainActivity)getActivity();

        if (SIEntityManager.currentInventory() == null) {
            mainActivity.tryShowAlertInventoryReplaced();
        }
        else {
            this.categoryPosition = this.getArguments().getInt("position", -1);
            int locationPosition = this.getArguments().getInt("location", -1);

            this.positions = new ArrayList<>();
            this.inventoryTree = PageItemFragment.currentInventoryTree();

            this.locationTreeItem = (LocationTreeItem) this.inventoryTree.children().get(locationPosition);
            this.productTreeItems = this.fillProductTreeItems(categoryPosition);

            // The grid is created in code and returned as the fragment's whole view.
            this.itemGrid = new RecyclerView(container.getContext());
            this.itemGrid.setHasFixedSize(true);

            // Make the positions strictly increasing
            for (int i = 0; i < productTreeItems.size() - 1; i++) {
                ProductTreeItem pti1 = productTreeItems.get(i);
                ProductTreeItem pti2 = productTreeItems.get(i + 1);

                // The list is already sorted, so ties are the usual trigger, but a bump can
                // overtake the next value, which the less-than check also catches: 1, 1, 1.0005
                // becomes 1, 1.001, 1.002. Distinct values matter because onItemMove only
                // redistributes existing values, and only the in-memory tree items change here.
                if (pti1.position == pti2.position || pti2.position < pti1.position) {
                    pti2.position = pti1.position + 0.001;
                }
            }
            ProductAdapter productAdapter = new ProductAdapter(this.getActivity(), productTreeItems);
            this.itemGrid.setAdapter(productAdapter);

            int columns = this.getResources().getInteger(R.integer.products_column_count);
            int newOrientation = this.getResources().getConfiguration().orientation;
            if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = this.getResources().getInteger(R.integer.products_column_count_land);
            }

            GridLayoutManager mLayoutManager = new GridLayoutManager(this.getActivity(), columns);


            this.itemGrid.setLayoutManager(mLayoutManager);

            itemGrid.setItemAnimator(new DefaultItemAnimator());

            User current = User.Companion.getCurrent();
            if (current.getCanModifyStoreSettings()) {
                // The callback's message handler makes this fragment's tree the current inventory
                // tree again and returns false.
                ReorderGridTouchHelperCallback callback = new ReorderGridTouchHelperCallback(productAdapter, (Message message) -> {
                    InventoryTreeItem.setCurrentInventoryTree(inventoryTree);
                    return false;
                });
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(itemGrid);
            }
        }

		return itemGrid;
	}

    /**
     * Relies on mItemTouchHelper, which exists only if the user could modify store settings when
     * the view was created.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
