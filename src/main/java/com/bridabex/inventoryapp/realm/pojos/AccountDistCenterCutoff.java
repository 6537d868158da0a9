/*
 * Holds one cutoff entry, a day-of-week string and an hhMM time string, linked to its
 * AccountDistCenter through distCenter. AccountDistCenter.getCutoffTimes finds these rows through
 * the distCenter.id path, so a cutoff is listed under a center only once this link is set.
 * Equality and hashing use only the id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import app.realm.proxy.AccountDistCenterCutoffRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AccountDistCenterCutoff extends RealmObject implements DeleteRules, AccountDistCenterCutoffRealmProxyInterface {
  public int id;
  public String hhMM;
  public String dayOfWeek;
  /**
   * The link that AccountDistCenter.getCutoffTimes queries on; it is set through setDistCenter.
   */
  public AccountDistCenter distCenter;

  public AccountDistCenterCutoff () {
    // let a Realm proxy subclass set up its object context
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public void setDistCenter(AccountDistCenter distCenter) {
    realmSet$distCenter(distCenter);
  }

  public String getDayOfWeek () {
    return realmGet$dayOfWeek();
  }

  public String getHhMM () {
    return realmGet$hhMM();
  }

  public void setDayOfWeek (String dayOfWeek) {
    realmSet$dayOfWeek(dayOfWeek);
  }

  public void setHhMM (String hhMM) {
    realmSet$hhMM(hhMM);
  }

  @Override
  public boolean equals (Object obj) {
    // Compares ids through realmGet$id because the class has no getId; instanceof rejects null and
    // non-cutoffs, and those fall back to RealmObject's equality.
    if (obj != null && obj instanceof AccountDistCenterCutoff) return ((AccountDistCenterCutoff) obj).realmGet$id() == this.realmGet$id();
    else return super.equals(obj);
  }

  @Override
  public int hashCode () {
    // Returns the id so that cutoffs which are equal by id hash alike.
    return realmGet$id();
  }

  @Override
  public void delete (DeleteRulesVisitor deleteRulesVisitor) {
    // Passes this cutoff to the visitor's delete for this type.
    deleteRulesVisitor.delete(this);
  }

  /**
   * These accessors read and write the plain fields; the public methods go through them so that a
   * Realm proxy subclass can override them.
   */
  @Override
  public String realmGet$dayOfWeek () {
    return dayOfWeek;
  }

  @Override
  public AccountDistCenter realmGet$distCenter () {
    return distCenter;
  }

  @Override
  public String realmGet$hhMM () {
    return hhMM;
  }

  @Override
  public int realmGet$id () {
    return id;
  }

  @Override
  public void realmSet$dayOfWeek (String dayOfWeek) {
    this.dayOfWeek = dayOfWeek;
  }

  @Override
  public void realmSet$distCenter (AccountDistCenter distCenter) {
    this.distCenter = distCenter;
  }

  @Override
  public void realmSet$hhMM (String hhMM) {
    this.hhMM = hhMM;
  }

  @Override
  public void realmSet$id (int id) {
    this.id = id;
  }
}
