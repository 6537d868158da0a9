/*
 * Maps RecipeProduct objects onto rows of the Realm table "RecipeProduct": each realmGet$ and
 * realmSet$ accessor reads or writes one column of the row held in proxyState, using column
 * positions cached in RecipeProductColumnInfo. The static schema block declares thirteen stored
 * columns and a computed parentRecipe backlink from Recipe.recipeProducts. The static
 * copyOrUpdate, insert and insertOrUpdate methods move unmanaged objects into a Realm. They
 * recurse into linked Product, UnitOfMeasure and Store objects through those types' own proxies,
 * and share one identity cache so each source object maps to a single row. createDetachedCopy goes
 * the other way, producing unmanaged copies up to a depth limit. A proxy's proxyState must be
 * non-null when its constructor body runs; realm$injectObjectContext fills it from
 * BaseRealm.objectContext, which copyOrUpdate sets just before each new RecipeProductProxy() and
 * clears afterwards.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;

import app.inventory.util.InventoryUtils;
import app.realm.proxy.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import app.realm.proxy.RealmResults;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import app.realm.proxy.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Extends the model class so a proxy can stand in for a RecipeProduct anywhere. It overrides the
 * realmGet$ and realmSet$ accessors of all thirteen stored fields so that reads and writes go to
 * the backing row instead of Java fields, and it adds realmGet$parentRecipe for the backlink.
 */
public class RecipeProductProxy extends RecipeProduct
    implements RealmObjectProxy, RecipeProductProxyInterface {

  /**
   * Holds the table column index of each RecipeProduct property as resolved from the schema of one
   * realm, so accessors pass a number to the row instead of looking columns up by name on every
   * call.
   */
  public static final class RecipeProductColumnInfo extends ColumnInfo {
    /**
     * Highest column index in the object schema; it is passed to every OsObjectBuilder that
     * copyOrUpdate creates for this table.
     */
    public long maxColumnIndexValue;
    public long posIngredientIdIndex;
    public long posIngredientNameIndex;
    public long productChoicesIndex;
    public long selectedProductIndex;
    public long isMandatoryIndex;
    public long quantityIndex;
    public long uomNameIndex;
    public long unitOfMeasureIndex;
    public long depthIndex;
    public long conversionIndex;
    public long storeIndex;
    public long idIndex;
    public long keyIndex;

    public RecipeProductColumnInfo(OsSchemaInfo schemaInfo) {
      // 13 is the number of persisted columns registered by the addColumnDetails calls below; the
      // parentRecipe backlink is added separately and is not one of them.
      super(13, true);
      // Looks up the schema entry named "RecipeProduct", the same name the static builder
      // declares, so both describe the same table.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecipeProduct");
      // Each call returns the column index for the named property in this schema, and that value
      // is what every accessor later passes to the row for that field.
      this.posIngredientIdIndex = addColumnDetails("posIngredientId", "posIngredientId", objectSchemaInfo);
      this.posIngredientNameIndex = addColumnDetails("posIngredientName", "posIngredientName", objectSchemaInfo);
      this.productChoicesIndex = addColumnDetails("productChoices", "productChoices", objectSchemaInfo);
      this.selectedProductIndex = addColumnDetails("selectedProduct", "selectedProduct", objectSchemaInfo);
      this.isMandatoryIndex = addColumnDetails("isMandatory", "isMandatory", objectSchemaInfo);
      this.quantityIndex = addColumnDetails("quantity", "quantity", objectSchemaInfo);
      this.uomNameIndex = addColumnDetails("uomName", "uomName", objectSchemaInfo);
      this.unitOfMeasureIndex = addColumnDetails("unitOfMeasure", "unitOfMeasure", objectSchemaInfo);
      this.depthIndex = addColumnDetails("depth", "depth", objectSchemaInfo);
      this.conversionIndex = addColumnDetails("conversion", "conversion", objectSchemaInfo);
      this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
      // parentRecipe gets no column of its own: it is registered as the inverse of the
      // recipeProducts list on Recipe, matching the computed property in the static schema block.
      addBacklinkDetails(schemaInfo, "parentRecipe", "Recipe", "recipeProducts");
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final RecipeProductColumnInfo src = (RecipeProductColumnInfo) rawSrc;
      final RecipeProductColumnInfo dst = (RecipeProductColumnInfo) rawDst;
      dst.posIngredientIdIndex = src.posIngredientIdIndex;
      dst.posIngredientNameIndex = src.posIngredientNameIndex;
      dst.productChoicesIndex = src.productChoicesIndex;
      dst.selectedProductIndex = src.selectedProductIndex;
      dst.isMandatoryIndex = src.isMandatoryIndex;
      dst.quantityIndex = src.quantityIndex;
      dst.uomNameIndex = src.uomNameIndex;
      dst.unitOfMeasureIndex = src.unitOfMeasureIndex;
      dst.depthIndex = src.depthIndex;
      dst.conversionIndex = src.conversionIndex;
      dst.storeIndex = src.storeIndex;
      dst.idIndex = src.idIndex;
      dst.keyIndex = src.keyIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Describes the RecipeProduct table, its columns and its backlink to the object store; built
   * once when the class is loaded.
   */
  public static final OsObjectSchemaInfo schemaInfo;

  static {
    // 13 persisted properties and 1 computed property, matching the calls that follow.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RecipeProduct", 13, 1);
    // The three boolean flags are primary key, indexed and required, so the int, boolean and
    // double columns are required while posIngredientName, uomName and key may hold null.
    builder.addPersistedProperty("posIngredientId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("posIngredientName", RealmFieldType.STRING, false, false, false);
    // Link-list column holding ordered references to rows of the Product table, read and written
    // through OsList.
    builder.addPersistedLinkProperty("productChoices", RealmFieldType.LIST, "Product");
    builder.addPersistedProperty("selectedProduct", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("isMandatory", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("quantity", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("uomName", RealmFieldType.STRING, false, false, false);
    // Single-object link to a UnitOfMeasure row; the link may be empty, which
    // realmGet$unitOfMeasure turns into null.
    builder.addPersistedLinkProperty("unitOfMeasure", RealmFieldType.OBJECT, "UnitOfMeasure");
    builder.addPersistedProperty("depth", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("conversion", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedLinkProperty("store", RealmFieldType.OBJECT, "Store");
    // id is the primary key and indexed: copyOrUpdate and insertOrUpdate find existing rows by it,
    // insert rejects a repeated value, and realmSet$id refuses changes once the object exists.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    // key is indexed but optional and is not used to identify rows anywhere in this class.
    builder.addPersistedProperty("key", RealmFieldType.STRING, false, true, false);
    // Computed rather than stored: realmGet$parentRecipe derives it at read time from the
    // recipeProducts lists of Recipe objects.
    builder.addComputedLinkProperty("parentRecipe", "Recipe", "recipeProducts");
    schemaInfo = builder.build();
  }

  /**
   * Column positions used by every accessor of this proxy; assigned once from the object context
   * by realm$injectObjectContext.
   */
  public RecipeProductColumnInfo columnInfo;

  /**
   * Binds this object to its realm and row; null until realm$injectObjectContext runs, and every
   * accessor and the constructor dereference it.
   */
  public ProxyState<RecipeProduct> proxyState;

  /**
   * RealmList over the row's productChoices OsList, created on the first realmGet$productChoices
   * call and returned by all later ones.
   */
  public RealmList<Product> productChoicesCache;
  /**
   * Backlink results created on the first realmGet$parentRecipe call and reused afterwards, so it
   * is built at most once per proxy.
   */
  public RealmResults<Recipe> parentRecipeCache;

  /**
   * Dereferences proxyState, so realm$injectObjectContext must already have bound it. Marking
   * construction finished switches every setter from the construction-time branch to the managed
   * branch, which is why copyOrUpdate can call realmSet$unitOfMeasure and realmSet$store on a new
   * proxy right after creating it.
   */
  public RecipeProductProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Runs at most once per proxy: the early return keeps an already bound proxy from being
    // rebound to whatever the current object context holds.
    if (this.proxyState != null) {
      return;
    }
    // Takes realm, row, column info and flags from the object context that the caller set up just
    // before construction, as copyOrUpdate does with objectContext.set.
    final BaseRealm.ObjectContext realmObjectContext = BaseRealm.objectContext.get();
    this.columnInfo = (RecipeProductColumnInfo) realmObjectContext.getColumnInfo();

    proxyState = new ProxyState<RecipeProduct>(this);
    proxyState.setRealm$realm(realmObjectContext.getRealm());
    proxyState.setRow$realm(realmObjectContext.getRow());
    // acceptDefaultValue decides whether setter calls made during construction are written or
    // dropped; the exclude list names link fields whose construction-time setters skip writing
    // altogether.
    proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$posIngredientId() {
    // checkIfValid is called on the realm before every row access in this class. The column holds
    // a long that is narrowed to int, so a stored value of 2147483648 would read back as
    // -2147483648.
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.posIngredientIdIndex);
  }

  @Override
  public void realmSet$posIngredientId(int value) {
    // While construction is unfinished the value goes through the Table with a trailing true flag,
    // or is dropped when default values are not accepted; once construction has finished the realm
    // is checked and the value is written to the row directly.
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        // Returning here leaves the row's current value in place, so setter calls made while the
        // proxy is being built cannot overwrite data in an existing row.
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.posIngredientIdIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.posIngredientIdIndex, value);
  }

  @Override
  public String realmGet$posIngredientName() {
    proxyState.getRealm$realm().checkIfValid();
    // A null column comes back as a null String; nothing is substituted.
    return proxyState.getRow$realm().getString(columnInfo.posIngredientNameIndex);
  }

  @Override
  public void realmSet$posIngredientName(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // The column is nullable, so null is written with setNull rather than setString; the
      // finished-construction branch below makes the same choice.
      if (value == null) {
        row.getTable().setNull(columnInfo.posIngredientNameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.posIngredientNameIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.posIngredientNameIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.posIngredientNameIndex, value);
    }
  }

  @Override
  public RealmList<Product> realmGet$productChoices() {
    // Returns the cached list when one exists, so every caller shares one RealmList instance for
    // this proxy; the first call wraps the row's OsList for this column.
    proxyState.getRealm$realm().checkIfValid();
    if (productChoicesCache != null) {
      return productChoicesCache;
    }
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.productChoicesIndex);
    productChoicesCache = new RealmList<Product>(Product.class, osList, proxyState.getRealm$realm());
    return productChoicesCache;
  }

  @Override
  public void realmSet$productChoices(RealmList<Product> value) {
    // Unlike the other construction-time branches this one has no final return: after value has
    // been prepared it falls through to the managed write below.
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Skipped when the object context listed productChoices as excluded, leaving the stored list
      // as it is.
      if (proxyState.getExcludeFields$realm().contains("productChoices")) {
        return;
      }
      // An unmanaged list is rebuilt into a new list in which each unmanaged Product is first
      // copied into this realm with copyToRealm, while managed items and null entries are kept as
      // they are, because only managed rows can be linked.
      if (value != null && !value.isManaged()) {
        // The cast to Realm means this branch expects the proxy to belong to a Realm instance
        // rather than another BaseRealm subtype.
        final Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<Product> original = value;
        value = new RealmList<Product>();
        for (Product item: original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.productChoicesIndex);
    int index = 0;
    // Equal sizes overwrite each slot in place with setRow. For example, a stored list of 3 and a
    // value of 3 products gives setRow at 0, 1 and 2, while a value of 2 products takes the else
    // branch, clearing the list and appending 2 rows.
    if (value != null && value.size() == osList.size()) {
      int objects = value.size();
      for (; index < objects; index++) {
        Product linkedObject = value.get(index);
        // checkValidObject runs on each element before its row index is read; the element is then
        // cast to RealmObjectProxy, so it must be a managed proxy at this point.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(index, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      osList.removeAll();
      // A null value leaves the list emptied by removeAll instead of failing.
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (; index < objects; index++) {
        Product linkedObject = value.get(index);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$selectedProduct() {
    proxyState.getRealm$realm().checkIfValid();
    // Stored as a long and narrowed to int, like posIngredientId.
    return (int) proxyState.getRow$realm().getLong(columnInfo.selectedProductIndex);
  }

  @Override
  public void realmSet$selectedProduct(int value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // The trailing true marks this as a default-value write, the same as for every
      // construction-time write in this class.
      row.getTable().setLong(columnInfo.selectedProductIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.selectedProductIndex, value);
  }

  @Override
  public boolean realmGet$isMandatory() {
    proxyState.getRealm$realm().checkIfValid();
    // Read straight from the required boolean column; it has no null case to handle.
    return proxyState.getRow$realm().getBoolean(columnInfo.isMandatoryIndex);
  }

  @Override
  public void realmSet$isMandatory(boolean value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isMandatoryIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.isMandatoryIndex, value);
  }

  @Override
  public double realmGet$quantity() {
    proxyState.getRealm$realm().checkIfValid();
    // Required double column, so the row always yields a number.
    return proxyState.getRow$realm().getDouble(columnInfo.quantityIndex);
  }

  @Override
  public void realmSet$quantity(double value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.quantityIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.quantityIndex, value);
  }

  @Override
  public String realmGet$uomName() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns null when the nullable uomName column is empty.
    return proxyState.getRow$realm().getString(columnInfo.uomNameIndex);
  }

  @Override
  public void realmSet$uomName(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // Null and non-null values are routed to setNull and setString in both branches, the same as
      // for posIngredientName.
      if (value == null) {
        row.getTable().setNull(columnInfo.uomNameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.uomNameIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.uomNameIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.uomNameIndex, value);
    }
  }

  @Override
  public UnitOfMeasure realmGet$unitOfMeasure() {
    // An empty link returns null; otherwise the target row index is resolved into a UnitOfMeasure
    // through realm.get with no excluded fields. Unlike productChoices nothing is cached, so each
    // call looks the link up again.
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.unitOfMeasureIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(UnitOfMeasure.class, proxyState.getRow$realm().getLink(columnInfo.unitOfMeasureIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$unitOfMeasure(UnitOfMeasure value) {
    // During construction an unmanaged UnitOfMeasure is first copied into this realm so the link
    // can point at a row; after construction the value must already be managed, because it is cast
    // to RealmObjectProxy.
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // An excluded field returns before any copy is made, so the value is neither stored nor
      // copied into the realm.
      if (proxyState.getExcludeFields$realm().contains("unitOfMeasure")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // nullifyLink clears the link; null never reaches checkValidObject.
        row.nullifyLink(columnInfo.unitOfMeasureIndex);
      } else {
        proxyState.checkValidObject(value);
        // The link stores the target's row index, read from the target proxy's own proxyState.
        row.getTable().setLink(columnInfo.unitOfMeasureIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    // After construction, null empties the link and any other value is validated, then linked by
    // row index without copying.
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.unitOfMeasureIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.unitOfMeasureIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$depth() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.depthIndex);
  }

  @Override
  public void realmSet$depth(int value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.depthIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.depthIndex, value);
  }

  @Override
  public double realmGet$conversion() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getDouble(columnInfo.conversionIndex);
  }

  @Override
  public void realmSet$conversion(double value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.conversionIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.conversionIndex, value);
  }

  @Override
  public Store realmGet$store() {
    proxyState.getRealm$realm().checkIfValid();
    // Same pattern as unitOfMeasure: an empty link is null and a set link is looked up anew on
    // each call, with no cache.
    if (proxyState.getRow$realm().isNullLink(columnInfo.storeIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Store.class, proxyState.getRow$realm().getLink(columnInfo.storeIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$store(Store value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("store")) {
        return;
      }
      // A Store not yet managed is copied into this realm with copyToRealm before linking, so the
      // row can point at it.
      if (value != null && !RealmObject.isManaged(value)) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.storeIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.storeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.storeIndex);
    } else {
      // The value must already be a managed proxy here; no copy is made outside construction.
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.storeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  public int realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    // The primary key is stored as a long and narrowed to int like the other integer fields.
    return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    // Construction-time calls are ignored without checking acceptDefaultValue. Every call after
    // construction throws the exception built by InventoryUtils.createRealmException, whatever the
    // value, even the row's current id.
    if (proxyState.isUnderConstruction()) {
      // the primary key is set when the row is created
      return;
    }

    throw InventoryUtils.createRealmException(proxyState.getRealm$realm(), "Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$key() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns null when the optional key column is empty.
    return proxyState.getRow$realm().getString(columnInfo.keyIndex);
  }

  @Override
  public void realmSet$key(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // Null is stored with setNull in both branches, since key is not required.
      if (value == null) {
        row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.keyIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
    }
  }

  @Override
  public RealmResults<Recipe> realmGet$parentRecipe() {
    // Besides checking the realm, this also checks that the row is still attached, since the
    // results are built from that row. They are created once with createBacklinkResults over
    // Recipe.recipeProducts and then returned from parentRecipeCache.
    BaseRealm realm = proxyState.getRealm$realm();
    realm.checkIfValid();
    proxyState.getRow$realm().checkIfAttached();
    if (parentRecipeCache == null) {
      parentRecipeCache = RealmResults.createBacklinkResults(
          realm,
          proxyState.getRow$realm(),
          Recipe.class,
          "recipeProducts");
    }
    return parentRecipeCache;
  }

  @Override
  @SuppressWarnings("cast")
  public ProxyState<?> realmGet$proxyState() {
    // Exposes the binding so other code can read this object's realm and row index; the link
    // setters here read their value's binding the same way.
    return proxyState;
  }

  /**
   * Resolves the column indices against schemaInfo through the RecipeProductColumnInfo
   * constructor.
   */
  public static RecipeProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new RecipeProductColumnInfo(schemaInfo);
  }

  /**
   * Returns a managed RecipeProduct in realm for object. With update true, an existing row with
   * the same id is overwritten from object; otherwise, or when no row has that id, a new row is
   * created. cache maps source objects to their managed copies so shared and cyclic references
   * resolve to one copy.
   */
  public static RecipeProduct copyOrUpdate(Realm realm, RecipeProductColumnInfo columnInfo, RecipeProduct object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // An object managed by a realm on another thread is rejected. One managed by a realm with the
    // same path is returned unchanged because it is already in place; one from a realm with a
    // different path on this thread is copied like an unmanaged object.
    if (object instanceof RealmObjectProxy) {
      BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm != null) {
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.ObjectContext objectContext = BaseRealm.objectContext.get();
    // A source object already copied earlier in the same operation yields that same copy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RecipeProduct) cachedRealmObject;
    }

    RecipeProduct realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getSchema().getTable(RecipeProduct.class);
      // Searches the primary key column; NO_MATCH turns the update into a plain create below.
      long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
      if (rowIndex != Table.NO_MATCH) {
        try {
          // acceptDefaultValue is false, so setter calls made while the proxy is built leave the
          // found row untouched. The context is set only around the constructor and cleared in
          // finally, so it is empty again even if construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new RecipeProductProxy();
          // Caching before the fields are written lets nested copies that point back at object
          // reuse this proxy instead of recursing forever.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        canUpdate = false;
      }
    }

    // Update path: every column is collected in one OsObjectBuilder and written over the found row
    // by updateExistingObject. Linked objects that are not already cached are copied or updated
    // first, always with update true.
    if (canUpdate) {
      Table table = realm.getSchema().getTable(RecipeProduct.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
      builder.addInteger(columnInfo.posIngredientIdIndex, object.realmGet$posIngredientId());
      builder.addString(columnInfo.posIngredientNameIndex, object.realmGet$posIngredientName());
      RealmList<Product> productChoicesList = object.realmGet$productChoices();
      // A null source list is handed to InventoryUtils.addEmptyObjectList instead of
      // addObjectList, so the list column is still part of the update.
      if (productChoicesList != null) {
        RealmList<Product> productChoicesRealmList = new RealmList<Product>();
        for (int i = 0; i < productChoicesList.size(); i++) {
          Product productChoicesItem = productChoicesList.get(i);
          Product cacheproductChoices = (Product) cache.get(productChoicesItem);
          if (cacheproductChoices != null) {
            productChoicesRealmList.add(cacheproductChoices);
          } else {
            productChoicesRealmList.add(ProductProxy.copyOrUpdate(realm, (ProductProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), productChoicesItem, true, cache, flags));
          }
        }
        builder.addObjectList(columnInfo.productChoicesIndex, productChoicesRealmList);
      } else {
        InventoryUtils.addEmptyObjectList(builder, columnInfo.productChoicesIndex);
      }
      builder.addInteger(columnInfo.selectedProductIndex, object.realmGet$selectedProduct());
      builder.addBoolean(columnInfo.isMandatoryIndex, object.realmGet$isMandatory());
      builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
      builder.addString(columnInfo.uomNameIndex, object.realmGet$uomName());
      UnitOfMeasure unitOfMeasureObj = object.realmGet$unitOfMeasure();
      // A null link is written as null, clearing any link the found row held before.
      if (unitOfMeasureObj == null) {
        builder.addNull(columnInfo.unitOfMeasureIndex);
      } else {
        UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
        if (cacheunitOfMeasure != null) {
          builder.addObject(columnInfo.unitOfMeasureIndex, cacheunitOfMeasure);
        } else {
          builder.addObject(columnInfo.unitOfMeasureIndex, UnitOfMeasureProxy.copyOrUpdate(realm, (UnitOfMeasureProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class), unitOfMeasureObj, true, cache, flags));
        }
      }
      builder.addInteger(columnInfo.depthIndex, object.realmGet$depth());
      builder.addDouble(columnInfo.conversionIndex, object.realmGet$conversion());
      Store storeObj = object.realmGet$store();
      if (storeObj == null) {
        builder.addNull(columnInfo.storeIndex);
      } else {
        Store cachestore = (Store) cache.get(storeObj);
        if (cachestore != null) {
          builder.addObject(columnInfo.storeIndex, cachestore);
        } else {
          builder.addObject(columnInfo.storeIndex, StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, true, cache, flags));
        }
      }
      // id is written back with the same value that located the row.
      builder.addInteger(columnInfo.idIndex, object.realmGet$id());
      builder.addString(columnInfo.keyIndex, object.realmGet$key());
      builder.updateExistingObject();
    } else {
      // Create path: object may still be cached, so this is checked again before a new row is
      // made.
      RealmObjectProxy cachedCopy = cache.get(object);
      if (cachedCopy != null) {
        realmObject = (RecipeProduct) cachedCopy;
      } else {
        Table table = realm.getSchema().getTable(RecipeProduct.class);
        // Only non-link columns go into this builder; links are set afterwards through the new
        // proxy.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.posIngredientIdIndex, object.realmGet$posIngredientId());
        builder.addString(columnInfo.posIngredientNameIndex, object.realmGet$posIngredientName());
        builder.addInteger(columnInfo.selectedProductIndex, object.realmGet$selectedProduct());
        builder.addBoolean(columnInfo.isMandatoryIndex, object.realmGet$isMandatory());
        builder.addDouble(columnInfo.quantityIndex, object.realmGet$quantity());
        builder.addString(columnInfo.uomNameIndex, object.realmGet$uomName());
        builder.addInteger(columnInfo.depthIndex, object.realmGet$depth());
        builder.addDouble(columnInfo.conversionIndex, object.realmGet$conversion());
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.keyIndex, object.realmGet$key());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        UncheckedRow row = builder.createNewObject();
        // The proxy is bound to the new row through the object context around its constructor,
        // with acceptDefaultValue false, and clear resets the context for the next object.
        final BaseRealm.ObjectContext copyContext = BaseRealm.objectContext.get();
        copyContext.set(realm, row, realm.getSchema().getColumnInfo(RecipeProduct.class), false, Collections.<String> emptyList());
        RecipeProductProxy realmObjectCopy = new RecipeProductProxy();
        realmObject = realmObjectCopy;
        copyContext.clear();
        // Keyed by the source object, so later cache.get calls with this same instance return this
        // copy.
        cache.put(object, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Product> productChoicesList = object.realmGet$productChoices();
        // Links are set through the new proxy's own accessors. Its construction has finished, so
        // they take the managed branches, which need every element to be managed; that is why each
        // uncached Product goes through ProductProxy.copyOrUpdate first.
        if (productChoicesList != null) {
          RealmList<Product> productChoicesRealmList = realmObjectCopy.realmGet$productChoices();
          // The new row's list is cleared before appending, so it holds only the source's
          // elements, in source order.
          productChoicesRealmList.clear();
          for (int i = 0; i < productChoicesList.size(); i++) {
            Product productChoicesItem = productChoicesList.get(i);
            Product cacheproductChoices = (Product) cache.get(productChoicesItem);
            if (cacheproductChoices != null) {
              productChoicesRealmList.add(cacheproductChoices);
            } else {
              // Nested copies here pass the caller's update flag through, whereas the update
              // branch always passes true.
              productChoicesRealmList.add(ProductProxy.copyOrUpdate(realm, (ProductProxy.ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class), productChoicesItem, update, cache, flags));
            }
          }
        }

        UnitOfMeasure unitOfMeasureObj = object.realmGet$unitOfMeasure();
        if (unitOfMeasureObj == null) {
          // A null source link is written as an empty link through the managed setter.
          realmObjectCopy.realmSet$unitOfMeasure(null);
        } else {
          UnitOfMeasure cacheunitOfMeasure = (UnitOfMeasure) cache.get(unitOfMeasureObj);
          if (cacheunitOfMeasure != null) {
            realmObjectCopy.realmSet$unitOfMeasure(cacheunitOfMeasure);
          } else {
            realmObjectCopy.realmSet$unitOfMeasure(UnitOfMeasureProxy.copyOrUpdate(realm, (UnitOfMeasureProxy.UnitOfMeasureColumnInfo) realm.getSchema().getColumnInfo(UnitOfMeasure.class), unitOfMeasureObj, update, cache, flags));
          }
        }

        Store storeObj = object.realmGet$store();
        if (storeObj == null) {
          realmObjectCopy.realmSet$store(null);
        } else {
          Store cachestore = (Store) cache.get(storeObj);
          if (cachestore != null) {
            realmObjectCopy.realmSet$store(cachestore);
          } else {
            // The Store copy receives the same cache, so a Store shared by several RecipeProducts
            // is copied only once per operation.
            realmObjectCopy.realmSet$store(StoreRealmProxy.copyOrUpdate(realm, (StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), storeObj, update, cache, flags));
          }
        }
      }
    }
    return realmObject;
  }

  /**
   * Builds an unmanaged RecipeProduct from a managed one, following links up to maxDepth levels
   * below the starting object, and returns null when currentDepth exceeds maxDepth or realmObject
   * is null. cache records each copy with the shallowest depth at which it was filled.
   */
  public static RecipeProduct createDetachedCopy(RecipeProduct realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth <= maxDepth && realmObject != null) {
      RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
      RecipeProduct unmanagedObject;
      if (cachedObject == null) {
        unmanagedObject = new RecipeProduct();
        // The new copy is cached before its fields are filled, so a cycle leading back to
        // realmObject returns this instance.
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
      } else {
        // Reuse a copy already made at the same or a shallower depth
        if (currentDepth >= cachedObject.minDepth) {
          return (RecipeProduct) cachedObject.object;
        }
        // Reached now at a shallower depth than before, so the same instance is refilled and
        // minDepth lowered, letting links cut off at the deeper visit be copied this time. For
        // example, first seen at depth 2 with maxDepth 2 its productChoices were null; seen again
        // at depth 1 they are copied, with products at depth 2.
        unmanagedObject = (RecipeProduct) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
      unmanagedObject.realmSet$posIngredientId(realmObject.realmGet$posIngredientId());
      unmanagedObject.realmSet$posIngredientName(realmObject.realmGet$posIngredientName());
      // At the depth limit the Product list is set to null rather than copied or left empty.
      if (currentDepth == maxDepth) {
        unmanagedObject.realmSet$productChoices(null);
      } else {
        RealmList<Product> managedProductChoicesList = realmObject.realmGet$productChoices();
        RealmList<Product> unmanagedProductChoicesList = new RealmList<Product>();
        unmanagedObject.realmSet$productChoices(unmanagedProductChoicesList);
        int nextDepth = currentDepth + 1;
        // Each Product is copied one level deeper through ProductProxy.createDetachedCopy with the
        // shared cache, so repeated Products come back as the same copy.
        int size = managedProductChoicesList.size();
        for (int i = 0; i < size; i++) {
          unmanagedProductChoicesList.add(ProductProxy.createDetachedCopy(managedProductChoicesList.get(i), nextDepth, maxDepth, cache));
        }
      }
      unmanagedObject.realmSet$selectedProduct(realmObject.realmGet$selectedProduct());
      unmanagedObject.realmSet$isMandatory(realmObject.realmGet$isMandatory());
      unmanagedObject.realmSet$quantity(realmObject.realmGet$quantity());
      unmanagedObject.realmSet$uomName(realmObject.realmGet$uomName());
      UnitOfMeasure unitOfMeasureObj = realmObject.realmGet$unitOfMeasure();
      // nextDepth is declared again because the one above exists only inside the else block.
      // Single links are always passed one level deeper, so at currentDepth == maxDepth they
      // receive maxDepth + 1.
      int nextDepth = currentDepth + 1;
      unmanagedObject.realmSet$unitOfMeasure(UnitOfMeasureProxy.createDetachedCopy(unitOfMeasureObj, nextDepth, maxDepth, cache));
      unmanagedObject.realmSet$depth(realmObject.realmGet$depth());
      unmanagedObject.realmSet$conversion(realmObject.realmGet$conversion());
      unmanagedObject.realmSet$store(StoreRealmProxy.createDetachedCopy(realmObject.realmGet$store(), nextDepth, maxDepth, cache));
      // unmanagedObject is a plain RecipeProduct, so this calls the model class's setter rather
      // than the proxy's realmSet$id, which would throw.
      unmanagedObject.realmSet$id(realmObject.realmGet$id());
      unmanagedObject.realmSet$key(realmObject.realmGet$key());
      return unmanagedObject;
    }
    return null;
  }

  /**
   * Writes object as a new row through native Table calls without creating proxies, and returns
   * its row index. An object already managed by a realm at the same path just returns its existing
   * row index; an existing row with the same id makes it throw through
   * throwDuplicatePrimaryKeyException.
   */
  public static long insert(Realm realm, RecipeProduct object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getSchema().getTable(RecipeProduct.class);
    long tableNativePtr = table.getNativePtr();
    RecipeProductColumnInfo columnInfo = (RecipeProductColumnInfo) realm.getSchema().getColumnInfo(RecipeProduct.class);
    long pkColumnIndex = columnInfo.idIndex;
    // The value comes from an int getter and is boxed, so it is never null here and the id lookup
    // always runs.
    Integer primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex != Table.NO_MATCH) {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row is created together with its primary key, which is why id is not written again among
    // the columns below.
    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    // Cached before links are written, so a linked object that refers back to this one reuses this
    // row instead of being inserted again.
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.posIngredientIdIndex, rowIndex, object.realmGet$posIngredientId(), false);
    String realmGet$posIngredientName = object.realmGet$posIngredientName();
    // Null strings are skipped: nothing is written to the column for them.
    if (realmGet$posIngredientName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.posIngredientNameIndex, rowIndex, realmGet$posIngredientName, false);
    }
    RealmList<Product> productChoicesList = object.realmGet$productChoices();
    if (productChoicesList != null) {
      // The OsList is opened on the new row and each Product's row index is appended in source
      // order; uncached Products are inserted first through ProductProxy.insert, which adds them
      // to cache.
      OsList productChoicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productChoicesIndex);
      for (Product productChoicesItem : productChoicesList) {
        Long cacheItemIndexproductChoices = cache.get(productChoicesItem);
        if (cacheItemIndexproductChoices == null) {
          cacheItemIndexproductChoices = ProductProxy.insert(realm, productChoicesItem, cache);
        }
        productChoicesOsList.addRow(cacheItemIndexproductChoices);
      }
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.selectedProductIndex, rowIndex, object.realmGet$selectedProduct(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
    String realmGet$uomName = object.realmGet$uomName();
    if (realmGet$uomName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.uomNameIndex, rowIndex, realmGet$uomName, false);
    }
    UnitOfMeasure unitOfMeasureObj = object.realmGet$unitOfMeasure();
    // A null UnitOfMeasure writes nothing; otherwise its row comes from cache or from
    // UnitOfMeasureProxy.insert and is linked by index.
    if (unitOfMeasureObj != null) {
      Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
      if (cacheunitOfMeasure == null) {
        cacheunitOfMeasure = UnitOfMeasureProxy.insert(realm, unitOfMeasureObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, object.realmGet$depth(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.conversionIndex, rowIndex, object.realmGet$conversion(), false);
    Store storeObj = object.realmGet$store();
    // Same as the unit link: a cached Store row is reused and an uncached one is inserted through
    // StoreRealmProxy.insert before linking.
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    }
    String realmGet$key = object.realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    }
    return rowIndex;
  }

  /**
   * Applies the single-object insert steps to every RecipeProduct the iterator yields, looking up
   * the table, native pointer and column info once for the whole batch. Objects already in cache
   * are skipped, and objects managed by a realm at this path only record their existing row index.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getSchema().getTable(RecipeProduct.class);
    long tableNativePtr = table.getNativePtr();
    RecipeProductColumnInfo columnInfo = (RecipeProductColumnInfo) realm.getSchema().getColumnInfo(RecipeProduct.class);
    long pkColumnIndex = columnInfo.idIndex;
    RecipeProduct object;
    while (objects.hasNext()) {
      // The cast throws ClassCastException if the iterator yields another model type.
      object = (RecipeProduct) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
        continue;
      }
      Integer primaryKeyValue = object.realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
      }
      // A repeated id throws partway through the batch; rows inserted for earlier objects in the
      // loop are not removed here.
      if (rowIndex != Table.NO_MATCH) {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.posIngredientIdIndex, rowIndex, object.realmGet$posIngredientId(), false);
      String realmGet$posIngredientName = object.realmGet$posIngredientName();
      if (realmGet$posIngredientName != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.posIngredientNameIndex, rowIndex, realmGet$posIngredientName, false);
      }
      RealmList<Product> productChoicesList = object.realmGet$productChoices();
      if (productChoicesList != null) {
        OsList productChoicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productChoicesIndex);
        for (Product productChoicesItem : productChoicesList) {
          Long cacheItemIndexproductChoices = cache.get(productChoicesItem);
          if (cacheItemIndexproductChoices == null) {
            cacheItemIndexproductChoices = ProductProxy.insert(realm, productChoicesItem, cache);
          }
          productChoicesOsList.addRow(cacheItemIndexproductChoices);
        }
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.selectedProductIndex, rowIndex, object.realmGet$selectedProduct(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
      String realmGet$uomName = object.realmGet$uomName();
      if (realmGet$uomName != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.uomNameIndex, rowIndex, realmGet$uomName, false);
      }
      UnitOfMeasure unitOfMeasureObj = object.realmGet$unitOfMeasure();
      if (unitOfMeasureObj != null) {
        Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
        if (cacheunitOfMeasure == null) {
          cacheunitOfMeasure = UnitOfMeasureProxy.insert(realm, unitOfMeasureObj, cache);
        }
        // Links in the batch are written through the Table instance's setLink rather than
        // Table.nativeSetLink, with the same column, row and target index.
        table.setLink(columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, object.realmGet$depth(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.conversionIndex, rowIndex, object.realmGet$conversion(), false);
      Store storeObj = object.realmGet$store();
      if (storeObj != null) {
        Long cachestore = cache.get(storeObj);
        if (cachestore == null) {
          cachestore = StoreRealmProxy.insert(realm, storeObj, cache);
        }
        table.setLink(columnInfo.storeIndex, rowIndex, cachestore, false);
      }
      String realmGet$key = object.realmGet$key();
      if (realmGet$key != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
      }
    }
  }

  /**
   * Like insert, except that a row found by id is reused and its columns are overwritten instead
   * of raising an error. Because that row may already hold data, null strings and null links are
   * written explicitly with setNull and nullifyLink rather than skipped.
   */
  public static long insertOrUpdate(Realm realm, RecipeProduct object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getSchema().getTable(RecipeProduct.class);
    long tableNativePtr = table.getNativePtr();
    RecipeProductColumnInfo columnInfo = (RecipeProductColumnInfo) realm.getSchema().getColumnInfo(RecipeProduct.class);
    long pkColumnIndex = columnInfo.idIndex;
    Integer primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.posIngredientIdIndex, rowIndex, object.realmGet$posIngredientId(), false);
    String realmGet$posIngredientName = object.realmGet$posIngredientName();
    if (realmGet$posIngredientName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.posIngredientNameIndex, rowIndex, realmGet$posIngredientName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.posIngredientNameIndex, rowIndex, false);
    }
    // The existing list on the row, which is empty for a newly created row, is compared by size
    // with the source before deciding how to update it.
    OsList productChoicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productChoicesIndex);
    RealmList<Product> productChoicesList = object.realmGet$productChoices();
    if (productChoicesList != null && productChoicesList.size() == productChoicesOsList.size()) {
      // Lists of equal length are updated element by element.
      int objects = productChoicesList.size();
      for (int i = 0; i < objects; ) {
        Product productChoicesItem = productChoicesList.get(i);
        Long cacheItemIndexproductChoices = cache.get(productChoicesItem);
        if (cacheItemIndexproductChoices == null) {
          cacheItemIndexproductChoices = ProductProxy.insertOrUpdate(realm, productChoicesItem, cache);
        }
        // The loop index advances by whatever InventoryUtils.setListRowAndSum returns, given the
        // Product's row index, the list and the current position; the loop ends only when that
        // value reaches objects.
        i = InventoryUtils.setListRowAndSum(cacheItemIndexproductChoices, productChoicesOsList, i, i, 1);
      }
    } else {
      // Different sizes or a null source empty the list, which is then refilled in source order if
      // a source exists; e.g. stored 4 and source 2 gives a cleared list with 2 rows appended.
      productChoicesOsList.removeAll();
      if (productChoicesList != null) {
        for (Product productChoicesItem : productChoicesList) {
          Long cacheItemIndexproductChoices = cache.get(productChoicesItem);
          if (cacheItemIndexproductChoices == null) {
            cacheItemIndexproductChoices = ProductProxy.insertOrUpdate(realm, productChoicesItem, cache);
          }
          productChoicesOsList.addRow(cacheItemIndexproductChoices);
        }
      }
    }

    Table.nativeSetLong(tableNativePtr, columnInfo.selectedProductIndex, rowIndex, object.realmGet$selectedProduct(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
    String realmGet$uomName = object.realmGet$uomName();
    if (realmGet$uomName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.uomNameIndex, rowIndex, realmGet$uomName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.uomNameIndex, rowIndex, false);
    }
    UnitOfMeasure unitOfMeasureObj = object.realmGet$unitOfMeasure();
    if (unitOfMeasureObj != null) {
      Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
      if (cacheunitOfMeasure == null) {
        cacheunitOfMeasure = UnitOfMeasureProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
    } else {
      // A null link on the source clears whatever link the reused row had.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, object.realmGet$depth(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.conversionIndex, rowIndex, object.realmGet$conversion(), false);
    Store storeObj = object.realmGet$store();
    if (storeObj != null) {
      Long cachestore = cache.get(storeObj);
      if (cachestore == null) {
        cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
    } else {
      // Same for store: a null source Store leaves the row with no store link.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
    }
    String realmGet$key = object.realmGet$key();
    if (realmGet$key != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Applies the single-object insertOrUpdate steps to each RecipeProduct from the iterator,
   * skipping objects already in cache and only recording the row index of objects managed by a
   * realm at this path.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getSchema().getTable(RecipeProduct.class);
    long tableNativePtr = table.getNativePtr();
    RecipeProductColumnInfo columnInfo = (RecipeProductColumnInfo) realm.getSchema().getColumnInfo(RecipeProduct.class);
    long pkColumnIndex = columnInfo.idIndex;
    RecipeProduct object;
    while (objects.hasNext()) {
      object = (RecipeProduct) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
        continue;
      }
      Integer primaryKeyValue = object.realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
      }
      // A missing id creates the row; a found one is reused, so repeated ids in one batch update
      // the same row rather than throwing.
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
      }
      cache.put(object, rowIndex);
      Table.nativeSetLong(tableNativePtr, columnInfo.posIngredientIdIndex, rowIndex, object.realmGet$posIngredientId(), false);
      String realmGet$posIngredientName = object.realmGet$posIngredientName();
      if (realmGet$posIngredientName != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.posIngredientNameIndex, rowIndex, realmGet$posIngredientName, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.posIngredientNameIndex, rowIndex, false);
      }
      OsList productChoicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.productChoicesIndex);
      RealmList<Product> productChoicesList = object.realmGet$productChoices();
      if (productChoicesList != null && productChoicesList.size() == productChoicesOsList.size()) {
        // Lists of equal length are updated element by element.
        int objectCount = productChoicesList.size();
        for (int i = 0; i < objectCount; ) {
          Product productChoicesItem = productChoicesList.get(i);
          Long cacheItemIndexproductChoices = cache.get(productChoicesItem);
          if (cacheItemIndexproductChoices == null) {
            cacheItemIndexproductChoices = ProductProxy.insertOrUpdate(realm, productChoicesItem, cache);
          }
          // Same index stepping through InventoryUtils.setListRowAndSum as in the single-object
          // insertOrUpdate.
          i = InventoryUtils.setListRowAndSum(cacheItemIndexproductChoices, productChoicesOsList, i, i, 1);
        }
      } else {
        productChoicesOsList.removeAll();
        if (productChoicesList != null) {
          for (Product productChoicesItem : productChoicesList) {
            Long cacheItemIndexproductChoices = cache.get(productChoicesItem);
            if (cacheItemIndexproductChoices == null) {
              cacheItemIndexproductChoices = ProductProxy.insertOrUpdate(realm, productChoicesItem, cache);
            }
            productChoicesOsList.addRow(cacheItemIndexproductChoices);
          }
        }
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.selectedProductIndex, rowIndex, object.realmGet$selectedProduct(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMandatoryIndex, rowIndex, object.realmGet$isMandatory(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.quantityIndex, rowIndex, object.realmGet$quantity(), false);
      String realmGet$uomName = object.realmGet$uomName();
      if (realmGet$uomName != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.uomNameIndex, rowIndex, realmGet$uomName, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.uomNameIndex, rowIndex, false);
      }
      UnitOfMeasure unitOfMeasureObj = object.realmGet$unitOfMeasure();
      if (unitOfMeasureObj != null) {
        Long cacheunitOfMeasure = cache.get(unitOfMeasureObj);
        if (cacheunitOfMeasure == null) {
          cacheunitOfMeasure = UnitOfMeasureProxy.insertOrUpdate(realm, unitOfMeasureObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex, cacheunitOfMeasure, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.unitOfMeasureIndex, rowIndex);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.depthIndex, rowIndex, object.realmGet$depth(), false);
      Table.nativeSetDouble(tableNativePtr, columnInfo.conversionIndex, rowIndex, object.realmGet$conversion(), false);
      Store storeObj = object.realmGet$store();
      if (storeObj != null) {
        Long cachestore = cache.get(storeObj);
        if (cachestore == null) {
          cachestore = StoreRealmProxy.insertOrUpdate(realm, storeObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.storeIndex, rowIndex, cachestore, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.storeIndex, rowIndex);
      }
      String realmGet$key = object.realmGet$key();
      if (realmGet$key != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || RecipeProductProxy.class != o.getClass()) {
      return false;
    }

    RecipeProductProxy aRecipeProduct = (RecipeProductProxy) o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aRecipeProduct.proxyState.getRealm$realm().getPath();
    // Paths are compared null-safely, so two null paths count as equal and one null path does not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aRecipeProduct.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aRecipeProduct.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // An invalid object is reported as "Invalid object" before any getter runs, so this never
    // reads a row that is no longer valid.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Fields are listed in schema order. Null strings print as "null", single links print only
    // their type name or "null", and productChoices prints only its size, e.g.
    // RealmList<Product>[3].
    StringBuilder stringBuilder = new StringBuilder("RecipeProduct = proxy[");
    stringBuilder.append("{posIngredientId:");
    stringBuilder.append(realmGet$posIngredientId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{posIngredientName:");
    stringBuilder.append(realmGet$posIngredientName() != null ? realmGet$posIngredientName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{productChoices:");
    stringBuilder.append("RealmList<Product>[").append(realmGet$productChoices().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{selectedProduct:");
    stringBuilder.append(realmGet$selectedProduct());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isMandatory:");
    stringBuilder.append(realmGet$isMandatory());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{quantity:");
    stringBuilder.append(realmGet$quantity());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{uomName:");
    stringBuilder.append(realmGet$uomName() != null ? realmGet$uomName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{unitOfMeasure:");
    // The linked object is fetched only to test it for null; its fields are not printed.
    stringBuilder.append(realmGet$unitOfMeasure() != null ? "UnitOfMeasure" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{depth:");
    stringBuilder.append(realmGet$depth());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{conversion:");
    stringBuilder.append(realmGet$conversion());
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
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
