/*
 * Shows one page of a location pager: a grid of the categories held by one child location of the
 * current inventory tree. Each fragment is created with its page position in its arguments. When
 * its view is built, that position picks the matching location child from the shared tree, and a
 * CategoryProductAdapter fills the grid. With no current inventory, the empty layout is returned
 * and the host activity is asked to show its inventory-replaced alert. Page titles come from the
 * same tree, so the order of its children decides both titles and grid contents.
 */
package com.bridabex.inventoryapp.category;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.PageItemFragment;
import com.bridabex.inventoryapp.category.adapter.CategoryProductAdapter;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;

public class CategoryFragment extends PageItemFragment {

    public GridView categoriesGrid;
    public LinearLayout parentView;

    /**
     * The position goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment; initializeComponents reads it back under the key position.
     */
    public static Fragment newInstance(int position) {
        Fragment fragmentItem = new CategoryFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        fragmentItem.setArguments(args);

        return fragmentItem;
    }

    /**
     * Builds the title for page as seen from the selected position. The selected page shows the
     * bare name and leaves a breadcrumb, later pages get a trailing arrow, and earlier ones a
     * leading arrow. For example, with position 2, page 3 gives "Name >" and page 1 gives "<
     * Name". page indexes the current tree's children, so it must be in range.
     */
    public static CharSequence getPageTitle(int position, int page) {

        LocationTreeItem childItem = (LocationTreeItem) PageItemFragment.currentInventoryTree().children().get(page);
        Location location = RealmService.getInstance().find("id", childItem.locationId, Location.class);
        if (position == page) {
            Diagnostics.leaveBreadcrumb("CATEGORIES for Location: %s", location.getName());
            return String.format("%s", location.getName());
        } else if(page > position) {
            return String.format("%s >", location.getName() );
        }
        return String.format("< %s", location.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent, so the container's layout parameters are not applied here.
        View v = inflater.inflate(R.layout.category_layout_cat, null);
        // The cast requires a MainActivity host, and the activity is only used in the no-inventory
        // branch.
        MainActivity activity = (MainActivity)getActivity();
        if (SIEntityManager.currentInventory() == null)
            activity.tryShowAlertInventoryReplaced();
        else
            initializeComponents(v);
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Binds the grid for this fragment's page. It does nothing while detached or without
     * arguments. The arguments must hold a valid child index, as newInstance writes it; the
     * default -1 is not one.
     */
    public void initializeComponents(View view){
        FragmentActivity activity = getActivity();
        if(activity == null || getArguments() == null) {
            return;
        }
        Bundle bundle = getArguments();
        int position = bundle.getInt("position", -1);
        InventoryTreeItem parentItem = PageItemFragment.currentInventoryTree();
        LocationTreeItem childItem = (LocationTreeItem) parentItem.children().get(position);

        categoriesGrid = view.findViewById(R.id.gridview);
        CategoryProductAdapter categoryProductAdapter;
        // Gets the activity's support fragment manager rather than this fragment's child manager,
        // so taps in the grid push screens at activity level.
        categoryProductAdapter = new CategoryProductAdapter(getActivity().getSupportFragmentManager(), getActivity(), childItem);
        categoriesGrid.setAdapter(categoryProductAdapter);
    }

    /**
     * Inflates the layout again so resources for the new configuration apply, swaps it in for
     * every child of the existing root, and rebinds the grid. getView must return a ViewGroup for
     * the cast.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        View resize = View.inflate(getActivity(), R.layout.category_layout_cat, null);
        ViewGroup viewGroup = (ViewGroup) getView();
        viewGroup.removeAllViews();
        viewGroup.addView(resize);
        initializeComponents(resize);
        super.onConfigurationChanged(newConfig);
    }

}
