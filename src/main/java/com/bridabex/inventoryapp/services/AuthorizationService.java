/*
 * Talks to the sign-in, store-list, master-code and licence services and maps their answers onto
 * the current User, the current Tenant and the local Store records. Every answer goes through
 * bodyOfResponse, which turns a transport error or a non-zero status into an SVError and otherwise
 * returns the JSON body. Sign-in and store-list reloads both end in authorizeStores, which creates
 * missing stores, rewrites each store's authorized flag and fields inside one Realm update,
 * refreshes distribution centres and saves the master access code on the user. Sign-out clears
 * credentials, user, current store, cached tree and API token. handleServiceError shows errors and
 * signs out on a 401.
 */
package com.bridabex.inventoryapp.services;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.services.userdefaults.AuthorizationInfo;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType;
import com.bridabex.inventoryapp.signinviews.SignInInfo;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.TokenCredentials;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sign-in and sign-out against the current back end (Subventory or GoVentory), the list of stores
 * the user may open, the licence agreement and the handling of service errors.
 */
public class AuthorizationService {

    /**
     * The HTTP 401 status: bodyOfResponse files it as the error code, and isUnauthorizedError
     * tests for it.
     */
    private static final int UNAUTHORIZED = 401;

    /**
     * The master access code of the account and the access code of each store, by store number.
     */
    public static class AccessCodeLookup implements java.io.Serializable {
        /**
         * The class is Serializable; the map built by authorizeStores is a HashMap, which can be
         * serialized with it.
         */
        private final int masterAccessCode;
        private final Map<String, Integer> storeAccessCodeLookup;

        public AccessCodeLookup(int masterAccessCode, Map<String, Integer> storeAccessCodeLookup) {
            this.masterAccessCode = masterAccessCode;
            this.storeAccessCodeLookup = storeAccessCodeLookup;
        }

        public int getMasterAccessCode() {
            return masterAccessCode;
        }

        public Map<String, Integer> getStoreAccessCodeLookup() {
            return storeAccessCodeLookup;
        }
    }

    // ---- sign-in ----

    /**
     * Signs in with store number and access code, or with user id and password. The completion
     * gets (AccessCodeLookup, SVError); the error is null on success.
     */
    public void signInWithViewController(Context context, final SignInInfo signInInfo, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        // The tenant is switched before the request, and the answer handler reads
        // Tenant.currentTenant(), so with an empty tenantId the previously current tenant is used.
        if (!TextUtils.isEmpty(signInInfo.tenantId)) {
            Tenant.assignCurrentTenant(signInInfo.tenantId, signInInfo.tenantName);
        }
        // Held in a final variable because bodyOfResponse must parse the answer with the same
        // client that sent the request.
        final SharedServiceClient client = ZYServiceClient.Companion.currentService();
        client.signIn(context, signInInfo.tenantId, signInInfo.storeNumber, signInInfo.accessCode, signInInfo.userId, signInInfo.password,
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object response, Object error) {
                        SVError svError = new SVError();
                        JSONObject body = bodyOfResponse(client, response, error, svError);
                        if (body == null) {
                            // Failure hands the completion (null, SVError).
                            completion.callback(null, svError);
                            return;
                        }
                        AuthorizationInfo authInfo = new AuthorizationInfo(body);
                        User user = User.Companion.getCurrent();
                        // The user is first updated from the authorization info, then given its
                        // sign-in type and token: PartnerId when a user id was entered, AccessCode
                        // otherwise.
                        user.update(authInfo, true);
                        user.update(signInInfo.userId != null ? UserSignInType.PartnerId : UserSignInType.AccessCode, authInfo.token);
                        Tenant tenant = Tenant.currentTenant();
                        // Only store-number sign-ins with a current tenant bind the user to a
                        // store; the third argument is true only for the literal store number
                        // "99999".
                        if (signInInfo.storeNumber != null && tenant != null) {
                            user.update(signInInfo.storeNumber, tenant.getId(), "99999".equals(signInInfo.storeNumber));
                        }
                        // authorizeStores has already written the store records and the user's
                        // master code before the completion runs.
                        completion.callback(authorizeStores(authInfo.masterAccessCode, authInfo.stores), null);
                    }
                });
    }

    /**
     * Reloads the stores the user may open. The completion gets (AccessCodeLookup, error message).
     */
    public void updateListOfStoresWithCompletion(Context context, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        final SharedServiceClient client = ZYServiceClient.Companion.currentService();
        client.listOfStores(context, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object response, Object error) {
                SVError svError = new SVError();
                JSONObject body = bodyOfResponse(client, response, error, svError);
                if (body == null) {
                    // Unlike sign-in, this completion gets the error description string, not the
                    // SVError.
                    completion.callback(null, svError.description);
                    return;
                }
                // A missing key keeps the user's current code; with a stored code of 1234 and no
                // key in the body, 1234 is saved again by authorizeStores.
                int masterAccessCode = body.optInt("masterAccessCode", User.Companion.getCurrent().getMasterAccessCode());
                completion.callback(authorizeStores(masterAccessCode, body.optJSONArray("stores")), null);
            }
        });
    }

    /**
     * Same as updateListOfStoresWithCompletion for callers that only need (data, error).
     */
    public void updateStores(Context context, final RestServiceClient.CompletionHandler completion) {
        updateListOfStoresWithCompletion(context, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                // params[0] is the lookup or null, params[1] the error description or null.
                completion.callback(params[0], params[1]);
            }
        });
    }

    /**
     * Asks the server for a new master access code. The completion gets (Integer new code, error).
     */
    public void resetMasterAccessCode(Context context, String masterAccessCode, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        // Uses a SubventoryServiceClient whatever the current service is.
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        client.resetMasterAccessCode(context, masterAccessCode, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object response, Object error) {
                SVError svError = new SVError();
                JSONObject body = bodyOfResponse(client, response, error, svError);
                if (body == null) {
                    completion.callback(null, svError);
                    return;
                }
                // An answer without the key yields 0, which is saved on the user and reported as
                // is.
                int newCode = body.optInt("masterAccessCode", 0);
                User user = User.Companion.getCurrent();
                user.update(user.getToken(), newCode);
                completion.callback(newCode, null);
            }
        });
    }

    /**
     * Marks the listed stores as authorized (creating the ones not known yet) and all others of the
     * tenant as not authorized. Entries are store numbers, or objects with the number, the
     * store's access code, its distribution centres and the other store fields copied by copyStoreFields.
     */
    private AccessCodeLookup authorizeStores(int masterAccessCode, JSONArray stores) {
        // All three maps are keyed by store number; a store number appearing twice keeps the
        // values of its later entry.
        final Map<String, Integer> accessCodes = new HashMap<>();
        final Map<String, JSONArray> distCenters = new HashMap<>();
        final Map<String, JSONObject> storeJSONs = new HashMap<>();
        if (stores != null) {
            for (int i = 0; i < stores.length(); i++) {
                JSONObject storeJSON = stores.optJSONObject(i);
                if (storeJSON != null) {
                    // The number is taken from storeNumber, else number, else storeKey; e.g.
                    // {"storeKey":"42","accessCode":7} gives 42 → 7, and an entry with none of the
                    // three keys is skipped.
                    String number = storeJSON.optString("storeNumber", storeJSON.optString("number", storeJSON.optString("storeKey", "")));
                    if (!number.isEmpty()) accessCodes.put(number, storeJSON.optInt("accessCode", 0));
                    if (!number.isEmpty() && storeJSON.has("distCenters")) distCenters.put(number, storeJSON.optJSONArray("distCenters"));
                    if (!number.isEmpty()) storeJSONs.put(number, storeJSON);
                } else if (!stores.isNull(i)) {
                    accessCodes.put(stores.optString(i), 0);
                }
            }
        }
        final Tenant tenant = Tenant.currentTenant();
        // Missing stores are created before the Realm update so that its query over the tenant's
        // stores includes them.
        Set<String> known = new HashSet<>();
        for (Store store : StoreManager.allStoresForTenant(tenant)) {
            known.add(store.getNumber());
        }
        for (String number : accessCodes.keySet()) {
            if (!known.contains(number)) StoreManager.createStore(tenant, number);
        }
        // In one write transaction every store of the tenant is marked authorized exactly when it
        // is listed; unlisted stores are kept but lose authorization.
        RealmService.getInstance().update(realm -> {
            for (Store store : StoreManager.allStoresForTenant(tenant)) {
                store.setAuthorized(accessCodes.containsKey(store.getNumber()));
                if (storeJSONs.containsKey(store.getNumber())) copyStoreFields(store, storeJSONs.get(store.getNumber()));
            }
        });
        // One set is shared by all updateDistCentersWithStore calls of this pass.
        HashSet<String> processed = new HashSet<>();
        for (Store store : StoreManager.allStoresForTenant(tenant)) {
            // Only stores whose entry carried a distCenters key have their distribution centres
            // updated; the others keep theirs.
            if (distCenters.containsKey(store.getNumber())) StoreDCManager.updateStoreDistCentersWithStore(store, distCenters.get(store.getNumber()));
            if (distCenters.containsKey(store.getNumber())) DistCenterManager.updateDistCentersWithStore(SubWayApplication.Companion.getAppContext(), store, distCenters.get(store.getNumber()), processed);
        }
        User user = User.Companion.getCurrent();
        // The master access code is saved with the user's existing token.
        user.update(user.getToken(), masterAccessCode);
        return new AccessCodeLookup(masterAccessCode, accessCodes);
    }

    /**
     * Copies the fields of a store entry of the sign-in or store-list answer onto the store, by the
     * store's field names (its distribution centres come from distCenters); fields the entry does
     * not carry keep their value.
     */
    private static void copyStoreFields(Store store, JSONObject json) {
        // Each field falls back to the store's current value, so a key absent from the entry
        // leaves that field unchanged.
        store.setPosSoftware(json.optString("posSoftware", store.getPosSoftware()));
        store.setAddress1(json.optString("address1", store.getAddress1()));
        store.setCity(json.optString("city", store.getCity()));
        store.setState(json.optString("state", store.getState()));
        store.setCountry(json.optString("country", store.getCountry()));
        store.setPostalCode(json.optString("postalCode", store.getPostalCode()));
        store.setPhone(json.optString("phone", store.getPhone()));
        store.setEmail(json.optString("email", store.getEmail()));
        store.setTimeZone(json.optString("timeZone", store.getTimeZone()));
        store.setLatitude(json.optDouble("latitude", store.getLatitude()));
        store.setLongitude(json.optDouble("longitude", store.getLongitude()));
        store.setSupportOrdering(json.optBoolean("supportOrdering", store.isSupportOrdering()));
        store.setQualityNetLicensed(json.optBoolean("qualityNetLicensed", store.getQualityNetLicensed()));
        store.setEnableRecipesAndMenus(json.optBoolean("enableRecipesAndMenus", store.isEnableRecipesAndMenus()));
        store.realmSet$enableRFID(json.optBoolean("enableRFID", store.realmGet$enableRFID()));
        store.setCanChangeSettings(json.optBoolean("canChangeSettings", store.isCanChangeSettings()));
        store.setUomSystem(json.optString("uomSystem", store.getUomSystem()));
        store.setMarket(json.optString("market", store.realmGet$market()));
        store.setRegionId(json.optInt("regionId", store.getRegionId()));
        store.setRegionName(json.optString("regionName", store.getRegionName()));
    }

    /**
     * The "body" of an answer with status 0 (the whole answer when it has no body), or null with
     * svError filled in.
     */
    private static JSONObject bodyOfResponse(SharedServiceClient client, Object response, Object error, SVError svError) {
        // A transport error with an Error keeps its code and description; any other object becomes
        // 401 when its text contains errorCode "401", otherwise InvalidServiceResponse, with the
        // text as description.
        if (error != null) {
            if (error instanceof Error) {
                svError.fillError(((Error) error).code, ((Error) error).description);
            } else {
                svError.fillError(String.valueOf(error).contains("errorCode: \"401\"") ? UNAUTHORIZED : Error.InvalidServiceResponse, String.valueOf(error));
            }
            return null;
        }
        com.bridabex.inventoryapp.services.SubwayServiceResponse serviceResponse = client.makeFromResponseObject(response, svError);
        // A null parse result ends here, with svError as makeFromResponseObject left it.
        if (serviceResponse == null) {
            return null;
        }
        // A non-zero status becomes the error code, with the status message as description.
        if (serviceResponse.statusCode != 0) {
            svError.fillError(serviceResponse.statusCode, serviceResponse.statusMessage);
            return null;
        }
        // An answer without a body object is returned whole.
        JSONObject body = serviceResponse.json.optJSONObject("body");
        return body != null ? body : serviceResponse.json;
    }

    // ---- sign-out ----

    /**
     * Forgets the user, the current store and the cached inventory tree.
     */
    public void signOut(Context context) {
        // Credentials are cleared first, then the reset user is saved, and then the current store,
        // cached tree and QNet token are dropped.
        ZYLog.logNoFormat("Signing out");
        TokenCredentials.resetCredentials(context);
        TokenCredentials.saveUser(User.Companion.resetCurrent());
        StoreManager.removeCurrentStoreInContext(context);
        InventoryTreeItem.setCurrentInventoryTree(null);
        UserDefaultsHelper.getInstance().setQNetApiToken(null);
    }

    /**
     * Signs out and shows the sign-in screen.
     */
    public void signOutFromViewController(MainActivity activity) {
        signOut(activity);
        if (activity != null) {
            // The sign-in screen is shown on the UI thread, since this can be reached from service
            // callbacks.
            activity.runOnUiThread(activity::showSignInScreen);
        }
    }

    // ---- licence agreement ----

    /**
     * The completion gets (version, URL, Error); the error is null on success.
     */
    public void licenseAgreementVersionAndURLWithCompletion(final RestServiceClient.CompletionHandlerDynamicParams completion, Context context) {
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        client.getLicenseAgreementWithSuccess(new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object response, Object error) {
                SVError svError = new SVError();
                JSONObject body = bodyOfResponse(client, response, error, svError);
                if (body == null) {
                    // Failure hands the completion (null, null, SVError).
                    completion.callback(null, null, svError);
                    return;
                }
                // A missing version or url is passed on as null.
                completion.callback(body.optString("version", null), body.optString("url", null), null);
            }
        });
    }

    public boolean isLicenseAgreementCurrentWithVersion(Context context, String version) {
        // A null version counts as current; otherwise it must equal the approved version saved in
        // user defaults.
        return version == null || version.equals(UserDefaultsHelper.getInstance().approvedLicenseAgreementVersion());
    }

    // ---- errors ----

    public boolean isUnauthorizedError(Object error) {
        // Error objects are judged by code, anything else by the same text test as bodyOfResponse.
        if (error instanceof Error) {
            return ((Error) error).code == UNAUTHORIZED;
        }
        return error != null && String.valueOf(error).contains("errorCode: \"401\"");
    }

    /**
     * An unauthorized answer means the session ended on the server: the user is told and signed
     * out. Any other error is shown under the title (the generic error title when null), with its
     * code when showErrorCode is true.
     */
    public void handleServiceError(final Activity activity, Object error, String title, Boolean showErrorCode) {
        // Nothing is shown when there is no activity or no error.
        if (activity == null || error == null) return;
        String description = error instanceof Error ? ((Error) error).description : String.valueOf(error);
        // The code is appended only when showErrorCode is TRUE (null counts as false) and the
        // error is an Error; e.g. description "Timeout" with code 500 reads "Timeout (500)".
        final String message = Boolean.TRUE.equals(showErrorCode) && error instanceof Error
                ? description + " (" + ((Error) error).code + ")" : description;
        if (isUnauthorizedError(error)) {
            // The unauthorized alert shows a fixed message rather than the error text; on
            // dismissal a MainActivity switches to sign-in, while any other activity signs out and
            // finishes.
            activity.runOnUiThread(() -> UIAlertView.showAlertWithTitle(activity,
                    title != null ? title : activity.getString(R.string.error),
                    activity.getString(R.string.unauthorized_access_please_sign_in_again), msg -> {
                        if (activity instanceof MainActivity) {
                            signOutFromViewController((MainActivity) activity);
                        } else {
                            signOut(activity);
                            activity.finish();
                        }
                        return false;
                    }));
        } else {
            activity.runOnUiThread(() -> UIAlertView.showAlertWithTitle(activity,
                    title != null ? title : activity.getString(R.string.error), message));
        }
    }
}
