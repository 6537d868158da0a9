/*
 * A shared Handler.Callback that UpdateErrorAlert passes to UIAlertView; it forwards each message
 * to handleUpdateMessage and returns false.
 */
package app.messages;

import android.os.Handler;
import android.os.Message;

public final class AlertMessageHandler implements Handler.Callback {
    public static final AlertMessageHandler INSTANCE = new AlertMessageHandler();

    private AlertMessageHandler() {}

    @Override
    public final boolean handleMessage(Message message) {
        UpdateErrorAlert.handleUpdateMessage(message);
        return false;
    }
}
