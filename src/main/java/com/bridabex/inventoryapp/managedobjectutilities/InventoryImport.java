/*
 * Downloads the server's inventory list for a week and turns each JSON record into a
 * ServerInventoryInfo. loadServerInventoryInfoList calls the current service client. It turns
 * transport errors, a non-zero status, and a missing or non-object response into an SVError with
 * code -2000, and otherwise passes each array element through createServerInventoryInfo. That
 * method checks required fields and reads the newer format when a creationDate is present. For
 * older records it parses metadata from the underscore-separated file name instead, using
 * inventoryFileNameComponentsFromFilePath. The completion handler is called once in every path,
 * with the list and the error together.
 */
package com.bridabex.inventoryapp.managedobjectutilities;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryImport {

    /**
     * isLegacy is true when the dates, count, invoice, distributor and recipient came from the
     * file name rather than from JSON fields.
     */
    public static class ServerInventoryInfo {
        public String key;
        public String fileURL;
        public String posStatus;
        public InventoryType type;
        public String templateKey;
        public Date uploadDate;
        public Date deadlineDate;
        public Date creationDate;
        public Date effectiveDate;
        public boolean isLegacy;
        public boolean addedByPOS;
        public boolean isPOSConfigured;
        public int itemCount;
        public String invoiceNumber;
        /**
         * Null means no transfer distributor; templateKey and effectiveDate are null for legacy
         * records.
         */
        public Integer transferToDistId;
        public String recipientName;
        public String inventoryDetailedFileURL;

        public ServerInventoryInfo(final boolean isLegacy, final String key, final String fileURL, final String posStatus, final InventoryType type, final String templateKey, final Date uploadDate, final Date deadlineDate, final Date creationDate, final Date effectiveDate, final boolean addedByPOS, final boolean isPOSConfigured, final int itemCount, final String invoiceNumber, final Integer transferToDistId, final String recipientName, final String inventoryDetailedFileURL) {
            this.isLegacy = isLegacy;
            this.key = key;
            this.fileURL = fileURL;
            this.posStatus = posStatus;
            this.type = type;
            this.templateKey = templateKey;
            this.uploadDate = uploadDate;
            this.deadlineDate = deadlineDate;
            this.creationDate = creationDate;
            this.effectiveDate = effectiveDate;
            this.addedByPOS = addedByPOS;
            this.isPOSConfigured = isPOSConfigured;
            this.itemCount = itemCount;
            this.invoiceNumber = invoiceNumber;
            this.transferToDistId = transferToDistId;
            this.recipientName = recipientName;
            this.inventoryDetailedFileURL = inventoryDetailedFileURL;
        }
    }

    /**
     * Fields of a file name split on "_": index 2 is the week-ending day, 3 the creation
     * timestamp, 6 the item count, 8 the invoice number or distributor id, and 9 the recipient.
     */
    public static class InventoryFileNameComponents {
        public String[] parts;
        public String weekEndingDateString;
        public Date weekEndingDate;
        public String fileCreationDateTimeString;
        public Date fileCreationDate;
        public Integer itemCount;

        public String invoiceNumber() {
            // Empty when there are 9 or fewer parts or when slot 8 equals "sp" in any letter case.
            return parts.length > 8 && !parts[8].equalsIgnoreCase("sp") ? parts[8] : "";
        }

        public String recipientName() {
            // Falls back to "Unknown" when there are fewer than 10 parts.
            return parts.length > 9 ? parts[9] : "Unknown";
        }

        /**
         * Reads the same slot 8 as invoiceNumber(), as an integer. A numeric value such as "42"
         * therefore yields both invoice "42" and distributor id 42, while non-numeric text yields
         * null.
         */
        public Integer transferToDistId() {
            Integer distId;
            try {
                distId = parts.length > 8 ? Integer.valueOf(parts[8]) : null;
            } catch (NumberFormatException ignored) {
                distId = null;
            }
            return distId;
        }

        public InventoryFileNameComponents(String[] parts, String weekEndingDateString, Date weekEndingDate, String fileCreationDateTimeString, Date fileCreationDate, int itemCount) {
            this.parts = parts;
            this.weekEndingDateString = weekEndingDateString;
            this.weekEndingDate = weekEndingDate;
            this.fileCreationDateTimeString = fileCreationDateTimeString;
            this.fileCreationDate = fileCreationDate;
            this.itemCount = itemCount;
        }
    }

    /**
     * Returns null, after logging the record, when any required field is missing or a required
     * date fails to parse. The key is upper-cased, and a type of -1 marks a missing type.
     */
    private ServerInventoryInfo createServerInventoryInfo(JSONObject info) {
        final boolean addedByPOS = info.optBoolean("addedByPOS", false);
        final boolean isPOSConfigured = info.optBoolean("isPOSConfigured", false);
        final String filePath = info.optString("fileURL", null);
        final String key = info.optString("key", "").toUpperCase();
        final String posStatus = info.optString("posStatus", null);
        final int type = info.optInt("type", -1);
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(key) || TextUtils.isEmpty(posStatus) || type == -1) {
            ZYLog.log("Required inventory info data missing: info: %s", info.toString());
            return null;
        }

        Date uploadDate;
        Date deadlineDate;
        int itemCount;
        String invoiceNumber;
        Integer transferToDistId;
        String recipientName;
        Date creationDate;
        boolean isLegacy;
        String templateKey;
        Date effectiveDate;
        String inventoryDetailedFileURL;
        final String creationDateString = info.optString("creationDate", "");
        // A non-empty creationDate is what selects the newer JSON format.
        if (!TextUtils.isEmpty(creationDateString)) { //json is a new format
            isLegacy = false;
            templateKey = info.optString("templateKey", "");
            final String uploadDateString = info.optString("uploadDate", "");
            final String deadlineDateString = info.optString("deadlineDate", "");
            itemCount = info.optInt("itemCount", -1);
            // The newer format also requires templateKey, uploadDate, deadlineDate and an
            // itemCount; each of the three dates must then parse, or the record is rejected.
            if (TextUtils.isEmpty(templateKey) || TextUtils.isEmpty(uploadDateString) || TextUtils.isEmpty(deadlineDateString) || itemCount == -1) {
                ZYLog.log("Required inventory info data missing: info: %s", info.toString());
                return null;
            }

            creationDate = dateFromString(creationDateString);
            if (creationDate == null) {
                ZYLog.log("Invalid creationDate: %s", creationDateString);
                return null;
            }

            deadlineDate = dateFromString(deadlineDateString);
            if (deadlineDate == null) {
                ZYLog.log("Invalid deadlineDate: %s", deadlineDateString);
                return null;
            }

            uploadDate = dateFromString(uploadDateString);
            if (uploadDate == null) {
                ZYLog.log("Invalid uploadDate: %s", uploadDateString);
                return null;
            }
            final String effectiveDateString = info.optString("effectiveDate", "");
            if (effectiveDateString != null){
                effectiveDate = dateFromString(effectiveDateString);
            } else {
                effectiveDate = null;
            }
            invoiceNumber = info.optString("invoiceNumber", "");
            Integer transferToDistIdNew = info.optInt("transferToDistId", -1);
            // -1 is the sentinel for a missing value and becomes null.
            transferToDistId = transferToDistIdNew == -1 ? null : transferToDistIdNew;
            recipientName = info.optString("recipientName", "Unknown");
            final String detailedFileURL = info.optString("inventoryDetailedFile");
            // Without the key, optString returns an empty string, which is stored as null.
            inventoryDetailedFileURL = detailedFileURL.isEmpty() ? null : detailedFileURL;
        } else { //json is in the old format
            // Legacy records take all metadata from the file name. uploadDate and creationDate are
            // both set to the file creation time.
            final InventoryFileNameComponents components = inventoryFileNameComponentsFromFilePath(filePath);
            if (components == null) {
                ZYLog.log("Unable to parse inventory filePath: %s", filePath);
                return null;
            }

            isLegacy = true;
            templateKey = null;
            uploadDate = components.fileCreationDate;
            inventoryDetailedFileURL = null;
            deadlineDate = components.weekEndingDate;
            effectiveDate = null;
            creationDate = components.fileCreationDate;
            itemCount = components.itemCount;
            invoiceNumber = components.invoiceNumber();
            transferToDistId = components.transferToDistId();
            recipientName = components.recipientName();
        }
        InventoryType inventoryType = InventoryType.Companion.typeWithRawValue(type);

        //for old backend data that does not define a type
        inventoryType = inventoryType == InventoryType.Unknown ? InventoryType.OnHand : inventoryType;
        return new ServerInventoryInfo(isLegacy, key, filePath, posStatus, inventoryType, templateKey, uploadDate, deadlineDate, creationDate, effectiveDate, addedByPOS, isPOSConfigured, itemCount, invoiceNumber, transferToDistId, recipientName, inventoryDetailedFileURL);
    }

    private Date dateFromString(final String dateString) {
        // Cuts everything from the first "." onward, such as fractional seconds and any zone
        // suffix, e.g. "T10:15:30.123Z" becomes "T10:15:30", before ISO 8601 parsing.
        final String input = dateString.contains(".") ? dateString.substring(0, dateString.indexOf(".")) : dateString;
        return DateHelper.dateFromISO8601String(input);
    }

    /**
     * Uses the last path segment without its extension, from the first dot, and splits it on "_".
     * At least 7 parts are needed, and both dates must parse, otherwise the result is null. A
     * non-numeric item count is logged and becomes 0.
     */
    public static InventoryFileNameComponents inventoryFileNameComponentsFromFilePath(String filePath) {
        String lastComponentInPath = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (lastComponentInPath.contains(".")) {
            lastComponentInPath = lastComponentInPath.substring(0, lastComponentInPath.indexOf("."));
        }
        String[] parts = lastComponentInPath.split("_");

        if (parts.length >= 7) {
            int itemCount;
            try {
                itemCount = Integer.valueOf(parts[6]);
            } catch (NumberFormatException ignored) {
                itemCount = 0;
                ZYLog.log("Unable to convert itemCount to integer %s", parts[6]);
            }

            String weekEndingDateStr = parts[2];
            // Slot 2 holds a yyyyMMdd day; appending 235959 makes the week-ending date the last
            // second of that day.
            String weekEndingDateTimeStr = weekEndingDateStr + "235959";
            String fileCreationDateTimeStr = parts[3];

            Date weekEndingDate = DateHelper.yyyyMMddHHmmssString(weekEndingDateTimeStr);
            if (weekEndingDate != null) {
                Date fileCreationDate = DateHelper.yyyyMMddHHmmssString(fileCreationDateTimeStr);
                if (fileCreationDate != null) {
                    return new InventoryFileNameComponents(parts, weekEndingDateStr, weekEndingDate, fileCreationDateTimeStr, fileCreationDate, itemCount);
                }
            }
        }

        return null;
    }

    public void loadServerInventoryInfoList(final Context context, final String weekEndingDateString, final Date lastMobileInventoryUploadTrackingDate, final RestServiceClient.CompletionHandlerDynamicParams completionHandler) {
        // Passes null for two of the list query's optional parameters, leaving them unset.
        SharedServiceClient client = ZYServiceClient.Companion.currentService();
        client.inventoryList(context, weekEndingDateString, null, lastMobileInventoryUploadTrackingDate, null, new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object data, Object error) {
                List<ServerInventoryInfo> infos = new ArrayList<>();
                SVError nsError = null;
                // The default message is replaced by the server's errorMessage when the error is a
                // JSON string carrying one; the list stays empty.
                if (error != null) {
                    String message = context.getString(R.string.general_error_occurred_downloading_inventories);
                    if (error instanceof String) {
                        JSONObject errorJSON = JSONHelper.objectFromJSONString((String) error);
                        if (errorJSON != null) {
                            String errorMessage = errorJSON.optString("errorMessage", null);
                            if (errorMessage != null) {
                                message = errorMessage;
                            }
                        }
                    }
                    nsError = new SVError(-2000, message);
                    completionHandler.callback(infos, nsError);
                } else {
                    JSONObject responseObject = JSONHelper.objectFromJSONString((String) data);
                    if (responseObject != null) {
                        // A missing status counts as success; a non-zero status reports an error
                        // at once and returns.
                        if (responseObject.has("status")) {
                            final int status = responseObject.optInt("status");
                            if (status != 0) {
                                nsError = new SVError(-2000, String.format(context.getString(R.string.status_is_not_success_d), status));
                                completionHandler.callback(infos, nsError);
                                return;
                            }
                        }
                        final JSONArray jsonArray = responseObject.optJSONArray("inventories");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject info = jsonArray.optJSONObject(i);
                                // Records that fail validation are added as null, so callers can
                                // get null entries in the list.
                                infos.add(createServerInventoryInfo(info));
                            }
                        } else {
                            // A valid object without an inventories array is reported as an error
                            // with an empty list.
                            nsError = new SVError(-2000, context.getString(R.string.inventories_missing_));
                        }
                    } else {
                        nsError = new SVError(-2000, context.getString(R.string.invalid_response_not_a_json_object_));
                    }
                    // Reached both on success, with nsError null, and on the two
                    // malformed-response errors above.
                    completionHandler.callback(infos, nsError);
                }
            }

        });
    }
}
