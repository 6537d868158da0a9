/*
 * Handler callback that, on any message, finishes the activity reached through the
 * FinishCallback's this$0 field, then returns false so the Handler's own handleMessage still runs.
 */
package app.main.handlers;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.main.CorruptDatabaseActivity;

public final class CorruptDatabaseFinishHandler implements Handler.Callback {
    public final CorruptDatabaseActivity.FinishCallback owner;

    public CorruptDatabaseFinishHandler(CorruptDatabaseActivity.FinishCallback finishCallback) {
        this.owner = finishCallback;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        this.owner.this$0.finish();
        return false;
    }
}
