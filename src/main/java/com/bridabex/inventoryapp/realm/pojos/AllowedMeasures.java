/*
 * Records, for one Category and one Location, which of four measure kinds are allowed, each held
 * as its own boolean flag. Category.getAllowedMeasures finds these rows through the category.id
 * path, so the category link decides which category lists a row. Public getters and setters
 * delegate to the realmGet$/realmSet$ pairs. Equality and hashing use only the id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.AllowedMeasuresRealmProxyInterface;

public class AllowedMeasures extends RealmObject implements AllowedMeasuresRealmProxyInterface, DeleteRules {
  public int id;

  /**
   * The link that Category.getAllowedMeasures matches on through category.id.
   */
  public Category category;

  /**
   * Java initialises each flag to false on a new object, so a measure stays disallowed until its
   * setter is called with true.
   */
  public boolean innerAllowed;
  public boolean caseAllowed;
  public boolean looseAllowed;
  public boolean otherAllowed;

  public Location location;

  public AllowedMeasures () {
    // let a Realm proxy subclass set up its object context
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public Location getLocation() {
    return realmGet$location();
  }

  @Override
  public boolean equals (Object obj) {
    // No null check is needed here, because instanceof is false for null and null therefore goes
    // to RealmObject's equality.
    if (obj instanceof AllowedMeasures) return ((AllowedMeasures) obj).getId() == this.getId();
    else return super.equals(obj);
  }

  public void setLocation(Location location) {
    realmSet$location(location);
  }

  public boolean isCaseAllowed() {
    return realmGet$caseAllowed();
  }

  public boolean isInnerAllowed() {
    return realmGet$innerAllowed();
  }

  public boolean isLooseAllowed() {
    return realmGet$looseAllowed();
  }

  public boolean isOtherAllowed() {
    return realmGet$otherAllowed();
  }

  public int getId() {
    return realmGet$id();
  }

  public void setCaseAllowed(boolean caseAllowed) {
    realmSet$caseAllowed(caseAllowed);
  }

  public void setInnerAllowed(boolean innerAllowed) {
    realmSet$innerAllowed(innerAllowed);
  }

  public void setLooseAllowed(boolean looseAllowed) {
    realmSet$looseAllowed(looseAllowed);
  }

  public void setId(int id) {
    realmSet$id(id);
  }

  public Category getCategory() {
    return realmGet$category();
  }

  public void setCategory(Category category) {
    realmSet$category(category);
  }

  public void setOtherAllowed(boolean otherAllowed) {
    realmSet$otherAllowed(otherAllowed);
  }

  @Override
  public int hashCode () {
    // Returns the id, so objects that are equal by id also hash alike.
    return getId();
  }

  @Override
  public void delete (DeleteRulesVisitor deleteRulesVisitor) {
    // Passes this object to the visitor's delete for this type.
    deleteRulesVisitor.delete(this);
  }

  /**
   * These accessors read and write the plain fields; the public getters and setters call them
   * instead of the fields so that a Realm proxy subclass can override them.
   */
  @Override
  public boolean realmGet$caseAllowed () {
    return caseAllowed;
  }

  @Override
  public Category realmGet$category () {
    return category;
  }

  @Override
  public int realmGet$id () {
    return id;
  }

  @Override
  public boolean realmGet$innerAllowed () {
    return innerAllowed;
  }

  @Override
  public Location realmGet$location () {
    return location;
  }

  @Override
  public boolean realmGet$looseAllowed () {
    return looseAllowed;
  }

  @Override
  public boolean realmGet$otherAllowed () {
    return otherAllowed;
  }

  @Override
  public void realmSet$caseAllowed (boolean caseAllowed) {
    this.caseAllowed = caseAllowed;
  }

  @Override
  public void realmSet$category (Category category) {
    this.category = category;
  }

  @Override
  public void realmSet$id (int id) {
    this.id = id;
  }

  @Override
  public void realmSet$innerAllowed (boolean innerAllowed) {
    this.innerAllowed = innerAllowed;
  }

  @Override
  public void realmSet$location (Location location) {
    this.location = location;
  }

  @Override
  public void realmSet$looseAllowed (boolean looseAllowed) {
    this.looseAllowed = looseAllowed;
  }

  @Override
  public void realmSet$otherAllowed (boolean otherAllowed) {
    this.otherAllowed = otherAllowed;
  }
}
