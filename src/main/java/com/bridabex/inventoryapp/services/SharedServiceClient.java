/*
 * Base for service clients: subclasses supply the base URL and the remote operations, each of
 * which reports through a CompletionHandler. The static helpers here build server URLs. A URL
 * comes from a system property when that property is set; otherwise the server identifier in user
 * defaults picks the host prefix and, for Development, the domain. defaultParams returns the
 * shared Retrofit parameters from InventoryUtils.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;

import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import app.inventory.util.InventoryUtils;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public abstract class SharedServiceClient {

    public static final String SERVICE_SETTINGS_TYPE_ACCOUNT = "account";
    public static final String SERVICE_SETTINGS_TYPE_STORE = "store";
    public static final String SERVICE_SETTINGS_TYPE_BOTH = "both";

    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";

    public static final String SERVICES_SUBDOMAIN = "services";
    public static final String ORDERS_SUBDOMAIN = "orders";

    /** Setting for runs and tests: the base URL of a server on this machine, which then stands for every host. */
    public static final String LOCAL_SERVER_PROPERTY = "inventoryapp.server";

    public abstract String getBaseUrl();

    public abstract void tenants(Context context, RestServiceClient.CompletionHandler completionHandler);

    /**
     * Always uses https; the result does not depend on the context.
     */
    public static String webSiteURLForSecureZYServer(Context context) {
        return webSiteURLForZYServerWithScheme(HTTPS_SCHEME);
    }

    public static String webSiteURLForZYServerWithScheme(String scheme) {
        // A set property is returned verbatim and overrides every identifier and scheme.
        String localServer = System.getProperty(LOCAL_SERVER_PROPERTY);
        if (localServer != null) return localServer;
        UserDefaultsHelper.ServerIdentifier identifier = UserDefaultsHelper.getInstance().serverIdentifier();
        // Production, and any identifier not matched below, keep www and the given scheme.
        String prefix = "www";
        if (identifier.equals(UserDefaultsHelper.ServerIdentifier.Production))
            prefix = "www";
        else if (identifier.equals(UserDefaultsHelper.ServerIdentifier.Development)) {
            scheme = HTTP_SCHEME;
            prefix = "develop";
        }
        else if (identifier.equals(UserDefaultsHelper.ServerIdentifier.QA))
            prefix = "qa";

        if (prefix.equalsIgnoreCase("develop"))
            return String.format("%s://%s.devhost.example/", scheme, prefix);
        else
            return String.format("%s://%s.apphost.example/", scheme, prefix);
    }

    public static String urlStringForSecureZYSubwayServiceWithSubDomain(String subDomain) {
        return urlStringForZYServerWithScheme(HTTPS_SCHEME, subDomain);
    }

    public static String urlStringForZYServerWithScheme(String scheme, String subDomain) {
        String localServer = System.getProperty(LOCAL_SERVER_PROPERTY);
        if (localServer != null) return localServer;
        UserDefaultsHelper.ServerIdentifier identifier = UserDefaultsHelper.getInstance().serverIdentifier();
        // Production and unmatched identifiers use an empty prefix, leaving the bare subdomain.
        String prefix = "";
        if (identifier.equals(UserDefaultsHelper.ServerIdentifier.Production))
            prefix = "";
        else if (identifier.equals(UserDefaultsHelper.ServerIdentifier.Development))
            prefix = "develop";
        else if (identifier.equals(UserDefaultsHelper.ServerIdentifier.QA))
            prefix = "qa";

        if (prefix.equalsIgnoreCase("develop"))
            return String.format("%s://%s%s.devhost.example/", scheme, prefix, subDomain);
        else
            return String.format("%s://%s%s.apphost.example/", scheme, prefix, subDomain);
    }

    public static String urlStringForZYServerWithScheme(final String scheme, final String subDomain, final String path) {
        return SharedServiceClient.urlStringForZYServerWithScheme(scheme, subDomain).concat(path);
    }

    public abstract void validateMasterAccessCode(String masterAccessCode, String accessCode, RestServiceClient.CompletionHandler completionHandler);

    public abstract void updateAccessRights(String verificationCode, Boolean ratingsAccess, Boolean emailAccess, RestServiceClient.CompletionHandler completionHandler);

    public abstract void listOfStores(Context context, RestServiceClient.CompletionHandler completionHandler);

    public abstract void settings(Context context, String serviceKey, Date startDate, Date endDate, String type, RestServiceClient.CompletionHandler completionHandler);

    public abstract JSONObject settingsResponseJSONFromObject(Object object, int selectorResult, SVError error);

    public abstract void saveSettings(Context context, String serviceKey, JSONObject jsonBody, JSONObject internalBody, RestServiceClient.CompletionHandler completionHandler);

    public abstract void clearSettings(Context context, String serviceKey, String type, RestServiceClient.CompletionHandler completionHandler);

    public abstract SubwayServiceResponse makeFromResponseObject(Object object, com.bridabex.inventoryapp.utilities.Error error);


    public abstract void updateEffectiveDate(String serviceKey, JSONObject jsonBody, RestServiceClient.CompletionHandler completionHandler);

    public abstract void inventoryList(Context context, String adminRole, Integer auditType, Date startDate, Date endDate, RestServiceClient.CompletionHandler completionHandler);

    public abstract JSONObject responseJSONFromObject(Object object, int selectorResult, SVError error);

    public abstract void uploadInventory(Context context, String storeKey, String adminRole, JSONObject values, String taskInfo, JSONObject jsonBody, String message, JSONObject ratingsBody, RestServiceClient.CompletionHandler completionHandler);

    public abstract void signIn(Context context, String email, String password, String firebaseId, String credential, String deviceId, RestServiceClient.CompletionHandler completionHandler);

    public abstract String imageUrlString(Context context, String uuid);

    /**
     * Returns what InventoryUtils.defaultRetrofitParams supplies; the method is not final, so
     * subclasses may override it.
     */
    public Map<String, Object> defaultParams() {
        return InventoryUtils.defaultRetrofitParams();
    }
}
