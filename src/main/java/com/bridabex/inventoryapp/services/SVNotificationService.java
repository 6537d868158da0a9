/*
 * Builds support and crash notifications, turns them into JSON, and posts them to the server as a
 * multipart request. makeCrashNotification, makeSupportNotification and loadNotification each fill
 * an SVNotification with device and user details from defaultParameters. The send methods pack the
 * notification through mapForAttachment. That method adds an info.json part and, when an
 * attachment file is set, a zip part read wholly into memory. The response or error is then
 * translated into an SVError and passed to the caller's CompletionHandler.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.RestServiceClient.CompletionHandler;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.FileUtils;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.PartMap;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class SVNotificationService {

    /**
     * The support string serves both as a notification type and as the recipient of every
     * notification built by the two make methods.
     */
    public static final String SupportNotificationType = "support";
    public static final String CrashNotificationType = "crash";

    public List<String> getAllLogFileURLs(Context context) {
        return Diagnostics.logFilePaths(context);
    }


    public String getMostRecentLogFilePath(Context context) {
        // Takes the first entry of the Diagnostics list as the most recent one; an empty list
        // gives null.
        List<String> logFiles = Diagnostics.logFilePaths(context);
        if (logFiles.size() > 0)
            return logFiles.get(0);
        return null;
    }

    public SVNotification makeCrashNotification(Context context, String referenceId) {
        // Device and user details come first, then referenceId is added so it lands in the
        // notification's referenceId field.
        HashMap<String, String> parameters = defaultParameters(context);
        parameters.put("referenceId", referenceId);
        String subject = String.format(context.getString(R.string._crash), Brand.shared().info.appDisplayName());

        String key = UUID.randomUUID().toString();
        String to = SupportNotificationType;
        String from = Utilities.getUtilities().getDeviceName();

        String message = context.getString(R.string.log_attached);

        // No attachment or filename is set here, so mapForAttachment sends only the info part
        // unless the caller sets them.
        return new SVNotification(key, CrashNotificationType, to, from, new Date(), subject, message, parameters);
    }

    public SVNotification makeSupportNotification(Context context, String toEmail, String phoneNumber, String fromEmail, String subject, String bodyString) {
        HashMap<String, String> parameters = defaultParameters(context);

        String key = UUID.randomUUID().toString();
        String to = SupportNotificationType;
        // The sender comes from the toEmail argument, and the recipient is the fixed support type
        // string.
        String from = toEmail;

        return new SVNotification(key, SVNotificationService.SupportNotificationType, to, from, new Date(), subject, bodyString, parameters);
    }

    public SVNotification loadNotification(Context context, JSONObject serverUserInfo) {
        // optString yields an empty string for a missing key, so absent fields become empty
        // strings rather than null.
        String key = serverUserInfo.optString("key");
        String type = serverUserInfo.optString("type");
        String to = serverUserInfo.optString("to");
        String from = serverUserInfo.optString("from");
        Date date;
        // A missing or empty date leaves date null; any other text is parsed by DateHelper.
        if (serverUserInfo.optString("date").equals("")) {
            date = null;
        } else {
            date = DateHelper.dateFromISO8601String(serverUserInfo.optString("date"));
        }
        String subject = serverUserInfo.optString("subject");
        String message = serverUserInfo.optString("message");
        String filename = serverUserInfo.optString("filename");
        // Device and user details are taken from this device, not from the server payload. Only
        // referenceId is overwritten from it, and a missing referenceId becomes an empty string
        // that JSONObjectWithNotification still sends.
        HashMap<String, String> parameters = defaultParameters(context);
        parameters.put("referenceId", serverUserInfo.optString("referenceId"));

        SVNotification notification = new SVNotification(key, type, to, from, date, subject, message, parameters);
        // filename is not a constructor argument, so it is set afterwards; attachment stays null.
        notification.filename = filename;
        return notification;
    }

    /**
     * Gathers the details shared by every notification from the current user, the stored defaults
     * and the device. No cc or referenceId entry is put here, so cc stays null and referenceId is
     * present only when a caller adds it.
     */
    private HashMap<String, String> defaultParameters(Context context) {
        HashMap<String, String> parameters = new HashMap<>();
        String storeNumber = User.Companion.getCurrent().getStoreNumber();
        // An empty store number is replaced by the localized unknown text, so "" becomes that text
        // while "1042" is kept as it is.
        parameters.put("storeKey", storeNumber.isEmpty() ? context.getString(R.string._unknown_) : storeNumber);
        parameters.put("phoneNumber", UserDefaultsHelper.getInstance().userPhone());
        parameters.put("email", UserDefaultsHelper.getInstance().userEmail());
        parameters.put("device", Utilities.getUtilities().deviceModel());
        parameters.put("deviceName", Utilities.getUtilities().getDeviceName());
        // os joins the system name and version with a slash, so a name N and version 14 give N/14.
        parameters.put("os", String.format("%s/%s", Utilities.getUtilities().deviceSystemName(), Utilities.getUtilities().deviceSystemVersion()));
        parameters.put("appVersion", Utilities.getUtilities().getVersionName(context));
        parameters.put("appInstanceId", UserDefaultsHelper.getInstance().appInstanceId(context));

        return parameters;
    }

    /**
     * Serializes a notification to a JSON string. The first seven fields are put unconditionally,
     * and org.json drops a key whose value is null, so a null key or subject is simply absent. The
     * optional fields are guarded and appear only when non-null, while empty strings are still
     * written.
     */
    public String JSONObjectWithNotification(SVNotification notification) {
        JSONObject data = new JSONObject();
        try {
            data.put("key", notification.key);
            data.put("type", notification.type);
            data.put("to", notification.to);
            data.put("from", notification.from);
            data.put("date", DateHelper.dateToISO8601String(notification.date));

            data.put("subject", notification.subject);
            data.put("message", notification.message);

            if (notification.cc != null)
                data.put("cc", notification.cc);
            if (notification.storeKey != null)
                data.put("storeKey", notification.storeKey);
            if (notification.phoneNumber != null)
                data.put("phoneNumber", notification.phoneNumber);
            if (notification.email != null)
                data.put("email", notification.email);

            if (notification.device != null)
                data.put("device", notification.device);
            if (notification.os != null)
                data.put("os", notification.os);
            if (notification.appVersion != null)
                data.put("appVersion", notification.appVersion);
            if (notification.appInstanceId != null)
                data.put("appInstanceId", notification.appInstanceId);

            if (notification.referenceId != null)
                data.put("referenceId", notification.referenceId);

            if (notification.filename != null)
                data.put("filename", notification.filename);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return data.toString();
    }

    /**
     * Retrofit description of the upload endpoint: a multipart POST to Notification relative to
     * the base URL. The token is sent in a BasicAuthentication header, and each map entry is sent
     * as one part named by its key.
     */
    public interface SupportNotificationApi {

        @POST("Notification")
        @Multipart
        Call<ResponseBody> sendSupportNotif(
                @Header("BasicAuthentication") String token,
                @PartMap Map<String, RequestBody> requestBodyMap
        );
    }

    /**
     * Sends a notification and reports through completionHandler, which may be null. The body
     * parts are built first; if reading the attachment fails, the handler gets null and that
     * SVError, and no request is made. Otherwise async selects RetrofitHelper.requestAsync or
     * requestSync, and both receive a wrapper that translates errors.
     */
    public void sendNotificationNow(SVNotification notification, boolean async, final CompletionHandler completionHandler) {
        SupportNotificationApi api = createSendSupportNotifService();
        Call<ResponseBody> o;

        Map<String, RequestBody> requestBodyMap;
        try {
            requestBodyMap = mapForAttachment(notification);
        } catch (SVError svError) {
            if (completionHandler != null)
                completionHandler.callback(null, svError);
            return;
        }

        // The current user's token is read at send time and becomes the BasicAuthentication header
        // value.
        o = api.sendSupportNotif(User.Companion.getCurrent().getToken(), requestBodyMap);

        CompletionHandler func = new CompletionHandler() {
            @Override
            public void callback(Object responseBody, Object error) {
                if (completionHandler != null) {
                    SVError svError = null;
                    if (error != null) {
                        svError = new SVError(-2000, "Unknown Error");
                        JSONObject json = JSONHelper.objectFromJSONString((String)error);
                        if (json != null) {
                            int errorCode = json.optInt("errorCode", -2000);
                            String errorMessage = json.optString("errorMessage");
                            svError = new SVError(errorCode, errorMessage);
                        }
                    }
                    completionHandler.callback(responseBody, svError);
                }
            }
        };

        if (async)
            RetrofitHelper.requestAsync(o, func);
        else
            RetrofitHelper.requestSync(o, func);
    }

    /**
     * Same steps as sendNotificationNow with async false: the parts are built, the call runs
     * through RetrofitHelper.requestSync, and errors are translated the same way.
     */
    public void sendNotificationNowSync(SVNotification notification, final CompletionHandler completionHandler) {
        SupportNotificationApi api = createSendSupportNotifService();
        Call<ResponseBody> o;

        Map<String, RequestBody> requestBodyMap;
        try {
            requestBodyMap = mapForAttachment(notification);
        } catch (SVError svError) {
            if (completionHandler != null)
                completionHandler.callback(null, svError);
            return;
        }

        o = api.sendSupportNotif(User.Companion.getCurrent().getToken(), requestBodyMap);

        CompletionHandler func = new CompletionHandler() {
            @Override
            public void callback(Object responseBody, Object error) {
                if (completionHandler != null) {
                    SVError svError = null;
                    if (error != null) {
                        svError = new SVError(-2000, "Unknown Error");
                        JSONObject json = JSONHelper.objectFromJSONString((String)error);
                        if (json != null) {
                            int errorCode = json.optInt("errorCode", -2000);
                            String errorMessage = json.optString("errorMessage");
                            svError = new SVError(errorCode, errorMessage);
                        }
                    }
                    completionHandler.callback(responseBody, svError);
                }
            }
        };

        RetrofitHelper.requestSync(o, func);
    }

    /**
     * The API object comes from RetrofitHelper.getRetrofit for the base URL of
     * SubventoryServiceClient.newWithContext(), looked up on each send.
     */
    private SupportNotificationApi createSendSupportNotifService() {
        String baseUrl = SubventoryServiceClient.newWithContext().getBaseUrl();
        SupportNotificationApi api = RetrofitHelper.getRetrofit(baseUrl).create(SupportNotificationApi.class);

        return api;
    }

    /**
     * Builds the multipart parts keyed by part name. The info part is always present. The zip part
     * is added only when attachment is set, and an SVError from reading it propagates to the
     * sender.
     */
    private Map<String, RequestBody> mapForAttachment(SVNotification notification) throws SVError {
        Map<String, RequestBody> map = new HashMap<>();

        // The part name carries the filename into the multipart Content-Disposition header
        String jsonString = JSONObjectWithNotification(notification);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        RequestBody body = new ByteArrayRequestBody("application/json", jsonString.getBytes(), "info.json");
        map.put("info\"; filename=\"info.json\"", body);

        if (notification.attachment != null)
        {
            RequestBody fileBody = attachmentWithPath(notification.attachment.getAbsolutePath(), notification.filename);
            // With filename logs.zip the key is zipfile"; filename="logs.zip", so the part header
            // reads name="zipfile"; filename="logs.zip".
            map.put(String.format("zipfile\"; filename=\"%s\"", notification.filename), fileBody);
        }

        return map;
    }

    /**
     * Request body that writes a byte array held in memory under a media type given as text. The
     * content length is left at RequestBody's default of -1, meaning unknown.
     */
    public class ByteArrayRequestBody extends RequestBody {
        public final String mediaType;
        public final byte[] bytes;

        public ByteArrayRequestBody(String mediaType, byte[] bytes, String filename) {
            this.mediaType = mediaType;
            this.bytes = bytes;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(mediaType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.write(bytes);
        }
    }

    /**
     * Reads the whole file into memory and wraps it as application/zip. Throws SVError -1000 for
     * an invalid path. Throws SVError -1000, after leaving a breadcrumb, when opening or reading fails.
     */
    private ByteArrayRequestBody attachmentWithPath(String path, String filename) throws SVError {
        // The breadcrumb is left before validation, so every attempt is recorded, including ones
        // rejected for an invalid path.
        Diagnostics.leaveBreadcrumb("attachmentWithPath filename %s at path: %s", filename, path);

        if (!FileUtils.checkFilePathValidity(path)) {
            throw new SVError(-1000, "The provided file path is not valid.");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream is = null;
        ByteArrayRequestBody body = null;

        try {
            is = new FileInputStream(FileUtils.getValidPath(path));
            int read;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file might arrive as
            // 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            while ((read = is.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            body = new ByteArrayRequestBody("application/zip", baos.toByteArray(), filename);
        } catch (FileNotFoundException fnfe) {
            Diagnostics.leaveBreadcrumb("attachmentWithPath FileNotFoundException, %s", fnfe.getMessage());
        } catch (IOException e) {
            Diagnostics.leaveBreadcrumb("attachmentWithPath IOException, %s", e.getMessage());
        } finally {
            // Both streams are closed whether or not reading succeeded, and close failures are
            // only logged, so they do not replace the read result.
            try {
                baos.close();
            } catch (IOException e) {
                Diagnostics.leaveBreadcrumb("attachmentWithPath baos.close() IOException, %s", e.getMessage());
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Diagnostics.leaveBreadcrumb("attachmentWithPath is.close() IOException, %s", e.getMessage());
                }
            }
        }

        // body stays null only when opening or reading threw, since a successful read always
        // assigns it.
        if (body == null) {
            Diagnostics.leaveBreadcrumb("attachmentWithPath exception happened, method returns null");
            throw new SVError(-1000, "The attachment file could not be read.");
        }

        return body;
    }

    /**
     * Mutable notification record. Optional details are copied out of a parameter map by key, and
     * attachment and filename are set directly afterwards. As an inner class it can only be
     * created through an SVNotificationService instance.
     */
    public class SVNotification {
        public String key;
        public String type;
        public String to;
        public String from;
        public Date date;

        public String subject;
        public String message;

        public String filename;

        public File attachment;

        public String cc;
        public String storeKey;
        public String phoneNumber;
        public String email;

        public String device;
        public String os;
        public String appVersion;
        public String appInstanceId;

        public String referenceId;

        public SVNotification(String key, String type, String to, String from, Date date, String subject, String message, HashMap<String, String> parameters) {
            this.key = key;
            this.type = type;
            this.to = to;
            this.from = from;
            this.date = date;

            this.subject = subject;
            this.message = message;

            // A null map leaves every optional field null; a missing key leaves only that field
            // null, which keeps it out of the JSON.
            if (parameters != null) {
                this.cc = parameters.get("cc");
                this.storeKey = parameters.get("storeKey");
                this.phoneNumber = parameters.get("phoneNumber");
                this.email = parameters.get("email");

                this.device = parameters.get("device");
                this.os = parameters.get("os");
                this.appVersion = parameters.get("appVersion");
                this.appInstanceId = parameters.get("appInstanceId");

                this.referenceId = parameters.get("referenceId");
            }
        }
    }
}
