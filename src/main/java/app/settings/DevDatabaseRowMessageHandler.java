/*
 * Keeps the Row given at construction and passes it, with each message, to
 * DevDatabaseFragment.resetCorruptDatabaseSwitch. It returns false so the Handler's own handling
 * also runs.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DevDatabaseFragment;
import com.bridabex.inventoryapp.widget.Row;

public final class DevDatabaseRowMessageHandler implements Handler.Callback {
    private final Row row;

    public DevDatabaseRowMessageHandler(Row row) {
        this.row = row;
    }

    @Override
    public final boolean handleMessage(Message it) {
        DevDatabaseFragment.resetCorruptDatabaseSwitch(this.row, it);
        return false;
    }
}
