/*
 * Backs the MenuItem model with a row in a Realm database. Each realmGet$/realmSet$ override reads
 * or writes one column of the row held in proxyState, using column keys resolved once into
 * MenuItemColumnInfo. The static methods move data the other way: copyOrUpdate turns a plain
 * MenuItem graph into managed objects, insert and insertOrUpdate write rows through native table
 * calls and return row indexes, and createDetachedCopy builds an unmanaged copy down to a depth
 * limit. Linked Flavor, Store, MenuItemCategory, RecipeFactor and Menu values are handed to their
 * own proxy classes, and copyOrUpdate, insert, insertOrUpdate and createDetachedCopy each pass an
 * identity cache through those calls, so a shared or cyclic reference maps to one row. A proxy
 * works only after realm$injectObjectContext has read the realm, row and column info from the
 * thread-local BaseRealm.objectContext, so callers fill that context before constructing a proxy
 * and clear it afterward.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;

import app.realm.proxy.ColumnInfo;
import app.realm.proxy.RealmObjectProxy;
import app.realm.proxy.internal.Row;
import io.realm.ImportFlag;
import io.realm.RealmFieldType;
import io.realm.internal.OsList;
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
 * Managed MenuItem whose values live in proxyState.row rather than in the fields it inherits.
 * Every getter except the cached menus list reads the row at call time, and every managed setter
 * writes straight to it. equals and hashCode compare row identity, not field values.
 */
public class MenuItemRealmProxy extends MenuItem
        implements RealmObjectProxy, MenuItemRealmProxyInterface {

    /**
     * Column keys for the 20 MenuItem properties, looked up by name once from the schema and then
     * used by every accessor and static writer. This avoids a name lookup on each row access. A
     * property added to the schema needs a field here, a line in the constructor and a line in
     * copy.
     */
    public static final class MenuItemColumnInfo extends ColumnInfo {
        public long currencyColumn;
        public long flavorColumn;
        public long imageNameColumn;
        public long positionColumn;
        public long isUserDisabledColumn;
        public long recommendedPriceColumn;
        public long itemDescriptionColumn;
        public long barcodeColumn;
        public long storeColumn;
        public long idColumn;
        public long keyColumn;
        public long categoryColumn;
        public long nameColumn;
        public long priceColumn;
        public long recipeFactorColumn;
        public long menusColumn;
        public long isDisabledColumn;
        public long recommendedCOGColumn;
        public long costColumn;
        public long cogColumn;
        /**
         * Highest column index in the MenuItem table. copyOrUpdate passes it to OsObjectBuilder to
         * size the builder for the full set of columns.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves each key from the schema of an opened realm. The lookup uses the class name
         * "MenuItem", the same name the static block registers in expectedObjectSchemaInfo.
         */
        public MenuItemColumnInfo(OsSchemaInfo schemaInfo) {
            // The 20 matches the number of addColumnDetails calls below.
            super(20, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MenuItem");
            // Each call passes the Java field name and the stored column name, which are identical
            // throughout this class, and keeps the key that comes back.
            this.currencyColumn = addColumnDetails("currency", "currency", objectSchemaInfo);
            this.flavorColumn = addColumnDetails("flavor", "flavor", objectSchemaInfo);
            this.imageNameColumn = addColumnDetails("imageName", "imageName", objectSchemaInfo);
            this.positionColumn = addColumnDetails("position", "position", objectSchemaInfo);
            this.isUserDisabledColumn = addColumnDetails("isUserDisabled", "isUserDisabled", objectSchemaInfo);
            this.recommendedPriceColumn = addColumnDetails("recommendedPrice", "recommendedPrice", objectSchemaInfo);
            this.itemDescriptionColumn = addColumnDetails("itemDescription", "itemDescription", objectSchemaInfo);
            this.barcodeColumn = addColumnDetails("barcode", "barcode", objectSchemaInfo);
            this.storeColumn = addColumnDetails("store", "store", objectSchemaInfo);
            this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
            this.keyColumn = addColumnDetails("key", "key", objectSchemaInfo);
            this.categoryColumn = addColumnDetails("category", "category", objectSchemaInfo);
            this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
            this.priceColumn = addColumnDetails("price", "price", objectSchemaInfo);
            this.recipeFactorColumn = addColumnDetails("recipeFactor", "recipeFactor", objectSchemaInfo);
            this.menusColumn = addColumnDetails("menus", "menus", objectSchemaInfo);
            this.isDisabledColumn = addColumnDetails("isDisabled", "isDisabled", objectSchemaInfo);
            this.recommendedCOGColumn = addColumnDetails("recommendedCOG", "recommendedCOG", objectSchemaInfo);
            this.costColumn = addColumnDetails("cost", "cost", objectSchemaInfo);
            this.cogColumn = addColumnDetails("cog", "cog", objectSchemaInfo);
            // Read after all columns are added, so it reflects the full table as described by the
            // schema.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every key in rawDst with the one in rawSrc, including maxColumnIndexValue.
         * Both arguments must be MenuItemColumnInfo or the casts throw ClassCastException. A field
         * left out here would keep its old key in dst, and that key could point at the wrong
         * column.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            MenuItemColumnInfo src = (MenuItemColumnInfo) rawSrc;
            MenuItemColumnInfo dst = (MenuItemColumnInfo) rawDst;
            dst.currencyColumn = src.currencyColumn;
            dst.flavorColumn = src.flavorColumn;
            dst.imageNameColumn = src.imageNameColumn;
            dst.positionColumn = src.positionColumn;
            dst.isUserDisabledColumn = src.isUserDisabledColumn;
            dst.recommendedPriceColumn = src.recommendedPriceColumn;
            dst.itemDescriptionColumn = src.itemDescriptionColumn;
            dst.barcodeColumn = src.barcodeColumn;
            dst.storeColumn = src.storeColumn;
            dst.idColumn = src.idColumn;
            dst.keyColumn = src.keyColumn;
            dst.categoryColumn = src.categoryColumn;
            dst.nameColumn = src.nameColumn;
            dst.priceColumn = src.priceColumn;
            dst.recipeFactorColumn = src.recipeFactorColumn;
            dst.menusColumn = src.menusColumn;
            dst.isDisabledColumn = src.isDisabledColumn;
            dst.recommendedCOGColumn = src.recommendedCOGColumn;
            dst.costColumn = src.costColumn;
            dst.cogColumn = src.cogColumn;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Describes the MenuItem table this class expects to find: property names, types, link targets
     * and the primary key. It is built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // Flags: isPrimaryKey, isIndexed, isRequired
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MenuItem", 20, 0);
        // Required and not indexed, so currency can never be null and is read back as a primitive
        // int.
        builder.addPersistedProperty("currency", RealmFieldType.INTEGER, false, false, true);
        // A single link to a Flavor row. Link properties carry a target class name instead of
        // flags, and the accessors treat a missing target as null.
        builder.addPersistedLinkProperty("flavor", RealmFieldType.OBJECT, "Flavor");
        // Strings registered with isRequired false are nullable. That is why the string setters
        // and insertOrUpdate have separate setNull paths for imageName, itemDescription, barcode,
        // key and name.
        builder.addPersistedProperty("imageName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("position", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("isUserDisabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("recommendedPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("itemDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("barcode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
        // id is the only primary key, and it is indexed and required. copyOrUpdate, insert and
        // insertOrUpdate all find an existing row by searching this column, and realmSet$id
        // refuses changes on a managed object.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Indexed for lookups but not required, so key may be null and is not unique by schema.
        builder.addPersistedProperty("key", RealmFieldType.STRING, false, true, false);
        builder.addPersistedLinkProperty("category", RealmFieldType.OBJECT, "MenuItemCategory");
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("price", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedLinkProperty("recipeFactor", RealmFieldType.OBJECT, "RecipeFactor");
        // A list of links to Menu rows. The menus accessors and the static writers reach it
        // through OsList rather than a single link column.
        builder.addPersistedLinkProperty("menus", RealmFieldType.LIST, "Menu");
        builder.addPersistedProperty("isDisabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("recommendedCOG", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("cost", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("cog", RealmFieldType.DOUBLE, false, false, true);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column keys for the realm this proxy belongs to, assigned from the object context in
     * realm$injectObjectContext.
     */
    public MenuItemColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded field names. Every accessor reads it,
     * so it must be set before any getter or setter runs.
     */
    public ProxyState<MenuItem> proxyState;
    /**
     * Wrapper around the stored menus list, made on the first read and then reused. It is never
     * reset, so it stays bound to the list of the row it was made for.
     */
    public RealmList<Menu> menusCache;

    /**
     * proxyState is assigned only by realm$injectObjectContext, so that method must already have
     * run or this line throws NullPointerException. After this call the setters stop taking their
     * under-construction branch.
     */
    public MenuItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, acceptDefaultValue and excludeFields from the
     * thread-local context that copyOrUpdate fills just before it constructs a proxy. The early
     * return makes a second call do nothing, so a proxy stays bound to the first row it received.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context must be filled on this thread before the call. Otherwise the proxy is bound
        // to whatever values the context holds, or to nulls after clear.
        final BaseRealm.ObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MenuItemColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Stored as a long and narrowed with an int cast, which keeps only the low 32 bits. A stored
     * 4294967297 would read back as 1. checkIfValid runs first so a read on an unusable realm
     * fails before touching the row.
     */
    @Override
    public int realmGet$currency() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.currencyColumn);
    }

    /**
     * During construction the write goes through the table with a trailing true, which the managed
     * path below does not pass. If acceptDefaultValue is false the assignment is dropped entirely.
     * Both copyOrUpdate paths set acceptDefaultValue to false, so values assigned while a MenuItem
     * is being constructed do not overwrite the row being bound.
     */
    @Override
    public void realmSet$currency(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setLong(columnInfo.currencyColumn, row.getIndex(), value, true);
            return;
        }

        // The managed path: check the realm, then write the int widened to long into the current
        // row.
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.currencyColumn, (long) value);
    }

    /**
     * Returns null when the link column is empty. Otherwise asks the realm for a Flavor bound to
     * the linked row's index, passing an empty list of excluded fields.
     */
    @Override
    public Flavor realmGet$flavor() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.flavorColumn)) {
            return null;
        }
        return proxyState.realm.get(Flavor.class, proxyState.row.getLink(columnInfo.flavorColumn), false, Collections.<String>emptyList());
    }

    /**
     * Follows the same two paths as the scalar setters, with extra steps for links. A value named
     * in excludeFields is skipped during construction. An unmanaged Flavor is first copied into
     * the realm with copyToRealm, because the link stores a row index and only a managed object
     * has one.
     */
    @Override
    public void realmSet$flavor(Flavor value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("flavor")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.realm;
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.flavorColumn);
            } else {
                // checkValidObject is consulted before the value is cast to RealmObjectProxy and
                // its row index is used as the link target.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.flavorColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        // Outside construction the value is never copied. A non-null value must already be a
        // managed proxy, or the cast on the last line throws ClassCastException. Null clears the
        // link.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.flavorColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.flavorColumn, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Nullable column: a row holding null returns null here.
     */
    @Override
    public String realmGet$imageName() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.imageNameColumn);
    }

    /**
     * Null goes through setNull and any other value through setString, because the column is a
     * nullable string. The construction branch writes through the table with the default flag; the
     * managed branch writes to the row.
     */
    @Override
    public void realmSet$imageName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageNameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageNameColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.imageNameColumn);
            return;
        }
        proxyState.row.setString(columnInfo.imageNameColumn, value);
    }

    /**
     * Reads position from the double column; the cast to double changes nothing.
     */
    @Override
    public double realmGet$position() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.positionColumn);
    }

    /**
     * Same construction and managed paths as realmSet$currency, writing a double.
     */
    @Override
    public void realmSet$position(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.positionColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.positionColumn, (double) value);
    }

    /**
     * Reads isUserDisabled from its required boolean column.
     */
    @Override
    public boolean realmGet$isUserDisabled() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.isUserDisabledColumn);
    }

    /**
     * The construction write is dropped unless acceptDefaultValue is true. Otherwise the boolean
     * is written to the row.
     */
    @Override
    public void realmSet$isUserDisabled(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.isUserDisabledColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isUserDisabledColumn, (boolean) value);
    }

    /**
     * Reads recommendedPrice from its required double column.
     */
    @Override
    public double realmGet$recommendedPrice() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.recommendedPriceColumn);
    }

    /**
     * Same two write paths as realmSet$position, targeting the recommendedPrice column.
     */
    @Override
    public void realmSet$recommendedPrice(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.recommendedPriceColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.recommendedPriceColumn, (double) value);
    }

    /**
     * Nullable string getter, like realmGet$imageName.
     */
    @Override
    public String realmGet$itemDescription() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.itemDescriptionColumn);
    }

    /**
     * Same null/setString split as realmSet$imageName, targeting itemDescription.
     */
    @Override
    public void realmSet$itemDescription(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.itemDescriptionColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.itemDescriptionColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.itemDescriptionColumn);
            return;
        }
        proxyState.row.setString(columnInfo.itemDescriptionColumn, value);
    }

    /**
     * Nullable string getter for barcode.
     */
    @Override
    public String realmGet$barcode() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.barcodeColumn);
    }

    /**
     * Same null/setString split as realmSet$imageName, targeting barcode.
     */
    @Override
    public void realmSet$barcode(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.barcodeColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.barcodeColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.barcodeColumn);
            return;
        }
        proxyState.row.setString(columnInfo.barcodeColumn, value);
    }

    /**
     * Returns null for an empty link. Otherwise asks the realm for the Store bound to the linked
     * row index.
     */
    @Override
    public Store realmGet$store() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.storeColumn)) {
            return null;
        }
        return proxyState.realm.get(Store.class, proxyState.row.getLink(columnInfo.storeColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$flavor. During construction "store" can be excluded and an unmanaged
     * Store is copied in with copyToRealm before linking; the managed path needs a managed Store
     * or null.
     */
    @Override
    public void realmSet$store(Store value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("store")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.realm;
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.storeColumn);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.storeColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.storeColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.storeColumn, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * The primary key, narrowed from long to int like currency.
     */
    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idColumn);
    }

    /**
     * The key was fixed when the row was created, so during construction any assignment is
     * ignored, even when acceptDefaultValue is true. On a managed object the realm is checked and
     * a RealmException is thrown whatever the value, including the current id.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            return;
        }

        // If primary key is defined, you can't change the value.
        proxyState.realm.checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * key is indexed but nullable, so this may return null.
     */
    @Override
    public String realmGet$key() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.keyColumn);
    }

    /**
     * Same null/setString split as the other string setters. Only id is protected as the primary
     * key; key can be changed freely.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.keyColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.keyColumn);
            return;
        }
        proxyState.row.setString(columnInfo.keyColumn, value);
    }

    /**
     * Returns null for an empty link. Otherwise returns the MenuItemCategory bound to the linked
     * row index.
     */
    @Override
    public MenuItemCategory realmGet$category() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.categoryColumn)) {
            return null;
        }
        return proxyState.realm.get(MenuItemCategory.class, proxyState.row.getLink(columnInfo.categoryColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$flavor for the category link. The excluded-field name checked is
     * "category".
     */
    @Override
    public void realmSet$category(MenuItemCategory value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("category")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.realm;
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.categoryColumn);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.categoryColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.categoryColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.categoryColumn, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Nullable string getter for name.
     */
    @Override
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameColumn);
    }

    /**
     * Same null/setString split as realmSet$imageName, targeting name.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameColumn, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.nameColumn);
            return;
        }
        proxyState.row.setString(columnInfo.nameColumn, value);
    }

    /**
     * Reads price from its required double column.
     */
    @Override
    public double realmGet$price() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.priceColumn);
    }

    /**
     * Same two write paths as realmSet$position, targeting price.
     */
    @Override
    public void realmSet$price(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.priceColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.priceColumn, (double) value);
    }

    /**
     * Returns null for an empty link. Otherwise returns the RecipeFactor bound to the linked row
     * index.
     */
    @Override
    public RecipeFactor realmGet$recipeFactor() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.recipeFactorColumn)) {
            return null;
        }
        return proxyState.realm.get(RecipeFactor.class, proxyState.row.getLink(columnInfo.recipeFactorColumn), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$flavor for the recipeFactor link, with "recipeFactor" as the
     * excluded-field name.
     */
    @Override
    public void realmSet$recipeFactor(RecipeFactor value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("recipeFactor")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.realm;
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.recipeFactorColumn);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.recipeFactorColumn, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.recipeFactorColumn);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.recipeFactorColumn, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Builds the RealmList wrapper over the row's OsList on the first call and returns that same
     * instance afterwards. The list is never null for a managed object, and changes through it
     * write straight to the stored list.
     */
    @Override
    public RealmList<Menu> realmGet$menus() {
        proxyState.realm.checkIfValid();
        if (menusCache != null) {
            return menusCache;
        }
        OsList osList = proxyState.row.getModelList(columnInfo.menusColumn);
        menusCache = new RealmList<>(Menu.class, osList, proxyState.realm);
        return menusCache;
    }

    /**
     * Replaces the stored menus list. During construction, an unmanaged list is first rebuilt:
     * null and managed entries are kept and unmanaged Menu objects are copied in with copyToRealm.
     * Unlike the other setters, that branch does not return, so it then falls through to the same
     * write as the managed path.
     */
    @Override
    public void realmSet$menus(RealmList<Menu> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("menus")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<Menu> original = value;
                value = new RealmList<>();
                for (Menu item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.menusColumn);
        // Equal lengths are overwritten slot by slot with setRow. For example, with 3 stored and 3
        // new entries, positions 0 to 2 are set in place. With 3 stored and 2 new, the list is
        // emptied and 2 rows are appended. A null value leaves the list empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Menu linkedObject = value.get(i);
                // Each entry is checked and cast to RealmObjectProxy, so an unmanaged Menu passed
                // outside construction throws ClassCastException.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Menu linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Reads isDisabled, a separate required boolean from isUserDisabled.
     */
    @Override
    public boolean realmGet$isDisabled() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.isDisabledColumn);
    }

    /**
     * Same two write paths as realmSet$isUserDisabled, targeting isDisabled.
     */
    @Override
    public void realmSet$isDisabled(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.isDisabledColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isDisabledColumn, (boolean) value);
    }

    /**
     * Reads recommendedCOG from its required double column.
     */
    @Override
    public double realmGet$recommendedCOG() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.recommendedCOGColumn);
    }

    /**
     * Same two write paths as realmSet$position, targeting recommendedCOG.
     */
    @Override
    public void realmSet$recommendedCOG(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.recommendedCOGColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.recommendedCOGColumn, (double) value);
    }

    /**
     * Reads cost from its required double column.
     */
    @Override
    public double realmGet$cost() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.costColumn);
    }

    /**
     * Same two write paths as realmSet$position, targeting cost.
     */
    @Override
    public void realmSet$cost(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.costColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.costColumn, (double) value);
    }

    /**
     * Reads cog from its required double column.
     */
    @Override
    public double realmGet$cog() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.cogColumn);
    }

    /**
     * Same two write paths as realmSet$position, targeting cog.
     */
    @Override
    public void realmSet$cog(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.cogColumn, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.cogColumn, (double) value);
    }

    /**
     * Resolves a new set of column keys for the given schema by delegating to the
     * MenuItemColumnInfo constructor.
     */
    public static MenuItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MenuItemColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed MenuItem for object. If update is true and a row with the same id exists,
     * that row is overwritten with object's values. Otherwise a new row is created and links are
     * copied separately. cache maps each source object to its managed result so that shared or
     * cyclic references resolve to one row. flags are passed unchanged to every OsObjectBuilder
     * and nested copyOrUpdate.
     */
    public static MenuItem copyOrUpdate(Realm realm, MenuItemColumnInfo columnInfo, MenuItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // A proxy from another thread's realm is rejected with IllegalArgumentException. A
                // proxy already in a realm with the same path is returned as-is, with no copy.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        // The thread-local context is filled just before each new MenuItemRealmProxy and cleared
        // right after, because realm$injectObjectContext reads it during construction.
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already copied during this call returns its earlier result. This is what ends
        // recursion when linked objects point back at this MenuItem.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MenuItem) cachedRealmObject;
        }

        boolean canUpdate;
        MenuItemRealmProxy realmObject;
        // With update true, the id is searched in the primary key column. For example, if id 7 is
        // found, the proxy is bound to that row and canUpdate stays true. If it is not found,
        // canUpdate becomes false and the object is created as new.
        if (update) {
            Table table = realm.schema.getTable(MenuItem.class);
            long rowIndex = table.findFirstLong(columnInfo.idColumn, object.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // acceptDefaultValue false and no excluded fields, so assignments made while
                    // the proxy is being built leave the found row untouched.
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new MenuItemRealmProxy();
                    // Cached before any links are followed, so a linked object that refers back to
                    // this MenuItem gets this proxy instead of a second copy.
                    cache.put(object, realmObject);
                } finally {
                    // In finally, so the thread-local context is emptied even if construction
                    // throws.
                    objectContext.clear();
                }
                canUpdate = update;
            } else {
                canUpdate = false;
                realmObject = null;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }

        MenuItem result;
        // Update path: every column, including each link and the menus list, is put into one
        // builder and written over the existing row by updateExistingObject. Fields not changed in
        // the source are still rewritten with their source values.
        if (canUpdate) {
            Table table = realm.schema.getTable(MenuItem.class);
            // The builder is sized by maxColumnIndexValue and takes column keys, so the order of
            // the add calls does not need to match the schema order.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.addInteger(columnInfo.currencyColumn, object.realmGet$currency());

            Flavor flavorObj = object.realmGet$flavor();
            if (flavorObj == null) {
                // A null link is written as an explicit null, clearing any link the existing row
                // had.
                builder.addNull(columnInfo.flavorColumn);
            } else {
                // A cached managed Flavor is reused. Otherwise the Flavor is copied or updated
                // through its own proxy with update fixed to true, after checkIndices makes the
                // schema's column info available.
                Flavor cacheflavor = (Flavor) cache.get(flavorObj);
                if (cacheflavor != null) {
                    builder.addObject(columnInfo.flavorColumn, cacheflavor);
                } else {
                    realm.schema.checkIndices();
                    builder.addObject(columnInfo.flavorColumn, FlavorRealmProxy.copyOrUpdate(realm, (FlavorRealmProxy.FlavorColumnInfo) realm.schema.columnIndices.getColumnInfo(Flavor.class), flavorObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.imageNameColumn, object.realmGet$imageName());
            builder.addDouble(columnInfo.positionColumn, object.realmGet$position());
            builder.addBoolean(columnInfo.isUserDisabledColumn, object.realmGet$isUserDisabled());
            builder.addDouble(columnInfo.recommendedPriceColumn, object.realmGet$recommendedPrice());
            builder.addString(columnInfo.itemDescriptionColumn, object.realmGet$itemDescription());
            builder.addString(columnInfo.barcodeColumn, object.realmGet$barcode());

            Store storeObj = object.realmGet$store();
            if (storeObj == null) {
                builder.addNull(columnInfo.storeColumn);
            } else {
                Store cachestore = (Store) cache.get(storeObj);
                if (cachestore != null) {
                    builder.addObject(columnInfo.storeColumn, cachestore);
                } else {
                    realm.schema.checkIndices();
                    builder.addObject(columnInfo.storeColumn, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.schema.columnIndices.getColumnInfo(Store.class), storeObj, true, cache, flags));
                }
            }

            builder.addInteger(columnInfo.idColumn, object.realmGet$id());
            builder.addString(columnInfo.keyColumn, object.realmGet$key());

            MenuItemCategory categoryObj = object.realmGet$category();
            if (categoryObj == null) {
                builder.addNull(columnInfo.categoryColumn);
            } else {
                MenuItemCategory cachecategory = (MenuItemCategory) cache.get(categoryObj);
                if (cachecategory != null) {
                    builder.addObject(columnInfo.categoryColumn, cachecategory);
                } else {
                    realm.schema.checkIndices();
                    builder.addObject(columnInfo.categoryColumn, MenuItemCategoryRealmProxy.copyOrUpdate(realm, (MenuItemCategoryRealmProxy.MenuItemCategoryColumnInfo) realm.schema.columnIndices.getColumnInfo(MenuItemCategory.class), categoryObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.nameColumn, object.realmGet$name());
            builder.addDouble(columnInfo.priceColumn, object.realmGet$price());

            RecipeFactor recipeFactorObj = object.realmGet$recipeFactor();
            if (recipeFactorObj == null) {
                builder.addNull(columnInfo.recipeFactorColumn);
            } else {
                RecipeFactor cacherecipeFactor = (RecipeFactor) cache.get(recipeFactorObj);
                if (cacherecipeFactor != null) {
                    builder.addObject(columnInfo.recipeFactorColumn, cacherecipeFactor);
                } else {
                    realm.schema.checkIndices();
                    builder.addObject(columnInfo.recipeFactorColumn, RecipeFactorRealmProxy.copyOrUpdate(realm, (RecipeFactorRealmProxy.RecipeFactorColumnInfo) realm.schema.columnIndices.getColumnInfo(RecipeFactor.class), recipeFactorObj, true, cache, flags));
                }
            }

            // Each Menu is resolved through the cache or MenuRealmProxy.copyOrUpdate, and the
            // resulting managed list replaces the stored one.
            RealmList<Menu> menusUnmanagedList = object.realmGet$menus();
            if (menusUnmanagedList != null) {
                RealmList<Menu> menusManagedCopy = new RealmList<>();
                for (int i = 0; i < menusUnmanagedList.size(); i++) {
                    Menu menusItem = menusUnmanagedList.get(i);
                    Menu cachemenus = (Menu) cache.get(menusItem);
                    if (cachemenus != null) {
                        menusManagedCopy.add(cachemenus);
                    } else {
                        realm.schema.checkIndices();
                        menusManagedCopy.add(MenuRealmProxy.copyOrUpdate(realm, (MenuRealmProxy.MenuColumnInfo) realm.schema.columnIndices.getColumnInfo(Menu.class), menusItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.menusColumn, menusManagedCopy);
            } else {
                // A null source list is written as an empty list, so an update clears all stored
                // menus rather than keeping them.
                builder.addObjectList(columnInfo.menusColumn, new RealmList<Menu>());
            }

            builder.addBoolean(columnInfo.isDisabledColumn, object.realmGet$isDisabled());
            builder.addDouble(columnInfo.recommendedCOGColumn, object.realmGet$recommendedCOG());
            builder.addDouble(columnInfo.costColumn, object.realmGet$cost());
            builder.addDouble(columnInfo.cogColumn, object.realmGet$cog());
            builder.updateExistingObject();
            // result is the proxy bound to the updated row, created before the builder ran.
            result = realmObject;
        } else {
            // Create path: reached when update is false, or when update is true but no row had
            // this id.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                result = (MenuItem) cachedCopy;
            } else {
                Table table = realm.schema.getTable(MenuItem.class);
                // Only scalar and string columns go into the builder, id included. Links and the
                // list are set afterwards through the managed proxy, so their targets can be
                // copied recursively once this row exists.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.currencyColumn, object.realmGet$currency());
                builder.addString(columnInfo.imageNameColumn, object.realmGet$imageName());
                builder.addDouble(columnInfo.positionColumn, object.realmGet$position());
                builder.addBoolean(columnInfo.isUserDisabledColumn, object.realmGet$isUserDisabled());
                builder.addDouble(columnInfo.recommendedPriceColumn, object.realmGet$recommendedPrice());
                builder.addString(columnInfo.itemDescriptionColumn, object.realmGet$itemDescription());
                builder.addString(columnInfo.barcodeColumn, object.realmGet$barcode());
                builder.addInteger(columnInfo.idColumn, object.realmGet$id());
                builder.addString(columnInfo.keyColumn, object.realmGet$key());
                builder.addString(columnInfo.nameColumn, object.realmGet$name());
                builder.addDouble(columnInfo.priceColumn, object.realmGet$price());
                builder.addBoolean(columnInfo.isDisabledColumn, object.realmGet$isDisabled());
                builder.addDouble(columnInfo.recommendedCOGColumn, object.realmGet$recommendedCOG());
                builder.addDouble(columnInfo.costColumn, object.realmGet$cost());
                builder.addDouble(columnInfo.cogColumn, object.realmGet$cog());
                // Creates the row and returns it. It is then wrapped in a proxy through the same
                // fill-construct-clear sequence used above.
                UncheckedRow row = builder.createNewObject();

                final BaseRealm.ObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                ColumnInfo rowColumnInfo = schema.columnIndices.getColumnInfo(MenuItem.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = rowColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                MenuItemRealmProxy managedCopy = new MenuItemRealmProxy();
                // Cleared right after construction, but not in a finally block as on the update
                // path.
                newObjectContext.clear();
                // Cached before the links are followed, for the same cycle reason as on the update
                // path.
                cache.put(object, managedCopy);

                Flavor flavorObj = object.realmGet$flavor();
                if (flavorObj == null) {
                    managedCopy.realmSet$flavor(null);
                } else {
                    Flavor cacheflavor = (Flavor) cache.get(flavorObj);
                    if (cacheflavor != null) {
                        managedCopy.realmSet$flavor(cacheflavor);
                    } else {
                        realm.schema.checkIndices();
                        // update is passed through here, so when the id was searched but not
                        // found, linked Flavor objects are still updated by their own keys.
                        managedCopy.realmSet$flavor(FlavorRealmProxy.copyOrUpdate(realm, (FlavorRealmProxy.FlavorColumnInfo) realm.schema.columnIndices.getColumnInfo(Flavor.class), flavorObj, update, cache, flags));
                    }
                }

                Store storeObj = object.realmGet$store();
                if (storeObj == null) {
                    managedCopy.realmSet$store(null);
                } else {
                    Store cachestore = (Store) cache.get(storeObj);
                    if (cachestore != null) {
                        managedCopy.realmSet$store(cachestore);
                    } else {
                        realm.schema.checkIndices();
                        managedCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.schema.columnIndices.getColumnInfo(Store.class), storeObj, update, cache, flags));
                    }
                }

                MenuItemCategory categoryObj = object.realmGet$category();
                if (categoryObj == null) {
                    managedCopy.realmSet$category(null);
                } else {
                    MenuItemCategory cachecategory = (MenuItemCategory) cache.get(categoryObj);
                    if (cachecategory != null) {
                        managedCopy.realmSet$category(cachecategory);
                    } else {
                        realm.schema.checkIndices();
                        managedCopy.realmSet$category(MenuItemCategoryRealmProxy.copyOrUpdate(realm, (MenuItemCategoryRealmProxy.MenuItemCategoryColumnInfo) realm.schema.columnIndices.getColumnInfo(MenuItemCategory.class), categoryObj, update, cache, flags));
                    }
                }

                RecipeFactor recipeFactorObj = object.realmGet$recipeFactor();
                if (recipeFactorObj == null) {
                    managedCopy.realmSet$recipeFactor(null);
                } else {
                    RecipeFactor cacherecipeFactor = (RecipeFactor) cache.get(recipeFactorObj);
                    if (cacherecipeFactor != null) {
                        managedCopy.realmSet$recipeFactor(cacherecipeFactor);
                    } else {
                        realm.schema.checkIndices();
                        managedCopy.realmSet$recipeFactor(RecipeFactorRealmProxy.copyOrUpdate(realm, (RecipeFactorRealmProxy.RecipeFactorColumnInfo) realm.schema.columnIndices.getColumnInfo(RecipeFactor.class), recipeFactorObj, update, cache, flags));
                    }
                }

                // A null source list leaves the new row's list as it was created. Otherwise it is
                // emptied and refilled in source order, copying each Menu not yet in the cache.
                RealmList<Menu> menusUnmanagedList = object.realmGet$menus();
                if (menusUnmanagedList != null) {
                    RealmList<Menu> menusManagedList = managedCopy.realmGet$menus();
                    menusManagedList.clear();
                    for (int i = 0; i < menusUnmanagedList.size(); i++) {
                        Menu menusItem = menusUnmanagedList.get(i);
                        Menu cachemenus = (Menu) cache.get(menusItem);
                        if (cachemenus != null) {
                            menusManagedList.add(cachemenus);
                        } else {
                            realm.schema.checkIndices();
                            menusManagedList.add(MenuRealmProxy.copyOrUpdate(realm, (MenuRealmProxy.MenuColumnInfo) realm.schema.columnIndices.getColumnInfo(Menu.class), menusItem, update, cache, flags));
                        }
                    }
                }
                result = managedCopy;
            }
        }
        return result;
    }

    /**
     * Writes one MenuItem, and recursively its linked objects, straight into native table rows,
     * and returns the row index. cache maps each written source object to its row index. An
     * existing row with the same id causes a duplicate primary key exception instead of an
     * overwrite.
     */
    public static long insert(Realm realm, MenuItem object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm at the same path is not written again; its current
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(MenuItem.class);
        long tableNativePtr = table.getNativePtr();
        // checkIndices runs before the column info is read from the schema, just as copyOrUpdate
        // does before each getColumnInfo call.
        realm.schema.checkIndices();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.schema.columnIndices.getColumnInfo(MenuItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        // The int id is boxed to Integer, so the null check passes for every object and the search
        // in the id column always runs.
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // No match creates a row with this id. A match leads to throwDuplicatePrimaryKeyException,
        // so ids must be new to the table.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is recorded before links are written, so a linked object that refers back
        // to this MenuItem finds this index and does not insert it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, object.realmGet$currency(), false);

        // A cached Flavor row index is reused. Otherwise the Flavor is inserted through its own
        // proxy and the returned index is linked. A null flavor leaves the new row's link unset.
        Flavor flavorObj = object.realmGet$flavor();
        if (flavorObj != null) {
            Long cacheflavor = cache.get(flavorObj);
            if (cacheflavor == null) {
                cacheflavor = FlavorRealmProxy.insert(realm, flavorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.flavorColumn, rowIndex, cacheflavor, false);
        }

        // Null strings are skipped rather than written as null, leaving the newly created row's
        // column as created.
        String realmGet$imageName = object.realmGet$imageName();
        if (realmGet$imageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumn, rowIndex, realmGet$imageName, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionColumn, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledColumn, rowIndex, object.realmGet$isUserDisabled(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedPriceColumn, rowIndex, object.realmGet$recommendedPrice(), false);
        String realmGet$itemDescription = object.realmGet$itemDescription();
        if (realmGet$itemDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
        }
        String realmGet$barcode = object.realmGet$barcode();
        if (realmGet$barcode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.barcodeColumn, rowIndex, realmGet$barcode, false);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        }

        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
        }

        MenuItemCategory categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = MenuItemCategoryRealmProxy.insert(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumn, rowIndex, cachecategory, false);
        }

        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);

        RecipeFactor recipeFactorObj = object.realmGet$recipeFactor();
        if (recipeFactorObj != null) {
            Long cacherecipeFactor = cache.get(recipeFactorObj);
            if (cacherecipeFactor == null) {
                cacherecipeFactor = RecipeFactorRealmProxy.insert(realm, recipeFactorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeFactorColumn, rowIndex, cacherecipeFactor, false);
        }

        // The list of a newly created row is appended to in source order, inserting each Menu not
        // yet in the cache.
        RealmList<Menu> realmGet$menus = object.realmGet$menus();
        if (realmGet$menus != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menusColumn);
            for (Menu linkedObject : realmGet$menus) {
                Long cachemenusItem = cache.get(linkedObject);
                if (cachemenusItem == null) {
                    cachemenusItem = MenuRealmProxy.insert(realm, linkedObject, cache);
                }
                osList.addRow(cachemenusItem);
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledColumn, rowIndex, object.realmGet$isDisabled(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedCOGColumn, rowIndex, object.realmGet$recommendedCOG(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.costColumn, rowIndex, object.realmGet$cost(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cogColumn, rowIndex, object.realmGet$cog(), false);
        // The index of the row written for this object.
        return rowIndex;
    }

    /**
     * Writes many MenuItem objects the same way as the single-object insert, resolving the table,
     * column info and primary key column once for the whole iterator. Objects already present in
     * cache are skipped, so passing the same object twice writes it once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(MenuItem.class);
        long tableNativePtr = table.getNativePtr();
        realm.schema.checkIndices();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.schema.columnIndices.getColumnInfo(MenuItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        MenuItem object = null;
        while (objects.hasNext()) {
            object = (MenuItem) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object from the same realm path is recorded in the cache with its current
            // row index, without writing.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            Integer primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                // A second object with an id already in the table, including one written earlier
                // in this loop, triggers the duplicate primary key exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);

            Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, object.realmGet$currency(), false);

            Flavor flavorObj = object.realmGet$flavor();
            if (flavorObj != null) {
                Long cacheflavor = cache.get(flavorObj);
                if (cacheflavor == null) {
                    cacheflavor = FlavorRealmProxy.insert(realm, flavorObj, cache);
                }
                // Links are written through table.setLink here, where the single-object insert
                // uses Table.nativeSetLink; both take the column key, row index and target row
                // index.
                table.setLink(columnInfo.flavorColumn, rowIndex, cacheflavor, false);
            }

            String realmGet$imageName = object.realmGet$imageName();
            if (realmGet$imageName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumn, rowIndex, realmGet$imageName, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.positionColumn, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledColumn, rowIndex, object.realmGet$isUserDisabled(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedPriceColumn, rowIndex, object.realmGet$recommendedPrice(), false);
            String realmGet$itemDescription = object.realmGet$itemDescription();
            if (realmGet$itemDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
            }
            String realmGet$barcode = object.realmGet$barcode();
            if (realmGet$barcode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.barcodeColumn, rowIndex, realmGet$barcode, false);
            }

            // The Store link follows the same pattern as flavor: reuse the cached row index or
            // insert the Store through its own proxy, and set no link when store is null.
            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
                }
                table.setLink(columnInfo.storeColumn, rowIndex, cachestore, false);
            }

            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
            }

            MenuItemCategory categoryObj = object.realmGet$category();
            if (categoryObj != null) {
                Long cachecategory = cache.get(categoryObj);
                if (cachecategory == null) {
                    cachecategory = MenuItemCategoryRealmProxy.insert(realm, categoryObj, cache);
                }
                table.setLink(columnInfo.categoryColumn, rowIndex, cachecategory, false);
            }

            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);

            RecipeFactor recipeFactorObj = object.realmGet$recipeFactor();
            if (recipeFactorObj != null) {
                Long cacherecipeFactor = cache.get(recipeFactorObj);
                if (cacherecipeFactor == null) {
                    cacherecipeFactor = RecipeFactorRealmProxy.insert(realm, recipeFactorObj, cache);
                }
                table.setLink(columnInfo.recipeFactorColumn, rowIndex, cacherecipeFactor, false);
            }

            // The menus list is filled the same way as in the single-object insert: append in
            // order, inserting each Menu not yet cached.
            RealmList<Menu> realmGet$menus = object.realmGet$menus();
            if (realmGet$menus != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menusColumn);
                for (Menu linkedObject : realmGet$menus) {
                    Long cachemenusItem = cache.get(linkedObject);
                    if (cachemenusItem == null) {
                        cachemenusItem = MenuRealmProxy.insert(realm, linkedObject, cache);
                    }
                    osList.addRow(cachemenusItem);
                }
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledColumn, rowIndex, object.realmGet$isDisabled(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedCOGColumn, rowIndex, object.realmGet$recommendedCOG(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.costColumn, rowIndex, object.realmGet$cost(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cogColumn, rowIndex, object.realmGet$cog(), false);
        }
    }

    /**
     * Like insert, but a row with the same id is reused instead of raising a duplicate error.
     * Every column is overwritten, with null strings and null links written explicitly, so the row
     * ends up matching the source object. Linked objects go through insertOrUpdate on their own
     * proxies.
     */
    public static long insertOrUpdate(Realm realm, MenuItem object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(MenuItem.class);
        long tableNativePtr = table.getNativePtr();
        realm.schema.checkIndices();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.schema.columnIndices.getColumnInfo(MenuItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Only creates a row when the id is absent. For example, if id 7 exists, its row index is
        // reused and all columns below are rewritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, object.realmGet$currency(), false);

        Flavor flavorObj = object.realmGet$flavor();
        if (flavorObj != null) {
            Long cacheflavor = cache.get(flavorObj);
            if (cacheflavor == null) {
                cacheflavor = FlavorRealmProxy.insertOrUpdate(realm, flavorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.flavorColumn, rowIndex, cacheflavor, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.flavorColumn, rowIndex);
        }

        String realmGet$imageName = object.realmGet$imageName();
        if (realmGet$imageName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumn, rowIndex, realmGet$imageName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageNameColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.positionColumn, rowIndex, object.realmGet$position(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledColumn, rowIndex, object.realmGet$isUserDisabled(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedPriceColumn, rowIndex, object.realmGet$recommendedPrice(), false);
        String realmGet$itemDescription = object.realmGet$itemDescription();
        if (realmGet$itemDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, false);
        }
        String realmGet$barcode = object.realmGet$barcode();
        if (realmGet$barcode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.barcodeColumn, rowIndex, realmGet$barcode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.barcodeColumn, rowIndex, false);
        }

        Store storeObj = object.realmGet$store();
        if (storeObj != null) {
            Long cachestore = cache.get(storeObj);
            if (cachestore == null) {
                cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
        }

        String realmGet$key = object.realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColumn, rowIndex, false);
        }

        MenuItemCategory categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = MenuItemCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumn, rowIndex, cachecategory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColumn, rowIndex);
        }

        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);

        RecipeFactor recipeFactorObj = object.realmGet$recipeFactor();
        if (recipeFactorObj != null) {
            Long cacherecipeFactor = cache.get(recipeFactorObj);
            if (cacherecipeFactor == null) {
                cacherecipeFactor = RecipeFactorRealmProxy.insertOrUpdate(realm, recipeFactorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.recipeFactorColumn, rowIndex, cacherecipeFactor, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeFactorColumn, rowIndex);
        }

        // Same size rule as realmSet$menus: equal lengths are overwritten in place with setRow.
        // Otherwise the stored list is cleared and rebuilt, so a null source list leaves it empty.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menusColumn);
        RealmList<Menu> realmGet$menus = object.realmGet$menus();
        if (realmGet$menus != null && realmGet$menus.size() == osList.size()) {
            int objectsCount = realmGet$menus.size();
            for (int i = 0; i < objectsCount; i++) {
                Menu linkedObject = realmGet$menus.get(i);
                Long cachemenusItem = cache.get(linkedObject);
                if (cachemenusItem == null) {
                    cachemenusItem = MenuRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                }
                osList.setRow(i, cachemenusItem);
            }
        } else {
            osList.removeAll();
            if (realmGet$menus != null) {
                for (Menu linkedObject : realmGet$menus) {
                    Long cachemenusItem = cache.get(linkedObject);
                    if (cachemenusItem == null) {
                        cachemenusItem = MenuRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                    }
                    osList.addRow(cachemenusItem);
                }
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledColumn, rowIndex, object.realmGet$isDisabled(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedCOGColumn, rowIndex, object.realmGet$recommendedCOG(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.costColumn, rowIndex, object.realmGet$cost(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cogColumn, rowIndex, object.realmGet$cog(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table, column info and primary key column are resolved
     * once. Objects already in cache are skipped, and managed objects from the same realm path are
     * only recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.schema.getTable(MenuItem.class);
        long tableNativePtr = table.getNativePtr();
        realm.schema.checkIndices();
        MenuItemColumnInfo columnInfo = (MenuItemColumnInfo) realm.schema.columnIndices.getColumnInfo(MenuItem.class);
        long pkColumnIndex = columnInfo.idColumn;
        MenuItem object = null;
        while (objects.hasNext()) {
            object = (MenuItem) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Integer primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            // An id seen earlier in the loop or already stored reuses that row, so a later object
            // with the same id overwrites the earlier one's values.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }
            cache.put(object, rowIndex);

            Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, object.realmGet$currency(), false);

            Flavor flavorObj = object.realmGet$flavor();
            if (flavorObj != null) {
                Long cacheflavor = cache.get(flavorObj);
                if (cacheflavor == null) {
                    cacheflavor = FlavorRealmProxy.insertOrUpdate(realm, flavorObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.flavorColumn, rowIndex, cacheflavor, false);
            } else {
                // Explicit clears keep a reused row from keeping a link its source object no
                // longer has.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.flavorColumn, rowIndex);
            }

            String realmGet$imageName = object.realmGet$imageName();
            if (realmGet$imageName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageNameColumn, rowIndex, realmGet$imageName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageNameColumn, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.positionColumn, rowIndex, object.realmGet$position(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledColumn, rowIndex, object.realmGet$isUserDisabled(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedPriceColumn, rowIndex, object.realmGet$recommendedPrice(), false);
            String realmGet$itemDescription = object.realmGet$itemDescription();
            if (realmGet$itemDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, realmGet$itemDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionColumn, rowIndex, false);
            }
            String realmGet$barcode = object.realmGet$barcode();
            if (realmGet$barcode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.barcodeColumn, rowIndex, realmGet$barcode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.barcodeColumn, rowIndex, false);
            }

            Store storeObj = object.realmGet$store();
            if (storeObj != null) {
                Long cachestore = cache.get(storeObj);
                if (cachestore == null) {
                    cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.storeColumn, rowIndex, cachestore, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.storeColumn, rowIndex);
            }

            String realmGet$key = object.realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColumn, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyColumn, rowIndex, false);
            }

            MenuItemCategory categoryObj = object.realmGet$category();
            if (categoryObj != null) {
                Long cachecategory = cache.get(categoryObj);
                if (cachecategory == null) {
                    cachecategory = MenuItemCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumn, rowIndex, cachecategory, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColumn, rowIndex);
            }

            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);

            RecipeFactor recipeFactorObj = object.realmGet$recipeFactor();
            if (recipeFactorObj != null) {
                Long cacherecipeFactor = cache.get(recipeFactorObj);
                if (cacherecipeFactor == null) {
                    cacherecipeFactor = RecipeFactorRealmProxy.insertOrUpdate(realm, recipeFactorObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.recipeFactorColumn, rowIndex, cacherecipeFactor, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.recipeFactorColumn, rowIndex);
            }

            // The list is rewritten with the same equal-length setRow rule or clear-and-append
            // rule as the single-object insertOrUpdate.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menusColumn);
            RealmList<Menu> realmGet$menus = object.realmGet$menus();
            if (realmGet$menus != null && realmGet$menus.size() == osList.size()) {
                int objectsCount = realmGet$menus.size();
                for (int i = 0; i < objectsCount; i++) {
                    Menu linkedObject = realmGet$menus.get(i);
                    Long cachemenusItem = cache.get(linkedObject);
                    if (cachemenusItem == null) {
                        cachemenusItem = MenuRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                    }
                    osList.setRow(i, cachemenusItem);
                }
            } else {
                osList.removeAll();
                if (realmGet$menus != null) {
                    for (Menu linkedObject : realmGet$menus) {
                        Long cachemenusItem = cache.get(linkedObject);
                        if (cachemenusItem == null) {
                            cachemenusItem = MenuRealmProxy.insertOrUpdate(realm, linkedObject, cache);
                        }
                        osList.addRow(cachemenusItem);
                    }
                }
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDisabledColumn, rowIndex, object.realmGet$isDisabled(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.recommendedCOGColumn, rowIndex, object.realmGet$recommendedCOG(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.costColumn, rowIndex, object.realmGet$cost(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.cogColumn, rowIndex, object.realmGet$cog(), false);
        }
    }

    /**
     * Builds an unmanaged MenuItem from a managed one, following links and the menus list up to
     * maxDepth. Past that depth, links come back null. The cache maps each managed object to its
     * copy and the shallowest depth at which it was filled, so shared objects become one unmanaged
     * instance.
     */
    public static MenuItem createDetachedCopy(MenuItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // For example, with maxDepth 1 the item is copied at depth 0 and its linked objects at
        // depth 1. Their own links would be at depth 2, which exceeds maxDepth, so they return
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MenuItem unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MenuItem();
            // Cached before any field is copied, so a cycle back to this object returns this same
            // instance instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object already filled at the same or a shallower depth is returned as it is.
                return (MenuItem) cachedObject.object;
            }
            // Reached only when this object is met at a shallower depth than before. For example,
            // a Menu first filled at depth 2 and then met at depth 1 is refilled, so its links can
            // go one level deeper, and minDepth drops to 1.
            unmanagedObject = (MenuItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        MenuItemRealmProxyInterface unmanagedCopy = (MenuItemRealmProxyInterface) unmanagedObject;
        MenuItemRealmProxyInterface realmSource = (MenuItemRealmProxyInterface) realmObject;
        // Fields are copied through MenuItemRealmProxyInterface setters on the unmanaged object.
        // Each value is read from the managed row through the source's getters.
        unmanagedCopy.realmSet$currency(realmSource.realmGet$currency());

        // Deep copy of flavor
        unmanagedCopy.realmSet$flavor(FlavorRealmProxy.createDetachedCopy(realmSource.realmGet$flavor(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$imageName(realmSource.realmGet$imageName());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        unmanagedCopy.realmSet$isUserDisabled(realmSource.realmGet$isUserDisabled());
        unmanagedCopy.realmSet$recommendedPrice(realmSource.realmGet$recommendedPrice());
        unmanagedCopy.realmSet$itemDescription(realmSource.realmGet$itemDescription());
        unmanagedCopy.realmSet$barcode(realmSource.realmGet$barcode());

        // Deep copy of store
        unmanagedCopy.realmSet$store(StoreRealmProxy.createDetachedCopy(realmSource.realmGet$store(), currentDepth + 1, maxDepth, cache));
        // The id setter of the unmanaged object is used here, so the primary key restriction in
        // realmSet$id does not apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());

        // Deep copy of category
        unmanagedCopy.realmSet$category(MenuItemCategoryRealmProxy.createDetachedCopy(realmSource.realmGet$category(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());

        // Deep copy of recipeFactor
        unmanagedCopy.realmSet$recipeFactor(RecipeFactorRealmProxy.createDetachedCopy(realmSource.realmGet$recipeFactor(), currentDepth + 1, maxDepth, cache));

        // Deep copy of menus
        if (currentDepth == maxDepth) {
            // At maxDepth the list becomes null rather than empty. The single links are also null
            // at this depth, because their detached copies are requested at currentDepth + 1,
            // which exceeds maxDepth.
            unmanagedCopy.realmSet$menus(null);
        } else {
            RealmList<Menu> managedmenusList = realmSource.realmGet$menus();
            RealmList<Menu> unmanagedmenusList = new RealmList<Menu>();
            // The new list is attached before it is filled, so the copy holds it even while nested
            // copies of the menus are being made.
            unmanagedCopy.realmSet$menus(unmanagedmenusList);
            int nextDepth = currentDepth + 1;
            int size = managedmenusList.size();
            for (int i = 0; i < size; i++) {
                // Each Menu is detached one level deeper and appended in source order. Entries
                // past the depth limit are appended as null.
                Menu item = MenuRealmProxy.createDetachedCopy(managedmenusList.get(i), nextDepth, maxDepth, cache);
                unmanagedmenusList.add(item);
            }
        }
        unmanagedCopy.realmSet$isDisabled(realmSource.realmGet$isDisabled());
        unmanagedCopy.realmSet$recommendedCOG(realmSource.realmGet$recommendedCOG());
        unmanagedCopy.realmSet$cost(realmSource.realmGet$cost());
        unmanagedCopy.realmSet$cog(realmSource.realmGet$cog());

        return unmanagedObject;
    }

    /**
     * Prints an invalid object as "Invalid object". Otherwise prints each field in schema order,
     * for example "MenuItem = proxy[{currency:2},{flavor:Flavor},{imageName:null},...". Links
     * print only their type name or null, and menus prints only its size, so no linked object's
     * toString is called.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MenuItem = proxy[");
        stringBuilder.append("{currency:");
        stringBuilder.append(realmGet$currency());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flavor:");
        stringBuilder.append(realmGet$flavor() != null ? "Flavor" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageName:");
        stringBuilder.append(realmGet$imageName() != null ? realmGet$imageName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(realmGet$position());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isUserDisabled:");
        stringBuilder.append(realmGet$isUserDisabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendedPrice:");
        stringBuilder.append(realmGet$recommendedPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemDescription:");
        stringBuilder.append(realmGet$itemDescription() != null ? realmGet$itemDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{barcode:");
        stringBuilder.append(realmGet$barcode() != null ? realmGet$barcode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        stringBuilder.append(realmGet$store() != null ? "Store" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category() != null ? "MenuItemCategory" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recipeFactor:");
        stringBuilder.append(realmGet$recipeFactor() != null ? "RecipeFactor" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{menus:");
        // Calls realmGet$menus, which creates menusCache on the first call if it was not made yet.
        stringBuilder.append("RealmList<Menu>[").append(realmGet$menus().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDisabled:");
        stringBuilder.append(realmGet$isDisabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendedCOG:");
        stringBuilder.append(realmGet$recommendedCOG());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cost:");
        stringBuilder.append(realmGet$cost());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cog:");
        stringBuilder.append(realmGet$cog());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState to other proxies and the realm. Link setters and list writes elsewhere
     * read the target's row index through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm file path, table name and row index, the same three values equals
     * compares. For example, rowIndex 5 contributes 5 to the last term. The high and low halves
     * are XORed before the int cast, so 4294967297 (bits 32 and 0) becomes 4294967296, which
     * narrows to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        // A null path or table name contributes 0 rather than throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are bound to the same row index of the same table in a realm
     * at the same path, whatever their field values. The exact class check means a plain MenuItem
     * never equals a proxy, even with identical values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (MenuItemRealmProxy.class != o.getClass()) return false;
        MenuItemRealmProxy aMenuItem = (MenuItemRealmProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aMenuItem.proxyState.realm.configuration.path;
        // Null-tolerant comparison: two null paths count as equal, and one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aMenuItem.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and table name match.
        if (proxyState.row.getIndex() != aMenuItem.proxyState.row.getIndex()) return false;

        return true;
    }

}
