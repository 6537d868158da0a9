/*
 * realmGet$/realmSet$ pairs for an OrderBudgetApprover record, with getter and setter side by
 * side. It holds contact strings, verification flags and one OrderSettings link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderSettings;

/**
 * Accessors of the stored fields of OrderBudgetApprover.
 */
public interface OrderBudgetApproverRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int i);
    String realmGet$name();
    void realmSet$name(String s);
    String realmGet$title();
    void realmSet$title(String s);
    String realmGet$phone();
    void realmSet$phone(String s);
    String realmGet$email();
    void realmSet$email(String s);
    /**
     * Email and phone each have their own primitive verified flag, set independently of the
     * contact strings.
     */
    boolean realmGet$emailVerified();
    void realmSet$emailVerified(boolean b);
    boolean realmGet$phoneVerified();
    void realmSet$phoneVerified(boolean b);
    OrderSettings realmGet$orderSettings();
    void realmSet$orderSettings(OrderSettings orderSettings);
}
