/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds a proxy that turns each method
 * into a request relative to the base URL of the Retrofit instance. All but three methods send a
 * BasicAuthentication header; queryFiles and getFileWithKey send SVFileAppKey and SVFileClientKey
 * instead, and tenants sends no header. Path values are substituted into the URL, query maps
 * become query parameters, Map bodies go through the converter registered on the Retrofit instance
 * and RequestBody bodies are sent as built. Each method returns an unexecuted Call of raw
 * ResponseBody, so the caller must execute or enqueue it, parse the body and close it.
 */
package com.bridabex.inventoryapp.services;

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
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface SubventoryServices {

    /**
     * Retrofit has no built-in way to write a Map, so this body, like every Map body here, depends
     * on the converter registered on the Retrofit instance.
     */
    @POST("Authenticate")
    Call<ResponseBody> authenticate(@Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    /**
     * mode fills one path segment and is URL-encoded, so a "/" in the value does not create an
     * extra segment.
     */
    @GET("FileQuery/{mode}")
    Call<ResponseBody> queryFiles(@Header("SVFileAppKey") String SVFileAppKey , @Header("SVFileClientKey") String SVFileClientKey, @Path("mode") String mode, @QueryMap Map<String, Object> current);

    /**
     * A null value for either file header is left out of the request by Retrofit rather than sent
     * empty.
     */
    @GET("File/{mode}/{key}")
    Call<ResponseBody> getFileWithKey(@Header("SVFileAppKey") String SVFileAppKey , @Header("SVFileClientKey") String SVFileClientKey, @Path("mode") String mode, @Path("key") String key, @QueryMap Map<String, Object> current);

    /**
     * Each MultipartBody.Part in the list becomes one part in list order, carrying its own name
     * and headers, so files and plain fields can be mixed.
     */
    @Multipart
    @POST("stores/{storeNumber}/email")
    Call<ResponseBody> postServerEmail(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Part List<MultipartBody.Part> fileUri);

    /**
     * Path prefixes appear as "Store/", "stores/" and "store/" across this interface; each is sent
     * exactly as written, so the case must match what the server expects.
     */
    @GET("Store/{storeNumber}/POS/Configuration")
    Call<ResponseBody> getPosConfigurationForStore(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> request);

    @POST("ReportMissingConfig")
    Call<ResponseBody> reportMissingConfigWithStoreNumber(@Header("BasicAuthentication") String BasicAuthentication,@Body Map<String, Object> request);

    /**
     * Each query map entry becomes one query parameter, with its value written through toString.
     */
    @GET("ListOfStoresOwned")
    Call<ResponseBody> getListOfStoresOwnedWithToken(@Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> request);

    @GET("Bulletins")
    Call<ResponseBody> getBulletins(@Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> request);

    /**
     * The body is a prebuilt RequestBody, so its own media type becomes the request's content type
     * and no converter is involved.
     */
    @POST("ViewedBulletins")
    Call<ResponseBody> viewedBulletins(@Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query, @Body RequestBody request);

    @POST("Store/{storeNumber}/DeleteMessage")
    Call<ResponseBody> deleteMessage(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication,  @Body Map<String, Object> request);

    @POST("GenerateBarcodePDF")
    Call<ResponseBody> generateBarcodePDF(@Header("BasicAuthentication") String BasicAuthentication,  @Body Map<String, Object> request);

    @POST("AccountSoftwareExport")
    Call<ResponseBody> exportQuickBooks(@Header("BasicAuthentication") String BasicAuthentication,  @Body Map<String, Object> request);

    /**
     * Combines a path value, query parameters and a prebuilt body in one request.
     */
    @POST("TransferIn/{storeNumber}")
    Call<ResponseBody> transferInSummary(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query, @Body RequestBody request);

    /**
     * Sends a single part rather than a list, so exactly one part is uploaded per call.
     */
    @Multipart
    @POST("stores/{storeNumber}/htmltopdf")
    Call<ResponseBody> htmltopdf(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Part MultipartBody.Part image);

    @GET("Store/{storeNumber}/relatedstores")
    Call<ResponseBody> relatedStores(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    /**
     * Only query parameters are sent, with no authentication header.
     */
    @GET("tenants")
    Call<ResponseBody> tenants( @QueryMap Map<String, Object> query);

    @POST("stores/{storeNumber}/OrderingSalesDecline")
    Call<ResponseBody> orderingSalesDecline(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    /**
     * Although named as a fetch, this is a POST whose filter values travel in the request body
     * rather than the query string.
     */
    @POST("Store/{storeNumber}/Orders")
    Call<ResponseBody> getOrdersWithStore(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @POST("Store/{storeNumber}/inventorylist")
    Call<ResponseBody> inventoryList(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @Multipart
    @POST("Store/{storeNumber}/Inventory")
    Call<ResponseBody> uploadInventory(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Part List<MultipartBody.Part> image);

    @POST("Store/{storeNumber}/Settings/Update")
    Call<ResponseBody> updateAccessRights(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @GET("Store/{storeNumber}/Settings")
    Call<ResponseBody> settings(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    @POST("Store/{storeNumber}/Settings")
    Call<ResponseBody> saveSettings(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @POST("LicenseAgreement")
    Call<ResponseBody> userApprovedLicenseAgreement(@Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @GET("LicenseAgreement")
    Call<ResponseBody> getLicenseAgreement(@Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    @GET("InvoiceFeed/Details/{invoiceKey}")
    Call<ResponseBody> getInvoiceDetailsForInvoiceKey(@Path("invoiceKey") String invoiceKey, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    @POST("InvoiceFeed/Invoices/{storeNumber}")
    Call<ResponseBody> getInvoices(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    /**
     * The int order id is written in decimal into the path.
     */
    @GET("Order/{orderId}")
    Call<ResponseBody> getOrder(@Path("orderId") int orderId, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    /**
     * Both path values are filled in; contactType is an int written in decimal.
     */
    @GET("stores/{storeNumber}/contact/verification/{contactType}")
    Call<ResponseBody> isVerified(@Path("storeNumber") String storeNumber, @Path("contactType") int contactType, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    @POST("store/{storeNumber}/validatemasteraccesscode")
    Call<ResponseBody> validateMasterAccessCode(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @POST("stores/{storeNumber}/accesscode/selfservice")
    Call<ResponseBody> submitAccessCodeSelfService(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @POST("stores/{storeNumber}/contact/verification")
    Call<ResponseBody> verificationCode(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @POST("stores/{storeNumber}/contact/verificationcode")
    Call<ResponseBody> verifyCode(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @POST("stores/{storeNumber}/weather")
    Call<ResponseBody> weather(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    /**
     * A GET on this path asks the server to resend the notification; only the query map varies the
     * request.
     */
    @GET("Store/{storeNumber}/Order/{orderId}/Notification")
    Call<ResponseBody> resendApprovalRequest(@Path("storeNumber") String storeNumber, @Path("orderId") int orderId, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    /**
     * PUT on the order resource, with both a query map and a prebuilt body.
     */
    @PUT("Store/{storeNumber}/Order/{orderId}")
    Call<ResponseBody> updateOrderApproval(@Path("storeNumber") String storeNumber, @Path("orderId") int orderId, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query, @Body RequestBody request);

    @POST("Store/{storeNumber}/Orders/SkippedDays")
    Call<ResponseBody> skipOrderDate(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @POST("Store/{storeNumber}/Inventory/EffectiveDate")
    Call<ResponseBody> updateEffectiveDate(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @GET("Store/{storeNumber}/Orders/SkippedDays")
    Call<ResponseBody> skippedOrderDates(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> request);

    /**
     * This path starts directly with the store number, with no "Store/" prefix, and places the
     * current access code in the URL itself.
     */
    @GET("{storeNumber}/{currentAccessCode}/ResetAccessCode")
    Call<ResponseBody> resetAccessCode(@Path("storeNumber") String storeNumber, @Path("currentAccessCode") String currentAccessCode, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    /**
     * The master access code is the first path segment, with no store number.
     */
    @GET("{masterAccessCode}/ResetMasterAccessCode")
    Call<ResponseBody> resetMasterAccessCode(@Path("masterAccessCode") String masterAccessCode, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    @GET("Store/{storeNumber}/Withdrawals")
    Call<ResponseBody> getWithdrawals(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    @POST("Store/{storeNumber}/ReadWithdrawalNotice")
    Call<ResponseBody> toggleWithdrawalNoticeReadStatus(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> request);

    @GET("Store/{storeNumber}/WithdrawalNotices")
    Call<ResponseBody> getWithdrawalNotices(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query);

    @PUT("Store/{storeNumber}/Withdrawal/Invalid")
    Call<ResponseBody> invalidateWithdrawal(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @QueryMap Map<String, Object> query, @Body RequestBody request);

    @Multipart
    @POST("Store/{storeNumber}/Withdrawal")
    Call<ResponseBody> postWithdrawalWithStoreNumber(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @PartMap Map<String, RequestBody> withdrawalFilesDetail);

    /**
     * The body is a prebuilt RequestBody and no query map is sent.
     */
    @POST("stores/{storeNumber}/survey")
    Call<ResponseBody> submitSurveyAnswers(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body RequestBody passDataOrSurveyAnswers);

    /**
     * surveyKey places the uploaded parts under one survey resource, next to the store number.
     */
    @Multipart
    @POST("stores/{storeNumber}/survey/{surveyKey}/medias")
    Call<ResponseBody> submitSurveyImageAnswers(@Path("storeNumber") String storeNumber,@Path("surveyKey") String surveyKey, @Header("BasicAuthentication") String BasicAuthentication, @Part List<MultipartBody.Part> image);

    @GET("stores/{storeNumber}/surveys")
    Call<ResponseBody> surveys(@Path("storeNumber") String storeNumber,@Header("BasicAuthentication") String BasicAuthentication , @QueryMap Map<String, Object> params);

    /**
     * Like the other POST reads, the selection criteria go in the body rather than the query
     * string.
     */
    @POST("Store/{storeNumber}/MessageContent")
    Call<ResponseBody> getMessagesDetails(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> current);

    @POST("Store/{storeNumber}/Messages")
    Call<ResponseBody> getMessagesHeaders(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> current);

    @POST("Store/{storeNumber}/ChangeMessageReadFlag")
    Call<ResponseBody> changeMessageReadFlag(@Path("storeNumber") String storeNumber, @Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> current);

    /**
     * Not scoped to a store in the path; any store reference must travel in the query map or the
     * body.
     */
    @POST("ScannedBarcodes")
    Call<ResponseBody> scannedBarcodes(@Header("BasicAuthentication") String BasicAuthentication,@QueryMap Map<String, Object> query, @Body RequestBody request);

    /**
     * Retrofit applies a Content-Type header parameter to the body, overriding the media type the
     * RequestBody was built with.
     */
    @POST("goops/breadflavorscount")
    Call<ResponseBody> postCount(@Header("BasicAuthentication") String BasicAuthentication, @Header("Content-Type") String contentType ,@Body RequestBody request);

    /**
     * A POST used for reading, with the criteria passed as a Map body.
     */
    @POST("recipes")
    Call<ResponseBody> getRecipes(@Header("BasicAuthentication") String BasicAuthentication, @Body Map<String, Object> current);
}
