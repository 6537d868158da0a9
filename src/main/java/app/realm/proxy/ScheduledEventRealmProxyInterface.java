/*
 * Declares alphabetically ordered accessors for a scheduled event linked to a Store. It is timed
 * by day of week, hour, minute, duration and a time zone string, and carries two alarm offsets. It
 * also holds title, location, notes, url, type strings and created and modified dates. Getters
 * come first, then setters.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;
import java.util.Date;

/**
 * Accessors of the stored fields of ScheduledEvent.
 */
public interface ScheduledEventRealmProxyInterface {
    /**
     * alarmMinutes and secondAlarmMinutes are primitive ints, so an absent alarm cannot be stored
     * as null.
     */
    int realmGet$alarmMinutes();
    /**
     * calendarEventIdentifier is a separate String from both key and typeIdentifier.
     */
    String realmGet$calendarEventIdentifier();
    Date realmGet$dateCreated();
    Date realmGet$dateModified();
    /**
     * dayOfWeek, hour and minute are separate ints, and these accessors enforce no range on them.
     */
    int realmGet$dayOfWeek();
    int realmGet$durationMinutes();
    int realmGet$hour();
    int realmGet$id();
    boolean realmGet$isEndTime();
    String realmGet$key();
    String realmGet$location();
    int realmGet$minute();
    String realmGet$notes();
    int realmGet$secondAlarmMinutes();
    Store realmGet$store();
    String realmGet$timeZone();
    String realmGet$title();
    String realmGet$type();
    String realmGet$typeIdentifier();
    String realmGet$url();
    void realmSet$alarmMinutes(int alarmMinutes);
    void realmSet$calendarEventIdentifier(String calendarEventIdentifier);
    void realmSet$dateCreated(Date dateCreated);
    void realmSet$dateModified(Date dateModified);
    void realmSet$dayOfWeek(int dayOfWeek);
    void realmSet$durationMinutes(int durationMinutes);
    void realmSet$hour(int hour);
    void realmSet$id(int id);
    void realmSet$isEndTime(boolean isEndTime);
    void realmSet$key(String key);
    void realmSet$location(String location);
    void realmSet$minute(int minute);
    void realmSet$notes(String notes);
    void realmSet$secondAlarmMinutes(int secondAlarmMinutes);
    void realmSet$store(Store store);
    void realmSet$timeZone(String timeZone);
    void realmSet$title(String title);
    void realmSet$type(String type);
    void realmSet$typeIdentifier(String typeIdentifier);
    void realmSet$url(String url);
}
