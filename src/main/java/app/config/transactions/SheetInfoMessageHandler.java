/*
 * Handler callback that forwards every message it receives to SIConfigLoader.failLoadingConfig. It
 * passes the message together with the completion handler and SheetInfo fixed at construction. It
 * then returns false, so the Handler's own handleMessage also runs after the forwarding.
 */
package app.config.transactions;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.loadconfiguration.SIConfigLoader;
import com.bridabex.inventoryapp.loadconfiguration.SheetInfo;
import com.bridabex.inventoryapp.services.RestServiceClient;

public final class SheetInfoMessageHandler implements Handler.Callback {
    private final RestServiceClient.CompletionHandlerDynamicParams callback;

    private final SheetInfo sheetInfo;

    public SheetInfoMessageHandler(RestServiceClient.CompletionHandlerDynamicParams completionHandlerDynamicParams, SheetInfo sheetInfo) {
        this.callback = completionHandlerDynamicParams;
        this.sheetInfo = sheetInfo;
    }

    @Override
    public final boolean handleMessage(Message message) {
        SIConfigLoader.failLoadingConfig(this.callback, this.sheetInfo, message);
        return false;
    }
}
