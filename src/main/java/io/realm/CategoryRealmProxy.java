/*
 * Maps Category objects onto rows of the "Category" table. The static block declares nine
 * persisted columns, nested class a resolves their column indices, and each realmGet$/realmSet$
 * accessor reads or writes one column of the row bound through proxyState. A proxy gets its realm,
 * row and column info from the thread-local object context read in realm$injectObjectContext, so
 * callers fill that context before construction and clear it afterwards. copyOrUpdate turns a
 * plain Category into a managed proxy, either by creating a row or by rewriting the row with the
 * same id, and createDetachedCopy copies values back out. The insert and insertOrUpdate variants
 * write rows directly through the native table and return row indices instead of proxies.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.Category;

import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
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
import app.realm.proxy.PosItemRealmInterface;

// Managed proxy for Category objects backed by a Realm row.
public class CategoryRealmProxy extends Category implements m.b.t7.m_2, PosItemRealmInterface {

    /**
     * Built once in the static block at the end of the class, it describes the nine persisted
     * properties of "Category" with their types and flags.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    /**
     * Holds the resolved column index of each Category field for one schema. The accessors and the
     * static writers locate columns only through these values, so they must come from the same
     * schema as the table being written.
     */
    public static final class a extends m.b.t7.c {
        public long idColumnIndex;
        public long imageNameColumnIndex;
        public long keyColumnIndex;
        public long nameColumnIndex;
        public long positionColumnIndex;
        public long wisrCatColumnIndex;
        public long posKeyColumnIndex;
        public long isVirtualColumnIndex;
        public long posDescColumnIndex;
        public long maxColumnIndex;

        public a(OsSchemaInfo schemaInfo) {
            // 9 is the number of columns registered below and matches the addColumnDetails calls
            // one for one.
            super(9, true);
            OsObjectSchemaInfo objectInfo = schemaInfo.getObjectSchemaInfo("Category");
            // Each call looks up the named column in the "Category" object schema and returns its
            // index. For every field here the Java-side name and the stored name are identical,
            // including wisr_cat.
            this.idColumnIndex = addColumnDetails("id", "id", objectInfo);
            this.imageNameColumnIndex = addColumnDetails("imageName", "imageName", objectInfo);
            this.keyColumnIndex = addColumnDetails("key", "key", objectInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectInfo);
            this.positionColumnIndex = addColumnDetails("position", "position", objectInfo);
            this.wisrCatColumnIndex = addColumnDetails("wisr_cat", "wisr_cat", objectInfo);
            this.posKeyColumnIndex = addColumnDetails("posKey", "posKey", objectInfo);
            this.isVirtualColumnIndex = addColumnDetails("isVirtual", "isVirtual", objectInfo);
            this.posDescColumnIndex = addColumnDetails("posDesc", "posDesc", objectInfo);
            // Passed to OsObjectBuilder as its size bound in copyOrUpdate.
            this.maxColumnIndex = objectInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one from src, including maxColumnIndex. Both
         * arguments must be instances of this class, or the casts throw ClassCastException.
         */
        @Override
        public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
            CategoryRealmProxy.a src = (CategoryRealmProxy.a) rawSrc;
            CategoryRealmProxy.a dst = (CategoryRealmProxy.a) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.imageNameColumnIndex = src.imageNameColumnIndex;
            dst.keyColumnIndex = src.keyColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.positionColumnIndex = src.positionColumnIndex;
            dst.wisrCatColumnIndex = src.wisrCatColumnIndex;
            dst.posKeyColumnIndex = src.posKeyColumnIndex;
            dst.isVirtualColumnIndex = src.isVirtualColumnIndex;
            dst.posDescColumnIndex = src.posDescColumnIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * proxyState must already be non-null when this runs, set through realm$injectObjectContext,
     * or the call throws NullPointerException. For that reason every path in this class that
     * constructs a proxy fills the thread-local context first.
     */
    public CategoryRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Set together with proxyState from the thread-local context, and used by every accessor to
     * locate columns in the bound row.
     */
    public CategoryRealmProxy.a columnInfo;
    /**
     * Carries the owning realm (e), the bound row (c), and the flags b and f that the setters
     * test. It stays null until realm$injectObjectContext runs.
     */
    public u_2<Category> proxyState;

    /**
     * Returns early once proxyState is set, so a second call cannot rebind the proxy to a
     * different row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Bind this proxy to the row prepared in the thread-local object context
        final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        // The context's c holds whatever column info the caller stored; copyOrUpdate stores either
        // the columnInfo argument or the schema's. The cast fails if that object is not a
        // CategoryRealmProxy.a.
        this.columnInfo = (CategoryRealmProxy.a) context.c;
        this.proxyState = new u_2<Category>(this);
        // Context fields map onto proxy state as a to e (the realm), b to c (the row), d to f, and
        // e to g (the exclude-field list).
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Every getter runs checkIfValid on the owning realm before touching the row, so a read on a
     * realm that fails that check throws instead of returning a value.
     */
    @Override
    public int realmGet$id() {
        proxyState.e.checkIfValid();
        // The column stores a long and the cast keeps the low 32 bits, so a stored 2147483648
        // would read back as -2147483648.
        return (int) proxyState.c.getLong(columnInfo.idColumnIndex);
    }

    /**
     * Never writes the id column. When proxyState.b is true it returns without effect; otherwise
     * it validates the realm and always throws, so the key can only be set when the row is
     * created.
     */
    @Override
    public void realmSet$id(int value) {
        if (!proxyState.b) {
            // Primary key field cannot be changed after it's been set
            proxyState.e.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$imageName() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.imageNameColumnIndex);
    }

    /**
     * Every setter below follows the same two-path pattern: the b branch writes through the Table,
     * and the other branch writes through the bound row after validation.
     */
    @Override
    public void realmSet$imageName(String value) {
        // While b is set, the value is written only if f, copied from the context's d, is true.
        // copyOrUpdate always sets d to false, so proxies it creates drop writes made while b is
        // set.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            // This path writes through row.getTable() using the row's index and passes true as the
            // final argument, instead of calling the row's own setters.
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validation comes before the write, so writing through a realm that fails checkIfValid
        // throws rather than touching the row.
        proxyState.e.checkIfValid();

        // imageName is declared optional in the schema, so null is stored as a real null through
        // setNull.
        if (value == null) {
            proxyState.c.setNull(columnInfo.imageNameColumnIndex);
        } else {
            proxyState.c.setString(columnInfo.imageNameColumnIndex, value);
        }
    }

    /**
     * Returns null when the column holds null, because key is not a required column.
     */
    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyColumnIndex);
    }

    /**
     * Works exactly like realmSet$imageName, against the key column.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();

        if (value == null) {
            proxyState.c.setNull(columnInfo.keyColumnIndex);
        } else {
            proxyState.c.setString(columnInfo.keyColumnIndex, value);
        }
    }

    /**
     * name is optional, so this may return null; toString then prints the word null.
     */
    @Override
    public String realmGet$name() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.nameColumnIndex);
    }

    /**
     * Works exactly like realmSet$imageName, against the name column.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();

        if (value == null) {
            proxyState.c.setNull(columnInfo.nameColumnIndex);
        } else {
            proxyState.c.setString(columnInfo.nameColumnIndex, value);
        }
    }

    /**
     * position is a required integer column, so there is no null case and the full long range is
     * returned as stored.
     */
    @Override
    public long realmGet$position() {
        proxyState.e.checkIfValid();
        return proxyState.c.getLong(columnInfo.positionColumnIndex);
    }

    /**
     * There is no null branch here: the primitive long is written directly on both paths.
     */
    @Override
    public void realmSet$position(long value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(columnInfo.positionColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();

        proxyState.c.setLong(columnInfo.positionColumnIndex, value);
    }

    /**
     * The column is stored and looked up under the name wisr_cat, matching the schema in the
     * static block.
     */
    @Override
    public String realmGet$wisr_cat() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.wisrCatColumnIndex);
    }

    /**
     * Works exactly like realmSet$imageName, against the wisr_cat column.
     */
    @Override
    public void realmSet$wisr_cat(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.wisrCatColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.wisrCatColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();

        if (value == null) {
            proxyState.c.setNull(columnInfo.wisrCatColumnIndex);
        } else {
            proxyState.c.setString(columnInfo.wisrCatColumnIndex, value);
        }
    }

    /**
     * Read as a long and narrowed to int, as realmGet$id does. Values written by realmSet$posKey
     * always fit, because they arrive as int.
     */
    @Override
    public int realmGet$posKey() {
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.posKeyColumnIndex);
    }

    /**
     * The int is widened to long for storage, so a value such as -5 is stored as -5L with no loss.
     */
    @Override
    public void realmSet$posKey(int value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setLong(columnInfo.posKeyColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();

        proxyState.c.setLong(columnInfo.posKeyColumnIndex, value);
    }

    /**
     * isVirtual is a required boolean column, so this always yields true or false.
     */
    @Override
    public boolean realmGet$isVirtual() {
        proxyState.e.checkIfValid();
        return proxyState.c.getBoolean(columnInfo.isVirtualColumnIndex);
    }

    /**
     * Same pattern as realmSet$position, using setBoolean.
     */
    @Override
    public void realmSet$isVirtual(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            row.getTable().setBoolean(columnInfo.isVirtualColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.e.checkIfValid();

        proxyState.c.setBoolean(columnInfo.isVirtualColumnIndex, value);
    }

    /**
     * posDesc is optional, so a null column value comes back as null.
     */
    @Override
    public String realmGet$posDesc() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.posDescColumnIndex);
    }

    /**
     * Works exactly like realmSet$imageName, against the posDesc column.
     */
    @Override
    public void realmSet$posDesc(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.posDescColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.posDescColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.e.checkIfValid();

        if (value == null) {
            proxyState.c.setNull(columnInfo.posDescColumnIndex);
        } else {
            proxyState.c.setString(columnInfo.posDescColumnIndex, value);
        }
    }

    /**
     * Exposes the proxy state to copyOrUpdate, insert and insertOrUpdate. They read its realm (e)
     * and row (c) to decide whether an object already lives in the target realm.
     */
    @Override
    public u_2<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each call builds a new column-info object from the given schema; nothing is cached here.
     */
    public static CategoryRealmProxy.a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CategoryRealmProxy.a(schemaInfo);
    }

    /**
     * Returns a managed Category for realmObject. That is the same object if this realm already
     * manages it, a cached proxy if this call chain already copied it, or a proxy on an existing
     * or newly created row. With update true and a row whose id matches, every field of that row
     * is overwritten from realmObject; with no match the call falls through to creation.
     */
    public static Category copyOrUpdate(v_2 realm, CategoryRealmProxy.a columnInfo, Category realmObject, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        // Only proxies can already be managed; plain Category instances go straight to the cache
        // and copy steps.
        if (realmObject instanceof m.b.t7.m_2) {
            m.b.t7.m_2 cachedRealmObject = (m.b.t7.m_2) realmObject;
            if (cachedRealmObject.realmGet$proxyState().e != null) {
                m.b.a otherRealm = cachedRealmObject.realmGet$proxyState().e;
                // Compares g of both realms. A mismatch raises the exception before anything is
                // read from the other realm's row.
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // When h.c of both realms is equal, the object is already in the target, so it is
                // returned unchanged and no row is written, even with update true.
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return realmObject;
                }
            }
        }
        // The new CategoryRealmProxy() calls below take their row and column info from this thread-local context,
        // so its fields must be assigned before construction and cleared right after, or a later
        // proxy on this thread would bind to a stale row.
        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // Returns early for a source already copied in this call chain, so each source object
        // yields at most one proxy.
        m.b.t7.m_2 cachedProxy = cache.get(realmObject);
        if (cachedProxy != null) {
            return (Category) cachedProxy;
        }
        Category realmObject1 = null;
        boolean canUpdate = update;
        // update alone does not decide the path: canUpdate becomes false when no row carries the
        // id, which turns the call into a create.
        if (canUpdate) {
            Table table = realm.p.b(Category.class);
            // Finds the first row whose id column equals realmObject's id; -1 means there is no
            // such row. For id 7 with an existing row at index 3, the proxy below binds to row 3.
            long pkColumnIndex = table.findFirstLong(columnInfo.idColumnIndex, realmObject.realmGet$id());
            if (pkColumnIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(pkColumnIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    // Constructed while the context holds realm, row and columnInfo. Because d is
                    // false, setters called while b is still set are ignored, and the finally
                    // clear runs even if construction throws.
                    realmObject1 = new CategoryRealmProxy();
                    // Cached before the field values are written below, so the returned proxy is
                    // the one registered for realmObject.
                    cache.put(realmObject, (m.b.t7.m_2) realmObject1);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Writes all nine values in one builder pass. updateExistingObject applies them to the row
        // holding the same id, so unchanged fields are rewritten too.
        if (canUpdate) {
            Table table = realm.p.b(Category.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idColumnIndex, realmObject.realmGet$id());
            builder.addString(columnInfo.imageNameColumnIndex, realmObject.realmGet$imageName());
            builder.addString(columnInfo.keyColumnIndex, realmObject.realmGet$key());
            builder.addString(columnInfo.nameColumnIndex, realmObject.realmGet$name());
            builder.addInteger(columnInfo.positionColumnIndex, realmObject.realmGet$position());
            builder.addString(columnInfo.wisrCatColumnIndex, realmObject.realmGet$wisr_cat());
            builder.addInteger(columnInfo.posKeyColumnIndex, realmObject.realmGet$posKey());
            builder.addBoolean(columnInfo.isVirtualColumnIndex, realmObject.realmGet$isVirtual());
            builder.addString(columnInfo.posDescColumnIndex, realmObject.realmGet$posDesc());
            builder.updateExistingObject();
        } else {
            m.b.t7.m_2 cachedRealmObject = cache.get(realmObject);
            if (cachedRealmObject != null) {
                realmObject1 = (Category) cachedRealmObject;
            } else {
                // On the creation path the builder receives every field, id included, and
                // createNewObject makes the row, so the id is fixed at creation as realmSet$id
                // requires.
                Table table = realm.p.b(Category.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idColumnIndex, realmObject.realmGet$id());
                builder.addString(columnInfo.imageNameColumnIndex, realmObject.realmGet$imageName());
                builder.addString(columnInfo.keyColumnIndex, realmObject.realmGet$key());
                builder.addString(columnInfo.nameColumnIndex, realmObject.realmGet$name());
                builder.addInteger(columnInfo.positionColumnIndex, realmObject.realmGet$position());
                builder.addString(columnInfo.wisrCatColumnIndex, realmObject.realmGet$wisr_cat());
                builder.addInteger(columnInfo.posKeyColumnIndex, realmObject.realmGet$posKey());
                builder.addBoolean(columnInfo.isVirtualColumnIndex, realmObject.realmGet$isVirtual());
                builder.addString(columnInfo.posDescColumnIndex, realmObject.realmGet$posDesc());

                // Create the underlying object and wrap it in a new proxy
                UncheckedRow row = builder.createNewObject();
                // Uses the same thread-local context pattern as the update path, but the column
                // info here comes from the realm's schema rather than the columnInfo argument.
                final m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
                i0 schema = realm.getSchema();
                schema.a();
                m.b.t7.c columnInfo1 = schema.f.getColumnInfo(Category.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = columnInfo1;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                realmObject1 = new CategoryRealmProxy();
                // Clears the context so that a later proxy built on this thread cannot bind to
                // this row.
                newObjectContext.clear();

                // Registers the new proxy so that later references to the same source in this call
                // chain reuse it.
                cache.put(realmObject, (m.b.t7.m_2) realmObject1);
            }
        }
        // Non-null on every path: canUpdate stays true only after a row was found and a proxy
        // assigned, and the create branch always assigns one.
        return realmObject1;
    }

    /**
     * Builds an unmanaged Category holding the same nine values as realmObject. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth; for example, depth 2 with maxDepth 1
     * gives null. The cache maps each source to its copy and the shallowest depth at which it was
     * filled.
     */
    public static Category createDetachedCopy(Category realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        Category unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Category();
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object, or refill it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // The cached copy was filled at the same or a shallower depth, so it is returned
                // untouched. For example, a stored depth of 1 with currentDepth 2 returns it.
                return (Category) cachedObject.b;
            }
            // Reached when the object is met at a shallower depth than before. For example, with a
            // stored depth of 3 and currentDepth 1, the same instance is refilled and its depth
            // lowered to 1.
            unmanagedObject = (Category) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // Category has no link fields, so depth only decides whether a copy is made; at any
        // allowed depth all nine fields are copied.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$imageName(realmObject.realmGet$imageName());
        unmanagedObject.realmSet$key(realmObject.realmGet$key());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$position(realmObject.realmGet$position());
        unmanagedObject.realmSet$wisr_cat(realmObject.realmGet$wisr_cat());
        unmanagedObject.realmSet$posKey(realmObject.realmGet$posKey());
        unmanagedObject.realmSet$isVirtual(realmObject.realmGet$isVirtual());
        unmanagedObject.realmSet$posDesc(realmObject.realmGet$posDesc());
        return unmanagedObject;
    }

    /**
     * When e0.isValid(this) is false, this returns the fixed text Invalid object without calling
     * any getter.
     */
    @Override
    public String toString() {
        if (!e0.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like Category =
        // proxy[{id:4},{imageName:null},{key:k1},{name:Drinks},{position:0},{wisr_cat:null},{posKey:12},{isVirtual:false},{posDesc:null}].
        StringBuilder stringBuilder = new StringBuilder("Category = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("imageName");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$imageName() != null ? realmGet$imageName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("key");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("name");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("position");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("wisr_cat");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$wisr_cat() != null ? realmGet$wisr_cat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("posKey");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$posKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("isVirtual");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$isVirtual());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("posDesc");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$posDesc() != null ? realmGet$posDesc() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    static {
        // Declares the Category object schema with 9 persisted properties and 0 computed ones. The
        // count must match the addPersistedProperty calls below.
        OsObjectSchemaInfo.a builder = new OsObjectSchemaInfo.a("Category", 9, 0);
        // The three flags after the type are primary key, indexed and required. id is the only
        // primary key and the only indexed column.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // String fields are declared optional, which is why the setters accept null and
        // insertOrUpdate writes explicit nulls.
        builder.addPersistedProperty("imageName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        // position, posKey and isVirtual are required, so these columns cannot hold null.
        builder.addPersistedProperty("position", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("wisr_cat", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("posKey", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isVirtual", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("posDesc", RealmFieldType.STRING, false, false, false);
        schemaInfo = builder.build();
    }

    /**
     * Writes object as a new row directly through the native table and returns its row index. An
     * object already managed by this realm returns its current index with nothing written, and an
     * id already present raises a duplicate-primary-key exception. The cache receives object
     * mapped to its row index.
     */
    public static long insert(v_2 realm, Category object, Map<c0, Long> cache) {
        // Uses the same same-realm test as copyOrUpdate: proxyState must have a realm, and that
        // realm's h.c must equal the target's.
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Category.class);
        // Native table handle used by every nativeSet call below.
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        CategoryRealmProxy.a columnInfo = (CategoryRealmProxy.a) schema.f.getColumnInfo(Category.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        // The row lookup by id decides between creating a row and failing.
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // -1 means no row has this id, so a row is created with the id set at creation; any other
        // value means the id is already taken.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // Raises the duplicate-key exception for the taken id, so no field of the object is
            // written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, the same order the batch variant uses.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written as null; the row was just created, so the
        // column keeps whatever the table gives a new row.
        String realmGet$imageName = object.realmGet$imageName();
        if (realmGet$imageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
        }
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }
        // Primitive fields have no null case and are always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, object.realmGet$position(), false);
        String realmGet$wisr_cat = object.realmGet$wisr_cat();
        if (realmGet$wisr_cat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wisrCatColumnIndex, rowIndex, realmGet$wisr_cat, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.posKeyColumnIndex, rowIndex, object.realmGet$posKey(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVirtualColumnIndex, rowIndex, object.realmGet$isVirtual(), false);
        String realmGet$posDesc = object.realmGet$posDesc();
        if (realmGet$posDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.posDescColumnIndex, rowIndex, realmGet$posDesc, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table handle, schema lookup and column info are resolved once,
     * then each object goes through the same steps as the single-object insert.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(Category.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        CategoryRealmProxy.a columnInfo = (CategoryRealmProxy.a) schema.f.getColumnInfo(Category.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            // Each element is cast to Category; an element of another type throws
            // ClassCastException and stops the batch after the earlier rows were already written.
            PosItemRealmInterface object = (Category) objects.next();
            // Objects already in the cache are skipped. An iterator that yields the same instance
            // twice therefore writes it once and does not hit the duplicate-key check on the
            // second occurrence.
            if (!cache.containsKey(object)) {
                // Objects this realm already manages are only recorded with their current row
                // index.
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                } else {
                    Integer primaryKeyValue = object.realmGet$id();
                    long rowIndex = -1L;
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                    }
                    // Same create-or-throw rule as the single insert: an id already in the table
                    // throws and ends the batch.
                    if (rowIndex == -1L) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    ((Map) cache).put(object, rowIndex);
                    String realmGet$imageName = object.realmGet$imageName();
                    if (realmGet$imageName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
                    }
                    String realmGet$key = object.realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                    }
                    String realmGet$name = object.realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, object.realmGet$position(), false);
                    String realmGet$wisr_cat = object.realmGet$wisr_cat();
                    if (realmGet$wisr_cat != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.wisrCatColumnIndex, rowIndex, realmGet$wisr_cat, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.posKeyColumnIndex, rowIndex, object.realmGet$posKey(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVirtualColumnIndex, rowIndex, object.realmGet$isVirtual(), false);
                    String realmGet$posDesc = object.realmGet$posDesc();
                    if (realmGet$posDesc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.posDescColumnIndex, rowIndex, realmGet$posDesc, false);
                    }
                }
            }
        }
    }

    /**
     * Upsert of one object: it reuses the row with the same id or creates one, then writes all
     * nine values. Unlike insert, an existing id is not an error, and null strings are written as
     * nulls so the previous contents of a reused row are cleared.
     */
    public static long insertOrUpdate(v_2 realm, Category object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Category.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        CategoryRealmProxy.a columnInfo = (CategoryRealmProxy.a) schema.f.getColumnInfo(Category.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // There is no else branch: a found row index is kept, and that row's fields are
        // overwritten below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The cache maps the object to its row whether that row was found or created.
        cache.put(object, rowIndex);
        // The else branch matters for reused rows: without setNull, the old imageName would remain
        // when the object's value is null.
        String realmGet$imageName = object.realmGet$imageName();
        if (realmGet$imageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, false);
        }
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, object.realmGet$position(), false);
        String realmGet$wisr_cat = object.realmGet$wisr_cat();
        if (realmGet$wisr_cat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wisrCatColumnIndex, rowIndex, realmGet$wisr_cat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wisrCatColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.posKeyColumnIndex, rowIndex, object.realmGet$posKey(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVirtualColumnIndex, rowIndex, object.realmGet$isVirtual(), false);
        String realmGet$posDesc = object.realmGet$posDesc();
        if (realmGet$posDesc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.posDescColumnIndex, rowIndex, realmGet$posDesc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.posDescColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table, schema and column info resolved once before
     * the loop.
     */
    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(Category.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        CategoryRealmProxy.a columnInfo = (CategoryRealmProxy.a) schema.f.getColumnInfo(Category.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        while (objects.hasNext()) {
            PosItemRealmInterface object = (Category) objects.next();
            // Skips objects already mapped in the cache, so a repeated instance is written once.
            if (!cache.containsKey(object)) {
                if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                    ((Map) cache).put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                } else {
                    long rowIndex = -1L;
                    Integer primaryKeyValue = object.realmGet$id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                    }
                    // A matching id reuses that row, and only a missing id creates one. If a batch
                    // holds two different objects with the same id, the shared row ends up with
                    // the later object's values.
                    if (rowIndex == -1L) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                    }
                    ((Map) cache).put(object, rowIndex);
                    // Every string column is either set or nulled, as in the single-object form,
                    // so each row ends up matching its object.
                    String realmGet$imageName = object.realmGet$imageName();
                    if (realmGet$imageName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, false);
                    }
                    String realmGet$key = object.realmGet$key();
                    if (realmGet$key != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
                    }
                    String realmGet$name = object.realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.positionColumnIndex, rowIndex, object.realmGet$position(), false);
                    String realmGet$wisr_cat = object.realmGet$wisr_cat();
                    if (realmGet$wisr_cat != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.wisrCatColumnIndex, rowIndex, realmGet$wisr_cat, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.wisrCatColumnIndex, rowIndex, false);
                    }
                    Table.nativeSetLong(tableNativePtr, columnInfo.posKeyColumnIndex, rowIndex, object.realmGet$posKey(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVirtualColumnIndex, rowIndex, object.realmGet$isVirtual(), false);
                    String realmGet$posDesc = object.realmGet$posDesc();
                    if (realmGet$posDesc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.posDescColumnIndex, rowIndex, realmGet$posDesc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.posDescColumnIndex, rowIndex, false);
                    }
                }
            }
        }
    }

}
