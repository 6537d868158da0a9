/*
 * Declares paired get and set methods for an integer id, two strings named dayOfWeek and hhMM, and
 * an AccountDistCenter link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.AccountDistCenter;

public interface DayOfWeekRealmInterface {
    int realmGet$id();

    String realmGet$dayOfWeek();

    String realmGet$hhMM();

    AccountDistCenter realmGet$distCenter();

    void realmSet$id(int value);

    void realmSet$dayOfWeek(String value);

    void realmSet$hhMM(String value);

    void realmSet$distCenter(AccountDistCenter value);
}
