/*
 * Backs a Tenant with a stored row, so each getter and setter reads or writes through proxyState
 * using the column indexes in TenantColumnInfo. A proxy gets its row, column info and flags in
 * realm$injectObjectContext, which copies them from the context returned by m.b.a.o.get();
 * copyOrUpdate fills that context, constructs the proxy and then clears the context. The static
 * insert and insertOrUpdate methods write unmanaged Tenant values straight into the table by row
 * index. createDetachedCopy copies values back out into a plain Tenant, and
 * expectedObjectSchemaInfo describes the four columns: an integer id used as primary key and three
 * nullable strings.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Tenant;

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
 * Subclass of Tenant whose overridden realmGet$ and realmSet$ methods go to a table row instead of
 * inherited state; equality and hashing are by row location, not by field values.
 */
@SuppressWarnings("all")
public class TenantRealmProxy extends Tenant
    implements m.b.t7.m_2, TenantRealmModel {

  /**
   * Maps each Tenant property to its column index in the schema named "Tenant"; the getters,
   * setters and bulk writers all index columns through one of these.
   */
  public static final class TenantColumnInfo extends m.b.t7.c {
    public long idColumnIndex;
    public long keyColumnIndex;
    public long imageNameColumnIndex;
    public long nameColumnIndex;
    public long maxColumnIndex;

    public TenantColumnInfo(OsSchemaInfo schemaInfo) {
      // The 4 equals the number of properties registered by the addColumnDetails calls that
      // follow.
      super(4, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Tenant");
      this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.keyColumnIndex = addColumnDetails("key", "key", objectSchemaInfo);
      this.imageNameColumnIndex = addColumnDetails("imageName", "imageName", objectSchemaInfo);
      this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
      // maxColumnIndex is passed to each OsObjectBuilder created in copyOrUpdate.
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
      // Both arguments must be TenantColumnInfo instances or the casts throw ClassCastException;
      // all five indexes in dst, maxColumnIndex included, are overwritten.
      final TenantColumnInfo src = (TenantColumnInfo) rawSrc;
      final TenantColumnInfo dst = (TenantColumnInfo) rawDst;
      dst.idColumnIndex = src.idColumnIndex;
      dst.keyColumnIndex = src.keyColumnIndex;
      dst.imageNameColumnIndex = src.imageNameColumnIndex;
      dst.nameColumnIndex = src.nameColumnIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Assigned in realm$injectObjectContext from the context's c field; every getter and setter
   * finds its column through it.
   */
  public TenantColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs, and that method returns early once this is set, so
   * a second call leaves the first binding in place.
   */
  public u_2<Tenant> proxyState;

  public TenantRealmProxy() {
    // Dereferences proxyState, so it must already be non-null when this body runs;
    // realm$injectObjectContext is where it gets assigned.
    proxyState.setConstructionFinished();
  }

    @Override
    public int realmGet$id() {
        // The row holds the id as a long; the cast to int keeps only its low 32 bits.
        proxyState.e.checkIfValid();
        return (int) proxyState.c.getLong(columnInfo.idColumnIndex);
    }

    /**
     * Never writes the column: with proxyState.b set it returns without effect, and otherwise it
     * throws.
     */
    @Override
    public void realmSet$id(int value) {
        // The primary key may only be written while the object is being constructed
        if (!proxyState.b) {
            // Validity is checked first, so an invalid object reports that rather than the
            // primary-key error.
            proxyState.e.checkIfValid();
            throw new IllegalStateException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$key() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.keyColumnIndex);
    }

    @Override
    public void realmSet$key(String value) {
        // Two paths: with proxyState.b set, the value is written through the table by row index,
        // and the call does nothing when proxyState.f is false; without it, validity is checked
        // and the row's own setters are used. copyOrUpdate sets the context's d, which becomes
        // proxyState.f, to false.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            // A null argument clears the column with setNull instead of storing a string.
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Direct path: validity is checked before the row is touched.
        proxyState.e.checkIfValid();
        if (value == null) {
            this.proxyState.c.setNull(columnInfo.keyColumnIndex);
        } else {
            this.proxyState.c.setString(columnInfo.keyColumnIndex, value);
        }
    }

    @Override
    public String realmGet$imageName() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.imageNameColumnIndex);
    }

    @Override
    public void realmSet$imageName(String value) {
        // Same two-path write as realmSet$key, applied to the imageName column.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            m.b.t7.o_2 row = proxyState.c;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageNameColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageNameColumnIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.e.checkIfValid();
        if (value == null) {
            this.proxyState.c.setNull(columnInfo.imageNameColumnIndex);
        } else {
            this.proxyState.c.setString(columnInfo.imageNameColumnIndex, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.e.checkIfValid();
        return proxyState.c.getString(columnInfo.nameColumnIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Same two-path write as realmSet$key, applied to the name column.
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
            this.proxyState.c.setNull(columnInfo.nameColumnIndex);
        } else {
            this.proxyState.c.setString(columnInfo.nameColumnIndex, value);
        }
    }

  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    // Returns early once bound, so calling it again cannot rebind the proxy to another row.
    if (this.proxyState != null) {
      return;
    }
    // The five context fields a to e go into proxyState and columnInfo; copyOrUpdate fills these
    // fields just before constructing a proxy and clears them afterward.
    final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
    this.columnInfo = (TenantColumnInfo) context.c;
    this.proxyState = new u_2<Tenant>(this);
    proxyState.e = context.a;
    proxyState.c = context.b;
    proxyState.f = context.d;
    proxyState.g = context.e;
  }

  @Override
  public u_2<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Mixes the string read through proxyState.e.h.c, the table name and the row index, the same
    // three values equals compares, so equal proxies hash alike.
    String realmName = proxyState.e.h.c;
    String tableName = proxyState.c.getTable().getName();
    long rowIndex = proxyState.c.getIndex();

    // Starts at 17 and multiplies by 31 before each term; a null string contributes 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into 32 bits: index 5 contributes 5, while 4294967297 gives
    // 4294967296 after the XOR, which the int cast turns into 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class TenantRealmProxy, so a plain Tenant never equals a proxy even
        // with the same field values.
        if (o == null || TenantRealmProxy.class != o.getClass()) return false;

        TenantRealmProxy aTenant = (TenantRealmProxy) o;

        String path = proxyState.e.h.c;
        String otherPath = aTenant.proxyState.e.h.c;
        // Null-safe comparison: two null strings count as equal, one null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.getTable().getName();
        String otherTableName = aTenant.proxyState.c.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Same location string and table, then an equal row index means the same stored row.
        return proxyState.c.getIndex()
                == aTenant.proxyState.c.getIndex();
    }

  @Override
  public String toString() {
    // An object that fails e0.isValid prints a fixed text instead of reading its row.
    if (!e0.isValid(this)) {
      return "Invalid object";
    }
    // Output looks like Tenant = proxy[{id:7},{key:null},{imageName:a.png},{name:Main}]; a null
    // string prints as null, and each non-null getter is called twice.
    StringBuilder stringBuilder = new StringBuilder("Tenant = proxy[");
      stringBuilder.append("{id:");
      stringBuilder.append(realmGet$id());
      stringBuilder.append("}");
      stringBuilder.append(",");
      stringBuilder.append("{key:");
      stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
      stringBuilder.append("}");
      stringBuilder.append(",");
      stringBuilder.append("{imageName:");
      stringBuilder.append(realmGet$imageName() != null ? realmGet$imageName() : "null");
      stringBuilder.append("}");
      stringBuilder.append(",");
      stringBuilder.append("{name:");
      stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
      stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
    Inserts or updates all objects of the iterator and records their row indexes in the cache.
    */
    public static void insertOrUpdate(v_2 realm,
                                      Iterator<? extends c0> objects, Map<c0, Long> cache) {
        // The table and column info are looked up once for the whole batch.
        Table table = realm.p.b(Tenant.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        TenantColumnInfo columnInfo = (TenantColumnInfo) schema.f.getColumnInfo(Tenant.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        Tenant object;

        while (objects.hasNext()) {
            // Every element must be a Tenant or the cast throws ClassCastException; elements
            // already in cache are skipped, so a repeated object is written once.
            c0 unCastObject = (Tenant) objects.next();
            if (cache.containsKey(unCastObject)) {
                continue;
            }
            // An object whose proxyState.e.h.c string matches this realm's h.c is already stored
            // there: only its existing row index is cached and nothing is written.
            if (unCastObject instanceof m.b.t7.m_2 &&
                    ((m.b.t7.m_2) unCastObject).realmGet$proxyState().e != null &&
                    ((m.b.t7.m_2) unCastObject).realmGet$proxyState().e.h.c
                            .equals(realm.h.c)) {
                cache.put(unCastObject, ((m.b.t7.m_2) unCastObject).realmGet$proxyState().c
                        .getIndex());
                continue;
            }
            object = (Tenant) unCastObject;
            long rowIndex = -1L;
            // realmGet$id returns an int, so the boxed value is never null and the lookup by id
            // always runs.
            Integer primaryKeyValue = (Integer) object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
            }
            // -1 means no row has this id yet, so one is created with it; otherwise the found row
            // is overwritten, making the call an upsert.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
            }
            // The row index is cached under the unmanaged source object before its strings are
            // written.
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            // Null values are written as null, so an existing row's old string is cleared rather
            // than kept.
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
            }

            String realmGet$imageName = object.realmGet$imageName();
            if (realmGet$imageName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, false);
            }

            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
            }
        }
    }

    /**
     * Single-object form of the loop above; it returns the row index written to, or the existing
     * index when the object already lives in this realm, in which case the cache is not updated.
     */
    public static long insertOrUpdate(v_2 realm, Tenant object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 &&
                ((m.b.t7.m_2) object).realmGet$proxyState().e != null &&
                ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c
                        .equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Tenant.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        TenantColumnInfo columnInfo = (TenantColumnInfo) schema.f.getColumnInfo(Tenant.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;

        long rowIndex = -1L;
        Integer primaryKeyValue = (Integer) object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
        }
        // Creates the row only when the id lookup found nothing; a found row is reused and all
        // three strings are rewritten, nulls included.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, false);
        }

        String realmGet$imageName = object.realmGet$imageName();
        if (realmGet$imageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, false);
        }

        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Inserts all objects of the iterator; an object whose primary key already exists throws.
     *
     * @param realm the realm the objects are inserted into.
     * @param objects an {@link Iterator} with the objects to insert.
     */
    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        Table table = realm.p.b(Tenant.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        TenantColumnInfo columnInfo = (TenantColumnInfo) schema.f.getColumnInfo(Tenant.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        Tenant object = null;
        while (objects.hasNext()) {
            // Same skipping rules as insertOrUpdate: cached elements and elements already in this
            // realm are not written again.
            c0 unCastObject = (Tenant) objects.next();
            if (cache.containsKey(unCastObject)) {
                continue;
            }
            if (unCastObject instanceof m.b.t7.m_2 &&
                    ((m.b.t7.m_2) unCastObject).realmGet$proxyState().e != null &&
                    ((m.b.t7.m_2) unCastObject).realmGet$proxyState().e.h.c
                            .equals(realm.h.c)) {
                cache.put(unCastObject, ((m.b.t7.m_2) unCastObject).realmGet$proxyState().c
                        .getIndex());
                continue;
            }
            object = (Tenant) unCastObject;
            long rowIndex = -1L;
            Integer primaryKeyValue = (Integer) object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
            }
            // Unlike insertOrUpdate, a row already holding this id is not reused; it goes to
            // Table.throwDuplicatePrimaryKeyException.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$key = object.realmGet$key();
            // Only non-null strings are written, since the row was just created; null fields are
            // left as the new row holds them.
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
            }
            String realmGet$imageName = object.realmGet$imageName();
            if (realmGet$imageName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
            }
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
            }
        }
    }

    /**
     * Returns the existing row index for an object already in this realm without touching the
     * cache; otherwise it behaves like one pass of the loop in insert.
     */
    public static long insert(v_2 realm, Tenant object, Map<c0, Long> cache) {
        if (object instanceof m.b.t7.m_2 &&
                ((m.b.t7.m_2) object).realmGet$proxyState().e != null &&
                ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c
                        .equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(Tenant.class);
        long tableNativePtr = table.g;
        i0 schema = realm.p;
        schema.a();
        TenantColumnInfo columnInfo = (TenantColumnInfo) schema.f.getColumnInfo(Tenant.class);
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        Integer primaryKeyValue = (Integer) object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumnIndex, rowIndex, realmGet$key, false);
        }

        String realmGet$imageName = object.realmGet$imageName();
        if (realmGet$imageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumnIndex, rowIndex, realmGet$imageName, false);
        }

        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }
        return rowIndex;
    }

    /**
     * Returns a proxy in this realm for object: the object itself when already managed here, a
     * cached copy, a proxy over the row with the same id rewritten with object's values when
     * update finds one, or a proxy over a new row. The cache maps each source to its proxy so a
     * source is copied once.
     */
    public static Tenant copyOrUpdate(v_2 realm,
                                      TenantColumnInfo columnInfo,
                                      Tenant object,
                                      boolean update,
                                      Map<c0,
                                      m.b.t7.m_2> cache,
                                      Set<ImportFlag> flags) {

    if (object instanceof m.b.t7.m_2) {
      m.b.t7.m_2 rp = (m.b.t7.m_2) object;
      if (rp.realmGet$proxyState().e != null) {
        m.b.a otherRealm = rp.realmGet$proxyState().e;
        // A managed object whose realm's g differs from this realm's g is rejected with
        // IllegalArgumentException before any other check.
        if (otherRealm.g != realm.g) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // An equal h.c string means the object is already managed by this realm, so it is returned
        // unchanged and the cache is untouched.
        if (otherRealm.h.c.equals(realm.h.c)) {
          return object;
        }
      }
    }

    final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
    m.b.t7.m_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Tenant) cachedRealmObject;
    }

    Tenant realmObject = null;
      if (update) {
          Table table = realm.p.b(Tenant.class);
          long primaryKeyColumnIndex = columnInfo.idColumnIndex;
          // The id is matched as a long through findFirstLong; -1 means no row holds it.
          long rowIndex = table.findFirstLong(primaryKeyColumnIndex, object.realmGet$id());
          if (rowIndex != -1L) {
              try {
                  UncheckedRow existingRow = table.getUncheckedRow(rowIndex);
                  List<String> excludeFields = Collections.emptyList();
                  // These five fields are what realm$injectObjectContext copies into the proxy, so
                  // they are set before the constructor runs; the finally clears them even if
                  // construction throws.
                  objectContext.a = realm;
                  objectContext.b = existingRow;
                  objectContext.c = columnInfo;
                  objectContext.d = false;
                  objectContext.e = excludeFields;
                  realmObject = new TenantRealmProxy();
                  cache.put(object, (m.b.t7.m_2) realmObject);
              } finally {
                  objectContext.clear();
              }
          } else {
              // No row with this id, so update falls back to creating a new object below.
              update = false;
          }
      }

      // Reached only when a row with the id exists; realmObject already wraps that row, and the
      // builder writes all four current values into it.
      if (update) {
          Table table = realm.p.b(Tenant.class);
          OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

          // Add all non-"object reference" fields
          builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
          builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
          builder.addString(columnInfo.imageNameColumnIndex, object.realmGet$imageName());
          builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());

          // Finally persist the object's "updates" into Realm.
          builder.updateExistingObject();
      } else {
          // We could theoretically be in a cyclic object graph where the same object is being copied by another parent.
          m.b.t7.m_2 existingCopy = cache.get(object);
          if (existingCopy != null) {
              // Let the actual copy be the one cached.
              realmObject = (Tenant) existingCopy;
          } else {
              // The new row is built with all four values at once, id included, then wrapped in a
              // proxy through the context the same way as the update path.
              Table table = realm.p.b(Tenant.class);
              OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

              // Add all non-"object reference" fields
              builder.addInteger(columnInfo.idColumnIndex, object.realmGet$id());
              builder.addString(columnInfo.keyColumnIndex, object.realmGet$key());
              builder.addString(columnInfo.imageNameColumnIndex, object.realmGet$imageName());
              builder.addString(columnInfo.nameColumnIndex, object.realmGet$name());

              // Create the underlying object and wrap it in a new proxy
              UncheckedRow row = builder.createNewObject();
              final m.b.a.c newObjectContext = (m.b.a.c) m.b.a.o.get();
              i0 schema = realm.getSchema();
              schema.a();
              m.b.t7.c rowColumnInfo = schema.f.getColumnInfo(Tenant.class);
              List<String> excludeFields = Collections.emptyList();
              newObjectContext.a = realm;
              newObjectContext.b = row;
              newObjectContext.c = rowColumnInfo;
              newObjectContext.d = false;
              newObjectContext.e = excludeFields;
              TenantRealmProxy realmObjectCopy = new TenantRealmProxy();
              // The context is cleared once the proxy has bound its row, and the proxy is then
              // cached under the source object.
              newObjectContext.clear();
              cache.put(object, realmObjectCopy);
              realmObject = realmObjectCopy;
          }
      }
      return realmObject;
  }

    /**
     * Copies a managed Tenant into a plain Tenant, returning null past maxDepth or for null input;
     * cache records each copy with the depth at which it was made.
     */
    public static Tenant createDetachedCopy(Tenant realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        // With maxDepth 0, a call at depth 0 copies the object and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        Tenant standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new Tenant();
            // A new copy is cached under the managed object before its fields are filled.
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, standaloneObject));
        } else {
            // Reuse the cached object unless it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Tenant) cachedObject.b;
            }
            standaloneObject = (Tenant) cachedObject.b;
            // For example, cached at depth 2 and now reached at depth 1: the recorded depth
            // becomes 1 and the fields are copied again into the same object.
            cachedObject.a = currentDepth;
        }
        // Primitive fields
            standaloneObject.realmSet$id(realmObject.realmGet$id());
            standaloneObject.realmSet$key(realmObject.realmGet$key());
            standaloneObject.realmSet$imageName(realmObject.realmGet$imageName());
            standaloneObject.realmSet$name(realmObject.realmGet$name());
        return standaloneObject;
    }

  /**
   * Builds the column map for a given schema; the indexes come from that schema, not from
   * expectedObjectSchemaInfo.
   */
  public static TenantColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new TenantColumnInfo(schemaInfo);
  }

  /**
   * Assigned once in the static block below; describes the table layout this proxy expects.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    // Four persisted properties and no computed ones.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Tenant", 4, 0);
      // id is the primary key, indexed and required; the three string properties are none of
      // these, so they accept null, matching the setNull branches in the setters.
      builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
      builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
      builder.addPersistedProperty("imageName", RealmFieldType.STRING, false, false, false);
      builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
    expectedObjectSchemaInfo = builder.build();
  }

}
