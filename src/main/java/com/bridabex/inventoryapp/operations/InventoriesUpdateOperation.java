/*
 * Pulls a store's inventories from the server and mirrors them into the local Realm database as a
 * background operation. mainWithQueue fetches the server list for the chosen number of weeks.
 * serverInventoriesToBeLoaded compares each loaded server inventory with the local one of the same
 * key through syncAction, producing a plan of full downloads and price-only refreshes.
 * importInventories runs each planned item as an executor task that downloads a CSV or JSON file,
 * replaces local inventories with that key in one transaction and relinks invoices, then waits for
 * every task before reporting the count. The static isUpdating flag and the begin/end broadcasts
 * bracket that phase, and task callbacks add to the shared inventoriesLoaded counter under a lock
 * on the operation.
 */
package com.bridabex.inventoryapp.operations;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.opencsv.CSVReader;
import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.managedobjectutilities.InventoryImport;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.operations.core.ResultOperation;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.FileDownloadManager;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the inputs of one run (store id and number, weeks back, keys to force-reload) and the
 * lookups it caches on first use. The count reported through fireFinishedWithCount is the number
 * of inventories fully imported; price-only refreshes add nothing to it.
 */
public class InventoriesUpdateOperation extends ResultOperation {
    /**
     * Shared by all instances; true from the start of importInventories until its end broadcast,
     * including the early exits on interrupt. It is volatile so a write from the thread running
     * the operation is visible to readers on other threads.
     */
    public static volatile boolean isUpdating = false;
    /**
     * Keys whose full download is forced even when syncAction chose no action, conflict or
     * price-only; the constructor replaces null with an empty set, so contains can be called
     * without a null check.
     */
    public Set<String> reloadInventoryKeys;
    /**
     * Filled lazily by makeImportInventoryInfo on its first call and kept for the rest of the run;
     * server infos whose type has no entry here are rejected as unknown.
     */
    public Map<InventoryType, InventoryTypeFeatures> inventoryTypeFeaturesByServerType;
    /**
     * Built on the first transfer inventory by importInventoryWithInfo and reused for later ones;
     * maps a distributor id to the value written as the transfer target's store number.
     */
    public HashMap<Integer, String> storeNameLookupByDistId;
    public String storeNumber;
    public int storeId;
    /**
     * How far back the server list reaches; DateHelper.dateFromNumberOfWeeks turns it into the
     * earliest creation date requested.
     */
    public int numberOfWeeks;
    /**
     * Reset to 0 at the start of importInventories and raised by 1 for each successfully stored
     * inventory, from worker tasks and under a lock on this operation.
     */
    public int inventoriesLoaded;

    /**
     * Outcome of comparing one local inventory with its server copy. download replaces the local
     * inventory with the server file, downloadProductItemsOnly refreshes only product prices,
     * conflict keeps the local data and sends inventoryServerConflictSet, and noAction does
     * nothing.
     */
    public enum SyncAction {
        noAction("noAction"),
        download("download"),
        downloadProductItemsOnly("downloadProductItemsOnly"),
        conflict("conflict");

        public String description;

        SyncAction(String description) {
            this.description = description;
        }

        /**
         * Maps a description back to its constant; a string matching none of the four falls back
         * to noAction instead of failing.
         */
        public static SyncAction withValue(String value) {
            switch (value) {
                case "noAction":
                    return noAction;
                case "download":
                    return download;
                case "downloadProductItemsOnly":
                    return downloadProductItemsOnly;
                case "conflict":
                    return conflict;
                default:
                    return noAction;
            }
        }
    }

    /**
     * Resolves one quantity column name, a location key followed by a measure name, to the
     * location and measure it fills, plus the locations used as fallbacks when the product has no
     * item at that location.
     */
    public static class LocationMeasureTarget {
        public Location location;
        public ProductMeasureType measureType;
        public List<Location> virtualLocations;

        public LocationMeasureTarget(Location location, ProductMeasureType measureType, List<Location> virtualLocations) {
            this.location = location;
            this.measureType = measureType;
            this.virtualLocations = virtualLocations;
        }
    }

    /**
     * Two lists produced by serverInventoriesToBeLoaded: inventories to download and replace in
     * full, and inventories whose file is read only for product prices. A server key lands in at
     * most one of them, since each key is given a single action.
     */
    public class InventoryLoadPlan {
        public List<InventoryImport.ServerInventoryInfo> inventoriesToImport = new ArrayList<>();
        public List<InventoryImport.ServerInventoryInfo> productItemsOnlyInventories = new ArrayList<>();

        /**
         * Empty plan, kept when the store can't be found so the caller sees nothing to import.
         */
        public InventoryLoadPlan() {
        }

        public InventoryLoadPlan(List<InventoryImport.ServerInventoryInfo> inventoriesToImport,
                          List<InventoryImport.ServerInventoryInfo> productItemsOnlyInventories) {
            this.inventoriesToImport = inventoriesToImport;
            this.productItemsOnlyInventories = productItemsOnlyInventories;
        }
    }

    /**
     * Pairs a file URL with the format used to parse it; built from the JSON URL when one is
     * present and from the CSV URL otherwise.
     */
    public static class InventoryFileSource {
        public String fileUrl;
        public SerializationType serializationType;

        public InventoryFileSource(String fileUrl, SerializationType serializationType) {
            this.fileUrl = fileUrl;
            this.serializationType = serializationType;
        }
    }

    /**
     * Only stores its inputs; no network or database work happens until mainWithQueue runs.
     */
    public InventoriesUpdateOperation(Context context, int storeId, String storeNumber, int numberOfWeeks,
                               Set<String> reloadInventoryKeys, String notificationName) {
        super(context);
        this.storeId = storeId;
        this.storeNumber = storeNumber;
        this.numberOfWeeks = numberOfWeeks;
        this.reloadInventoryKeys = reloadInventoryKeys != null ? reloadInventoryKeys : new HashSet<>();
        setNotificationName(notificationName);
    }

    /**
     * True while configuration is being updated or background operations are locked. It is checked
     * before the server list is fetched and again once the plan is built, so a lock that starts
     * during the fetch still stops the import.
     */
    private boolean shouldSkip() {
        return Globals.SIUpdatingConfiguration ||
                Globals.LockBgOperations;
    }

    /**
     * Asks the server for inventories created since the start date, turns the reply into a load
     * plan and starts the import only when the plan is non-empty. Each path inside the reply
     * callback ends in one call to completionHandler: 0 on interrupt, error, empty plan or skip,
     * otherwise whatever importInventories reports.
     */
    private void importInventoriesFromServer(final Context context, int storeId, final String storeNumber,
                                            int numberOfWeeks, final RestServiceClient.CompletionHandler completionHandler) {
        Date creationStartDate = DateHelper.dateFromNumberOfWeeks(numberOfWeeks);
        final InventoryImport inventoryImport = new InventoryImport();
        inventoryImport.loadServerInventoryInfoList(context, storeNumber, creationStartDate, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... args) {
                // The reply can arrive after the operation was cancelled; finishing with 0
                // releases the caller and skips every database change.
                if (Thread.currentThread().isInterrupted()) {
                    completionHandler.callback(0, null);
                    return;
                }
                // The reply carries the server list in args[0] and an SVError in args[1]; the list
                // is read only when the error is null.
                SVError error = (SVError) args[1];
                if (error != null) {
                    completionHandler.callback(0, error);
                    return;
                } else {
                    InventoriesUpdateOperation.InventoryLoadPlan inventoryLoadPlan = new InventoriesUpdateOperation.InventoryLoadPlan();
                    List<InventoryImport.ServerInventoryInfo> savedResult = (List<InventoryImport.ServerInventoryInfo>) args[0];
                    Store store = StoreManager.storeById(storeId);
                    // With no local store there is nothing to compare against, so the empty plan
                    // stays and the run ends with 0.
                    if (store != null) {
                        inventoryLoadPlan = serverInventoriesToBeLoaded(store, savedResult);
                    }
                    boolean needToImport = !inventoryLoadPlan.inventoriesToImport.isEmpty() || !inventoryLoadPlan.productItemsOnlyInventories.isEmpty();
                    // shouldSkip is rechecked here because the server request can take long enough
                    // for a configuration update or lock to begin in the meantime.
                    if (!needToImport || shouldSkip()) {
                        completionHandler.callback(0, null);
                        return;
                    } else {
                        importInventories(InventoriesUpdateOperation.this.context, storeNumber, inventoryLoadPlan, completionHandler);
                    }
                }
            }
        });
    }

    /**
     * Runs the plan on an executor and blocks until the tasks finish. Full imports add to
     * inventoriesLoaded through their callbacks; price-only tasks add nothing. isUpdating and the
     * begin broadcast are set before any task is submitted, and every exit path clears isUpdating
     * and sends the end broadcast before calling completionHandler.
     */
    private void importInventories(Context context, String storeNumber, InventoriesUpdateOperation.InventoryLoadPlan inventoryLoadPlan,
                                   RestServiceClient.CompletionHandler completionHandler) {
        inventoriesLoaded = 0;
        isUpdating = true;
        Intent intent = new Intent();
        intent.setAction("beginInventoryBackgroundUpdate");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

        ExecutorServiceFactory executorService = new ExecutorServiceFactory(true);
        FileDownloadManager downloadManager = FileDownloadManager.INSTANCE;
        // Each planned inventory becomes its own task, so files download and import in parallel as
        // far as the executor allows; the loop itself only submits work.
        for (InventoryImport.ServerInventoryInfo inventoryInfo : inventoryLoadPlan.inventoriesToImport) {
            // An interrupt during submission shuts the executor down, reports 0 and returns
            // without waiting for the tasks already submitted.
            if (Thread.currentThread().isInterrupted()) {
                executorService.executorService.shutdown();
                isUpdating = false;
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("endInventoryBackgroundUpdate"));
                completionHandler.callback(0, null);
                return;
            }
            Task importInventoryTask = new Task("importInventories") {
                @Override public void runnableBlock() {
                    importInventoryForStoreNumber(context, downloadManager, storeNumber, inventoryInfo, new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(final Object result, final Object error) {
                            // Several tasks can finish together, so the += runs under the
                            // operation's lock. importInventory reports 1 for a stored inventory
                            // and 0 otherwise, and makes no callback when the downloaded file
                            // could be parsed in neither format.
                            synchronized (InventoriesUpdateOperation.this) {
                                inventoriesLoaded += (int) result;
                            }
                        }
                    });
                }
            };
            executorService.executeTask(importInventoryTask);
        }

        ZYLog.log("Loading inventory product items only...");
        for (InventoryImport.ServerInventoryInfo inventoryInfo : inventoryLoadPlan.productItemsOnlyInventories) {
            if (Thread.currentThread().isInterrupted()) {
                executorService.executorService.shutdown();
                isUpdating = false;
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("endInventoryBackgroundUpdate"));
                completionHandler.callback(0, null);
                return;
            }
            Task importProductItemsOnlyTask = new Task("importProductItemsOnly") {
                @Override public void runnableBlock() {
                    // Price-only tasks reuse the download but skip the replacement: the parsed
                    // file goes to updateInventoryProductItems, which finds the local inventory by
                    // key. A null importInfo for an unknown type, or a failed download, leaves the
                    // inventory untouched.
                    final ImportInventoryInfo importInfo = makeImportInventoryInfo(storeNumber, inventoryInfo);
                    if (importInfo != null) {
                        final InventoryFileSource source = importInfo.jsonFileUrl != null ?
                                new InventoryFileSource(importInfo.jsonFileUrl, SerializationType.json) :
                                new InventoryFileSource(importInfo.csvFileUrl, SerializationType.csv);
                        downloadInventoryFile(downloadManager, source.fileUrl, source.serializationType, new RestServiceClient.CompletionHandler() {
                            @Override
                            public void callback(final Object result, final Object error) {
                                // downloadInventoryFile passes a null result on every failure, so
                                // only a parsed CSV row list or JSON object reaches the update.
                                if (result != null) {
                                    updateInventoryProductItems(importInfo, result, source.serializationType);
                                }
                            }
                        });
                    }
                }
            };
            executorService.executeTask(importProductItemsOnlyTask);
        }
        // The wait only ends early on an interrupt; the end is reported then too.
        executorService.shutDownAndAwaitTermination();
        isUpdating = false;
        Intent intent2 = new Intent();
        intent2.setAction("endInventoryBackgroundUpdate");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent2);
        // The executor has terminated by this point, so inventoriesLoaded holds the final sum of
        // the task callbacks.
        completionHandler.callback(inventoriesLoaded, null);
    }

    /**
     * Downloads one file and parses it by format, calling completionHandler with a list of row
     * maps for CSV or a JSONObject for JSON, or with a null result and a message or the download
     * error. Spaces in the URL become %20 before the request, since raw spaces are not valid in a
     * URL.
     */
    private void downloadInventoryFile(FileDownloadManager downloadManager, String fileUrl,
                                       SerializationType serializationType, RestServiceClient.CompletionHandler completionHandler) {
        String encodedFileUrl = fileUrl.replace(" ", "%20");
        Result<InputStream, com.bridabex.inventoryapp.utilities.Error> result =
                downloadManager.downloadFile(encodedFileUrl);
        if(result instanceof Result.Success) {
            InputStream inputStream = (InputStream) ((Result.Success) result).getValue();
            switch (serializationType) {
                case csv:
                    // makeLookupDictFromCsvReader turns the rows into maps keyed by column name;
                    // closing the reader in finally also closes the wrapped download stream.
                    CSVReader reader = new CSVReader(new InputStreamReader(inputStream));
                    List<Map<String,String>> csvItems = null;
                    try {
                        csvItems = Utilities.makeLookupDictFromCsvReader(reader);
                    } catch (IOException e) {
                        SubwayLog.e("IOException while reading csv items");
                    } finally {
                        try { reader.close(); } catch (IOException e) { ZYLog.logNoFormat(e.getLocalizedMessage()); }
                    }
                    if (csvItems != null) {
                        completionHandler.callback(csvItems, null);
                    } else {
                        completionHandler.callback(null, "Unable to read csv file");
                    }
                    break;
                case json:
                    JSONObject jsonObject = null;
                    try {
                        // The whole stream is read into one string before parsing; an IO or parse
                        // error leaves jsonObject null, which becomes the failure callback below.
                        String jsonString = FileCenter.convertStreamToString(inputStream);
                        jsonObject = new JSONObject(jsonString);
                    } catch (IOException | JSONException e) {
                        ZYLog.logNoFormat(e.getLocalizedMessage());
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            ZYLog.log("Error while closing input stream. Cause: %s", e.getLocalizedMessage());
                        }
                    }
                    if (jsonObject != null) {
                        completionHandler.callback(jsonObject, null);
                    } else {
                        completionHandler.callback(null, "Unable to read json file");
                    }
                    break;
            }
        } else if(result instanceof Result.Failure) {
            com.bridabex.inventoryapp.utilities.Error error =
                    (com.bridabex.inventoryapp.utilities.Error) ((Result.Failure) result).getError();
            completionHandler.callback(null, error);
        }
    }

    /**
     * Builds the plan from the server list. Only entries with posStatus "Loaded" count, sorted
     * newest upload first so that when a key appears more than once the first copy seen is the
     * latest and the rest are skipped. Each remaining entry gets one SyncAction: download when
     * everything is being reloaded or the key has no local inventory, otherwise the result of
     * syncAction adjusted by the overrides below.
     */
    private InventoryLoadPlan serverInventoriesToBeLoaded(Store store, List<InventoryImport.ServerInventoryInfo> serverInventoryInfos) {
        List<InventoryImport.ServerInventoryInfo> loadedServerInventories = new ArrayList<>();
        for (InventoryImport.ServerInventoryInfo info : serverInventoryInfos) {
            if(info.posStatus.equals("Loaded")) {
                loadedServerInventories.add(info);
            }
        }
        // Descending by uploadDate: for two infos with the same key uploaded at 09:00 and 11:00,
        // the 11:00 copy comes first and is processed, and the 09:00 copy is then skipped through
        // processedInventoryIds.
        Collections.sort(loadedServerInventories, (InventoryImport.ServerInventoryInfo i1, InventoryImport.ServerInventoryInfo i2) ->
                i2.uploadDate.compareTo(i1.uploadDate));
        // Built once per run; when several local inventories share a key, the map keeps the last
        // one in the store's list.
        HashMap<String, Inventory> localInventoriesWithKeysMap = inventoryLookupByKeyForStore(store);
        List<InventoryImport.ServerInventoryInfo> inventoriesToLoad = new ArrayList<>();
        List<InventoryImport.ServerInventoryInfo> productItemsOnly = new ArrayList<>();
        ZYLog.log("Analyzing which server inventories to load/replace...");
        boolean reloadAllInventories = UserDefaultsHelper.getInstance().reloadAllInventories();
        // Older local inventories may stay in conflict only while an upload deadline for them is
        // set; without one, their conflicts turn into downloads below.
        boolean canUploadOlderInventories = UserDefaultsHelper.getInstance().getOlderInventoryUploadDeadline() != null;
        ZYLog.log("  Can Upload Old Inventories: " + canUploadOlderInventories);
        Set<String> processedInventoryIds = new HashSet<>();
        for (InventoryImport.ServerInventoryInfo serverInventory : loadedServerInventories) {
            String inventoryId = serverInventory.key;
            SyncAction syncAction;
            ZYLog.log("  Inventory: %s", inventoryId);
            if (processedInventoryIds.contains(inventoryId)) {
                ZYLog.log("    Skipping. Newer (up)loaded inventory instance with same key already processed.", inventoryId);
                continue;
            }
            processedInventoryIds.add(inventoryId);
            Inventory localInventory = localInventoriesWithKeysMap.get(inventoryId);
            if (reloadAllInventories) {
                ZYLog.log("    reloadAllInventories. DOWNLOAD");
                syncAction = SyncAction.download;
            } else if (localInventory != null) {
                final Inventory inventoryToUpdate = localInventory;
                final String posStatus = serverInventory.posStatus;
                boolean isOldInventory = InventoryManager.isOldInventory(inventoryToUpdate);
                // The server's status is copied onto the local inventory before comparing,
                // whatever action is chosen afterwards.
                RealmService.getInstance().update(realm -> inventoryToUpdate.setPosStatus(posStatus));
                syncAction = syncAction(localInventory, serverInventory);
                // Overrides apply in order: an old local inventory in conflict is replaced when
                // older uploads are no longer allowed, an explicitly requested key is replaced,
                // and an inventory with no product items that has never had them updated gets a
                // price-only refresh. The last rule never turns a download back into price-only.
                if (syncAction == SyncAction.conflict && isOldInventory && !canUploadOlderInventories) {
                    syncAction = SyncAction.download;
                    ZYLog.log("    (but local is OLD) changed to DOWNLOAD");
                }
                if (syncAction != SyncAction.download && reloadInventoryKeys.contains(inventoryId)) {
                    syncAction = SyncAction.download;
                    ZYLog.log("    (but requested reload) changed to DOWNLOAD");
                }
                if (syncAction != SyncAction.download && localInventory.getInventoryProductItems().isEmpty() && localInventory.getProductItemsUpdated() == null) {
                    syncAction = SyncAction.downloadProductItemsOnly;
                    ZYLog.log("    (productItems missing) changed to DOWNLOAD PRODUCT ITEMS OLNY");
                }
            } else {
                ZYLog.log("    Not local. DOWNLOAD");
                syncAction = SyncAction.download;
            }
            // Full downloads go to the first list and price-only refreshes to the second; a
            // conflict only broadcasts inventoryServerConflictSet, once per conflicting key, and
            // leaves the local inventory as it is.
            switch (syncAction) {
                case download:
                    inventoriesToLoad.add(serverInventory);
                    ZYLog.log("    not local. will be loaded.");
                    break;
                case noAction:
                    break;
                case conflict:
                    Intent intent = new Intent();
                    intent.setAction("inventoryServerConflictSet");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                    break;
                case downloadProductItemsOnly:
                    productItemsOnly.add(serverInventory);
            }
        }
        return new InventoryLoadPlan(inventoriesToLoad, productItemsOnly);
    }

    /**
     * Decides the action for one server inventory whose key exists locally, comparing the local
     * modification, upload and sync dates with the server's upload date at whole-second precision.
     * It can write the local sync date along the way, so a later call for the same inventory may
     * take a different branch.
     */
    private InventoriesUpdateOperation.SyncAction syncAction(final Inventory localInventory, InventoryImport.ServerInventoryInfo serverInventory) {
        final Date lastModDate = localInventory.getDateUpdated();
        Date localUploadDate = localInventory.getUploadDate();
        Date localInventoryEffectiveDate = localInventory.getFixedEffectiveDate();
        Date serverInventoryEffectiveDate = serverInventory.effectiveDate;
        // Difference in effectiveDate should trigger conflict resolution
        boolean differentEffectiveDate = serverInventoryEffectiveDate == null || localInventoryEffectiveDate == null || clearMillisecond(serverInventoryEffectiveDate) != clearMillisecond(localInventoryEffectiveDate);
        String localEffectiveDateLog = "";
        String differentEffectiveDateLog = "";
        if (differentEffectiveDate) {
            localEffectiveDateLog = ", effective: " + localInventoryEffectiveDate;
            differentEffectiveDateLog = new StringBuilder(", effective: ").append(serverInventory.effectiveDate).toString();
        }
        ZYLog.log(new StringBuilder("   Local(sync: ").append(localInventory.getSyncDate()).append(" mod: ").append(lastModDate).append(", upload: ").append(localUploadDate).append(" ").append(localEffectiveDateLog).toString());
        ZYLog.log("    Server(upload: " + serverInventory.uploadDate + " " + differentEffectiveDateLog);
        // Without a local upload date the local copy can't be matched to any server upload, so it
        // is treated as a conflict.
        if (localUploadDate != null) {
            // Upload dates count as the same when they fall in the same second: 10:00:00.200 and
            // 10:00:00.900 give the same second count, so differentUploadDate is false.
            boolean differentUploadDate = clearMillisecond(serverInventory.uploadDate) != clearMillisecond(localUploadDate);
            // True when the local inventory has not been modified since its upload and the server
            // still holds that same upload. importInventory sets dateUpdated to the upload date
            // after a download, so a freshly imported inventory lands here on the next run.
            boolean equalUploadAndModDate = lastModDate.compareTo(localUploadDate) == 0 && !differentUploadDate;
            Date lastSyncDate = localInventory.getSyncDate();
            if (equalUploadAndModDate) {
                // The sync date moves to now, and inventoryServerUpdate is broadcast with the
                // inventory id, only when there is no sync date yet or the last modification is
                // after it; otherwise nothing is written.
                boolean syncDateToUpdate = true;
                if (lastSyncDate != null) {
                   syncDateToUpdate = lastModDate.after(localInventory.getSyncDate());
                }
                if (syncDateToUpdate) {
                    RealmService.getInstance().update(realm -> {
                        localInventory.setSyncDate(new Date());
                        ZYLog.log("    (syncDate updated: " + localInventory.getSyncDate());
                    });
                    Intent intent = new Intent();
                    intent.putExtra("inventoryId", localInventory.getId());
                    intent.setAction("inventoryServerUpdate");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }
                ZYLog.log("    Not different from server. NO ACTION");
                return SyncAction.noAction;
            } else if (lastSyncDate != null) {
                if (lastModDate.after(lastSyncDate)) {
                    ZYLog.log("    Modified since synced. CONFLICT");
                    return SyncAction.conflict;
                } else if (differentUploadDate) {
                    ZYLog.log("    Not modified since synced but different. DOWNLOAD");
                    return SyncAction.download;
                } else {
                    ZYLog.log("    Not modified and not different. NO ACTION");
                    return SyncAction.noAction;
                }
            } else {
                // No sync date yet: both branches that return conflict store a sync date 1 ms
                // before the last modification. On the next run lastModDate is then after the sync
                // date, so the same inventory keeps coming back as a conflict from the branch
                // above instead of being downloaded.
                if (differentUploadDate) {
                    Date fakeSyncDate = new Date(lastModDate.getTime() - 1L);
                    RealmService.getInstance().update(realm -> localInventory.setSyncDate(fakeSyncDate));
                    ZYLog.log("    No sync but upload different. CONFLICT");
                    return SyncAction.conflict;
                } else if (lastModDate == localUploadDate) {
                    RealmService.getInstance().update(realm -> localInventory.setSyncDate(new Date()));
                    ZYLog.log("    No sync and not different. NO ACTION");
                    return SyncAction.noAction;
                } else {
                    Date fakeSyncDate = new Date(lastModDate.getTime() - 1L);
                    RealmService.getInstance().update(realm -> localInventory.setSyncDate(fakeSyncDate));
                    ZYLog.log("    No sync but modified since upload. CONFLICT");
                    return SyncAction.conflict;
                }
            }
        } else {
            ZYLog.log("    No upload date. Exception scenario. CONFLICT");
            return SyncAction.conflict;
        }
    }

    /**
     * Turns a date into whole seconds since the epoch by dropping the milliseconds, so two dates
     * compare equal when they share a second; the result is only compared with other values from
     * this method.
     */
    private int clearMillisecond(Date date) {
        return (int)(date.getTime() / 1000);
    }

    /**
     * Maps each local inventory of the store by key; a later inventory with a repeated key
     * replaces the earlier entry.
     */
    private HashMap<String, Inventory> inventoryLookupByKeyForStore(Store store) {
        HashMap<String, Inventory> inventoryMapByKey = new HashMap<String, Inventory>();
        for (Inventory inventory : store.getInventories()) {
            inventoryMapByKey.put(inventory.getKey(), inventory);
        }
        return inventoryMapByKey;
    }

    /**
     * Adapts one server info to ImportInventoryInfo and imports it; an unknown inventory type is
     * logged and reported as 0 imported, so the task's callback still runs.
     */
    private void importInventoryForStoreNumber(final Context context, final FileDownloadManager downloadManager,
                                               final String storeNumber, final InventoryImport.ServerInventoryInfo inventoryInfo,
                                               final RestServiceClient.CompletionHandler completionHandler) {
        final ImportInventoryInfo importInfo = makeImportInventoryInfo(storeNumber, inventoryInfo);
        if (importInfo != null) {
            importInventory(context, downloadManager, importInfo, completionHandler);
        } else {
            ZYLog.log("Invalid/unknown server inventory type: %s", inventoryInfo.type);
            completionHandler.callback(0, null);
        }
    }

    /**
     * Downloads one inventory file and replaces every local inventory with the same key by a new
     * one built from it. Calls completionHandler with 1 after a successful store, 0 on interrupt,
     * or 0 with the error on a failed download; a file that downloads but can't be parsed produces
     * no callback.
     */
    private void importInventory(final Context context, final FileDownloadManager downloadManager,
                                 final ImportInventoryInfo importInfo, final RestServiceClient.CompletionHandler completionHandler) {
        String fileUrl = importInfo.jsonFileUrl != null ? importInfo.jsonFileUrl : importInfo.csvFileUrl;
        SerializationType serializationType = importInfo.jsonFileUrl != null ? SerializationType.json : SerializationType.csv;
        String encodedFileUrl = fileUrl.replace(" ", "%20");
        Result<InputStream, com.bridabex.inventoryapp.utilities.Error> result =
                downloadManager.downloadFile(encodedFileUrl);
        // The download blocks, so the interrupt is checked once it returns, before any parsing or
        // database change.
        if (Thread.currentThread().isInterrupted()) {
            completionHandler.callback(0, null);
            return;
        }
        if(result instanceof Result.Success) {
            final Store store = StoreManager.storeById(storeId);
            final InputStream inputStream = (InputStream) ((Result.Success) result).getValue();
            List<Map<String,String>> csvItems = null;
            JSONObject jsonObject = null;
            if (serializationType == SerializationType.csv) {
                CSVReader reader = new CSVReader(new InputStreamReader(inputStream));
                try {
                    csvItems = Utilities.makeLookupDictFromCsvReader(reader);
                } catch (IOException e) {
                    SubwayLog.e("IOException while reading csv items");
                } finally {
                    try { reader.close(); } catch (IOException e) { ZYLog.logNoFormat(e.getLocalizedMessage()); }
                }
            } else {
                try {
                    String jsonString = FileCenter.convertStreamToString(inputStream);
                    jsonObject = new JSONObject(jsonString);
                } catch (IOException | JSONException e) {
                    ZYLog.logNoFormat(e.getLocalizedMessage());
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        ZYLog.logNoFormat(e.getLocalizedMessage());
                    }
                }
            }

            final List<Map<String,String>> parsedCsvItems = csvItems;
            final JSONObject jsonObjectItems = jsonObject;
            // Only a parsed file is applied; parse errors were logged above and the existing local
            // inventory stays as it is.
            if (jsonObjectItems != null || parsedCsvItems != null) {
                List<Inventory> existingInventoriesWithKey = inventoryListWithKey(store, importInfo.inventoryKey);
                InventoryOrigin origin = importInfo.addedByPOS ? InventoryOrigin.pos : InventoryOrigin.cloud;
                String inventoryToResetKey = null;
                Date creationDate = importInfo.creationDate;
                // When local copies exist, the first one's creation date is kept, and so is a
                // local origin, so replacing the contents doesn't change when or where the
                // inventory counts as created. If the store's current inventory has this key, the
                // key is remembered so the new inventory can take its place.
                if (existingInventoriesWithKey.size() > 0) {
                    if (store.getCurrentInventory().getKey().equals(importInfo.inventoryKey)) {
                        inventoryToResetKey = importInfo.inventoryKey;
                    }
                    Inventory existingInventory = existingInventoriesWithKey.get(0);
                    creationDate = existingInventory.getDateCreated();
                    InventoryOrigin existingOrigin = InventoryManager.originForInventory(existingInventory);
                    if (existingOrigin.equals(InventoryOrigin.local)) {
                        origin = existingOrigin;
                    }
                }
                final String finalInventoryKeyToReset = inventoryToResetKey;
                // Building the new inventory, deleting the old copies and saving the new one share
                // one Realm transaction: they are committed together, or on a RuntimeException
                // cancelled together and the exception rethrown to the task.
                RealmService.getmRealm().beginTransaction();
                final Inventory inventory;
                try {
                    inventory = importInventoryWithInfo(importInfo, store, creationDate, origin,
                            parsedCsvItems, jsonObjectItems != null ? jsonObjectItems.optJSONArray("items") : null,
                            jsonObjectItems != null ? jsonObjectItems.optJSONArray("productItems") : null, serializationType);
                    if (existingInventoriesWithKey.size() > 0) {
                        deleteInventories(existingInventoriesWithKey);
                    }
                    ZYLog.log("Added inventory with key: %s", inventory.getKey());
                    RealmService.getInstance().insertOrUpdate(inventory);
                    // The new inventory is a separate object, so the store's current inventory is
                    // pointed at it here when the replaced copy was the current one.
                    if (inventory.getKey().equals(finalInventoryKeyToReset)) {
                        store.setCurrentInventory(inventory);
                    }
                } catch (RuntimeException e) {
                    RealmService.getmRealm().cancelTransaction();
                    throw e;
                }
                RealmService.getmRealm().commitTransaction();
                // re-set current inventory if needed
                if (inventory.getKey().equals(finalInventoryKeyToReset)) {
                    // Sent only after the commit, so receivers reading the store see the new
                    // current inventory.
                    Intent intent = new Intent();
                    intent.setAction("currentInventoryReset");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }
                // Invoice linking runs only for types that can link to an invoice; for others
                // makeImportInventoryInfo set the number to an empty string. If the store has an
                // invoice with that number, the inventory already linked to it is unlinked first
                // and the new one linked; otherwise the number is only recorded on the inventory.
                if (!TextUtils.isEmpty(importInfo.invoiceNumber)) {
                    Invoice invoice = InvoiceManager.findInvoiceWithStore(store, importInfo.invoiceNumber);
                    if (invoice != null) {
                        Inventory oldInventory = invoice.getInventory();
                        if (oldInventory != null) {
                            ZYLog.log("Unlinking inventory %s", oldInventory.getKey());
                            InventoryManager.unlinkInvoiceFromInventory(oldInventory, false);
                        }
                        ZYLog.log("Linking inventory (%s) to invoice (number: %s, key: %d", inventory.getKey(), importInfo.invoiceNumber, invoice.getKey());
                        InventoryManager.linkInventory(inventory, invoice, false, true, 3);
                    } else {
                        final ImportInventoryInfo finalImportInfo = importInfo;
                        ZYLog.log("No invoice found with number: %s. Assigning invoice number to inventory (%s)", importInfo.invoiceNumber, inventory.getKey());
                        InventoryManager.assignInventory(inventory, finalImportInfo.invoiceNumber, false);
                    }
                }
                // dateUpdated is set to the server upload date and the sync date to now, which
                // syncAction reads as unchanged since the last sync, so the next run takes no
                // action for this key unless the local or server copy changes.
                RealmService.getInstance().update(realm -> {
                    inventory.setDateUpdated(importInfo.uploadDate);
                    inventory.setNeedsEventUpdate(inventory.isInventoryLoaded(inventory.getPosStatus()));
                    inventory.setSyncDate(new Date());
                });

                completionHandler.callback(1, null);
                ZYLog.log("COMPLETION of saveWithBlock for importing inventory");
            }
        } else if(result instanceof Result.Failure) {
            com.bridabex.inventoryapp.utilities.Error error =
                    (com.bridabex.inventoryapp.utilities.Error) ((Result.Failure) result).getError();
            completionHandler.callback(0, error);
        }
    }

    /**
     * Server inventory data reduced to what an import needs, with type-specific fields already
     * cleared by makeImportInventoryInfo. Both download paths prefer jsonFileUrl over csvFileUrl
     * when it is set.
     */
    public static class ImportInventoryInfo {
        public String inventoryKey;
        public InventoryType inventoryType;
        public String templateKey;
        public String posStatus;
        public Date deadlineDate;
        public Date creationDate;
        public Date uploadDate;
        public String uploadDateString;
        public Date fixedEffectiveDate;
        public String invoiceNumber;
        public Integer transferToDistId;
        public String recipientName;
        public boolean addedByPOS;
        public String csvFileUrl;
        public String jsonFileUrl;

        public ImportInventoryInfo(String storeNumber, String inventoryKey, InventoryType inventoryType,
                                   String templateKey, String posStatus, Date deadlineDate, Date creationDate,
                                   Date uploadDate, String uploadDateString, Date fixedEffectiveDate, String invoiceNumber,
                                   Integer transferToDistId, String recipientName, boolean addedByPOS, String csvFileUrl, String jsonFileUrl) {
            this.inventoryKey = inventoryKey;
            this.inventoryType = inventoryType;
            this.templateKey = templateKey;
            this.posStatus = posStatus;
            this.deadlineDate = deadlineDate;
            this.creationDate = creationDate;
            this.uploadDate = uploadDate;
            this.uploadDateString = uploadDateString;
            this.fixedEffectiveDate = fixedEffectiveDate;
            this.invoiceNumber = invoiceNumber;
            this.transferToDistId = transferToDistId;
            this.recipientName = recipientName;
            this.addedByPOS = addedByPOS;
            this.csvFileUrl = csvFileUrl;
            this.jsonFileUrl = jsonFileUrl;
        }
    }

    /**
     * Converts a server info into ImportInventoryInfo, or returns null when its type has no
     * features entry. The invoice number is kept only for types that can link to an invoice and
     * the transfer fields only for Transfer, otherwise they become "" or null. A missing creation
     * date falls back to the upload date; fileURL is the CSV source and inventoryDetailedFileURL
     * the JSON one.
     */
    private ImportInventoryInfo makeImportInventoryInfo(String storeNumber, InventoryImport.ServerInventoryInfo serverInventoryInfo) {
        if (inventoryTypeFeaturesByServerType == null) {
            inventoryTypeFeaturesByServerType = inventoryTypeFeaturesByServerType();
        }
        InventoryTypeFeatures inventoryTypeFeatures = inventoryTypeFeaturesByServerType.get(serverInventoryInfo.type);
        if (inventoryTypeFeatures != null) {
            InventoryType inventoryType = inventoryTypeFeatures.type;
            String invoiceNumber = inventoryTypeFeatures.canLinkToInvoice ? serverInventoryInfo.invoiceNumber : "";
            Integer transferToDistId = inventoryType == InventoryType.Transfer ? serverInventoryInfo.transferToDistId : null;
            String recipientName = inventoryType == InventoryType.Transfer ? serverInventoryInfo.recipientName : "";
            return new ImportInventoryInfo(storeNumber, serverInventoryInfo.key, inventoryType,
                    serverInventoryInfo.templateKey, serverInventoryInfo.posStatus, serverInventoryInfo.deadlineDate,
                    serverInventoryInfo.creationDate != null ? serverInventoryInfo.creationDate : serverInventoryInfo.uploadDate, serverInventoryInfo.uploadDate,
                    "", serverInventoryInfo.effectiveDate, invoiceNumber, transferToDistId, recipientName,
                    serverInventoryInfo.addedByPOS, serverInventoryInfo.fileURL, serverInventoryInfo.inventoryDetailedFileURL);
        } else {
            ZYLog.log("Invalid/unknown server inventory type: %s", serverInventoryInfo.type);
            return null;
        }
    }

    /**
     * Indexes every known InventoryTypeFeatures by its type; if two entries shared a type, the
     * later one would win.
     */
    private Map<InventoryType, InventoryTypeFeatures> inventoryTypeFeaturesByServerType() {
        Map<InventoryType, InventoryTypeFeatures> inventoryTypeFeaturesByServerType = new HashMap<>();
        for (InventoryTypeFeatures features : InventoryTypeFeatures.allInventoryTypeFeatures()) {
            inventoryTypeFeaturesByServerType.put(features.type, features);
        }
        return inventoryTypeFeaturesByServerType;
    }

    /**
     * Builds a new inventory for the store from the import info and fills it with items from the
     * parsed file; importInventory calls it inside its open transaction and saves the result
     * itself.
     */
    private Inventory importInventoryWithInfo(ImportInventoryInfo importInfo, Store store, Date creationDate,
                                              InventoryOrigin origin, List<Map<String, String>> csvItems,
                                              JSONArray jsonItems, JSONArray jsonProductItems, SerializationType serializationType) {
        InventoryTemplate template = importInfo.templateKey != null ? InventoryTemplate.findTemplate(store, importInfo.templateKey) : null;
        final Inventory inventory = InventoryManager.makeInventoryWithStore(store, importInfo.inventoryKey,
                importInfo.inventoryType, template, creationDate, importInfo.uploadDate, importInfo.deadlineDate, origin);
        inventory.setUploadDate(importInfo.uploadDate);
        inventory.setUploadDateString(importInfo.uploadDateString);
        inventory.setFixedEffectiveDate(importInfo.fixedEffectiveDate);
        inventory.setPosStatus(importInfo.posStatus);
        inventory.setRecipientName(importInfo.recipientName);
        // Transfer inventories get the target's distributor id plus the matching store number from
        // the cached lookup, or "" when the id isn't in it; other inventories get null and "".
        if (importInfo.transferToDistId != null) {
            if (storeNameLookupByDistId == null) {
                storeNameLookupByDistId = StoreManager.storePOSDistributorInfoLookupWithStore(store);
            }
            inventory.setTransferToDistId(importInfo.transferToDistId);
            inventory.setTransferToStoreNumber(storeNameLookupByDistId != null && storeNameLookupByDistId.get(importInfo.transferToDistId) != null ?
                    storeNameLookupByDistId.get(importInfo.transferToDistId) : "");
        } else {
            inventory.setTransferToDistId(null);
            inventory.setTransferToStoreNumber("");
        }
        Map<String, Product> productLookup = ProductManager.productLookupByKeyWithStore(store);
        // Each location contributes four column names, its key followed by Case, Inner, Loose or
        // Other. For a location keyed L1, a CSV column named L1Loose or a JSON item with
        // locationKey L1 and measureType loose both resolve to L1 with the Loose measure.
        Map<String, LocationMeasureTarget> columnTargets = new HashMap<>();
        List<Location> allLocations = store.getLocations();
        for (Location location : allLocations) {
            List<Location> linkedLocations = virtualLocationsForLocation(location, allLocations);
            columnTargets.put(location.getKey() + "Case",
                    new LocationMeasureTarget(location, ProductMeasureType.Case, linkedLocations));
            columnTargets.put(location.getKey() + "Inner",
                    new LocationMeasureTarget(location, ProductMeasureType.Inner, linkedLocations));
            columnTargets.put(location.getKey() + "Loose",
                    new LocationMeasureTarget(location, ProductMeasureType.Loose, linkedLocations));
            columnTargets.put(location.getKey() + "Other",
                    new LocationMeasureTarget(location, ProductMeasureType.Other, linkedLocations));
        }
        addInventoryItems(inventory, csvItems, jsonItems, jsonProductItems, serializationType, productLookup, columnTargets);
        return inventory;
    }

    /**
     * Finds the locations whose export POS key equals this location's POS key, in store order, as
     * fallbacks for locationItemWithProduct. A location without a POS key has none, and one whose
     * export key equals its own POS key appears in its own list.
     */
    private List<Location> virtualLocationsForLocation(Location location, List<Location> allLocations) {
        Integer posKey = location.getPosKey();
        if (posKey != null) {
            List<Location> virtual = new ArrayList<>();
            for (Location candidate : allLocations) {
                if(candidate.getExportPOSKey() != null &&
                   candidate.getExportPOSKey().intValue() == posKey.intValue()) {
                    virtual.add(candidate);
                }
            }
            return virtual;
        } else {
            return new ArrayList<>();
        }
    }

    private void addInventoryItems(Inventory inventory, List<Map<String,String>> csvItems,
                                   JSONArray jsonItems, JSONArray jsonProductItems,
                                   SerializationType serializationType, Map<String, Product> productLookup,
                                   Map<String, LocationMeasureTarget> columnTargets) {
        // Only the branch matching the file format runs; the other format's source is null in that
        // case.
        switch (serializationType) {
            case csv:
                addCSVInventoryItems(inventory, csvItems, productLookup, columnTargets);
                break;
            case json:
                addJSONInventoryItems(inventory, jsonItems, jsonProductItems, productLookup, columnTargets);
                break;
        }

    }

    /**
     * Applies each CSV row: ZYKey names the product, packSize and packPerCase go to every update
     * from that row, and each column whose name is in columnTargets is a quantity for that
     * location and measure. Other columns are ignored, and rows or cells that don't resolve are
     * logged and skipped. Prices are taken from the same rows afterwards.
     */
    private void addCSVInventoryItems(Inventory inventory, List<Map<String,String>> items,
                                      Map<String, Product> productLookup, Map<String, LocationMeasureTarget> columnTargets) {
        for (Map<String,String> row : items) {
            String key = row.get("ZYKey");
            if (key != null) {
                Product product = productLookup.get(key);
                if (product != null) {
                    Double rawPackSize = Utilities.decimalNumberFromDataString(row.get("packSize"));
                    Double rawPacksPerCase = Utilities.decimalNumberFromDataString(row.get("packPerCase"));
                    // A cell is applied only when the product allows entry in that measure and a
                    // location item can be found; a row with quantities in several matching
                    // columns updates several location items.
                    for (String columnName : row.keySet()) {
                        String rawQuantity = row.get(columnName);
                        LocationMeasureTarget target = columnTargets.get(columnName);
                        if (target != null) {
                            ProductMeasure productMeasure = allowedEntryProductMeasureWithProduct(product, target.measureType);
                            if (productMeasure != null) {
                                LocationItem locationItem = locationItemWithProduct(product, productMeasure, target);
                                if (locationItem != null) {
                                    Double quantity = parseQuantity(rawQuantity);
                                    if (quantity != null) {
                                        InventoryManager.update(inventory, productMeasure, locationItem, quantity,
                                                rawPackSize, rawPacksPerCase);
                                    } else {
                                        ZYLog.log("    Invalid quantity (%s) for %s - %s", rawQuantity, key, product.getName());
                                    }
                                } else {
                                    ZYLog.log("    No configured location to update quantity for %s - %s", key, product.getName());
                                }
                            } else {
                                ZYLog.log("    No productMeasure of type \"%s\" for %s - %s", target.measureType, key, product.getName());
                            }
                        }
                    }
                } else {
                    ZYLog.log("    Unable to load inventory item. Product with key %s not configured for store.", key);
                }
            } else {
                ZYLog.log("    Unable to load inventory item. ZYKey is missing");
            }
        }
        updateInventoryProductItems(inventory, makeProductPriceLookup(items, productLookup));
    }

    /**
     * Applies each JSON item: productKey, locationKey and measureType pick the target and quantity
     * is required, while scannedQuantity, weights and dateCreated are optional. optString returns
     * "" for a missing field, which is what the isEmpty checks catch. Prices then come from the
     * separate productItems array.
     */
    private void addJSONInventoryItems(Inventory inventory, JSONArray items, JSONArray productItems,
                                       Map<String, Product> productLookup, Map<String, LocationMeasureTarget> columnTargets) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonInventoryItem = items.optJSONObject(i);
            String productKey = jsonInventoryItem.optString("productKey");
            if (!productKey.isEmpty()) {
                Product product = productLookup.get(productKey);
                if (product != null) {
                    String locationKey = jsonInventoryItem.optString("locationKey");
                    if (!locationKey.isEmpty()) {
                        String jsonProductMeasureType = jsonInventoryItem.optString("measureType");
                        if (!jsonProductMeasureType.isEmpty()) {
                            // Only the first letter is raised to match the column naming: "case"
                            // becomes "Case" and the target is looked up as locationKey + "Case".
                            jsonProductMeasureType = jsonProductMeasureType.substring(0,1).toUpperCase() + jsonProductMeasureType.substring(1);
                            LocationMeasureTarget target = columnTargets.get(locationKey + jsonProductMeasureType);
                            if (target == null) {
                                ZYLog.log("    Unable to load inventory item. No location %s with measure %s for product key %s", locationKey, jsonProductMeasureType, productKey);
                                continue;
                            }
                            ProductMeasure productMeasure = allowedEntryProductMeasureWithProduct(product, target.measureType);
                            if (productMeasure != null) {
                                LocationItem locationItem = locationItemWithProduct(product, productMeasure, target);
                                if (locationItem != null) {
                                    String rawQuantity = jsonInventoryItem.optString("quantity");
                                    Double quantity = parseQuantity(rawQuantity);
                                    if (quantity != null) {
                                        String rawScannedQuantity = jsonInventoryItem.optString("scannedQuantity");
                                        // An empty scannedQuantity gives null, and so does a
                                        // non-empty one that fails to parse.
                                        Double scannedQuantity = !rawScannedQuantity.isEmpty() ? parseQuantity(rawScannedQuantity) : null;
                                        JSONArray rawWeights = jsonInventoryItem.optJSONArray("weights");
                                        ArrayList<Double> weights = null;
                                        // Weights that fail to parse are dropped, so the list can
                                        // be shorter than the JSON array; an absent array leaves
                                        // weights null rather than empty.
                                        if (rawWeights != null) {
                                            weights = new ArrayList<>();
                                            for (int j = 0; j < rawWeights.length(); j++) {
                                                Double weight = parseQuantity(rawWeights.optString(j));
                                                if (weight != null) {
                                                    weights.add(weight);
                                                }
                                            }
                                        }
                                        String rawDateCreated = jsonInventoryItem.optString("dateCreated");
                                        Date dateCreated = !rawDateCreated.isEmpty() ?
                                                DateHelper.dateFromISO8601String(rawDateCreated) : null;
                                        InventoryManager.update(inventory, productMeasure,
                                                                locationItem, quantity,
                                                                scannedQuantity, weights,
                                                                null, null, dateCreated);
                                    } else {
                                        ZYLog.log("    Invalid quantity (%s) for %s - %s", rawQuantity, productKey, product.getName());
                                    }
                                } else {
                                    ZYLog.log("    No configured location to update quantity for %s - %s", productKey, product.getName());
                                }
                            } else {
                                ZYLog.log("    No productMeasure of type \"%s\" for %s - %s", target.measureType, productKey, product.getName());
                            }
                        } else {
                            ZYLog.log("    Unable to load inventory item. measure for product key %s, location key %s is missing", productKey, locationKey);
                        }
                    } else {
                        ZYLog.log("    Unable to load inventory item. Location for product key %s is missing", productKey);
                    }
                } else {
                    ZYLog.log("    Unable to load inventory item. Product with key %s not configured for store.", productKey);
                }

            } else {
                ZYLog.log("    Unable to load inventory item. ZYKey is missing");
            }
        }
        updateInventoryProductItems(inventory, makeProductPriceLookupJson(productItems, productLookup));
    }
    
    /**
     * Returns the product's measure of that type only when entry is allowed in it; null makes the
     * caller log and skip the cell.
     */
    private ProductMeasure allowedEntryProductMeasureWithProduct(Product product, ProductMeasureType type) {
        ProductMeasure productMeasure = product.measure(type);
        return productMeasure != null && productMeasure.isEntryAllowed() ? productMeasure : null;
    }

    /**
     * Picks where to record the quantity: the product's item at the target location, then at each
     * of that location's virtual locations in order, and finally the measure's
     * bestLocationItem(true). The caller handles a null result.
     */
    private LocationItem locationItemWithProduct(Product product, ProductMeasure productMeasure, LocationMeasureTarget target) {
        LocationItem item = ProductManager.locationItemForProduct(product, target.location);
        if (item != null) {
            return item;
        } else {
            for (Location targetVirtualLocation : target.virtualLocations) {
                item = ProductManager.locationItemForProduct(product, targetVirtualLocation);
                if (item != null) {
                    return item;
                }
            }
        }
        return productMeasure.bestLocationItem(true);
    }

    /**
     * Parses a plain decimal first; on failure, a value with exactly one comma is retried with
     * that comma as the decimal point. "2,5" gives 2.5, while "1,234,5" keeps both commas and
     * "1.234,5" becomes "1.234.5", so both give null.
     */
    private Double parseQuantity(String rawQuantity) {
        Double quantity = null;
        try {
            quantity = Double.valueOf(rawQuantity);
        } catch (NumberFormatException nfe) {
            // attempt European format of decimal number if simple format fails
            String altRawQuantity = rawQuantity;
            if(rawQuantity.length() - rawQuantity.replace(",", "").length() == 1) {
                altRawQuantity = rawQuantity.replace(",", ".");
            }
            try {
                quantity = Double.valueOf(altRawQuantity);
            } catch (NumberFormatException nfe2) {
                quantity = null;
            }
        }
        return quantity;
    }

    /**
     * Broadcasts inventoryReplacing with the keys of the inventories about to be removed, before
     * any deletion, then deletes each one from Realm.
     */
    private void deleteInventories(List<Inventory> inventories) {
        Intent intent = new Intent();
        intent.setAction("inventoryReplacing");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("inv_keys", CollectionUtilsKt.map(inventories, Inventory::getKey).toArray(new String[0]));
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        for (Inventory inventory : inventories) {
            ZYLog.log("Removed inventory with key: %s", inventory.getKey());
            RealmService.getInstance().delete(inventory);
        }
    }

    /**
     * Unlike the key map used for planning, this returns every local inventory with the key, so
     * all copies of it are replaced together.
     */
    private List<Inventory> inventoryListWithKey(Store store, String inventoryKey) {
        List<Inventory> result = new ArrayList<Inventory>();
        List<Inventory> allInventories = store.getInventories();
        for(int i = 0; i < allInventories.size(); i++) {
            Inventory inventory = allInventories.get(i);
            if(inventory.getKey().equals(inventoryKey)) {
                result.add(inventory);
            }
        }
        return result;
    }

    /**
     * Finds or creates a product item with the given price for each product, then stamps
     * productItemsUpdated. The stamp is set even for an empty lookup, which keeps
     * serverInventoriesToBeLoaded from choosing a price-only refresh for this inventory again.
     */
    private void updateInventoryProductItems(final Inventory inventory, final Map<Product, Double> productPriceLookup) {
        RealmService.getInstance().update(realm -> {
            for (Product product : productPriceLookup.keySet()) {
                Double price = productPriceLookup.get(product);
                inventory.findOrCreateProductItem(product, price);
            }
            inventory.setProductItemsUpdated(new Date());
            ZYLog.log("Inventory product items updated");
        });
    }

    /**
     * Price-only refresh from a task: the store and inventory are looked up again by id and key
     * inside the update rather than passed in, and nothing happens when either is gone.
     */
    private void updateInventoryProductItems(final ImportInventoryInfo importInfo, final Object items,
                                             final SerializationType serializationType) {
        RealmService.getInstance().update(realm -> {
            Store store = StoreManager.storeById(storeId);
            Inventory inventory = null;
            if (store != null) {
                inventory = CollectionUtilsKt.findFirst(store.getInventories(),
                        (Inventory inventory1) ->
                        inventory1.getKey().equals(importInfo.inventoryKey));
            }
            if (store != null && inventory != null) {
                Map<String, Product> productLookup = ProductManager.productLookupByKeyWithProducts(store.getProducts());
                updateInventoryProductItems(inventory, makeProductPriceLookup(items, serializationType, productLookup));
            }
        });
    }

    /**
     * Reads ZYKey and vendorNetPrice from each CSV row; rows with either missing, an unknown
     * product or an unparsable price are skipped, and a later row for the same product overwrites
     * the earlier price.
     */
    private Map<Product, Double> makeProductPriceLookup(List<Map<String,String>> items,
                                                        Map<String, Product> productLookup) {
        Map<Product, Double> priceLookup = new HashMap<>();
        for (Map<String,String> row : items) {
            String key = row.get("ZYKey");
            String rawPrice = row.get("vendorNetPrice");
            if (key != null && rawPrice != null) {
                Product product = productLookup.get(key);
                Double price = parseQuantity(rawPrice);
                if (product != null && price != null) {
                    priceLookup.put(product, price);
                }
            }
        }
        return priceLookup;
    }

    /**
     * Dispatches on format: CSV items are the row list itself, while JSON items are the whole file
     * object whose productItems array holds the prices.
     */
    private Map<Product, Double> makeProductPriceLookup(Object items, SerializationType serializationType,
                                                        Map<String, Product> productLookup) {
        switch (serializationType) {
            case csv:
                return makeProductPriceLookup((List<Map<String,String>>)items, productLookup);
            case json:
                JSONObject jsonItems = (JSONObject) items;
                return makeProductPriceLookupJson(jsonItems.optJSONArray("productItems"), productLookup);
            default:
                return new HashMap<>();
        }
    }

    /**
     * JSON counterpart of the CSV lookup, using each entry's product and netPrice fields; an empty
     * or missing field skips the entry.
     */
    private Map<Product, Double> makeProductPriceLookupJson(JSONArray items, Map<String, Product> productLookup) {
        Map<Product, Double> priceLookup = new HashMap<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonProductItem = items.optJSONObject(i);
            String key = jsonProductItem.optString("product");
            String rawPrice = jsonProductItem.optString("netPrice");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(rawPrice)) {
                Product product = productLookup.get(key);
                Double price = parseQuantity(rawPrice);
                if (product != null && price != null) {
                    priceLookup.put(product, price);
                }
            }
        }
        return priceLookup;
    }

    /**
     * Entry point of the operation: returns without reporting when already interrupted, reports 0
     * when shouldSkip is true, and otherwise reports the imported count or the server's SVError
     * once importInventoriesFromServer completes.
     */
    @Override
    public void mainWithQueue() {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (shouldSkip()) {
            fireFinishedWithCount(0, null);
        } else {
            importInventoriesFromServer(context, storeId, storeNumber, numberOfWeeks,
                    new RestServiceClient.CompletionHandler() {
                @Override
                public void callback(Object result, Object error) {
                    // An interrupted run ends here without reporting a count.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    fireFinishedWithCount((Integer) result, (SVError) error);
                }
            });
        }

    }
}
