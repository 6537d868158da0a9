/*
 * Hosts FilterFragment, where an inventory filter is edited. Callers set the static inventoryId,
 * filter and delegate before starting the activity; the fragment reads them in onCreate and
 * reports the result through the delegate.
 */
package com.bridabex.inventoryapp.location;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;

public class FilterActivity extends BaseFragmentActivity {

    public static int inventoryId;

    public static InventoryFilter filter;

    public static FilterActivityDelegate inventoryFilterViewControllerDelegate;

    /**
     * Receives the activity the fragment is attached to, and either the chosen filter or null when
     * the user cancels.
     */
    abstract public static class FilterActivityDelegate {
        public abstract void inventoryFilterViewControllerDoneSelectedWithFilter(FragmentActivity sender, InventoryFilter filter);
    }

    public FilterActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        this.setContentView(R.layout.filter_activity);
        // On recreation the fragment manager restores the retained fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.bridabex.GoVentory.R.id.container, FilterFragment.newInstance(), (String) null);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super .onResume();
        Diagnostics.leaveBreadcrumb("FilterActivity.onResume");
    }
}
