/*
 * Declares the Retrofit endpoints for sign-in, tenants, stores, files, store settings, order
 * templates, inventory and RFID settings. Each method returns an unexecuted Call of a raw
 * ResponseBody, so the caller runs it and parses the JSON itself. Paths have no leading slash, so
 * they resolve against the base URL of the Retrofit instance that builds this interface.
 * Authentication differs by endpoint: most store calls send a token header, two send a
 * BasicAuthentication header, file calls send app, client and tenant headers, and the tenant RFID
 * save sends a tenantAccessToken header.
 */
package app.network;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface InventoryApiService {

    /**
     * The tenant goes in a header and the credentials map is serialized as the body; no session
     * token is needed here.
     */
    @POST("signin")
    Call<ResponseBody> signIn(
            @Header("tenantId") String tenantId,
            @Body Map<String, Object> parameters
    );

    /**
     * This call has no header and no path value; every entry of the map becomes a query parameter.
     */
    @GET("tenants")
    Call<ResponseBody> tenants(
            @QueryMap Map<String, Object> parameters
    );

    @GET("stores")
    Call<ResponseBody> stores(
            @Header("token") String token,
            @QueryMap Map<String, Object> parameters
    );

    /**
     * The mode value is inserted as a path segment, and the three headers take the place of a
     * session token.
     */
    @GET("FileQuery/{mode}")
    Call<ResponseBody> queryFiles(
            @Header("GVFileAppKey") String appKey,
            @Header("GVFileClientKey") String clientKey,
            @Header("tenantId") String tenantId,
            @Path("mode") String mode,
            @QueryMap Map<String, Object> parameters
    );

    /**
     * Uses the same headers as queryFiles, with both mode and key placed into the path.
     */
    @GET("File/{mode}/{key}")
    Call<ResponseBody> getFileWithKey(
            @Header("GVFileAppKey") String appKey,
            @Header("GVFileClientKey") String clientKey,
            @Header("tenantId") String tenantId,
            @Path("mode") String mode,
            @Path("key") String key,
            @QueryMap Map<String, Object> parameters
    );

    @GET("store/{storeNumber}/settings")
    Call<ResponseBody> settings(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @QueryMap Map<String, Object> queryParams
    );

    @GET("stores/{storeNumber}/ordertemplates")
    Call<ResponseBody> orderTemplates(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @QueryMap Map<String, Object> parameters
    );

    @POST("stores/{storeNumber}/ordertemplates")
    Call<ResponseBody> uploadOrderTemplate(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @Body Map<String, Object> body
    );

    @GET("stores/{storeNumber}/ordertemplates/{templateGUID}/items")
    Call<ResponseBody> orderTemplateItems(
            @Path("storeNumber") String storeNumber,
            @Path("templateGUID") String templateGUID,
            @Header("token") String token,
            @QueryMap Map<String, Object> parameters
    );

    @GET("stores/{storeNumber}/ordertemplates/itemhistory/{orderTemplateItemKey}")
    Call<ResponseBody> orderTemplateItemHistory(
            @Path("storeNumber") String storeNumber,
            @Path("orderTemplateItemKey") String orderTemplateItemKey,
            @Header("token") String token,
            @QueryMap Map<String, Object> parameters
    );

    /**
     * Sent as a POST with its parameters in the body map rather than in the query string, under
     * the capitalised Store path.
     */
    @POST("Store/{storeNumber}/inventorylist")
    Call<ResponseBody> inventoryList(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @Body Map<String, Object> body
    );

    /**
     * Each part in the list becomes one part of the multipart body, so the caller must build every
     * part, including any file content, before calling.
     */
    @Multipart
    @POST("Store/{storeNumber}/Inventory")
    Call<ResponseBody> uploadInventory(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @Part List<MultipartBody.Part> parts);


    /**
     * Authenticates with a BasicAuthentication header rather than the session token.
     */
    @POST("Store/{storeNumber}/Inventory/EffectiveDate")
    Call<ResponseBody> updateEffectiveDate(
            @Path("storeNumber") String storeNumber,
            @Header("BasicAuthentication") String authHeader,
            @Body Map<String, Object> body);


    /**
     * Two path values, storeNumber and dcCode, are filled in, and the token argument sits between
     * them in the parameter list.
     */
    @GET("stores/{storeNumber}/dc/{dcCode}/ordercaselimits")
    Call<ResponseBody> orderCaseLimits(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @Path("dcCode") String dcCode,
            @QueryMap Map<String, Object> parameters
    );

    /**
     * Posts to settings/Update, while saveSettings below posts to settings itself; both send the
     * token and a body map.
     */
    @POST("store/{storeNumber}/settings/Update")
    Call<ResponseBody> updateAccessRights(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @Body Map<String, Object> body
    );

    @POST("store/{storeNumber}/settings")
    Call<ResponseBody> saveSettings(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @Body Map<String, Object> body
    );

    @POST("stores/{storeNumber}/validateMasterAccessCode")
    Call<ResponseBody> validateMasterAccessCode(
            @Path("storeNumber") String storeNumber,
            @Header("BasicAuthentication") String basicAuthentication,
            @Body Map<String, Object> body);

    /**
     * Although the parameter is named body, QueryMap sends its entries as query parameters.
     */
    @GET("stores/{storeNumber}/rfidsettings")
    Call<ResponseBody> rfidSettings(
            @Path("storeNumber") String storeNumber,
            @Header("token") String token,
            @QueryMap Map<String, Object> body);


    /**
     * This call is keyed by tenant rather than store and authenticated with tenantAccessToken. It
     * takes a prebuilt RequestBody, so the caller sets the content type.
     */
    @POST("tenants/{tenantId}/rfidsettings")
    Call<ResponseBody> saveRfidSettings(
            @Path("tenantId") String tenantId,
            @Header("tenantAccessToken") String token,
            @Body RequestBody body);
}
