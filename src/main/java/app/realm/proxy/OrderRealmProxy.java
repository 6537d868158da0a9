/*
 * Maps the Order model onto one row of a Realm table. The nested OrderColumnInfo resolves each of
 * the 42 persisted fields to a column index, and the proxy's realmGet$/realmSet$ accessors use
 * those indices to read and write that row through the shared proxyState, after first checking the
 * realm. Static helpers move Order data in and out of the database: copyOrUpdate chooses between
 * copy (new row) and update (the existing row with the same id), createDetachedCopy builds
 * unmanaged copies down to a depth limit, and insert/insertOrUpdate write straight to the native
 * table. Each path carries an identity cache through linked objects, so shared or cyclic links are
 * written once. realm$injectObjectContext must fill proxyState and columnInfo before any accessor
 * runs.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderAnalyticsInformation;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;
import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 该类继承了Order类，重写了逐个属性的get，set方法
 */
public class OrderRealmProxy extends Order implements RealmObjectProxy, OrderRealmInterface {

    /**
     * Holds the column index of every Order field, as resolved against the schema of the open
     * file. Accessors and copy helpers find a column through these fields, never by name. copy()
     * lets an existing holder take new indices in place from another OrderColumnInfo. A field
     * added here must also be registered in the constructor and copied in copy(), or it keeps a
     * stale or zero index.
     */
    public static final class OrderColumnInfo extends ColumnInfo {
        /**
         * Column of the integer primary key. copyOrUpdate, insert and insertOrUpdate all search
         * this column to match a stored row to an object by id.
         */
        public long idColumnIndex;
        public long keyColumnIndex;
        public long creationDateColumnIndex;
        public long orderDateColumnIndex;
        public long submitDateColumnIndex;
        public long assignedDeliveryDateColumnIndex;
        public long promisedDeliveryDateColumnIndex;
        public long assignedOrderDateColumnIndex;
        public long totalPriceColumnIndex;
        public long purchaseOrderNumberColumnIndex;
        public long orderIdColumnIndex;
        public long serverSubmitStatusCodeColumnIndex;
        public long serverSubmitDateColumnIndex;
        public long serverSubmitDescriptionColumnIndex;
        public long confirmationStatusCodeColumnIndex;
        public long confirmationDateColumnIndex;
        public long confirmationDescriptionColumnIndex;
        public long lastModifiedDateColumnIndex;
        public long nextDeliveryDateColumnIndex;
        public long daysOpenUntilNextDeliveryColumnIndex;
        public long secondDeliveryDateColumnIndex;
        public long daysOpenUntilSecondDeliveryColumnIndex;
        public long updateOrderQuantitiesColumnIndex;
        public long discountAmountPerCaseColumnIndex;
        public long totalDiscountAmountColumnIndex;
        public long submitterFullNameColumnIndex;
        public long callBackPhoneNumberColumnIndex;
        public long submitterSignatureColumnIndex;
        public long signatureImageDataColumnIndex;
        /**
         * The six columns from dcSettings through orderAnalyticsInformation hold links to rows of
         * other tables, not plain values. They are written with setLink or nullifyLink, and read
         * with isNullLink and getLink, instead of the scalar setters and getters.
         */
        public long dcSettingsColumnIndex;
        public long distCenterColumnIndex;
        public long storeColumnIndex;
        public long settingsColumnIndex;
        public long invoiceColumnIndex;
        public long orderAnalyticsInformationColumnIndex;
        public long budgetRequestStatusCodeColumnIndex;
        public long budgetWarningDateColumnIndex;
        public long unlockCodeColumnIndex;
        public long commentsColumnIndex;
        public long addOnPONumberColumnIndex;
        public long suggestionsEffectiveDateColumnIndex;
        public long weatherDataURLColumnIndex;
        /**
         * Highest column index reported by the object schema. copy and update pass it to
         * OsObjectBuilder when sizing the row they assemble.
         */
        public long maxColumnIndex;

        /**
         * Resolves each field's column from the "Order" object schema, in field order. The 42
         * passed to the superclass equals the number of addColumnDetails calls below and the
         * property count declared in createExpectedObjectSchemaInfo.
         */
        public OrderColumnInfo(OsSchemaInfo schemaInfo) {
            super(42, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Order");
            // Each call names the Java field and the stored column, which are identical for every
            // field here, and records the index found in objectSchemaInfo. Renaming a field means
            // changing both arguments and the matching entry in createExpectedObjectSchemaInfo.
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyColumnIndex = addColumnDetails("key", "key", objectSchemaInfo);
            this.creationDateColumnIndex = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.orderDateColumnIndex = addColumnDetails("orderDate", "orderDate", objectSchemaInfo);
            this.submitDateColumnIndex = addColumnDetails("submitDate", "submitDate", objectSchemaInfo);
            this.assignedDeliveryDateColumnIndex = addColumnDetails("assignedDeliveryDate", "assignedDeliveryDate", objectSchemaInfo);
            this.promisedDeliveryDateColumnIndex = addColumnDetails("promisedDeliveryDate", "promisedDeliveryDate", objectSchemaInfo);
            this.assignedOrderDateColumnIndex = addColumnDetails("assignedOrderDate", "assignedOrderDate", objectSchemaInfo);
            this.totalPriceColumnIndex = addColumnDetails("totalPrice", "totalPrice", objectSchemaInfo);
            this.purchaseOrderNumberColumnIndex = addColumnDetails("purchaseOrderNumber", "purchaseOrderNumber", objectSchemaInfo);
            this.orderIdColumnIndex = addColumnDetails("orderId", "orderId", objectSchemaInfo);
            this.serverSubmitStatusCodeColumnIndex = addColumnDetails("serverSubmitStatusCode", "serverSubmitStatusCode", objectSchemaInfo);
            this.serverSubmitDateColumnIndex = addColumnDetails("serverSubmitDate", "serverSubmitDate", objectSchemaInfo);
            this.serverSubmitDescriptionColumnIndex = addColumnDetails("serverSubmitDescription", "serverSubmitDescription", objectSchemaInfo);
            this.confirmationStatusCodeColumnIndex = addColumnDetails("confirmationStatusCode", "confirmationStatusCode", objectSchemaInfo);
            this.confirmationDateColumnIndex = addColumnDetails("confirmationDate", "confirmationDate", objectSchemaInfo);
            this.confirmationDescriptionColumnIndex = addColumnDetails("confirmationDescription", "confirmationDescription", objectSchemaInfo);
            this.lastModifiedDateColumnIndex = addColumnDetails("lastModifiedDate", "lastModifiedDate", objectSchemaInfo);
            this.nextDeliveryDateColumnIndex = addColumnDetails("nextDeliveryDate", "nextDeliveryDate", objectSchemaInfo);
            this.daysOpenUntilNextDeliveryColumnIndex = addColumnDetails("daysOpenUntilNextDelivery", "daysOpenUntilNextDelivery", objectSchemaInfo);
            this.secondDeliveryDateColumnIndex = addColumnDetails("secondDeliveryDate", "secondDeliveryDate", objectSchemaInfo);
            this.daysOpenUntilSecondDeliveryColumnIndex = addColumnDetails("daysOpenUntilSecondDelivery", "daysOpenUntilSecondDelivery", objectSchemaInfo);
            this.updateOrderQuantitiesColumnIndex = addColumnDetails("updateOrderQuantities", "updateOrderQuantities", objectSchemaInfo);
            this.discountAmountPerCaseColumnIndex = addColumnDetails("discountAmountPerCase", "discountAmountPerCase", objectSchemaInfo);
            this.totalDiscountAmountColumnIndex = addColumnDetails("totalDiscountAmount", "totalDiscountAmount", objectSchemaInfo);
            this.submitterFullNameColumnIndex = addColumnDetails("submitterFullName", "submitterFullName", objectSchemaInfo);
            this.callBackPhoneNumberColumnIndex = addColumnDetails("callBackPhoneNumber", "callBackPhoneNumber", objectSchemaInfo);
            this.submitterSignatureColumnIndex = addColumnDetails("submitterSignature", "submitterSignature", objectSchemaInfo);
            this.signatureImageDataColumnIndex = addColumnDetails("signatureImageData", "signatureImageData", objectSchemaInfo);
            this.dcSettingsColumnIndex = addColumnDetails("dcSettings", "dcSettings", objectSchemaInfo);
            this.distCenterColumnIndex = addColumnDetails("distCenter", "distCenter", objectSchemaInfo);
            this.storeColumnIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.settingsColumnIndex = addColumnDetails("settings", "settings", objectSchemaInfo);
            this.invoiceColumnIndex = addColumnDetails("invoice", "invoice", objectSchemaInfo);
            this.orderAnalyticsInformationColumnIndex = addColumnDetails("orderAnalyticsInformation", "orderAnalyticsInformation", objectSchemaInfo);
            this.budgetRequestStatusCodeColumnIndex = addColumnDetails("budgetRequestStatusCode", "budgetRequestStatusCode", objectSchemaInfo);
            this.budgetWarningDateColumnIndex = addColumnDetails("budgetWarningDate", "budgetWarningDate", objectSchemaInfo);
            this.unlockCodeColumnIndex = addColumnDetails("unlockCode", "unlockCode", objectSchemaInfo);
            this.commentsColumnIndex = addColumnDetails("comments", "comments", objectSchemaInfo);
            this.addOnPONumberColumnIndex = addColumnDetails("addOnPONumber", "addOnPONumber", objectSchemaInfo);
            this.suggestionsEffectiveDateColumnIndex = addColumnDetails("suggestionsEffectiveDate", "suggestionsEffectiveDate", objectSchemaInfo);
            this.weatherDataURLColumnIndex = addColumnDetails("weatherDataURL", "weatherDataURL", objectSchemaInfo);
            // Read only after every column is registered, so it covers the full schema that the
            // builders in copy and update size against.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in rawDst with the value from rawSrc, maxColumnIndex included, so
         * a holder already shared by proxies picks up new positions without being replaced. Both
         * arguments are cast to OrderColumnInfo, so passing the holder of another class throws
         * ClassCastException before anything is copied.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OrderColumnInfo src = (OrderColumnInfo) rawSrc;
            final OrderColumnInfo dst = (OrderColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.keyColumnIndex = src.keyColumnIndex;
            dst.creationDateColumnIndex = src.creationDateColumnIndex;
            dst.orderDateColumnIndex = src.orderDateColumnIndex;
            dst.submitDateColumnIndex = src.submitDateColumnIndex;
            dst.assignedDeliveryDateColumnIndex = src.assignedDeliveryDateColumnIndex;
            dst.promisedDeliveryDateColumnIndex = src.promisedDeliveryDateColumnIndex;
            dst.assignedOrderDateColumnIndex = src.assignedOrderDateColumnIndex;
            dst.totalPriceColumnIndex = src.totalPriceColumnIndex;
            dst.purchaseOrderNumberColumnIndex = src.purchaseOrderNumberColumnIndex;
            dst.orderIdColumnIndex = src.orderIdColumnIndex;
            dst.serverSubmitStatusCodeColumnIndex = src.serverSubmitStatusCodeColumnIndex;
            dst.serverSubmitDateColumnIndex = src.serverSubmitDateColumnIndex;
            dst.serverSubmitDescriptionColumnIndex = src.serverSubmitDescriptionColumnIndex;
            dst.confirmationStatusCodeColumnIndex = src.confirmationStatusCodeColumnIndex;
            dst.confirmationDateColumnIndex = src.confirmationDateColumnIndex;
            dst.confirmationDescriptionColumnIndex = src.confirmationDescriptionColumnIndex;
            dst.lastModifiedDateColumnIndex = src.lastModifiedDateColumnIndex;
            dst.nextDeliveryDateColumnIndex = src.nextDeliveryDateColumnIndex;
            dst.daysOpenUntilNextDeliveryColumnIndex = src.daysOpenUntilNextDeliveryColumnIndex;
            dst.secondDeliveryDateColumnIndex = src.secondDeliveryDateColumnIndex;
            dst.daysOpenUntilSecondDeliveryColumnIndex = src.daysOpenUntilSecondDeliveryColumnIndex;
            dst.updateOrderQuantitiesColumnIndex = src.updateOrderQuantitiesColumnIndex;
            dst.discountAmountPerCaseColumnIndex = src.discountAmountPerCaseColumnIndex;
            dst.totalDiscountAmountColumnIndex = src.totalDiscountAmountColumnIndex;
            dst.submitterFullNameColumnIndex = src.submitterFullNameColumnIndex;
            dst.callBackPhoneNumberColumnIndex = src.callBackPhoneNumberColumnIndex;
            dst.submitterSignatureColumnIndex = src.submitterSignatureColumnIndex;
            dst.signatureImageDataColumnIndex = src.signatureImageDataColumnIndex;
            dst.dcSettingsColumnIndex = src.dcSettingsColumnIndex;
            dst.distCenterColumnIndex = src.distCenterColumnIndex;
            dst.storeColumnIndex = src.storeColumnIndex;
            dst.settingsColumnIndex = src.settingsColumnIndex;
            dst.invoiceColumnIndex = src.invoiceColumnIndex;
            dst.orderAnalyticsInformationColumnIndex = src.orderAnalyticsInformationColumnIndex;
            dst.budgetRequestStatusCodeColumnIndex = src.budgetRequestStatusCodeColumnIndex;
            dst.budgetWarningDateColumnIndex = src.budgetWarningDateColumnIndex;
            dst.unlockCodeColumnIndex = src.unlockCodeColumnIndex;
            dst.commentsColumnIndex = src.commentsColumnIndex;
            dst.addOnPONumberColumnIndex = src.addOnPONumberColumnIndex;
            dst.suggestionsEffectiveDateColumnIndex = src.suggestionsEffectiveDateColumnIndex;
            dst.weatherDataURLColumnIndex = src.weatherDataURLColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Column indices used by every accessor of this proxy. They are taken from the thread-local
     * context in realm$injectObjectContext and stay null until then.
     */
    public OrderColumnInfo columnInfo;
    /**
     * Bundles the realm, the row, the construction flag, acceptDefaultValue and excludeFields that
     * this proxy reads and writes through. It is null until realm$injectObjectContext creates it,
     * and the static helpers reach it through realmGet$proxyState.
     */
    public ProxyState<Order> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * when this constructor body runs. The setters later test proxyState.underConstruction to
     * choose between their construction-time branch and their normal write path.
     */
    public OrderRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, acceptDefaultValue and excludeFields from the thread-local
     * ObjectContext into a new ProxyState. It returns at once if proxyState is already set, so a
     * second call never rebinds the proxy to another row. copyOrUpdate and copy fill the context
     * just before creating a proxy and clear it right after, so the values read here are the ones
     * they set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // The cast throws ClassCastException if the context holds the column info of another
        // class, so callers must store OrderColumnInfo before creating the proxy.
        this.columnInfo = (OrderColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<Order>(this);
        proxyState.realm = objectContext.realm;
        proxyState.row = objectContext.row;
        proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        proxyState.excludeFields = objectContext.excludeFields;
    }

    /**
     * Reads the primary key, which is stored as a 64-bit integer, and narrows it to int, so only
     * the low 32 bits are returned. For example, a stored 4294967297 reads back as 1. checkIfValid
     * runs first, so a realm it rejects fails before the row is touched.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idColumnIndex);
    }

    /**
     * Returns the key column just as the row reports it. Unlike the Date and Integer getters,
     * there is no isNull test before the read, so the result for an empty column is whatever
     * row.getString gives.
     */
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.keyColumnIndex);
    }

    /**
     * Checks isNull first, so an empty creationDate column is returned as null rather than handed
     * to getDate. Otherwise it returns the date stored in the column that columnInfo names.
     */
    @SuppressWarnings("cast")
    public Date realmGet$creationDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.creationDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.creationDateColumnIndex);
    }

    /**
     * Follows the same null-first pattern as creationDate for the orderDate column. Each call
     * reads the row again, so the result reflects the row's current contents rather than a value
     * held in the proxy.
     */
    @SuppressWarnings("cast")
    public Date realmGet$orderDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.orderDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.orderDateColumnIndex);
    }

    /**
     * Returns null for an empty submitDate column and the stored date otherwise. The realm check
     * comes before the null test, so a realm that checkIfValid rejects throws instead of reporting
     * null.
     */
    @SuppressWarnings("cast")
    public Date realmGet$submitDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.submitDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.submitDateColumnIndex);
    }

    /**
     * Reads assignedDeliveryDate through its column index. It returns null when the column is
     * empty, which the schema allows because this Date property is not marked required.
     */
    @SuppressWarnings("cast")
    public Date realmGet$assignedDeliveryDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.assignedDeliveryDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.assignedDeliveryDateColumnIndex);
    }

    /**
     * Returns the promisedDeliveryDate column, or null when it is empty. The isNull test guards
     * the getDate call as in the other Date getters.
     */
    @SuppressWarnings("cast")
    public Date realmGet$promisedDeliveryDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.promisedDeliveryDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.promisedDeliveryDateColumnIndex);
    }

    /**
     * Returns assignedOrderDate from the row, or null when the nullable date column holds no
     * value.
     */
    @SuppressWarnings("cast")
    public Date realmGet$assignedOrderDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.assignedOrderDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.assignedOrderDateColumnIndex);
    }

    /**
     * totalPrice is declared as a required double, so there is no null branch. The stored value is
     * returned as is, and a row never given a price reads as whatever the column was created with.
     */
    @SuppressWarnings("cast")
    public double realmGet$totalPrice() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.totalPriceColumnIndex);
    }

    /**
     * Returns the purchase order number string straight from the row. As with key, no isNull test
     * precedes the read.
     */
    @SuppressWarnings("cast")
    public String realmGet$purchaseOrderNumber() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.purchaseOrderNumberColumnIndex);
    }

    /**
     * Like id, orderId is stored as a long and narrowed to int, so only its low 32 bits survive.
     * Unlike id it is not a key, and realmSet$orderId may change it after construction.
     */
    @SuppressWarnings("cast")
    public int realmGet$orderId() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.orderIdColumnIndex);
    }

    /**
     * The return type is boxed so an empty column can come back as null. Otherwise the long is
     * narrowed to int and autoboxed; for example, a stored 200 becomes Integer 200.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$serverSubmitStatusCode() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.serverSubmitStatusCodeColumnIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.serverSubmitStatusCodeColumnIndex);
    }

    /**
     * Returns serverSubmitDate, or null when the column is empty. The realm is validated before
     * the null test.
     */
    @SuppressWarnings("cast")
    public Date realmGet$serverSubmitDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.serverSubmitDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.serverSubmitDateColumnIndex);
    }

    /**
     * Returns the serverSubmitDescription string from the row without an isNull test.
     */
    @SuppressWarnings("cast")
    public String realmGet$serverSubmitDescription() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.serverSubmitDescriptionColumnIndex);
    }

    /**
     * Uses the same boxed pattern as serverSubmitStatusCode: null for an empty column, otherwise
     * the stored long narrowed to int. For example, 4294967296 would read as 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$confirmationStatusCode() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.confirmationStatusCodeColumnIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.confirmationStatusCodeColumnIndex);
    }

    /**
     * Returns confirmationDate, or null when the nullable date column is empty.
     */
    @SuppressWarnings("cast")
    public Date realmGet$confirmationDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.confirmationDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.confirmationDateColumnIndex);
    }

    /**
     * Returns the confirmationDescription string as stored. No isNull test is made before the
     * read.
     */
    @SuppressWarnings("cast")
    public String realmGet$confirmationDescription() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.confirmationDescriptionColumnIndex);
    }

    /**
     * Returns lastModifiedDate, or null if it was never set or was cleared through
     * realmSet$lastModifiedDate(null).
     */
    @SuppressWarnings("cast")
    public Date realmGet$lastModifiedDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.lastModifiedDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.lastModifiedDateColumnIndex);
    }

    /**
     * Returns nextDeliveryDate from the row. The isNull test maps an empty column to null before
     * getDate is reached.
     */
    @SuppressWarnings("cast")
    public Date realmGet$nextDeliveryDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.nextDeliveryDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.nextDeliveryDateColumnIndex);
    }

    /**
     * This double column is required, so it is returned directly with no null branch. Fractional
     * values such as 2.5 are kept exactly as stored.
     */
    @SuppressWarnings("cast")
    public double realmGet$daysOpenUntilNextDelivery() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.daysOpenUntilNextDeliveryColumnIndex);
    }

    /**
     * Returns secondDeliveryDate, or null when the column is empty.
     */
    @SuppressWarnings("cast")
    public Date realmGet$secondDeliveryDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.secondDeliveryDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.secondDeliveryDateColumnIndex);
    }

    /**
     * Reads the required double daysOpenUntilSecondDelivery. There is no null case; 0.0 is an
     * ordinary stored value.
     */
    @SuppressWarnings("cast")
    public double realmGet$daysOpenUntilSecondDelivery() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.daysOpenUntilSecondDeliveryColumnIndex);
    }

    /**
     * updateOrderQuantities is a required boolean, so the stored true or false is returned with no
     * null handling.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$updateOrderQuantities() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.updateOrderQuantitiesColumnIndex);
    }

    /**
     * Returns the required double discountAmountPerCase as stored after the realm check.
     */
    @SuppressWarnings("cast")
    public double realmGet$discountAmountPerCase() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.discountAmountPerCaseColumnIndex);
    }

    /**
     * Returns the required double totalDiscountAmount. Nothing here derives it from
     * discountAmountPerCase; it is read from its own column.
     */
    @SuppressWarnings("cast")
    public double realmGet$totalDiscountAmount() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.totalDiscountAmountColumnIndex);
    }

    /**
     * Returns the submitterFullName string from the row with no isNull test.
     */
    @SuppressWarnings("cast")
    public String realmGet$submitterFullName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.submitterFullNameColumnIndex);
    }

    /**
     * Returns callBackPhoneNumber as stored, read as a string column with no isNull test.
     */
    @SuppressWarnings("cast")
    public String realmGet$callBackPhoneNumber() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.callBackPhoneNumberColumnIndex);
    }

    /**
     * Returns the submitterSignature string column as the row reports it.
     */
    @SuppressWarnings("cast")
    public String realmGet$submitterSignature() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.submitterSignatureColumnIndex);
    }

    /**
     * Returns the signatureImageData string column as stored. It is read like the other strings,
     * with no decoding here.
     */
    @SuppressWarnings("cast")
    public String realmGet$signatureImageData() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.signatureImageDataColumnIndex);
    }

    /**
     * Follows the dcSettings link. isNullLink turns an unset link into null. Otherwise realm.get
     * builds an OrderDCSettings object for the linked row index, with default values not accepted
     * and an empty exclude list.
     */
    @SuppressWarnings("cast")
    public OrderDCSettings realmGet$dcSettings() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.dcSettingsColumnIndex)) {
            return null;
        }
        return proxyState.realm.get(OrderDCSettings.class, proxyState.row.getLink(columnInfo.dcSettingsColumnIndex), false, Collections.<String> emptyList());
    }

    /**
     * Resolves the distCenter link the same way: null when the link is unset, otherwise a
     * DistCenter object for the row index stored in the link column.
     */
    @SuppressWarnings("cast")
    public DistCenter realmGet$distCenter() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.distCenterColumnIndex)) {
            return null;
        }
        return proxyState.realm.get(DistCenter.class, proxyState.row.getLink(columnInfo.distCenterColumnIndex), false, Collections.<String> emptyList());
    }

    /**
     * Returns the linked Store, or null if the link column is empty. The link holds only a row
     * index, which realm.get turns into an object of the Store class.
     */
    @SuppressWarnings("cast")
    public Store realmGet$store() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.storeColumnIndex)) {
            return null;
        }
        return proxyState.realm.get(Store.class, proxyState.row.getLink(columnInfo.storeColumnIndex), false, Collections.<String> emptyList());
    }

    /**
     * Resolves the settings link to an OrderSettings object for the target row, or returns null
     * when no link is set.
     */
    @SuppressWarnings("cast")
    public OrderSettings realmGet$settings() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.settingsColumnIndex)) {
            return null;
        }
        return proxyState.realm.get(OrderSettings.class, proxyState.row.getLink(columnInfo.settingsColumnIndex), false, Collections.<String> emptyList());
    }

    /**
     * Resolves the invoice link. isNullLink is checked first, so an order without an invoice
     * returns null instead of calling getLink.
     */
    @SuppressWarnings("cast")
    public Invoice realmGet$invoice() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.invoiceColumnIndex)) {
            return null;
        }
        return proxyState.realm.get(Invoice.class, proxyState.row.getLink(columnInfo.invoiceColumnIndex), false, Collections.<String> emptyList());
    }

    /**
     * Returns the linked OrderAnalyticsInformation, built by realm.get from the stored row index,
     * or null when the link is empty.
     */
    @SuppressWarnings("cast")
    public OrderAnalyticsInformation realmGet$orderAnalyticsInformation() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.orderAnalyticsInformationColumnIndex)) {
            return null;
        }
        return proxyState.realm.get(OrderAnalyticsInformation.class, proxyState.row.getLink(columnInfo.orderAnalyticsInformationColumnIndex), false, Collections.<String> emptyList());
    }

    /**
     * A boxed status code: null for an empty column, otherwise the stored long narrowed to int and
     * autoboxed.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$budgetRequestStatusCode() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.budgetRequestStatusCodeColumnIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.budgetRequestStatusCodeColumnIndex);
    }

    /**
     * Returns budgetWarningDate, or null when the nullable date column has no value.
     */
    @SuppressWarnings("cast")
    public Date realmGet$budgetWarningDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.budgetWarningDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.budgetWarningDateColumnIndex);
    }

    /**
     * Returns the unlockCode string as stored, without an isNull test and without interpreting it.
     */
    @SuppressWarnings("cast")
    public String realmGet$unlockCode() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.unlockCodeColumnIndex);
    }

    /**
     * Returns the comments string column from the row without an isNull test.
     */
    @SuppressWarnings("cast")
    public String realmGet$comments() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.commentsColumnIndex);
    }

    /**
     * Returns addOnPONumber, a string column separate from purchaseOrderNumber, read with no
     * isNull test.
     */
    @SuppressWarnings("cast")
    public String realmGet$addOnPONumber() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.addOnPONumberColumnIndex);
    }

    /**
     * Returns suggestionsEffectiveDate, or null when the column is empty.
     */
    @SuppressWarnings("cast")
    public Date realmGet$suggestionsEffectiveDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.suggestionsEffectiveDateColumnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.row.getDate(columnInfo.suggestionsEffectiveDateColumnIndex);
    }

    /**
     * Returns the weatherDataURL string as stored. Nothing here validates or parses it.
     */
    @SuppressWarnings("cast")
    public String realmGet$weatherDataURL() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.weatherDataURLColumnIndex);
    }

    /**
     * The primary key can be given only while the proxy is under construction, and even then the
     * value is dropped: copy adds id through the builder and insert creates rows with their key.
     * After construction, any call throws the exception built by
     * InventoryUtils.createRealmException, so giving an order another id means writing a new
     * object.
     */
    @SuppressWarnings("cast")
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Has two write paths. While under construction, the value is a field default: it is written
     * only if acceptDefaultValue is set, and it goes straight to the table with the default flag.
     * Afterwards the realm is validated and the value goes through the row. In both paths, null
     * clears the column with setNull instead of setString.
     */
    @SuppressWarnings("cast")
    public void realmSet$key(String value) {
        if (proxyState.underConstruction) {
            // copyOrUpdate and copy set acceptDefaultValue to false in the context, so any setter
            // call made while their proxies are under construction leaves the stored row
            // unchanged.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                // The write goes through getTable with the row's index and a true flag, marking it
                // as a default value rather than an ordinary change.
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction, every setter validates the realm before any write to the row.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.keyColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.keyColumnIndex, value);
    }

    /**
     * Stores creationDate, or clears it for null. During construction the write is skipped unless
     * acceptDefaultValue is set; a value that is kept goes through the table with the default
     * flag.
     */
    @SuppressWarnings("cast")
    public void realmSet$creationDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.creationDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.creationDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.creationDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.creationDateColumnIndex, value);
    }

    /**
     * Sets or clears orderDate through the same two paths as the other Date setters. A null Date
     * becomes an empty column, which realmGet$orderDate reports as null.
     */
    @SuppressWarnings("cast")
    public void realmSet$orderDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.orderDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.orderDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.orderDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.orderDateColumnIndex, value);
    }

    /**
     * Writes submitDate. Construction-time calls are ignored unless defaults are accepted, and
     * later calls require a valid realm. Passing null clears the column instead of storing a date.
     */
    @SuppressWarnings("cast")
    public void realmSet$submitDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.submitDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.submitDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.submitDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.submitDateColumnIndex, value);
    }

    /**
     * Sets assignedDeliveryDate, or clears it when given null. The construction branch writes
     * through the table with the default flag; the normal branch writes through the row after the
     * realm check.
     */
    @SuppressWarnings("cast")
    public void realmSet$assignedDeliveryDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.assignedDeliveryDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.assignedDeliveryDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.assignedDeliveryDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.assignedDeliveryDateColumnIndex, value);
    }

    /**
     * Stores or clears promisedDeliveryDate. During construction the value counts as a default and
     * is dropped when acceptDefaultValue is false.
     */
    @SuppressWarnings("cast")
    public void realmSet$promisedDeliveryDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.promisedDeliveryDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.promisedDeliveryDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.promisedDeliveryDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.promisedDeliveryDateColumnIndex, value);
    }

    /**
     * Sets assignedOrderDate with the usual Date rules: null clears the column, and
     * construction-time values are kept only when defaults are accepted.
     */
    @SuppressWarnings("cast")
    public void realmSet$assignedOrderDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.assignedOrderDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.assignedOrderDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.assignedOrderDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.assignedOrderDateColumnIndex, value);
    }

    /**
     * There is no null path: the required double column always receives a value, 0.0 included. The
     * construction branch, taken only with acceptDefaultValue, writes through the table with the
     * default flag. Otherwise the realm is validated and the row is updated.
     */
    @SuppressWarnings("cast")
    public void realmSet$totalPrice(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.totalPriceColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.totalPriceColumnIndex, (double) value);
    }

    /**
     * Writes purchaseOrderNumber, or clears it for null. It follows the same construction and
     * validity rules as the other string setters.
     */
    @SuppressWarnings("cast")
    public void realmSet$purchaseOrderNumber(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.purchaseOrderNumberColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.purchaseOrderNumberColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.purchaseOrderNumberColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.purchaseOrderNumberColumnIndex, value);
    }

    /**
     * The int is widened to long for the integer column, so every int value round-trips exactly
     * through realmGet$orderId. Unlike id, orderId may be changed after construction.
     */
    @SuppressWarnings("cast")
    public void realmSet$orderId(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.orderIdColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.orderIdColumnIndex, (long) value);
    }

    /**
     * A null Integer clears the column. Otherwise value.longValue() is stored; for example,
     * Integer 404 is written as 404L. During construction this happens only when defaults are
     * accepted.
     */
    @SuppressWarnings("cast")
    public void realmSet$serverSubmitStatusCode(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.serverSubmitStatusCodeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.serverSubmitStatusCodeColumnIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.serverSubmitStatusCodeColumnIndex);
            return;
        }
        proxyState.row.setLong(columnInfo.serverSubmitStatusCodeColumnIndex, value.longValue());
    }

    /**
     * Sets serverSubmitDate, or clears it for null. The realm check happens only on the
     * post-construction path.
     */
    @SuppressWarnings("cast")
    public void realmSet$serverSubmitDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.serverSubmitDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.serverSubmitDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.serverSubmitDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.serverSubmitDateColumnIndex, value);
    }

    /**
     * Stores serverSubmitDescription, clearing the column when given null. It follows the same
     * two-branch pattern as key.
     */
    @SuppressWarnings("cast")
    public void realmSet$serverSubmitDescription(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.serverSubmitDescriptionColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.serverSubmitDescriptionColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.serverSubmitDescriptionColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.serverSubmitDescriptionColumnIndex, value);
    }

    /**
     * Uses the boxed status-code pattern for confirmationStatusCode: null clears the column, and
     * any other value is stored as its long value.
     */
    @SuppressWarnings("cast")
    public void realmSet$confirmationStatusCode(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.confirmationStatusCodeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.confirmationStatusCodeColumnIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.confirmationStatusCodeColumnIndex);
            return;
        }
        proxyState.row.setLong(columnInfo.confirmationStatusCodeColumnIndex, value.longValue());
    }

    /**
     * Sets or clears confirmationDate. Construction-time calls are filtered by acceptDefaultValue
     * before anything is written.
     */
    @SuppressWarnings("cast")
    public void realmSet$confirmationDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.confirmationDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.confirmationDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.confirmationDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.confirmationDateColumnIndex, value);
    }

    /**
     * Writes confirmationDescription, or clears it for null, following the shared string-setter
     * rules.
     */
    @SuppressWarnings("cast")
    public void realmSet$confirmationDescription(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.confirmationDescriptionColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.confirmationDescriptionColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.confirmationDescriptionColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.confirmationDescriptionColumnIndex, value);
    }

    /**
     * Stores lastModifiedDate. Nothing here updates it automatically when other fields change; it
     * holds only what callers pass in.
     */
    @SuppressWarnings("cast")
    public void realmSet$lastModifiedDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.lastModifiedDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastModifiedDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.lastModifiedDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.lastModifiedDateColumnIndex, value);
    }

    /**
     * Sets nextDeliveryDate, or clears it for null, using the standard construction and
     * post-construction branches.
     */
    @SuppressWarnings("cast")
    public void realmSet$nextDeliveryDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nextDeliveryDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.nextDeliveryDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.nextDeliveryDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.nextDeliveryDateColumnIndex, value);
    }

    /**
     * Writes the required double daysOpenUntilNextDelivery. There is no null branch, and a value
     * such as 3.5 is stored unchanged.
     */
    @SuppressWarnings("cast")
    public void realmSet$daysOpenUntilNextDelivery(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.daysOpenUntilNextDeliveryColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.daysOpenUntilNextDeliveryColumnIndex, (double) value);
    }

    /**
     * Sets or clears secondDeliveryDate, with the construction-time write gated by
     * acceptDefaultValue.
     */
    @SuppressWarnings("cast")
    public void realmSet$secondDeliveryDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.secondDeliveryDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.secondDeliveryDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.secondDeliveryDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.secondDeliveryDateColumnIndex, value);
    }

    /**
     * Writes the required double daysOpenUntilSecondDelivery. The setter does not relate it to
     * secondDeliveryDate.
     */
    @SuppressWarnings("cast")
    public void realmSet$daysOpenUntilSecondDelivery(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.daysOpenUntilSecondDeliveryColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.daysOpenUntilSecondDeliveryColumnIndex, (double) value);
    }

    /**
     * Stores the required boolean updateOrderQuantities. It cannot be cleared; false is an
     * ordinary stored value.
     */
    @SuppressWarnings("cast")
    public void realmSet$updateOrderQuantities(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.updateOrderQuantitiesColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.updateOrderQuantitiesColumnIndex, (boolean) value);
    }

    /**
     * Writes the required double discountAmountPerCase. totalDiscountAmount is not recalculated
     * here.
     */
    @SuppressWarnings("cast")
    public void realmSet$discountAmountPerCase(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.discountAmountPerCaseColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.discountAmountPerCaseColumnIndex, (double) value);
    }

    /**
     * Writes the required double totalDiscountAmount, which is stored independently of
     * discountAmountPerCase.
     */
    @SuppressWarnings("cast")
    public void realmSet$totalDiscountAmount(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.totalDiscountAmountColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.totalDiscountAmountColumnIndex, (double) value);
    }

    /**
     * Sets submitterFullName, or clears it for null, using the shared string rules.
     */
    @SuppressWarnings("cast")
    public void realmSet$submitterFullName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.submitterFullNameColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.submitterFullNameColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.submitterFullNameColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.submitterFullNameColumnIndex, value);
    }

    /**
     * Stores callBackPhoneNumber as given, with no formatting, or clears it for null.
     */
    @SuppressWarnings("cast")
    public void realmSet$callBackPhoneNumber(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.callBackPhoneNumberColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.callBackPhoneNumberColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.callBackPhoneNumberColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.callBackPhoneNumberColumnIndex, value);
    }

    /**
     * Writes submitterSignature, or clears the column when given null.
     */
    @SuppressWarnings("cast")
    public void realmSet$submitterSignature(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.submitterSignatureColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.submitterSignatureColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.submitterSignatureColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.submitterSignatureColumnIndex, value);
    }

    /**
     * Stores signatureImageData as a string column, or clears it for null. The value is written
     * unchanged.
     */
    @SuppressWarnings("cast")
    public void realmSet$signatureImageData(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.signatureImageDataColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.signatureImageDataColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.signatureImageDataColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.signatureImageDataColumnIndex, value);
    }

    /**
     * During construction, the link is set only when defaults are accepted and "dcSettings" is not
     * in excludeFields. An unmanaged value is first copied into this Realm with copyToRealm so
     * there is a row to point at. After construction, null clears the link, and any other value is
     * cast to RealmObjectProxy to read its row index; no copy is made on that path.
     */
    @SuppressWarnings("cast")
    public void realmSet$dcSettings(OrderDCSettings value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // excludeFields names the links the caller will fill itself. copy and copyOrUpdate
            // pass an empty list here.
            if (proxyState.excludeFields.contains("dcSettings")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                // copyToRealm returns the managed counterpart, and the variable is rebound to it
                // so the link below points at the new row rather than at the unmanaged input.
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                // A null link is cleared through the row's nullifyLink, which takes no default
                // flag, unlike the other construction-time writes.
                row.nullifyLink(columnInfo.dcSettingsColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            // The link column stores a row index: the target's proxyState row supplies the index
            // written into this row. checkValidObject runs just before this.
            row.getTable().setLink(columnInfo.dcSettingsColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.dcSettingsColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.dcSettingsColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Uses the same link rules for distCenter. During construction, a non-excluded unmanaged
     * DistCenter is copied in first. Afterwards only an object that can be cast to
     * RealmObjectProxy is linked, and null clears the link.
     */
    @SuppressWarnings("cast")
    public void realmSet$distCenter(DistCenter value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("distCenter")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                // The input is replaced by its managed copy so the row index below exists in this
                // realm.
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.distCenterColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.distCenterColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.distCenterColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.distCenterColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Links the order to a Store by row index. The construction path honours acceptDefaultValue
     * and excludeFields and copies unmanaged stores in. The normal path validates the realm and
     * the object before linking.
     */
    @SuppressWarnings("cast")
    public void realmSet$store(Store value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("store")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.storeColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.storeColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.storeColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.storeColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Sets the OrderSettings link. A null value clears the link on both paths, and a non-null
     * value ends up as the target's row index in settingsColumnIndex.
     */
    @SuppressWarnings("cast")
    public void realmSet$settings(OrderSettings value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("settings")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.settingsColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.settingsColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.settingsColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.settingsColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Sets the invoice link with the same pattern. Unmanaged invoices are copied in only during
     * construction; the normal path expects a managed object.
     */
    @SuppressWarnings("cast")
    public void realmSet$invoice(Invoice value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("invoice")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.invoiceColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.invoiceColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.invoiceColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.invoiceColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Sets the orderAnalyticsInformation link. "orderAnalyticsInformation" in excludeFields
     * suppresses the construction-time write entirely.
     */
    @SuppressWarnings("cast")
    public void realmSet$orderAnalyticsInformation(OrderAnalyticsInformation value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("orderAnalyticsInformation")) {
                return;
            }
            if (value != null && !RealmObjectHelper.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.orderAnalyticsInformationColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.orderAnalyticsInformationColumnIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.orderAnalyticsInformationColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.orderAnalyticsInformationColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Stores budgetRequestStatusCode as a long, or clears it for null. For example, Integer 2 is
     * written as 2L.
     */
    @SuppressWarnings("cast")
    public void realmSet$budgetRequestStatusCode(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.budgetRequestStatusCodeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.budgetRequestStatusCodeColumnIndex, row.getIndex(), value.longValue(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.budgetRequestStatusCodeColumnIndex);
            return;
        }
        proxyState.row.setLong(columnInfo.budgetRequestStatusCodeColumnIndex, value.longValue());
    }

    /**
     * Sets budgetWarningDate, or clears it for null, following the Date-setter branches.
     */
    @SuppressWarnings("cast")
    public void realmSet$budgetWarningDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.budgetWarningDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.budgetWarningDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.budgetWarningDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.budgetWarningDateColumnIndex, value);
    }

    /**
     * Stores unlockCode as an ordinary nullable string; nothing here checks or transforms it.
     */
    @SuppressWarnings("cast")
    public void realmSet$unlockCode(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.unlockCodeColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.unlockCodeColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.unlockCodeColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.unlockCodeColumnIndex, value);
    }

    /**
     * Writes comments, or clears the column for null.
     */
    @SuppressWarnings("cast")
    public void realmSet$comments(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.commentsColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.commentsColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.commentsColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.commentsColumnIndex, value);
    }

    /**
     * Stores addOnPONumber, or clears it for null, independently of purchaseOrderNumber.
     */
    @SuppressWarnings("cast")
    public void realmSet$addOnPONumber(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.addOnPONumberColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.addOnPONumberColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.addOnPONumberColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.addOnPONumberColumnIndex, value);
    }

    /**
     * Sets suggestionsEffectiveDate, or clears it for null.
     */
    @SuppressWarnings("cast")
    public void realmSet$suggestionsEffectiveDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.suggestionsEffectiveDateColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.suggestionsEffectiveDateColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.suggestionsEffectiveDateColumnIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.suggestionsEffectiveDateColumnIndex, value);
    }

    /**
     * Stores weatherDataURL as a plain string, or clears it for null. Nothing here checks the
     * format.
     */
    @SuppressWarnings("cast")
    public void realmSet$weatherDataURL(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.weatherDataURLColumnIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.weatherDataURLColumnIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.weatherDataURLColumnIndex);
            return;
        }
        proxyState.row.setString(columnInfo.weatherDataURLColumnIndex, value);
    }

    /**
     * Built once, when the class is initialized, from createExpectedObjectSchemaInfo. It describes
     * the layout this proxy expects the Order table to have.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();

    /**
     * Declares Order's 42 persisted properties in the same order that OrderColumnInfo registers
     * them. For each scalar the three flags are primary key, indexed and required: id sets all
     * three, primitives (double, int, boolean) are required, and Integer, String and Date fields
     * are nullable. The six links name their target class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 42 persisted properties and 0 computed ones; the first count must match the number of
        // add calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Order", 42, 0);
        // id is the only primary key and the only indexed property in this schema.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("creationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("orderDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("submitDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("assignedDeliveryDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("promisedDeliveryDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("assignedOrderDate", RealmFieldType.DATE, false, false, false);
        // Required because totalPrice is a primitive double; the getter has no null branch to
        // match.
        builder.addPersistedProperty("totalPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("purchaseOrderNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("orderId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("serverSubmitStatusCode", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("serverSubmitDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("serverSubmitDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("confirmationStatusCode", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("confirmationDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("confirmationDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lastModifiedDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("nextDeliveryDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("daysOpenUntilNextDelivery", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("secondDeliveryDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("daysOpenUntilSecondDelivery", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("updateOrderQuantities", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("discountAmountPerCase", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("totalDiscountAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("submitterFullName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("callBackPhoneNumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("submitterSignature", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("signatureImageData", RealmFieldType.STRING, false, false, false);
        // Link properties record only the target class name; the target table's own proxy defines
        // its columns.
        builder.addPersistedLinkProperty("dcSettings", RealmFieldType.OBJECT, "OrderDCSettings");
        builder.addPersistedLinkProperty("distCenter", RealmFieldType.OBJECT, "DistCenter");
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        builder.addPersistedLinkProperty("settings", RealmFieldType.OBJECT, "OrderSettings");
        builder.addPersistedLinkProperty("invoice", RealmFieldType.OBJECT, "Invoice");
        builder.addPersistedLinkProperty("orderAnalyticsInformation", RealmFieldType.OBJECT, "OrderAnalyticsInformation");
        builder.addPersistedProperty("budgetRequestStatusCode", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("budgetWarningDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("unlockCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("comments", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("addOnPONumber", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("suggestionsEffectiveDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("weatherDataURL", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Resolves column indices against a concrete schema. The result is the OrderColumnInfo that
     * copyOrUpdate, copy, update and the accessors expect.
     */
    public static OrderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Order for object in realm. A proxy already bound to a realm at the same
     * path is returned unchanged, and one from a realm on another thread is rejected. Otherwise
     * the cache is checked first. When update is true, the table is searched for a row with the
     * same id: a match is wrapped in a proxy and overwritten by update, while a miss, or update
     * being false, leads to copy, which creates a new row.
     */
    public static Order copyOrUpdate(Realm realm, OrderColumnInfo columnInfo, Order object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // Only a proxy whose state holds a realm counts as managed. Any other object goes on
            // to the cache check below.
            if (cachedRealmObject.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().realm;
                // Threads are compared before paths, so an object from another thread throws
                // IllegalArgumentException even if its realm uses the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this realm, so it is
                // returned as is, without copying or updating.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        Order realmObject = null;
        // cache maps source objects to the proxies already made in this pass. A hit is returned so
        // an object reached twice through links ends up as one row.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (Order) cachedProxy;
        } else {
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.schema.getTable(Order.class);
                long pkColumnIndex = columnInfo.idColumnIndex;
                // findFirstLong returns -1 when no row has this id. For example, if id 12 is not
                // stored, rowIndex is -1 and the call turns into a copy.
                long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
                if (rowIndex != -1L) {
                    try {
                        UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                        List<String> excludeFields = Collections.emptyList();
                        // The context is filled before the proxy is created, because
                        // realm$injectObjectContext reads these fields from the same thread-local
                        // object.
                        objectContext.realm = realm;
                        objectContext.row = uncheckedRow;
                        objectContext.columnInfo = columnInfo;
                        // Default values are refused so that setter calls made while the proxy is
                        // under construction leave the existing row as stored.
                        objectContext.acceptDefaultValue = false;
                        objectContext.excludeFields = excludeFields;
                        realmObject = new OrderRealmProxy();
                        // The proxy is cached before update runs, so links that lead back to this
                        // order resolve to it instead of being processed again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Clearing in finally keeps a failed construction from leaving this row in
                        // the thread-local context for the next proxy built on this thread.
                        objectContext.clear();
                    }
                } else {
                    // No stored row has this id, so the update request becomes a plain copy.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                // The cache is checked again just before copying, and a proxy found there is
                // returned instead of creating a second row.
                cachedProxy = cache.get(object);
                if (cachedProxy != null) {
                    return (Order) cachedProxy;
                }
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row for newObject and returns a proxy over it. Scalar fields are gathered in
     * an OsObjectBuilder and written with one createNewObject call. Link fields are set afterwards
     * through the proxy's setters, each either reusing a cached proxy or going through the linked
     * class's copyOrUpdate with the same update flag, cache and flags.
     */
    private static Order copy(Realm realm, OrderColumnInfo columnInfo, Order newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.schema.getTable(Order.class);
        // The builder is sized by maxColumnIndex, and the import flags are passed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // Link columns are left out of the builder here; they are assigned once the row exists and
        // the proxy is cached.
        builder.addInteger(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.addString(columnInfo.keyColumnIndex, newObject.realmGet$key());
        builder.addDate(columnInfo.creationDateColumnIndex, newObject.realmGet$creationDate());
        builder.addDate(columnInfo.orderDateColumnIndex, newObject.realmGet$orderDate());
        builder.addDate(columnInfo.submitDateColumnIndex, newObject.realmGet$submitDate());
        builder.addDate(columnInfo.assignedDeliveryDateColumnIndex, newObject.realmGet$assignedDeliveryDate());
        builder.addDate(columnInfo.promisedDeliveryDateColumnIndex, newObject.realmGet$promisedDeliveryDate());
        builder.addDate(columnInfo.assignedOrderDateColumnIndex, newObject.realmGet$assignedOrderDate());
        builder.addDouble(columnInfo.totalPriceColumnIndex, newObject.realmGet$totalPrice());
        builder.addString(columnInfo.purchaseOrderNumberColumnIndex, newObject.realmGet$purchaseOrderNumber());
        builder.addInteger(columnInfo.orderIdColumnIndex, newObject.realmGet$orderId());
        builder.addInteger(columnInfo.serverSubmitStatusCodeColumnIndex, newObject.realmGet$serverSubmitStatusCode());
        builder.addDate(columnInfo.serverSubmitDateColumnIndex, newObject.realmGet$serverSubmitDate());
        builder.addString(columnInfo.serverSubmitDescriptionColumnIndex, newObject.realmGet$serverSubmitDescription());
        builder.addInteger(columnInfo.confirmationStatusCodeColumnIndex, newObject.realmGet$confirmationStatusCode());
        builder.addDate(columnInfo.confirmationDateColumnIndex, newObject.realmGet$confirmationDate());
        builder.addString(columnInfo.confirmationDescriptionColumnIndex, newObject.realmGet$confirmationDescription());
        builder.addDate(columnInfo.lastModifiedDateColumnIndex, newObject.realmGet$lastModifiedDate());
        builder.addDate(columnInfo.nextDeliveryDateColumnIndex, newObject.realmGet$nextDeliveryDate());
        builder.addDouble(columnInfo.daysOpenUntilNextDeliveryColumnIndex, newObject.realmGet$daysOpenUntilNextDelivery());
        builder.addDate(columnInfo.secondDeliveryDateColumnIndex, newObject.realmGet$secondDeliveryDate());
        builder.addDouble(columnInfo.daysOpenUntilSecondDeliveryColumnIndex, newObject.realmGet$daysOpenUntilSecondDelivery());
        builder.addBoolean(columnInfo.updateOrderQuantitiesColumnIndex, newObject.realmGet$updateOrderQuantities());
        builder.addDouble(columnInfo.discountAmountPerCaseColumnIndex, newObject.realmGet$discountAmountPerCase());
        builder.addDouble(columnInfo.totalDiscountAmountColumnIndex, newObject.realmGet$totalDiscountAmount());
        builder.addString(columnInfo.submitterFullNameColumnIndex, newObject.realmGet$submitterFullName());
        builder.addString(columnInfo.callBackPhoneNumberColumnIndex, newObject.realmGet$callBackPhoneNumber());
        builder.addString(columnInfo.submitterSignatureColumnIndex, newObject.realmGet$submitterSignature());
        builder.addString(columnInfo.signatureImageDataColumnIndex, newObject.realmGet$signatureImageData());
        builder.addInteger(columnInfo.budgetRequestStatusCodeColumnIndex, newObject.realmGet$budgetRequestStatusCode());
        builder.addDate(columnInfo.budgetWarningDateColumnIndex, newObject.realmGet$budgetWarningDate());
        builder.addString(columnInfo.unlockCodeColumnIndex, newObject.realmGet$unlockCode());
        builder.addString(columnInfo.commentsColumnIndex, newObject.realmGet$comments());
        builder.addString(columnInfo.addOnPONumberColumnIndex, newObject.realmGet$addOnPONumber());
        builder.addDate(columnInfo.suggestionsEffectiveDateColumnIndex, newObject.realmGet$suggestionsEffectiveDate());
        builder.addString(columnInfo.weatherDataURLColumnIndex, newObject.realmGet$weatherDataURL());

        // Creates the row with every scalar value gathered above, including id. From here on the
        // row index is fixed.
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();

        final RealmSchema schema = realm.getSchema();
        // validate runs before the columnIndices lookup below, which supplies the column info
        // given to the new proxy.
        schema.validate();

        // The proxy gets the schema's own column info for Order, which may be a different instance
        // from the columnInfo argument used for the builder.
        final ColumnInfo proxyColumnInfo = schema.columnIndices.getColumnInfo(Order.class);
        List<String> excludeFields = Collections.emptyList();

        objectContext.realm = realm;
        objectContext.row = row;
        objectContext.columnInfo = proxyColumnInfo;
        // acceptDefaultValue false keeps setter calls made during construction from overwriting
        // the values just written by the builder.
        objectContext.acceptDefaultValue = false;
        objectContext.excludeFields = excludeFields;
        final OrderRealmProxy newProxyObject = new OrderRealmProxy();
        // Cleared right after construction so the context does not carry this row into a later
        // proxy on this thread.
        objectContext.clear();
        // 先缓存新建的代理对象，再复制关联对象，以此处理双向关系
        cache.put(newObject, newProxyObject);

        // For each link, null clears it, a cached target is reused, and anything else is first
        // copied or updated in its own class; the proxy setter then stores the target's row index.
        OrderDCSettings dcSettingsObj = newObject.realmGet$dcSettings();
        if (dcSettingsObj == null) {
            newProxyObject.realmSet$dcSettings(null);
        } else {
            OrderDCSettings cacheOrderDcSettings = (OrderDCSettings) cache.get(dcSettingsObj);
            if (cacheOrderDcSettings != null) {
                newProxyObject.realmSet$dcSettings(cacheOrderDcSettings);
            } else {
                // The schema is validated before its columnIndices are read, as was done for Order
                // above.
                final RealmSchema linkSchema = realm.schema;
                linkSchema.validate();
                newProxyObject.realmSet$dcSettings(OrderDCSettingsRealmProxy.copyOrUpdate(realm, (OrderDCSettingsRealmProxy.OrderDCSettingsColumnInfo) linkSchema.columnIndices.getColumnInfo(OrderDCSettings.class), dcSettingsObj, update, cache, flags));
            }
        }

        // Same three cases for distCenter: null, cached proxy, or recursion into
        // DistCenterRealmProxy.copyOrUpdate with the caller's update flag.
        DistCenter distCenterObj = newObject.realmGet$distCenter();
        if (distCenterObj == null) {
            newProxyObject.realmSet$distCenter(null);
        } else {
            DistCenter cacheDistCenter = (DistCenter) cache.get(distCenterObj);
            if (cacheDistCenter != null) {
                newProxyObject.realmSet$distCenter(cacheDistCenter);
            } else {
                final RealmSchema linkSchema = realm.schema;
                linkSchema.validate();
                newProxyObject.realmSet$distCenter(DistCenterRealmProxy.copyOrUpdate(realm, (DistCenterRealmProxy.DistCenterColumnInfo) linkSchema.columnIndices.getColumnInfo(DistCenter.class), distCenterObj, update, cache, flags));
            }
        }

        // The store link follows the same pattern. A Store shared by several orders copied in one
        // pass is found in the cache after the first one.
        Store storeObj = newObject.realmGet$store();
        if (storeObj == null) {
            newProxyObject.realmSet$store(null);
        } else {
            Store cacheStore = (Store) cache.get(storeObj);
            if (cacheStore != null) {
                newProxyObject.realmSet$store(cacheStore);
            } else {
                final RealmSchema linkSchema = realm.schema;
                linkSchema.validate();
                newProxyObject.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) linkSchema.columnIndices.getColumnInfo(Store.class), storeObj, update, cache, flags));
            }
        }

        // The settings link: an OrderSettings already handled in this pass is reused from the
        // cache.
        OrderSettings settingsObj = newObject.realmGet$settings();
        if (settingsObj == null) {
            newProxyObject.realmSet$settings(null);
        } else {
            OrderSettings cacheOrderSettings = (OrderSettings) cache.get(settingsObj);
            if (cacheOrderSettings != null) {
                newProxyObject.realmSet$settings(cacheOrderSettings);
            } else {
                final RealmSchema linkSchema = realm.schema;
                linkSchema.validate();
                newProxyObject.realmSet$settings(OrderSettingsRealmProxy.copyOrUpdate(realm, (OrderSettingsRealmProxy.OrderSettingsColumnInfo) linkSchema.columnIndices.getColumnInfo(OrderSettings.class), settingsObj, update, cache, flags));
            }
        }

        // The invoice link is resolved and assigned the same way, so an invoice reached twice maps
        // to one row.
        Invoice invoiceObj = newObject.realmGet$invoice();
        if (invoiceObj == null) {
            newProxyObject.realmSet$invoice(null);
        } else {
            Invoice cacheInvoice = (Invoice) cache.get(invoiceObj);
            if (cacheInvoice != null) {
                newProxyObject.realmSet$invoice(cacheInvoice);
            } else {
                final RealmSchema linkSchema = realm.schema;
                linkSchema.validate();
                newProxyObject.realmSet$invoice(InvoiceRealmProxy.copyOrUpdate(realm, (InvoiceRealmProxy.InvoiceColumnInfo) linkSchema.columnIndices.getColumnInfo(Invoice.class), invoiceObj, update, cache, flags));
            }
        }

        // The last link. After it, every column of the new row holds its final value.
        OrderAnalyticsInformation orderAnalyticsInformationObj = newObject.realmGet$orderAnalyticsInformation();
        if (orderAnalyticsInformationObj == null) {
            newProxyObject.realmSet$orderAnalyticsInformation(null);
        } else {
            OrderAnalyticsInformation cacheOrderAnalyticsInformation = (OrderAnalyticsInformation) cache.get(orderAnalyticsInformationObj);
            if (cacheOrderAnalyticsInformation != null) {
                newProxyObject.realmSet$orderAnalyticsInformation(cacheOrderAnalyticsInformation);
            } else {
                final RealmSchema linkSchema = realm.schema;
                linkSchema.validate();
                newProxyObject.realmSet$orderAnalyticsInformation(OrderAnalyticsInformationRealmProxy.copyOrUpdate(realm, (OrderAnalyticsInformationRealmProxy.OrderAnalyticsInformationColumnInfo) linkSchema.columnIndices.getColumnInfo(OrderAnalyticsInformation.class), orderAnalyticsInformationObj, update, cache, flags));
            }
        }
        // Callers receive the managed proxy, not newObject, which stays unmanaged.
        return newProxyObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject and returns
     * realmObject. All columns, links included, go into one OsObjectBuilder and are applied by
     * updateExistingObject. Linked objects not yet in the cache go through their class's
     * copyOrUpdate with update forced to true, so they too replace rows with matching keys.
     */
    private static Order update(Realm realm, OrderColumnInfo columnInfo, Order realmObject, Order newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.schema.getTable(Order.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        // id comes from newObject and equals the key that located realmObject's row in
        // copyOrUpdate.
        builder.addInteger(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.addString(columnInfo.keyColumnIndex, newObject.realmGet$key());
        builder.addDate(columnInfo.creationDateColumnIndex, newObject.realmGet$creationDate());
        builder.addDate(columnInfo.orderDateColumnIndex, newObject.realmGet$orderDate());
        builder.addDate(columnInfo.submitDateColumnIndex, newObject.realmGet$submitDate());
        builder.addDate(columnInfo.assignedDeliveryDateColumnIndex, newObject.realmGet$assignedDeliveryDate());
        builder.addDate(columnInfo.promisedDeliveryDateColumnIndex, newObject.realmGet$promisedDeliveryDate());
        builder.addDate(columnInfo.assignedOrderDateColumnIndex, newObject.realmGet$assignedOrderDate());
        builder.addDouble(columnInfo.totalPriceColumnIndex, newObject.realmGet$totalPrice());
        builder.addString(columnInfo.purchaseOrderNumberColumnIndex, newObject.realmGet$purchaseOrderNumber());
        builder.addInteger(columnInfo.orderIdColumnIndex, newObject.realmGet$orderId());
        builder.addInteger(columnInfo.serverSubmitStatusCodeColumnIndex, newObject.realmGet$serverSubmitStatusCode());
        builder.addDate(columnInfo.serverSubmitDateColumnIndex, newObject.realmGet$serverSubmitDate());
        builder.addString(columnInfo.serverSubmitDescriptionColumnIndex, newObject.realmGet$serverSubmitDescription());
        builder.addInteger(columnInfo.confirmationStatusCodeColumnIndex, newObject.realmGet$confirmationStatusCode());
        builder.addDate(columnInfo.confirmationDateColumnIndex, newObject.realmGet$confirmationDate());
        builder.addString(columnInfo.confirmationDescriptionColumnIndex, newObject.realmGet$confirmationDescription());
        builder.addDate(columnInfo.lastModifiedDateColumnIndex, newObject.realmGet$lastModifiedDate());
        builder.addDate(columnInfo.nextDeliveryDateColumnIndex, newObject.realmGet$nextDeliveryDate());
        builder.addDouble(columnInfo.daysOpenUntilNextDeliveryColumnIndex, newObject.realmGet$daysOpenUntilNextDelivery());
        builder.addDate(columnInfo.secondDeliveryDateColumnIndex, newObject.realmGet$secondDeliveryDate());
        builder.addDouble(columnInfo.daysOpenUntilSecondDeliveryColumnIndex, newObject.realmGet$daysOpenUntilSecondDelivery());
        builder.addBoolean(columnInfo.updateOrderQuantitiesColumnIndex, newObject.realmGet$updateOrderQuantities());
        builder.addDouble(columnInfo.discountAmountPerCaseColumnIndex, newObject.realmGet$discountAmountPerCase());
        builder.addDouble(columnInfo.totalDiscountAmountColumnIndex, newObject.realmGet$totalDiscountAmount());
        builder.addString(columnInfo.submitterFullNameColumnIndex, newObject.realmGet$submitterFullName());
        builder.addString(columnInfo.callBackPhoneNumberColumnIndex, newObject.realmGet$callBackPhoneNumber());
        builder.addString(columnInfo.submitterSignatureColumnIndex, newObject.realmGet$submitterSignature());
        builder.addString(columnInfo.signatureImageDataColumnIndex, newObject.realmGet$signatureImageData());

        // A missing link is recorded as a null entry through OsObjectBuilder.nativeAddNull, so the
        // update clears any link the row had before.
        OrderDCSettings dcSettingsObj = newObject.realmGet$dcSettings();
        if (dcSettingsObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.dcSettingsColumnIndex);
        } else {
            OrderDCSettings cacheOrderDcSettings = (OrderDCSettings) cache.get(dcSettingsObj);
            if (cacheOrderDcSettings != null) {
                // addObject takes the cached proxy, and that proxy's row becomes the link target.
                builder.addObject(columnInfo.dcSettingsColumnIndex, cacheOrderDcSettings);
            } else {
                RealmSchema schema = realm.schema;
                schema.validate();
                // update is forced to true here, while copy passes on its caller's flag.
                builder.addObject(columnInfo.dcSettingsColumnIndex, OrderDCSettingsRealmProxy.copyOrUpdate(realm, (OrderDCSettingsRealmProxy.OrderDCSettingsColumnInfo) schema.columnIndices.getColumnInfo(OrderDCSettings.class), dcSettingsObj, true, cache, flags));
            }
        }

        // distCenter is handled like dcSettings: a null entry, a cached proxy, or an updated or
        // copied DistCenter.
        DistCenter distCenterObj = newObject.realmGet$distCenter();
        if (distCenterObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.distCenterColumnIndex);
        } else {
            DistCenter cacheDistCenter = (DistCenter) cache.get(distCenterObj);
            if (cacheDistCenter != null) {
                builder.addObject(columnInfo.distCenterColumnIndex, cacheDistCenter);
            } else {
                RealmSchema schema = realm.schema;
                schema.validate();
                builder.addObject(columnInfo.distCenterColumnIndex, DistCenterRealmProxy.copyOrUpdate(realm, (DistCenterRealmProxy.DistCenterColumnInfo) schema.columnIndices.getColumnInfo(DistCenter.class), distCenterObj, true, cache, flags));
            }
        }

        // The store link is rebuilt the same way, so an order moved to another store points at the
        // new target after the update.
        Store storeObj = newObject.realmGet$store();
        if (storeObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.storeColumnIndex);
        } else {
            Store cacheStore = (Store) cache.get(storeObj);
            if (cacheStore != null) {
                builder.addObject(columnInfo.storeColumnIndex, cacheStore);
            } else {
                RealmSchema schema = realm.schema;
                schema.validate();
                builder.addObject(columnInfo.storeColumnIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) schema.columnIndices.getColumnInfo(Store.class), storeObj, true, cache, flags));
            }
        }

        // The settings link: a null entry clears it, and any other value is resolved through the
        // cache or OrderSettingsRealmProxy.copyOrUpdate.
        OrderSettings settingsObj = newObject.realmGet$settings();
        if (settingsObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.settingsColumnIndex);
        } else {
            OrderSettings cacheOrderSettings = (OrderSettings) cache.get(settingsObj);
            if (cacheOrderSettings != null) {
                builder.addObject(columnInfo.settingsColumnIndex, cacheOrderSettings);
            } else {
                RealmSchema schema = realm.schema;
                schema.validate();
                builder.addObject(columnInfo.settingsColumnIndex, OrderSettingsRealmProxy.copyOrUpdate(realm, (OrderSettingsRealmProxy.OrderSettingsColumnInfo) schema.columnIndices.getColumnInfo(OrderSettings.class), settingsObj, true, cache, flags));
            }
        }

        // The invoice link follows the same rules as the links above.
        Invoice invoiceObj = newObject.realmGet$invoice();
        if (invoiceObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.invoiceColumnIndex);
        } else {
            Invoice cacheInvoice = (Invoice) cache.get(invoiceObj);
            if (cacheInvoice != null) {
                builder.addObject(columnInfo.invoiceColumnIndex, cacheInvoice);
            } else {
                RealmSchema schema = realm.schema;
                schema.validate();
                builder.addObject(columnInfo.invoiceColumnIndex, InvoiceRealmProxy.copyOrUpdate(realm, (InvoiceRealmProxy.InvoiceColumnInfo) schema.columnIndices.getColumnInfo(Invoice.class), invoiceObj, true, cache, flags));
            }
        }

        // The last link column. An order that no longer has analytics information gets a null
        // entry, which clears the old link.
        OrderAnalyticsInformation orderAnalyticsInformationObj = newObject.realmGet$orderAnalyticsInformation();
        if (orderAnalyticsInformationObj == null) {
            OsObjectBuilder.nativeAddNull(builder.i, columnInfo.orderAnalyticsInformationColumnIndex);
        } else {
            OrderAnalyticsInformation cacheOrderAnalyticsInformation = (OrderAnalyticsInformation) cache.get(orderAnalyticsInformationObj);
            if (cacheOrderAnalyticsInformation != null) {
                builder.addObject(columnInfo.orderAnalyticsInformationColumnIndex, cacheOrderAnalyticsInformation);
            } else {
                RealmSchema schema = realm.schema;
                schema.validate();
                builder.addObject(columnInfo.orderAnalyticsInformationColumnIndex, OrderAnalyticsInformationRealmProxy.copyOrUpdate(realm, (OrderAnalyticsInformationRealmProxy.OrderAnalyticsInformationColumnInfo) schema.columnIndices.getColumnInfo(OrderAnalyticsInformation.class), orderAnalyticsInformationObj, true, cache, flags));
            }
        }

        // The remaining scalar columns are added after the links, each with its own column index.
        builder.addInteger(columnInfo.budgetRequestStatusCodeColumnIndex, newObject.realmGet$budgetRequestStatusCode());
        builder.addDate(columnInfo.budgetWarningDateColumnIndex, newObject.realmGet$budgetWarningDate());
        builder.addString(columnInfo.unlockCodeColumnIndex, newObject.realmGet$unlockCode());
        builder.addString(columnInfo.commentsColumnIndex, newObject.realmGet$comments());
        builder.addString(columnInfo.addOnPONumberColumnIndex, newObject.realmGet$addOnPONumber());
        builder.addDate(columnInfo.suggestionsEffectiveDateColumnIndex, newObject.realmGet$suggestionsEffectiveDate());
        builder.addString(columnInfo.weatherDataURLColumnIndex, newObject.realmGet$weatherDataURL());
        // Applies every value gathered above in one call. realmObject already wraps the matched
        // row, so it is returned without being read again.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Builds an unmanaged Order holding realmObject's values and follows links down to maxDepth.
     * It returns null for a null input or when currentDepth is greater than maxDepth, so links
     * past the limit come out null. For example, with maxDepth 1 the order is copied at depth 0
     * and its linked objects at depth 1, while their own links at depth 2 are null. cache maps
     * each source object to its copy and to the smallest depth at which that copy was filled.
     */
    public static Order createDetachedCopy(Order realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            Order unmanagedObject;
            // On the first visit the copy is created and recorded before it is filled, so a cycle
            // back to this order returns the same instance.
            if (cachedObject == null) {
                unmanagedObject = new Order();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // Already filled at this depth or a shallower one, so its links went at least as
                // deep; the existing copy is returned.
                if (currentDepth >= cachedObject.minDepth) {
                    return (Order) cachedObject.object;
                }
                // Reached again at a shallower depth, so the same instance is refilled and its
                // links can go deeper. For example, an object first seen at depth 2 with maxDepth
                // 2 had null links; reached now at depth 1, its links at depth 2 are copied.
                unmanagedObject = (Order) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
            // The copy is a plain Order, not this proxy, so realmSet$id here is Order's own method
            // and not the throwing override above.
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$key(realmObject.realmGet$key());
            unmanagedObject.realmSet$creationDate(realmObject.realmGet$creationDate());
            unmanagedObject.realmSet$orderDate(realmObject.realmGet$orderDate());
            unmanagedObject.realmSet$submitDate(realmObject.realmGet$submitDate());
            unmanagedObject.realmSet$assignedDeliveryDate(realmObject.realmGet$assignedDeliveryDate());
            unmanagedObject.realmSet$promisedDeliveryDate(realmObject.realmGet$promisedDeliveryDate());
            unmanagedObject.realmSet$assignedOrderDate(realmObject.realmGet$assignedOrderDate());
            unmanagedObject.realmSet$totalPrice(realmObject.realmGet$totalPrice());
            unmanagedObject.realmSet$purchaseOrderNumber(realmObject.realmGet$purchaseOrderNumber());
            unmanagedObject.realmSet$orderId(realmObject.realmGet$orderId());
            unmanagedObject.realmSet$serverSubmitStatusCode(realmObject.realmGet$serverSubmitStatusCode());
            unmanagedObject.realmSet$serverSubmitDate(realmObject.realmGet$serverSubmitDate());
            unmanagedObject.realmSet$serverSubmitDescription(realmObject.realmGet$serverSubmitDescription());
            unmanagedObject.realmSet$confirmationStatusCode(realmObject.realmGet$confirmationStatusCode());
            unmanagedObject.realmSet$confirmationDate(realmObject.realmGet$confirmationDate());
            unmanagedObject.realmSet$confirmationDescription(realmObject.realmGet$confirmationDescription());
            unmanagedObject.realmSet$lastModifiedDate(realmObject.realmGet$lastModifiedDate());
            unmanagedObject.realmSet$nextDeliveryDate(realmObject.realmGet$nextDeliveryDate());
            unmanagedObject.realmSet$daysOpenUntilNextDelivery(realmObject.realmGet$daysOpenUntilNextDelivery());
            unmanagedObject.realmSet$secondDeliveryDate(realmObject.realmGet$secondDeliveryDate());
            unmanagedObject.realmSet$daysOpenUntilSecondDelivery(realmObject.realmGet$daysOpenUntilSecondDelivery());
            unmanagedObject.realmSet$updateOrderQuantities(realmObject.realmGet$updateOrderQuantities());
            unmanagedObject.realmSet$discountAmountPerCase(realmObject.realmGet$discountAmountPerCase());
            unmanagedObject.realmSet$totalDiscountAmount(realmObject.realmGet$totalDiscountAmount());
            unmanagedObject.realmSet$submitterFullName(realmObject.realmGet$submitterFullName());
            unmanagedObject.realmSet$callBackPhoneNumber(realmObject.realmGet$callBackPhoneNumber());
            unmanagedObject.realmSet$submitterSignature(realmObject.realmGet$submitterSignature());
            unmanagedObject.realmSet$signatureImageData(realmObject.realmGet$signatureImageData());
            OrderDCSettings dcSettingsObj = realmObject.realmGet$dcSettings();
            // Links sit one level deeper, and each linked class's createDetachedCopy applies the
            // same depth and cache rules.
            int nextDepth = currentDepth + 1;
            unmanagedObject.realmSet$dcSettings(OrderDCSettingsRealmProxy.createDetachedCopy(dcSettingsObj, nextDepth, maxDepth, cache));
            unmanagedObject.realmSet$distCenter(DistCenterRealmProxy.createDetachedCopy(realmObject.realmGet$distCenter(), nextDepth, maxDepth, cache));
            unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), nextDepth, maxDepth, cache));
            unmanagedObject.realmSet$settings(OrderSettingsRealmProxy.createDetachedCopy(realmObject.realmGet$settings(), nextDepth, maxDepth, cache));
            unmanagedObject.realmSet$invoice(InvoiceRealmProxy.createDetachedCopy(realmObject.realmGet$invoice(), nextDepth, maxDepth, cache));
            unmanagedObject.realmSet$orderAnalyticsInformation(OrderAnalyticsInformationRealmProxy.createDetachedCopy(realmObject.realmGet$orderAnalyticsInformation(), nextDepth, maxDepth, cache));
            unmanagedObject.realmSet$budgetRequestStatusCode(realmObject.realmGet$budgetRequestStatusCode());
            unmanagedObject.realmSet$budgetWarningDate(realmObject.realmGet$budgetWarningDate());
            unmanagedObject.realmSet$unlockCode(realmObject.realmGet$unlockCode());
            unmanagedObject.realmSet$comments(realmObject.realmGet$comments());
            unmanagedObject.realmSet$addOnPONumber(realmObject.realmGet$addOnPONumber());
            unmanagedObject.realmSet$suggestionsEffectiveDate(realmObject.realmGet$suggestionsEffectiveDate());
            unmanagedObject.realmSet$weatherDataURL(realmObject.realmGet$weatherDataURL());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Writes object as a new row without building proxies and returns its row index. A proxy
     * already in this realm (same path) returns its own row index unchanged. An id already stored
     * raises the duplicate primary key exception. Null Strings, Dates and Integers are skipped,
     * leaving those columns empty in the new row, while primitive fields are written every time.
     * Linked objects are inserted first unless the cache already holds their row index.
     */
    public static long insert(Realm realm, Order object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only paths are compared here, not threads. This early return does not record the
            // object in cache.
            if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return proxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(Order.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.validate();
        // Column indices come from the schema's registry after validate, not from a
        // caller-supplied holder.
        OrderColumnInfo columnInfo = (OrderColumnInfo) schema.columnIndices.getColumnInfo(Order.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Integer primaryKeyValue = object.realmGet$id();
        // nativeFindFirstInt returns -1 when no row has this id; any other result means the key is
        // taken. For example, inserting id 7 when a stored row already has id 7 throws before any
        // column is written.
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // Creates the row with its primary key set; every other column is filled afterwards.
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // The row is cached before links are followed, so a linked object that points back at this
        // order resolves to this row instead of inserting it again.
        cache.put(object, rowIndex);
        String keyValue = object.realmGet$key();
        // A null string is skipped, so the new row keeps its empty column.
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
        }
        Date creationDateValue = object.realmGet$creationDate();
        if (creationDateValue != null) {
            // Dates are stored as millisecond timestamps taken from getTime(); for example, new
            // Date(1500) is stored as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColumnIndex, rowIndex, creationDateValue.getTime(), false);
        }
        Date orderDateValue = object.realmGet$orderDate();
        if (orderDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.orderDateColumnIndex, rowIndex, orderDateValue.getTime(), false);
        }
        Date submitDateValue = object.realmGet$submitDate();
        if (submitDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.submitDateColumnIndex, rowIndex, submitDateValue.getTime(), false);
        }
        Date assignedDeliveryDateValue = object.realmGet$assignedDeliveryDate();
        if (assignedDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedDeliveryDateColumnIndex, rowIndex, assignedDeliveryDateValue.getTime(), false);
        }
        Date promisedDeliveryDateValue = object.realmGet$promisedDeliveryDate();
        if (promisedDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.promisedDeliveryDateColumnIndex, rowIndex, promisedDeliveryDateValue.getTime(), false);
        }
        Date assignedOrderDateValue = object.realmGet$assignedOrderDate();
        if (assignedOrderDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedOrderDateColumnIndex, rowIndex, assignedOrderDateValue.getTime(), false);
        }
        // Required columns are written without a null check, because their getters return
        // primitives.
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalPriceColumnIndex, rowIndex, object.realmGet$totalPrice(), false);
        String purchaseOrderNumberValue = object.realmGet$purchaseOrderNumber();
        if (purchaseOrderNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderNumberColumnIndex, rowIndex, purchaseOrderNumberValue, false);
        }
        // orderId is widened from int to long for the integer column.
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIdColumnIndex, rowIndex, object.realmGet$orderId(), false);
        Integer serverSubmitStatusCodeValue = object.realmGet$serverSubmitStatusCode();
        if (serverSubmitStatusCodeValue != null) {
            // A boxed status code is written as its long value only when present; when absent the
            // column stays empty.
            Table.nativeSetLong(tableNativePtr, columnInfo.serverSubmitStatusCodeColumnIndex, rowIndex, serverSubmitStatusCodeValue.longValue(), false);
        }
        Date serverSubmitDateValue = object.realmGet$serverSubmitDate();
        if (serverSubmitDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.serverSubmitDateColumnIndex, rowIndex, serverSubmitDateValue.getTime(), false);
        }
        String serverSubmitDescriptionValue = object.realmGet$serverSubmitDescription();
        if (serverSubmitDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serverSubmitDescriptionColumnIndex, rowIndex, serverSubmitDescriptionValue, false);
        }
        Integer confirmationStatusCodeValue = object.realmGet$confirmationStatusCode();
        if (confirmationStatusCodeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.confirmationStatusCodeColumnIndex, rowIndex, confirmationStatusCodeValue.longValue(), false);
        }
        Date confirmationDateValue = object.realmGet$confirmationDate();
        if (confirmationDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.confirmationDateColumnIndex, rowIndex, confirmationDateValue.getTime(), false);
        }
        String confirmationDescriptionValue = object.realmGet$confirmationDescription();
        if (confirmationDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.confirmationDescriptionColumnIndex, rowIndex, confirmationDescriptionValue, false);
        }
        Date lastModifiedDateValue = object.realmGet$lastModifiedDate();
        if (lastModifiedDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumnIndex, rowIndex, lastModifiedDateValue.getTime(), false);
        }
        Date nextDeliveryDateValue = object.realmGet$nextDeliveryDate();
        if (nextDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextDeliveryDateColumnIndex, rowIndex, nextDeliveryDateValue.getTime(), false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilNextDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilNextDelivery(), false);
        Date secondDeliveryDateValue = object.realmGet$secondDeliveryDate();
        if (secondDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.secondDeliveryDateColumnIndex, rowIndex, secondDeliveryDateValue.getTime(), false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilSecondDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilSecondDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updateOrderQuantitiesColumnIndex, rowIndex, object.realmGet$updateOrderQuantities(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountPerCaseColumnIndex, rowIndex, object.realmGet$discountAmountPerCase(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalDiscountAmountColumnIndex, rowIndex, object.realmGet$totalDiscountAmount(), false);
        String submitterFullNameValue = object.realmGet$submitterFullName();
        if (submitterFullNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.submitterFullNameColumnIndex, rowIndex, submitterFullNameValue, false);
        }
        String callBackPhoneNumberValue = object.realmGet$callBackPhoneNumber();
        if (callBackPhoneNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callBackPhoneNumberColumnIndex, rowIndex, callBackPhoneNumberValue, false);
        }
        String submitterSignatureValue = object.realmGet$submitterSignature();
        if (submitterSignatureValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.submitterSignatureColumnIndex, rowIndex, submitterSignatureValue, false);
        }
        String signatureImageDataValue = object.realmGet$signatureImageData();
        if (signatureImageDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureImageDataColumnIndex, rowIndex, signatureImageDataValue, false);
        }
        // For each non-null link, the target's row index comes from the cache or from inserting
        // the target through its class's insert. Null links are skipped, so the link column stays
        // empty.
        OrderDCSettings dcSettingsObj = object.realmGet$dcSettings();
        if (dcSettingsObj != null) {
            Long cacheDcSettings = cache.get(dcSettingsObj);
            Long dcSettingsIndex = cacheDcSettings == null ? Long.valueOf(OrderDCSettingsRealmProxy.insert(realm, dcSettingsObj, cache)) : cacheDcSettings;
            // The link column receives the target's row index.
            Table.nativeSetLink(tableNativePtr, columnInfo.dcSettingsColumnIndex, rowIndex, dcSettingsIndex, false);
        }
        DistCenter distCenterObj = object.realmGet$distCenter();
        if (distCenterObj != null) {
            Long cacheDistCenter = cache.get(distCenterObj);
            Long distCenterIndex = cacheDistCenter == null ? Long.valueOf(DistCenterRealmProxy.insert(realm, distCenterObj, cache)) : cacheDistCenter;
            Table.nativeSetLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex, distCenterIndex, false);
        }
        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cacheStore = cache.get(storeObj);
            Long storeIndex = cacheStore == null ? Long.valueOf(StoreRealmProxy.insert(realm, storeObj, cache)) : cacheStore;
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, storeIndex, false);
        }
        OrderSettings settingsObj = object.realmGet$settings();
        if (settingsObj != null) {
            Long cacheSettings = cache.get(settingsObj);
            Long settingsIndex = cacheSettings == null ? Long.valueOf(OrderSettingsRealmProxy.insert(realm, settingsObj, cache)) : cacheSettings;
            Table.nativeSetLink(tableNativePtr, columnInfo.settingsColumnIndex, rowIndex, settingsIndex, false);
        }
        Invoice invoiceObj = object.realmGet$invoice();
        if (invoiceObj != null) {
            Long cacheInvoice = cache.get(invoiceObj);
            Long invoiceIndex = cacheInvoice == null ? Long.valueOf(InvoiceRealmProxy.insert(realm, invoiceObj, cache)) : cacheInvoice;
            Table.nativeSetLink(tableNativePtr, columnInfo.invoiceColumnIndex, rowIndex, invoiceIndex, false);
        }
        OrderAnalyticsInformation orderAnalyticsInformationObj = object.realmGet$orderAnalyticsInformation();
        if (orderAnalyticsInformationObj != null) {
            Long cacheOrderAnalyticsInformation = cache.get(orderAnalyticsInformationObj);
            Long orderAnalyticsInformationIndex = cacheOrderAnalyticsInformation == null ? Long.valueOf(OrderAnalyticsInformationRealmProxy.insert(realm, orderAnalyticsInformationObj, cache)) : cacheOrderAnalyticsInformation;
            Table.nativeSetLink(tableNativePtr, columnInfo.orderAnalyticsInformationColumnIndex, rowIndex, orderAnalyticsInformationIndex, false);
        }
        // The remaining nullable columns follow the same skip-on-null rule as those before the
        // links.
        Integer budgetRequestStatusCodeValue = object.realmGet$budgetRequestStatusCode();
        if (budgetRequestStatusCodeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.budgetRequestStatusCodeColumnIndex, rowIndex, budgetRequestStatusCodeValue.longValue(), false);
        }
        Date budgetWarningDateValue = object.realmGet$budgetWarningDate();
        if (budgetWarningDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.budgetWarningDateColumnIndex, rowIndex, budgetWarningDateValue.getTime(), false);
        }
        String unlockCodeValue = object.realmGet$unlockCode();
        if (unlockCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlockCodeColumnIndex, rowIndex, unlockCodeValue, false);
        }
        String commentsValue = object.realmGet$comments();
        if (commentsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsColumnIndex, rowIndex, commentsValue, false);
        }
        String addOnPONumberValue = object.realmGet$addOnPONumber();
        if (addOnPONumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addOnPONumberColumnIndex, rowIndex, addOnPONumberValue, false);
        }
        Date suggestionsEffectiveDateValue = object.realmGet$suggestionsEffectiveDate();
        if (suggestionsEffectiveDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestionsEffectiveDateColumnIndex, rowIndex, suggestionsEffectiveDateValue.getTime(), false);
        }
        String weatherDataURLValue = object.realmGet$weatherDataURL();
        if (weatherDataURLValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weatherDataURLColumnIndex, rowIndex, weatherDataURLValue, false);
        }
        return rowIndex;
    }

    /**
     * Inserts every Order from objects using the same per-field rules as the single insert. The
     * schema and column lookups happen once, before the loop. Objects already in cache are
     * skipped, and proxies already in this realm are recorded in cache with their existing row
     * index instead of being written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(Order.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.validate();
        OrderColumnInfo columnInfo = (OrderColumnInfo) schema.columnIndices.getColumnInfo(Order.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            Order object = (Order) objects.next();
            // Skips objects repeated in the batch and objects already inserted earlier in this
            // batch through links.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    // Unlike the single insert, this path records the managed object's row index
                    // in cache.
                    cache.put(object, proxy.realmGet$proxyState().row.getIndex());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$id();
            // The same duplicate check as the single insert. The first id that is already stored
            // stops the loop with an exception; rows already written for earlier objects are not
            // removed here.
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                throw null;
            }
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            // Cached before the links of this object are followed, so a cycle within the batch
            // resolves to this row.
            cache.put(object, rowIndex);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
            }
            Date creationDateValue = object.realmGet$creationDate();
            if (creationDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColumnIndex, rowIndex, creationDateValue.getTime(), false);
            }
            Date orderDateValue = object.realmGet$orderDate();
            if (orderDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.orderDateColumnIndex, rowIndex, orderDateValue.getTime(), false);
            }
            Date submitDateValue = object.realmGet$submitDate();
            if (submitDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.submitDateColumnIndex, rowIndex, submitDateValue.getTime(), false);
            }
            Date assignedDeliveryDateValue = object.realmGet$assignedDeliveryDate();
            if (assignedDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedDeliveryDateColumnIndex, rowIndex, assignedDeliveryDateValue.getTime(), false);
            }
            Date promisedDeliveryDateValue = object.realmGet$promisedDeliveryDate();
            if (promisedDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.promisedDeliveryDateColumnIndex, rowIndex, promisedDeliveryDateValue.getTime(), false);
            }
            Date assignedOrderDateValue = object.realmGet$assignedOrderDate();
            if (assignedOrderDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedOrderDateColumnIndex, rowIndex, assignedOrderDateValue.getTime(), false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalPriceColumnIndex, rowIndex, object.realmGet$totalPrice(), false);
            String purchaseOrderNumberValue = object.realmGet$purchaseOrderNumber();
            if (purchaseOrderNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderNumberColumnIndex, rowIndex, purchaseOrderNumberValue, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.orderIdColumnIndex, rowIndex, object.realmGet$orderId(), false);
            Integer serverSubmitStatusCodeValue = object.realmGet$serverSubmitStatusCode();
            if (serverSubmitStatusCodeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.serverSubmitStatusCodeColumnIndex, rowIndex, serverSubmitStatusCodeValue.longValue(), false);
            }
            Date serverSubmitDateValue = object.realmGet$serverSubmitDate();
            if (serverSubmitDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.serverSubmitDateColumnIndex, rowIndex, serverSubmitDateValue.getTime(), false);
            }
            String serverSubmitDescriptionValue = object.realmGet$serverSubmitDescription();
            if (serverSubmitDescriptionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serverSubmitDescriptionColumnIndex, rowIndex, serverSubmitDescriptionValue, false);
            }
            Integer confirmationStatusCodeValue = object.realmGet$confirmationStatusCode();
            if (confirmationStatusCodeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.confirmationStatusCodeColumnIndex, rowIndex, confirmationStatusCodeValue.longValue(), false);
            }
            Date confirmationDateValue = object.realmGet$confirmationDate();
            if (confirmationDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.confirmationDateColumnIndex, rowIndex, confirmationDateValue.getTime(), false);
            }
            String confirmationDescriptionValue = object.realmGet$confirmationDescription();
            if (confirmationDescriptionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.confirmationDescriptionColumnIndex, rowIndex, confirmationDescriptionValue, false);
            }
            Date lastModifiedDateValue = object.realmGet$lastModifiedDate();
            if (lastModifiedDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumnIndex, rowIndex, lastModifiedDateValue.getTime(), false);
            }
            Date nextDeliveryDateValue = object.realmGet$nextDeliveryDate();
            if (nextDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextDeliveryDateColumnIndex, rowIndex, nextDeliveryDateValue.getTime(), false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilNextDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilNextDelivery(), false);
            Date secondDeliveryDateValue = object.realmGet$secondDeliveryDate();
            if (secondDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.secondDeliveryDateColumnIndex, rowIndex, secondDeliveryDateValue.getTime(), false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilSecondDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilSecondDelivery(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.updateOrderQuantitiesColumnIndex, rowIndex, object.realmGet$updateOrderQuantities(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountPerCaseColumnIndex, rowIndex, object.realmGet$discountAmountPerCase(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalDiscountAmountColumnIndex, rowIndex, object.realmGet$totalDiscountAmount(), false);
            String submitterFullNameValue = object.realmGet$submitterFullName();
            if (submitterFullNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.submitterFullNameColumnIndex, rowIndex, submitterFullNameValue, false);
            }
            String callBackPhoneNumberValue = object.realmGet$callBackPhoneNumber();
            if (callBackPhoneNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.callBackPhoneNumberColumnIndex, rowIndex, callBackPhoneNumberValue, false);
            }
            String submitterSignatureValue = object.realmGet$submitterSignature();
            if (submitterSignatureValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.submitterSignatureColumnIndex, rowIndex, submitterSignatureValue, false);
            }
            String signatureImageDataValue = object.realmGet$signatureImageData();
            if (signatureImageDataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureImageDataColumnIndex, rowIndex, signatureImageDataValue, false);
            }
            // Linked objects are inserted through their class's insert only when the cache has no
            // row index for them.
            OrderDCSettings dcSettingsObj = object.realmGet$dcSettings();
            if (dcSettingsObj != null) {
                Long cacheDcSettings = cache.get(dcSettingsObj);
                if (cacheDcSettings == null) {
                    cacheDcSettings = OrderDCSettingsRealmProxy.insert(realm, dcSettingsObj, cache);
                }
                // Links here are written with table.setLink instead of the static native setter;
                // the value written is the same target row index.
                table.setLink(columnInfo.dcSettingsColumnIndex, rowIndex, cacheDcSettings, false);
            }
            DistCenter distCenterObj = object.realmGet$distCenter();
            if (distCenterObj != null) {
                Long cacheDistCenter = cache.get(distCenterObj);
                if (cacheDistCenter == null) {
                    cacheDistCenter = DistCenterRealmProxy.insert(realm, distCenterObj, cache);
                }
                table.setLink(columnInfo.distCenterColumnIndex, rowIndex, cacheDistCenter, false);
            }
            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cacheStore = cache.get(storeObj);
                if (cacheStore == null) {
                    cacheStore = StoreRealmProxy.insert(realm, storeObj, cache);
                }
                table.setLink(columnInfo.storeColumnIndex, rowIndex, cacheStore, false);
            }
            OrderSettings settingsObj = object.realmGet$settings();
            if (settingsObj != null) {
                Long cacheSettings = cache.get(settingsObj);
                if (cacheSettings == null) {
                    cacheSettings = OrderSettingsRealmProxy.insert(realm, settingsObj, cache);
                }
                table.setLink(columnInfo.settingsColumnIndex, rowIndex, cacheSettings, false);
            }
            Invoice invoiceObj = object.realmGet$invoice();
            if (invoiceObj != null) {
                Long cacheInvoice = cache.get(invoiceObj);
                if (cacheInvoice == null) {
                    cacheInvoice = InvoiceRealmProxy.insert(realm, invoiceObj, cache);
                }
                table.setLink(columnInfo.invoiceColumnIndex, rowIndex, cacheInvoice, false);
            }
            OrderAnalyticsInformation orderAnalyticsInformationObj = object.realmGet$orderAnalyticsInformation();
            if (orderAnalyticsInformationObj != null) {
                Long cacheOrderAnalyticsInformation = cache.get(orderAnalyticsInformationObj);
                if (cacheOrderAnalyticsInformation == null) {
                    cacheOrderAnalyticsInformation = OrderAnalyticsInformationRealmProxy.insert(realm, orderAnalyticsInformationObj, cache);
                }
                table.setLink(columnInfo.orderAnalyticsInformationColumnIndex, rowIndex, cacheOrderAnalyticsInformation, false);
            }
            // Fields after the links are written with the same null-skipping rules as in the
            // single insert.
            Integer budgetRequestStatusCodeValue = object.realmGet$budgetRequestStatusCode();
            if (budgetRequestStatusCodeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.budgetRequestStatusCodeColumnIndex, rowIndex, budgetRequestStatusCodeValue.longValue(), false);
            }
            Date budgetWarningDateValue = object.realmGet$budgetWarningDate();
            if (budgetWarningDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.budgetWarningDateColumnIndex, rowIndex, budgetWarningDateValue.getTime(), false);
            }
            String unlockCodeValue = object.realmGet$unlockCode();
            if (unlockCodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unlockCodeColumnIndex, rowIndex, unlockCodeValue, false);
            }
            String commentsValue = object.realmGet$comments();
            if (commentsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentsColumnIndex, rowIndex, commentsValue, false);
            }
            String addOnPONumberValue = object.realmGet$addOnPONumber();
            if (addOnPONumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.addOnPONumberColumnIndex, rowIndex, addOnPONumberValue, false);
            }
            Date suggestionsEffectiveDateValue = object.realmGet$suggestionsEffectiveDate();
            if (suggestionsEffectiveDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestionsEffectiveDateColumnIndex, rowIndex, suggestionsEffectiveDateValue.getTime(), false);
            }
            String weatherDataURLValue = object.realmGet$weatherDataURL();
            if (weatherDataURLValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.weatherDataURLColumnIndex, rowIndex, weatherDataURLValue, false);
            }
        }
    }

    /**
     * Writes object into the row with the same id, creating that row if none exists, and returns
     * its row index. Unlike insert, every nullable column is written even when null (cleared with
     * nativeSetNull) and absent links are nullified, so the row ends up matching object instead of
     * keeping older values. Linked objects go through their own insertOrUpdate unless already
     * cached.
     */
    public static long insertOrUpdate(Realm realm, Order object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy already in this realm is returned by row index without being rewritten and
            // without a cache entry.
            if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return proxy.realmGet$proxyState().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(Order.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.validate();
        OrderColumnInfo columnInfo = (OrderColumnInfo) schema.columnIndices.getColumnInfo(Order.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        // A -1 from the lookup means no stored row has this id, so a new row is created; otherwise
        // the existing row is reused and overwritten below. For example, id 5 found at row 9
        // writes into row 9.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Cached before links so that links leading back to this order resolve to this row.
        cache.put(object, rowIndex);
        String keyValue = object.realmGet$key();
        if (keyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
        } else {
            // An existing row may hold an old key, so null is written explicitly here instead of
            // being skipped as insert does.
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }
        Date creationDateValue = object.realmGet$creationDate();
        if (creationDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColumnIndex, rowIndex, creationDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColumnIndex, rowIndex, false);
        }
        Date orderDateValue = object.realmGet$orderDate();
        if (orderDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.orderDateColumnIndex, rowIndex, orderDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderDateColumnIndex, rowIndex, false);
        }
        Date submitDateValue = object.realmGet$submitDate();
        if (submitDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.submitDateColumnIndex, rowIndex, submitDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.submitDateColumnIndex, rowIndex, false);
        }
        Date assignedDeliveryDateValue = object.realmGet$assignedDeliveryDate();
        if (assignedDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedDeliveryDateColumnIndex, rowIndex, assignedDeliveryDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.assignedDeliveryDateColumnIndex, rowIndex, false);
        }
        Date promisedDeliveryDateValue = object.realmGet$promisedDeliveryDate();
        if (promisedDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.promisedDeliveryDateColumnIndex, rowIndex, promisedDeliveryDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.promisedDeliveryDateColumnIndex, rowIndex, false);
        }
        Date assignedOrderDateValue = object.realmGet$assignedOrderDate();
        if (assignedOrderDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedOrderDateColumnIndex, rowIndex, assignedOrderDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.assignedOrderDateColumnIndex, rowIndex, false);
        }
        // Required doubles, ints and booleans are written unconditionally, as in insert.
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalPriceColumnIndex, rowIndex, object.realmGet$totalPrice(), false);
        String purchaseOrderNumberValue = object.realmGet$purchaseOrderNumber();
        if (purchaseOrderNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderNumberColumnIndex, rowIndex, purchaseOrderNumberValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseOrderNumberColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.orderIdColumnIndex, rowIndex, object.realmGet$orderId(), false);
        Integer serverSubmitStatusCodeValue = object.realmGet$serverSubmitStatusCode();
        if (serverSubmitStatusCodeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serverSubmitStatusCodeColumnIndex, rowIndex, serverSubmitStatusCodeValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serverSubmitStatusCodeColumnIndex, rowIndex, false);
        }
        Date serverSubmitDateValue = object.realmGet$serverSubmitDate();
        if (serverSubmitDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.serverSubmitDateColumnIndex, rowIndex, serverSubmitDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serverSubmitDateColumnIndex, rowIndex, false);
        }
        String serverSubmitDescriptionValue = object.realmGet$serverSubmitDescription();
        if (serverSubmitDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serverSubmitDescriptionColumnIndex, rowIndex, serverSubmitDescriptionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serverSubmitDescriptionColumnIndex, rowIndex, false);
        }
        Integer confirmationStatusCodeValue = object.realmGet$confirmationStatusCode();
        if (confirmationStatusCodeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.confirmationStatusCodeColumnIndex, rowIndex, confirmationStatusCodeValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.confirmationStatusCodeColumnIndex, rowIndex, false);
        }
        Date confirmationDateValue = object.realmGet$confirmationDate();
        if (confirmationDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.confirmationDateColumnIndex, rowIndex, confirmationDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.confirmationDateColumnIndex, rowIndex, false);
        }
        String confirmationDescriptionValue = object.realmGet$confirmationDescription();
        if (confirmationDescriptionValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.confirmationDescriptionColumnIndex, rowIndex, confirmationDescriptionValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.confirmationDescriptionColumnIndex, rowIndex, false);
        }
        Date lastModifiedDateValue = object.realmGet$lastModifiedDate();
        if (lastModifiedDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumnIndex, rowIndex, lastModifiedDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastModifiedDateColumnIndex, rowIndex, false);
        }
        Date nextDeliveryDateValue = object.realmGet$nextDeliveryDate();
        if (nextDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextDeliveryDateColumnIndex, rowIndex, nextDeliveryDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nextDeliveryDateColumnIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilNextDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilNextDelivery(), false);
        Date secondDeliveryDateValue = object.realmGet$secondDeliveryDate();
        if (secondDeliveryDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.secondDeliveryDateColumnIndex, rowIndex, secondDeliveryDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.secondDeliveryDateColumnIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilSecondDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilSecondDelivery(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updateOrderQuantitiesColumnIndex, rowIndex, object.realmGet$updateOrderQuantities(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountPerCaseColumnIndex, rowIndex, object.realmGet$discountAmountPerCase(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalDiscountAmountColumnIndex, rowIndex, object.realmGet$totalDiscountAmount(), false);
        String submitterFullNameValue = object.realmGet$submitterFullName();
        if (submitterFullNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.submitterFullNameColumnIndex, rowIndex, submitterFullNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.submitterFullNameColumnIndex, rowIndex, false);
        }
        String callBackPhoneNumberValue = object.realmGet$callBackPhoneNumber();
        if (callBackPhoneNumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.callBackPhoneNumberColumnIndex, rowIndex, callBackPhoneNumberValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.callBackPhoneNumberColumnIndex, rowIndex, false);
        }
        String submitterSignatureValue = object.realmGet$submitterSignature();
        if (submitterSignatureValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.submitterSignatureColumnIndex, rowIndex, submitterSignatureValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.submitterSignatureColumnIndex, rowIndex, false);
        }
        String signatureImageDataValue = object.realmGet$signatureImageData();
        if (signatureImageDataValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.signatureImageDataColumnIndex, rowIndex, signatureImageDataValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.signatureImageDataColumnIndex, rowIndex, false);
        }
        // Each non-null link is resolved through the cache or the linked class's insertOrUpdate,
        // so linked objects also overwrite rows with matching keys.
        OrderDCSettings dcSettingsObj = object.realmGet$dcSettings();
        if (dcSettingsObj != null) {
            Long cacheDcSettings = cache.get(dcSettingsObj);
            Long dcSettingsIndex = cacheDcSettings == null ? Long.valueOf(OrderDCSettingsRealmProxy.insertOrUpdate(realm, dcSettingsObj, cache)) : cacheDcSettings;
            Table.nativeSetLink(tableNativePtr, columnInfo.dcSettingsColumnIndex, rowIndex, dcSettingsIndex, false);
        } else {
            // Clears any link left over from an earlier version of this row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dcSettingsColumnIndex, rowIndex);
        }
        DistCenter distCenterObj = object.realmGet$distCenter();
        if (distCenterObj != null) {
            Long cacheDistCenter = cache.get(distCenterObj);
            Long distCenterIndex = cacheDistCenter == null ? Long.valueOf(DistCenterRealmProxy.insertOrUpdate(realm, distCenterObj, cache)) : cacheDistCenter;
            Table.nativeSetLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex, distCenterIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex);
        }
        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cacheStore = cache.get(storeObj);
            Long storeIndex = cacheStore == null ? Long.valueOf(StoreRealmProxy.insertOrUpdate(realm, storeObj, cache)) : cacheStore;
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, storeIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex);
        }
        OrderSettings settingsObj = object.realmGet$settings();
        if (settingsObj != null) {
            Long cacheSettings = cache.get(settingsObj);
            Long settingsIndex = cacheSettings == null ? Long.valueOf(OrderSettingsRealmProxy.insertOrUpdate(realm, settingsObj, cache)) : cacheSettings;
            Table.nativeSetLink(tableNativePtr, columnInfo.settingsColumnIndex, rowIndex, settingsIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.settingsColumnIndex, rowIndex);
        }
        Invoice invoiceObj = object.realmGet$invoice();
        if (invoiceObj != null) {
            Long cacheInvoice = cache.get(invoiceObj);
            Long invoiceIndex = cacheInvoice == null ? Long.valueOf(InvoiceRealmProxy.insertOrUpdate(realm, invoiceObj, cache)) : cacheInvoice;
            Table.nativeSetLink(tableNativePtr, columnInfo.invoiceColumnIndex, rowIndex, invoiceIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.invoiceColumnIndex, rowIndex);
        }
        OrderAnalyticsInformation orderAnalyticsInformationObj = object.realmGet$orderAnalyticsInformation();
        if (orderAnalyticsInformationObj != null) {
            Long cacheOrderAnalyticsInformation = cache.get(orderAnalyticsInformationObj);
            Long orderAnalyticsInformationIndex = cacheOrderAnalyticsInformation == null ? Long.valueOf(OrderAnalyticsInformationRealmProxy.insertOrUpdate(realm, orderAnalyticsInformationObj, cache)) : cacheOrderAnalyticsInformation;
            Table.nativeSetLink(tableNativePtr, columnInfo.orderAnalyticsInformationColumnIndex, rowIndex, orderAnalyticsInformationIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.orderAnalyticsInformationColumnIndex, rowIndex);
        }
        // The remaining nullable columns are written or cleared explicitly, so a field that is
        // null on object becomes empty in the row.
        Integer budgetRequestStatusCodeValue = object.realmGet$budgetRequestStatusCode();
        if (budgetRequestStatusCodeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.budgetRequestStatusCodeColumnIndex, rowIndex, budgetRequestStatusCodeValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.budgetRequestStatusCodeColumnIndex, rowIndex, false);
        }
        Date budgetWarningDateValue = object.realmGet$budgetWarningDate();
        if (budgetWarningDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.budgetWarningDateColumnIndex, rowIndex, budgetWarningDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.budgetWarningDateColumnIndex, rowIndex, false);
        }
        String unlockCodeValue = object.realmGet$unlockCode();
        if (unlockCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlockCodeColumnIndex, rowIndex, unlockCodeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unlockCodeColumnIndex, rowIndex, false);
        }
        String commentsValue = object.realmGet$comments();
        if (commentsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.commentsColumnIndex, rowIndex, commentsValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.commentsColumnIndex, rowIndex, false);
        }
        String addOnPONumberValue = object.realmGet$addOnPONumber();
        if (addOnPONumberValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addOnPONumberColumnIndex, rowIndex, addOnPONumberValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addOnPONumberColumnIndex, rowIndex, false);
        }
        Date suggestionsEffectiveDateValue = object.realmGet$suggestionsEffectiveDate();
        if (suggestionsEffectiveDateValue != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestionsEffectiveDateColumnIndex, rowIndex, suggestionsEffectiveDateValue.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suggestionsEffectiveDateColumnIndex, rowIndex, false);
        }
        String weatherDataURLValue = object.realmGet$weatherDataURL();
        if (weatherDataURLValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.weatherDataURLColumnIndex, rowIndex, weatherDataURLValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weatherDataURLColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Upserts every Order from objects with the same per-field rules as the single insertOrUpdate.
     * The schema and column lookups happen once, before the loop. Objects already in cache are
     * skipped, and proxies already in this realm are only recorded in cache with their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(Order.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.validate();
        OrderColumnInfo columnInfo = (OrderColumnInfo) schema.columnIndices.getColumnInfo(Order.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            Order object = (Order) objects.next();
            // Skips repeated objects and objects already written through links earlier in this
            // batch.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().realm != null && proxy.realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                    // The managed object's existing row index is recorded so later links to it
                    // resolve without rewriting it.
                    cache.put(object, proxy.realmGet$proxyState().row.getIndex());
                    continue;
                }
            }
            long rowIndex;
            if (Integer.valueOf(object.realmGet$id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            } else {
                rowIndex = -1L;
            }
            // As in the single form, a -1 lookup result creates a new row; otherwise the matched
            // row is overwritten.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            // Cached before this object's links are followed, so cycles within the batch end at
            // this row.
            cache.put(object, rowIndex);
            String keyValue = object.realmGet$key();
            if (keyValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, keyValue, false);
            } else {
                // Null is written explicitly so that values stored earlier in a reused row do not
                // survive.
                Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
            }
            Date creationDateValue = object.realmGet$creationDate();
            if (creationDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.creationDateColumnIndex, rowIndex, creationDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.creationDateColumnIndex, rowIndex, false);
            }
            Date orderDateValue = object.realmGet$orderDate();
            if (orderDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.orderDateColumnIndex, rowIndex, orderDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderDateColumnIndex, rowIndex, false);
            }
            Date submitDateValue = object.realmGet$submitDate();
            if (submitDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.submitDateColumnIndex, rowIndex, submitDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.submitDateColumnIndex, rowIndex, false);
            }
            Date assignedDeliveryDateValue = object.realmGet$assignedDeliveryDate();
            if (assignedDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedDeliveryDateColumnIndex, rowIndex, assignedDeliveryDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.assignedDeliveryDateColumnIndex, rowIndex, false);
            }
            Date promisedDeliveryDateValue = object.realmGet$promisedDeliveryDate();
            if (promisedDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.promisedDeliveryDateColumnIndex, rowIndex, promisedDeliveryDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.promisedDeliveryDateColumnIndex, rowIndex, false);
            }
            Date assignedOrderDateValue = object.realmGet$assignedOrderDate();
            if (assignedOrderDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.assignedOrderDateColumnIndex, rowIndex, assignedOrderDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.assignedOrderDateColumnIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalPriceColumnIndex, rowIndex, object.realmGet$totalPrice(), false);
            String purchaseOrderNumberValue = object.realmGet$purchaseOrderNumber();
            if (purchaseOrderNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.purchaseOrderNumberColumnIndex, rowIndex, purchaseOrderNumberValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.purchaseOrderNumberColumnIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.orderIdColumnIndex, rowIndex, object.realmGet$orderId(), false);
            Integer serverSubmitStatusCodeValue = object.realmGet$serverSubmitStatusCode();
            if (serverSubmitStatusCodeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.serverSubmitStatusCodeColumnIndex, rowIndex, serverSubmitStatusCodeValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serverSubmitStatusCodeColumnIndex, rowIndex, false);
            }
            Date serverSubmitDateValue = object.realmGet$serverSubmitDate();
            if (serverSubmitDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.serverSubmitDateColumnIndex, rowIndex, serverSubmitDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serverSubmitDateColumnIndex, rowIndex, false);
            }
            String serverSubmitDescriptionValue = object.realmGet$serverSubmitDescription();
            if (serverSubmitDescriptionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serverSubmitDescriptionColumnIndex, rowIndex, serverSubmitDescriptionValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serverSubmitDescriptionColumnIndex, rowIndex, false);
            }
            Integer confirmationStatusCodeValue = object.realmGet$confirmationStatusCode();
            if (confirmationStatusCodeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.confirmationStatusCodeColumnIndex, rowIndex, confirmationStatusCodeValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.confirmationStatusCodeColumnIndex, rowIndex, false);
            }
            Date confirmationDateValue = object.realmGet$confirmationDate();
            if (confirmationDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.confirmationDateColumnIndex, rowIndex, confirmationDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.confirmationDateColumnIndex, rowIndex, false);
            }
            String confirmationDescriptionValue = object.realmGet$confirmationDescription();
            if (confirmationDescriptionValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.confirmationDescriptionColumnIndex, rowIndex, confirmationDescriptionValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.confirmationDescriptionColumnIndex, rowIndex, false);
            }
            Date lastModifiedDateValue = object.realmGet$lastModifiedDate();
            if (lastModifiedDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastModifiedDateColumnIndex, rowIndex, lastModifiedDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastModifiedDateColumnIndex, rowIndex, false);
            }
            Date nextDeliveryDateValue = object.realmGet$nextDeliveryDate();
            if (nextDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.nextDeliveryDateColumnIndex, rowIndex, nextDeliveryDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nextDeliveryDateColumnIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilNextDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilNextDelivery(), false);
            Date secondDeliveryDateValue = object.realmGet$secondDeliveryDate();
            if (secondDeliveryDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.secondDeliveryDateColumnIndex, rowIndex, secondDeliveryDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.secondDeliveryDateColumnIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.daysOpenUntilSecondDeliveryColumnIndex, rowIndex, object.realmGet$daysOpenUntilSecondDelivery(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.updateOrderQuantitiesColumnIndex, rowIndex, object.realmGet$updateOrderQuantities(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountPerCaseColumnIndex, rowIndex, object.realmGet$discountAmountPerCase(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalDiscountAmountColumnIndex, rowIndex, object.realmGet$totalDiscountAmount(), false);
            String submitterFullNameValue = object.realmGet$submitterFullName();
            if (submitterFullNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.submitterFullNameColumnIndex, rowIndex, submitterFullNameValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.submitterFullNameColumnIndex, rowIndex, false);
            }
            String callBackPhoneNumberValue = object.realmGet$callBackPhoneNumber();
            if (callBackPhoneNumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.callBackPhoneNumberColumnIndex, rowIndex, callBackPhoneNumberValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.callBackPhoneNumberColumnIndex, rowIndex, false);
            }
            String submitterSignatureValue = object.realmGet$submitterSignature();
            if (submitterSignatureValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.submitterSignatureColumnIndex, rowIndex, submitterSignatureValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.submitterSignatureColumnIndex, rowIndex, false);
            }
            String signatureImageDataValue = object.realmGet$signatureImageData();
            if (signatureImageDataValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.signatureImageDataColumnIndex, rowIndex, signatureImageDataValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.signatureImageDataColumnIndex, rowIndex, false);
            }
            // Links are resolved through the cache or the linked class's insertOrUpdate, and
            // absent links are nullified with nativeNullifyLink.
            OrderDCSettings dcSettingsObj = object.realmGet$dcSettings();
            if (dcSettingsObj != null) {
                Long cacheDcSettings = cache.get(dcSettingsObj);
                if (cacheDcSettings == null) {
                    cacheDcSettings = OrderDCSettingsRealmProxy.insertOrUpdate(realm, dcSettingsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dcSettingsColumnIndex, rowIndex, cacheDcSettings, false);
            } else {
                // Clears a dcSettings link that the reused row may still hold.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dcSettingsColumnIndex, rowIndex);
            }
            DistCenter distCenterObj = object.realmGet$distCenter();
            if (distCenterObj != null) {
                Long cacheDistCenter = cache.get(distCenterObj);
                if (cacheDistCenter == null) {
                    cacheDistCenter = DistCenterRealmProxy.insertOrUpdate(realm, distCenterObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex, cacheDistCenter, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.distCenterColumnIndex, rowIndex);
            }
            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cacheStore = cache.get(storeObj);
                if (cacheStore == null) {
                    cacheStore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex, cacheStore, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumnIndex, rowIndex);
            }
            OrderSettings settingsObj = object.realmGet$settings();
            if (settingsObj != null) {
                Long cacheSettings = cache.get(settingsObj);
                if (cacheSettings == null) {
                    cacheSettings = OrderSettingsRealmProxy.insertOrUpdate(realm, settingsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.settingsColumnIndex, rowIndex, cacheSettings, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.settingsColumnIndex, rowIndex);
            }
            Invoice invoiceObj = object.realmGet$invoice();
            if (invoiceObj != null) {
                Long cacheInvoice = cache.get(invoiceObj);
                if (cacheInvoice == null) {
                    cacheInvoice = InvoiceRealmProxy.insertOrUpdate(realm, invoiceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.invoiceColumnIndex, rowIndex, cacheInvoice, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.invoiceColumnIndex, rowIndex);
            }
            OrderAnalyticsInformation orderAnalyticsInformationObj = object.realmGet$orderAnalyticsInformation();
            if (orderAnalyticsInformationObj != null) {
                Long cacheOrderAnalyticsInformation = cache.get(orderAnalyticsInformationObj);
                if (cacheOrderAnalyticsInformation == null) {
                    cacheOrderAnalyticsInformation = OrderAnalyticsInformationRealmProxy.insertOrUpdate(realm, orderAnalyticsInformationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.orderAnalyticsInformationColumnIndex, rowIndex, cacheOrderAnalyticsInformation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.orderAnalyticsInformationColumnIndex, rowIndex);
            }
            // The nullable columns after the links are written or cleared in the same way as those
            // before them.
            Integer budgetRequestStatusCodeValue = object.realmGet$budgetRequestStatusCode();
            if (budgetRequestStatusCodeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.budgetRequestStatusCodeColumnIndex, rowIndex, budgetRequestStatusCodeValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.budgetRequestStatusCodeColumnIndex, rowIndex, false);
            }
            Date budgetWarningDateValue = object.realmGet$budgetWarningDate();
            if (budgetWarningDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.budgetWarningDateColumnIndex, rowIndex, budgetWarningDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.budgetWarningDateColumnIndex, rowIndex, false);
            }
            String unlockCodeValue = object.realmGet$unlockCode();
            if (unlockCodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unlockCodeColumnIndex, rowIndex, unlockCodeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unlockCodeColumnIndex, rowIndex, false);
            }
            String commentsValue = object.realmGet$comments();
            if (commentsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.commentsColumnIndex, rowIndex, commentsValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.commentsColumnIndex, rowIndex, false);
            }
            String addOnPONumberValue = object.realmGet$addOnPONumber();
            if (addOnPONumberValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.addOnPONumberColumnIndex, rowIndex, addOnPONumberValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.addOnPONumberColumnIndex, rowIndex, false);
            }
            Date suggestionsEffectiveDateValue = object.realmGet$suggestionsEffectiveDate();
            if (suggestionsEffectiveDateValue != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.suggestionsEffectiveDateColumnIndex, rowIndex, suggestionsEffectiveDateValue.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.suggestionsEffectiveDateColumnIndex, rowIndex, false);
            }
            String weatherDataURLValue = object.realmGet$weatherDataURL();
            if (weatherDataURLValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.weatherDataURLColumnIndex, rowIndex, weatherDataURLValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.weatherDataURLColumnIndex, rowIndex, false);
            }
        }
    }

    /**
     * Describes the row as a series of {name:value} groups separated by commas, starting from the
     * two prefix strings passed to InventoryUtils.newStringBuilderFromTwo and closed with "]". It
     * returns "Invalid object" when RealmObjectHelper.isValid fails, before any getter runs.
     * Nullable fields print "null". Link fields print only the target class name, for example
     * {store:Store}, so linked rows are never expanded.
     */
    @Override
    public String toString() {
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("Order = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        // Each nullable getter is called twice, once for the test and once for the value, so the
        // row is read twice for that field.
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        stringBuilder.append(realmGet$creationDate() != null ? realmGet$creationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderDate:");
        stringBuilder.append(realmGet$orderDate() != null ? realmGet$orderDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{submitDate:");
        stringBuilder.append(realmGet$submitDate() != null ? realmGet$submitDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assignedDeliveryDate:");
        stringBuilder.append(realmGet$assignedDeliveryDate() != null ? realmGet$assignedDeliveryDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promisedDeliveryDate:");
        stringBuilder.append(realmGet$promisedDeliveryDate() != null ? realmGet$promisedDeliveryDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assignedOrderDate:");
        stringBuilder.append(realmGet$assignedOrderDate() != null ? realmGet$assignedOrderDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalPrice:");
        // Primitive fields are appended directly; for example, a price of 12.5 prints as
        // {totalPrice:12.5}.
        stringBuilder.append(realmGet$totalPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchaseOrderNumber:");
        stringBuilder.append(realmGet$purchaseOrderNumber() != null ? realmGet$purchaseOrderNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderId:");
        stringBuilder.append(realmGet$orderId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverSubmitStatusCode:");
        stringBuilder.append(realmGet$serverSubmitStatusCode() != null ? realmGet$serverSubmitStatusCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverSubmitDate:");
        stringBuilder.append(realmGet$serverSubmitDate() != null ? realmGet$serverSubmitDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverSubmitDescription:");
        stringBuilder.append(realmGet$serverSubmitDescription() != null ? realmGet$serverSubmitDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confirmationStatusCode:");
        stringBuilder.append(realmGet$confirmationStatusCode() != null ? realmGet$confirmationStatusCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confirmationDate:");
        stringBuilder.append(realmGet$confirmationDate() != null ? realmGet$confirmationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confirmationDescription:");
        stringBuilder.append(realmGet$confirmationDescription() != null ? realmGet$confirmationDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastModifiedDate:");
        stringBuilder.append(realmGet$lastModifiedDate() != null ? realmGet$lastModifiedDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextDeliveryDate:");
        stringBuilder.append(realmGet$nextDeliveryDate() != null ? realmGet$nextDeliveryDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{daysOpenUntilNextDelivery:");
        stringBuilder.append(realmGet$daysOpenUntilNextDelivery());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secondDeliveryDate:");
        stringBuilder.append(realmGet$secondDeliveryDate() != null ? realmGet$secondDeliveryDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{daysOpenUntilSecondDelivery:");
        stringBuilder.append(realmGet$daysOpenUntilSecondDelivery());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateOrderQuantities:");
        stringBuilder.append(realmGet$updateOrderQuantities());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountAmountPerCase:");
        stringBuilder.append(realmGet$discountAmountPerCase());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalDiscountAmount:");
        stringBuilder.append(realmGet$totalDiscountAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{submitterFullName:");
        stringBuilder.append(realmGet$submitterFullName() != null ? realmGet$submitterFullName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{callBackPhoneNumber:");
        stringBuilder.append(realmGet$callBackPhoneNumber() != null ? realmGet$callBackPhoneNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{submitterSignature:");
        stringBuilder.append(realmGet$submitterSignature() != null ? realmGet$submitterSignature() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signatureImageData:");
        stringBuilder.append(realmGet$signatureImageData() != null ? realmGet$signatureImageData() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dcSettings:");
        // Only whether the link is set is printed, never the linked object's fields, so cycles
        // between linked rows cannot recurse here.
        stringBuilder.append(realmGet$dcSettings() != null ? "OrderDCSettings" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distCenter:");
        stringBuilder.append(realmGet$distCenter() != null ? "DistCenter" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{settings:");
        stringBuilder.append(realmGet$settings() != null ? "OrderSettings" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{invoice:");
        stringBuilder.append(realmGet$invoice() != null ? "Invoice" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderAnalyticsInformation:");
        stringBuilder.append(realmGet$orderAnalyticsInformation() != null ? "OrderAnalyticsInformation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{budgetRequestStatusCode:");
        stringBuilder.append(realmGet$budgetRequestStatusCode() != null ? realmGet$budgetRequestStatusCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{budgetWarningDate:");
        stringBuilder.append(realmGet$budgetWarningDate() != null ? realmGet$budgetWarningDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unlockCode:");
        stringBuilder.append(realmGet$unlockCode() != null ? realmGet$unlockCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comments:");
        stringBuilder.append(realmGet$comments() != null ? realmGet$comments() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addOnPONumber:");
        stringBuilder.append(realmGet$addOnPONumber() != null ? realmGet$addOnPONumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suggestionsEffectiveDate:");
        stringBuilder.append(realmGet$suggestionsEffectiveDate() != null ? realmGet$suggestionsEffectiveDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weatherDataURL:");
        stringBuilder.append(realmGet$weatherDataURL() != null ? realmGet$weatherDataURL() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened by the prefix. No separator follows the last group.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState to the static helpers, which read its realm and row through the
     * RealmObjectProxy interface. It returns null if realm$injectObjectContext has not run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
