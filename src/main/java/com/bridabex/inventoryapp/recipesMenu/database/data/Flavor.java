/*
 * Defines the Realm-stored flavor record that belongs to a store, along with how its table is
 * declared, how one is built from a FlavorConfig, and how the menu items pointing at it are found.
 * The nested Companion declares the table and builds instances, and the static fromData only
 * forwards to it. Each getter and setter goes through a realmGet$/realmSet$ pair, so a
 * RealmObjectProxy subclass can take over field access while a plain instance just reads and
 * writes the public fields. A flavor keeps no list of its items; getMenuItems finds them by
 * querying MenuItem rows whose flavor id matches.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.data.FlavorConfig;

import io.realm.FieldAttribute;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.UserRealmAccessor;

import kotlin.jvm.internal.Intrinsics;

public class Flavor extends RealmObject implements DeleteRules, UserRealmAccessor {

  /**
   * Declared as the primary key in createSchema, yet fromData leaves it at 0, so a distinct value
   * has to be assigned elsewhere before storing.
   */
  public int id;

  public String key;

  public String name;

  public Store store;

  public double position;

  public boolean isUserDisabled;

  public Flavor() {
    // For proxy instances the Realm context is injected first, so the setter calls that follow
    // already run against it.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Key and name start as empty strings instead of null, which matches the null checks in their
    // setters.
    setKey("");
    setName("");
  }

  public static final Companion Companion = new Companion();

  public static Flavor fromData(FlavorConfig data) {
    return Companion.fromData(data);
  }

  public static final class Companion {

    public Companion() {
    }

    public final RealmObjectSchema createSchema(RealmSchema realmSchema) {
      Intrinsics.checkNotNullParameter(realmSchema, "realmSchema");
      // Store has to be declared beforehand: unlike MenuItem, this method does not create a
      // missing table, and checkNotNull below throws when get returns null.
      RealmObjectSchema objectSchema = realmSchema.create("Flavor");
      RealmObjectSchema storeSchema = realmSchema.get("Store");

      objectSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      objectSchema.addField("key", String.class, FieldAttribute.INDEXED);
      Intrinsics.checkNotNull(storeSchema);
      objectSchema.addRealmObjectField("store", storeSchema);
      objectSchema.addField("name", String.class);
      objectSchema.addField("position", double.class);
      objectSchema.addField("isUserDisabled", boolean.class);

      Intrinsics.checkNotNullExpressionValue(objectSchema, "objectSchema");
      return objectSchema;
    }

    /**
     * Copies only name and key; id, store, position and isUserDisabled keep their defaults of 0,
     * null, 0.0 and false, and a null name or key in the config makes the setter throw.
     */
    public final Flavor fromData(FlavorConfig data) {
      Intrinsics.checkNotNullParameter(data, "data");

      Flavor flavor = new Flavor();
      flavor.setName(data.getName());
      flavor.setKey(data.getKey());

      return flavor;
    }

  }

  @Override
  public void delete(DeleteRulesVisitor visitor) {
    // A null visitor makes deletion a no-op; otherwise the visitor receives this flavor and
    // decides what gets removed.
    if (visitor != null) {
      visitor.delete(this);
    }
  }

  public final int getId() {
    return realmGet$id();
  }

  public final String getKey() {
    return realmGet$key();
  }

  /**
   * RealmResult should never be null
   */
  public final RealmResults<MenuItem> getMenuItems() {
    // Filters on the linked path flavor.id, so only items whose flavor field references a flavor
    // with this id come back; an item with no flavor never matches.
    RealmResults<MenuItem> menuItems = RealmService.getInstance()
        .findAll("flavor.id", Integer.valueOf(realmGet$id()), MenuItem.class);
    Intrinsics.checkNotNullExpressionValue(menuItems, "RealmService.getInstance\u2026id, MenuItem::class.java)");
    return menuItems;
  }

  public final String getName() {
    return realmGet$name();
  }

  public final double getPosition() {
    return realmGet$position();
  }

  public final Store getStore() {
    return realmGet$store();
  }

  public final boolean isUserDisabled() {
    return realmGet$isUserDisabled();
  }

  public final void setId(int id) {
    realmSet$id(id);
  }

  public final void setKey(String key) {
    Intrinsics.checkNotNullParameter(key, "<set-?>");
    realmSet$key(key);
  }

  public final void setName(String name) {
    Intrinsics.checkNotNullParameter(name, "<set-?>");
    realmSet$name(name);
  }

  public final void setPosition(double position) {
    realmSet$position(position);
  }

  public final void setStore(Store store) {
    realmSet$store(store);
  }

  public final void setUserDisabled(boolean userDisabled) {
    realmSet$isUserDisabled(userDisabled);
  }

  public int realmGet$id() {
    return this.id;
  }

  public String realmGet$key() {
    return this.key;
  }

  public String realmGet$name() {
    return this.name;
  }

  public Store realmGet$store() {
    return this.store;
  }

  public double realmGet$position() {
    return this.position;
  }

  public boolean realmGet$isUserDisabled() {
    return this.isUserDisabled;
  }

  public void realmSet$id(int id) {
    this.id = id;
  }

  public void realmSet$key(String key) {
    this.key = key;
  }

  public void realmSet$name(String name) {
    this.name = name;
  }

  public void realmSet$store(Store store) {
    this.store = store;
  }

  public void realmSet$position(double position) {
    this.position = position;
  }

  public void realmSet$isUserDisabled(boolean isUserDisabled) {
    this.isUserDisabled = isUserDisabled;
  }
}
