/*
 * realmGet$/realmSet$ pairs for an AccountDistCenter record. It links to one Account and holds a
 * boolean alertOnPOS, alertTimes as a single String, an int id and a String key.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Account;

/**
 * Accessors of the stored fields of AccountDistCenter.
 */
public interface AccountDistCenterRealmProxyInterface {
    Account realmGet$account();
    boolean realmGet$alertOnPOS();
    String realmGet$alertTimes();
    int realmGet$id();
    String realmGet$key();
    void realmSet$account(Account account);
    void realmSet$alertOnPOS(boolean alertOnPOS);
    void realmSet$alertTimes(String alertTimes);
    void realmSet$id(int id);
    void realmSet$key(String key);
}
