/*
 * Completion handler for an access-code recovery request. It hides the progress dialog and then
 * shows one alert under the recover-access-code title. Success needs no error, a JSON body whose
 * status equals success ignoring case, and a results object. In that case the alert names the
 * returned email when there is one, and every other outcome shows the same failure message.
 */
package app.signin.callbacks;

import android.text.TextUtils;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.signinviews.SignInFragmentMain;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;

import org.json.JSONObject;

public class RecoverAccessCodeCallback extends RestServiceClient.CompletionHandler {

    public final SignInFragmentMain signInFragment;

    public RecoverAccessCodeCallback(SignInFragmentMain signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void callback(Object data, Object error) {

        // The dialog is hidden first, so it goes away on every path, failures included.
        ProgressDialogManager.getInstance().hide();
        if (error == null) {
            // data is read through toString rather than cast, so any non-null data object is
            // accepted.
            JSONObject jsonObject = JSONHelper.objectFromJSONString(data.toString());
            if (jsonObject != null && jsonObject.optString("status").equalsIgnoreCase("success")) {
                JSONObject result = jsonObject.optJSONObject("results");
                if (result != null) {
                    String messageStr;
                    String emailStr = result.optString("email");

                    // For example, results with no email show the generic sent message, while
                    // results with an email show it formatted into recovery_email_sent_to.
                    if (TextUtils.isEmpty(emailStr)) {
                        messageStr = signInFragment.getString(R.string.recovery_email_sent);
                    } else {
                        messageStr = signInFragment.getString(R.string.recovery_email_sent_to, emailStr);
                    }

                    // requireActivity throws if the fragment is no longer attached when the
                    // response arrives.
                    UIAlertView.showAlertWithTitle(signInFragment.requireActivity(),
                            signInFragment.getString(R.string.recover_access_code), messageStr);
                    return;
                }
            }
        }
        // Any error, bad response or missing results ends here
        String errorMsg = signInFragment.getString(R.string.recover_email_failure_sent);
        UIAlertView.showAlertWithTitle(signInFragment.requireActivity(),
                signInFragment.getString(R.string.recover_access_code), errorMsg);
    }
}
