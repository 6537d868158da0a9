/*
 * A Realm transaction body that marks the captured order analytics record as having gained its
 * discount after the message was shown.
 */
package app.order;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderAnalyticsInformation;

import io.realm.Realm;

public final class DiscountFlagTransaction implements RealmService.OnTransaction {
    private final OrderAnalyticsInformation orderAnalyticsInformation;

    public DiscountFlagTransaction(OrderAnalyticsInformation orderAnalyticsInformation) {
        this.orderAnalyticsInformation = orderAnalyticsInformation;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        // The Realm passed in is not used; the flag is set directly on the record captured at
        // construction.
        this.orderAnalyticsInformation.setDiscountAcquiredAfterMessageShown(true);
    }
}
