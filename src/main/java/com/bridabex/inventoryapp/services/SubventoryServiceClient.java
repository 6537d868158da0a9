/*
 * Builds and sends the app's inventory, ordering, settings, messaging, withdrawal and invoice
 * requests to a Retrofit service rooted at the secure orders subdomain plus serviceName, and turns
 * some raw JSON replies into results or errors. A client is made through newWithContext, which
 * stores the base URL, a copy of the current user's token and the generated SubventoryServices
 * proxy. Most methods then start from default Retrofit params, add their own keys, pass the token
 * (or an empty string when it is null) and hand the Call to a RetrofitHelper request method with
 * the caller's CompletionHandler. Some requests are forwarded unchanged to the shared
 * CommonServiceClient or to a new PostOrderService. The POS configuration path also parses the
 * reply here: a successful reply goes to a POSConfigurationForStoreCallback, and a failed one goes
 * to a Handler.Callback as an Error in Message.obj.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproverContactType;
import com.bridabex.inventoryapp.services.RestServiceClient.CompletionHandler;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Request methods read the public fields below on every call, so assigning a new token after
 * construction changes the token sent by later calls. postWithdrawal is the exception, because it
 * reads the current user's token itself.
 */
public class SubventoryServiceClient extends SharedServiceClient {

    /**
     * Appended to the orders subdomain URL in newWithContext. The trailing slash lets Retrofit
     * resolve relative endpoint paths beneath this segment instead of replacing it.
     */
    public static final String serviceName = "SubwayService/SubVentory/";

    /**
     * Set by newWithContext and returned by getBaseUrl. A client made with the bare constructor
     * leaves all three fields null.
     */
    public String baseUrl;
    /**
     * A copy of the user token taken at construction. Most methods send an empty string in its
     * place when it is null.
     */
    public String token;
    public SubventoryServices subventoryServices;

    /**
     * Copies each entry of RetrofitHelper.commonHeaders into the serializer. The header value is
     * passed first and its name second, which is the argument order setValue takes here.
     */
    public static void addCommonHeadersWithRequestSerializer(Context context, RequestSerializer requestSerializer) {

        Map<String, String> headers = RetrofitHelper.commonHeaders();
        for (String key : headers.keySet()) {
            requestSerializer.setValue(headers.get(key), key);
        }
    }

    /**
     * Receives a successful POS configuration reply: the body's dateUploaded text and the parsed
     * data object. data is null when the reply had no data text.
     */
    public static abstract class POSConfigurationForStoreCallback {
        public abstract void callback(String timestamp, JSONObject data);
    }

    /**
     * Interprets a POS configuration reply. Status 0 with a body whose data text is empty or
     * parses to a JSON object goes to the callback and returns without calling endHandler. Status
     * 1 produces error -1015. Any other status, bad data, or text that is not JSON produces -1008.
     * Errors reach endHandler in Message.obj.
     */
    private void handlePOSConfigurationResponseWithResponse(
            final Context context,
            String responseString,
            final POSConfigurationForStoreCallback callemov,
            final Handler.Callback endHandler
    ) {
        // A null result means the text was not a JSON object. That case falls to the outer else
        // branch, which reports status -1 with a localized parse message.
        JSONObject receivedResponse = JSONHelper.objectFromJSONString(responseString);
        Error error = null;
        if (receivedResponse != null) {
            int status;
            String statusMessage;
            // A missing or non-numeric status defaults to -1, which the switch treats like any
            // unknown status.
            status = receivedResponse.optInt("status", -1);
            statusMessage = receivedResponse.optString("statusMessage");

            JSONObject jsonObject = receivedResponse.optJSONObject("body");
            String timestamp = "";
            JSONObject data = null;

            switch (status) {
                case 0:
                    if (jsonObject != null) {
                        timestamp = jsonObject.optString("dateUploaded");
                        // optString returns an empty string when data is absent, so an empty
                        // string here means there is no data, not that something failed.
                        Object dataString = jsonObject.optString("data");
                        if (!TextUtils.isEmpty(String.valueOf(dataString))) {
                            // Non-empty data must itself be JSON object text. The same variable is
                            // reused, so from here it holds either a JSONObject or null.
                            dataString = JSONHelper.objectFromJSONString(jsonObject.optString("data"));
                            if (dataString == null) {
                                error = new Error(
                                        -1008,
                                        String.format(context.getString(R.string.error_getting_subwaypos_configuration_bad_missing_data_status_d_statusmessage_s),
                                                status, statusMessage)
                                );
                            }
                        }
                        // Example: when data is absent, dataString is an empty string and error is
                        // null, so the callback gets null data. When data is the text {'a':1}, it
                        // parses to a JSONObject and is passed on. When data is abc, parsing gives
                        // null and String.valueOf gives the text null, which is neither empty nor
                        // a JSONObject, so the else branch keeps the -1008 error.
                        if ((TextUtils.isEmpty(String.valueOf(dataString)) && error == null) ||
                                dataString instanceof JSONObject) {
                            if (callemov != null) {
                                // The cast runs only when data text existed. For absent data the
                                // empty String stays in dataString and data remains null.
                                if (!TextUtils.isEmpty(String.valueOf(dataString))) {
                                    data = (JSONObject) dataString;
                                }
                                // When callemov is null, a successful reply reaches neither the
                                // callback nor endHandler.
                                callemov.callback(timestamp, data);
                            }
                            // Success is reported only through the callback, not the end handler.
                            return;
                        } else {
                            // This guard keeps the parse error built above instead of replacing it
                            // with a new one carrying the same code.
                            if (error == null) {
                                error = new Error(
                                        -1008,
                                        String.format(context.getString(R.string.error_getting_subwaypos_configuration_bad_missing_data_status_d_statusmessage_s),
                                                status, statusMessage)
                                );
                            }
                        }
                    }
                    // Reached when the body is null or the data was bad. With a null body, error
                    // is still null, so endHandler is called with a Message whose obj is null.
                    break;

                // Status 1 is the only server status reported with code -1015. The simulated
                // missing-configuration path uses the same code.
                case 1:
                    error = new Error(
                            -1015,
                            String.format(context.getString(R.string.pos_configuration_is_not_available_for_this_store_status_d_statusmessage_s),
                                    status, statusMessage)
                    );
                    break;
                case -1:
                default:
                    error = new Error(
                            -1008,
                            String.format(context.getString(R.string.error_getting_subwaypos_configuration_status_d_statusmessage_s),
                                    status, statusMessage)
                    );
                    break;
            }
        } else {
            // The status placeholder is filled with -1 and the message placeholder with the
            // localized parse text, because the reply has no fields to read.
            error = new Error(
                    -1008,
                    String.format(context.getString(R.string.error_getting_subwaypos_configuration_bad_missing_data_status_d_statusmessage_s),
                            -1, context.getString(R.string.unable_to_parse_json_response))
            );
        }

        // The Message is built by hand and handleMessage is called directly, so endHandler runs on
        // whatever thread invoked this method, not through a Looper.
        if (endHandler != null) {
            Message message = new Message();
            message.obj = error;
            endHandler.handleMessage(message);
        }
    }

    /**
     * Factory for JSON requests. It delegates to the overload with the application/json content
     * type.
     */
    public static SubventoryServiceClient newWithContext() {
        return newWithContext("application/json");
    }

    /**
     * Builds a ready client. The base URL is the secure orders subdomain URL with serviceName
     * appended, the token is copied once from the current user, and the Retrofit proxy is created
     * for the given content type. User.Companion.getCurrent must return a user, because getToken
     * is called on it directly. The shared CommonServiceClient is initialized on every
     * construction because several methods here delegate to it.
     */
    public static SubventoryServiceClient newWithContext(String contentType) {
        SubventoryServiceClient subventoryServiceClient = new SubventoryServiceClient();
        String baseUrl =
                SubventoryServiceClient.urlStringForSecureZYSubwayServiceWithSubDomain("orders").concat(SubventoryServiceClient.serviceName);
        User user = User.Companion.getCurrent();
        subventoryServiceClient.baseUrl = baseUrl;
        subventoryServiceClient.token = user.getToken();
        subventoryServiceClient.subventoryServices =
                RetrofitHelper.getRetrofit(baseUrl, contentType).create(SubventoryServices.class);
        CommonServiceClient.Companion.getShared().init();
        return subventoryServiceClient;
    }

    /**
     * Returns the value of the first key whose opt result is non-null, or null when no key matches
     * or the key array is empty. Example: for {'statusCode':200} with keys status then statusCode,
     * status is missing so opt gives null, and 200 is returned. An explicit JSON null is
     * JSONObject.NULL, not Java null, so it ends the search.
     */
    public static Object valueFromJSON(JSONObject json, String[] valueKeys) {
        for (String key : valueKeys) {
            Object object = json.opt(key);
            if (object != null)
                return object;
        }
        return null;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Each credential is added only when it is non-null. mac is sent as accessCode, email as
     * userName and pass as password. The deviceId and context arguments are not put into the
     * request.
     */
    @Override
    public void signIn(
            Context context,
            String deviceId,
            String storeKey,
            final String mac,
            String email, String pass,
            CompletionHandler endHandler
    ) {

        // Starts from the default params so every field below is added on top of the shared ones.
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();

        if (storeKey != null) {
            params.put("storeKey", storeKey);
        }
        if (email != null) {
            params.put("userName", email);
        }

        if (pass != null) {
            params.put("password", pass);
        }

        if (mac != null) {
            params.put("accessCode", mac);
        }

        Call<ResponseBody> call = subventoryServices.authenticate(token == null ? "" : token, params);
        RetrofitHelper.requestAsync(call, endHandler);
    }

    /**
     * Sent without any token argument, unlike the store list and settings lookups that follow.
     */
    @Override
    public void tenants(Context context, CompletionHandler endHandler) {

        Map<String,Object> params = InventoryUtils.defaultRetrofitParams();

        Call<ResponseBody> call = subventoryServices.tenants(params);

        RetrofitHelper.requestSync(call, endHandler);
    }

    @Override
    public void listOfStores(Context context, CompletionHandler endHandler) {

        Map<String,Object> params = InventoryUtils.defaultRetrofitParams();

        // The token goes through the service call, not params, so it is kept apart from the
        // default parameter map.
        Call<ResponseBody> call =
                subventoryServices.getListOfStoresOwnedWithToken(token == null ? "" : token,
                        params);

        RetrofitHelper.requestSync(call, endHandler);
    }

    @Override
    public void validateMasterAccessCode(
            String mac,
            String deviceId,
            CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        if (mac != null) {
            params.put("mac", deviceId);
        }

        Call<ResponseBody> call = subventoryServices.validateMasterAccessCode(mac, token, params);
        RetrofitHelper.requestAsync(call, endHandler);
    }

    /**
     * The two dates are sent as ISO 8601 strings only when present. type is always put, even when
     * clientId is null.
     */
    @Override
    public void settings(
            Context context,
            String storeKey,
            Date storeSettingsDate,
            Date accountSettingsDate,
            String clientId,
            CompletionHandler endHandler
    ) {

        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();

        if (storeSettingsDate != null) {
            params.put("storeSettingsDate", DateHelper.dateToISO8601String(storeSettingsDate));
        }

        if (accountSettingsDate != null) {
            params.put("accountSettingsDate", DateHelper.dateToISO8601String(accountSettingsDate));
        }

        params.put("type", clientId);

        Call<ResponseBody> call = subventoryServices.settings(storeKey,
                token == null ? "" : token, params);

        // Uses requestAsync when called on the main looper and requestSync otherwise.
        // Looper.myLooper returns null on a thread without a looper, and that case also selects
        // requestSync.
        if ((Looper.myLooper() == Looper.getMainLooper()))
            RetrofitHelper.requestAsync(call, endHandler);
        else
            RetrofitHelper.requestSync(call, endHandler);
    }

    @Override
    public void saveSettings(
            Context context,
            String storeKey,
            JSONObject storeSettings,
            JSONObject accountSettings,
            CompletionHandler endHandler
    ) {

        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        // Each settings object is converted to a HashMap before it is placed in params. A null
        // object leaves its key out of the request.
        if (storeSettings != null)
            params.put("storeSettings", Utilities.getUtilities().JSONObjectToHashMap(storeSettings));
        if (accountSettings != null)
            params.put("accountSettings", Utilities.getUtilities().JSONObjectToHashMap(accountSettings));

        Call<ResponseBody> call = subventoryServices.saveSettings(storeKey, token == null ? "" : token, params);
        RetrofitHelper.requestSync(call, endHandler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateEffectiveDate(
            String storeKey,
            JSONObject pos_posvariance_effectivedates,
            CompletionHandler endHandler
    ) {

        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        if (pos_posvariance_effectivedates != null) {
            // Only the key and effectiveDate entries are copied, converting the JSON object to a
            // map once for each entry. A missing entry is put as a null value under its key,
            // because HashMap.get returns null.
            params.put("key", Utilities.getUtilities().JSONObjectToHashMap(pos_posvariance_effectivedates).get("key"));
            params.put("effectiveDate", Utilities.getUtilities().JSONObjectToHashMap(pos_posvariance_effectivedates).get("effectiveDate"));
        }

        Call<ResponseBody> call = subventoryServices.updateEffectiveDate(storeKey,
                token == null ? "" : token, params);

        RetrofitHelper.requestAsync(call, endHandler);
    }

    @Override
    public void updateAccessRights(
            String storeKey,
            Boolean allowEditAccountSettings,
            Boolean allowEditStoreSettings,
            CompletionHandler endHandler
    ) {
        // A null flag leaves its key out of the request, so the request carries only the flags
        // that were given.
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        if (allowEditAccountSettings != null) {
            params.put("allowEditAccountSettings", allowEditAccountSettings);
        }
        if (allowEditStoreSettings != null) {
            params.put("allowEditStoreSettings", allowEditStoreSettings);
        }

        Call<ResponseBody> call = subventoryServices.updateAccessRights(storeKey, token == null ? "" : token, params);
        RetrofitHelper.requestSync(call, endHandler);
    }

    /**
     * Parses the string form of responseObject as JSON and reads the status from status or,
     * failing that, statusCode. On success it returns a SubwayServiceResponse holding the status,
     * the statusMessage (empty when missing) and the whole object. When status is missing or the
     * text is not JSON, it returns null and, if intoError is given, fills it with code -2000 and a
     * localized reason.
     */
    @Override
    public SubwayServiceResponse makeFromResponseObject(Object responseObject, Error intoError) {
        try {
            JSONObject jsonObj = new JSONObject(String.valueOf(responseObject));
            Object status = valueFromJSON(jsonObj, new String[]{"status", "statusCode"});
            if (status != null) {
                String statusMessage = jsonObj.optString("statusMessage");
                // The status is cast to Integer, so it must be a JSON integer such as the 0 in
                // {'status':0}.
                return new SubwayServiceResponse((Integer) status, statusMessage, jsonObj);
            } else if (intoError != null) {
                intoError.fillError(-2000,
                        ContextExtensionsKt.resolveString(R.string.status_code_missing_in_response_));
            }
        } catch (JSONException e) {
            if (intoError != null) {
                intoError.fillError(-2000,
                        ContextExtensionsKt.resolveString(R.string.invalid_response_data_format_));
            }
        }
        return null;
    }

    /**
     * Settings replies are checked by the same rule as every other reply handled by
     * responseJSONFromObject.
     */
    @Override
    public JSONObject settingsResponseJSONFromObject(
            Object responseObject,
            int expectedStatus,
            SVError intoError
    ) {
        return responseJSONFromObject(responseObject, expectedStatus, intoError);
    }

    /**
     * Returns the parsed object only when its status equals expectedStatus. Otherwise it returns
     * null and writes code -2000 plus a description into intoError, so intoError must be non-null
     * whenever a reply may be rejected.
     */
    @Override
    @SuppressWarnings("unchecked")
    public JSONObject responseJSONFromObject(
            Object responseObject,
            int expectedStatus,
            SVError intoError
    ) {

        String intoErrorDescription = null;

        try {

            // A responseObject that is not a String throws ClassCastException here. The broad
            // catch below turns that, like a JSON parse failure, into an error carrying the
            // exception's message.
            String responseString = (String) responseObject;
            JSONObject jsonObject = new JSONObject(responseString);

            if (jsonObject.has("status")) {

                // A non-numeric status becomes -1. Example: expectedStatus 0 and the reply
                // {'status':3,'statusMessage':'Locked'} produce the localized prefix followed by
                // 3, Locked. A missing statusMessage is replaced by the localized no-message text.
                int status = jsonObject.optInt("status", -1);
                if (status == expectedStatus)
                    return jsonObject;

                String statusMessage =
                        jsonObject.optString("statusMessage",
                                ContextExtensionsKt.resolveString(R.string._no_message_));
                intoErrorDescription =
                        ContextExtensionsKt.resolveString(R.string.unsuccessful_request_status_)
                                + status + ", " + statusMessage;
            } else
                intoErrorDescription = ContextExtensionsKt.resolveString(R.string.no_status_code);

        } catch (Exception e) {
            // If the exception has no message, the description stays null. intoError is then left
            // untouched, although null is still returned.
            intoErrorDescription = e.getMessage();
        }

        if (intoErrorDescription != null) {
            intoError.code = -2000;
            intoError.description = intoErrorDescription;
        }
        return null;
    }

    /**
     * The store key and approval id identify the request in the call itself; params carries only
     * the defaults.
     */
    public void resendApprovalRequest(
            String storeKey,
            int approvalId,
            CompletionHandler endHandler
    ) {

        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();

        Call<ResponseBody> call = subventoryServices.resendApprovalRequest(
                storeKey,
                approvalId,
                token,
                params
        );

        RetrofitHelper.requestAsync(call, endHandler);
    }

    /**
     * Sends the approval decision as a JSON body. org.json's put removes a key when given a null
     * value, so a null unlockCode, approverName or comment is left out of the body.
     * lastModifiedDate is added only when present, in ISO 8601 form. If a put throws, the
     * exception is swallowed and the body built so far is still sent.
     */
    public void updateOrderApproval(
            String storeKey,
            int orderId,
            Date lastModifiedDate,
            int status,
            String unlockCode,
            String approverName,
            String comment,
            CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        JSONObject reqJSon = new JSONObject();
        try {
            reqJSon.put("status", status);
            reqJSon.put("unlockCode", unlockCode);
            reqJSon.put("approverName", approverName);
            reqJSon.put("comment", comment);
            if (lastModifiedDate != null) {
                reqJSon.put("lastModifiedDate", DateHelper.dateToISO8601String(lastModifiedDate));
            }
        } catch (Exception e) {
        }
        // The decision fields travel as a JSON request body, while the default params travel
        // separately through the params argument.
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        RequestBody postBody = RequestBody.create(MEDIA_TYPE, reqJSon.toString());
        RetrofitHelper.requestAsync(subventoryServices.updateOrderApproval(storeKey, orderId, token, params, postBody), endHandler);
    }

    /**
     * Forwarded unchanged to the shared CommonServiceClient, which newWithContext initializes.
     */
    public void orderingSalesDecline(
            String storeKey,
            boolean isManual,
            Date businessDate,
            boolean toggleDeclineToSubmit,
            double salesAmount,
            int reason,
            final CompletionHandler endHandler
    ) {

        CommonServiceClient.Companion.getShared().
                orderingSalesDecline(
                        storeKey,
                        isManual,
                        businessDate,
                        toggleDeclineToSubmit,
                        salesAmount,
                        reason,
                        endHandler);
    }

    /**
     * Forwarded unchanged to the shared CommonServiceClient.
     */
    public void weather(String storeKey, Double latitude, Double longitude, String units, final CompletionHandler endHandler) {
        CommonServiceClient.Companion.getShared().weather(storeKey, latitude, longitude, units, endHandler);
    }

    /**
     * Starts from addDefaultParams on a fresh map and puts every field whether or not it is null,
     * so null arguments appear in params as null values. The barcodes list is placed as-is.
     */
    public void generateBarcodesPDFWithStoreNumber(Context context, String storeKey, String style, String imageFormat, List barcodes, String email, Boolean uploadOnly, CompletionHandler endHandler) {
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("storeKey", storeKey);
        params.put("style", style);
        params.put("format", imageFormat);
        params.put("barcodes", barcodes);
        params.put("email", email);
        params.put("returnFile", uploadOnly);

        Call<ResponseBody> call = subventoryServices.generateBarcodePDF(token == null ? "" : token, params);
        RetrofitHelper.requestSync(call, endHandler);
    }

    /**
     * storeKey is sent both as the path argument and inside params. The file count and the two
     * dates are added only when given, with the dates in ISO 8601 form.
     */
    @Override
    public void inventoryList(Context context, String storeKey, Integer numberOfFiles, Date fromDate, Date toDate, CompletionHandler endHandler) {
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("storeKey",storeKey);
        if(numberOfFiles != null){
            params.put("numberOfFiles",numberOfFiles);
        }
        if(fromDate != null){
            params.put("fromDate",DateHelper.dateToISO8601String(fromDate));
        }
        if (toDate != null){
            params.put("toDate",DateHelper.dateToISO8601String(toDate));
        }
        Call<ResponseBody> call = subventoryServices.inventoryList(storeKey, (token == null ? "" : token), params);
        RetrofitHelper.requestSync(call, endHandler);
    }

    /**
     * Upload the inventory export files to the server as multipart form data.
     */
    @Override
    public void uploadInventory(
            Context context,
            String storeKey,
            String testMode,
            JSONObject rqData,
            String tiIdentifier, JSONObject tiData,
            String aaIdentifier, JSONObject aaData,
            CompletionHandler endHandler
    ) {
        // Four parts are sent under the same files[] field name, in this order: the request JSON
        // as inventory.json, the CSV file at the path passed as testMode, then the ti and aa JSON
        // objects named by their identifiers. rqData, tiData and aaData must be non-null because
        // toString is called on each.
        MultipartBody.Part rq = MultipartBody.Part.createFormData("files[]", "inventory.json", RequestBody.create(MediaType.parse("text/json"), rqData.toString()));

        File postFile = new File(testMode);
        // OkHttp reads a file-backed body when the request is written, not here, so the file must
        // still exist when the call actually runs.
        RequestBody reqFile = RequestBody.create(MediaType.parse("text/csv"), postFile);
        MultipartBody.Part postData = MultipartBody.Part.createFormData("files[]", postFile.getName(), reqFile);

        MultipartBody.Part ti = MultipartBody.Part.createFormData("files[]", tiIdentifier, RequestBody.create(MediaType.parse("text/json"), tiData.toString()));
        MultipartBody.Part aa = MultipartBody.Part.createFormData("files[]", aaIdentifier, RequestBody.create(MediaType.parse("text/json"), aaData.toString()));

        // The parts list keeps the order in which the parts were added.
        ArrayList<MultipartBody.Part> params = new ArrayList<>();
        params.add(rq);
        params.add(postData);
        params.add(ti);
        params.add(aa);

        Call<ResponseBody> call = subventoryServices.uploadInventory(storeKey, token == null ? "" : token, params);
        RetrofitHelper.requestAsync(call, endHandler);
    }

    /**
     * The dates go in a JSON body as ISO 8601 strings. When both are null, an empty JSON object is
     * sent.
     */
    public void transferInSummary(final String storeKey,
                                  final Date fromDate,
                                  final Date toDate,
                                  final CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        JSONObject reqJSon = new JSONObject();
        try {
            if(fromDate != null){
                reqJSon.put("fromDate", DateHelper.dateToISO8601String(fromDate));
            }
            if(toDate != null){
                reqJSon.put("toDate", DateHelper.dateToISO8601String(toDate));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        RequestBody postBody = RequestBody.create(MEDIA_TYPE, reqJSon.toString());
        RetrofitHelper.requestSync(subventoryServices.transferInSummary(storeKey, token, params, postBody), endHandler);
    }

    /**
     * submittedOn is the current date in the device's default time zone, formatted as
     * year-month-day. Locale.US keeps the digits in ASCII whatever the device language.
     */
    public void invalidateWithdrawal(final String storeKey, final String withdrawalKey, final CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        JSONObject reqJSon = new JSONObject();
        try {
            reqJSon.put("key", withdrawalKey);
            reqJSon.put("submittedOn", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        RequestBody postBody = RequestBody.create(MEDIA_TYPE, reqJSon.toString());
        RetrofitHelper.requestAsync(subventoryServices.invalidateWithdrawal(storeKey, token == null ? "" : token, params, postBody), endHandler);
    }

    /**
     * The version string and the stores list are placed in params as given, with no null checks.
     */
    public void userApprovedLicenseAgreementWithVersion(final String version, final List<Object> stores,
                                                        final CompletionHandler endHandler) {
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("version", version);
        params.put("stores", stores);
        RetrofitHelper.requestAsync(subventoryServices.userApprovedLicenseAgreement(token == null ? "" : token, params), endHandler);
    }

    /**
     * Only the default params and the token are sent; the agreement itself comes back in the
     * reply.
     */
    public void getLicenseAgreementWithSuccess(final CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        RetrofitHelper.requestAsync(subventoryServices.getLicenseAgreement(token == null ? "" : token, params), endHandler);
    }

    public void getBulletins(CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        RetrofitHelper.requestAsync(subventoryServices.getBulletins(token, params), endHandler);
    }

    /**
     * Each key becomes a string element of the bulletins array. An empty keys array sends
     * {'bulletins':[]}, and a null keys array throws before any request is made.
     */
    public void viewedBulletinsWithKeys(String[] keys, CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (String key : keys) {
            jsonArray.put(key);
        }
        try {
            object.put("bulletins", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        RequestBody postBody = RequestBody.create(MEDIA_TYPE, object.toString());
        RetrofitHelper.requestAsync(subventoryServices.viewedBulletins(token, params, postBody), endHandler);
    }

    /**
     * This and the five helpers below forward to CommonServiceClient. They differ only in the
     * OrderBudgetApproverContactType passed, SMS or EMAIL, and in whether a from value and the
     * resend flag are supplied.
     */
    public void smsVerificationCode(String storeKey, String to, String from, boolean resend, final CompletionHandler endHandler) {
        CommonServiceClient.Companion.getShared().verificationCode(storeKey, OrderBudgetApproverContactType.SMS, to, from, resend, endHandler);
    }

    public void emailVerificationCode(String storeKey, String to, final CompletionHandler endHandler) {
        CommonServiceClient.Companion.getShared().verificationCode(storeKey, OrderBudgetApproverContactType.EMAIL, to, endHandler);
    }

    public void verifyEmailCode(String storeKey, String from, String to, final CompletionHandler endHandler) {
        CommonServiceClient.Companion.getShared().verifyCode(storeKey, from, OrderBudgetApproverContactType.EMAIL, to, endHandler);
    }

    public void verifySMSCode(String storeKey, String from, String to, final CompletionHandler endHandler) {
        CommonServiceClient.Companion.getShared().verifyCode(storeKey, from, OrderBudgetApproverContactType.SMS, to, endHandler);
    }

    public void isSMSVerified(String storeKey, String to, final CompletionHandler endHandler) {
        CommonServiceClient.Companion.getShared().isVerified(storeKey, OrderBudgetApproverContactType.SMS, to, endHandler);
    }

    public void isEmailVerified(String storeKey, String to, final CompletionHandler endHandler) {
        CommonServiceClient.Companion.getShared().isVerified(storeKey, OrderBudgetApproverContactType.EMAIL, to, endHandler);
    }

    /**
     * When isSDO is true the request goes through requestAsync, and when it is false through
     * requestSync.
     */
    public void orderWithOrderId(Boolean isSDO, int orderId, CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        Call<ResponseBody> call = subventoryServices.getOrder(orderId, token == null ? "" : token, params);
        if (isSDO) {
            RetrofitHelper.requestAsync(call, endHandler);
        } else {
            RetrofitHelper.requestSync(call, endHandler);
        }
    }

    /**
     * cachedTimestamp is sent as date when present, and onlyNewer adds onlyDate with the string
     * true. The outcome goes either to callemovOrNil on success or to endHandler as a Message
     * holding an Error.
     */
    public void posConfigurationForStore(Context context, String storeKey, boolean onlyNewer, String cachedTimestamp, final POSConfigurationForStoreCallback callemovOrNil, final Handler.Callback endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        if(cachedTimestamp != null)
            params.put("date",cachedTimestamp);
        if(onlyNewer)
            params.put("onlyDate", "true");

        Call<ResponseBody> call = subventoryServices.getPosConfigurationForStore(storeKey, token == null ? "" : token, params);

        // The completion is checked in a fixed order. The simulated missing-configuration setting
        // comes first, so it overrides even a successful reply. Next, a null error hands the text
        // to handlePOSConfigurationResponseWithResponse. Otherwise the error is converted below.
        RetrofitHelper.requestAuto(call, new CompletionHandler() {
            @Override
            public void callback(Object response, Object error) {
                if (UserDefaultsHelper.getInstance().simulateNoPOSConfiguration()) {
                    Error configError = new Error(
                            -1015,
                            context.getString(R.string._simulated_pos_configuration_is_not_available_for_this_store_)
                    );
                    if (endHandler != null) {
                        Message message = new Message();
                        message.obj = configError;
                        endHandler.handleMessage(message);
                    }
                } else if (error == null) {
                    // The response is cast to String, so the request helper must deliver the reply
                    // as text on success.
                    handlePOSConfigurationResponseWithResponse(context, (String) response, callemovOrNil, endHandler);
                } else {
                    // Transport errors are expected as JSON text with "errorCode" and
                    // "errorMessage". An empty or non-numeric errorCode becomes code 0.
                    Message message = new Message();
                    // String.valueOf turns a null error into the text null, which does not parse
                    // as JSON and so takes the code-0 branch.
                    JSONObject jsonObject = JSONHelper.objectFromJSONString(String.valueOf(error));
                    Error errorObject = new Error();
                    if (jsonObject != null) {
                        errorObject.code = jsonObject.optInt("errorCode");
                        errorObject.description = jsonObject.optString("errorMessage");
                    } else {
                        errorObject.code = 0;
                        errorObject.description = String.valueOf(error);
                    }
                    message.obj = errorObject;
                    if (endHandler != null) {
                        endHandler.handleMessage(message);
                    }
                }
            }
        });
    }

    /**
     * The message key travels in params under key, and storeKey is the path argument.
     */
    public void deleteMessage(
            Context context,
            String storeKey,
            String messageKey,
            CompletionHandler endHandler) {
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("key", messageKey);
        Call<ResponseBody> call = subventoryServices.deleteMessage(storeKey, token == null ? "" : token, params);
        RetrofitHelper.requestSync(call, endHandler);
    }

    public void getMessageHeadersForStoreNumber(
            Context context,
            String storeNumber,
            Date afterDate,
            Date toDate,
            Date beforeDate,
            Integer limit,
            boolean receivedOnly,
            CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();

        if (beforeDate != null) {
            // Dates here use iso8601UTCStringFromDate, while most other methods in this class use
            // dateToISO8601String.
            String formattedDate =
                    DateHelper.iso8601UTCStringFromDate(beforeDate);
            params.put("beforeDate", formattedDate);
        }

        if (limit != null) {
            params.put("limit", limit);
        }

        if (afterDate != null) {
            String formattedDate =
                    DateHelper.iso8601UTCStringFromDate(afterDate);
            params.put("fromDate", formattedDate);
        }

        if (toDate != null) {
            String formattedDate =
                    DateHelper.iso8601UTCStringFromDate(toDate);
            params.put("toDate", formattedDate);
        }

        // A paged request (beforeDate with limit) clears the date range.
        if (params.containsKey("beforeDate") && params.containsKey("limit")) {
            // Example: with beforeDate, a limit of 20 and afterDate all given, beforeDate and
            // limit are kept, while fromDate and toDate remain as keys holding null values rather
            // than being removed.
            params.put("toDate", null);
            params.put("fromDate", null);
        }

        // Put on every call, whatever dates were given.
        params.put("includeDeleted", receivedOnly);

        Call<ResponseBody> call = subventoryServices.getMessagesHeaders(storeNumber, token == null ? "" : token, params);
        RetrofitHelper.requestSync(call, endHandler);
    }

    public void getMessagesDetailsForStoreNumber(
            String storeNumber,
            String messageKey,
            Boolean wholeMessage,
            CompletionHandler endHandler
    ) {

        // The single key is wrapped in a list because the request sends keys as a list.
        List<String> messages = new ArrayList<>();
        messages.add(messageKey);

        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("headerIncluded", wholeMessage);
        params.put("keys", messages);
        Call<ResponseBody> call = subventoryServices.getMessagesDetails(storeNumber, token == null ? "" : token, params);
        if ((Looper.myLooper() == Looper.getMainLooper()))
            RetrofitHelper.requestAsync(call, endHandler);
        else
            RetrofitHelper.requestSync(call, endHandler);
    }

    public void toggleMessageReadStatus(
            String storeNumber,
            Boolean value,
            String messageKey, CompletionHandler endHandler) {

        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        // read is sent as the text true or false, and a null value becomes the text null.
        params.put("read", String.valueOf(value));
        params.put("key", messageKey);
        Call<ResponseBody> call = subventoryServices.changeMessageReadFlag(storeNumber, token == null ? "" : token, params);
        if ((Looper.myLooper() == Looper.getMainLooper()))
            RetrofitHelper.requestAsync(call, endHandler);
        else
            RetrofitHelper.requestSync(call, endHandler);
    }

    /**
     * Get invoices for store number from date and to date.
     */
    public void getInvoicesForStoreNumber(
            Context context,
            String storeNumber,
            Date fromDate,
            Date toDate,
            CompletionHandler endHandler
    ) {
        // Each date is added only when given, in ISO 8601 form; with neither, only the default
        // params are sent.
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        if (fromDate != null) {
            params.put("fromDate", DateHelper.dateToISO8601String(fromDate));
        }

        if (toDate != null) {
            params.put("toDate", DateHelper.dateToISO8601String(toDate));
        }

        Call<ResponseBody> call = subventoryServices.getInvoices(storeNumber, (token == null ? "" : token), params);
        RetrofitHelper.requestSync(call, endHandler);
    }

    /**
     * Get the invoice details for an invoice key.
     */
    public void getInvoiceDetailsForInvoiceKey(
            Context context,
            String storeNumber,
            CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        Call<ResponseBody> call = subventoryServices.getInvoiceDetailsForInvoiceKey(storeNumber, (token == null ? "" : token), params);
        if ((Looper.myLooper() == Looper.getMainLooper()))
            RetrofitHelper.requestAsync(call, endHandler);
        else
            RetrofitHelper.requestSync(call, endHandler);
    }

    /**
     * Get the Store withdrawals for storeNumber global withdrawals.
     */
    public void withdrawalsWithStoreNumber(
            String storeNumber,
            Date fromDate,
            CompletionHandler endHandler
    ) {
        // fromDate is optional; without it only the default params are sent for the store.
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();

        if (fromDate != null) {
            params.put("fromDate", DateHelper.dateToISO8601String(fromDate));
        }
        RetrofitHelper.requestAsync(subventoryServices.getWithdrawals(storeNumber, token == null ? "" : token, params), endHandler);
    }

    /**
     * Get the Store WithdrwalNotices for store number
     */
    public void withdrawalNoticesWithStoreNumber(
            Context context,
            String storeNumber,
            Date fromDate,
            CompletionHandler endHandler
    ) {
        // The public form always passes true for showRead, so its requests always carry
        // activeOnly=false.
        withdrawalNoticesWithStoreNumber(storeNumber, fromDate, true, endHandler);
    }

    private void withdrawalNoticesWithStoreNumber(
            String storeNumber,
            Date fromDate,
            boolean showRead,
            CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();

        if (fromDate != null) {
            params.put("fromDate", DateHelper.dateToISO8601String(fromDate));
        }
        // When showRead is false, no activeOnly key is sent at all.
        if (showRead) {
            params.put("activeOnly", false);
        }
        RetrofitHelper.requestAsync(subventoryServices.getWithdrawalNotices(storeNumber, token == null ? "" : token, params), endHandler);
    }

    public void postWithdrawal(
            String storeNumber,
            Map<String, RequestBody> parts,
            CompletionHandler endHandler
    ) {
        // Reads the current user's token at call time instead of using the token copied by
        // newWithContext. The parts map is passed through unchanged as the multipart body.
        String userToken = User.Companion.getCurrent().getToken();
        Call<ResponseBody> call = subventoryServices.postWithdrawalWithStoreNumber(storeNumber, userToken == null ? "" : userToken, parts);
        RetrofitHelper.requestSync(call, endHandler);

    }

    public static abstract class PostOrderCallback {
        public abstract void callback(Object response, Error error);
    }

    /**
     * Posting is delegated to a new PostOrderService. Its error is cast to Error, so it must be an
     * Error or null, and postOrderCallback must be non-null because it is called without a check.
     */
    public void postOrder(String storeNumber, JSONObject postData, String weatherData, String orderDataPath, String signaturePath, PostOrderCallback postOrderCallback) {
        new PostOrderService().postOrderNow(storeNumber, postData, weatherData, orderDataPath, signaturePath, new CompletionHandler() {
            @Override
            public void callback(Object response, Object error) {
                postOrderCallback.callback(response, (Error) error);
            }
        });
    }

    @Override
    public String imageUrlString(Context context, String name) {
        // Joins the https URL of the orders subdomain, the Images/SubVentory/ path and the given
        // name, without encoding the name.
        return urlStringForZYServerWithScheme("https", "orders", "Images/SubVentory/").concat(name);
    }

    /**
     * afterDate is sent as fromDate. Either date is added only when given, in ISO 8601 form.
     */
    public void ordersWithStoreNumber(String storeNumber, Date afterDate, Date toDate, CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        if (afterDate != null) {
            String formattedDate =
                    DateHelper.dateToISO8601String(afterDate);
            params.put("fromDate", formattedDate);
        }
        if (toDate != null) {
            String formattedDate =
                    DateHelper.dateToISO8601String(toDate);
            params.put("toDate", formattedDate);
        }
        RetrofitHelper.requestSync(subventoryServices.getOrdersWithStore(storeNumber, token == null ? "" : token, params), endHandler);
    }

    public void quickBooksExportWithFromDate(
            Date fromDate,
            Date toDate,
            String[] storeList,
            String[] inventoryTypes,
            String[] emailList,
            CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        // Only the date part is sent, using the shared date-only formatter. fromDate and toDate
        // must be non-null because format is called on them directly. The three string arrays are
        // placed in params as Java arrays.
        params.put("fromDate", SharedDateFormatter.dateOnlyFormatter().format(fromDate));
        params.put("toDate", SharedDateFormatter.dateOnlyFormatter().format(toDate));
        params.put("storeList", storeList);
        params.put("inventoryTypes", inventoryTypes);
        params.put("emailList", emailList);
        RetrofitHelper.requestSync(subventoryServices.exportQuickBooks(token == null ? "" : token, params), endHandler);
    }

    public void skippedOrderDates(
            final String storeKey,
            final CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        RetrofitHelper.requestSync(subventoryServices.skippedOrderDates(storeKey, token == null ? "" : token, params), endHandler);
    }

    public void skipOrderDate(
            final String storeKey,
            final String dcCode,
            final String dcEmail,
            final String dcOrderCode,
            final Date skippedDate,
            final CompletionHandler endHandler
    ) {
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("dcCode", dcCode);
        // The single date is sent as a one-element skippedDays array. dcEmail is added only when
        // given, and dcOrderCode is sent under replyTo.
        String[] skippedDays = {DateHelper.dateToISO8601String(skippedDate)};
        params.put("skippedDays", skippedDays);
        if (dcEmail != null) {
            params.put("dcEmail", dcEmail);
        }
        if (dcOrderCode != null) {
            params.put("replyTo", dcOrderCode);
        }
        Call<ResponseBody> call = subventoryServices.skipOrderDate(storeKey, token == null ? "" : token, params);
        // Logs the same values that were put in params, joining the day array with commas.
        ZYLog.log("skipOrderDate.params: dcCode = %s, skippedDays = [%s],dcEmail = %s,replyTo = %s",
                dcCode, TextUtils.join(",", skippedDays), dcEmail, dcOrderCode
        );
        if ((Looper.myLooper() == Looper.getMainLooper()))
            RetrofitHelper.requestAsync(call, endHandler);
        else
            RetrofitHelper.requestSync(call, endHandler);
    }

    public void relatedStores(
            String storeNumber,
            CompletionHandler endHandler) {
        Map<String, Object> properties = InventoryUtils.defaultRetrofitParams();
        RetrofitHelper.requestAsync(subventoryServices.relatedStores(storeNumber, token == null ? "" : token, properties), endHandler);
    }

    public void reportMissingConfigWithStoreNumber(
            Context context,
            String storeKey,
            String group,
            String key,
            String description,
            CompletionHandler completionHandler
    ) {
        // Each argument maps to one field: storeKey to storeKey, group to configType, key to
        // configName and description to configComment.
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());

        params.put("storeKey", storeKey);
        params.put("configType", group);
        params.put("configName", key);
        params.put("configComment", description);

        Call<ResponseBody> call = subventoryServices.reportMissingConfigWithStoreNumber(token == null ? "" : token, params);
        RetrofitHelper.requestAsync(call, completionHandler);
    }

    public void toggleWithdrawalNoticeReadStatus(String storeKey, boolean value, String noticeKey, CompletionHandler endHandler) {
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("key", noticeKey);

        Call<ResponseBody> call = subventoryServices.toggleWithdrawalNoticeReadStatus(storeKey, token == null ? "" : token, params);
        RetrofitHelper.requestAsync(call, endHandler);
    }

    /**
     * The access code is passed as its own call argument, and params holds only the defaults.
     */
    public void resetMasterAccessCode(Context context, String mac, CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        Call<ResponseBody> call = subventoryServices.resetMasterAccessCode(mac, token == null ? "" : token, params);
        RetrofitHelper.requestAsync(call, endHandler);
    }

    /**
     * Like resetMasterAccessCode, except the store number is passed before the access code to
     * select the store.
     */
    public void resetAccessCodeWithStoreNumber(
            String storeNumber,
            String mac,
            CompletionHandler endHandler
    ) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        Call<ResponseBody> call = subventoryServices.resetAccessCode(storeNumber, mac, token == null ? "" : token, params);
        RetrofitHelper.requestAsync(call, endHandler);
    }

    /**
     * Reuses the saveSettings endpoint with only a clearSettings entry naming the key, so no
     * settings objects are sent.
     */
    @Override
    public void clearSettings(Context context, String storeNumber, String key, CompletionHandler completionHandler) {
        Map<String, Object> params = RetrofitHelper.addDefaultParams(new HashMap<>());
        params.put("clearSettings", key);
        // Call API
        Call<ResponseBody> call = subventoryServices.saveSettings(storeNumber, token == null ? "" : token, params);
        RetrofitHelper.requestSync(call, completionHandler);
    }

    /**
     * The store key and the barcodes go in the JSON body, with the barcodes nested as the given
     * JSON array. If a put throws, the trace is printed and the partial body is still sent.
     */
    public void uploadScannedBarcodesForStoreNumber(String storeNumber, JSONArray barcodes, CompletionHandler endHandler) {
        Map<String, Object> params = InventoryUtils.defaultRetrofitParams();
        JSONObject reqJSon = new JSONObject();
        try {
            reqJSon.put("storeKey", storeNumber);
            reqJSon.put("scannedBarcodes", barcodes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        RequestBody postBody = RequestBody.create(MEDIA_TYPE, reqJSon.toString());
        RetrofitHelper.requestAsync(subventoryServices.scannedBarcodes(token, params,postBody), endHandler);
    }

}
