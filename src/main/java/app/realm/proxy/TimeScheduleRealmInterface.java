/*
 * Declares paired accessors for a time schedule record. It holds an int id, a string key, and
 * object references to an InventoryTimeSchedule and to an InventoryTimeScheduleTime that serves as
 * its deadline.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeScheduleTime;

public interface TimeScheduleRealmInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public InventoryTimeSchedule realmGet$timeSchedule();
    public void realmSet$timeSchedule(InventoryTimeSchedule value);
    public InventoryTimeScheduleTime realmGet$deadlineTime();
    public void realmSet$deadlineTime(InventoryTimeScheduleTime value);
}
