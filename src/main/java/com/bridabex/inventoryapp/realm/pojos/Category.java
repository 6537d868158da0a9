/*
 * Represents a product category stored in Realm, with display data such as name, position,
 * point-of-sale description and key, image name and a virtual flag. Every field is marked @Expose,
 * so Gson includes it when configured to serialize only exposed fields. Products and allowed
 * measures are not stored on the category. Instead, getProducts and getAllowedMeasures query, on
 * every call, for Product and AllowedMeasures rows whose category link has this id. Ordering,
 * equality and hashing all use only the id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.google.gson.annotations.Expose;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.PosItemRealmInterface;

public class Category extends RealmObject implements PosItemRealmInterface, DeleteRules, Comparable {
  @Expose
  public int id;

  @Expose
  public String name;

  /**
   * A long, unlike the int posKey; compareTo does not use it, so sorting categories by their
   * natural order ignores position.
   */
  @Expose
  public long position;

  @Expose
  public String posDesc;

  @Expose
  public String imageName;

  @Expose
  public int posKey;

  @Expose
  public String key;

  /**
   * Read through isVirtual and written through setIsVirtual.
   */
  @Expose
  public boolean isVirtual;

  @Expose
  public String wisr_cat;

  public Category() {
    // let a Realm proxy subclass set up its object context
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public int getId() {
    return realmGet$id();
  }

  public boolean isVirtual() {
    return realmGet$isVirtual();
  }

  public long getPosition() {
    return realmGet$position();
  }

  public String getName() {
    return realmGet$name();
  }

  public RealmList<Product> getProducts() {
    // The id is boxed to serve as the value matched against the category.id path, so the result
    // reflects the current Product rows rather than a stored field.
    Integer key = realmGet$id();
    return RealmService.getInstance().findAllAndConvert("category.id", key, Product.class);
  }

  public RealmList<AllowedMeasures> getAllowedMeasures() {
    Integer key = realmGet$id();
    // The same lookup as getProducts, run against AllowedMeasures rows whose category link has
    // this id.
    return RealmService.getInstance().findAllAndConvert("category.id", key, AllowedMeasures.class);
  }

  public String getImageName() {
    return realmGet$imageName();
  }

  public String getWisr_cat() {
    return realmGet$wisr_cat();
  }

  public int getPosKey() {
    return realmGet$posKey();
  }

  public String getPosDesc() {
    return realmGet$posDesc();
  }

  public void setKey(String keyValue) {
    realmSet$key(keyValue);
  }

  public String getKey() {
    return realmGet$key();
  }

  public void setId(int id) {
    realmSet$id(id);
  }

  public void setIsVirtual(boolean isVirtual) {
    realmSet$isVirtual(isVirtual);
  }

  public void setPosition(long position) {
    realmSet$position(position);
  }

  public void setName(String name) {
    realmSet$name(name);
  }

  public void setImageName(String imageName) {
    realmSet$imageName(imageName);
  }

  public void setWisr_cat(String wisr_cat) {
    realmSet$wisr_cat(wisr_cat);
  }

  public void setPosKey(int posKey) {
    realmSet$posKey(posKey);
  }

  public void setPosDesc(String posDesc) {
    realmSet$posDesc(posDesc);
  }

  @Override
  public void delete(DeleteRulesVisitor deleteRulesVisitor) {
    // Passes this category to the visitor's delete for this type.
    deleteRulesVisitor.delete(this);
  }

  @Override
  public int compareTo(Object object) {
    // Orders by ascending id through Integer.compareTo, so ids 3 and 9 give a negative result. Any
    // argument that is not a Category compares as 0, the same as equal.
    if (object instanceof Category)
      return Integer.valueOf(getId()).compareTo(((Category)object).getId());
    return 0;
  }

  @Override
  public int hashCode () {
    // Matches equals, which also uses only the id.
    return this.getId();
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof also rejects null, which then goes to RealmObject's equality.
    if (obj instanceof Category) return ((Category)obj).getId() == this.getId();
    else return super.equals(obj);
  }

  /**
   * The public getters and setters route through these accessors so that a Realm proxy subclass
   * overriding them takes the place of the plain fields.
   */
  @Override
  public int realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$imageName() {
    return imageName;
  }

  @Override
  public boolean realmGet$isVirtual() {
    return isVirtual;
  }

  @Override
  public String realmGet$key() {
    return key;
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public String realmGet$posDesc() {
    return posDesc;
  }

  @Override
  public int realmGet$posKey() {
    return posKey;
  }

  @Override
  public long realmGet$position() {
    return position;
  }

  @Override
  public String realmGet$wisr_cat() {
    return wisr_cat;
  }

  @Override
  public void realmSet$id(int id) {
    this.id = id;
  }

  @Override
  public void realmSet$imageName(String imageName) {
    this.imageName = imageName;
  }

  @Override
  public void realmSet$isVirtual(boolean isVirtual) {
    this.isVirtual = isVirtual;
  }

  @Override
  public void realmSet$key(String key) {
    this.key = key;
  }

  @Override
  public void realmSet$name(String name) {
    this.name = name;
  }

  @Override
  public void realmSet$posDesc(String posDesc) {
    this.posDesc = posDesc;
  }

  @Override
  public void realmSet$posKey(int posKey) {
    this.posKey = posKey;
  }

  @Override
  public void realmSet$position(long position) {
    this.position = position;
  }

  @Override
  public void realmSet$wisr_cat(String wisr_cat) {
    this.wisr_cat = wisr_cat;
  }
}
