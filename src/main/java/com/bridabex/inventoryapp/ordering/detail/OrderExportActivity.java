/*
 * Describes an export-order entry. Its start method opens an export fragment for the given order
 * id and sorting mode. The fragment replaces the main frame, and the change is added to the back
 * stack. The title is a localized string, the prepare hook does nothing, and the can-perform check
 * returns false for any input.
 */
package com.bridabex.inventoryapp.ordering.detail;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.orderviews.OrderExportFragment;
import com.bridabex.inventoryapp.reportview.SIActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OrderExportActivity extends SIActivity {
    public final int orderId;
    public final ItemSorting sorting;

    @Override
    public String activityTitle() {
        return ContextExtensionsKt.resolveString(R.string.export_order);
    }

    @Override
    public void prepareWithActivityItems(String[] vendorNames) {
    }

    @Override
    public boolean canPerformWithActivityItems(String[] vendorNames) {
        return false;
    }

    @Override
    public void start(FragmentActivity activity) {
        FragmentManager supportFragmentManager;
        FragmentTransaction fragmentTransaction = null;

        Fragment exportFragment = (Fragment) (new OrderExportFragment());
        // Arguments carry the order id under orderId and the sorting mode's integer value under
        // sortingMode. Renaming a key changes what the fragment receives.
        Bundle args = new Bundle();
        args.putInt("orderId", this.orderId);
        args.putInt("sortingMode", this.sorting.value);
        exportFragment.setArguments(args);

        // A null activity or fragment manager leaves the transaction null. Each later step then
        // skips itself, so start does nothing.
        if (activity != null) {
            supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                fragmentTransaction = supportFragmentManager.beginTransaction();
            }
        }
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.main_frame, exportFragment);
        }
        if (fragmentTransaction != null) {
            fragmentTransaction.addToBackStack(null);
        }
        if (fragmentTransaction != null) {
            // Commits even after state has been saved: the change may be lost on restore, but the
            // commit does not throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    public OrderExportActivity(int orderId, ItemSorting sorting) {
        Intrinsics.checkNotNullParameter(sorting, "sorting");
        this.orderId = orderId;
        this.sorting = sorting;
    }
}
