/*
 * Holds one stored recipe yield as a Realm model object: a yield string, its unit string, a key, a
 * store link and an update-time string. Every getter and setter goes through a realmGet$/realmSet$
 * pair, which Realm's proxy subclass overrides. Managed copies therefore read and write the
 * database, while unmanaged copies use the plain fields. The Companion defines the Realm table
 * during schema setup and turns a RecipeYieldConfig into a new unmanaged object.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.data.RecipeYieldConfig;

import io.realm.FieldAttribute;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.RecipeYieldRealmProxyInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class RecipeYield extends RealmObject implements DeleteRules, RecipeYieldRealmProxyInterface {

  public static final Companion Companion = new Companion(null);

  /**
   * Static shortcut to Companion.fromData, so Java callers need not go through the Companion
   * field.
   */
  public static RecipeYield fromData(RecipeYieldConfig config) {
    return Companion.fromData(config);
  }
  /**
   * These fields back the accessor pairs below. For a managed proxy the values live in the
   * database instead, so code should use the getters and setters rather than these fields.
   */
  public int id;
  public String key;
  public Store store;
  public String updatedOn;
  public String yield;
  public String yieldUOM;

  {
    // Runs for every constructor, including the proxy subclass's, so a proxy has its Realm context
    // before the setters below touch it.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Sets all four string properties to a non-null default from creation, matching the non-null
    // setters. id stays 0 and store stays null.
    this.realmSet$yield("");
    this.realmSet$yieldUOM("");
    this.realmSet$key("");
    this.realmSet$updatedOn("");
  }

  @Override
  public void delete(DeleteRulesVisitor visitor) {
    // A null visitor makes deletion a no-op; otherwise the visitor decides how this object is
    // removed.
    if (visitor != null) {
      visitor.delete(this);
    }
  }

  public final int getId() {
    return this.realmGet$id();
  }

  public final void setId(int id) {
    this.realmSet$id(id);
  }

  public final String getKey() {
    return this.realmGet$key();
  }

  public final void setKey(String key) {
    // Rejects null with an exception before writing. The other string setters do the same, while
    // setStore accepts null.
    Intrinsics.checkNotNullParameter(key, "<set-?>");
    this.realmSet$key(key);
  }

  public final Store getStore() {
    return this.realmGet$store();
  }

  public final void setStore(Store store) {
    this.realmSet$store(store);
  }

  public final String getUpdatedOn() {
    return this.realmGet$updatedOn();
  }

  public final void setUpdatedOn(String updatedOn) {
    Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
    this.realmSet$updatedOn(updatedOn);
  }

  public final String getYield() {
    return this.realmGet$yield();
  }

  public final void setYield(String yield) {
    Intrinsics.checkNotNullParameter(yield, "<set-?>");
    this.realmSet$yield(yield);
  }

  public final String getYieldUOM() {
    return this.realmGet$yieldUOM();
  }

  public final void setYieldUOM(String yieldUOM) {
    Intrinsics.checkNotNullParameter(yieldUOM, "<set-?>");
    this.realmSet$yieldUOM(yieldUOM);
  }

  @Override
  public int realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$key() {
    return key;
  }

  @Override
  public Store realmGet$store() {
    return store;
  }

  @Override
  public String realmGet$updatedOn() {
    return updatedOn;
  }

  @Override
  public String realmGet$yield() {
    return yield;
  }

  @Override
  public String realmGet$yieldUOM() {
    return yieldUOM;
  }

  @Override
  public void realmSet$id(int id) {
    this.id = id;
  }

  @Override
  public void realmSet$key(String key) {
    this.key = key;
  }

  @Override
  public void realmSet$store(Store store) {
    this.store = store;
  }

  @Override
  public void realmSet$updatedOn(String updatedOn) {
    this.updatedOn = updatedOn;
  }

  @Override
  public void realmSet$yield(String yield) {
    this.yield = yield;
  }

  @Override
  public void realmSet$yieldUOM(String yieldUOM) {
    this.yieldUOM = yieldUOM;
  }

  public static final class Companion {

    public Companion() {
    }

    /**
     * Must run after Store has been created in the same schema. checkNotNull throws if
     * realmSchema.get returns null for it.
     */
    public final RealmObjectSchema createSchema(RealmSchema realmSchema) {
      Intrinsics.checkNotNullParameter(realmSchema, "realmSchema");
      RealmObjectSchema objectSchema = realmSchema.create("RecipeYield");
      RealmObjectSchema storeSchema = realmSchema.get("Store");
      // id is the primary key, so two stored objects cannot share an id. key is only indexed and
      // may repeat.
      objectSchema.addField("id", Integer.TYPE, FieldAttribute.PRIMARY_KEY);
      objectSchema.addField("key", String.class, FieldAttribute.INDEXED);

      Intrinsics.checkNotNull(storeSchema);
      objectSchema.addRealmObjectField("store", storeSchema);
      objectSchema.addField("yield", String.class);
      objectSchema.addField("yieldUOM", String.class);
      objectSchema.addField("updatedOn", String.class);
      Intrinsics.checkNotNullExpressionValue(objectSchema, "objectSchema");
      return objectSchema;
    }

    public final RecipeYield fromData(RecipeYieldConfig config) {
      RecipeYield recipeYield = null;
      // A null config yields null. Otherwise only the four strings are copied, leaving id at 0 and
      // store null for the caller to set.
      if (config != null) {
        recipeYield = new RecipeYield();
        recipeYield.setYield(config.getYield());
        recipeYield.setYieldUOM(config.getYieldUOM());
        recipeYield.setKey(config.getKey());
        recipeYield.setUpdatedOn(config.getUpdatedOn());
      }

      return recipeYield;
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
