/*
 * Maps the ScanProductLocation model onto a Realm table row. The getters and setters read and
 * write the bound row, and the static methods copy, detach or insert whole objects. The
 * column-info class a resolves each property's column index from the schema, and every field
 * accessor reads those indices through g while h holds the realm (h.e) and the row (h.c). A proxy
 * gets its g and h from realm$injectObjectContext, which reads the thread-local context that
 * copyOrUpdate fills just before construction and clears right after. Linked Product, Location and
 * Inventory objects pass through p4, x2 and h2 with one shared cache, so an object already handled
 * in the same call is reused rather than written again.
 */
package io.realm;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;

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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Realm proxy of {@link ScanProductLocation}.
 */
public class ScanProductLocationRealmProxy extends ScanProductLocation
    implements m.b.t7.m_2, ScanProductLocationRealmProxyInterface {

    /**
     * Column indices of the ScanProductLocation table.
     */
    public static final class a extends m.b.t7.c {
        // id
        public long f;
        // product
        public long g;
        // productKey
        public long h;
        // date
        public long i;
        // location
        public long j;
        // locationKey
        public long k;
        // inventory
        public long l;
        // highest column index of the table
        public long e;

        /**
         * Resolves the seven persisted columns by name in the ScanProductLocation object schema;
         * the 7 passed to super matches the seven addColumnDetails calls below. linkingItems is
         * registered only as a backlink from ScanItem.productLocation, so it gets no index field
         * here. e is set last from the schema's highest column index, and copyOrUpdate hands it to
         * each OsObjectBuilder it creates.
         */
        public a(OsSchemaInfo schemaInfo) {
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScanProductLocation");
            this.f = addColumnDetails("id", "id", objectSchemaInfo);
            this.g = addColumnDetails("product", "product", objectSchemaInfo);
            this.h = addColumnDetails("productKey", "productKey", objectSchemaInfo);
            this.i = addColumnDetails("date", "date", objectSchemaInfo);
            this.j = addColumnDetails("location", "location", objectSchemaInfo);
            this.k = addColumnDetails("locationKey", "locationKey", objectSchemaInfo);
            this.l = addColumnDetails("inventory", "inventory", objectSchemaInfo);
            addBacklinkDetails(schemaInfo, "linkingItems", "ScanItem", "productLocation");
            this.e = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(m.b.t7.c rawSrc, m.b.t7.c rawDst) {
            // Both arguments must be instances of this class, or these casts throw
            // ClassCastException; all eight fields, e included, are then copied one by one.
            final ScanProductLocationRealmProxy.a src = (ScanProductLocationRealmProxy.a) rawSrc;
            final ScanProductLocationRealmProxy.a dst = (ScanProductLocationRealmProxy.a) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.e = src.e;
        }
    }

    // expected schema of the ScanProductLocation table
    public static final OsObjectSchemaInfo j;

    static {
        // The Builder counts, 7 and 1, match the seven persisted properties and the single
        // computed one declared below. The three true flags make id the indexed, required primary
        // key. productKey, date and locationKey pass false for all three, so they are optional and
        // unindexed. linkingItems is computed from ScanItem.productLocation and stores nothing in
        // this table.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ScanProductLocation", 7, 1);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedLinkProperty("product", RealmFieldType.OBJECT, "Product");
        builder.addPersistedProperty("productKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "Location");
        builder.addPersistedProperty("locationKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("inventory", RealmFieldType.OBJECT, "Inventory");
        builder.addComputedLinkProperty("linkingItems", "ScanItem", "productLocation");
        j = builder.build();
    }

    // column indices
    public ScanProductLocationRealmProxy.a g;
    // realm, row and construction state of this object
    public u_2<ScanProductLocation> h;
    // ScanItems linking here through "productLocation", created on first access
    public h0<ScanItem> i_3;

    public ScanProductLocationRealmProxy() {
        h.setConstructionFinished();
    }

    /**
     * Runs only once, because a later call returns as soon as h is set. h is filled from the
     * thread-local context that copyOrUpdate sets just before new ScanProductLocationRealmProxy(): there, context.a is the
     * realm, b the row, c the column info and e the list of excluded field names.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.h != null) {
            return;
        }
        final m.b.a.c context = (m.b.a.c) m.b.a.o.get();
        // g is the column info that every field accessor indexes with, so it must be set before
        // any getter or setter runs.
        this.g = (ScanProductLocationRealmProxy.a) context.c;
        this.h = new u_2<ScanProductLocation>(this);
        h.e = context.a;
        h.c = context.b;
        h.f = context.d;
        h.g = context.e;
    }

    @Override
    public Date realmGet$date() {
        // The realm is checked before the row is touched, and a null cell comes back as a null
        // Date because date is optional in the schema.
        h.e.checkIfValid();
        if (h.c.isNull(g.i)) {
            return null;
        }
        return h.c.getDate(g.i);
    }

    @Override
    public void realmSet$date(Date value) {
        // While h.b is set, the value is written straight to the table with the trailing flag
        // true, and only when h.f is also set; with h.f unset the call does nothing. Otherwise the
        // realm is checked and the bound row is written. In both paths null clears the cell.
        if (h.b) {
            if (!h.f) {
                return;
            }
            final m.b.t7.o_2 row = h.c;
            if (value == null) {
                row.getTable().setNull(g.i, row.getIndex(), true);
            } else {
                row.getTable().setDate(g.i, row.getIndex(), value, true);
            }
            return;
        }
        h.e.checkIfValid();
        if (value == null) {
            h.c.setNull(g.i);
        } else {
            h.c.setDate(g.i, value);
        }
    }

    @Override
    public int realmGet$id() {
        h.e.checkIfValid();
        // id is stored as a 64-bit integer and narrowed to int here; every write in this file
        // comes from an int, so the value reads back unchanged.
        return (int) h.c.getLong(g.f);
    }

    @Override
    public void realmSet$id(int value) {
        if (h.b) {
            // the primary key is only written when the row is created
            return;
        }
        h.e.checkIfValid();
        // Once the object is bound, any change to id throws after the realm check, because the
        // primary key picks the row that copyOrUpdate and insertOrUpdate look up.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Inventory realmGet$inventory() {
        h.e.checkIfValid();
        if (h.c.isNullLink(g.l)) {
            return null;
        }
        // The stored link gives the target row's index, which h.e turns into a managed Inventory
        // with no excluded fields.
        return h.e.a(Inventory.class, h.c.getLink(g.l), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$inventory(Inventory value) {
        if (h.b) {
            if (!h.f) {
                return;
            }
            // A field named in h.g, the excluded-field list taken from the construction context,
            // is skipped and keeps its current link.
            if (h.g.contains("inventory")) {
                return;
            }
            if (value != null && !e0.isManaged(value)) {
                // must insert object first! A link cannot point to a non existing object.
                value = ((v_2) h.e).copyToRealm(value);
            }
            final m.b.t7.o_2 row = h.c;
            if (value == null) {
                row.nullifyLink(g.l);
                return;
            }
            // checkValidObject runs before the cast below reads the target's row index, which is
            // the value the link stores.
            h.checkValidObject(value);
            row.getTable().setLink(g.l, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
            return;
        }
        // On a bound object the realm is checked and the link is set on the row itself; null
        // clears it.
        h.e.checkIfValid();
        if (value == null) {
            h.c.nullifyLink(g.l);
            return;
        }
        h.checkValidObject(value);
        h.c.setLink(g.l, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
    }

    @Override
    public h0<ScanItem> realmGet$linkingItems() {
        m.b.a realm = h.e;
        realm.checkIfValid();
        h.c.checkIfAttached();
        // The backlink result is built on first access and kept in i_3, so later calls return the
        // same instance. The row must still be attached, since the query starts from it.
        if (i_3 == null) {
            i_3 = h0.a(realm, h.c, ScanItem.class, "productLocation");
        }
        return i_3;
    }

    @Override
    public Location realmGet$location() {
        h.e.checkIfValid();
        if (h.c.isNullLink(g.j)) {
            return null;
        }
        // Same pattern as the inventory getter: a null link gives null, and any other link becomes
        // a managed Location for the linked row.
        return h.e.a(Location.class, h.c.getLink(g.j), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$location(Location value) {
        if (h.b) {
            if (!h.f) {
                return;
            }
            // A location listed in h.g is left as it is, just as for product and inventory.
            if (h.g.contains("location")) {
                return;
            }
            if (value != null && !e0.isManaged(value)) {
                // must insert object first! A link cannot point to a non existing object.
                value = ((v_2) h.e).copyToRealm(value);
            }
            final m.b.t7.o_2 row = h.c;
            if (value == null) {
                row.nullifyLink(g.j);
                return;
            }
            h.checkValidObject(value);
            // The table-level write carries the trailing flag true, like the other writes made
            // while h.b is set.
            row.getTable().setLink(g.j, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
            return;
        }
        h.e.checkIfValid();
        if (value == null) {
            h.c.nullifyLink(g.j);
            return;
        }
        h.checkValidObject(value);
        h.c.setLink(g.j, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
    }

    @Override
    public String realmGet$locationKey() {
        h.e.checkIfValid();
        // Unlike the date getter, there is no separate null check; the string is returned as the
        // row gives it.
        return h.c.getString(g.k);
    }

    @Override
    public void realmSet$locationKey(String value) {
        // Follows the same two paths as realmSet$date, with setString in place of setDate.
        if (h.b) {
            if (!h.f) {
                return;
            }
            final m.b.t7.o_2 row = h.c;
            if (value == null) {
                row.getTable().setNull(g.k, row.getIndex(), true);
            } else {
                row.getTable().setString(g.k, row.getIndex(), value, true);
            }
            return;
        }
        h.e.checkIfValid();
        if (value == null) {
            h.c.setNull(g.k);
        } else {
            h.c.setString(g.k, value);
        }
    }

    @Override
    public Product realmGet$product() {
        h.e.checkIfValid();
        if (h.c.isNullLink(g.g)) {
            return null;
        }
        // Returns null for an empty link, otherwise a managed Product for the linked row.
        return h.e.a(Product.class, h.c.getLink(g.g), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$product(Product value) {
        if (h.b) {
            if (!h.f) {
                return;
            }
            if (h.g.contains("product")) {
                return;
            }
            // For example, when an unmanaged Product is set while h.b is set, it is first copied
            // into the realm through copyToRealm, and the link then stores the new row's index.
            if (value != null && !e0.isManaged(value)) {
                // must insert object first! A link cannot point to a non existing object.
                value = ((v_2) h.e).copyToRealm(value);
            }
            final m.b.t7.o_2 row = h.c;
            if (value == null) {
                row.nullifyLink(g.g);
                return;
            }
            h.checkValidObject(value);
            row.getTable().setLink(g.g, row.getIndex(), ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex(), true);
            return;
        }
        h.e.checkIfValid();
        if (value == null) {
            h.c.nullifyLink(g.g);
            return;
        }
        h.checkValidObject(value);
        // Writes the target's row index, read through its realmGet$proxyState, into the product
        // column of the bound row.
        h.c.setLink(g.g, ((m.b.t7.m_2) value).realmGet$proxyState().c.getIndex());
    }

    @Override
    public String realmGet$productKey() {
        h.e.checkIfValid();
        // productKey is optional, so this may return null.
        return h.c.getString(g.h);
    }

    @Override
    public void realmSet$productKey(String value) {
        // Null is written as an explicit null cell, in both the table-level path and the bound-row
        // path.
        if (h.b) {
            if (!h.f) {
                return;
            }
            final m.b.t7.o_2 row = h.c;
            if (value == null) {
                row.getTable().setNull(g.h, row.getIndex(), true);
            } else {
                row.getTable().setString(g.h, row.getIndex(), value, true);
            }
            return;
        }
        h.e.checkIfValid();
        if (value == null) {
            h.c.setNull(g.h);
        } else {
            h.c.setString(g.h, value);
        }
    }

    /**
     * Each call builds a fresh column info from the given schema; nothing is kept here.
     */
    public static ScanProductLocationRealmProxy.a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScanProductLocationRealmProxy.a(schemaInfo);
    }

    @Override
    public u_2<?> realmGet$proxyState() {
        return h;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed text instead of reading from its row.
        if (!e0.isValid(this)) {
            return "Invalid object";
        }

        // Links print only their type name, so nested objects are never walked. For example, id 5
        // with only productKey "A" set gives ScanProductLocation =
        // proxy[{id:5},{product:null},{productKey:A},{date:null},{location:null},{locationKey:null},{inventory:null}].
        StringBuilder sb = new StringBuilder("ScanProductLocation = proxy[");
        sb.append("{id:");
        sb.append(realmGet$id());
        sb.append("}");
        sb.append(",");
        sb.append("{product:");
        sb.append(realmGet$product() != null ? "Product" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{productKey:");
        sb.append(realmGet$productKey() != null ? realmGet$productKey() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{date:");
        sb.append(realmGet$date() != null ? (Object) realmGet$date() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{location:");
        sb.append(realmGet$location() != null ? "Location" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{locationKey:");
        sb.append(realmGet$locationKey() != null ? realmGet$locationKey() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{inventory:");
        sb.append(realmGet$inventory() != null ? "Inventory" : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    public static ScanProductLocation createDetachedCopy(ScanProductLocation realmObject, int currentDepth, int maxDepth, Map<c0, m.b.t7.m_2.a<c0>> cache) {
        // Returns null for a null source or once currentDepth passes maxDepth, so links nested
        // deeper than maxDepth come back as null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the shallowest depth at which each source was copied. Example: a
        // source first met at depth 2 and met again at depth 1 has its stored copy refilled at
        // depth 1, so its links get one more level. Met again at depth 3, the depth-2 copy is
        // returned as it is.
        m.b.t7.m_2.a<c0> cachedObject = cache.get(realmObject);
        ScanProductLocation unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ScanProductLocation();
            cache.put(realmObject, new m.b.t7.m_2.a<c0>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (ScanProductLocation) cachedObject.b;
            }
            unmanagedObject = (ScanProductLocation) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // Each link is detached one level deeper with the same cache. Because this object was
        // cached before this point, a link leading back to it at a greater depth returns
        // unmanagedObject instead of recursing.
        unmanagedObject.realmSet$product(p4.createDetachedCopy(realmObject.realmGet$product(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$productKey(realmObject.realmGet$productKey());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$location(x2.createDetachedCopy(realmObject.realmGet$location(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$locationKey(realmObject.realmGet$locationKey());
        unmanagedObject.realmSet$inventory(h2.createDetachedCopy(realmObject.realmGet$inventory(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    public static ScanProductLocation copyOrUpdate(v_2 realm, ScanProductLocationRealmProxy.a columnInfo, ScanProductLocation object, boolean update, Map<c0, m.b.t7.m_2> cache, Set<ImportFlag> flags) {
        // An object whose realm has a different g is refused with IllegalArgumentException. One
        // whose realm has the same h.c as this realm is already stored here and is returned
        // unchanged.
        if (object instanceof m.b.t7.m_2) {
            m.b.t7.m_2 objProxy = (m.b.t7.m_2) object;
            m.b.a otherRealm = objProxy.realmGet$proxyState().e;
            if (otherRealm != null) {
                if (otherRealm.g != realm.g) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.h.c.equals(realm.h.c)) {
                    return object;
                }
            }
        }
        final m.b.a.c objectContext = (m.b.a.c) m.b.a.o.get();
        // A source already copied earlier in this call tree returns its copy, which also ends link
        // cycles.
        m.b.t7.m_2 cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ScanProductLocation) cachedRealmObject;
        }

        ScanProductLocation realmObject = null;
        // With update set, a row that already has this id is reused; when none is found, canUpdate
        // drops to false and the create path below runs instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.p.b(ScanProductLocation.class);
            // findFirstLong gives -1 when no row holds this id.
            long index = table.findFirstLong(columnInfo.f, object.realmGet$id());
            if (index == -1L) {
                canUpdate = false;
            } else {
                // The ScanProductLocationRealmProxy constructor reads this context through realm$injectObjectContext.
                // Clearing it in finally keeps these values from reaching a later construction on
                // this thread, even if construction throws.
                try {
                    UncheckedRow uncheckedRow = table.getUncheckedRow(index);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = uncheckedRow;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    ScanProductLocationRealmProxy proxy = new ScanProductLocationRealmProxy();
                    // The proxy is cached before any field is written, so linked objects that
                    // point back to this source resolve to it.
                    cache.put(object, proxy);
                    realmObject = proxy;
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.p.b(ScanProductLocation.class);
            // In update mode every column is written from the source, nulls included, into a
            // builder for the existing row.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

            builder.addInteger(columnInfo.f, object.realmGet$id());

            Product productObj = object.realmGet$product();
            if (productObj == null) {
                builder.addNull(columnInfo.g);
            } else {
                // A linked Product already copied in this call is reused; otherwise
                // p4.copyOrUpdate handles it with update forced to true.
                Product cacheproduct = (Product) cache.get(productObj);
                if (cacheproduct != null) {
                    builder.addObject(columnInfo.g, cacheproduct);
                } else {
                    i0 schema = realm.p;
                    // schema.a() is called before schema.f is read for column info, and every use
                    // of schema.f in this file follows the same order.
                    schema.a();
                    builder.addObject(columnInfo.g, p4.copyOrUpdate(realm, (p4.a) schema.f.getColumnInfo(Product.class), productObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.h, object.realmGet$productKey());
            builder.addDate(columnInfo.i, object.realmGet$date());

            Location locationObj = object.realmGet$location();
            if (locationObj == null) {
                builder.addNull(columnInfo.j);
            } else {
                Location cachelocation = (Location) cache.get(locationObj);
                if (cachelocation != null) {
                    builder.addObject(columnInfo.j, cachelocation);
                } else {
                    i0 schema = realm.p;
                    schema.a();
                    builder.addObject(columnInfo.j, x2.copyOrUpdate(realm, (x2.a) schema.f.getColumnInfo(Location.class), locationObj, true, cache, flags));
                }
            }

            // locationKey, like productKey, passes a possibly null String to the builder.
            builder.addString(columnInfo.k, object.realmGet$locationKey());

            Inventory inventoryObj = object.realmGet$inventory();
            if (inventoryObj == null) {
                builder.addNull(columnInfo.l);
            } else {
                Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
                if (cacheinventory != null) {
                    builder.addObject(columnInfo.l, cacheinventory);
                } else {
                    i0 schema = realm.p;
                    schema.a();
                    // Inventory follows the same rule as Product: a cached copy is used if there
                    // is one, otherwise h2.copyOrUpdate runs with update true.
                    builder.addObject(columnInfo.l, h2.copyOrUpdate(realm, (h2.a) schema.f.getColumnInfo(Inventory.class), inventoryObj, true, cache, flags));
                }
            }

            // Writes the collected values into the row that already holds this id.
            builder.updateExistingObject();
        } else {
            // Create path: plain values go into a new row first, and the links are set afterwards
            // through the proxy setters.
            m.b.t7.m_2 cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (ScanProductLocation) cachedCopy;
            } else {
                Table table = realm.p.b(ScanProductLocation.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.f, object.realmGet$id());
                builder.addString(columnInfo.h, object.realmGet$productKey());
                builder.addDate(columnInfo.i, object.realmGet$date());
                builder.addString(columnInfo.k, object.realmGet$locationKey());

                // Create the underlying object and cache it before setting any object/objectlist references
                // This will allow us to break any circular dependencies by using the object cache.
                UncheckedRow row = builder.createNewObject();
                final m.b.a.c copyContext = (m.b.a.c) m.b.a.o.get();
                i0 realmSchema = realm.getSchema();
                realmSchema.a();
                m.b.t7.c copyColumnInfo = realmSchema.f.getColumnInfo(ScanProductLocation.class);
                List<String> excludeFields = Collections.emptyList();
                copyContext.a = realm;
                copyContext.b = row;
                copyContext.c = copyColumnInfo;
                copyContext.d = false;
                copyContext.e = excludeFields;
                // Constructing ScanProductLocationRealmProxy here picks up copyContext. It is cleared right away so no other
                // construction reuses it.
                ScanProductLocationRealmProxy realmObjectCopy = new ScanProductLocationRealmProxy();
                copyContext.clear();
                // From here on, any link back to object resolves to realmObjectCopy through the
                // cache.
                cache.put(object, realmObjectCopy);

                // Finally add all fields that reference other Realm Objects
                Product productObj = object.realmGet$product();
                if (productObj == null) {
                    realmObjectCopy.realmSet$product(null);
                } else {
                    Product cacheproduct = (Product) cache.get(productObj);
                    if (cacheproduct != null) {
                        realmObjectCopy.realmSet$product(cacheproduct);
                    } else {
                        i0 schema = realm.p;
                        schema.a();
                        // Unlike the update branch, the caller's own update flag is passed on to
                        // linked objects here.
                        realmObjectCopy.realmSet$product(p4.copyOrUpdate(realm, (p4.a) schema.f.getColumnInfo(Product.class), productObj, update, cache, flags));
                    }
                }

                Location locationObj = object.realmGet$location();
                if (locationObj == null) {
                    realmObjectCopy.realmSet$location(null);
                } else {
                    Location cachelocation = (Location) cache.get(locationObj);
                    if (cachelocation != null) {
                        realmObjectCopy.realmSet$location(cachelocation);
                    } else {
                        i0 schema = realm.p;
                        schema.a();
                        realmObjectCopy.realmSet$location(x2.copyOrUpdate(realm, (x2.a) schema.f.getColumnInfo(Location.class), locationObj, update, cache, flags));
                    }
                }

                Inventory inventoryObj = object.realmGet$inventory();
                if (inventoryObj == null) {
                    realmObjectCopy.realmSet$inventory(null);
                } else {
                    Inventory cacheinventory = (Inventory) cache.get(inventoryObj);
                    if (cacheinventory != null) {
                        realmObjectCopy.realmSet$inventory(cacheinventory);
                    } else {
                        i0 schema = realm.p;
                        schema.a();
                        realmObjectCopy.realmSet$inventory(h2.copyOrUpdate(realm, (h2.a) schema.f.getColumnInfo(Inventory.class), inventoryObj, update, cache, flags));
                    }
                }

                realmObject = realmObjectCopy;
            }
        }

        return realmObject;
    }

    public static long insert(v_2 realm, ScanProductLocation object, Map<c0, Long> cache) {
        // An object already managed by this realm, that is one with the same h.c, is not written
        // again; its row index is returned.
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(ScanProductLocation.class);
        long tableNativePtr = table.getNativePtr();
        i0 schema = realm.p;
        schema.a();
        ScanProductLocationRealmProxy.a columnInfo = (ScanProductLocationRealmProxy.a) schema.f.getColumnInfo(ScanProductLocation.class);
        long pkColumnIndex = columnInfo.f;
        Integer primaryKeyValue = ((ScanProductLocationRealmProxyInterface) object).realmGet$id();
        long objKey = -1L;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
        }
        // insert never overwrites. An unused id gets a new row, and an id already present goes to
        // throwDuplicatePrimaryKeyException. For example, inserting id 7 twice into one realm
        // succeeds the first time and reaches that call the second time.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before links are followed, so a linked object that refers back finds
        // this row instead of inserting again.
        cache.put(object, objKey);

        Product productObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$product();
        // Null links and null values are skipped rather than cleared, since the row was only just
        // created.
        if (productObj != null) {
            Long cacheproduct = cache.get(productObj);
            if (cacheproduct == null) {
                // A Product not yet in the cache is inserted through p4.insert with the same
                // cache, and the key it returns becomes the link target.
                cacheproduct = p4.insert(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.g, objKey, cacheproduct, false);
        }
        String realmGet$productKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$productKey, false);
        }
        java.util.Date realmGet$date = ((ScanProductLocationRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            // The Date is passed as its getTime() milliseconds, so a date of 1500 ms after the
            // epoch is written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.i, objKey, realmGet$date.getTime(), false);
        }
        Location locationObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$location();
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            if (cachelocation == null) {
                cachelocation = x2.insert(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.j, objKey, cachelocation, false);
        }
        String realmGet$locationKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$locationKey, false);
        }
        Inventory inventoryObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$inventory();
        if (inventoryObj != null) {
            Long cacheinventory = cache.get(inventoryObj);
            if (cacheinventory == null) {
                cacheinventory = h2.insert(realm, inventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.l, objKey, cacheinventory, false);
        }
        return objKey;
    }

    public static void insert(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        // Table, native pointer and column info are resolved once for the whole iterator; each
        // object then follows the steps of the single-object insert.
        Table table = realm.p.b(ScanProductLocation.class);
        long tableNativePtr = table.getNativePtr();
        i0 schema = realm.p;
        schema.a();
        ScanProductLocationRealmProxy.a columnInfo = (ScanProductLocationRealmProxy.a) schema.f.getColumnInfo(ScanProductLocation.class);
        long pkColumnIndex = columnInfo.f;
        ScanProductLocation object = null;
        while (objects.hasNext()) {
            object = (ScanProductLocation) objects.next();
            // Objects already in the cache, from earlier in this batch or from link recursion, are
            // skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object of this realm is only recorded with its row index, so later links
            // to it reuse that key.
            if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                continue;
            }
            long objKey = -1L;
            Integer primaryKeyValue = ((ScanProductLocationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
            }
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
            } else {
                // As in the single-object form, an id already present in the table goes to
                // throwDuplicatePrimaryKeyException.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);

            Product productObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$product();
            if (productObj != null) {
                Long cacheproduct = cache.get(productObj);
                if (cacheproduct == null) {
                    cacheproduct = p4.insert(realm, productObj, cache);
                }
                // This batch form writes links through table.setLink, while the single-object form
                // writes them through Table.nativeSetLink.
                table.setLink(columnInfo.g, objKey, cacheproduct, false);
            }
            String realmGet$productKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$productKey();
            if (realmGet$productKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$productKey, false);
            }
            java.util.Date realmGet$date = ((ScanProductLocationRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.i, objKey, realmGet$date.getTime(), false);
            }
            Location locationObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$location();
            if (locationObj != null) {
                Long cachelocation = cache.get(locationObj);
                if (cachelocation == null) {
                    cachelocation = x2.insert(realm, locationObj, cache);
                }
                table.setLink(columnInfo.j, objKey, cachelocation, false);
            }
            String realmGet$locationKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$locationKey();
            if (realmGet$locationKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$locationKey, false);
            }
            Inventory inventoryObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$inventory();
            if (inventoryObj != null) {
                Long cacheinventory = cache.get(inventoryObj);
                if (cacheinventory == null) {
                    cacheinventory = h2.insert(realm, inventoryObj, cache);
                }
                table.setLink(columnInfo.l, objKey, cacheinventory, false);
            }
        }
    }

    public static long insertOrUpdate(v_2 realm, ScanProductLocation object, Map<c0, Long> cache) {
        // As in insert, an object already managed by this realm returns its row index untouched.
        if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
            return ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex();
        }
        Table table = realm.p.b(ScanProductLocation.class);
        long tableNativePtr = table.getNativePtr();
        i0 schema = realm.p;
        schema.a();
        ScanProductLocationRealmProxy.a columnInfo = (ScanProductLocationRealmProxy.a) schema.f.getColumnInfo(ScanProductLocation.class);
        long pkColumnIndex = columnInfo.f;
        long objKey = -1L;
        Integer primaryKeyValue = ((ScanProductLocationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert, an existing id is reused and its row overwritten, and only a missing id
        // creates a row. Example: when id 7 is present, row 7's columns are rewritten, and nulls
        // in the source clear the values the row held.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
        }
        // The cache entry lets linked objects that point back to this one reuse objKey during the
        // recursive calls below.
        cache.put(object, objKey);

        Product productObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$product();
        if (productObj != null) {
            Long cacheproduct = cache.get(productObj);
            if (cacheproduct == null) {
                cacheproduct = p4.insertOrUpdate(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.g, objKey, cacheproduct, false);
        } else {
            // Null links are cleared explicitly, so a link left over from the row's earlier
            // contents doesn't remain.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.g, objKey);
        }
        String realmGet$productKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$productKey();
        if (realmGet$productKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$productKey, false);
        } else {
            // Null strings and dates are written as null cells for the same reason.
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        java.util.Date realmGet$date = ((ScanProductLocationRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.i, objKey, realmGet$date.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        Location locationObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$location();
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            if (cachelocation == null) {
                cachelocation = x2.insertOrUpdate(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.j, objKey, cachelocation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.j, objKey);
        }
        String realmGet$locationKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$locationKey();
        if (realmGet$locationKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$locationKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
        }
        Inventory inventoryObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$inventory();
        if (inventoryObj != null) {
            Long cacheinventory = cache.get(inventoryObj);
            if (cacheinventory == null) {
                // A linked Inventory not yet in the cache goes through h2.insertOrUpdate, which
                // may overwrite a row of its own with the same key.
                cacheinventory = h2.insertOrUpdate(realm, inventoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.l, objKey, cacheinventory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.l, objKey);
        }
        return objKey;
    }

    public static void insertOrUpdate(v_2 realm, Iterator<? extends c0> objects, Map<c0, Long> cache) {
        // Batch form of insertOrUpdate: the table, pointer and column info are looked up once,
        // then each object takes the single-object steps.
        Table table = realm.p.b(ScanProductLocation.class);
        long tableNativePtr = table.getNativePtr();
        i0 schema = realm.p;
        schema.a();
        ScanProductLocationRealmProxy.a columnInfo = (ScanProductLocationRealmProxy.a) schema.f.getColumnInfo(ScanProductLocation.class);
        long pkColumnIndex = columnInfo.f;
        ScanProductLocation object = null;
        while (objects.hasNext()) {
            object = (ScanProductLocation) objects.next();
            // A cached object was already written in this batch or through a link and is skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof m.b.t7.m_2 && ((m.b.t7.m_2) object).realmGet$proxyState().e != null && ((m.b.t7.m_2) object).realmGet$proxyState().e.h.c.equals(realm.h.c)) {
                cache.put(object, ((m.b.t7.m_2) object).realmGet$proxyState().c.getIndex());
                continue;
            }
            long objKey = -1L;
            Integer primaryKeyValue = ((ScanProductLocationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
            }
            if (objKey == -1L) {
                // Only an id that is not yet in the table creates a row; an existing row is
                // overwritten below.
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ScanProductLocationRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, objKey);

            Product productObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$product();
            if (productObj != null) {
                Long cacheproduct = cache.get(productObj);
                if (cacheproduct == null) {
                    cacheproduct = p4.insertOrUpdate(realm, productObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.g, objKey, cacheproduct, false);
            } else {
                // Every column is written on each pass, nulls included, so the row ends up
                // matching the source object exactly.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.g, objKey);
            }
            String realmGet$productKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$productKey();
            if (realmGet$productKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$productKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
            }
            java.util.Date realmGet$date = ((ScanProductLocationRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.i, objKey, realmGet$date.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
            Location locationObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$location();
            if (locationObj != null) {
                Long cachelocation = cache.get(locationObj);
                if (cachelocation == null) {
                    cachelocation = x2.insertOrUpdate(realm, locationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.j, objKey, cachelocation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.j, objKey);
            }
            String realmGet$locationKey = ((ScanProductLocationRealmProxyInterface) object).realmGet$locationKey();
            if (realmGet$locationKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$locationKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
            }
            Inventory inventoryObj = ((ScanProductLocationRealmProxyInterface) object).realmGet$inventory();
            if (inventoryObj != null) {
                Long cacheinventory = cache.get(inventoryObj);
                if (cacheinventory == null) {
                    cacheinventory = h2.insertOrUpdate(realm, inventoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.l, objKey, cacheinventory, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.l, objKey);
            }
        }
    }
}
