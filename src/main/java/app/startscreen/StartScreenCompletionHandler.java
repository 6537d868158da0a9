package app.startscreen;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;
import com.bridabex.inventoryapp.services.RestServiceClient;

public final class StartScreenCompletionHandler implements Handler.Callback {
    private final RestServiceClient.CompletionHandler completion;

    public StartScreenCompletionHandler(RestServiceClient.CompletionHandler completionHandler) {
        this.completion = completionHandler;
    }

    /**
     * Runs the captured completion handler through invokeCompletionHandler, then
     * returns false so the Handler still processes the message.
     */
    @Override
    public final boolean handleMessage(Message message) {
        StartScreenFragment.invokeCompletionHandler(this.completion, message);
        return false;
    }
}
