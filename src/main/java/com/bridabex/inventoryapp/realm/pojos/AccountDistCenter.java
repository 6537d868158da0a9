/*
 * Stores one account's alert settings for a distribution center as a Realm object, keeping the
 * alert minutes as a comma-separated string along with a flag derived from them.
 * setEventAlertsMinutesArray writes alertTimes and alertOnPOS together. getEventAlertsMinutesArray
 * parses alertTimes back and falls back to a fixed pair when nothing parses. Cutoff times are not
 * held here; they are fetched on each call by querying AccountDistCenterCutoff rows whose
 * distCenter link has this id. Equality and hashing use only the id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;

import java.util.Arrays;
import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.AccountDistCenterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AccountDistCenter extends RealmObject implements AccountDistCenterRealmProxyInterface, DeleteRules {
  public int id;
  public String key;
  /**
   * Comma-separated minute values written by setEventAlertsMinutesArray; this must be non-null
   * before getEventAlertsMinutesArray runs, since that method calls split on it directly.
   */
  public String alertTimes;
  public boolean alertOnPOS;

  public Account account;

  public void setAccount(Account account) {
    realmSet$account(account);
  }

  public AccountDistCenter () {
    // let a Realm proxy subclass set up its object context
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public Account getAccount() {
    return realmGet$account();
  }

  public String getAlertTimes() {
    return realmGet$alertTimes();
  }

  public int getId() {
    return realmGet$id();
  }

  public boolean isAlertOnPOS() {
    return realmGet$alertOnPOS();
  }

  public RealmList<AccountDistCenterCutoff> getCutoffTimes() {
    // The id is boxed to serve as the value matched against the distCenter.id path, and the lookup
    // runs on every call rather than being cached on this object.
    Integer key = realmGet$id();
    return RealmService.getInstance().findAllAndConvert("distCenter.id", key, AccountDistCenterCutoff.class);
  }
  public List<Integer> getEventAlertsMinutesArray() {
    // Each comma-separated piece is parsed as an int; a piece that does not parse, such as "abc"
    // or " 30" with a leading space, yields null from the lambda instead of throwing.
    List<String> alerts = Arrays.asList(realmGet$alertTimes().split(","));

    List<Integer> list = CollectionUtilsKt.compact(alerts, (it) -> {
      try {
        return Integer.parseInt(it);
      } catch (NumberFormatException e) {
        return null;
      }
    });
    // Only when no piece parsed are the stored times ignored in favour of the pair below.
    if (!list.isEmpty()) return list;
    return Arrays.asList(120, 30); // default: two hours and 30 minutes
  }

  @Override
  public boolean equals (Object obj) {
    // Two centers are equal when their ids match; any other argument falls back to RealmObject's
    // equality.
    if (obj != null && obj instanceof AccountDistCenter) return ((AccountDistCenter) obj).getId() == this.getId();
    else return super.equals(obj);
  }

  @Override
  public int hashCode () {
    // Consistent with equals, since both use only the id.
    return getId();
  }

  public void setAlertTimes(String alertTimes) {
    realmSet$alertTimes(alertTimes);
  }

  public void setAlertOnPOS(boolean alertOnPOS) {
    realmSet$alertOnPOS(alertOnPOS);
  }

  public void setEventAlertsMinutesArray(List<Integer> minutes) {
    // alertOnPOS is false only when every entry is -1. For [-1, -1] the filtered size 2 equals the
    // list size, giving false; [120, -1] gives 1 against 2, so true. An empty list gives 0 against
    // 0, so false.
    setAlertOnPOS(CollectionUtilsKt.filter(minutes, (it) -> it == -1).size() != minutes.size());
    // For [120, 30] this stores "120,30", the format getEventAlertsMinutesArray splits and parses
    // back.
    setAlertTimes(TextUtils.join("," , CollectionUtilsKt.map(minutes, String::valueOf)));
  }

  public String getKey () {
    return realmGet$key();
  }

  public void setKey (String key) {
    realmSet$key(key);
  }

  @Override
  public void delete (DeleteRulesVisitor deleteRulesVisitor) {
    // Passes this object to the visitor's delete for this type, which carries out the removal.
    deleteRulesVisitor.delete(this);
  }

  /**
   * The public getters and setters call these accessors rather than the fields, so a Realm proxy
   * subclass that overrides them is used in place of the plain fields.
   */
  @Override
  public Account realmGet$account () {
    return account;
  }

  @Override
  public boolean realmGet$alertOnPOS () {
    return alertOnPOS;
  }

  @Override
  public String realmGet$alertTimes () {
    return alertTimes;
  }

  @Override
  public int realmGet$id () {
    return id;
  }

  @Override
  public String realmGet$key () {
    return key;
  }

  @Override
  public void realmSet$account (Account account) {
    this.account = account;
  }

  @Override
  public void realmSet$alertOnPOS (boolean alertOnPOS) {
    this.alertOnPOS = alertOnPOS;
  }

  @Override
  public void realmSet$alertTimes (String alertTimes) {
    this.alertTimes = alertTimes;
  }

  @Override
  public void realmSet$id (int id) {
    this.id = id;
  }

  @Override
  public void realmSet$key (String key) {
    this.key = key;
  }
}
