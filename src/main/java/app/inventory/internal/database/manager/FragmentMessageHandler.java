/*
 * Handler callback that forwards each message to the scheduled event manager's request for
 * calendar permissions for cutoffs. It passes along the fragment, store and completion parameters
 * captured at construction.
 */
package app.inventory.internal.database.manager;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;

public final class FragmentMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message it) {
        ScheduledEventManager.requestCalendarPermissionsForCutoff(this.fragment, this.store, this.dynamicParams, it);
        // When this is used as a Handler's callback, returning false means the Handler's own
        // handleMessage still runs after this one.
        return false;
    }

    public FragmentMessageHandler(Fragment fragment, Store store, RestServiceClient.CompletionHandlerDynamicParams dynamicParams) {
        this.fragment = fragment;
        this.store = store;
        this.dynamicParams = dynamicParams;
    }

    private final Fragment fragment;
    private final Store store;
    private final RestServiceClient.CompletionHandlerDynamicParams dynamicParams;
}
