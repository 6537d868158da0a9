/*
 * Maps RFIDTagModelField objects onto rows of a Realm table. The proxy subclass reads and writes
 * each property directly on its backing row, and static helpers copy, insert or upsert plain
 * objects and build detached copies. A column-index holder, resolved from the schema, is shared by
 * the getters, setters and helpers so they all address the same columns. Each proxy keeps a state
 * with its realm, its row and a construction flag. Setters write defaults while that flag is set
 * and write straight to the row afterwards. Every copy path follows the model and parentField
 * links recursively, using an identity cache so repeated objects and cyclic parent chains are
 * handled once.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModelField;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed view of one RFIDTagModelField row. It holds no field values of its own: every getter
 * reads the row through proxyState, and every setter writes to it.
 */
public class RFIDTagModelFieldProxy extends RFIDTagModelField
        implements RealmObjectProxy, RFIDTagModelFieldProxyInterface {

    /**
     * Column index for each persisted property, looked up by property name in the realm's object
     * schema. Getters, setters and native writes therefore never rely on fixed column positions.
     */
    public static final class RFIDTagModelFieldColumnInfo extends ColumnInfo {
        public long idIndex;
        public long keyIndex;
        public long typeIndex;
        public long lengthIndex;
        public long padValueSizeIndex;
        public long fixedValueIndex;
        public long valueRangeMinIndex;
        public long valueRangeMaxIndex;
        public long positionIndex;
        public long modelIndex;
        public long parentFieldIndex;
        /**
         * Highest column index in the object schema. It is passed to every OsObjectBuilder this
         * class creates as that builder's column bound.
         */
        public long maxColumnIndex;

        public RFIDTagModelFieldColumnInfo(OsSchemaInfo schemaInfo) {
            // Eleven is the number of persisted properties registered below, and each one gets an
            // index field here.
            super(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RFIDTagModelField");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.keyIndex = this.addColumnDetails("key", "key", objectSchemaInfo);
            this.typeIndex = this.addColumnDetails("type", "type", objectSchemaInfo);
            this.lengthIndex = this.addColumnDetails("length", "length", objectSchemaInfo);
            this.padValueSizeIndex = this.addColumnDetails("padValueSize", "padValueSize", objectSchemaInfo);
            this.fixedValueIndex = this.addColumnDetails("fixedValue", "fixedValue", objectSchemaInfo);
            this.valueRangeMinIndex = this.addColumnDetails("valueRangeMin", "valueRangeMin", objectSchemaInfo);
            this.valueRangeMaxIndex = this.addColumnDetails("valueRangeMax", "valueRangeMax", objectSchemaInfo);
            this.positionIndex = this.addColumnDetails("position", "position", objectSchemaInfo);
            this.modelIndex = this.addColumnDetails("model", "model", objectSchemaInfo);
            this.parentFieldIndex = this.addColumnDetails("parentField", "parentField", objectSchemaInfo);
            // The backlink has no stored column, so no index is kept for it. It is described as
            // the RFIDTagModelField rows whose parentField column points back at this row.
            this.addBacklinkDetails(schemaInfo, "linkingRfidTagModelFields", "RFIDTagModelField", "parentField");
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be this subclass; passing any other ColumnInfo makes these casts
            // throw ClassCastException. Every index, including maxColumnIndex, is overwritten in
            // dst.
            RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo src = (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) rawSrc;
            RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo dst = (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.keyIndex = src.keyIndex;
            dst.typeIndex = src.typeIndex;
            dst.lengthIndex = src.lengthIndex;
            dst.padValueSizeIndex = src.padValueSizeIndex;
            dst.fixedValueIndex = src.fixedValueIndex;
            dst.valueRangeMinIndex = src.valueRangeMinIndex;
            dst.valueRangeMaxIndex = src.valueRangeMaxIndex;
            dst.positionIndex = src.positionIndex;
            dst.modelIndex = src.modelIndex;
            dst.parentFieldIndex = src.parentFieldIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads, in the static block below, and shared by all instances.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Assigned from the thread's object context in realm$injectObjectContext. It must be set
     * before any getter or setter runs.
     */
    public RFIDTagModelFieldColumnInfo columnInfo;
    /**
     * Holds this proxy's realm, row, construction flag and exclusion list. It stays null until
     * realm$injectObjectContext fills it.
     */
    public ProxyState<RFIDTagModelField> proxyState;
    /**
     * Backlink results created on the first read and reused afterwards. The query is therefore
     * built only once per proxy.
     */
    public RealmResults<RFIDTagModelField> linkingRfidTagModelFields;

    // Schema of the RFIDTagModelField table, including its links and the backlink from child fields.
    static {
        // Registers eleven persisted properties and one computed property. In each
        // addPersistedProperty call the three flags are primary key, indexed and required. id has
        // all three flags, length and position are required, and the other scalar columns accept
        // null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RFIDTagModelField", 11, 1);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("length", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("padValueSize", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("fixedValue", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("valueRangeMin", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("valueRangeMax", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        // model and parentField are single-object links that may be empty. parentField points into
        // this same table, so fields can form parent chains.
        builder.addPersistedLinkProperty("model", RealmFieldType.OBJECT, "RFIDTagModel");
        builder.addPersistedLinkProperty("parentField", RealmFieldType.OBJECT, "RFIDTagModelField");
        // Computed, not stored: the rows whose parentField is this row. It is read through
        // realmGet$linkingRfidTagModelFields.
        builder.addComputedLinkProperty("linkingRfidTagModelFields", "RFIDTagModelField", "parentField");
        schemaInfo = builder.build();
    }

    public RFIDTagModelFieldProxy() {
        // proxyState must already be populated when this line runs. After this flips the flag,
        // every setter stops taking the construction-time default path and writes straight to the
        // row.
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.ObjectContext context = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) context.columnInfo;
            this.proxyState = new ProxyState<>(this);
            this.proxyState.realm = context.realm;
            this.proxyState.row = context.row;
            this.proxyState.acceptDefaultValue = context.acceptDefaultValue;
            this.proxyState.excludeFields = context.excludeFields;
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public Long realmGet$fixedValue() {
        this.proxyState.realm.checkIfValid();
        return !this.proxyState.row.isNull(this.columnInfo.fixedValueIndex) ? this.proxyState.row.getLong(this.columnInfo.fixedValueIndex) : null;
    }

    @Override
    public int realmGet$id() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.idIndex);
    }

    @Override
    public String realmGet$key() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.keyIndex);
    }

    @Override
    public int realmGet$length() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.lengthIndex);
    }

    @Override
    public RealmResults<RFIDTagModelField> realmGet$linkingRfidTagModelFields() {
        BaseRealm realm = this.proxyState.realm;
        realm.checkIfValid();
        this.proxyState.row.checkIfAttached();
        // Created lazily and then kept in the field. Later calls return the same results object
        // instead of building a new backlink query.
        if (this.linkingRfidTagModelFields == null) {
            this.linkingRfidTagModelFields = RealmResults.createBacklinkResults(realm, this.proxyState.row, RFIDTagModelField.class, "parentField");
        }

        return this.linkingRfidTagModelFields;
    }

    @Override
    public RFIDTagModel realmGet$model() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNullLink(this.columnInfo.modelIndex)) {
            return null;
        } else {
            return this.proxyState.realm.get(RFIDTagModel.class, this.proxyState.row.getLink(this.columnInfo.modelIndex), false, Collections.emptyList());
        }
    }

    @Override
    public Integer realmGet$padValueSize() {
        this.proxyState.realm.checkIfValid();
        return !this.proxyState.row.isNull(this.columnInfo.padValueSizeIndex) ? (int) this.proxyState.row.getLong(this.columnInfo.padValueSizeIndex) : null;
    }

    @Override
    public RFIDTagModelField realmGet$parentField() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNullLink(this.columnInfo.parentFieldIndex)) {
            return null;
        } else {
            return this.proxyState.realm.get(RFIDTagModelField.class, this.proxyState.row.getLink(this.columnInfo.parentFieldIndex), false, Collections.emptyList());
        }
    }

    @Override
    public int realmGet$position() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.positionIndex);
    }

    @Override
    public String realmGet$type() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.typeIndex);
    }

    @Override
    public Long realmGet$valueRangeMax() {
        this.proxyState.realm.checkIfValid();
        return !this.proxyState.row.isNull(this.columnInfo.valueRangeMaxIndex) ? this.proxyState.row.getLong(this.columnInfo.valueRangeMaxIndex) : null;
    }

    @Override
    public Long realmGet$valueRangeMin() {
        this.proxyState.realm.checkIfValid();
        return !this.proxyState.row.isNull(this.columnInfo.valueRangeMinIndex) ? this.proxyState.row.getLong(this.columnInfo.valueRangeMinIndex) : null;
    }

    @Override
    public void realmSet$fixedValue(Long value) {
        if (this.proxyState.underConstruction) {
            // With acceptDefaultValue false, a construction-time call is dropped entirely. The
            // copy paths use this so the constructor cannot overwrite values they supply
            // themselves.
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.fixedValueIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.fixedValueIndex, row.getIndex(), value, true);
                }
            }
        } else {
            // Fails before touching the row if the realm is closed or is being used from another
            // thread.
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.fixedValueIndex);
            } else {
                this.proxyState.row.setLong(this.columnInfo.fixedValueIndex, value);
            }
        }
    }

    @Override
    public void realmSet$id(int value) {
        // The primary key may only be written while the object is being created.
        if (!this.proxyState.underConstruction) {
            throw InventoryUtils.createRealmException(this.proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$key(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.keyIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.keyIndex, row.getIndex(), value, true);
                }
            }
        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.keyIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.keyIndex, value);
            }
        }
    }

    @Override
    public void realmSet$length(int value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                row.getTable().setLong(this.columnInfo.lengthIndex, row.getIndex(), (long) value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            this.proxyState.row.setLong(this.columnInfo.lengthIndex, (long) value);
        }
    }

    @Override
    public void realmSet$model(RFIDTagModel value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue && !this.proxyState.excludeFields.contains("model")) {
                if (value != null && !RealmObjectHelper.isManaged(value)) {
                    // The cast requires this proxy's realm to be a Realm instance. The copy that
                    // copyToRealm returns replaces the argument, and that copy is what gets
                    // linked.
                    value = ((Realm) this.proxyState.realm).copyToRealm(value);
                }

                Row row = this.proxyState.row;
                if (value == null) {
                    row.nullifyLink(this.columnInfo.modelIndex);
                } else {
                    this.proxyState.checkValidObject(value);
                    // A link is stored as the target's row index, taken from the target proxy's
                    // own state.
                    row.getTable().setLink(this.columnInfo.modelIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
                }
            }
        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                // A null value clears the link instead of storing a row index.
                this.proxyState.row.nullifyLink(this.columnInfo.modelIndex);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.row.setLink(this.columnInfo.modelIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    @Override
    public void realmSet$padValueSize(Integer value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.padValueSizeIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.padValueSizeIndex, row.getIndex(), (long) value, true);
                }
            }
        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.padValueSizeIndex);
            } else {
                this.proxyState.row.setLong(this.columnInfo.padValueSizeIndex, (long) value);
            }
        }
    }

    @Override
    public void realmSet$parentField(RFIDTagModelField value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue && !this.proxyState.excludeFields.contains("parentField")) {
                if (value != null && !RealmObjectHelper.isManaged(value)) {
                    value = ((Realm) this.proxyState.realm).copyToRealm(value);
                }

                Row row = this.proxyState.row;
                if (value == null) {
                    row.nullifyLink(this.columnInfo.parentFieldIndex);
                } else {
                    this.proxyState.checkValidObject(value);
                    row.getTable().setLink(this.columnInfo.parentFieldIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
                }
            }
        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.nullifyLink(this.columnInfo.parentFieldIndex);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.row.setLink(this.columnInfo.parentFieldIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    @Override
    public void realmSet$position(int value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                row.getTable().setLong(this.columnInfo.positionIndex, row.getIndex(), (long) value, true);
            }
        } else {
            this.proxyState.realm.checkIfValid();
            this.proxyState.row.setLong(this.columnInfo.positionIndex, (long) value);
        }
    }

    @Override
    public void realmSet$type(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.typeIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(this.columnInfo.typeIndex, row.getIndex(), value, true);
                }
            }
        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.typeIndex);
            } else {
                this.proxyState.row.setString(this.columnInfo.typeIndex, value);
            }
        }
    }

    @Override
    public void realmSet$valueRangeMax(Long value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.valueRangeMaxIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.valueRangeMaxIndex, row.getIndex(), value, true);
                }
            }
        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.valueRangeMaxIndex);
            } else {
                this.proxyState.row.setLong(this.columnInfo.valueRangeMaxIndex, value);
            }
        }
    }

    @Override
    public void realmSet$valueRangeMin(Long value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.valueRangeMinIndex, row.getIndex(), true);
                } else {
                    row.getTable().setLong(this.columnInfo.valueRangeMinIndex, row.getIndex(), value, true);
                }
            }
        } else {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.valueRangeMinIndex);
            } else {
                this.proxyState.row.setLong(this.columnInfo.valueRangeMinIndex, value);
            }
        }
    }

    /**
     * Resolves fresh column indices from the given schema info; the work is done in the
     * constructor of the holder class.
     */
    public static RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed RFIDTagModelField for object. If object is already managed in the same
     * file, it is returned as is. With update set and an existing row having the same id, that
     * row's columns and links are overwritten. Otherwise a new row is created. The cache maps
     * source objects to their managed results, so shared links and parent cycles resolve to one
     * copy.
     */
    public static RFIDTagModelField copyOrUpdate(Realm realm, RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo columnInfo, RFIDTagModelField object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // Unmanaged objects, and proxies with no realm, skip this block and are always copied.
            if (objectProxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().realm;
                // A managed object bound to another thread is refused outright, even when it comes
                // from the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object managed in this same file is returned without any writes. One managed
                // in a different file falls through and is copied like an unmanaged object.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }

        BaseRealm.ObjectContext objectContext = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
        // An object already handled earlier in this copy operation reuses its result. This is what
        // ends recursion when parent chains loop back.
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (RFIDTagModelField) cachedObject;
        }

        RFIDTagModelField realmObject;
        boolean canUpdate;
        if (update) {
            Table table = realm.schema.getTable(RFIDTagModelField.class);
            // Looks up the target row by primary key. For example, with id 7 already stored at row
            // index 3, a proxy over row 3 becomes the update target. A result of -1 means no such
            // row, and the code falls through to creating one.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                RFIDTagModelFieldProxy existingObject;
                try {
                    UncheckedRow uncheckedRow = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // Prepares the thread-local context that realm$injectObjectContext reads while
                    // the proxy below is constructed. Default values are turned off so
                    // construction leaves the row untouched.
                    objectContext.realm = realm;
                    objectContext.row = uncheckedRow;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    existingObject = new RFIDTagModelFieldProxy();
                    // Cached before any link is processed. A parentField chain that leads back to
                    // this object then finds this proxy instead of recursing again.
                    cache.put(object, existingObject);
                } finally {
                    // Runs even if construction throws, so no stale realm or row remains in the
                    // thread's context for the next object built on this thread.
                    objectContext.clear();
                }
                canUpdate = update;
                realmObject = existingObject;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        if (canUpdate) {
            Table table = realm.schema.getTable(RFIDTagModelField.class);
            // Collects every column's value, then writes them all to the existing row at once in
            // updateExistingObject.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.keyIndex, object.realmGet$key());
            builder.addString(columnInfo.typeIndex, object.realmGet$type());
            builder.addInteger(columnInfo.lengthIndex, object.realmGet$length());
            builder.addInteger(columnInfo.padValueSizeIndex, object.realmGet$padValueSize());
            builder.addInteger(columnInfo.fixedValueIndex, object.realmGet$fixedValue());
            builder.addInteger(columnInfo.valueRangeMinIndex, object.realmGet$valueRangeMin());
            builder.addInteger(columnInfo.valueRangeMaxIndex, object.realmGet$valueRangeMax());
            builder.addInteger(columnInfo.positionIndex, object.realmGet$position());
            RFIDTagModel modelObj = object.realmGet$model();
            if (modelObj == null) {
                // An explicit null is added so that an update clears any link the existing row
                // held before.
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.modelIndex);
            } else {
                // A model already copied during this operation is linked directly. Otherwise
                // RFIDTagModelProxy.copyOrUpdate is called with update forced to true.
                RFIDTagModel cachemodelObj = (RFIDTagModel) cache.get(modelObj);
                if (cachemodelObj != null) {
                    builder.addObject(columnInfo.modelIndex, cachemodelObj);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    // checkColumnInfo runs before column info is taken from the schema, so the
                    // linked type's indices are available.
                    builder.addObject(columnInfo.modelIndex, RFIDTagModelProxy.copyOrUpdate(realm, (RFIDTagModelProxy.RFIDTagModelColumnInfo) schema.columnIndices.getColumnInfo(RFIDTagModel.class), modelObj, true, cache, flags));
                }
            }

            RFIDTagModelField parentFieldObj = object.realmGet$parentField();
            if (parentFieldObj == null) {
                OsObjectBuilder.nativeAddNull(builder.i, columnInfo.parentFieldIndex);
            } else {
                RFIDTagModelField cacheparentFieldObj = (RFIDTagModelField) cache.get(parentFieldObj);
                if (cacheparentFieldObj != null) {
                    builder.addObject(columnInfo.parentFieldIndex, cacheparentFieldObj);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkColumnInfo();
                    // The parent goes through this same method with update true. Its cache entry
                    // is created before its own links are followed, so cycles terminate.
                    builder.addObject(columnInfo.parentFieldIndex, copyOrUpdate(realm, (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) schema.columnIndices.getColumnInfo(RFIDTagModelField.class), parentFieldObj, true, cache, flags));
                }
            }

            // Applies all buffered values to the row located by id. realmObject is still the proxy
            // created over that row.
            builder.updateExistingObject();
        } else {
            // Checked again because the lookup above may have cached an entry for this object.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (RFIDTagModelField) cachedCopy;
            } else {
                Table table = realm.schema.getTable(RFIDTagModelField.class);
                // Only scalar columns go through the builder here; links are set through the new
                // proxy's setters after the row exists.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.keyIndex, object.realmGet$key());
                builder.addString(columnInfo.typeIndex, object.realmGet$type());
                builder.addInteger(columnInfo.lengthIndex, object.realmGet$length());
                builder.addInteger(columnInfo.padValueSizeIndex, object.realmGet$padValueSize());
                builder.addInteger(columnInfo.fixedValueIndex, object.realmGet$fixedValue());
                builder.addInteger(columnInfo.valueRangeMinIndex, object.realmGet$valueRangeMin());
                builder.addInteger(columnInfo.valueRangeMaxIndex, object.realmGet$valueRangeMax());
                builder.addInteger(columnInfo.positionIndex, object.realmGet$position());
                // Creates the row with the buffered values, including the primary key. The proxy
                // below is then bound to it through the object context.
                UncheckedRow newRow = builder.createNewObject();
                BaseRealm.ObjectContext newObjectContext = (BaseRealm.ObjectContext) BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkColumnInfo();
                // Takes the schema's own column info rather than the columnInfo argument for the
                // new proxy's bindings.
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(RFIDTagModelField.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = newRow;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                RFIDTagModelFieldProxy realmObjectCopy = new RFIDTagModelFieldProxy();
                // Cleared as soon as the proxy exists, so the context does not leak into the
                // recursive copies that follow.
                newObjectContext.clear();
                // Recorded before links are copied, so a parent chain that returns to this object
                // links to this new copy.
                cache.put(object, realmObjectCopy);

                // By this point the constructor has finished, so these setters take the
                // direct-write path and store links straight into the new row.
                RFIDTagModel modelObj = object.realmGet$model();
                if (modelObj == null) {
                    realmObjectCopy.realmSet$model(null);
                } else {
                    RFIDTagModel cachemodelObj = (RFIDTagModel) cache.get(modelObj);
                    if (cachemodelObj != null) {
                        realmObjectCopy.realmSet$model(cachemodelObj);
                    } else {
                        RealmSchema modelSchema = realm.schema;
                        modelSchema.checkColumnInfo();
                        // The caller's update flag is passed through here, unlike the update
                        // branch, which always passes true.
                        realmObjectCopy.realmSet$model(RFIDTagModelProxy.copyOrUpdate(realm, (RFIDTagModelProxy.RFIDTagModelColumnInfo) modelSchema.columnIndices.getColumnInfo(RFIDTagModel.class), modelObj, update, cache, flags));
                    }
                }

                RFIDTagModelField parentFieldObj = object.realmGet$parentField();
                if (parentFieldObj == null) {
                    realmObjectCopy.realmSet$parentField(null);
                } else {
                    RFIDTagModelField cacheparentFieldObj = (RFIDTagModelField) cache.get(parentFieldObj);
                    if (cacheparentFieldObj != null) {
                        realmObjectCopy.realmSet$parentField(cacheparentFieldObj);
                    } else {
                        RealmSchema parentSchema = realm.schema;
                        parentSchema.checkColumnInfo();
                        // Recursion for the parent uses the same update flag and cache, so every
                        // field in a chain is copied at most once.
                        realmObjectCopy.realmSet$parentField(copyOrUpdate(realm, (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) parentSchema.columnIndices.getColumnInfo(RFIDTagModelField.class), parentFieldObj, update, cache, flags));
                    }
                }
                realmObject = realmObjectCopy;
            }
        }
        return realmObject;
    }

    /**
     * Writes object into the table with native calls and returns its row index, without building a
     * proxy. The cache maps each source object to the row index it was written to, so shared links
     * are written only once.
     */
    public static long insert(Realm realm, RFIDTagModelField object, Map<RealmModel, Long> cache) {
        // An object already managed in this file is not written again; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        } else {
            Table table = realm.schema.getTable(RFIDTagModelField.class);
            long tableNativePtr = table.g;
            RealmSchema schema = realm.schema;
            schema.checkColumnInfo();
            RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo columnInfo = (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) schema.columnIndices.getColumnInfo(RFIDTagModelField.class);
            long pkColumnIndex = columnInfo.idIndex;
            Integer primaryKeyValue = object.realmGet$id();
            // Looks up the id; a hit means that id is already taken, and insert never overwrites.
            // For example, inserting id 7 when a row with id 7 exists throws a duplicate primary
            // key error.
            if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                throw null;
            }

            // Creates the row keyed by id. Every other column starts at its default until it is
            // set below.
            long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            // Cached before links are followed, so a parent chain that leads back here reuses this
            // row index.
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            // Null values are skipped, so those nullable columns keep their defaults on the new
            // row.
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            }

            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            }

            // Required columns are always written, because the model class exposes them as
            // primitives that cannot be null.
            Table.nativeSetLong(tableNativePtr, columnInfo.lengthIndex, rowIndex, (long) object.realmGet$length(), false);
            Integer realmGet$padValueSize = object.realmGet$padValueSize();
            if (realmGet$padValueSize != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.padValueSizeIndex, rowIndex, (long) realmGet$padValueSize, false);
            }

            Long realmGet$fixedValue = object.realmGet$fixedValue();
            if (realmGet$fixedValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fixedValueIndex, rowIndex, realmGet$fixedValue, false);
            }

            Long realmGet$valueRangeMin = object.realmGet$valueRangeMin();
            if (realmGet$valueRangeMin != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMinIndex, rowIndex, realmGet$valueRangeMin, false);
            }

            Long realmGet$valueRangeMax = object.realmGet$valueRangeMax();
            if (realmGet$valueRangeMax != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMaxIndex, rowIndex, realmGet$valueRangeMax, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, (long) object.realmGet$position(), false);
            RFIDTagModel modelObj = object.realmGet$model();
            if (modelObj != null) {
                // The cache holds row indices from earlier inserts in this operation. A miss
                // inserts the model through RFIDTagModelProxy.insert and uses the index it
                // returns.
                Long cachemodelObj = cache.get(modelObj);
                if (cachemodelObj == null) {
                    cachemodelObj = RFIDTagModelProxy.insert(realm, modelObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cachemodelObj, false);
            }

            RFIDTagModelField parentFieldObj = object.realmGet$parentField();
            if (parentFieldObj != null) {
                Long cacheparentFieldObj = cache.get(parentFieldObj);
                if (cacheparentFieldObj == null) {
                    // A parent not yet written is inserted by this same method, which returns its
                    // row index for the link.
                    cacheparentFieldObj = insert(realm, parentFieldObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.parentFieldIndex, rowIndex, cacheparentFieldObj, false);
            }

            return rowIndex;
        }
    }

    /**
     * Batch version of insert. It resolves the table and column info once and then applies the
     * same per-object steps to each element. Elements must be RFIDTagModelField; any other type
     * makes the cast throw.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(RFIDTagModelField.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo columnInfo = (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) schema.columnIndices.getColumnInfo(RFIDTagModelField.class);
        long pkColumnIndex = columnInfo.idIndex;

        while (objects.hasNext()) {
            RFIDTagModelField object = (RFIDTagModelField) objects.next();
            // Objects already written, including ones written as links of earlier elements, are
            // skipped.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    // Managed objects from this file are not copied; their row index is recorded
                    // so later links can point at them.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                } else {
                    Integer primaryKeyValue = object.realmGet$id();
                    // The same duplicate-id rule as single insert applies: one clash stops the
                    // batch with an exception, and rows already written stay in place.
                    if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                        throw null;
                    }

                    long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                    cache.put(object, rowIndex);
                    String realmGet$key = object.realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                    }

                    String realmGet$type = object.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.lengthIndex, rowIndex, (long) object.realmGet$length(), false);
                    Integer realmGet$padValueSize = object.realmGet$padValueSize();
                    if (realmGet$padValueSize != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.padValueSizeIndex, rowIndex, (long) realmGet$padValueSize, false);
                    }

                    Long realmGet$fixedValue = object.realmGet$fixedValue();
                    if (realmGet$fixedValue != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.fixedValueIndex, rowIndex, realmGet$fixedValue, false);
                    }

                    Long realmGet$valueRangeMin = object.realmGet$valueRangeMin();
                    if (realmGet$valueRangeMin != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMinIndex, rowIndex, realmGet$valueRangeMin, false);
                    }

                    Long realmGet$valueRangeMax = object.realmGet$valueRangeMax();
                    if (realmGet$valueRangeMax != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMaxIndex, rowIndex, realmGet$valueRangeMax, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, (long) object.realmGet$position(), false);
                    RFIDTagModel modelObj = object.realmGet$model();
                    if (modelObj != null) {
                        Long cachemodelObj = cache.get(modelObj);
                        if (cachemodelObj == null) {
                            cachemodelObj = RFIDTagModelProxy.insert(realm, modelObj, cache);
                        }

                        // Sets the link through the Table wrapper; the single-object insert passes
                        // the same arguments to nativeSetLink.
                        table.setLink(columnInfo.modelIndex, rowIndex, cachemodelObj, false);
                    }

                    RFIDTagModelField parentFieldObj = object.realmGet$parentField();
                    if (parentFieldObj != null) {
                        Long cacheparentFieldObj = cache.get(parentFieldObj);
                        if (cacheparentFieldObj == null) {
                            cacheparentFieldObj = insert(realm, parentFieldObj, cache);
                        }

                        table.setLink(columnInfo.parentFieldIndex, rowIndex, cacheparentFieldObj, false);
                    }
                }
            }
        }

    }

    /**
     * Upsert by id. It reuses the row whose id matches, or creates one, then writes every column
     * and returns the row index. Unlike insert, a duplicate id is not an error.
     */
    public static long insertOrUpdate(Realm realm, RFIDTagModelField object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        } else {
            Table table = realm.schema.getTable(RFIDTagModelField.class);
            long tableNativePtr = table.g;
            RealmSchema schema = realm.schema;
            schema.checkColumnInfo();
            RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo columnInfo = (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) schema.columnIndices.getColumnInfo(RFIDTagModelField.class);
            long pkColumnIndex = columnInfo.idIndex;
            Object primaryKeyValue = object.realmGet$id();
            // -1 means no matching row was found, which leads to the creation step below.
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }

            // Only reached when no row has this id. An existing row keeps its index and is
            // overwritten below.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }

            // Cached before links, so cycles through parentField resolve to this row index.
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
            } else {
                // Nulls are written explicitly here. An existing row would otherwise keep its old
                // value, because the row may not be new.
                Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
            }

            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.lengthIndex, rowIndex, (long) object.realmGet$length(), false);
            Integer realmGet$padValueSize = object.realmGet$padValueSize();
            if (realmGet$padValueSize != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.padValueSizeIndex, rowIndex, (long) realmGet$padValueSize, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.padValueSizeIndex, rowIndex, false);
            }

            Long realmGet$fixedValue = object.realmGet$fixedValue();
            if (realmGet$fixedValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.fixedValueIndex, rowIndex, realmGet$fixedValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fixedValueIndex, rowIndex, false);
            }

            Long realmGet$valueRangeMin = object.realmGet$valueRangeMin();
            if (realmGet$valueRangeMin != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMinIndex, rowIndex, realmGet$valueRangeMin, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.valueRangeMinIndex, rowIndex, false);
            }

            Long realmGet$valueRangeMax = object.realmGet$valueRangeMax();
            if (realmGet$valueRangeMax != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMaxIndex, rowIndex, realmGet$valueRangeMax, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.valueRangeMaxIndex, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, (long) object.realmGet$position(), false);
            RFIDTagModel modelObj = object.realmGet$model();
            if (modelObj != null) {
                Long cachemodelObj = cache.get(modelObj);
                if (cachemodelObj == null) {
                    // Linked models are upserted too, so their stored columns match the source
                    // object.
                    cachemodelObj = RFIDTagModelProxy.insertOrUpdate(realm, modelObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cachemodelObj, false);
            } else {
                // Clears the link on a reused row when the source has no model.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.modelIndex, rowIndex);
            }

            RFIDTagModelField parentFieldObj = object.realmGet$parentField();
            if (parentFieldObj != null) {
                Long cacheparentFieldObj = cache.get(parentFieldObj);
                if (cacheparentFieldObj == null) {
                    cacheparentFieldObj = insertOrUpdate(realm, parentFieldObj, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.parentFieldIndex, rowIndex, cacheparentFieldObj, false);
            } else {
                // Clears any parent link that a reused row held before.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.parentFieldIndex, rowIndex);
            }

            return rowIndex;
        }
    }

    /**
     * Batch upsert. It resolves column info once and applies the single-object upsert steps to
     * each element not yet in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(RFIDTagModelField.class);
        long tableNativePtr = table.g;
        RealmSchema schema = realm.schema;
        schema.checkColumnInfo();
        RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo columnInfo = (RFIDTagModelFieldProxy.RFIDTagModelFieldColumnInfo) schema.columnIndices.getColumnInfo(RFIDTagModelField.class);
        long pkColumnIndex = columnInfo.idIndex;

        while (objects.hasNext()) {
            RFIDTagModelField object = (RFIDTagModelField) objects.next();
            // Elements already cached, whether written earlier in this batch or reached as
            // someone's link, are not written again.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    // Managed objects from this file only get their existing row index recorded.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                } else {
                    Object primaryKeyValue = object.realmGet$id();
                    long rowIndex = -1L;
                    if (primaryKeyValue != null) {
                        // Looks up the id to decide between reusing a row and creating one.
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                    }

                    if (rowIndex == -1L) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                    }

                    // Recorded before writing links, for the same cycle reason as the
                    // single-object version.
                    cache.put(object, rowIndex);
                    String realmGet$key = object.realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                    }

                    String realmGet$type = object.realmGet$type();
                    if (realmGet$type != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.lengthIndex, rowIndex, (long) object.realmGet$length(), false);
                    Integer realmGet$padValueSize = object.realmGet$padValueSize();
                    if (realmGet$padValueSize != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.padValueSizeIndex, rowIndex, (long) realmGet$padValueSize, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.padValueSizeIndex, rowIndex, false);
                    }

                    Long realmGet$fixedValue = object.realmGet$fixedValue();
                    if (realmGet$fixedValue != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.fixedValueIndex, rowIndex, realmGet$fixedValue, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.fixedValueIndex, rowIndex, false);
                    }

                    Long realmGet$valueRangeMin = object.realmGet$valueRangeMin();
                    if (realmGet$valueRangeMin != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMinIndex, rowIndex, realmGet$valueRangeMin, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.valueRangeMinIndex, rowIndex, false);
                    }

                    Long realmGet$valueRangeMax = object.realmGet$valueRangeMax();
                    if (realmGet$valueRangeMax != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.valueRangeMaxIndex, rowIndex, realmGet$valueRangeMax, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.valueRangeMaxIndex, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, (long) object.realmGet$position(), false);
                    RFIDTagModel modelObj = object.realmGet$model();
                    if (modelObj != null) {
                        Long cachemodelObj = cache.get(modelObj);
                        if (cachemodelObj == null) {
                            cachemodelObj = RFIDTagModelProxy.insertOrUpdate(realm, modelObj, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cachemodelObj, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.modelIndex, rowIndex);
                    }

                    RFIDTagModelField parentFieldObj = object.realmGet$parentField();
                    if (parentFieldObj != null) {
                        Long cacheparentFieldObj = cache.get(parentFieldObj);
                        if (cacheparentFieldObj == null) {
                            cacheparentFieldObj = insertOrUpdate(realm, parentFieldObj, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.parentFieldIndex, rowIndex, cacheparentFieldObj, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.parentFieldIndex, rowIndex);
                    }
                }
            }
        }

    }

    /**
     * Builds an unmanaged copy that follows links to at most maxDepth levels below the starting
     * depth. For example, starting at depth 0 with maxDepth 1, a field F and its parent P are
     * copied. P's own parent is requested at depth 2, which is above the limit, so it comes back
     * null and P's copy has no parent. The cache stores each copy with the shallowest depth at
     * which it was filled.
     */
    public static RFIDTagModelField createDetachedCopy(RFIDTagModelField realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null link, or one beyond the depth limit, becomes null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RFIDTagModelField unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RFIDTagModelField();
            // A new copy is registered before its fields are filled, so a link that leads back to
            // this object returns the same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // If the object was already filled at this depth or shallower, its links already reach
            // at least as deep, so it is returned unchanged. For example, a copy cached at
            // minDepth 1 and reached again at depth 2 is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (RFIDTagModelField) cachedObject.object;
            }

            unmanagedObject = (RFIDTagModelField) cachedObject.object;
            // Reached at a shallower depth than before, for example depth 1 after depth 2. The
            // copy is refilled below, so its links can extend one level deeper than they did.
            cachedObject.minDepth = currentDepth;
        }

        // Scalar values are copied through the plain model's setters, because this target is an
        // unmanaged object, not a proxy.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$length(realmObject.realmGet$length());
        unmanagedObject.realmSet$padValueSize(realmObject.realmGet$padValueSize());
        unmanagedObject.realmSet$fixedValue(realmObject.realmGet$fixedValue());
        unmanagedObject.realmSet$valueRangeMin(realmObject.realmGet$valueRangeMin());
        unmanagedObject.realmSet$valueRangeMax(realmObject.realmGet$valueRangeMax());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        // The linked model is one level deeper. RFIDTagModelProxy applies the same depth and cache
        // rules, and the cache is shared across types.
        unmanagedObject.realmSet$model(RFIDTagModelProxy.createDetachedCopy(realmObject.realmGet$model(), currentDepth + 1, maxDepth, cache));
        // Parent chains are copied recursively, one level deeper per step, until the limit or a
        // null parent stops them.
        unmanagedObject.realmSet$parentField(createDetachedCopy(realmObject.realmGet$parentField(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    @Override
    public String toString() {
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        } else {
            StringBuilder stringBuilder = InventoryUtils.newStringBuilderFromTwo("RFIDTagModelField = proxy[", "{id:");
            stringBuilder.append(this.realmGet$id());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{key:");
            InventoryUtils.appendFourStrings(stringBuilder, this.realmGet$key() != null ? this.realmGet$key() : "null", "}", ",", "{type:");
            InventoryUtils.appendFourStrings(stringBuilder, this.realmGet$type() != null ? this.realmGet$type() : "null", "}", ",", "{length:");
            stringBuilder.append(this.realmGet$length());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{padValueSize:");
            InventoryUtils.appendFourStrings(stringBuilder, this.realmGet$padValueSize() != null ? (Object) this.realmGet$padValueSize() : "null", "}", ",", "{fixedValue:");
            InventoryUtils.appendFourStrings(stringBuilder, this.realmGet$fixedValue() != null ? (Object) this.realmGet$fixedValue() : "null", "}", ",", "{valueRangeMin:");
            InventoryUtils.appendFourStrings(stringBuilder, this.realmGet$valueRangeMin() != null ? (Object) this.realmGet$valueRangeMin() : "null", "}", ",", "{valueRangeMax:");
            InventoryUtils.appendFourStrings(stringBuilder, this.realmGet$valueRangeMax() != null ? (Object) this.realmGet$valueRangeMax() : "null", "}", ",", "{position:");
            stringBuilder.append(this.realmGet$position());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{model:");
            // Links are not expanded: only the linked type's name, or "null", is printed. This
            // keeps the output short and prevents endless recursion along parent chains.
            InventoryUtils.appendFourStrings(stringBuilder, this.realmGet$model() != null ? "RFIDTagModel" : "null", "}", ",", "{parentField:");
            return InventoryUtils.appendThreeStrings(stringBuilder, this.realmGet$parentField() != null ? "RFIDTagModelField" : "null", "}", "]");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && RFIDTagModelFieldProxy.class == o.getClass()) {
            RFIDTagModelFieldProxy aRFIDTagModelField = (RFIDTagModelFieldProxy) o;
            String path = this.proxyState.realm.configuration.canonicalPath;
            String otherPath = aRFIDTagModelField.proxyState.realm.configuration.canonicalPath;
            // Null-tolerant comparison: two null paths count as equal, and one null path against a
            // set one does not.
            if (path != null ? !path.equals(otherPath) : otherPath != null) {
                return false;
            } else {
                String tableName = this.proxyState.row.getTable().getName();
                String otherTableName = aRFIDTagModelField.proxyState.row.getTable().getName();
                if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                    return false;
                } else {
                    // After the file and table match, row identity alone decides equality, so
                    // separate proxy instances over one row are equal.
                    return this.proxyState.row.getIndex() == aRFIDTagModelField.proxyState.row.getIndex();
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.realm.configuration.canonicalPath;
        String tableName = this.proxyState.row.getTable().getName();
        long rowIndex = this.proxyState.row.getIndex();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the row index into the low 32 bits. For example, row index 5
        // has a zero high half and contributes 5.
        result = 31 * result + (int) (rowIndex ^ rowIndex >>> 32);
        return result;
    }
}
