/*
 * A shared stateless Handler.Callback that passes each message to
 * EllaRaAssistantResultFragment.skipMessage.
 */
package app.ellara;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultFragment;

public final class SetupResultHandler implements Handler.Callback {
    public static final SetupResultHandler INSTANCE = new SetupResultHandler();

    private SetupResultHandler() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        EllaRaAssistantResultFragment.skipMessage(message);
        // Returning false leaves the message for the Handler's own handleMessage.
        return false;
    }
}
