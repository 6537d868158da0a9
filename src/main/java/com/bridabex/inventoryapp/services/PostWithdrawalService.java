/*
 * Sends a multipart withdrawal upload for a store. Each FormDataPart becomes a RequestBody, keyed
 * by a string that embeds its file name. String and ByteArray parts send their text as bytes, and
 * File parts stream a file from disk. The map goes to SubventoryServiceClient.postWithdrawal with
 * a callback that turns error text into an SVError. That SVError is stored in
 * postWithdrawalServiceError, which postWithdrawal clears first and returns at its end.
 */
package com.bridabex.inventoryapp.services;

import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostWithdrawalService {
    /**
     * String and ByteArray parts both send the bytes of the fileData string; a File part treats
     * fileData as a path whose contents are read only when the body is written.
     */
    private RequestBody requestBodyWithFormDataPart(FormDataPart part) {
        RequestBody requestBody = null;

        switch (part.dataPartType) {
            case String: {
                requestBody = new WithdrawalBytesPart(part.mimeType, part.fileData.getBytes(), part.fileName);
                break;
            }
            case ByteArray: {
                requestBody = new WithdrawalBytesPart(part.mimeType, part.fileData.getBytes(), part.fileName);
                break;
            }
            case File:
                File file = new File(part.fileData);
                requestBody = new WithdrawalFilePart(part.mimeType, file, part.fileName);
                break;
        }
        return requestBody;
    }

    /**
     * Set only by postWithdrawal's error callback; null means no error has been recorded since the
     * last postWithdrawal began.
     */
    public SVError postWithdrawalServiceError;
    public SVError postWithdrawal(String storeNumber, List<FormDataPart> dataParts)  {
        SubventoryServiceClient serviceClient = SubventoryServiceClient.newWithContext();

        postWithdrawalServiceError = null;

        Map<String, RequestBody> parts = new HashMap<String, RequestBody>();
        // Name photo with fileName a.jpg gives the key photo"; filename="a.jpg", which is how the
        // file name reaches the part header. Parts sharing both name and file name share a key, so
        // the later replaces the earlier.
        for (FormDataPart part : dataParts) {
            RequestBody requestBody = requestBodyWithFormDataPart(part);
            if (requestBody != null) {
                parts.put(String.format("%s\"; filename=\"%s\"", part.name, part.fileName), requestBody);
            }
        }

        serviceClient.postWithdrawal(storeNumber, parts, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object object, Object error) {
                // Unparseable error text leaves -2000 Unknown Error, and a missing errorCode also
                // falls back to -2000.
                if (error != null) {
                    postWithdrawalServiceError = new SVError(-2000, "Unknown Error");
                    JSONObject errorJson = JSONHelper.objectFromJSONString((String)error);
                    if (errorJson != null) {
                        int errorCode = errorJson.optInt("errorCode", -2000);
                        String errorMessage = errorJson.optString("errorMessage");
                        postWithdrawalServiceError = new SVError(errorCode, errorMessage);
                    }
                }
            }
        });

        return postWithdrawalServiceError;
    }

    /**
     * Chooses how requestBodyWithFormDataPart reads fileData.
     */
    public enum DataPartType {
        String,
        ByteArray,
        File
    };

    public final static class FormDataPart {
        public DataPartType dataPartType;
        public String fileData;  // pass bytes or file path
        public String name;
        public String fileName;
        public String mimeType;

        /**
         * Defaults the MIME type to image/jpeg and returns this, as in new
         * FormDataPart().init(...).
         */
        public FormDataPart init(DataPartType dataPartType, String fileData, String name, String fileName) {
            return init(dataPartType, fileData, name, fileName, "image/jpeg");
        }

        private FormDataPart init(DataPartType dataPartType, String fileData, String name, String fileName, String mimeType) {
            this.dataPartType = dataPartType;
            this.fileData = fileData;
            // A null name falls back to fileName after its last slash: photos/item.jpg gives
            // item.jpg.
            this.name = name == null ? (fileName.contains("/") ? fileName.substring(fileName.lastIndexOf("/")+1) : fileName) : name;
            this.fileName = fileName;
            this.mimeType = mimeType;
            return this;
        }

        /**
         * Sends the JSON text as application/json; dataPartType still decides how that text is
         * read.
         */
        public FormDataPart init(DataPartType dataPartType, JSONObject jsonObject, String name, String fileName) {
            return init(dataPartType, jsonObject.toString(), name, fileName, "application/json");
        }

        @Override
        public String toString() {
            return String.format("name: %s, fileData: %s, fileName: %s, mimeType: %s", name, fileData, fileName, mimeType);
        }
    }

    /**
     * The bytes are held in memory and contentLength is not overridden, so OkHttp sees the length
     * as unknown (-1); the file name reaches the request only through the map key.
     */
    public class WithdrawalBytesPart extends RequestBody {
        public final String mediaType;
        public final byte[] bytes;

        public WithdrawalBytesPart(String mediaType, byte[] data, String fileName) { //to initialize the class with the media type for which data has to be passed.
            super();
            this.mediaType = mediaType;
            this.bytes = data;
        }


        @Override
        public MediaType contentType() { //contentType() method returns the media type of the request body.
            return MediaType.parse(this.mediaType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException { //writes the data that needs to be uploaded.
            sink.write(this.bytes);
        }
    }
    /**
     * Only the File reference is kept; the file is opened and read in 1000-byte chunks each time
     * writeTo runs, so its contents at upload time are sent.
     */
    public class WithdrawalFilePart extends RequestBody {
        public final String mediaType;
        public final File file;

        public WithdrawalFilePart(String mediaType, File data, String fileName) { //to initialize the class with the media type for which data has to be passed.
            super();
            this.mediaType = mediaType;
            this.file = data;
        }


        @Override
        public MediaType contentType() { //contentType() method returns the media type of the request body.
            return MediaType.parse(this.mediaType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException { //writes the file contents that need to be uploaded.

            // The sink's stream is left open; only the file stream is closed here.
            OutputStream output = sink.outputStream();
            FileInputStream inputStream = null;

            try {
                byte[] buffer = new byte[1000];
                inputStream = new FileInputStream(this.file);
                int len;
                // A missing or unreadable file, or a failed write, is rethrown so the request
                // fails rather than sending a partial part.
                while ((len = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
            } catch (FileNotFoundException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } finally {
                if (inputStream != null) {
                    try {inputStream.close();} catch (IOException e) { } ;
                }

            }

        }
    }

}
