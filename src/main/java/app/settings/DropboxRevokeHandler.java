/*
 * A Handler callback that builds a Dropbox client from the access token captured at construction,
 * clears the stored access token, and starts an async task to revoke the token with that client.
 * The fragment argument is not kept. Because the stored token is cleared before the task starts,
 * the saved setting is already null whatever the later revocation does. Returning false lets the
 * Handler's own handling also run.
 */
package app.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.settings.DeviceSettingsFragment;
import com.bridabex.inventoryapp.utilities.DropBoxTokenRevokeAsyncTask;
import com.bridabex.inventoryapp.utilities.DropboxClientFactory;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import com.dropbox.core.v2.DbxClientV2;

public class DropboxRevokeHandler implements Handler.Callback
{
    public final String accessToken;

    public DropboxRevokeHandler(DeviceSettingsFragment fragment,
                               String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public boolean handleMessage(Message message) {
        DropboxClientFactory.init(accessToken);
        DbxClientV2 dropboxClient = DropboxClientFactory.getClient();
        UserDefaultsHelper.getInstance().setDropboxAccessToken(null);
        new DropBoxTokenRevokeAsyncTask(dropboxClient).execute();
        return false;
    }
}
