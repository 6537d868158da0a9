/*
 * realmGet$/realmSet$ pairs for an InventoryTimeScheduleTime record. It holds date and time parts,
 * an int id, a String key, and one InventoryTimeInterval link.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryTimeInterval;

/**
 * Accessors of the stored fields of InventoryTimeScheduleTime.
 */
public interface InventoryTimeScheduleTimeRealmProxyInterface {
    /**
     * Every time part, from day to second, is a boxed Integer, so each may be null on its own.
     * Only id is primitive.
     */
    Integer realmGet$day();
    Integer realmGet$dayOfWeek();
    Integer realmGet$hour();
    int realmGet$id();
    String realmGet$key();
    Integer realmGet$minute();
    Integer realmGet$month();
    Integer realmGet$second();
    InventoryTimeInterval realmGet$timeInterval();
    void realmSet$day(Integer day);
    void realmSet$dayOfWeek(Integer dayOfWeek);
    void realmSet$hour(Integer hour);
    void realmSet$id(int id);
    void realmSet$key(String key);
    void realmSet$minute(Integer minute);
    void realmSet$month(Integer month);
    void realmSet$second(Integer second);
    void realmSet$timeInterval(InventoryTimeInterval timeInterval);
}
