/*
 * Handler callback that turns off the cutoff event through the scheduled event manager with the
 * captured context. It ignores the message content and returns false.
 */
package app.inventory.internal.database.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;

public final class TurnOffCutOffHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message it) {
        ScheduledEventManager.turnOffCutOffEvent (this.context);

        return false;
    }

    public TurnOffCutOffHandler(Context context) {
        this.context = context;
    }

    private final Context context;
}
