/*
 * Receives broadcasts that carry a picked country and passes that country to the listener given at
 * construction. Only intents whose action is "CountryPicked" are handled. Any other action, or a
 * null intent, is ignored.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OrderBudgetApproverCountryPickerReceiver extends BroadcastReceiver {
    public final Function1<OrderBudgetApproverCountry, Unit> listener;

    public void onReceive(Context context, Intent intent) {
        // areEqual compares the actions without throwing when the intent or its action is null.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null,"CountryPicked")) {
            OrderBudgetApproverCountry country = (OrderBudgetApproverCountry) intent.getParcelableExtra("country");
            // A broadcast with no "country" extra is dropped, and the listener is not called.
            if (country == null) {
                return;
            }

            Intrinsics.checkNotNullExpressionValue(country, "intent.getParcelableExtr\u2026ntry>(\"country\") ?:return");
            this.listener.invoke(country);
        }

    }

    public OrderBudgetApproverCountryPickerReceiver(Function1<? super OrderBudgetApproverCountry, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = (Function1) listener;
    }
}
