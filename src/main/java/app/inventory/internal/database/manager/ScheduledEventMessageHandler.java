/*
 * Handler callback that asks the scheduled event manager to disable a store's cutoff events after
 * a permission denial. It passes the store, the completion parameters captured at construction and
 * the received message itself.
 */
package app.inventory.internal.database.manager;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;

public final class ScheduledEventMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message it) {
        ScheduledEventManager.disableCutoffEventsOnPermissionDenied(this.store, this.dynamicParams, it);
        // Returning false leaves a Handler that uses this callback free to run its own
        // handleMessage too.
        return false;
    }

    public ScheduledEventMessageHandler(Store store, RestServiceClient.CompletionHandlerDynamicParams dynamicParams) {
        this.store = store;
        this.dynamicParams = dynamicParams;
    }

    private final Store store;
    private final RestServiceClient.CompletionHandlerDynamicParams dynamicParams;
}
