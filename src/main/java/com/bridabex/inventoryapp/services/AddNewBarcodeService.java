/*
 * Uploads a newly reported barcode as a multipart POST: a JSON info part plus up to three optional
 * JPEG photos. Each photo is decoded from disk, shrunk to fit a maximum side length and
 * recompressed at the given quality. postNewBarcode turns each present file into a
 * BytesRequestBody through typedFileWithPath and scaleBitmap. It then adds the current user's
 * token as a header and sends the call asynchronously, converting the server's error text into an
 * SVError before the caller's handler runs.
 */
package com.bridabex.inventoryapp.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okio.BufferedSink;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;

public class AddNewBarcodeService {

    public static void postNewBarcode(Context context, String baseUrl, String info, File fileNew, File fileAuto, File distributor, double jpegQuality, int maxDimension, final RestServiceClient.CompletionHandler completionHandler) {

        Retrofit retrofit = RetrofitHelper.getRetrofit(baseUrl);
        final ReportBarcodeApi reportBarcodeApi = retrofit.create(ReportBarcodeApi.class);

        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        BytesRequestBody infoJson = new BytesRequestBody("application/json", info.getBytes(), "info.json");

        // A missing file leaves its part null, and Retrofit omits null part values, so the request
        // carries only the photos provided.
        BytesRequestBody newBarcodeFile = null;
        if (fileNew != null) {
            newBarcodeFile = typedFileWithPath(fileNew.getPath(), "image/jpeg", "barcodeImage", jpegQuality, maxDimension);
        }

        BytesRequestBody autoBarcodeFile = null;
        if (fileAuto != null) {
            autoBarcodeFile = typedFileWithPath(fileAuto.getPath(), "image/jpeg", "barcode2Image", jpegQuality, maxDimension);
        }

        BytesRequestBody distributorFile = null;
        if (distributor != null) {
            distributorFile = typedFileWithPath(distributor.getPath(), "image/jpeg", "distributorImage", jpegQuality, maxDimension);
        }

        String requestToken = User.Companion.getCurrent().getToken();

        RetrofitHelper.requestAsync(reportBarcodeApi.reportNewBarcode(requestToken, infoJson, newBarcodeFile, autoBarcodeFile, distributorFile),
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object o, Object errorString) {
                        // With no handler the response and any error are dropped.
                        if (completionHandler != null) {
                            SVError error = null;
                            if (errorString != null) {
                                // Any error string first becomes code -2000; it is replaced only
                                // when the text parses as a JSON object whose errorCode is an
                                // integer string. Example: {"errorCode":"17","errorMessage":"Bad"}
                                // gives SVError(17, "Bad"), while a missing errorCode yields ""
                                // from optString, fails the parse and keeps -2000.
                                error = new SVError(-2000, "Unknown Error");
                                JSONObject errorObject = JSONHelper.objectFromJSONString((String)errorString);
                                if (errorObject != null) {
                                    String errorCode = errorObject.optString("errorCode");
                                    String errorMessage = errorObject.optString("errorMessage");

                                    // The server's errorCode string replaces the fallback when it
                                    // parses as an integer.
                                    try {
                                        error = new SVError(Integer.valueOf(errorCode), errorMessage);
                                    } catch (NumberFormatException e) {
                                        SubwayLog.e("FAILURE: errorCode is not an integer");
                                    }
                                }
                            }
                            // The response object is passed through unchanged alongside the
                            // converted error, which is null when no error string arrived.
                            completionHandler.callback(o, error);
                        }
                    }
                });
    }

    /**
     * Scales so the longer side equals maxDimension while keeping the aspect ratio, truncating the
     * shorter side; an image already within bounds is returned as the same instance. Example:
     * 4000x3000 with 1024 gives 1024 by 3000 / 3.90625 = 768.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxDimension) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        if(bitmapWidth <= maxDimension && bitmapHeight <= maxDimension) {
            return bitmap;
        }

        int newBitmapWidth;
        int newBitmapHeight;

        if (bitmapWidth > bitmapHeight) {
            newBitmapWidth = maxDimension;
            newBitmapHeight = (int)(bitmapHeight / ((double)bitmapWidth/(double)maxDimension));
        } else {
            // Square and portrait images take this branch, so the height is pinned to
            // maxDimension.
            newBitmapHeight = maxDimension;
            newBitmapWidth = (int)(bitmapWidth / ((double)bitmapHeight/(double)maxDimension));
        }

        return Bitmap.createScaledBitmap(bitmap, newBitmapWidth, newBitmapHeight, true);
    }

    public static BytesRequestBody typedFileWithPath(String filePath, String mediaType, String name, double quality, int maxDimension) {

        ByteArrayOutputStream bos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            bitmap = scaleBitmap(bitmap, maxDimension);
            bos = new ByteArrayOutputStream();
            // Quality arrives as a fraction and is turned into the 0-100 scale compress expects,
            // for example 0.8 becomes 80; the cast truncates.
            int qualityPercentage =  (int) (quality * 100);
            bitmap.compress(Bitmap.CompressFormat.JPEG, qualityPercentage, bos);

            // toByteArray copies the buffer, so the stream can be closed in the finally block
            // without affecting the returned body.
            return new BytesRequestBody(mediaType, bos.toByteArray(), name);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    SubwayLog.e("FAILURE: IOException: Can't close OutputStream");
                }
            }
        }
    }

    public interface ReportBarcodeApi {
        /**
         * Each part name embeds a closing quote and a filename attribute, so the generated
         * Content-Disposition header carries a filename for every part.
         */
        @Multipart
        @POST("ReportNewBarcode")
        Call<ResponseBody> reportNewBarcode(@Header("BasicAuthentication") String basicAuth,
                                            @Part("info\"; filename=\"info.json") BytesRequestBody info,
                                            @Part("barcodeImage\"; filename=\"barcodeImage") BytesRequestBody barcodeImage,
                                            @Part("barcode2Image\"; filename=\"barcode2Image") BytesRequestBody barcode2Image,
                                            @Part("distributorImage\"; filename=\"distributorImage") BytesRequestBody distributorImage);

    }

    /**
     * Sends a fixed byte array as a request body; the media type is parsed from its string on
     * every contentType call and the whole array is written in one go.
     */
    public static class BytesRequestBody extends RequestBody {
        public final String contentType;
        public final byte[] bytes;

        public BytesRequestBody(String contentType, byte[] bytes, String filename) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(contentType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.write(bytes);
        }
    }
}
