/*
 * Defines the Realm-stored menu: a store-bound list of menu items with a display order and an
 * update stamp held as a String. Companion.createSchema declares the Menu table and, when MenuItem
 * is not yet declared, declares that too; fromData turns a MenuConfig into an unmanaged Menu.
 * Accessors use the same realmGet$/realmSet$ routing as the other records, so a RealmObjectProxy
 * subclass can redirect them while a plain instance uses the public fields.
 */
package com.bridabex.inventoryapp.recipesMenu.database.data;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.data.MenuConfig;

import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.MenuRealmProxyInterface;

import kotlin.jvm.internal.Intrinsics;

public class Menu extends RealmObject implements DeleteRules, MenuRealmProxyInterface {

  public int displayOrder;

  public int id;

  public String key;

  /**
   * Holds the menu-to-item direction. MenuItem.menus stores the reverse as a separate list, and
   * nothing in these classes keeps the two lists in step.
   */
  public RealmList<MenuItem> menuItems;

  public Store store;

  public String updatedOn;

  public Menu() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Starts with an empty list so getMenuItems is not null on a freshly built Menu; setMenuItems
    // itself rejects null.
    setMenuItems(new RealmList<>());
    setKey("");
    setUpdatedOn("");
  }

  public static final Companion Companion = new Companion();

  public static Menu fromData(MenuConfig data) {
    return Companion.fromData(data);
  }

  public static final class Companion {

    public Companion() {
    }

    public final RealmObjectSchema createSchema(RealmSchema realmSchema) {
      Intrinsics.checkNotNullParameter(realmSchema, "realmSchema");

      // Menu is created before MenuItem is looked up. MenuItem.createSchema in turn looks up Menu,
      // finds this entry and does not call back here, so whichever of the two runs first, they
      // cannot recurse without end.
      RealmObjectSchema objectSchema = realmSchema.create("Menu");

      RealmObjectSchema menuItemSchema = realmSchema.get("MenuItem");
      if (menuItemSchema == null) {
        menuItemSchema = MenuItem.Companion.createSchema(realmSchema);
      }

      Intrinsics.checkNotNullExpressionValue(menuItemSchema, "realmSchema.get(\"MenuIte\u2026createSchema(realmSchema)");

      // Store is never created here; it must already exist, or checkNotNull below throws.
      RealmObjectSchema storeSchema = realmSchema.get("Store");

      objectSchema.addField("id", int.class, FieldAttribute.PRIMARY_KEY);
      objectSchema.addField("key", String.class, FieldAttribute.INDEXED);
      Intrinsics.checkNotNull(storeSchema);
      objectSchema.addRealmObjectField("store", storeSchema);
      objectSchema.addField("updatedOn", String.class);
      objectSchema.addField("displayOrder", int.class);
      // A list link, so one menu can reference many items and the same item can sit in several
      // menus.
      objectSchema.addRealmListField("menuItems", menuItemSchema);

      Intrinsics.checkNotNullExpressionValue(objectSchema, "objectSchema");
      return objectSchema;
    }

    /**
     * Copies displayOrder, key and updatedOn only; id, store and the item list stay at 0, null and
     * the empty list. A null key or updatedOn in the config makes the setter throw.
     */
    public final Menu fromData(MenuConfig data) {
      Intrinsics.checkNotNullParameter(data, "data");

      Menu menu = new Menu();
      menu.setDisplayOrder(data.getDisplayOrder());
      menu.setKey(data.getKey());
      menu.setUpdatedOn(data.getUpdatedOn());

      return menu;
    }

  }

  /**
   * Hands this menu to the visitor, which decides what is removed; with a null visitor nothing
   * happens.
   */
  public void delete(DeleteRulesVisitor visitor) {
    if (visitor != null) {
      visitor.delete(this);
    }
  }

  public final int getDisplayOrder() {
    return realmGet$displayOrder();
  }


  public final int getId() {
    return realmGet$id();
  }

  public final String getKey() {
    return realmGet$key();
  }

  public final RealmList<MenuItem> getMenuItems() {
    return realmGet$menuItems();
  }

  public final Store getStore() {
    return realmGet$store();
  }

  final public String getUpdatedOn() {
    return realmGet$updatedOn();
  }

  public final void setDisplayOrder(int displayOrder) {
    realmSet$displayOrder(displayOrder);
  }

  public final void setId(int id) {
    realmSet$id(id);
  }

  public final void setKey(String key) {
    Intrinsics.checkNotNullParameter(key, "<set-?>");
    realmSet$key(key);
  }

  public final void setMenuItems(RealmList<MenuItem> realmList) {
    Intrinsics.checkNotNullParameter(realmList, "<set-?>");
    realmSet$menuItems(realmList);
  }

  public final void setStore(Store store) {
    realmSet$store(store);
  }

  final public void setUpdatedOn(String updatedOn) {
    Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
    realmSet$updatedOn(updatedOn);
  }

  public int realmGet$displayOrder() {
    return this.displayOrder;
  }

  public int realmGet$id() {
    return this.id;
  }

  public String realmGet$key() {
    return this.key;
  }

  public RealmList realmGet$menuItems() {
    return this.menuItems;
  }

  public Store realmGet$store() {
    return this.store;
  }

  public String realmGet$updatedOn() {
    return this.updatedOn;
  }

  public void realmSet$displayOrder(int displayOrder) {
    this.displayOrder = displayOrder;
  }

  public void realmSet$id(int id) {
    this.id = id;
  }

  public void realmSet$key(String key) {
    this.key = key;
  }

  public void realmSet$menuItems(RealmList realmList) {
    this.menuItems = realmList;
  }

  public void realmSet$store(Store store) {
    this.store = store;
  }

  public void realmSet$updatedOn(String updatedOn) {
    this.updatedOn = updatedOn;
  }
}
