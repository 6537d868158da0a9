/*
 * Creates per-DistCenter order settings when the screen opens, and lets the Next button turn them
 * into an order. onCreate finds the DistCenter from getDistCenterId(). If that DistCenter exists
 * and has a non-empty key, onCreate creates an OrderDCSettings object inside a RealmService
 * update, links it to the current store's OrderSettings, seeds it from the DistCenter and then
 * updates the store settings. The orderDCSettings field is the state the other methods share:
 * nextAction and orderDCSettingsIssue both read it and treat null as the case where onCreate
 * returned early. Next therefore only acts after onCreate has filled the field.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dcordersettings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;

import java.util.Objects;
import java.util.UUID;

import kotlin.UninitializedPropertyAccessException;

public final class NewDCOrderSettingsFragment extends ReviewDCOrderSettingsFragment {

    /**
     * Public, and set only inside onCreate's update block; it stays null when the DistCenter is
     * missing or has no key.
     */
    public OrderDCSettings orderDCSettings;

    // Behaves like a Kotlin lateinit property: throws until onCreate has created the settings.
    private OrderDCSettings getOrderDCSettings() {
        if (orderDCSettings == null) {
            throw new UninitializedPropertyAccessException("lateinit property orderDCSettings has not been initialized");
        }
        return orderDCSettings;
    }

    /**
     * This adds the selected DistCenter to the Order while also persisting the respective settings.
     */
    private void nextAction() {
        DistCenter distCenter = RealmService.getInstance()
                .find("id", Integer.valueOf(getDistCenterId()), DistCenter.class);

        // If the DistCenter id no longer resolves, or onCreate created no settings, Next does
        // nothing.
        if (distCenter != null && orderDCSettings != null) {
            RealmService.getInstance().update(realm -> {
                OrderSettings orderSettings = OrderManager.orderSettingsForStore(StoreManager.currentStore());
                // Objects.requireNonNull throws NullPointerException if the fragment has no
                // activity when Next is tapped.
                FragmentActivity activity = Objects.requireNonNull(getActivity());
                // getOrderDCSettings cannot throw here because the null check above already
                // passed.
                addOrderWithDistCenter(activity, distCenter, orderSettings, getOrderDCSettings());
            });
        }
    }

    @Override
    public void initActionBar(Context ctx, LinearLayout parentView) {
        super.initActionBar(ctx, parentView);
        // Calls the parent first, then places a Next button on the right whose click runs
        // nextAction.
        actionBar.setRightButton(getString(R.string.next), view -> nextAction());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DistCenter distCenter = RealmService.getInstance()
                .find("id", Integer.valueOf(getDistCenterId()), DistCenter.class);
        // TextUtils.isEmpty is true for a null or empty key. Either case, or a missing DistCenter,
        // skips both the settings creation and the store settings update, leaving orderDCSettings
        // null.
        if (distCenter == null || TextUtils.isEmpty(distCenter.getKey())) {
            return;
        }
        RealmService.getInstance().update(realm -> {
            OrderSettings orderSettings = OrderManager.orderSettingsForStore(StoreManager.currentStore());
            // Collapses a random UUID into an int through hashCode; that int is the id argument
            // given to createObject.
            int localOrderDcSettingsId = UUID.randomUUID().hashCode();

            orderDCSettings = (OrderDCSettings) RealmService.getInstance().createObject(OrderDCSettings.class,
                    localOrderDcSettingsId);
            // Links the new settings to the current store's OrderSettings and copies the
            // DistCenter's key and PO-number flag at creation time.
            getOrderDCSettings().setOrderSettings(orderSettings);
            getOrderDCSettings().setDistCenterKey(distCenter.getKey());
            getOrderDCSettings().setAllowEnteringPONumber(distCenter.getAllowEnteringPONumber());
        });

        // Reached only after the settings were created; it runs after the update block, on the
        // current store's settings.
        SettingsManager.updateStoreSettings(getContext(), StoreManager.currentStore().getStoreSettings(),
                "Order DC Settings created", new SettingsGroup(2), true, true, null);
    }

    @Override
    public OrderManager.OrderSettingsIssue orderDCSettingsIssue() {
        // If onCreate returned early there are no settings, so no order days either.
        if (orderDCSettings == null) {
            return OrderManager.OrderSettingsIssue.noOrderDeliveryDays;
        }
        // Looks up the DistCenter by id on every call and passes its same-day-delivery flag with
        // the settings to OrderManager, which decides the issue.
        DistCenter distCenter = RealmService.getInstance()
                .find("id", Integer.valueOf(getDistCenterId()), DistCenter.class);
        return OrderManager.orderSettingsIssueWithOrderDCSettings(getOrderDCSettings(),
                distCenter.isAllowSameDayDelivery());
    }
}
