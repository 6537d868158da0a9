/*
 * Completion handler for a token reset request that reports the outcome by calling the given
 * Handler callback directly with a Message. Status 0 sends a Message with no obj. Every failure
 * sends one whose obj is an SVError: -1000 for a transport error or a non-zero status, and -2000
 * for unparseable JSON.
 */
package app.signin.callbacks;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.signinviews.BulletinFragment;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;

import org.json.JSONObject;

public class ResetTokenCallback extends RestServiceClient.CompletionHandler {

    public final Handler.Callback messageHandler;

    //Constructor
    public ResetTokenCallback(BulletinFragment.BulletinManager bulletinParser, Handler.Callback messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void callback(Object data, Object error) {
        if(error != null) {
            Message m = new Message();
            SVError fail = new SVError(-1000, (String) error);
            m.obj = fail;
            // handleMessage is called synchronously on the current thread, and the message never
            // goes through a Handler queue.
            messageHandler.handleMessage(m);
        } else {
            JSONObject dataJSON = JSONHelper.objectFromJSONString((String) data);
            if(dataJSON != null) {
                // An absent status reads as -1 and counts as a failure.
                int status = dataJSON.optInt("status", -1);
                if(status == 0) {
                    // Receivers can tell success from failure by whether obj is null.
                    Message message = Message.obtain();
                    messageHandler.handleMessage(message);
                } else {
                    String statusMsg = dataJSON.optString("statusMessage");
                    Message m = new Message();
                    SVError fail = new SVError(-1000, statusMsg);
                    m.obj = fail;
                    messageHandler.handleMessage(m);
                }
            } else {
                Message m = new Message();
                SVError fail = new SVError(-2000, "Invalid json format");
                m.obj = fail;
                messageHandler.handleMessage(m);
            }
        }
    }
}
