/*
 * Main-page fragment that shows the current inventory's top-level locations as a grid of tiles.
 * onCreateView reads templateId and isOld from the arguments, shows a one-time toast stating
 * whether the inventory filter is on, inflates the layout, prepares the ticker and builds the
 * action bar. onViewCreated then fills the grid through reloadData, which wraps each child of the
 * current inventory tree in a LocationBean carrying its index. The two values are saved in
 * onSaveInstanceState and read back in onActivityCreated. On a configuration change the root
 * view's content is replaced by a newly inflated layout before the reload, ticker and action bar
 * steps run again.
 */
package com.bridabex.inventoryapp.location;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.PageItemMainFragment;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.location.adapter.LocationAdapter;
import com.bridabex.inventoryapp.location.bean.LocationBean;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;

import java.util.ArrayList;

import me.drakeet.support.toast.ToastCompat;

public class LocationFragment extends PageItemMainFragment {

    /**
     * Application context taken in onCreateView; it stays null until that method has run, and
     * reloadData and prepareTicker receive it.
     */
    public Context context;

    public View locationsLayout;
    public LinearLayout parentView;

    /**
     * Set to -1 when the arguments lack a "templateId" key.
     */
    public int templateId;
    public boolean isOldInventory;
    /**
     * Guards the filter toast so it appears at most once per fragment instance; it is only set
     * after the toast was actually shown.
     */
    public Boolean filterShown = false;
    @Override
    public void initActionBar(Context context, LinearLayout actionBarView) {
        super.initActionBar(context, actionBarView);

        // The throttled listener drops rapid repeat taps; the cast assumes the hosting activity is
        // a MainActivity.
        actionBar.showMenuButton(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View view) {
                ((MainActivity) getActivity()).showLocationMenu(view);
            }
        });

        // The first callback switches to the inventory list fragment and the second reopens the
        // locations screen; both return false.
        actionBar.setRightToggleButton(R.drawable.toggle_locations_price_summary_screen, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MainActivity.displayInventoryListFragment(getActivity(), false);
                return false;
            }
        },  new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MainActivity.openLocations(getActivity());
                return false;
            }
        });

        actionBar.setRightImageButton(R.drawable.scan_icon, view -> onToolbarScanPressed(view,false));

        // The badge count is refreshed after every button is in place, so each rebuild of the
        // action bar shows a current count.
        updateBadgeCount();
    }

    public boolean isOldInventory() {
        return isOldInventory;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so restored values overwrite the ones just
        // read from the arguments.
        if (savedInstanceState != null) {
            templateId = savedInstanceState.getInt("templateId");
            isOldInventory = savedInstanceState.getBoolean("isOld");
        }

        super.onActivityCreated(savedInstanceState);
    }

    public int getTemplateId(){
        return templateId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onActivityCreated.
        outState.putInt("templateId",templateId);
        outState.putBoolean("isOld", isOldInventory);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The layout is inflated without a parent and then attached to the fragment's existing
        // root view.
        View view = View.inflate(getActivity(), R.layout.locations_layout, null);

        ViewGroup rootview = (ViewGroup) getView();
        // The root from getView is cast to a ViewGroup and emptied before the new layout is added,
        // so the old views are not kept alongside it.
        rootview.removeAllViews();
        rootview.addView(view);
        reloadData(context);

        this.prepareTicker(context, locationsLayout);
        parentView = (LinearLayout) view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context,parentView);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity().getApplicationContext();

        Bundle args = this.getArguments();
        if (args != null) {
            // Defaults apply per key: a missing "templateId" gives -1 and a missing "isOld" gives
            // false; without any arguments the fields keep their previous values.
            templateId = args.getInt("templateId", -1);
            isOldInventory = args.getBoolean("isOld",false);
        }

        if(!filterShown) {
            Activity activity = getActivity();
            // The toast is only attempted while the activity is alive; otherwise filterShown stays
            // false and the next onCreateView tries again.
            if (activity != null && !activity.isFinishing()) {
                createToastForFilter();
                filterShown = true;
            }

        }
        locationsLayout = inflater.inflate(R.layout.locations_layout, container, false);
        this.prepareTicker(context, locationsLayout);
        parentView = (LinearLayout) locationsLayout.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context,parentView);
        return locationsLayout;
    }
    public void createToastForFilter() {
        String filterText;
        // Only the All and WISR orderings produce a message; for any other ordering the method
        // returns without showing a toast.
        if (InventoryFilter.sharedInstance.ordering == InventoryFilter.InventoryFilterOrdering.All)
        {
            filterText = ContextExtensionsKt.resolveString(R.string.filter_is_off);
        }
        else if (InventoryFilter.sharedInstance.ordering == InventoryFilter.InventoryFilterOrdering.WISR)
        {
            filterText = ContextExtensionsKt.resolveString(R.string.filter_is_on);
        }
        else return;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(com.google.firebase.R.id.text);
        text.setText(filterText);

        // The toast text is empty because the message is shown through the custom view set just
        // below; the toast is centred on screen.
        ToastCompat toast = ToastCompat.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The grid can only be filled once the view exists, so the data load waits for this
        // callback rather than running inside onCreateView.
        reloadData(context);
    }

    public void reloadData(Context context) {
        // Does nothing until onCreateView has inflated the layout.
        if (locationsLayout != null) {

            InventoryTreeItem rootTreeItem = InventoryTreeItem.currentInventoryTree();
            ArrayList<LocationBean> locationNodes = new ArrayList<>();

            // Each root child is cast to LocationTreeItem; its index i goes into the bean so the
            // tile can later find the same child in the tree again.
            for (int i = 0; i < rootTreeItem.children().size(); i++) {
                LocationTreeItem obj = (LocationTreeItem) rootTreeItem.children().get(i);

                LocationBean locations = new LocationBean(obj, i);
                locationNodes.add(locations);
            }

            GridView locationGridView = locationsLayout.findViewById(R.id.locationGridView);
            // A new adapter replaces the old one on every reload, so the tiles always reflect the
            // tree as it is at that moment.
            LocationAdapter adapter = new LocationAdapter(getFragmentManager(), getActivity(), R.layout.location_item, locationNodes);
            locationGridView.setAdapter(adapter);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Diagnostics.leaveBreadcrumb("LOCATIONS, %s", "onResume");
        // The ticker is prepared again on every resume, not only at view creation.
        prepareTicker(context, locationsLayout);
    }

}
