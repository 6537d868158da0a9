/*
 * Uploads a store order as one multipart POST to Store/{storeNumber}/Order. The parts are the JSON
 * order, a CSV file and a PNG signature read from disk, plus optional weather data zipped in
 * memory, each held as an in-memory OrderBytesPart. The call goes through
 * RetrofitHelper.requestAsyncWithRetry with the current user's token. Its result reaches the
 * caller's handler, with error text turned into an SVError.
 */
package com.bridabex.inventoryapp.services;

import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.BufferedSink;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class PostOrderService {

    /**
     * Create a request body part from the file at path.
     * <p>
     * - Parameter path: path of file.
     * - Returns: OrderBytesPart, or null if the file cannot be read
     */
    private OrderBytesPart attachmentWithPath(String path, String mimeType, String fileName) {
        // Reads the whole file into memory in 1024-byte chunks; a missing or unreadable file
        // yields null, and Retrofit leaves a null part out of the request.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Both streams are closed even on failure and close errors are ignored; closing the
            // byte buffer does not affect its bytes.
            try {byteBuffer.close();} catch (IOException e) { } ;
            if (inputStream != null) {
                try {inputStream.close();} catch (IOException e) { } ;
            }
        }

        OrderBytesPart bytesPart = new OrderBytesPart(mimeType, byteBuffer.toByteArray(), fileName);
        return bytesPart;
    }

    /**
     * Wraps input as the only entry of an in-memory zip named filename and returns null on any
     * exception. Closing the zip stream before reading baos writes the archive's central
     * directory.
     */
    public static byte[] zipBytes(String filename, byte[] input) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ZipOutputStream zos = new ZipOutputStream(baos);
            ZipEntry entry = new ZipEntry( filename );
            entry.setSize( input.length );
            zos.putNextEntry( entry );
            zos.write( input );
            zos.closeEntry();
            zos.close();
            return baos.toByteArray();
        }
        catch (Exception e) {
            return null;
        }
    }

    public void postOrderNow(String storeNumber, JSONObject jsonOrder, String weatherData, String orderDataPath, String signaturePath, final RestServiceClient.CompletionHandler handler) {
        // A new Retrofit API is built from the service client's base URL on each call.
        Retrofit retrofit = RetrofitHelper.getRetrofit(SubventoryServiceClient.newWithContext().getBaseUrl());
        PostOrderApi postOrderApi = retrofit.create(PostOrderApi.class);

        OrderBytesPart jsonPart = new OrderBytesPart("text/json", jsonOrder.toString().getBytes(), "info.json");

        // The stamp is year_month_day with underscores in the default time zone; with the store
        // number it names the weather files, as WeatherResult-<date>-<store>.json inside
        // WeatherResult-<date>-<store>.zip.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd");
        Date date = new Date();
        String today = formatter.format(date);

        OrderBytesPart weatherPart = null;
        // Without weather data the weather part stays null and is left out of the request.
        if (weatherData != null)
        {
            byte[] zippedData =  zipBytes("WeatherResult-" + today + "-" + storeNumber + ".json", weatherData.getBytes());
            weatherPart = new OrderBytesPart("application/zip", zippedData, "WeatherResult-" + today + "-" + storeNumber + ".zip");
        }
        OrderBytesPart csvPart = attachmentWithPath(orderDataPath, "text/csv", "orderData.csv");
        OrderBytesPart sigPart = attachmentWithPath(signaturePath, "image/png", "signature.png");


        // The filenames the server sees come from PostOrderApi's @Part annotations, because
        // OrderBytesPart does not keep its fileName argument.
        RetrofitHelper.requestAsyncWithRetry(postOrderApi.postOrderWithStoreNumber(storeNumber, User.Companion.getCurrent().getToken(), jsonPart,  csvPart, sigPart, weatherPart), new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object object, Object error) {
                // With no handler the outcome is dropped, errors included.
                if (handler == null) {
                    return;
                }

                SVError bridgeError = null;
                // Error text is parsed as a JSON string; text that does not parse leaves the -2000
                // Unknown Error.
                if (error != null) {
                    bridgeError = new SVError(-2000, "Unknown Error");
                    JSONObject errorJson = JSONHelper.objectFromJSONString((String)error);
                    if (errorJson != null) {
                        int errorCode = errorJson.optInt("errorCode", -2000);
                        String errorMessage = errorJson.optString("errorMessage");
                        // A missing or non-numeric errorCode falls back to the unknown error code.
                        bridgeError = new SVError(errorCode, errorMessage);
                    }
                }
                // object passes through unchanged, and bridgeError stays null on success.
                handler.callback(object, bridgeError);
            }
        });
    }

    public interface PostOrderApi {
        @Multipart
        @POST(value = "Store/{storeNumber}/Order")
        Call<ResponseBody> postOrderWithStoreNumber(
                @Path("storeNumber") String storeNumber,
                @Header("BasicAuthentication") String authToken,
                @Part("files[]\"; filename=\"info.json") OrderBytesPart jsonFile,
                @Part("files[]\"; filename=\"orderData.csv") OrderBytesPart csvFile,
                @Part("files[]\"; filename=\"signature.png") OrderBytesPart pngFile,
                @Part("files[]\"; filename=\"weatherdata.zip") OrderBytesPart weatherDataZipFile
        );
    }

    /**
     * Body over a byte array held in memory, so contentLength is exact and writeTo writes the same
     * bytes on every call.
     */
    public class OrderBytesPart extends RequestBody {
        public final String mediaType;
        public final byte[] bytes;

        public OrderBytesPart(String mediaType, byte[] data, String fileName) {
            super();
            this.mediaType = mediaType;
            this.bytes = data;
        }

        @Override
        public long contentLength() {
            return this.bytes.length;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(this.mediaType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.write(this.bytes);
        }
    }
}
