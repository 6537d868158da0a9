/*
 * Retrofit callback for an IsNgs request about a product. Either outcome first hides the shared
 * progress dialog. A failure or an empty body sends the user to the fragment's default activity.
 * Otherwise the extras are filled with product, inventory and NGS details, and the fragment's
 * intent is launched 1.5 s later through DelayedLaunchRunnable.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.IsNgsResponse;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.ZYLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IsNgsResponseCallback implements Callback<IsNgsResponse> {

    public final InventoryListFragment fragment;
    public final Product product;
    public final Inventory inventory;
    public final String[] productNumberParts;
    /**
     * The intent that is launched in every outcome, either through startDefaultActivity or through
     * DelayedLaunchRunnable.
     */
    public final Intent intent;

    public IsNgsResponseCallback(InventoryListFragment fragment,
                                 Product product, Inventory inventory, String[] productNumberParts, Intent intent) {
        this.fragment = fragment;
        this.product = product;
        this.inventory = inventory;
        this.productNumberParts = productNumberParts;
        this.intent = intent;
    }

    @Override
    public void onFailure(Call<IsNgsResponse> call, Throwable t) {
        ProgressDialogManager.getInstance().hide();

        // t may be null here, so its message is logged only when present.
        if (t != null) {
            ZYLog.log("IsNgs request failed " + t.getMessage());
        }
        fragment.startDefaultActivity(intent, product, inventory);
    }

    @Override
    public void onResponse(Call<IsNgsResponse> call, Response<IsNgsResponse> response) {
        ProgressDialogManager.getInstance().hide();

        Bundle extras = new Bundle();
        // PRODUCT_NAME is left out, not stored as null, when the product has no name.
        if (product.getName() != null) {
            extras.putString("PRODUCT_NAME", product.getName());
        }

        extras.putString("INVENTORY_KEY", inventory.getKey());
        extras.putString("PRODUCT_SPC", fragment.spc);
        extras.putBoolean("INVOICE_ORIGIN", true);
        extras.putBoolean("FROM_DELIVERY", true);

        // Retrofit gives a null body for unsuccessful responses; those fall back to the default
        // activity.
        IsNgsResponse body = response.body();
        if (body == null) {
            fragment.startDefaultActivity(intent, product, inventory);
            return;
        }
        boolean isNgs = body.isNgs();

        if (isNgs) {
            extras.putBoolean("IS_NGS", isNgs);
            // Takes the last part of the split product number. Example: parts A and 123 give 123.
            // An empty array would throw ArrayIndexOutOfBoundsException.
            extras.putString("PRODUCT_NUMBER", productNumberParts[productNumberParts.length - 1]);
        } else {
            extras.putBoolean("IS_NGS", isNgs);
            // Not an NGS product: a dialog is shown, but the activity below still launches, with
            // IS_NGS false.
            fragment.showQnetDialog(fragment.getString(R.string.cant_find_product_spc));
        }

        // Handler() binds to the calling thread's Looper, so the launch runs on the thread that
        // received the response, 1500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedLaunchRunnable(this, extras), 1500L);
    }
}
