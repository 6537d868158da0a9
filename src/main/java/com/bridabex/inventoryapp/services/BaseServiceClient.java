/*
 * Gives SharedServiceClient a do-nothing implementation. The base URL and image URL are empty
 * strings, the JSON converters return new empty objects, and makeFromResponseObject returns a
 * response with code 0 and null parts. The asynchronous operations return without doing work and
 * never invoke their completion handlers, so a caller waiting on a callback gets none.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;

import com.bridabex.inventoryapp.utilities.SVError;

import java.util.Date;

import kotlin.NotImplementedError;

import org.json.JSONObject;

public class BaseServiceClient extends SharedServiceClient {

    @Override
    public String getBaseUrl() {
        return "";
    }

    @Override
    public JSONObject settingsResponseJSONFromObject(Object body, int statusCode, SVError error) {
        return new JSONObject();
    }

    @Override
    public JSONObject responseJSONFromObject(Object body, int statusCode, SVError error) {
        return new JSONObject();
    }

    @Override
    public SubwayServiceResponse makeFromResponseObject(Object body, com.bridabex.inventoryapp.utilities.Error error) {
        // Both arguments are ignored, so an error passed in does not appear in the result.
        return new SubwayServiceResponse(0, null, null);
    }

    /**
     * Performs no sign-in and never calls completion.
     */
    @Override
    public void signIn(Context context, String loginName, String password, String accessCode, String storeNumber, String oauthToken, RestServiceClient.CompletionHandler completion) {

    }

    @Override
    public void clearSettings(Context context, String accessCode, String storeNumber, RestServiceClient.CompletionHandler completion) {

    }

    @Override
    public void uploadInventory(Context ctx, String storeNumber, String filePath, JSONObject inventoryInfoJson, String inventoryItemsJsonFileName, JSONObject inventoryItemsJson, String csvItemsJsonFileName, JSONObject csvItemsJson, RestServiceClient.CompletionHandler completion) {

    }

    @Override
    public void updateEffectiveDate(String authBoundAccessCode, JSONObject inventoryInfoJson, RestServiceClient.CompletionHandler completion) {
        // Unlike the other operations, this one throws NotImplementedError instead of returning
        // silently, so any call fails at once.
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void validateMasterAccessCode(String storeNumber, String masterAccessCode, RestServiceClient.CompletionHandler completion) {
    }

    @Override
    public void settings(Context context, String accessCode, Date fromDate, Date toDate, String userId, RestServiceClient.CompletionHandler completion) {

    }

    @Override
    public void saveSettings(Context context, String accessCode, JSONObject inventoryInfo, JSONObject DTOInventoryInfo, RestServiceClient.CompletionHandler completion) {

    }

    @Override
    public void updateAccessRights(String authBoundAccessCode, Boolean canEdit, Boolean canViewDashboard, RestServiceClient.CompletionHandler completion) {

    }

    @Override
    public void listOfStores(Context context,RestServiceClient.CompletionHandler completion) {

    }

    @Override
    public void tenants(Context context, RestServiceClient.CompletionHandler compltion) {

    }

    @Override
    public String imageUrlString(Context context, String imageName) {
        // Returns "" for every image name, so no image URL is ever built.
        return "";
    }

    @Override
    public void inventoryList(Context context, String country, Integer page, Date effectiveDate, Date cutoffDate, RestServiceClient.CompletionHandler completion) {

    }
}
