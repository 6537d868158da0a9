/*
 * Captures the naming and tagging details for one export when it is built: store number, deadline
 * and upload dates with their formatted strings, inventory key, device name, item count and a POS
 * suffix. The invoice number is set only when the inventory type can link to an invoice. The
 * transfer destination and recipient name are set only for transfer inventories; otherwise all
 * three stay null. The Companion provides the device name and the character clean-up applied to
 * both the device name and the recipient name. The upload time is taken at construction, so two
 * metadata objects for the same inventory can differ in uploadDateString.
 */
package com.bridabex.inventoryapp.inventoryExport;

import android.os.Build;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.Arrays;
import java.util.Date;

import kotlin.text.Regex;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryExportMetadata {
    /**
     * A single Companion instance is created in the static initializer and used for the device
     * name and for name cleaning.
     */
    public static final Companion Companion;
    public final Date deadlineDate;
    public final String deadlineDateString;
    public final String deviceName;
    public final String inventoryKey;
    public final int itemCount;
    public final String invoiceNumber;
    public final String name;
    public final String recipientName;
    public final String storeNumber;
    /**
     * Holds "sp" when the store has POS configured, otherwise an empty string.
     */
    public final String suffix;
    public final Integer transferToDistId;
    public final Date uploadDate;
    public final String uploadDateString;

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
    }

    public InventoryExportMetadata(final String name, final Inventory inventory, final InventoryTypeFeatures inventoryTypeFeatures, final int itemCount) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(inventory, "inventory");
        Intrinsics.checkNotNullParameter(inventoryTypeFeatures, "features");
        final Store store = inventory.getStore();
        String number;
        // The linked invoice's own number wins. When there is no invoice, or the invoice has no
        // number, the inventory's stored invoiceNumber is used. For example, an invoice with a
        // null number and an inventory invoiceNumber of "123" give "123". Types that cannot link
        // get null.
        if (inventoryTypeFeatures.canLinkToInvoice) {
            final Invoice invoice = inventory.getInvoice();
            if (invoice != null) {
                number = invoice.getNumber();
                if (number == null) {
                    number = inventory.getInvoiceNumber();
                }
            } else {
                number = inventory.getInvoiceNumber();
            }
        } else {
            number = null;
        }
        Integer transferToDistId = null;
        String safeName = null;
        // Only transfer inventories carry a destination id and a recipient name. For every other
        // type both stay null.
        if (inventoryTypeFeatures.type == InventoryType.Transfer) {
            transferToDistId = inventory.getTransferToDistId();
            final Companion companion = InventoryExportMetadata.Companion;
            String recipientName;
            if (inventory.getRecipientName() != null) {
                recipientName = inventory.getRecipientName();
            } else {
                // A missing recipient becomes "Unknown" before cleaning, so a transfer always has
                // a non-null recipient name.
                recipientName = "Unknown";
            }
            Intrinsics.checkNotNullExpressionValue(recipientName, "if (inventory.recipientN\u2026ipientName else \"Unknown\"");
            // Cleaning replaces each non-alphanumeric character separately, so "Main St. #2"
            // becomes "Main-St---2".
            safeName = companion.safeName(recipientName);
        }
        this.name = name;
        // The store is checked only here, after the invoice and transfer steps, so a null store
        // throws at this point.
        Intrinsics.checkNotNullExpressionValue(store, "store");
        final String number2 = store.getNumber();
        Intrinsics.checkNotNullExpressionValue(number2, "store.number");
        this.storeNumber = number2;
        final Date deadlineDate = inventory.getDeadlineDate();
        Intrinsics.checkNotNullExpressionValue(deadlineDate, "inventory.deadlineDate");
        this.deadlineDate = deadlineDate;
        // The deadline is kept both as a Date and as a string from the shared yyyyMMdd formatter.
        final String format = SharedDateFormatter.yyyyMMddDateFormatter().format(deadlineDate);
        Intrinsics.checkNotNullExpressionValue(format, "SharedDateFormatter.yyyy\u2026er().format(deadlineDate)");
        this.deadlineDateString = format;
        // The upload time is the moment this object is constructed, not the time of the actual
        // upload or write.
        final Date uploadDate = new Date();
        this.uploadDate = uploadDate;
        final String format2 = SharedDateFormatter.yyyyMMddHHmmssDateFormatter().format(uploadDate);
        Intrinsics.checkNotNullExpressionValue(format2, "SharedDateFormatter.yyyy\u2026tter().format(uploadDate)");
        this.uploadDateString = format2;
        final String key = inventory.getKey();
        Intrinsics.checkNotNullExpressionValue(key, "inventory.key");
        this.inventoryKey = key;
        this.deviceName = InventoryExportMetadata.Companion.getDeviceName();
        this.itemCount = itemCount;
        this.invoiceNumber = number;
        this.transferToDistId = transferToDistId;
        this.recipientName = safeName;
        String suffix;
        if (store.isPOSConfigured()) {
            suffix = "sp";
        } else {
            suffix = "";
        }
        this.suffix = suffix;
    }

    public final Date getDeadlineDate() {
        return this.deadlineDate;
    }

    public final String getDeadlineDateString() {
        return this.deadlineDateString;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getInventoryKey() {
        return this.inventoryKey;
    }

    public final String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPlatformBuildName() {
        // Worked out on each call rather than stored: the app's version code gets an "a" prefix,
        // so version code 57 gives "a57".
        final Object[] value = {Utilities.getUtilities().getVersionCode(SubWayApplication.Companion.getAppContext())};
        final String format = String.format("a%s", Arrays.copyOf(value, value.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public final String getRecipientName() {
        return this.recipientName;
    }

    public final String getStoreNumber() {
        return this.storeNumber;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final Integer getTransferToDistId() {
        return this.transferToDistId;
    }

    public final Date getUploadDate() {
        return this.uploadDate;
    }

    public final String getUploadDateString() {
        return this.uploadDateString;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        // Device model, cut to 20 characters and made safe for file names
        private String getDeviceName() {
            // Build.MODEL is the model name reported by the Android device.
            final String device =  Build.MODEL;
            final String s = device;
            String substring;
            // Models longer than 20 characters keep only their first 20 characters, so a
            // 25-character model loses its last 5 characters before cleaning.
            if (s.length() > 20) {
                substring = device.substring(0, 20);
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            } else {
                substring = device;
            }
            Intrinsics.checkNotNullExpressionValue(substring, "deviceName");
            return safeName(substring);
        }

        // Replaces every character that is not a letter or digit with a dash
        private String safeName(final String s) {
            // Only ASCII letters and digits are kept, so an accented letter such as "é" also
            // becomes a dash. Runs of replaced characters are not merged into one dash.
            return new Regex("[^A-Za-z0-9]").replace(s, "-");
        }
    }
}
