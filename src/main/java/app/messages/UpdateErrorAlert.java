/*
 * A Runnable that shows a configuration-update error alert with the given message text and an OK
 * button. AlertMessageHandler is passed as its callback.
 */
package app.messages;

import android.app.Activity;
import android.os.Message;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;

public class UpdateErrorAlert implements Runnable {
    public final String message;
    public final Activity activity;

    /**
     * Only the activity and message are kept; the utilities argument is not stored.
     */
    public UpdateErrorAlert(Utilities utilities, Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Activity activity = this.activity;
        // The activity is used to resolve both strings, so it must still be usable when run is
        // called.
        UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.update_configuration_error), this.message, this.activity.getString(R.string.ok), null, AlertMessageHandler.INSTANCE, null);
    }

    /**
     * Returns false and ignores the message.
     */
    public static boolean handleUpdateMessage(Message message) {
        return false;
    }
}
