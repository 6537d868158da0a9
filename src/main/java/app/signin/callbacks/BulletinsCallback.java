/*
 * Completion handler for a bulletins request that turns the raw response into one listener call.
 * Success gives a list parsed by the bulletin manager supplied at construction and no error; any
 * other outcome gives null with an SVError. A transport error or unparseable JSON gets code -2000,
 * and a non-zero status or a missing bulletins array gets -1000.
 */
package app.signin.callbacks;

import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.signinviews.BulletinFragment;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BulletinsCallback extends RestServiceClient.CompletionHandler {

    public final BulletinFragment.BulletinManager bulletinParser;
    public final BulletinFragment.BulletinsResultCallback resultListener;

    //Constructor
    public BulletinsCallback(BulletinFragment.BulletinManager bulletinParser, BulletinFragment.BulletinsResultCallback resultListener) {
        this.bulletinParser = bulletinParser;
        this.resultListener = resultListener;
    }

    @Override
    public void callback(Object data, Object error) {
        // error is cast to String and becomes the SVError message.
        if(error != null) {
            SVError fail = new SVError(-2000, (String) error);
            resultListener.onBulletinsLoaded(null, fail);
        } else {
            JSONObject dataJSON = JSONHelper.objectFromJSONString((String) data);
            if(dataJSON != null) {
                // An absent status reads as -1 and fails like any other non-zero value.
                int status = dataJSON.optInt("status", -1);
                if(status == 0) {
                    JSONArray bulletinsArr = dataJSON.optJSONArray("bulletins");
                    if(bulletinsArr != null) {
                        List<BulletinFragment.Bulletin> bulletins = bulletinParser.parseBulletins(bulletinsArr);
                        resultListener.onBulletinsLoaded(bulletins, null);
                    } else {
                        SVError error1 = new SVError(-1000, "Missing bulletins array.");
                        resultListener.onBulletinsLoaded(null, error1);
                    }
                } else {
                    // For example, {"status":2,"statusMessage":"Expired"} yields SVError(-1000,
                    // "Expired").
                    String statusMsg = dataJSON.optString("statusMessage");
                    SVError error1 = new SVError(-1000, statusMsg);
                    resultListener.onBulletinsLoaded(null, error1);
                }
            } else {
                SVError fail = new SVError(-2000, "Invalid json format");
                resultListener.onBulletinsLoaded(null, fail);
            }
        }
    }
}
