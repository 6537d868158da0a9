/*
 * Handler callback that passes each received message to the scheduled event manager's
 * calendar-opening step, together with the main activity and context captured at construction.
 */
package app.inventory.internal.database.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.main.MainActivity;

public final class MainActivityMessageHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message it) {
        ScheduledEventManager.openCalendarApp(this.activity, this.context, it);
        // Returning false lets a Handler that uses this callback go on to its own handleMessage.
        return false;
    }

    public MainActivityMessageHandler(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private final MainActivity activity;
    private final Context context;
}
