/*
 * Hosts a single WithdrawalItemFragment in the main_frame container. It passes along the
 * withdrawal id and item key from the launching intent, and routes activity results back to that
 * fragment.
 */
package com.bridabex.inventoryapp.withdrawalviews.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.FragmentUtilities;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalItemActivity extends BaseFragmentActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Results are delivered only if a WithdrawalItemFragment is in the navigation stack;
        // otherwise they are dropped silently.
        WithdrawalItemFragment withdrawalItemFragment = (WithdrawalItemFragment) FragmentUtilities.findFragmentInNavigationStackOfClass(supportFragmentManager, WithdrawalItemFragment.class);
        if (withdrawalItemFragment != null) {
            // A barcode-scan result reaches the fragment only on RESULT_OK, so a cancelled scan
            // does nothing. On success the intent must be non-null, or checkNotNull throws.
            if (requestCode == Constants.WithdrawalBarcodeRequestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    Intrinsics.checkNotNull(intent);
                    withdrawalItemFragment.scannedBarcodeWithIntent(intent);
                }
            } else {
                // Every other request code is forwarded whatever its result code, and the intent
                // may be null.
                withdrawalItemFragment.handleResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.withdrawal_item_main_layout);
        // A saved state bundle means the fragment manager is restoring the earlier fragment.
        // Adding a new one only on first creation prevents stacking a duplicate after a rotation.
        if (bundle == null) {
            WithdrawalItemFragment newFragment = new WithdrawalItemFragment();
            Bundle arguments = new Bundle();
            Intent intent = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String withdrawalItemKey = extras.getString("withdrawalItemKey", null);
                // Missing keys yield a null item key and a withdrawal id of 0. Without any extras,
                // the fragment gets an empty arguments bundle.
                int withdrawalId = extras.getInt("withdrawalId");
                arguments.putInt("withdrawalId", withdrawalId);
                arguments.putString("withdrawalItemKey", withdrawalItemKey);
            }
            newFragment.setArguments(arguments);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
            beginTransaction.replace(R.id.main_frame, newFragment, null);
            // Allowing state loss lets the commit proceed even after state has been saved, at the
            // risk of losing the transaction if the activity is then destroyed.
            beginTransaction.commitAllowingStateLoss();
        }
    }
}
