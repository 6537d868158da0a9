/*
 * A Handler.Callback that runs the captured completion handler through
 * StartScreenFragment.invokeCompletionHandler with each message. It returns false, so the
 * Handler's own handleMessage still runs.
 */
package app.startscreen;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;
import com.bridabex.inventoryapp.services.RestServiceClient;

public final class StartScreenLoadHandler implements Handler.Callback {
    private final RestServiceClient.CompletionHandler completion;

    public StartScreenLoadHandler(RestServiceClient.CompletionHandler completionHandler) {
        this.completion = completionHandler;
    }

    @Override
    public final boolean handleMessage(Message message) {
        StartScreenFragment.invokeCompletionHandler(this.completion, message);
        return false;
    }
}
