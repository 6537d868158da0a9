/*
 * Realm transaction body that syncs a store's cutoff scheduled events with a supplied list. It
 * delegates to the scheduled event manager, so the manager's realm writes happen inside the
 * transaction the realm service opens.
 */
package app.inventory.internal.database.manager;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.List;

import io.realm.Realm;

public final class SyncCutoffEventsTransaction implements RealmService.OnTransaction {
    @Override
    public final void onTransactionBody(Realm realm) {
        ScheduledEventManager.syncCutoffScheduledEventsWithStore(this.context, this.store, this.scheduledEvents);
    }

    public SyncCutoffEventsTransaction(Context context, Store store, List scheduledEvents) {
        this.context = context;
        this.store = store;
        this.scheduledEvents = scheduledEvents;
    }

    private final Context context;
    private final Store store;
    /**
     * This is a raw List, so its element type is not checked here; it is passed to the manager as
     * given.
     */
    private final List scheduledEvents;
}
