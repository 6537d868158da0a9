/*
 * Maps company prefixes to GCP lengths using a JSON table cached on disk, and downloads the table
 * first when the cached file is missing. load returns a lazy Completable that runs
 * Companion.loadGCPPrefixLookup on each subscription. On success it swaps the parsed map into
 * companyPrefixLookup; otherwise it passes the error to the subscriber. companyPrefixLengthLookup
 * reads that map, so until a load completes it finds nothing and returns null. removeCachedFile
 * deletes the cache so that the next load fetches the table again.
 */
package com.bridabex.inventoryapp.rfid.assigntags.rfidImport;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.services.FileDownloadManager;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GCPLengthTable {
    public static final String REMOTE_URL = "https://www.gs1.org/sites/default/files/docs/gcp_length/gcpprefixformatlist.json";
    public static final String CACHED_FILENAME = "gcpprefixformatlist.json";

    public static final Companion Companion = new Companion();

    /**
     * Resolved once, when the class is initialized, from FileCenter's cache directory. Reading and
     * deleting both use this path, and whether a file exists here decides if load downloads.
     */
    public static final String gcpCachefilePath = new FileCenter().cacheDirectoryPathWithError() + "/" + CACHED_FILENAME;

    /**
     * Starts empty and is replaced as a whole by each successful load.
     */
    public Map<String, Integer> companyPrefixLookup = MapsKt.emptyMap();

    // Returns the GCP length of the shortest known prefix of companyAndItem, or null if none matches.
    public final Integer companyPrefixLengthLookup(final String companyAndItem) {
        Intrinsics.checkNotNullParameter(companyAndItem, "companyAndItem");
        int length = companyAndItem.length();
        // The loop stops one character short, so the whole input is never looked up: for "0614141"
        // it tries "0" through "061414". An input of zero or one character returns null.
        for (int start = 1; start < length; start++) {
            String substring = companyAndItem.substring(0, start);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            Integer result = this.companyPrefixLookup.get(substring);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Nothing runs until subscription, and every subscription reads the table again, downloading
     * it if needed. A JSONException thrown while parsing is caught by Completable.create and
     * delivered to the subscriber through onError.
     */
    public final Completable load() {
        Completable completable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter emitter) throws JSONException {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                Result result = GCPLengthTable.Companion.loadGCPPrefixLookup();
                if (result instanceof Result.Success) {
                    GCPLengthTable.this.companyPrefixLookup = (Map) ((Result.Success) result).getValue();
                    emitter.onComplete();
                } else if (result instanceof Result.Failure) {
                    emitter.onError((Throwable) ((Result.Failure) result).getError());
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.create { emi…)\n            }\n        }");
        return completable;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns the download's Failure, a Failure when the file yields no JSON object, or a
         * Success holding prefix-to-length pairs from the GCPPrefixFormatList entry array.
         */
        private final Result<Map<String, Integer>, Error> loadGCPPrefixLookup() throws JSONException {
            File file = new File(GCPLengthTable.gcpCachefilePath);
            if (!file.exists()) {
                // The same table on the local server when the setting inventoryapp.server names one.
                String url = REMOTE_URL.replace("https://www.gs1.org/", System.getProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, "https://www.gs1.org/"));
                ZYLog.logNoFormat("Downloading GS1 Company Prefix (GCP) Length Table from " + url + " then saving file locally");
                Result result = FileDownloadManager.INSTANCE.downloadAndSaveLocally(url, CACHED_FILENAME);
                ZYLog.logNoFormat("File saved.");
                if (result instanceof Result.Failure) {
                    return new Result.Failure(((Result.Failure) result).getError());
                }
            }
            ZYLog.logNoFormat("Loading company prefix length JSON...");
            // One-element array handed to readFile as an out slot for an error.
            Error[] errorHolder = new Error[1];
            errorHolder[0] = null;
            JSONObject gcpPrefixes = JSONHelper.objectFromJSONString(new FileCenter().readFile(SubWayApplication.Companion.getAppContext(), file.getPath(), errorHolder));
            if (gcpPrefixes != null) {
                // org.json's getJSONObject and getJSONArray throw JSONException for a missing key
                // rather than returning null, so a file lacking these keys ends in that exception
                // and not in the corrupted-file Failure below.
                JSONObject prefixFormatList = gcpPrefixes.getJSONObject("GCPPrefixFormatList");
                if (prefixFormatList != null) {
                    JSONArray jsonArray = prefixFormatList.getJSONArray("entry");
                    if (jsonArray != null) {
                        // LinkedHashMap keeps the file's entry order; if a prefix appears twice,
                        // the later entry's gcpLength overwrites the earlier one.
                        Map prefixLengths = new LinkedHashMap();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject entry = jsonArray.getJSONObject(i);
                            prefixLengths.put(entry.getString("prefix"), entry.getInt("gcpLength"));
                        }
                        ZYLog.logNoFormat("Loading completed.");
                        return new Result.Success((Map) prefixLengths);
                    }
                }
            }
            return new Result.Failure((Error) (new Error(-1000, "cached company prefix file is corrupted")));
        }


        /**
         * After deletion the file is absent, so the next loadGCPPrefixLookup downloads it again.
         * File.delete reports a missing file by returning false, so only thrown exceptions reach
         * the log.
         */
        public final void removeCachedFile() {
            try {
                new File(GCPLengthTable.gcpCachefilePath).delete();
            } catch (Exception e) {
                Object[] formatArgs = new Object[1];
                formatArgs[0] = e.getLocalizedMessage();
                ZYLog.log(ContextExtensionsKt.resolveString(R.string.unable_delete_company_prefix_file_, formatArgs));
            }

        }
    }
}
