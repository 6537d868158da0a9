/*
 * A Realm transaction that turns off scheduled cutoff events for the current store. It first syncs
 * the store's cutoff scheduled events with an empty event list, using the fragment's activity. It
 * then clears the store's schedule-cutoff flag. This order means the sync runs before the flag is
 * written inside the same transaction body.
 */
package app.order.settings;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.orderviews.ordersettings.GeneralWithDCOrderSettingsFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import io.realm.Realm;

public final class ScheduleCutoffTransaction implements RealmService.OnTransaction {
    public final GeneralWithDCOrderSettingsFragment.CutoffEventsReset cutoffEventsReset;

    public ScheduleCutoffTransaction(GeneralWithDCOrderSettingsFragment.CutoffEventsReset cutoffEventsReset) {
        this.cutoffEventsReset = cutoffEventsReset;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        Store currentStore = StoreManager.currentStore();
        ScheduledEventManager.syncCutoffScheduledEventsWithStore(this.cutoffEventsReset.getFragment().getActivity(), currentStore, new ArrayList());
        // A null current store throws here, so the flag write below runs only on a real store; by
        // this point the sync call has already received that store.
        Intrinsics.checkNotNullExpressionValue(currentStore, "store");
        currentStore.setScheduleCutoffEvents(false);
    }
}
