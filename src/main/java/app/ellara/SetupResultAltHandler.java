/*
 * A shared stateless Handler.Callback that passes each message to
 * EllaRaAssistantResultFragment.acknowledgeMessage.
 */
package app.ellara;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultFragment;

public final class SetupResultAltHandler implements Handler.Callback {
    public static final SetupResultAltHandler INSTANCE = new SetupResultAltHandler();

    private SetupResultAltHandler() {
    }

    @Override
    public final boolean handleMessage(Message message) {
        EllaRaAssistantResultFragment.acknowledgeMessage(message);
        // Returning false lets the Handler's own handleMessage still run.
        return false;
    }
}
