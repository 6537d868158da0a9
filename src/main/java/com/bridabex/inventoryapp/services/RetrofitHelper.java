/*
 * Wraps Retrofit calls so that each request ends in one completion handler call carrying either a
 * result or an error string with errorCode and errorMessage fields. The async methods enqueue the
 * call, requestSync executes it on the calling thread, and requestAuto picks between them by
 * checking for the main looper. getRetrofit builds Retrofit instances over OkHttp clients cached
 * per store, base URL and header type in a weakly held map. Each client's AddHeadersInterceptor
 * fills in device, app, user and tenant headers from commonHeaders on every request, and error
 * texts pass through removeHostsFromMessage before they reach handlers.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.security.OkHttpUtils;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * All members are static; the only shared state is the weakly held client map.
 */
public class RetrofitHelper {
    /**
     * Sent as errorCode when no HTTP status applies: transport failures, exceptions caught in
     * requestSync and an unknown result type.
     */
    public static final int RETROFIT_EXCEPTION_CODE = -1000;
    /**
     * Selects how a successful body is handed over: 1 gives the whole body as a String with \p{C}
     * characters stripped, 2 gives the raw byte stream, and any other value produces an error with
     * RETROFIT_EXCEPTION_CODE.
     */
    public static final int RESULT_TYPE_STRING = 1;
    /**
     * With this type the body is not read here, so the handler receives an open stream and must
     * consume and close it.
     */
    public static final int RESULT_TYPE_INPUTSTREAM = 2;
    /**
     * Cache of OkHttp clients keyed by getSharedClientKey. It is held only weakly, so the garbage
     * collector may clear it whenever no other strong reference exists; getRetrofit then starts a
     * fresh map and builds new clients.
     */
    public static WeakReference<Map<String, OkHttpClient>> weakSharedClientMap;

    /**
     * Defaults to RESULT_TYPE_STRING, so the handler receives the body as a cleaned String.
     */
    public static void requestAsync(Call<ResponseBody> call, RestServiceClient.CompletionHandler completionHandler) {
        requestAsync(call, RESULT_TYPE_STRING, completionHandler);

    }

    /**
     * On the main thread the call is enqueued so the UI thread is not blocked; on any other thread
     * it runs synchronously, so the handler is called before this method returns.
     */
    public static void requestAuto(Call<ResponseBody> call, RestServiceClient.CompletionHandler completionHandler) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestAsync(call, RESULT_TYPE_STRING, completionHandler);
        } else {
            requestSync(call, RESULT_TYPE_STRING, completionHandler);
        }
    }

    /**
     * Same flow as requestAsync, but the handler also gets the response headers, and a 304 is
     * passed on as headers with no result and no error.
     */
    public static void requestAsyncWithHeaderResponse(Call<ResponseBody> call, RestServiceClient.CompletionHandlerWithHeaders completionHandler) {
        requestAsync(call, RESULT_TYPE_STRING, completionHandler);

    }

    public static void requestAsyncWithRetry(Call<ResponseBody> call, RestServiceClient.CompletionHandler completionHandler) {
        requestAsyncWithRetry(call, RESULT_TYPE_STRING, completionHandler);
    }

    public static void requestSync(Call<ResponseBody> call, RestServiceClient.CompletionHandler completionHandler) {
        requestSync(call, RESULT_TYPE_STRING, completionHandler);
    }

    public static void requestAsync(Call<ResponseBody> call, final int resultType, final RestServiceClient.CompletionHandler completionHandler) {
        // Used only in log lines; turning %2B back into + makes encoded plus signs readable.
        final String requestString = call.request().toString().replaceAll("%2B", "+");
        // Retrofit calls onResponse or onFailure later, on Android normally on the main thread, so
        // the handler must not assume it runs on the caller's thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String errorMsg = null;
                // isSuccessful covers status codes 200 to 299; every other status goes to the
                // error branch.
                if (response.isSuccessful()) {
                    try {
                        Object resultObj = null;
                        if (resultType == RESULT_TYPE_STRING) {
                            // string() reads the whole body into memory. The \p{C} pattern removes
                            // control, format, private-use and unassigned characters, so for
                            // example a body ending in a carriage return and line feed loses those
                            // two characters.
                            resultObj = String.valueOf(response.body().string()).replaceAll("\\p{C}", "");
                        } else if (resultType == RESULT_TYPE_INPUTSTREAM) {
                            resultObj = response.body().byteStream();
                        } else {
                            // An unknown resultType leaves resultObj null, so the check below
                            // fails and this error is delivered instead.
                            errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", RETROFIT_EXCEPTION_CODE, "No result type is chosen");
                        }
                        // An empty body still gives a non-null empty String, so it counts as a
                        // result. When the handler is null, nothing is called at all.
                        if (resultObj != null && completionHandler != null) {
                            completionHandler.callback(resultObj, null);
                            return;
                        }
                    } catch (IOException e) {
                        // The IOException comes from reading the body, so the real HTTP code is
                        // reported rather than RETROFIT_EXCEPTION_CODE. The message is placed
                        // between quotes without escaping.
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(String.format("%s", e.getLocalizedMessage())));
                        ZYLog.log(String.format("Error calling RestServiceClient.POSTSync IOException Method params: %s - %s", requestString, e.getLocalizedMessage()));
                    }
                } else {
                    // For 401 the server's reason phrase is replaced by a localized text formatted
                    // with the code, so the resource text is sent with 401 in place of its
                    // placeholder.
                    if (response.code() == 401) {
                        Context context = SubWayApplication.Companion.getAppContext();
                        String msg = String.format(context.getString(R.string.request_failed_unauthorized_s_), String.valueOf(response.code()));
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(msg));
                        ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                    } else {
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(response.message()));
                        ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                    }
                }

                // Reached on an error branch, or when a result was produced but there is no
                // handler; the empty check keeps the second case silent.
                if (!TextUtils.isEmpty(errorMsg) && completionHandler != null) {
                    completionHandler.callback(null, errorMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ZYLog.log("Call :" + requestString + " has failed. Message: " + t.getLocalizedMessage());
                // An UnknownHostException, raised when host name resolution fails, is shown as the
                // localized offline text; other failures keep their own message with the host name
                // removed.
                String errorMsg = t instanceof UnknownHostException ?
                        SubWayApplication.Companion.getAppContext().getString(R.string.the_internet_connection_appears_to_be_offline_) : removeHostsFromMessage(String.format("%s", t.getLocalizedMessage()));
                if (completionHandler != null) {
                    // Unlike the response branches, errorMessage here goes through
                    // JSONObject.quote, which adds the quotes and escapes characters such as
                    // quotes and backslashes inside the text.
                    completionHandler.callback(null, String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: %s}", RETROFIT_EXCEPTION_CODE, JSONObject.quote(errorMsg)));
                }
            }
        });
    }

    public static void requestAsync(Call<ResponseBody> call, final int resultType, final RestServiceClient.CompletionHandlerWithHeaders completionHandler) {
        final String requestString = call.request().toString().replaceAll("%2B", "+");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String errorMsg = null;
                if (response.isSuccessful()) {
                    try {
                        Object resultObj = null;
                        // Headers are captured before the body is read, so they reach the handler
                        // together with the result.
                        Headers responseHeader = response.headers();
                        if (resultType == RESULT_TYPE_STRING) {
                            resultObj = String.valueOf(response.body().string()).replaceAll("\\p{C}", "");
                        } else if (resultType == RESULT_TYPE_INPUTSTREAM) {
                            resultObj = response.body().byteStream();
                        } else {
                            errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", RETROFIT_EXCEPTION_CODE, "No result type is chosen");
                        }
                        if (resultObj != null && completionHandler != null) {
                            completionHandler.callback(responseHeader, resultObj, null);
                            return;
                        }
                    } catch (IOException e) {
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(String.format("%s", e.getLocalizedMessage())));
                        ZYLog.log(String.format("Error calling RestServiceClient.POSTSync IOException Method params: %s - %s", requestString, e.getLocalizedMessage()));
                    }
                } else {
                    // 304 is outside the 2xx range, so it must be caught here before the error
                    // branches. The handler then gets the headers with both result and error null.
                    // Without a handler, the code falls through and builds an error that is never
                    // delivered.
                    if (response.code() == 304 && completionHandler != null) {
                        completionHandler.callback(response.headers(), null, null);
                        return;
                    }
                    if (response.code() == 401) {
                        Context context = SubWayApplication.Companion.getAppContext();
                        String msg = String.format(context.getString(R.string.request_failed_unauthorized_s_), String.valueOf(response.code()));
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(msg));
                        ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                    } else {
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(response.message()));
                        ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                    }
                }

                if (!TextUtils.isEmpty(errorMsg) && completionHandler != null) {
                    completionHandler.callback(null, null, errorMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ZYLog.log("Call :" + requestString + " has failed. Message: " + t.getLocalizedMessage());
                String errorMsg = t instanceof UnknownHostException ?
                        SubWayApplication.Companion.getAppContext().getString(R.string.the_internet_connection_appears_to_be_offline_) : removeHostsFromMessage(String.format("%s", t.getLocalizedMessage()));
                if (completionHandler != null) {
                    completionHandler.callback(null, null, String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: %s}", RETROFIT_EXCEPTION_CODE, JSONObject.quote(errorMsg)));
                }
            }
        });
    }

    public static void requestAsyncWithRetry(Call<ResponseBody> call, final int resultType, final RestServiceClient.CompletionHandler completionHandler) {
        final String requestString = call.request().toString().replaceAll("%2B", "+");
        // enqueueWithRetry from the Kotlin extensions does the enqueuing and any retrying; the
        // callbacks below handle the outcome it reports, in the same way as requestAsync.
        RetrofitExtenstionsKt.enqueueWithRetry(call, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String errorMsg = null;
                if (response.isSuccessful()) {
                    try {
                        Object resultObj = null;
                        if (resultType == RESULT_TYPE_STRING) {
                            resultObj = String.valueOf(response.body().string()).replaceAll("\\p{C}", "");
                        } else if (resultType == RESULT_TYPE_INPUTSTREAM) {
                            resultObj = response.body().byteStream();
                        } else {
                            errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", RETROFIT_EXCEPTION_CODE, "No result type is chosen");
                        }
                        if (resultObj != null && completionHandler != null) {
                            completionHandler.callback(resultObj, null);
                            return;
                        }
                    } catch (IOException e) {
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(String.format("%s", e.getLocalizedMessage())));
                        ZYLog.log(String.format("Error calling RestServiceClient.POSTSync IOException Method params: %s - %s", requestString, e.getLocalizedMessage()));
                    }
                } else {
                    if (response.code() == 401) {
                        Context context = SubWayApplication.Companion.getAppContext();
                        String msg = String.format(context.getString(R.string.request_failed_unauthorized_s_), String.valueOf(response.code()));
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(msg));
                        ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                    } else {
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(response.message()));
                        ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                    }
                }

                if (!TextUtils.isEmpty(errorMsg) && completionHandler != null) {
                    completionHandler.callback(null, errorMsg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ZYLog.log("Call :" + requestString + " has failed. Message: " + t.getLocalizedMessage());
                String errorMsg = t instanceof UnknownHostException ?
                        SubWayApplication.Companion.getAppContext().getString(R.string.the_internet_connection_appears_to_be_offline_) : removeHostsFromMessage(String.format("%s", t.getLocalizedMessage()));
                if (completionHandler != null) {
                    completionHandler.callback(null, String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: %s}", RETROFIT_EXCEPTION_CODE, JSONObject.quote(errorMsg)));
                }
            }
        });
    }

    /**
     * Blocks the calling thread on execute(), so it must not run on the main thread. The handler
     * is called at most once, before the method returns.
     */
    public static void requestSync(Call<ResponseBody> call, final int resultType, final RestServiceClient.CompletionHandler completionHandler) {
        String errorMsg = null;
        Object resultObj = null;
        final String requestString = call.request().toString().replaceAll("%2B", "+");
        try {
            // Retrofit's execute() throws IllegalStateException if this Call was already executed
            // or enqueued; that case is caught below.
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                try {
                    if (resultType == RESULT_TYPE_STRING) {
                        resultObj = String.valueOf(response.body().string()).replaceAll("\\p{C}", "");
                    } else if (resultType == RESULT_TYPE_INPUTSTREAM) {
                        resultObj = response.body().byteStream();
                    } else {
                        errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", RETROFIT_EXCEPTION_CODE, "No result type is chosen");
                        ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                    }
                    if (resultObj != null && completionHandler != null) {
                        completionHandler.callback(resultObj, null);
                        return;

                    }
                } catch (IOException e) {
                    errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(e.getLocalizedMessage()));
                    ZYLog.log(String.format("Error calling RestServiceClient.POSTSync IOException Method params: %s - %s", requestString, e.getLocalizedMessage()));
                }
            } else {
                if (response.code() == 401) {
                    String msg = String.format(ContextExtensionsKt.resolveString(R.string.request_failed_unauthorized_s_), String.valueOf(response.code()));
                    errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(msg));
                    ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                } else {
                    errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), removeHostsFromMessage(response.message()));
                    ZYLog.log("Call :" + requestString + " has failed. Message: " + errorMsg);
                }
            }
        } catch (UnknownHostException e) {
            String offlineMsg =
                    ContextExtensionsKt.resolveString(R.string.the_internet_connection_appears_to_be_offline_);
            ZYLog.log(String.format("Error calling RestServiceClient.POSTSync IOException Method params: %s - %s", requestString, e.getLocalizedMessage()));
            errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: %s}", RETROFIT_EXCEPTION_CODE, JSONObject.quote(offlineMsg));
        } catch (IOException ioE) {
            errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", RETROFIT_EXCEPTION_CODE, removeHostsFromMessage(String.format("%s", ioE.getLocalizedMessage())));
            ZYLog.log(String.format("Error calling RestServiceClient.POSTSync IOException Method params: %s - %s", requestString, ioE.getLocalizedMessage()));
        } catch (IllegalStateException stateE) {
            errorMsg = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", RETROFIT_EXCEPTION_CODE, removeHostsFromMessage(String.format("%s", stateE.getLocalizedMessage())));
            ZYLog.log(String.format(Locale.getDefault(),
                    "Error calling RestServiceClient.POSTSync IllegalStateException Method params: %s - %s ",
                    requestString, stateE.getLocalizedMessage()));
        } catch (Exception e) {
            // If resultObj is already set, the failure came after the result was handed over, for
            // example a RuntimeException thrown by the handler itself. In that case errorMsg stays
            // null and no second callback is made.
            errorMsg = resultObj != null ? null : String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: %s}", RETROFIT_EXCEPTION_CODE, JSONObject.quote(removeHostsFromMessage(String.format("%s", e.getLocalizedMessage()))));
            ZYLog.log(String.format("Error calling RestServiceClient.POSTSync Exception Method params: %s - %s", requestString, e.getLocalizedMessage()));
        }

        if (!TextUtils.isEmpty(errorMsg) && completionHandler != null) {
            completionHandler.callback(null, errorMsg);
        }
    }

    /**
     * storeId must not be null. For example, tenantKey t1, number 7, baseUrl base and headerType
     * json give t1_7_base_json, so each store, URL and accept type gets its own client.
     */
    public static String getSharedClientKey(String baseUrl, String headerType, StoreManager.StoreId storeId) {
        return String.format("%s_%s_%s_%s", storeId.tenantKey, storeId.number, baseUrl, headerType);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        // Defaults the accept header to application/json.
        return getRetrofit(baseUrl, "application/json");
    }

    public static Retrofit getRetrofit(String baseUrl, String headerType) {
        return getRetrofit(baseUrl, headerType, new AddHeadersInterceptor(headerType));
    }

    public static Retrofit getRetrofit(String baseUrl, String headerType,
                                       Interceptor interceptor) {
        Map<String, OkHttpClient> sharedClientMap;
        // Either no map has been made yet or the weakly held map was collected. The local variable
        // keeps the new map reachable for the rest of this call.
        if (weakSharedClientMap == null || weakSharedClientMap.get() == null) {
            sharedClientMap = new HashMap<>();
            weakSharedClientMap = new WeakReference<>(sharedClientMap);
        } else {
            sharedClientMap = weakSharedClientMap.get();
        }

        // The key depends on the store that is current at call time, so switching store gives a
        // different cached client for the same URL.
        StoreManager.StoreId storeId = SubWayApplication.Companion.getCurrentStoreId();
        String sharedKey = getSharedClientKey(baseUrl, headerType, storeId);
        OkHttpClient sharedHttpClient = sharedClientMap.get(sharedKey);
        // The interceptor is used only when the client is first created. A later call with the
        // same key but a different interceptor gets the cached client with its original
        // interceptor.
        if (sharedHttpClient == null) {
            sharedHttpClient = OkHttpUtils.createHttpClient(interceptor);
            sharedClientMap.put(sharedKey, sharedHttpClient);
        }

        // A new Retrofit is built on every call; only the OkHttp client is shared. Gson converts
        // bodies for services declared with typed models.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(sharedHttpClient);
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return retrofitBuilder.build();

    }

    /**
     * Removes every occurrence of the fixed host name, and a null message would throw. Most call
     * sites wrap the text in String.format with %s, which turns a null message into the text null
     * before it gets here.
     */
    public static String removeHostsFromMessage(String message) {
        // removing production host name
        return message.replace("api.host.example", "");
    }

    /**
     * Changes and returns the same map that was passed in. In developer mode debug=true is added,
     * overwriting any existing debug entry.
     */
    public static Map<String, Object> addDefaultParams(Map<String, Object> params) {
        boolean isDeveloper = UserDefaultsHelper.getInstance().developerMode();
        if (isDeveloper) {
            // Enable dev mode
            params.put("debug", "true");
        }
        return params;
    }

    /**
     * Builds a new map on each call from the current device, app, user and tenant state;
     * AddHeadersInterceptor calls it for every request.
     */
    public static Map<String, String> commonHeaders() {
        Context applicationContext = SubWayApplication.Companion.getAppContext();
        Map<String, String> commonHeader = new HashMap<>();
        // The pattern [^ -~] matches any character outside printable ASCII from space to tilde, so
        // Café becomes Caf?. OkHttp rejects header values that contain other characters.
        String deviceName = Utilities.getUtilities().getDeviceName().replaceAll("[^ -~]", "?");

        String systemName = Utilities.getUtilities().deviceSystemName();
        systemName = systemName.replaceAll("[^ -~]", "?"); // iterate chars in range [0x20 - 0x7e]
        String systemVersion = Utilities.getUtilities().deviceSystemVersion();
        systemVersion = systemVersion.replaceAll("[^ -~]", "?"); // iterate chars in range [0x20 - 0x7e]
        String deviceModel = Utilities.getUtilities().deviceModel().replaceAll("[^ -~]", "?");
        String deviceLocalizedModel = Utilities.getUtilities().deviceLocalizedModel();
        deviceLocalizedModel = deviceLocalizedModel.replaceAll("[^ -~]", "?");
        String devicePlatform = Build.MODEL.replaceAll("[^ -~]", "?");
        String appName = Brand.shared().info.headerAppName(applicationContext);

        String appVersion = Utilities.getUtilities().getVersionName(applicationContext);
        String appBuild = Utilities.getUtilities().getVersionCode(applicationContext);
        // appType follows developer mode, not the build configuration.
        String appType = "Release";
        if (UserDefaultsHelper.getInstance().developerMode()) {
            appType = "Debug";
        }
        String appInstanceId = UserDefaultsHelper.getInstance().appInstanceId(applicationContext);
        User currentUser = User.Companion.getCurrent();
        // currentUser is dereferenced here and again for otherSettings below, with no null check.
        String storeNumber = currentUser.getStoreNumber();

        String pushDeviceToken = UserDefaultsHelper.getInstance().getPushDeviceToken();

        commonHeader.put("deviceName", deviceName);
        commonHeader.put("deviceSystemName", systemName);
        commonHeader.put("deviceSystemVersion", systemVersion);
        commonHeader.put("deviceModel", deviceModel);
        commonHeader.put("deviceLocalizedModel", deviceLocalizedModel);
        commonHeader.put("devicePlatform", devicePlatform);
        commonHeader.put("appName", appName);
        commonHeader.put("appVersion", appVersion);
        commonHeader.put("appBuild", appBuild);
        commonHeader.put("appType", appType);
        commonHeader.put("appInstanceId", appInstanceId);
        commonHeader.put("storeKey", storeNumber);
        commonHeader.put("pushDeviceToken", pushDeviceToken);

        // The tenantId header is sent only for multi-brand builds. When there is no current
        // tenant, a fixed key is sent instead, so in those builds the header is always present.
        if (Brand.shared().info.isMultiBrand) {
            Tenant tenant = Tenant.currentTenant();
            if (tenant != null) {
                commonHeader.put("tenantId", tenant.getKey());
            } else {
                commonHeader.put("tenantId", "fb1083f0-4500-404f-93ff-93db791b602d");
            }
        }

        // otherSettings is added only when it is non-empty, so empty settings send no header at
        // all.
        if (!currentUser.getOtherSettings().isEmpty()) {
            commonHeader.put("otherSettings", currentUser.getOtherSettings());
        }

        return commonHeader;
    }

    /**
     * Blocks on execute(), so it needs a background thread. It reads the whole body into memory,
     * writes it through FileCenter and returns what writeData returns. An unsuccessful status or
     * an IOException gives null, with no error detail.
     */
    public static String downloadFile(Call<ResponseBody> call, String fileName) {
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                byte[] dataBytes = response.body().bytes();
                FileCenter fileCenter = new FileCenter();
                return fileCenter.writeData(dataBytes, fileName, true, false);
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Attached to each shared client. It recomputes commonHeaders for every outgoing request, so
     * the headers follow the current user and store even though the client itself is cached.
     */
    public static final class AddHeadersInterceptor implements Interceptor {
        public String acceptHeader;

        public AddHeadersInterceptor(String headerType) {
            this.acceptHeader = headerType;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            Set<String> existingHeaders = request.headers().names();
            Map<String, String> headers = commonHeaders();
            // An empty or null headerType sends no accept header from here.
            if (!TextUtils.isEmpty(acceptHeader)) {
                headers.put("accept", acceptHeader);
            }
            // Only add common headers the request does not already carry
            for (String key : headers.keySet()) {
                // Headers the service call already set take precedence; for example, a request
                // that already carries accept keeps its own value.
                if (!existingHeaders.contains(key)) {
                    String value = headers.get(key);
                    // header() replaces rather than appends, though here the name is already known
                    // to be absent.
                    builder.header(key, value);
                }
            }
            builder.method(request.method(), request.body());
            Request newRequest = builder.build();
            if (headers.size() > 0) {
                return chain.proceed(newRequest);
            }

            return chain.proceed(request);
        }
    }
}
