/*
 * Header row with one button that asks the host, through ButtonsCallback, to accept all invoice
 * quantities. The constructor reads the inventory's store settings once through RealmService and
 * keeps the answer in allowAcceptAllInvoiceQuantities. bind only applies that fixed flag: it
 * either greys the button out or wires a throttled click to the callback. Clicks on the row itself
 * go through HeaderViewHolder, which forwards them to the parent holder only for group rows.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonsViewHolder extends HeaderViewHolder {

    public final Button acceptAllInvoiceQuantitiesButton;
    public final ButtonsCallback callback;
    /**
     * Set once in the constructor and read by every bind; it stays false when no inventory matches
     * the id.
     */
    public boolean allowAcceptAllInvoiceQuantities;

    public ButtonsViewHolder(View view, int inventoryId, ButtonsCallback callback, ProductPriceInvoiceQuantityCallback productPriceInvoiceQuantityCallback) {
        super(view,productPriceInvoiceQuantityCallback);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(productPriceInvoiceQuantityCallback, "productPriceInvoiceQuantityCallback");

        this.callback = callback;
        View findViewById = view.findViewById(R.id.acceptAllInvoiceQuantities);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.acceptAllInvoiceQuantities)");
        this.acceptAllInvoiceQuantitiesButton = (Button)findViewById;

        // The lookup runs once per holder at construction, so a settings change takes effect only
        // for holders created afterwards.
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        if(inventory != null) {
            Store store = inventory.getStore();
            Intrinsics.checkNotNullExpressionValue(store, "inventory.store");
            StoreSettings settings = store.getStoreSettings();
            boolean enabled = true;
            // When the store has no settings the button stays enabled. When settings exist but
            // their flag is null, the not-null check fails and the constructor throws.
            if (settings != null) {
                Boolean acceptAllInvoiceQuantities = settings.isAcceptAllInvoiceQuantities();
                Intrinsics.checkNotNull(acceptAllInvoiceQuantities);
                enabled = acceptAllInvoiceQuantities;
            }
            this.allowAcceptAllInvoiceQuantities = enabled;
        }
    }

    @Override
    public void bind(InventoryListSection section) {
        Intrinsics.checkNotNullParameter(section, "section");

        Context context = this.acceptAllInvoiceQuantitiesButton.getContext();
        // A disabled row gets grey text and returns before any listener is set, so tapping it does
        // nothing.
        this.acceptAllInvoiceQuantitiesButton.setEnabled(allowAcceptAllInvoiceQuantities);
        if(!allowAcceptAllInvoiceQuantities) {
            this.acceptAllInvoiceQuantitiesButton.setTextColor(ContextCompat.getColor(context, R.color.grey_9));
            return;
        }

        // Runs on every bind while enabled. setOnClickListener replaces the previous listener, so
        // repeated binds never stack handlers, and ThrottleClickListener delivers clicks through
        // onClickWithThrottle.
        acceptAllInvoiceQuantitiesButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                SubwayLog.i("acceptAllInvoiceQuantities clicked.");
                callback.autoFillInventoryAction();
            }
        });
    }

}
