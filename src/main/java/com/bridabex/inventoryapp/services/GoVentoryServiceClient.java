/*
 * Wraps a Retrofit InventoryApiService for store, settings, order template, inventory upload and
 * cloud file calls. Each call builds a parameter map seeded by RetrofitHelper.addDefaultParams and
 * usually adds the instance token. Requests go through RetrofitHelper in one of two ways. Direct
 * calls hand the raw response to the caller. The private requestSync/requestAsync wrappers route
 * the body through handleRequest, which unwraps the result object of a success status. Cloud file
 * lookups chain queryFiles or getFileWithKey into parsers that build SVFileMetadata and
 * JsonMetadataHolder values, then token checks used by checkFileDataWithKey and
 * loadAppSettingsWithCompletion. Build instances with newWithContext, which sets baseUrl, token
 * and the service before any call.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.rfid.encoding.EPCType;
import com.bridabex.inventoryapp.rfid.encoding.EPCTypeAdapter;
import com.bridabex.inventoryapp.rfid.encoding.ULongAdapter;
import com.bridabex.inventoryapp.rfid.encoding.ULongRangeAdapter;
import com.bridabex.inventoryapp.services.RestServiceClient.CompletionHandler;
import com.bridabex.inventoryapp.services.RestServiceClient.CompletionHandlerDynamicParams;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.AppSettings;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.network.ArrayResult;
import app.network.InventoryApiService;
import app.network.JsonMetadataHolder;
import app.network.MetadataResult;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.ULong;
import kotlin.ranges.ULongRange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class GoVentoryServiceClient extends SharedServiceClient {
    /**
     * Root URL for every request of this instance, set once by newWithContext; the Retrofit
     * service is created against it, so changing it later does not redirect calls.
     */
    public String baseUrl;
    /**
     * User token captured at construction; most request methods send an empty string when it is
     * null, but validateMasterAccessCode passes it as is.
     */
    public String token;
    public static final String tenantAccessTokenValue = "YOUR_TENANT_ACCESS_TOKEN";

    public static final String fileClientKey = "YOUR_FILE_CLIENT_KEY";
    public static final String fileAppKey = "YOUR_FILE_APP_KEY";
    public static final String guestTenantId = "fb1083f0-4500-404f-93ff-93db791b602d";

    public static final String serviceName = "GoVentory" + "/";

    /**
     * Created in newWithContext; it is null on an instance built with the plain constructor, so
     * every request method needs the factory to have run first.
     */
    public InventoryApiService goventoryServices;

    /**
     * Evaluated once per instance from user defaults: a true cloud mode flag selects dev, anything
     * else live. It is later sent as the mode path value of cloud file queries.
     */
    public CloudServiceMode mode = UserDefaultsHelper.getInstance().getCloudMode() ? CloudServiceMode.dev : CloudServiceMode.live;

    /**
     * Upper bound applied to the numberOfItems parameter in orderTemplateItems.
     */
    public static final Integer MAX_ORDER_TEMPLATE_ITEMS = 100;

    /**
     * The order matters: baseUrl must be assigned before the Retrofit instance is created from it,
     * because the service is bound to that URL and does not read the field again.
     */
    public static GoVentoryServiceClient newWithContext()  {
        GoVentoryServiceClient goVentoryServiceClient =  new GoVentoryServiceClient();

        // Appends the service name segment, which ends in a slash, so relative endpoint paths
        // resolve beneath it rather than replacing its last segment.
        goVentoryServiceClient.baseUrl = SharedServiceClient.urlStringForSecureZYSubwayServiceWithSubDomain("orders")
                .concat(serviceName);
        // Reads the current user's token at creation time; a later sign-in does not update an
        // existing instance.
        goVentoryServiceClient.token = User.Companion.getCurrent().getToken();

        goVentoryServiceClient.goventoryServices = RetrofitHelper.getRetrofit(goVentoryServiceClient.baseUrl, "application/json").create(InventoryApiService.class);

        return goVentoryServiceClient;
    }

    @Override
    public String getBaseUrl()  {
        return this.baseUrl;
    }

    @Override
    public SubwayServiceResponse makeFromResponseObject(Object data, Error error)  {
        String timestampString;
        SubwayServiceResponse response = null;

        try {
            JSONObject responseJSON = new JSONObject(String.valueOf(data));

            // optString with a null fallback returns null only when the key is absent, which is
            // what routes a body without a status to the error branch.
            timestampString = responseJSON.optString("status", null);

            if (timestampString != null) {
                Boolean success = timestampString.equalsIgnoreCase("success");
                Integer statusCode = success ? 0 : -1;

                // getJSONObject throws when result is missing or not an object, so a success body
                // without it falls to the JSONException handler and yields null.
                JSONObject result = success ? responseJSON.getJSONObject("result") : responseJSON;

                response = new SubwayServiceResponse(statusCode, timestampString, result);
            } else {
                if (error != null) {
                    error.fillError(-2000, ContextExtensionsKt.resolveString(R.string.status_code_missing_in_response_));
                }
            }
        }
        catch (JSONException jsonError) {

            if (error != null) {
                error.fillError(-2000, ContextExtensionsKt.resolveString(R.string.invalid_response_data_format_));
            }
        }

        return response;
    }

    /**
     * Calls back with four values: whether the caller's token matches the cloud token, the
     * metadata, the downloaded file holder and the error. The file is downloaded only when
     * metadata exists and the tokens differ. In every other case, including a missing file, the
     * third value is null.
     */
    private void checkFileWithKey(String key,
                                  String token,
                                  Tenant tenant,
                                  CompletionHandlerDynamicParams handler)  {

        // The id is captured as a primitive before the asynchronous lookup so the tenant can be
        // re-read from Realm inside the callback. A Realm object is tied to the thread that loaded
        // it, and the callback may run on another thread.
        final int tenantId = tenant.getId();
        this.loadFileMetadataWithKey(key, token, tenant, new CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... args) {

                Boolean tokenMatches = (Boolean) args[0];
                SVFileMetadata svFileMetadata = (SVFileMetadata) args[1];
                Error error = (Error) args[2];

                // A mismatch with existing metadata means the local copy is stale, so the content
                // is fetched. When metadata is null there is nothing to fetch, and the
                // tokenMatches value is passed on unchanged, which is false.
                if (svFileMetadata != null && !tokenMatches) {
                    Tenant tenant = RealmService.getInstance().find("id", tenantId, Tenant.class);

                    loadFileWithKey(tenant, key, new CompletionHandler(){

                        @Override
                        public void callback(Object result, Object error) {
                            JsonMetadataHolder jsonMetadataHolder = result != null ? ((JsonMetadataHolder) result) : null;

                            // Reports false for the match even when the download fails. In that
                            // case the holder is null and the error comes from loadFileWithKey.
                            handler.callback(false, svFileMetadata, jsonMetadataHolder, error);
                        }
                    });
                }
                else {
                    handler.callback(tokenMatches, svFileMetadata, null, error);
                }
            }
        });
    }

    /**
     * Serialises the holder's JSON payload to text for callers that want a string. It returns null
     * for a null holder or when the conversion throws.
     */
    private String fileDataWithFile(JsonMetadataHolder file)  {
        if (file == null)
            return null;

        try {
            return file.json.toString();
        }
        catch (Exception exception) {
            return null;
        }
    }

    /**
     * Builds metadata only when all seven fields are present and both dates parse as ISO 8601. If
     * any one is missing, for example updatedAt, the result is null and the entry is dropped by
     * the list builder.
     */
    private SVFileMetadata fileMetadataFromJSON(JSONObject fileJSON)  {
        SVFileMetadata metadata = null;

        String key = fileJSON.optString("key", null);
        String name = fileJSON.optString("name", null);
        String fileName = fileJSON.optString("fileName", null);
        String token = fileJSON.optString("token", null);
        String type = fileJSON.optString("type", null);
        Date createdAt = DateHelper.dateFromISO8601String(fileJSON.optString("createdAt", null));
        Date updatedAt = DateHelper.dateFromISO8601String(fileJSON.optString("updatedAt", null));

        if (key != null && name != null && fileName != null && token != null && type != null && createdAt != null && updatedAt != null) {
            metadata = new SVFileMetadata(key, name, type, token, fileName, createdAt, updatedAt);
        }

        return metadata;
    }

    /**
     * Skips array elements that are not objects and objects whose metadata is incomplete, so the
     * list can be shorter than the array; an empty array gives an empty list.
     */
    private ArrayList<SVFileMetadata> fileMetadataListFromJSONArray(JSONArray fileListJSONA)  {
        ArrayList<SVFileMetadata> files = new ArrayList<>();

        for (int i = 0; i < fileListJSONA.length(); i++) {
            JSONObject fileJSON = fileListJSONA.optJSONObject(i);
            if (fileJSON == null)
                continue;

            SVFileMetadata file = this.fileMetadataFromJSON(fileJSON);
            if (file != null) {
                files.add(file);
            }
        }

        return files;
    }

    /**
     * Turns a query response into an ArrayResult holding either the files array or an error. A
     * body that makeFromResponseObject cannot parse returns null there. The dereference then
     * throws, and the catch returns the error passed in, which may be null.
     */
    private ArrayResult fileQueryResponseWithOperation(Object response, Error error)  {

        try {
            SubwayServiceResponse response2 = this.makeFromResponseObject(response,error);

            // A successful response without a files array is reported as an invalid format rather
            // than as an empty result.
            JSONArray fileListJSONA = response2.json.optJSONArray("files");

            return fileListJSONA != null ?
                    new ArrayResult(fileListJSONA, null) :
                    new ArrayResult(null, new SVError(-1000, "Invalid file query JSON format. Unable to load"));
        }
        catch (Exception exception) {
            return new ArrayResult(null, error);
        }
    }

    /**
     * Accepts two layouts: metadata fields and a file object nested under data, or both at the top
     * level of the parsed response. The holder is built only when the metadata is complete and a
     * file object exists. Otherwise an SVError is returned. Any exception, including a null parse
     * result, returns the passed error.
     */
    private MetadataResult fileResponseWithOperation(Object response, Error error)  {
        try {
            SubwayServiceResponse response2 = this.makeFromResponseObject(response,error);
            JSONObject data = response2.json.optJSONObject("data");
            JsonMetadataHolder jsonHolder = null;
            if(data != null) {
                SVFileMetadata metadata = this.fileMetadataFromJSON(data);
                JSONObject fileJSON = data.optJSONObject("file");
                if(metadata != null && fileJSON != null) {
                    jsonHolder = new JsonMetadataHolder(metadata,fileJSON);
                    return new MetadataResult(jsonHolder,null);
                }
            }
            else {
                // Without a data wrapper the same field lookup is applied to the response JSON
                // itself, so both server layouts yield the same holder.
                SVFileMetadata metadata = this.fileMetadataFromJSON(response2.json);
                JSONObject fileJSON = response2.json.optJSONObject("file");
                if(metadata != null && fileJSON != null) {
                    jsonHolder = new JsonMetadataHolder(metadata,fileJSON);
                    return new MetadataResult(jsonHolder,null);
                }
            }

             if(response2.statusCode == 4)
                return new MetadataResult(null,new SVError(-1005, "Cloud File not found"));

                return new MetadataResult(null,new SVError(-1000, "Invalid file data JSON format. Unable to load"));
        }
        catch (Exception exception) {
            return new MetadataResult(null,error);
        }
    }

    /**
     * Adds a token check on top of the metadata lookup and calls back with three values: the match
     * flag, the metadata and the error. The comparison ignores case. An empty or missing cloud
     * token counts as a mismatch, and token must be non-null whenever the cloud token is
     * non-empty.
     */
    private void loadFileMetadataWithKey(String key,
                                         final String token,
                                         Tenant tenant,
                                         final CompletionHandlerDynamicParams handler)  {

        this.loadFileMetadataWithKey(key, tenant, new CompletionHandler(){
            @Override
            public void callback(Object result, Object error) {

                SVFileMetadata metadata = (result != null) ? (SVFileMetadata) result : null;

                if (metadata != null) {
                    String metadataToken = metadata.getToken();

                    if (!TextUtils.isEmpty(metadataToken)) {
                        handler.callback(token.equalsIgnoreCase(metadataToken), metadata, error);
                    }
                    else {
                        handler.callback(false, metadata, error);
                    }
                }
                else {
                    handler.callback(false, null, error);
                }
            }
        });
    }

    /**
     * Queries files filtered only by key and returns the first entry whose key equals the
     * requested one ignoring case. The callback receives metadata and error in that order. When
     * the query succeeds but nothing matches, both values are null, so callers must treat two
     * nulls as not found rather than as an error.
     */
    private void loadFileMetadataWithKey(final String key, Tenant tenant, final CompletionHandler handler)  {
        ZYLog.log(("Query SV File Metadata: " + key));

        this.queryFiles(tenant, key, null, null, null, mode, new CompletionHandler() {
            @Override
            public void callback(Object o, Object e) {
                // Wraps a transport failure as an Error with code -1 so the parser can return it
                // when the response cannot be read.
                Error error2 = ((e != null) ? new Error(-1, e.toString()) : null);
                ArrayResult response = fileQueryResponseWithOperation(o,error2);

                // A non-null tag is the error from fileQueryResponseWithOperation and is forwarded
                // in the error slot, ending the lookup.
                Object tag = response.tag;

                if(tag!=null) {
                    handler.callback(null,tag);
                    return;
                }

                JSONArray array = response.array;
                if(array != null) {
                    ArrayList<SVFileMetadata> svFileMetadataList = fileMetadataListFromJSONArray(array);

                    SVFileMetadata fileMetadata = null;
                    for(SVFileMetadata svFileMetadata : svFileMetadataList) {
                        if(svFileMetadata.getKey().equalsIgnoreCase(key)) {
                            fileMetadata = svFileMetadata;
                            break;
                        }
                    }

                    if(fileMetadata != null)
                        handler.callback(fileMetadata,null);
                    else
                        handler.callback(null,null);
                    return;
                }

                handler.callback(null,new SVError(-1000, "Invalid file query response"));
            }});
    }

    /**
     * Downloads a file by key and calls back with either a result or an error. A non-null payload
     * from fileResponseWithOperation is forwarded in the error slot, and a non-null metadata value
     * in the result slot. The first check wins, so a response carrying both is treated as a
     * failure.
     */
    private void loadFileWithKey(Tenant tenant, String fileName, CompletionHandler handler)  {
        ZYLog.log("Loading SV File Data: " + fileName);
        this.getFileWithKey(tenant, fileName, this.mode, new CompletionHandler(){
            @Override
            public void callback(Object o, Object e) {
                Error error2 = (e != null) ?
                        new Error(-1, e.toString()) : null;

                MetadataResult response = fileResponseWithOperation(o,error2);

                if(response.payload != null) {
                    handler.callback(null,response.payload);
                    return;
                }

                if(response.metadata != null) {
                    handler.callback(response.metadata,null);
                    return;
                }

                handler.callback(null,new SVError(-1000, "Invalid load file response"));
            }});
    }

    /**
     * Unlike the direct RetrofitHelper calls elsewhere, this path hands the handler only the
     * unwrapped result JSON string or an error; callers of the direct calls get the raw response
     * instead.
     */
    private void requestSync(Call<ResponseBody> call, CompletionHandler handler)  {
        RetrofitHelper.requestSync(call, new CompletionHandler(){

            @Override
            public void callback(Object o, Object e) {

                GoVentoryServiceClient.this.handleRequest(o,e, handler);
            }
        });
    }

    private void requestAsync(Call<ResponseBody> call, CompletionHandler handler)  {
        RetrofitHelper.requestAsync(call, new CompletionHandler(){

            @Override
            public void callback(Object o, Object e) {

                GoVentoryServiceClient.this.handleRequest(o,e, handler);
            }
        });
    }

    /**
     * Transport errors pass straight through. Otherwise the body must be a JSON object whose
     * status equals success ignoring case and which contains a result object. That object is
     * delivered as a string. Every other shape becomes an SVError with code -1000: a non-JSON
     * body, a missing result or any other status. For example, a status of "denied" gives the
     * message "Request failed. Status: denied".
     */
    private void handleRequest(Object o, Object e, CompletionHandler handler) {
        if (e != null) {
            handler.callback(null,e);
            return;
        }

        String result = null;
        // The cast assumes the helper delivers the body as a String; a different type would throw
        // here.
        String json = (String) o;
        JSONObject responseJSON = JSONHelper.objectFromJSONString(json);

        if (responseJSON != null) {
            String status = responseJSON.optString("status", null);

            if (status != null && status.equalsIgnoreCase("success")) {
                JSONObject resultJson = responseJSON.optJSONObject("result");

                if (resultJson != null) {
                    handler.callback(resultJson.toString(), null);
                    return;
                }

                result = "Invalid JSON response. Expected result object.";
            }
            else {
                result = String.format("Request failed. Status: %s", status);
            }
        }
        else {
            result = "Invalid JSON file";
        }

        if (result != null) {
            handler.callback(null,new SVError(-1000, result));
        }
    }

    /**
     * Rewrites an image name into a path keyed by the current tenant, falling back to the guest
     * tenant id when none is current. For tenant key K, "tenant/logo.png" becomes "K/logo.png",
     * "common/logo.png" is returned unchanged, and "logo.png" becomes "K/logo.png".
     */
    private String imagePath(String sImageName)  {

        String sTenantId = GoVentoryServiceClient.guestTenantId;
        Tenant tenant = Tenant.currentTenant();

        if(tenant != null)
            sTenantId = tenant.getKey();

        String sPath = sImageName;
        if (sPath.startsWith("tenant/"))
            sPath = sTenantId + sPath.substring("tenant".length());
        else {
            if (sPath.startsWith("common/"))
                return sPath;

            sPath = sTenantId + "/" + sPath;
        }

        return sPath;
    }

    @Override
    public String imageUrlString(Context context, String imageName)  {
        String sPath = this.imagePath(imageName);

        // Builds an https URL on the orders subdomain under a fixed images prefix, using the
        // tenant-adjusted path.
        return SharedServiceClient.urlStringForZYServerWithScheme("https", "orders", "commondata/goventory/images/" + sPath);
    }

    @Override
    public void listOfStores(Context context, CompletionHandler handler)  {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());
        String tokenStr = token != null ? token : "";
        requestSync(goventoryServices.stores(tokenStr,paramsMap), handler);
    }

    /**
     * Fetches templates for a store, optionally limited to those updated since a date (sent as a
     * UTC ISO 8601 string) and to one template key. Empty keys are omitted.
     */
    public void orderTemplates(String storeId, Date updatedDate, String templateKey, CompletionHandler handler) {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        if(updatedDate != null) {
            paramsMap.put("updatedDate", DateHelper.iso8601UTCStringFromDate(updatedDate));
        }
        if(!TextUtils.isEmpty(templateKey))
            paramsMap.put("key",templateKey);

        String tokenStr = token != null ? token : "";
        Call<ResponseBody> call = goventoryServices.orderTemplates(storeId, tokenStr, paramsMap);
        // A blocking request on the main thread is not allowed by Android, so the main looper gets
        // the asynchronous form and worker threads the blocking one. The handler receives the raw
        // response in both cases.
        if(Looper.myLooper() == Looper.getMainLooper())
            RetrofitHelper.requestAsync(call, handler);
        else
            RetrofitHelper.requestSync(call, handler);
    }

    /**
     * The caller chooses sync or async here instead of the looper check; the same rule about
     * blocking calls on the main thread still applies to async false.
     */
    public void orderTemplateItems(boolean async, String storeId, String templateKey, Date fromDate, Integer size, CompletionHandler handler) {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        if(fromDate != null) {
            paramsMap.put("fromDate", DateHelper.iso8601UTCStringFromDate(fromDate));
        }
        if(size != null) {
            // Clamps the page size, so a request for 250 items sends 100; sizes at or below the
            // cap, including zero or negative values, are sent as given.
            if(size > MAX_ORDER_TEMPLATE_ITEMS)
                size = MAX_ORDER_TEMPLATE_ITEMS;
            paramsMap.put("numberOfItems",size);
        }

        String tokenStr = token != null ? token : "";
        Call<ResponseBody> call = goventoryServices.orderTemplateItems(storeId, templateKey, tokenStr, paramsMap);
        if(async)
            RetrofitHelper.requestAsync(call, handler);
        else
            RetrofitHelper.requestSync(call, handler);
    }

    /**
     * Only the item key and store id shape this request; no extra parameters beyond the defaults
     * are added.
     */
    public void orderTemplateItemHistory(boolean async, String storeId, String itemKey, CompletionHandler handler) {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        String tokenStr = token != null ? token : "";
        Call<ResponseBody> call = goventoryServices.orderTemplateItemHistory(storeId, itemKey, tokenStr, paramsMap);
        if(async)
            RetrofitHelper.requestAsync(call, handler);
        else
            RetrofitHelper.requestSync(call, handler);
    }

    //region Cloud settings
    public void loadAppSettingsWithCompletion(Tenant tenant, CompletionHandler completionHandler)  {
        // Loads the AppSettings cloud file and converts its JSON into AppSettings. The handler
        // gets the settings or an error. A not-found code of -1005 and a response with neither
        // result nor error are both reported as -1001 with a not-found message, while other errors
        // pass through unchanged.
        ZYLog.log("Loading AppSettings via cloud query...");

        this.loadFileWithKey(tenant, "AppSettings", new CompletionHandler()
            { public void callback(Object result, Object error)
                {
                    JsonMetadataHolder metadataHolder = result != null ? ((JsonMetadataHolder) result) : null;

                    AppSettings appSettings = metadataHolder != null ?
                            GoVentoryServiceClient.this.appSettingsFromJSON(metadataHolder.json) :
                            null;

                    Error error2 = null;

                    if (appSettings != null) {
                        completionHandler.callback(appSettings, null);
                        return;
                    }

                    if (error != null) {
                        Error serviceError = ((Error) error);

                        if (serviceError.code == -1005) {
                            error2 = new SVError(-1001, "AppSettings not found in cloud!");
                        }
                        else {
                            error2 = serviceError;
                        }

                        completionHandler.callback(null, error2);
                        return;
                    }

                    error2 = new SVError(-1001, "AppSettings not found in cloud!");

                    completionHandler.callback(null, error2);
                }
            }
        );
    }

    /**
     * Settings parsing is left to the AppSettings constructor; this helper never returns null
     * itself, so a null outcome in the caller comes only from a missing holder.
     */
    private AppSettings appSettingsFromJSON(JSONObject appSettingsJSON)  {
        AppSettings settings = new AppSettings(appSettingsJSON);
        return settings;
    }


    @Override
    public JSONObject responseJSONFromObject(Object response, int statusCode, SVError resultError)  {
        String statusMessage = null;
        JSONObject result = null;

        try {
            String jsonData = (String) response;

            JSONObject responseJSON = new JSONObject(jsonData);
            String status;

            if (responseJSON.has("status")) {
                status = responseJSON.optString("status", null);

                if (status != null && status.equalsIgnoreCase("success")) {
                    // A success without a result object throws here and is reported through the
                    // catch as an invalid response.
                    result = responseJSON.getJSONObject("result");
                    return result;
                }

                statusMessage = ContextExtensionsKt.resolveString(R.string.unsuccessful_request_status_) + status + ", " + responseJSON.optString("statusMessage", ContextExtensionsKt.resolveString(R.string._no_message_));
            }
            else {
                statusMessage = ContextExtensionsKt.resolveString(R.string.no_status_code);
            }
        }
        catch (Exception e)  {
            statusMessage = ContextExtensionsKt.resolveString(R.string.invalid_response);
        }

        resultError.code = -2000;
        resultError.description = statusMessage;
        return null;
    }

    @Override
    public JSONObject settingsResponseJSONFromObject(Object response, int statusCode, SVError outError)  {
        JSONObject payloadJSON;
        JSONObject result = responseJSONFromObject(response,statusCode, outError);

        if(result != null)
            payloadJSON = result.optJSONObject("settings"); // get the settings
        else
            payloadJSON = result;

        return payloadJSON;
    }

    @Override
    public void settings(Context context,
                         String storeId,
                         Date storeSettingsDate,
                         Date accountSettingsDate,
                         String settingType,
                         final CompletionHandler completionHandler)  {

        // Each settings date is sent only when given, using dateToISO8601String, while type is
        // always added, as a null value when settingType is null.
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());
        String dateTimeString;
        if(storeSettingsDate != null) {
            dateTimeString = DateHelper.dateToISO8601String(storeSettingsDate);
            paramsMap.put("storeSettingsDate",dateTimeString);
        }
        if(accountSettingsDate != null) {
            dateTimeString = DateHelper.dateToISO8601String(accountSettingsDate);
            paramsMap.put("accountSettingsDate",dateTimeString);
        }

        paramsMap.put("type",settingType);

        String tokenStr = token != null ? token : "";
        Call<ResponseBody> call = goventoryServices.settings(storeId, tokenStr, paramsMap);
        if(Looper.myLooper() == Looper.getMainLooper())
            RetrofitHelper.requestAsync(call, completionHandler);
        else
            RetrofitHelper.requestSync(call, completionHandler);
    }

    @Override
    public void signIn(Context context,
                       String tenantId,
                       String storeKey,
                       String macString,
                       String username,
                       String pasword,
                       CompletionHandler completionHandler)  {

        // Every credential field is optional and added only when non-null. The MAC string goes
        // under accessCode.
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        if(storeKey != null) {
            paramsMap.put("storeKey",storeKey);
        }
        if(username != null) {
            paramsMap.put("userName",username);
        }
        if(pasword != null) {
            paramsMap.put("password",pasword);
        }
        if(macString != null) {
            paramsMap.put("accessCode",macString);
        }

        // Sent without the user token because the call is what obtains one; the tenant id is
        // passed to the service instead. The handler receives the unwrapped result.
        requestAsync(goventoryServices.signIn(tenantId, paramsMap), completionHandler);
    }

    @Override
    public void validateMasterAccessCode(String storeId, String accessCode, CompletionHandler completionHandler) {

        // The access code is sent under the mac parameter, and the store id is passed to the
        // service as well.
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        if(storeId != null) {
            paramsMap.put("mac",accessCode);
        }

        RetrofitHelper.requestAsync(goventoryServices.validateMasterAccessCode(storeId, token, paramsMap), completionHandler);
    }

    @Override
    public void tenants(Context context, CompletionHandler completionHandler) {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());
        // No token is sent, and the blocking wrapper is used, so this must not run on the main
        // thread.
        requestSync(goventoryServices.tenants(paramsMap), completionHandler);
    }

    @Override
    public void inventoryList(Context context,
                              String storeId,
                              Integer num,
                              Date fromDate,
                              Date toDate,
                              CompletionHandler completionHandler) {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        // The store id is passed to the service and also repeated in the parameter map as
        // storeKey; the count and date range are optional filters.
        paramsMap.put("storeKey",storeId);
        if(num != null)
            paramsMap.put("numberOfFiles",num);
        if(fromDate != null)
            paramsMap.put("fromDate",DateHelper.dateToISO8601String(fromDate));
        if(toDate != null)
            paramsMap.put("toDate",DateHelper.dateToISO8601String(toDate));

        String tokenStr = token != null ? token : "";
        requestSync(goventoryServices.inventoryList(storeId, tokenStr, paramsMap), completionHandler);
    }

    public void uploadOrderTemplate(boolean async, String orderTemplateKey, JSONObject orderTemplate, CompletionHandler completionHandler)  {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());
        // Template fields are merged after the defaults, so a template key with the same name as a
        // default parameter replaces it.
        paramsMap.putAll(Utilities.getUtilities().JSONObjectToHashMap(orderTemplate));

        String tokenStr = token != null ? token : "";
        Call<ResponseBody> call = goventoryServices.uploadOrderTemplate(orderTemplateKey,tokenStr,paramsMap);
        if(async)
            RetrofitHelper.requestAsync(call, completionHandler);
        else
            RetrofitHelper.requestSync(call, completionHandler);
    }

    @Override
    public void uploadInventory(Context context,
                                String storeId,
                                String tenantId,
                                JSONObject inventoryData,
                                String settingsName,
                                JSONObject settingsData,
                                String aiSettingsName,
                                JSONObject aiSettingsData,
                                CompletionHandler completionHandler)  {

        // Four parts are sent under the same files[] field: the inventory JSON, a CSV file, and
        // two settings JSON files named by the caller. inventoryData, settingsData and
        // aiSettingsData must be non-null because each is serialised with toString.
        ArrayList<MultipartBody.Part> fileParts = new ArrayList<>();

        //InventoryFile JSON
        MultipartBody.Part part = MultipartBody.Part.createFormData("files[]",
                "inventory.json",
                RequestBody.create(
                        MediaType.parse("text/json"),
                        inventoryData.toString()));

        fileParts.add(part);

        //CSV File
        File file = new File(tenantId);
        part = MultipartBody.Part.createFormData("files[]",
                file.getName(),
                RequestBody.create(MediaType.parse("text/csv"), file));

        fileParts.add(part);

        //Settings files
        part = MultipartBody.Part.createFormData("files[]",
                settingsName,
                RequestBody.create(
                        MediaType.parse("text/json"),
                        settingsData.toString()));

        fileParts.add(part);

        part = MultipartBody.Part.createFormData("files[]",
                aiSettingsName,
                RequestBody.create(
                        MediaType.parse("text/json"),
                        aiSettingsData.toString()));

        fileParts.add(part);

        String tokenStr = token != null ? token : "";

        RetrofitHelper.requestAsync(goventoryServices.uploadInventory(storeId,tokenStr,fileParts), completionHandler);
    }

    @Override
    public void clearSettings(Context context,
                              String storeId,
                              String settingType,
                              final CompletionHandler completionHandler)  {

        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());
        // Clearing reuses the save endpoint; the clearSettings parameter carries which setting
        // type to reset.
        paramsMap.put("clearSettings",settingType);

        String tokenStr = token != null ? token : "";

        requestSync(goventoryServices.saveSettings(storeId, tokenStr, paramsMap), completionHandler);
    }

    @Override
    public void updateEffectiveDate(String storeId, JSONObject settingsJSON, CompletionHandler completionHandler) {
        // Only the key and effectiveDate values are copied from the settings JSON; either one is
        // sent as null when absent, and a null settingsJSON sends just the defaults.
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        if(settingsJSON != null) {
            paramsMap.put("key",Utilities.getUtilities().JSONObjectToHashMap(settingsJSON).get("key"));
            paramsMap.put("effectiveDate",Utilities.getUtilities().JSONObjectToHashMap(settingsJSON).get("effectiveDate"));
        }

        String tokenStr = token != null ? token : "";
        RetrofitHelper.requestAsync(goventoryServices.updateEffectiveDate(storeId, tokenStr, paramsMap), completionHandler);
    }

    @Override
    public void saveSettings(Context context,
                             String storeId,
                             JSONObject storeSettings,
                             JSONObject accountSettings,
                             CompletionHandler completionHandler) {

        // Each settings object is converted to a nested map so it is serialised as a JSON object
        // inside the request; a null object is left out instead of being sent empty.
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        if(storeSettings != null) {
            paramsMap.put("storeSettings",Utilities.getUtilities().JSONObjectToHashMap(storeSettings));
        }
        if(accountSettings != null) {
            paramsMap.put("accountSettings",Utilities.getUtilities().JSONObjectToHashMap(accountSettings));
        }

        String tokenStr = token != null ? token : "";
        // Uses the helper directly rather than the unwrapping wrapper, so the handler gets the raw
        // response, and the call blocks whatever thread it is made on.
        RetrofitHelper.requestSync(goventoryServices.saveSettings(storeId, tokenStr, paramsMap),completionHandler);
    }

    /**
     * Same looper-based dispatch as the other settings reads; the handler receives the raw
     * response.
     */
    public void rfidSettings(String storeId, CompletionHandler completionHandler) {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        String tokenStr = token != null ? token : "";
        Call<ResponseBody> call = goventoryServices.rfidSettings(storeId, tokenStr,paramsMap);
        if(Looper.myLooper() == Looper.getMainLooper())
            RetrofitHelper.requestAsync(call, completionHandler);
        else
            RetrofitHelper.requestSync(call, completionHandler);
    }

    public void saveRFIDSettings(String storeId, Map<String,Object> settings, CompletionHandler completionHandler) {

        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());
        // The caller's settings are merged after the defaults and replace any default parameter
        // with the same name.
        paramsMap.putAll(settings);

        // Kotlin unsigned values, their ranges and EPC types in the settings map are written
        // through these adapters rather than through Gson's default reflection on their fields.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ULong.class, new ULongAdapter())
                .registerTypeAdapter(ULongRange.class, new ULongRangeAdapter())
                .registerTypeAdapter(EPCType.class, new EPCTypeAdapter())
                .create();

        // Convert the paramsMap to JSON using the custom Gson instance
        String jsonBody = gson.toJson(paramsMap);

        // Create the RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody);

        Call<ResponseBody> call = goventoryServices.saveRfidSettings(storeId, tenantAccessTokenValue, requestBody);
        if(Looper.myLooper() == Looper.getMainLooper())
            RetrofitHelper.requestAsync(call, completionHandler);
        else
            RetrofitHelper.requestSync(call, completionHandler);
    }

    @Override
    public void updateAccessRights(String storeId, Boolean allowEditAccountSettings, Boolean allowEditStoreSettings, CompletionHandler completionHandler) {
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        // Each flag is sent only when non-null, so passing null leaves that right out of the
        // request.
        if(allowEditAccountSettings != null)
            paramsMap.put("allowEditAccountSettings",allowEditAccountSettings);
        if(allowEditStoreSettings != null)
            paramsMap.put("allowEditStoreSettings",allowEditStoreSettings);

        String tokenStr = token != null ? token : "";
        requestSync(goventoryServices.updateAccessRights(storeId, tokenStr, paramsMap), completionHandler);
    }
    //endregion

    //region SV files

    public void checkFileDataWithKey(String key, String token, Tenant tenant, CompletionHandlerDynamicParams handler) {

        // Same contract as checkFileWithKey, except the downloaded holder is turned into its JSON
        // text, so the third value is a String or null.
        this.checkFileWithKey(key, token, tenant, new CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... args) {

                Boolean match = (Boolean) args[0];
                SVFileMetadata loadedMetadata = (SVFileMetadata) args[1];
                JsonMetadataHolder fileData = (JsonMetadataHolder) args[2];
                Error error = (Error) args[3];

                handler.callback(match, loadedMetadata, GoVentoryServiceClient.this.fileDataWithFile(fileData), error);
            }
        });
    }

    /**
     * Reports only the token comparison and metadata for the key, as match, metadata and error; it
     * does not download the file content.
     */
    public void loadFileWithKey(String key, String token, Tenant tenant, CompletionHandlerDynamicParams handler) {

        this.loadFileMetadataWithKey(key, token, tenant, new CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... args) {

                Boolean match = (Boolean) args[0];
                SVFileMetadata metadata = (SVFileMetadata) args[1];
                Error error = (Error) args[2];

                handler.callback(match, metadata, error);
            }
        });
    }

    /**
     * Queries cloud files for a tenant using the fixed file app and client keys rather than the
     * user token. tenant must be non-null. Each filter is optional and added only when given, and
     * the dates are sent as ISO 8601 strings.
     */
    public void queryFiles(Tenant tenant,
                               String fileKey,
                               String fileType,
                               Date fromDate,
                               Date toDate,
                               CloudServiceMode mode,
                               CompletionHandler completionHandler) {

        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        if(fileKey!=null)
            paramsMap.put("key",fileKey);
        if(fileType!=null)
            paramsMap.put("type",fileType);
        if(fromDate!=null)
            paramsMap.put("fromDate",DateHelper.dateToISO8601String(fromDate));
        if(toDate!=null)
            paramsMap.put("toDate",DateHelper.dateToISO8601String(toDate));

        String tenantKey = tenant.getKey();
        Call<ResponseBody> call = goventoryServices.queryFiles(fileAppKey, fileClientKey, tenantKey, mode.getValue(), paramsMap);
        // The logged URL shows encoded plus signs as + again, which keeps timezone offsets in date
        // parameters readable.
        ZYLog.log(call.request().toString().replaceAll("%2B", "+"));
        if(Looper.myLooper() == Looper.getMainLooper())
            RetrofitHelper.requestAsync(call, completionHandler);
        else
            RetrofitHelper.requestSync(call, completionHandler);
    }

    /**
     * Fetches one cloud file by name for the tenant and mode. The name is URL-encoded first, so a
     * space becomes + and "App Settings" is sent as "App+Settings". When encoding fails or yields
     * an empty string, an empty name is sent.
     */
    public void getFileWithKey(Tenant tenant,
                               String fileName,
                               CloudServiceMode mode,
                               CompletionHandler completionHandler) {

        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());

        String encodedFileName = "";
        try
            {
                encodedFileName = URLEncoder.encode(fileName, "UTF-8");

                if (TextUtils.isEmpty(encodedFileName))
                    encodedFileName = "";
            }
        catch (Exception exception)
            {
                encodedFileName = "";
            }

        String tenantKey = tenant.getKey();

        Call<ResponseBody> call = goventoryServices.getFileWithKey(fileAppKey, fileClientKey, tenantKey, mode.getValue(), encodedFileName, paramsMap);
        ZYLog.log(call.request().toString().replaceAll("%2B", "+"));
        if(Looper.myLooper() == Looper.getMainLooper())
            RetrofitHelper.requestAsync(call, completionHandler);
        else
            RetrofitHelper.requestSync(call, completionHandler);
    }

    public void orderCaseLimits(String storeId, String itemKey, CompletionHandler completionHandler) {
        // The item key is passed to the service alongside the store id and token; the dispatch
        // mode again follows the current looper.
        Map<String,Object> paramsMap = RetrofitHelper.addDefaultParams(new HashMap<>());
        String tokenStr = token != null ? token : "";
        Call<ResponseBody> call = goventoryServices.orderCaseLimits(storeId, tokenStr, itemKey, paramsMap);
        if(Looper.myLooper() == Looper.getMainLooper())
            RetrofitHelper.requestAsync(call, completionHandler);
        else
            RetrofitHelper.requestSync(call, completionHandler);
    }

    //endregion
}
