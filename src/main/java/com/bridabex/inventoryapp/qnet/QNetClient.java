/*
 * QNetClient wraps a Retrofit service for complaint, product, distributor and configuration
 * endpoints, and reports every result through the Callback the caller passes in. Each public
 * method wraps its Retrofit call in an AuthenticatedRequest. authenticatedCall runs that request
 * at once when an API token is stored; otherwise it first logs in asynchronously with the store
 * number and user token, then runs it. Methods with attachments first run ImageCompressTask, which
 * fills a part map the request already holds and then starts the authenticated call itself.
 * getRestService builds a fresh client for each call, chooses the base URL and adds device and app
 * headers; on a 401 it logs in synchronously and repeats the request once with the new token.
 */
package com.bridabex.inventoryapp.qnet;

import com.bridabex.inventoryapp.services.SharedServiceClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.qnet.converters.PrimitiveConverterFactory;
import com.bridabex.inventoryapp.qnet.model.AddMessageAndAttachmentModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintIPCAResponseModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintQuestionModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintResponseModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.qnet.model.EipcDistributor;
import com.bridabex.inventoryapp.qnet.model.GtinValidityModel;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;
import com.bridabex.inventoryapp.qnet.model.IpcaUser;
import com.bridabex.inventoryapp.qnet.model.IsNgsResponse;
import com.bridabex.inventoryapp.qnet.model.ProductUnitOfMeasure;
import com.bridabex.inventoryapp.qnet.model.ProductValidityModel;
import com.bridabex.inventoryapp.qnet.model.QNetTokenResponse;
import com.bridabex.inventoryapp.qnet.model.WithdrawalComplaintResponseModel;
import com.bridabex.inventoryapp.qnet.model.basic.QNetBaseConfiguration;
import com.bridabex.inventoryapp.qnet.model.basic.TryGetSuffixModel;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.security.Tls12SocketFactory;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.ProductSPCValidityModel;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each instance keeps the store and user data it read at construction, and every request method
 * builds a new Retrofit service for its call.
 */
public class QNetClient {

    /**
     * Paired by index with imageQualityValues: entry i is the longest side, in pixels, that an
     * attached photo is scaled down to.
     */
    public static final int[] maxDimensions = { 3000, 2000, 1200 };
    /**
     * JPEG quality fractions; ImageCompressTask multiplies them by 100, so 0.5 becomes compression
     * quality 50.
     */
    public static final double[] imageQualityValues = { 1.0, 0.8, 0.5 };
    /**
     * Index into both arrays, used by every upload method here; 2 selects a 1200 px limit at
     * quality 0.5.
     */
    public static final int imageQualityLevel = 2;

    /**
     * Prefix for the Authorization header value; the trailing space separates it from the token.
     */
    public static final String BEARER = "Bearer ";


    /**
     * Returns the builder it was given. Only devices below API level 22 get changes, so callers
     * can chain build() on the result in every case.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        // LOLLIPOP_MR1 is API 22, so this branch covers API 21 and lower.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // enable TLS 1.1/1.2 on older Android versions
                client.sslSocketFactory(new Tls12SocketFactory());

                // restrict the connection spec to TLS 1.1/1.2
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);

                // Only this spec is allowed, so on these devices connections are made over TLS 1.1
                // or 1.2 only, and plain http URLs are not permitted.
                client.connectionSpecs(specs);
            } catch (Exception exc) {
                String errorMsg = String.format("OkHttpTLSCompat, Error while setting TLS 1.1/1.2: %s", exc.getMessage());
                // A failure here is only recorded as a breadcrumb; the builder is still returned
                // with whatever was set before the exception.
                Diagnostics.leaveBreadcrumbWithoutLogging(errorMsg);
            }
        }
        return client;
    }

    /**
     * Preferences wrapper that holds the API token and the contact details saved after login.
     */
    public UserDefaultsHelper helper;
    /**
     * Used for resources, package info, toasts and header values; the constructor rejects null.
     */
    public final Context context;
    /**
     * Stays null if the package lookup fails.
     */
    public String appVersionName;
    /**
     * Id of the store that was current at construction; getRestService looks the store up again by
     * this id on every request. It stays 0 when there was no current store.
     */
    public int storeId;
    /**
     * Holds the store's number, not a person's name. It is the login username, the storeKey header
     * and the withdrawal path segment. When it is empty, no login is attempted.
     */
    public String userName;
    /**
     * Current user's token, sent as the password field of the login form.
     */
    public String subvToken;
    /**
     * Only getConfiguration sets this, and the getRestService(true) call that follows it at once
     * clears it, so the flag marks that single request.
     */
    public boolean isConfig;

    /**
     * Store and user data are read once here, so a later change of store or user is not seen by
     * this instance.
     */
    public QNetClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }

        this.context = context;

        helper = UserDefaultsHelper.getInstance();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // With no current store, storeId stays 0 and userName stays null.
        Store store = StoreManager.currentStore();
        if (store != null) {
            storeId = store.getId();
            userName = store.getNumber();
        }

        subvToken = User.Companion.getCurrent().getToken();
    }

    /**
     * Sends a message for a case with optional files. When there are files, the message goes out
     * only after ImageCompressTask has filled parts.
     */
    public void addMessageAndAttachment(AddMessageAndAttachmentModel model, Callback<Void> callback) {
        // Left empty for a message without files; ImageCompressTask writes the compressed
        // attachments into this same map before the request runs.
        final Map<String, RequestBody> parts = new HashMap<>();

        AuthenticatedRequest authenticatedRequest = new AuthenticatedRequest<Void>(callback) {
            @Override
            public void call() {
                // model is read when call() runs, which may be after compression has finished.
                getRestService(true).MessageAttachment(model.getCaseId(), model.getMessage(), parts).enqueue(this.callback);
            }
        };

        AsyncTask<File, Void, Map<String, RequestBody>> imageCompressTask = null;

        List<File> filesToUpload = model.getAttachments(null);
        if ((filesToUpload != null) && (filesToUpload.size() > 0)) {
            // The task starts authenticatedCall from onPostExecute, so this method must not start
            // it as well.
            imageCompressTask = new ImageCompressTask(imageQualityValues[imageQualityLevel], maxDimensions[imageQualityLevel], authenticatedRequest, parts);
            imageCompressTask.execute(filesToUpload.toArray(new File[0]));
        }

        // Exactly one path sends the request: the task after compression, or this direct call when
        // there are no files.
        if (imageCompressTask == null) {
            authenticatedCall(authenticatedRequest);
        }
    }

    /**
     * Lists complaint types for a category, optionally narrowed by product number and suffix.
     */
    public void complaintTypes(int category, String productN, String productS, Callback<List<ComplaintType>> callback) {
        authenticatedCall(new AuthenticatedRequest<List<ComplaintType>>(callback) {
            @Override
            public void call() {
                // Retrofit leaves out a query parameter whose value is null, so a null productS is
                // dropped from the URL rather than sent as text.
                getRestService(true).complaintTypes(
                        category,
                        productN,
                        productS != null ? String.valueOf(productS) : null
                ).enqueue(this.callback);
            }
        });
    }

    /**
     * Posts a complaint as multipart. args become plain parts, questions become indexed parts, and
     * files are compressed into attachment parts before sending.
     */
    public void createComplaintBasic(final Map<String, Object> args, final List<File> filesToUpload, final List<ComplaintQuestionModel> questionList, Callback<ComplaintResponseModel> callback) {
        // All three maps are captured by the request and filled before it runs: questionParts
        // synchronously below, attachmentParts by ImageCompressTask.
        final Map<String, RequestBody> questionParts = new HashMap<>();
        final Map<String, RequestBody> attachmentParts = new HashMap<>();
        final Map<String, RequestBody> parts = new HashMap<>();

        // Each value is sent as its toString text with a JSON media type, and a key mapped to null
        // is sent as an empty part.
        for (String key : args.keySet()) {
            parts.put(key, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    ((args.get(key) != null) ? args.get(key).toString() : "")));
        }

        AuthenticatedRequest authenticatedRequest = new AuthenticatedRequest<ComplaintResponseModel>(callback) {
            @Override
            public void call() {
                try {
                    // Exceptions thrown while building or enqueuing the call are caught below and
                    // only logged; in that case neither callback method runs.
                    getRestService(true).createComplaintBasic(
                            parts,
                            attachmentParts,
                            questionParts
                    ).enqueue(new Callback<ComplaintResponseModel>() {
                        // Forwards to the caller's callback; the null check lets a caller pass no
                        // callback.
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(call, t);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (callback != null)
                                callback.onResponse(call, response);
                        }
                    });
                } catch (Exception ex) {
                    ZYLog.log("Error occured when creating new complaint: %s", ex.getLocalizedMessage());
                }
            }
        };

        // if there are any questions add them to the questionParts
        if ((questionList != null) && (questionList.size() > 0)) {
            // Indexes start at 0 and follow list order, so two questions give
            // ComplaintQuestions[0].Id, [0].Answer, [1].Id and [1].Answer.
            int index = 0;
            for (ComplaintQuestionModel cruisingQuantityQuestion : questionList) {
                questionParts.put("ComplaintQuestions[" + index + "].Id", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(cruisingQuantityQuestion.getId())));
                // A null or empty answer is sent as "N/A" instead of an empty part.
                questionParts.put("ComplaintQuestions[" + index + "].Answer", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(TextUtils.isEmpty(cruisingQuantityQuestion.getAnswer()) ? "N/A" : cruisingQuantityQuestion.getAnswer())));
                index++;
            }
        }

        AsyncTask<File, Void, Map<String, RequestBody>> imageCompressTask = null;
        // With files, sending waits for the task; its onPostExecute runs authenticatedCall after
        // attachmentParts is filled.
        if ((filesToUpload != null) && (filesToUpload.size() > 0)) {
            imageCompressTask = new ImageCompressTask(imageQualityValues[imageQualityLevel], maxDimensions[imageQualityLevel], authenticatedRequest, attachmentParts);
            imageCompressTask.execute(filesToUpload.toArray(new File[0]));
        }

        if (imageCompressTask == null) {
            authenticatedCall(authenticatedRequest);
        } else {
            for (String key : attachmentParts.keySet()) {
                parts.put(key, RequestBody.create(MediaType.parse("multipart/mixed"), args.get(key).toString()));
            }
        }
    }

    /**
     * Same flow as createComplaintBasic without question parts, posting to the IPCA complaint
     * endpoint.
     */
    public void createComplaintIPCABasic(final Map<String, Object> args, final List<File> filesToUpload, Callback<ComplaintIPCAResponseModel> callback) {
        final Map<String, RequestBody> attachmentParts = new HashMap<>();
        final Map<String, RequestBody> parts = new HashMap<>();

        for (String key : args.keySet()) {
            parts.put(key, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    ((args.get(key) != null) ? args.get(key).toString() : "")));
        }

        AuthenticatedRequest authenticatedRequest = new AuthenticatedRequest<ComplaintIPCAResponseModel>(callback) {
            @Override
            public void call() {
                try {
                    getRestService(true).createComplaintIPCABasic(parts, attachmentParts
                    ).enqueue(new Callback<ComplaintIPCAResponseModel>() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (callback != null) {
                                callback.onFailure(call, t);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (callback != null)
                                callback.onResponse(call, response);
                        }
                    });
                } catch (Exception ex) {
                    ZYLog.log("Error occured when creating new complaint: %s", ex.getLocalizedMessage());
                }
            }
        };

        AsyncTask<File, Void, Map<String, RequestBody>> imageCompressTask = null;
        if ((filesToUpload != null) && (filesToUpload.size() > 0)) {
            imageCompressTask = new ImageCompressTask(imageQualityValues[imageQualityLevel], maxDimensions[imageQualityLevel], authenticatedRequest, attachmentParts);
            imageCompressTask.execute(filesToUpload.toArray(new File[0]));
        }

        if (imageCompressTask == null) {
            authenticatedCall(authenticatedRequest);
        } else {
            for (String key : attachmentParts.keySet()) {
                parts.put(key, RequestBody.create(MediaType.parse("multipart/mixed"), args.get(key).toString()));
            }
        }
    }

    /**
     * Same flow as createComplaintBasic without questions. The store number goes into the URL
     * path, and attachment part names come from invoicePartNames.
     */
    public void createWithdrawalComplaintBasic(final Map<String, Object> args, final List<File> filesToUpload, final HashMap<String, String> invoicePartNames, Callback<WithdrawalComplaintResponseModel> callback) {
        final Map<String, RequestBody> attachmentParts = new HashMap<>();
        final Map<String, RequestBody> parts = new HashMap<>();

        for (String key : args.keySet()) {
            parts.put(key, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    ((args.get(key) != null) ? args.get(key).toString() : "")));
        }

        AuthenticatedRequest authenticatedRequest = new AuthenticatedRequest<WithdrawalComplaintResponseModel>(callback) {
            @Override
            public void call() {
                try {
                    // userName is the store number read in the constructor and fills the
                    // storeNumber path segment.
                    getRestService(true).createWithdrawalComplaintBasic(userName, parts, attachmentParts)
                            .enqueue(new Callback<WithdrawalComplaintResponseModel>() {
                                @Override
                                public void onFailure(Call<WithdrawalComplaintResponseModel> call, Throwable t) {
                                    if (callback != null) {
                                        callback.onFailure(call, t);
                                    }
                                }

                                @Override
                                public void onResponse(Call<WithdrawalComplaintResponseModel> call, Response<WithdrawalComplaintResponseModel> response) {
                                    if (callback != null)
                                        callback.onResponse(call, response);
                                }
                            });
                } catch (Exception ex) {
                    ZYLog.log("Error occured when creating new complaint: %s", ex.getLocalizedMessage());
                }
            }
        };

        AsyncTask<File, Void, Map<String, RequestBody>> imageCompressTask = null;
        if ((filesToUpload != null) && (filesToUpload.size() > 0)) {
            // invoicePartNames maps each file name to the part name it is sent under; see
            // onPostExecute.
            imageCompressTask = new ImageCompressTask(imageQualityValues[imageQualityLevel], maxDimensions[imageQualityLevel], authenticatedRequest, attachmentParts, invoicePartNames);
            imageCompressTask.execute(filesToUpload.toArray(new File[0]));
        }

        if (imageCompressTask == null) {
            authenticatedCall(authenticatedRequest);
        } else {
            for (String key : attachmentParts.keySet()) {
                parts.put(key, RequestBody.create(MediaType.parse("multipart/mixed"), args.get(key).toString()));
            }
        }
    }

    /**
     * Each lookup below wraps one GET in an AuthenticatedRequest and passes the caller's callback
     * straight to enqueue.
     */
    public void distributors(final String storeNumber, Callback<List<String>> callback) {
        authenticatedCall(new AuthenticatedRequest<List<String>>(callback) {
            @Override
            public void call() {
                getRestService(true).distributors(storeNumber).enqueue(this.callback);
            }
        });
    }

    public void distributorsEipc(final String storeNumber, Callback<ArrayList<EipcDistributor>> callback) {
        authenticatedCall(new AuthenticatedRequest<ArrayList<EipcDistributor>>(callback) {
            @Override
            public void call() {
                getRestService(true).distributorsEIPC(storeNumber).enqueue(this.callback);
            }
        });
    }

    public void distributorsIpca(final String storeNumber, Callback<ArrayList<IpcaDistributor>> callback) {
        authenticatedCall(new AuthenticatedRequest<ArrayList<IpcaDistributor>>(callback) {
            @Override
            public void call() {
                getRestService(true).distributorsIPCA(storeNumber).enqueue(this.callback);
            }
        });
    }

    public void getComplaintDetails(final int caseId, Callback<ComplaintDetailsModel> callback) {
        authenticatedCall(new AuthenticatedRequest<ComplaintDetailsModel>(callback) {
            @Override
            public void call() {
                getRestService(true).complaintDetails(caseId).enqueue(this.callback);
            }
        });
    }

    public void getComplaintList(final String status, final int category, Callback<List<complaintListEntity>> callback) {
        authenticatedCall(new AuthenticatedRequest<List<complaintListEntity>>(callback) {
            @Override
            public void call() {
                getRestService(true).complaintList(status, category).enqueue(this.callback);
            }
        });
    }

    /**
     * Fetches the region configuration for a store; this request carries the fixed appversion
     * header set in withHeaders.
     */
    public void getConfiguration(final String storeNumber, Callback<QNetBaseConfiguration> callback) {
        authenticatedCall(new AuthenticatedRequest<QNetBaseConfiguration>(callback) {
            @Override
            public void call() {
                // Set just before the request is built, so withHeaders sends the fixed appversion
                // value. getRestService takes the flag for this request alone and clears it.
                isConfig = true;
                getRestService(true).getConfiguration(storeNumber).enqueue(this.callback);
            }
        });
    }

    /**
     * HEAD request for the same resource, so no body comes back. isConfig is not set, so the
     * installed version name is sent.
     */
    public void getConfigurationHead(final String storeNumber, Callback<Void> callback) {
        authenticatedCall(new AuthenticatedRequest<Void>(callback) {
            @Override
            public void call() {
                getRestService(true).getConfigurationHead(storeNumber).enqueue(this.callback);
            }
        });
    }

    public void isNgsProduct(final String dcCode, final String productId, Callback<IsNgsResponse> callback) {
        authenticatedCall(new AuthenticatedRequest<IsNgsResponse>(callback) {
            @Override
            public void call() {
                getRestService(true).isNgsProduct(dcCode, productId).enqueue(this.callback);
            }
        });
    }

    public void isValid(final String productN, final String productS, Callback<ProductValidityModel> callback) {
        authenticatedCall(new AuthenticatedRequest<ProductValidityModel>(callback) {
            @Override
            public void call() {
                // String.valueOf on a non-null String gives the same text; null is passed through
                // so the parameter is left out.
                getRestService(true).isValid(productN, productS !=null ? String.valueOf(productS) : null).enqueue(this.callback);
            }
        });
    }

    public void isValidGTIN(final String GTINCode, Callback<GtinValidityModel> callback) {
        authenticatedCall(new AuthenticatedRequest<GtinValidityModel>(callback) {
            @Override
            public void call() {
                getRestService(true).isValidGTIN(GTINCode).enqueue(this.callback);
            }
        });
    }

    public void restaurantUsers(final String storeNumber, Callback<ArrayList<IpcaUser>> callback) {
        authenticatedCall(new AuthenticatedRequest<ArrayList<IpcaUser>>(callback) {
            @Override
            public void call() {
                getRestService(true).restaurantUsers(storeNumber).enqueue(this.callback);
            }
        });
    }

    public void tryGetSuffix(final String spc, Callback<TryGetSuffixModel> callback) {
        authenticatedCall(new AuthenticatedRequest<TryGetSuffixModel>(callback) {
            @Override
            public void call() {
                getRestService(true).tryGetSuffix(spc).enqueue(this.callback);
            }
        });
    }

    public void uoms(final String productN, Callback<List<ProductUnitOfMeasure>> callback) {
        authenticatedCall(new AuthenticatedRequest<List<ProductUnitOfMeasure>>(callback) {
            @Override
            public void call() {
                getRestService(true).uoms(productN).enqueue(this.callback);
            }
        });
    }

    public void validateProductSPC(final String product, Callback<ProductSPCValidityModel>  callback) {
        authenticatedCall(new AuthenticatedRequest<ProductSPCValidityModel>(callback) {
            @Override
            public void call() {
                getRestService(true).validateProductSPC(product).enqueue(this.callback);
            }
        });
    }

    /**
     * Overload without product fields, served by a separate IPCA endpoint.
     */
    public void complaintTypes(int category, Callback<List<ComplaintType>> callback) {
        authenticatedCall(new AuthenticatedRequest<List<ComplaintType>>(callback) {
            @Override
            public void call() {
                getRestService(true).complaintTypesIPCA(
                        category
                ).enqueue(this.callback);
            }
        });
    }

    /**
     * Formats only the year, month and day of date. The time part is the literal text T00:00:00Z,
     * whatever the real time is.
     */
    public static String dateToISO8601String(Date date) {
        // Uses the default locale's formatter with its default time zone, so the day written is
        // the day in the device's zone.
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        // Quoted text is copied as is; only yyyy, MM and dd are replaced.
        df.applyPattern("yyyy-MM-dd'T'00:00:00Z");

        return df.format(date);
    }

    //region class RestService
    public interface RestService {
        /**
         * Paths are relative to the base URL chosen in getRestService. login posts a form with the
         * store number, the user token and fixed grant and login types.
         */
        @Headers("Accept: application/json")
        @FormUrlEncoded
        @POST("login")
        Call<QNetTokenResponse> login(@Field("username") String username, @Field("password") String password,
                                      @Field("grant_type") String grantType, @Field("logintype") String logintype,
                                      @Field("usesubvtoken") boolean usesubvtoken, @Field("appversion") String appversion);

        @Headers("Accept: application/json")
        @GET("config/region")
        Call<QNetBaseConfiguration> getConfiguration(@Query("StoreNumber") String storeNumber);

        @Headers("Accept: application/json")
        @HEAD("config/region")
        Call<Void> getConfigurationHead(@Query("StoreNumber") String storeNumber);

        @Headers("Accept: application/json")
        @GET("IsNgsProduct")
        Call<IsNgsResponse> isNgsProduct(@Query("dcCode") String dcCode, @Query("productId") String productId);

        @Headers("Accept: application/json")
        @GET("Product/IsValid")
        Call<ProductValidityModel> isValid(@Query("productN") String productN, @Query("productS") String productS);

        @Headers("Accept: application/json")
        @GET("IsValidGTIN")
        Call<GtinValidityModel> isValidGTIN(@Query("GTINCode") String GTINCode);

        @Headers("Accept: application/json")
        @GET("Distributor")
        Call<List<String>> distributors(@Query("storeNumber") String storeNumber);

        @Headers("Accept: application/json")
        @GET("EipcDistributor/Country")
        Call<ArrayList<EipcDistributor>> distributorsEIPC(@Query("StoreNumber") String storeNumber);

        @Headers("Accept: application/json")
        @GET("Distributor/Country")
        Call<ArrayList<IpcaDistributor>> distributorsIPCA(@Query("storeNumber") String storeNumber);

        @Headers("Accept: application/json")
        @Multipart
        @POST("CreateComplaint")
        Call<ComplaintResponseModel> createComplaintBasic(
                @PartMap Map<String, RequestBody> parts,
                @PartMap Map<String, RequestBody> invoices,
                @PartMap Map<String, RequestBody> questions
        );

        @Headers("Accept: application/json")
        @Multipart
        @POST("CreateComplaintIPCA")
        Call<ComplaintIPCAResponseModel> createComplaintIPCABasic(
                @PartMap Map<String, RequestBody> parts,
                @PartMap Map<String, RequestBody> invoices
        );

        /**
         * storeNumber fills the {storeNumber} placeholder in the path.
         */
        @Headers("Accept: application/json")
        @Multipart
        @POST("CreateWithdrawalComplaint/{storeNumber}")
        Call<WithdrawalComplaintResponseModel> createWithdrawalComplaintBasic(
                @Path("storeNumber") String storeNumber,
                @PartMap Map<String, RequestBody> parts,
                @PartMap Map<String, RequestBody> invoices
        );

        @Headers("Accept: application/json")
        @GET("ComplaintTypes")
        Call<List<ComplaintType>> complaintTypes(
                @Query("category") int category,
                @Query("productN") String productN,
                @Query("productS") String productS
        );

        @Headers("Accept: application/json")
        @GET("ComplaintTypesIPCA")
        Call<List<ComplaintType>> complaintTypesIPCA(
                @Query("category") int category
        );

        @Headers("Accept: application/json")
        @Multipart
        @POST("Complaint/MessageAttachment")
        Call<Void> MessageAttachment(
                @Part("CaseId") int CaseId,
                @Part("Message") String Message,
                @PartMap Map<String, RequestBody> parts
        );

        @Headers("Accept: application/json")
        @GET("Complaint")
        Call<ComplaintDetailsModel> complaintDetails(
                @Query("caseId") int caseId
        );

        @Headers("Accept: application/json")
        @GET("Complaints")
        Call<List<complaintListEntity>> complaintList(
                @Query("status") String status,
                @Query("category") int category
        );

        @Headers("Accept: application/json")
        @GET("Restaurant/Users")
        Call<ArrayList<IpcaUser>> restaurantUsers(
                @Query("storeNumber") String storeNumber
        );

        @Headers("Accept: application/json")
        @GET("tryGetSuffix")
        Call<TryGetSuffixModel> tryGetSuffix(@Query("Spc") String spc);

        @Headers("Accept: application/json")
        @GET("ProductUnitsOfMeasure")
        Call<List<ProductUnitOfMeasure>> uoms(@Query("productN") String productN);

        @Headers("Accept: application/json")
        @GET("Product/isvalidproduct")
        Call<ProductSPCValidityModel> validateProductSPC(@Query("product") String product);
    }
    //endregion RestService

    public abstract class AuthenticatedRequest<T> {
        /**
         * Caller's callback; it may be null, so every use checks it first.
         */
        public Callback<T> callback;

        public AuthenticatedRequest(Callback<T> callback) {
            this.callback = callback;
        }

        /**
         * Reports a failure with a null Call, so callbacks must not rely on the call argument.
         */
        public final void error(Throwable error) {
            if (this.callback != null) {
                this.callback.onFailure(null, error);
            }
        }

        /**
         * Starts the actual Retrofit call. It runs either immediately or from the login callback
         * once login succeeds.
         */
        public abstract void call();
    }

    /**
     * Runs the request at once when a token is stored; otherwise it logs in first. The token is
     * attached later by the interceptor, which reads it from helper at send time.
     */
    private void authenticatedCall(final QNetClient.AuthenticatedRequest request) {
        if (TextUtils.isEmpty(helper.QNetApiToken())) {
            // resetApiToken is false and the token is empty here. If userName is also empty,
            // setupServiceTokenAsync answers onResponse(null, null), which reaches the else branch
            // below and fails the request with "login failure".
            setupServiceTokenAsync(false, new Callback<QNetTokenResponse>() {
                @Override
                public void onFailure(Call<QNetTokenResponse> call, Throwable t) {
                    if (request.callback != null) {
                        request.callback.onFailure(null, t);
                    }
                    Toast.makeText(context, R.string.unable_to_login_to_quality_net, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<QNetTokenResponse> call, Response<QNetTokenResponse> response) {
                    // Needs a parsed body with a non-empty access_token; setupServiceTokenAsync
                    // has already stored the token when the code was 200.
                    if ((response != null) && (response.body() != null) && !TextUtils.isEmpty(response.body().access_token)) {
                        request.call();
                    } else {
                        request.error(new Throwable("login failure"));
                        Toast.makeText(context, R.string.unable_to_login_to_quality_net, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // A stored token may be expired; the interceptor handles a 401 by logging in again.
            request.call();
        }
    }

    /**
     * Turns files into request bodies on a background thread, writes them into a map owned by the
     * caller on the main thread, then sends authCall.
     */
    public class ImageCompressTask extends AsyncTask<File, Void, Map<String, RequestBody>> {
        /**
         * Sent once compression succeeds; otherwise it is failed through error().
         */
        public final AuthenticatedRequest authCall;
        /**
         * The map the request captured; entries added here are read when authCall runs.
         */
        public final Map<String, RequestBody> parts;
        /**
         * Maps file name to part name; when null or empty, the indexed Attachments[n] names are
         * used instead.
         */
        public final Map<String, String> partNames;
        public double quality;
        public int maxDimension;
        /**
         * Set together with failure on OutOfMemoryError and read by onPostExecute.
         */
        public boolean failed = false;
        private Throwable failure;

        public ImageCompressTask(double quality, int maxDimension, AuthenticatedRequest authCall, Map<String, RequestBody> parts) {
            this.quality = quality;
            this.maxDimension = maxDimension;
            this.authCall = authCall;
            this.parts = parts;
            this.partNames = null;
        }

        public ImageCompressTask(double quality, int maxDimension, AuthenticatedRequest authCall, Map<String, RequestBody> parts, Map<String, String> partNames) {
            this.quality = quality;
            this.maxDimension = maxDimension;
            this.authCall = authCall;
            this.parts = parts;
            this.partNames = partNames;
        }

        /**
         * The result is keyed by file name, so two files with the same name leave only the later
         * one.
         */
        @Override
        public Map<String, RequestBody> doInBackground(File... files) {
            Map<String, RequestBody> result = new HashMap<>();
            for (File file : files) {
                // The extension check below compares case-sensitively, so only lower-case jpg,
                // jpeg and png are decoded and re-encoded; any other extension takes the raw-file
                // branch.
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                // Unknown extensions fall back to a generic binary type.
                if (mime == null) {
                    mime = "application/octet-stream";
                }
                ByteArrayOutputStream byteArrayOutputStream = null;

                if (fileExtension.equals("jpg") || fileExtension.equals("jpeg") || fileExtension.equals("png")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Four bytes per pixel; a large photo decoded at full size can exhaust memory,
                    // which the catch below handles.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);

                        // A file that cannot be decoded gives null and is left out of the result
                        // without any error.
                        if (bitmap != null) {
                            // Scaling keeps the aspect ratio. For 4000x3000 and a limit of 1200,
                            // width is longer, so the height becomes (int)(3000 / (4000 / 1200.0))
                            // = 900, giving 1200x900; images within the limit are used as is.
                            final int maxDimension = this.maxDimension;
                            final int width = bitmap.getWidth();
                            final int height = bitmap.getHeight();

                            // scale down so that the longer side equals maxDimension
                            Bitmap img = (width > maxDimension || height > maxDimension) ? ((width > height) ? Bitmap.createScaledBitmap(bitmap, maxDimension, (int) (height / ((double) width / maxDimension)), true)
                                    : Bitmap.createScaledBitmap(bitmap, (int) (width / ((double) height / maxDimension)), maxDimension, true)) : bitmap;

                            // The full-size bitmap is recycled only when a scaled copy exists;
                            // when no scaling was needed both names refer to one bitmap, which
                            // must stay usable for compress.
                            if (bitmap != img) {
                                bitmap.recycle();
                            }

                            byteArrayOutputStream = new ByteArrayOutputStream();
                            // PNG files are also written as JPEG here, yet keep their original
                            // name as the key.
                            img.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), byteArrayOutputStream);
                            result.put(file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOutputStream.toByteArray()));
                        }
                    } catch (OutOfMemoryError e) {
                        // Running out of memory aborts the whole batch. null is returned, and
                        // onPostExecute then fails the request through authCall.error with this
                        // error and shows a toast instead of sending.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Log.d("Bitmap Exception", e.getMessage());
                        }
                        failure = e;
                        failed = true;

                        return null;
                    } finally {
                        // Runs on every path, including the early return on OutOfMemoryError.
                        if (byteArrayOutputStream != null) {
                            try {
                                byteArrayOutputStream.close();
                            } catch (IOException e) {
                                SubwayLog.e("FAILURE: IOException: Can't close OutputStream");
                            }
                        }
                    }
                } else {
                    // Non-image files are read from disk when the request body is written, not
                    // here.
                    result.put(file.getName(), RequestBody.create(MediaType.parse(mime), file));
                }
            }
            return result;
        }

        /**
         * Runs on the main thread after doInBackground returns.
         */
        @Override
        public void onPostExecute(Map<String, RequestBody> attachmentParts) {
            if (!failed) {
                if ((partNames != null) && (partNames.size() > 0)) {
                    // With partNames, each file is sent under the name mapped to its file name.
                    for (String name : attachmentParts.keySet()) {
                        parts.put(partNames.get(name), attachmentParts.get(name));
                    }
                } else {
                    int index = 0;

                    for (String name : attachmentParts.keySet()) {
                        // Retrofit writes a PartMap key inside name="...", so the embedded quote
                        // closes the name and adds a file name: photo.jpg at index 0 gives
                        // form-data; name="Attachments[0]"; filename="photo.jpg". Indexes follow
                        // HashMap iteration order, not input order.
                        parts.put("Attachments[" + index + "]\"; filename=\"" + name, attachmentParts.get(name));
                        index++;
                    }
                }

                // Goes through the same token check as a direct call.
                authenticatedCall(authCall);
            } else {
                // The caller receives the OutOfMemoryError through onFailure, with a null Call.
                authCall.error(failure);
                Toast.makeText(context, context.getString(R.string.too_many_images_attached), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a new OkHttp client and Retrofit service for each call; authenticated decides whether
     * the stored token is sent.
     */
    private RestService getRestService(boolean authenticated) {
        // Copies the flag into a local that the interceptor reads later, then clears the field, so
        // only this service sends the fixed version. login passes false and leaves the flag
        // untouched.
        final boolean configRequest = authenticated && isConfig;
        if (configRequest) {
            isConfig = false;
        }
        String dbUrl = context.getString(R.string.api_url);
        boolean isDebugMode = SubWayApplication.Companion.isDebugMode();
        // The store is looked up again by id, so a store with a tenant must exist for storeId.
        Store store = StoreManager.storeById(storeId);
        boolean isDevStore = store.isDevStore();
        // The production URL is used when the tenant name contains Fresh, when the tenant key
        // equals the fixed key, or when neither debug mode nor a dev store applies. Otherwise the
        // dev-branch URL is used; for example, debug mode with any other tenant gives the dev URL.
        if((store.getTenant().getName().contains("Fresh") || store.getTenant().getKey().equalsIgnoreCase("256cf28d-8197-4706-ad84-8013bd7f21aa")) || (!isDebugMode && !isDevStore))
            dbUrl = context.getString(R.string.api_url);
        else if (isDebugMode || isDevStore)
            dbUrl = context.getString(R.string.api_url_dev_branch);
        // When set, this system property overrides both choices; appending "qnet/" keeps the
        // trailing slash Retrofit requires of a base URL.
        String localServer = System.getProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY);
        if (localServer != null)
            dbUrl = localServer + "qnet/";

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, so header values such as the token are
        // not printed.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Writes may take up to 180 s and reads up to 60 s before timing out.
        builder.writeTimeout(180000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request originalRequest = chain.request();
                Request newRequest = null;
                okhttp3.Response okHttpResponse = null;
                boolean authenticatedCall = false;


                // The token is read from helper at send time, so a token saved by an earlier login
                // is used here too.
                if (authenticated) {
                    String apiToken = helper.QNetApiToken();
                    if (!TextUtils.isEmpty(apiToken)) {
                        newRequest = withHeaders(originalRequest, apiToken);
                        okHttpResponse = chain.proceed(newRequest);
                        authenticatedCall = true;
                    }
                }

                // Unauthenticated services, and authenticated ones with no stored token, send the
                // request without Authorization.
                if (!authenticatedCall) {
                    newRequest = withHeaders(originalRequest, null);
                    okHttpResponse = chain.proceed(newRequest);
                }

                // On a 401 with a known store number, logs in synchronously on this OkHttp thread.
                // If that returns a body, it saves the token and contact details and repeats the
                // request once with the new token.
                if (!okHttpResponse.isSuccessful() && (okHttpResponse.code() == 401) && !TextUtils.isEmpty(userName)) {
                    // login builds an unauthenticated service and uses execute(), blocking this
                    // thread until it ends; it returns null on an I/O error.
                    QNetTokenResponse qNetTokenResponse = QNetClient.this.login(userName, subvToken);
                    if (qNetTokenResponse != null) {
                        QNetClient.this.helper.setQNetApiToken(qNetTokenResponse.access_token);
                        QNetClient.this.helper.setQNetUserRegion(context, qNetTokenResponse.regionId);
                        QNetClient.this.helper.setQNetRestContactInfoEmail(context, qNetTokenResponse.getEmail());
                        QNetClient.this.helper.setQNetRestContactInfoName(context, qNetTokenResponse.getName());
                        QNetClient.this.helper.setQNetRestContactInfoPhoneNo(context, qNetTokenResponse.getPhone());

                        newRequest = withHeaders(originalRequest, qNetTokenResponse.access_token);
                        // The first response has to be closed before proceeding again on the same
                        // chain.
                        okHttpResponse.close();
                        okHttpResponse = chain.proceed(newRequest);
                    }
                }

                // If the new login gives nothing, Retrofit gets the original 401 response.
                return okHttpResponse;
            }

            // Adds device, app and store headers to a copy of the request, plus a bearer token
            // when apiToken is non-empty.
            private Request withHeaders(Request originalRequest, String apiToken) {
                String POSTfix = (UserDefaultsHelper.getInstance().developerMode()) ? "Debug" : "Release";


                Request.Builder newBuildRequest = originalRequest.newBuilder();
                newBuildRequest.addHeader("Accept-Language", Locale.getDefault().getLanguage());
                // Each character outside printable ASCII (space to tilde) becomes "?", so "Café"
                // is sent as "Caf?"; OkHttp rejects header values containing other characters.
                newBuildRequest.addHeader("deviceName", Utilities.getUtilities().getDeviceName().replaceAll("[^ -~]", "?"));
                newBuildRequest.addHeader("deviceSystemName", Utilities.getUtilities().deviceSystemName().replaceAll("[^ -~]", "?"));
                newBuildRequest.addHeader("deviceSystemVersion", Utilities.getUtilities().deviceSystemVersion().replaceAll("[^ -~]", "?"));
                newBuildRequest.addHeader("deviceModel", Utilities.getUtilities().deviceModel().replaceAll("[^ -~]", "?"));
                newBuildRequest.addHeader("deviceLocalizedModel", Utilities.getUtilities().deviceLocalizedModel().replaceAll("[^ -~]", "?"));
                newBuildRequest.addHeader("devicePlatform", Build.MODEL.replaceAll("[^ -~]", "?"));
                newBuildRequest.addHeader("appName",  Utilities.getUtilities().getAppName(context));
                // For a service built while isConfig was set, this header is a fixed string
                // instead of the installed version name.
                newBuildRequest.addHeader("appversion", (configRequest)? "9.2.1" : (Utilities.getUtilities().getVersionName(context)));
                newBuildRequest.addHeader("appBuild", Utilities.getUtilities().getVersionCode(context));
                newBuildRequest.addHeader("appType", POSTfix);
                newBuildRequest.addHeader("appInstanceId", UserDefaultsHelper.getInstance().appInstanceId(context));
                newBuildRequest.addHeader("storeKey", userName);
                newBuildRequest.addHeader("pushDeviceToken", UserDefaultsHelper.getInstance().getPushDeviceToken());
                newBuildRequest.method(originalRequest.method(), originalRequest.body());

                if (!TextUtils.isEmpty(apiToken))
                    newBuildRequest.addHeader("Authorization", QNetClient.BEARER + apiToken);

                // tenantId is sent only by multi-brand builds; with no current tenant, a fixed key
                // is sent instead.
                if(Brand.shared().info.isMultiBrand){
                    Tenant tenant = Tenant.currentTenant();
                    if(tenant != null){
                        newBuildRequest.addHeader("tenantId", tenant.getKey());
                    }else {
                        newBuildRequest.addHeader("tenantId", "fb1083f0-4500-404f-93ff-93db791b602d");
                    }
                }

                return newBuildRequest.build();
            }
        });

        // Added after the header interceptor, so it logs the rewritten request and each repeat.
        builder.addInterceptor(logging);
        // On API 21 and lower the client is limited to the TLS 1.1/1.2 spec.
        OkHttpClient okHttpClient = QNetClient.enableTls12OnPreLollipop(builder).build();
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.client(okHttpClient);
        retrofit.baseUrl(dbUrl);
        // Retrofit tries converter factories in the order they were added, so
        // PrimitiveConverterFactory gets the first chance before Gson.
        retrofit.addConverterFactory(PrimitiveConverterFactory.create());
        // Dates in JSON bodies are parsed with this pattern.
        Gson gson = new GsonBuilder().setDateFormat("E, dd MMM yyyy HHH:mm:ss zzz").create();
        retrofit.addConverterFactory(GsonConverterFactory.create(gson));

        return retrofit.build().create(RestService.class);
    }

    /**
     * Blocking login used from inside the interceptor, so it must not run on the main thread. It
     * returns the body, which is null for a non-success code, or null on an I/O failure.
     */
    private QNetTokenResponse login(String userName, String subvToken) {
        RestService restService = getRestService(false);

        QNetTokenResponse retVal = null;

        try {
            retVal = restService.login(userName, subvToken, "password", "access", true, Utilities.getUtilities().getVersionName(context)).execute().body();
        } catch (IOException e) {
            ZYLog.log("Error while login to qnet: %s", e.getLocalizedMessage());
        }

        return retVal;
    }

    /**
     * Same login request, queued; the result goes to callback.
     */
    private void loginAsync(String userName, String subvToken, Callback<QNetTokenResponse> callback) {
        RestService restService = getRestService(false);
        restService.login(userName, subvToken, "password", "access", true, Utilities.getUtilities().getVersionName(context)).enqueue(callback);
    }

    /**
     * Logs in unless there is no store number, or a token is already stored and resetApiToken is
     * false; in those cases callback gets onResponse(null, null) at once.
     */
    public void setupServiceTokenAsync(boolean resetApiToken, Callback<QNetTokenResponse> callback) {
        String apiToken = helper.QNetApiToken();

        // Empty token means login; a stored token with resetApiToken true means login again; a
        // stored token with false skips it, as does an empty userName in every case.
        if (TextUtils.isEmpty(userName) || (!(TextUtils.isEmpty(apiToken) || resetApiToken))) {
            if (callback != null) {
                callback.onResponse(null, null);
            }
        } else {
            loginAsync(userName, subvToken, new Callback<QNetTokenResponse>() {
                @Override
                public void onFailure(Call<QNetTokenResponse> call, Throwable t) {
                    if (callback != null) callback.onFailure(call, t);
                    Toast.makeText(context, R.string.unable_to_login_to_quality_net, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<QNetTokenResponse> call, Response<QNetTokenResponse> response) {
                    // Only an HTTP 200 stores the token and contact details; other codes still
                    // reach the callback below along with the response.
                    if (response.raw().code() == 200) {
                        QNetTokenResponse qNetTokenResponse = response.body();
                        helper.setQNetApiToken(qNetTokenResponse.access_token);
                        helper.setQNetUserRegion(context, qNetTokenResponse.regionId);
                        helper.setQNetRestContactInfoEmail(context, qNetTokenResponse.getEmail());
                        helper.setQNetRestContactInfoName(context, qNetTokenResponse.getName());
                        helper.setQNetRestContactInfoPhoneNo(context, qNetTokenResponse.getPhone());
                    }


                    // Called after storing, so when access_token is set, authenticatedCall can
                    // count on the token being saved before request.call() runs.
                    if (callback != null) callback.onResponse(call, response);
                }
            });
        };
    }

}
