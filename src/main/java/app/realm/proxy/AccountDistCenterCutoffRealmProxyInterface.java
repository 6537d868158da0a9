/*
 * realmGet$/realmSet$ accessor pairs, in the form Realm uses for model fields. They cover a cutoff
 * record: a day of week and hhMM, both held as Strings, an int id, and one AccountDistCenter link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.AccountDistCenter;

/**
 * Accessors of the stored fields of AccountDistCenterCutoff.
 */
public interface AccountDistCenterCutoffRealmProxyInterface {
    String realmGet$dayOfWeek();
    AccountDistCenter realmGet$distCenter();
    String realmGet$hhMM();
    int realmGet$id();
    void realmSet$dayOfWeek(String dayOfWeek);
    void realmSet$distCenter(AccountDistCenter distCenter);
    void realmSet$hhMM(String hhMM);
    void realmSet$id(int id);
}
