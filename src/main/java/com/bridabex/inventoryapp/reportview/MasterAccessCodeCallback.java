/*
 * Handles the reply to a master access code check. With no error it resumes the upload by calling
 * the activity's inventory-issue check. Otherwise it turns the error into an alert message, logs
 * the details and shows the verification-failed alert, whose retry runs verification again. Either
 * way it hides the progress dialog that MasterAccessCodeHandler showed before sending the request.
 */
package com.bridabex.inventoryapp.reportview;

import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import org.json.JSONObject;

public class MasterAccessCodeCallback extends RestServiceClient.CompletionHandler{

    /**
     * Gives access to the upload activity and the context that the dialog was started with.
     */
    MasterAccessCodeHandler handler;

    MasterAccessCodeCallback(MasterAccessCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void callback(Object response, Object error) {
        if(error == null)
        {
            handler.uploadActivity.checkInventoryIssues(handler.context);
        } else {
            String errorMessage = "";
            // The error is read as JSON text. If that gives null, the raw error text is logged and
            // errorMessage stays empty, so the alert shows no message body.
            JSONObject resJson = JSONHelper.objectFromJSONString(String.valueOf(error));
            SVError outError;

            if(resJson != null) {
                String errorCode = resJson.optString("errorCode");
                String errorMsg = resJson.optString("errorMessage");

                //check error code
                if(errorCode.equals("401")){
                    // Error code "401" gets a fixed message. Any other code shows the server's own
                    // message.
                    errorMessage = "The Master Access Code is not valid.";
                }
                else {
                    errorMessage = "Error: " + errorMsg;
                }
                // For example, errorCode "500" with errorMessage "Busy" is logged as "Busy (500)".
                outError = new SVError(-1000, String.format("%s (%s)", errorMsg, errorCode));
            }
            else{
                outError = new SVError(-1000, String.valueOf(error));
            }
            ZYLog.error("Error getting order from server", outError);
            //Show alert
            handler.uploadActivity.authenticateFailureAlert(handler.context, errorMessage);
        }
        ProgressDialogManager.getInstance().hide();
    }
}
