/*
 * A Handler.Callback that ends a configuration update by passing the captured completion
 * parameters and the message to Utilities.finishConfigurationUpdate.
 */
package app.messages;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.Utilities;

public final class ServiceResultHandler implements Handler.Callback {
    /**
     * The parameters, set once at construction and reused for every message.
     */
    private final RestServiceClient.CompletionHandlerDynamicParams params;

    public ServiceResultHandler(RestServiceClient.CompletionHandlerDynamicParams params) {
        this.params = params;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Utilities.finishConfigurationUpdate(this.params, message);
        return false;
    }
}
