/*
 * Maps the Barcode model onto a Realm table. A static schema describes eight stored columns and a
 * computed backlink from Product.barcodes, BarcodeColumnInfo resolves each column's index, and
 * each proxy instance reads and writes one table row through those indices. A proxy is bound to
 * its row only through the thread-local BaseRealm.ObjectContext, which copyOrUpdate fills before
 * calling the constructor and clears afterwards, so construction must happen inside that window.
 * The static copyOrUpdate, insert and insertOrUpdate methods move Barcode objects into a Realm and
 * differ in whether an existing primary key is updated or rejected; createDetachedCopy copies a
 * Barcode's values into a new plain Barcode. The caches passed to these methods keep each source
 * object mapped to one result across a call chain.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Product;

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
 * A Barcode subclass whose accessors skip the inherited fields and go straight to the row held in
 * proxyState. Each field getter calls checkIfValid on the owning realm before it touches the row.
 */
public class BarcodeRealmProxy extends Barcode
    implements RealmObjectProxy, BarcodeRealmProxyInterface {

    /**
     * Schema handed to the object store. The three booleans in each addPersistedProperty call are
     * the primary-key, indexed and required flags. So id is the indexed primary key; code,
     * isCustom and position are required; type, modifiedDate, name and productCode accept null.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    static {
        // The counts passed here equal the eight persisted properties and the one computed link
        // property added below. Adding a field means changing these counts and the
        // BarcodeColumnInfo constructor together.
        OsObjectSchemaInfo.Builder baseClassBuilder = new OsObjectSchemaInfo.Builder("Barcode", 8, 1);
        baseClassBuilder.addPersistedProperty(
            "id", RealmFieldType.INTEGER, true, true, true);
        baseClassBuilder.addPersistedProperty(
            "code", RealmFieldType.STRING, false, false, true);
        baseClassBuilder.addPersistedProperty(
            "type", RealmFieldType.STRING, false, false, false);
        baseClassBuilder.addPersistedProperty(
            "isCustom", RealmFieldType.BOOLEAN, false, false, true);
        baseClassBuilder.addPersistedProperty(
            "modifiedDate", RealmFieldType.DATE, false, false, false);
        baseClassBuilder.addPersistedProperty(
            "position", RealmFieldType.INTEGER, false, false, true);
        baseClassBuilder.addPersistedProperty(
            "name", RealmFieldType.STRING, false, false, false);
        baseClassBuilder.addPersistedProperty(
            "productCode", RealmFieldType.STRING, false, false, false);
        // linkingProducts is not stored: it is computed from the Product objects whose barcodes
        // list holds this Barcode. That is why it has no setter and the insert methods never write
        // it.
        baseClassBuilder.addComputedLinkProperty(
            "linkingProducts", "Product", "barcodes");
        schemaInfo = baseClassBuilder.build();
    }

    /**
     * Column indices for this proxy's table, taken from the ObjectContext in
     * realm$injectObjectContext; every field accessor indexes the row through it.
     */
    public BarcodeColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row and stays null until realm$injectObjectContext runs.
     * Its underConstruction flag decides which branch every setter takes.
     */
    public ProxyState<Barcode> proxyState;
    /**
     * Backlink list built lazily by realmGet$linkingProducts and reused on later calls.
     */
    public RealmList2<Product> linkingProductsList;

    /**
     * Relies on proxyState having been set by realm$injectObjectContext before this body runs.
     * Once construction is finished, setters stop taking the construction branch and write
     * straight to the row after a validity check.
     */
    public BarcodeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info and default-value settings out of the ObjectContext that
     * the caller filled just before constructing the proxy. The null check makes only the first
     * call take effect, so a later call cannot rebind the proxy to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is fetched per thread, so the proxy must be constructed on the same thread
        // that filled it; copyOrUpdate fills and clears it around each construction.
        final BaseRealm.ObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (BarcodeColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * The column stores a long and the cast narrows it to int, so only values within int range
     * come back unchanged.
     */
    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * Once construction is over, any call throws, because id is the primary key. During
     * construction the offered value is dropped; the key is written when the row is created, as
     * copyOrUpdate and insert do.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        throw InventoryUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$code() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.codeIndex);
    }

    /**
     * Setters share one shape. During construction they write only when acceptDefaultValue is
     * true, going through the table with the trailing flag true; otherwise they check the realm
     * and write to the row. Because code is required, null is rejected with
     * IllegalArgumentException in both branches instead of being stored.
     */
    @Override
    public void realmSet$code(String value) {
        // With acceptDefaultValue false, as copyOrUpdate sets it, any value offered during
        // construction is ignored, so binding a proxy to an existing row cannot overwrite its
        // stored code.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
            }
            row.getTable().setString(columnInfo.codeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
        }
        proxyState.row.setString(columnInfo.codeIndex, value);
    }

    @Override
    public String realmGet$type() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    /**
     * type is nullable, so null clears the column with setNull instead of throwing. The setters
     * for modifiedDate, name and productCode follow the same two-branch shape.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.row.setString(columnInfo.typeIndex, value);
    }

    @Override
    public boolean realmGet$isCustom() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.isCustomIndex);
    }

    /**
     * isCustom is a primitive boolean, so there is no null case; otherwise it has the same
     * construction and normal branches as the string setters.
     */
    @Override
    public void realmSet$isCustom(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.isCustomIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isCustomIndex, value);
    }

    /**
     * Unlike the field getters, this also calls checkIfAttached on the row before using it.
     */
    @Override
    public RealmList2<Product> realmGet$linkingProducts() {
        BaseRealm realm = proxyState.realm;
        realm.checkIfValid();
        proxyState.row.checkIfAttached();
        // use the cached value if available
        if (linkingProductsList != null) {
            return linkingProductsList;
        } else {
            // The list covers Product rows whose barcodes link to this row. It is built once and
            // cached in linkingProductsList, so later calls return the same instance.
            linkingProductsList = RealmList2.createBacklinkList(realm, proxyState.row, Product.class, "barcodes");
            return linkingProductsList;
        }
    }

    /**
     * The null check comes first because modifiedDate is nullable; getDate is called only when the
     * column holds a value.
     */
    @Override
    public Date realmGet$modifiedDate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.modifiedDateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.modifiedDateIndex);
    }

    @Override
    public void realmSet$modifiedDate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.modifiedDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.modifiedDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.modifiedDateIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.modifiedDateIndex, value);
    }

    /**
     * The same int narrowing as in realmGet$id applies to the stored long.
     */
    @Override
    public int realmGet$position() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.positionIndex);
    }

    /**
     * The int is widened to long for storage, so every int value fits.
     */
    @Override
    public void realmSet$position(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().setLong(columnInfo.positionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.positionIndex, value);
    }

    @Override
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$productCode() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.productCodeIndex);
    }

    @Override
    public void realmSet$productCode(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.productCodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.productCodeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.productCodeIndex);
            return;
        }
        proxyState.row.setString(columnInfo.productCodeIndex, value);
    }

    /**
     * A proxy that RealmObjectUtils reports as invalid prints "Invalid object" without reading any
     * field. Nullable fields are replaced by the text "null" before being passed to the
     * InventoryUtils helpers, while required and primitive fields are appended directly.
     */
    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("Barcode = proxy[", "{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$type() != null ? realmGet$type() : "null", "}", ",", "{isCustom:");
        stringBuilder.append(realmGet$isCustom());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedDate:");
        InventoryUtils.appendObjectAndThree(stringBuilder, realmGet$modifiedDate() != null ? (Object) realmGet$modifiedDate() : "null", "}", ",", "{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        InventoryUtils.appendFourStrings(stringBuilder, realmGet$name() != null ? realmGet$name() : "null", "}", ",", "{productCode:");
        return InventoryUtils.appendThreeStrings(stringBuilder, realmGet$productCode() != null ? realmGet$productCode() : "null", "}", "]");
    }

    /**
     * Exposes the binding state so the static methods can compare realms by thread and path and
     * read the row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Builds the index table for the "Barcode" object schema found in the given schema info.
     */
    public static BarcodeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BarcodeColumnInfo(schemaInfo);
    }

    /**
     * Copies stored values into an unmanaged Barcode, stopping at maxDepth. The cache records the
     * shallowest depth at which each source's copy was filled. With maxDepth 2, an object first
     * reached at depth 2 and then at depth 1 is refilled, and minDepth becomes 1. Reaching it
     * again at depth 1 or deeper returns the cached copy unchanged. The method returns null when
     * currentDepth exceeds maxDepth or the source is null.
     */
    public static Barcode createDetachedCopy(Barcode realmObject, int currentDepth, int maxDepth, Map<RealmModel2, RealmObjectProxy.CacheData<RealmModel2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Barcode unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel2> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            // The copy is cached before its fields are filled, so any later lookup of the same
            // source in this call chain gets this instance.
            unmanagedObject = new Barcode();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel2>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Barcode)cachedObject.object;
            }
            unmanagedObject = (Barcode)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Only stored fields are copied; the computed linkingProducts is not carried into the
        // unmanaged copy.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$code(realmObject.realmGet$code());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$isCustom(realmObject.realmGet$isCustom());
        unmanagedObject.realmSet$modifiedDate(realmObject.realmGet$modifiedDate());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$productCode(realmObject.realmGet$productCode());

        return unmanagedObject;
    }

    /**
     * Resolved column indices for the Barcode table, plus maxColumnIndex, which copyOrUpdate
     * passes to OsObjectBuilder.
     */
    public static final class BarcodeColumnInfo extends ColumnInfo {

        public long idIndex;
        public long codeIndex;
        public long typeIndex;
        public long isCustomIndex;
        public long modifiedDateIndex;
        public long positionIndex;
        public long nameIndex;
        public long productCodeIndex;
        public long maxColumnIndex;

        public BarcodeColumnInfo(OsSchemaInfo schemaInfo) {
            super(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Barcode");
            // addColumnDetails looks each property up in the object schema and returns its column
            // index; both name arguments are the same for every column here.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.isCustomIndex = addColumnDetails("isCustom", "isCustom", objectSchemaInfo);
            this.modifiedDateIndex = addColumnDetails("modifiedDate", "modifiedDate", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.productCodeIndex = addColumnDetails("productCode", "productCode", objectSchemaInfo);
            // Registers the backlink so linkingProducts can be resolved; unlike the stored
            // properties, it gets no index field.
            addBacklinkDetails(schemaInfo, "linkingProducts", "Product", "barcodes");
            // Read from the object schema after all columns are registered, and used to size every
            // OsObjectBuilder in copyOrUpdate.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one in src. Both arguments must be
         * BarcodeColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final BarcodeColumnInfo srcInfo = (BarcodeColumnInfo) src;
            final BarcodeColumnInfo dstInfo = (BarcodeColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.codeIndex = srcInfo.codeIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.isCustomIndex = srcInfo.isCustomIndex;
            dstInfo.modifiedDateIndex = srcInfo.modifiedDateIndex;
            dstInfo.positionIndex = srcInfo.positionIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.productCodeIndex = srcInfo.productCodeIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * Returns a managed Barcode for object. An object managed by a realm on another thread is
     * rejected, and one managed by a realm at the same path is returned as is, with update
     * ignored. Otherwise, when update is true and a row already holds the same id, that row is
     * overwritten and reused; in any other case a new row is created. Each outcome binds a new
     * proxy by filling the ObjectContext, constructing BarcodeRealmProxy and clearing the context,
     * and the result is cached per source object.
     */
    public static Barcode copyOrUpdate(Realm realm, BarcodeColumnInfo columnInfo, Barcode object, boolean update, Map<RealmModel2, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // Comparing thread ids rejects a managed object from another thread before
                // anything is read from it.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object on the same thread but from a realm at a different path falls through
                // and is copied into this realm.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled earlier in the same call chain maps to its earlier result, so
        // it is not written twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Barcode) cachedRealmObject;
        }

        Barcode realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(Barcode.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Example: for an object with id 42, an existing row holding 42 gives that row's index
            // and takes the update path. NO_MATCH turns canUpdate off, so a new row is created
            // below.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow existingRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = existingRow;
                    objectContext.columnInfo = columnInfo;
                    // False keeps any setter calls made during construction from overwriting the
                    // existing row before the builder writes the new values.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new BarcodeRealmProxy();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    // Clearing in finally means a failed construction does not leave this row in
                    // the context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            Table table = realm.schema.getTable(Barcode.class);
            // Every stored field of object is handed to the builder. The proxy created above
            // already points at the matched row and reads the new values through it.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, newIntegerOf(object.realmGet$id()));
            builder.addString(columnInfo.codeIndex, object.realmGet$code());
            builder.addString(columnInfo.typeIndex, object.realmGet$type());
            builder.addBoolean(columnInfo.isCustomIndex, object.realmGet$isCustom());
            builder.addDate(columnInfo.modifiedDateIndex, object.realmGet$modifiedDate());
            builder.addInteger(columnInfo.positionIndex, newIntegerOf(object.realmGet$position()));
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.addString(columnInfo.productCodeIndex, object.realmGet$productCode());
            // Writes into the row whose primary key matches object's id.
            builder.updateExistingObject();
        } else {
            // We could not find the object or canUpdate is false so create a new one
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (Barcode) cachedCopy;
            } else {
                Table table = realm.schema.getTable(Barcode.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, newIntegerOf(object.realmGet$id()));
                builder.addString(columnInfo.codeIndex, object.realmGet$code());
                builder.addString(columnInfo.typeIndex, object.realmGet$type());
                builder.addBoolean(columnInfo.isCustomIndex, object.realmGet$isCustom());
                builder.addDate(columnInfo.modifiedDateIndex, object.realmGet$modifiedDate());
                builder.addInteger(columnInfo.positionIndex, newIntegerOf(object.realmGet$position()));
                builder.addString(columnInfo.nameIndex, object.realmGet$name());
                builder.addString(columnInfo.productCodeIndex, object.realmGet$productCode());
                // createNewObject returns the new row, and the proxy is then bound to it through
                // copyContext, in the same way as on the update path.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.ObjectContext copyContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                // checkIndices is called before column info is read from columnIndices; the insert
                // methods keep the same order.
                schema.checkIndices();
                ColumnInfo copyColumnInfo = schema.columnIndices.getColumnInfo(Barcode.class);
                List<String> excludeFields = Collections.emptyList();
                copyContext.realm = realm;
                copyContext.row = row;
                copyContext.columnInfo = copyColumnInfo;
                copyContext.acceptDefaultValue = false;
                copyContext.excludeFields = excludeFields;
                BarcodeRealmProxy realmObjectCopy = new BarcodeRealmProxy();
                // Cleared right after construction so the next proxy built on this thread does not
                // pick up this row.
                copyContext.clear();
                cache.put(object, realmObjectCopy);
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Boxes the int for the builder's addInteger.
     */
    private static Integer newIntegerOf(int value) {
        return Integer.valueOf(value);
    }

    /**
     * Writes object as a new row through native table calls and returns its row index, without
     * building a proxy. An object already managed by a realm at the same path is not written; its
     * existing row index is returned. An id that is already present raises the duplicate primary
     * key exception, so insert never overwrites. Null nullable fields are skipped, so those
     * columns keep whatever createRowWithPrimaryKey gave them.
     */
    public static long insert(Realm realm, Barcode object, Map<RealmModel2, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
            && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Barcode.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        BarcodeColumnInfo columnInfo = (BarcodeColumnInfo) schema.columnIndices.getColumnInfo(Barcode.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            throw null;
        }
        // The row is created with its primary key already set and is recorded in cache before the
        // other columns are filled.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        // Primitive fields are written unconditionally; only object-typed fields are checked for
        // null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomIndex, rowIndex, object.realmGet$isCustom(), false);
        Date realmGet$modifiedDate = object.realmGet$modifiedDate();
        if (realmGet$modifiedDate != null) {
            // Dates are stored as the milliseconds returned by getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$productCode = object.realmGet$productCode();
        if (realmGet$productCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productCodeIndex, rowIndex, realmGet$productCode, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, column info and primary key index are resolved once and
     * reused for every element. Elements already in cache are skipped, so a repeated object is
     * written once. Objects managed by a realm at the same path are recorded with their existing
     * row index and not written. Each element is cast to Barcode, so an iterator holding another
     * model type fails with ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel2> objects, Map<RealmModel2, Long> cache) {
        Table table = realm.schema.getTable(Barcode.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        BarcodeColumnInfo columnInfo = (BarcodeColumnInfo) schema.columnIndices.getColumnInfo(Barcode.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel2 object = null;
        while (objects.hasNext()) {
            object = (Barcode) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                // The object is already stored in this realm, so only its existing row index is
                // recorded in cache.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            Integer primaryKeyValue = ((BarcodeRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((BarcodeRealmProxyInterface) object).realmGet$id());
            }
            // Within one batch, a second distinct object whose id was written earlier in the loop
            // finds that row and throws here, after earlier elements' rows were created.
            if (rowIndex != Table.NO_MATCH) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                throw null;
            }
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((BarcodeRealmProxyInterface) object).realmGet$id());
            cache.put(object, rowIndex);
            String realmGet$code = ((BarcodeRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
            }
            String realmGet$type = ((BarcodeRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomIndex, rowIndex, ((BarcodeRealmProxyInterface) object).realmGet$isCustom(), false);
            Date realmGet$modifiedDate = ((BarcodeRealmProxyInterface) object).realmGet$modifiedDate();
            if (realmGet$modifiedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate.getTime(), false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((BarcodeRealmProxyInterface) object).realmGet$position(), false);
            String realmGet$name = ((BarcodeRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            }
            String realmGet$productCode = ((BarcodeRealmProxyInterface) object).realmGet$productCode();
            if (realmGet$productCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productCodeIndex, rowIndex, realmGet$productCode, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected. Every
     * nullable field that is null on object is explicitly set to null, so the row matches object
     * instead of keeping old values. Example: writing an object with id 7 and a null name over a
     * stored row with id 7 and name "A" keeps that row index and clears the name.
     */
    public static long insertOrUpdate(Realm realm, Barcode object, Map<RealmModel2, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
            && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Barcode.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        BarcodeColumnInfo columnInfo = (BarcodeColumnInfo) schema.columnIndices.getColumnInfo(Barcode.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A new row is created only when no row holds the id; otherwise the found row is written
        // over in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Recorded in cache whether the row was found or newly created.
        cache.put(object, rowIndex);
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomIndex, rowIndex, object.realmGet$isCustom(), false);
        Date realmGet$modifiedDate = object.realmGet$modifiedDate();
        if (realmGet$modifiedDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, object.realmGet$position(), false);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$productCode = object.realmGet$productCode();
        if (realmGet$productCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productCodeIndex, rowIndex, realmGet$productCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productCodeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-path shortcut as the
     * batch insert. Existing ids are updated in place and new ids get new rows. Each element must
     * be a Barcode.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel2> objects, Map<RealmModel2, Long> cache) {
        Table table = realm.schema.getTable(Barcode.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        BarcodeColumnInfo columnInfo = (BarcodeColumnInfo) schema.columnIndices.getColumnInfo(Barcode.class);
        long pkColumnIndex = columnInfo.idIndex;
        RealmModel2 object = null;
        while (objects.hasNext()) {
            object = (Barcode) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((BarcodeRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((BarcodeRealmProxyInterface) object).realmGet$id());
            }
            // Rows are looked up per element. So two distinct objects with the same id in one
            // batch both write to the same row, and the later one's values remain.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((BarcodeRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$code = ((BarcodeRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
            }
            String realmGet$type = ((BarcodeRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomIndex, rowIndex, ((BarcodeRealmProxyInterface) object).realmGet$isCustom(), false);
            Date realmGet$modifiedDate = ((BarcodeRealmProxyInterface) object).realmGet$modifiedDate();
            if (realmGet$modifiedDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, realmGet$modifiedDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modifiedDateIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, ((BarcodeRealmProxyInterface) object).realmGet$position(), false);
            String realmGet$name = ((BarcodeRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$productCode = ((BarcodeRealmProxyInterface) object).realmGet$productCode();
            if (realmGet$productCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productCodeIndex, rowIndex, realmGet$productCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productCodeIndex, rowIndex, false);
            }
        }
    }
}
