/*
 * Holds one persisted point in time as separate nullable parts: second, minute, hour, day of week,
 * day and month, plus an id, a key and a back-link to the owning InventoryTimeInterval. A null
 * part means that unit is not set, and the JSON and DateComponents conversions keep that meaning,
 * so absent parts stay null both ways. Values come in through the DateComponents factories, the
 * in-place updateTimeScheduleTimeWithDateComponents, or the JSON update used by
 * InventoryTimeInterval's import. They go out through dateComponents and jsonObject. Identity for
 * equals and hashCode is the id alone.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.InventoryTimeScheduleTimeRealmProxyInterface;

import org.json.JSONObject;

public class InventoryTimeScheduleTime extends RealmObject implements DeleteRules, InventoryTimeScheduleTimeRealmProxyInterface {

    /**
     * Numeric identity, from RealmService.getNextKey or from the caller; equals and hashCode rely
     * on it alone.
     */
    public int id;
    public String key;
    /**
     * The six time parts are boxed Integers so that null can mean the part is unset; update,
     * jsonObject and dateComponents all rely on that.
     */
    public Integer second;
    public Integer minute;
    public Integer hour;
    public Integer dayOfWeek;
    public Integer day;
    public Integer month;
    /**
     * Back-reference to the owning interval; the interval's factories and duplicate set it, while
     * duplicate here leaves it for the caller.
     */
    public InventoryTimeInterval timeInterval;

    /**
     * When Realm instantiates a proxy subclass, the proxy's object context is injected here; a
     * plain instance skips the call.
     */
    public InventoryTimeScheduleTime() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setSecond(Integer second) {
        realmSet$second(second);
    }

    public Integer getSecond() {
        return realmGet$second();
    }

    public void setMinute(Integer minute) {
        realmSet$minute(minute);
    }

    public Integer getMinute() {
        return realmGet$minute();
    }

    public void setHour(Integer hour) {
        realmSet$hour(hour);
    }

    public Integer getHour() {
        return realmGet$hour();
    }

    public void setDayOfWeek(Integer dayOfWeek) {
        realmSet$dayOfWeek(dayOfWeek);
    }

    public Integer getDayOfWeek() {
        return realmGet$dayOfWeek();
    }

    public void setDay(Integer day) {
        realmSet$day(day);
    }

    public Integer getDay() {
        return realmGet$day();
    }

    public void setMonth(Integer month) {
        realmSet$month(month);
    }

    public Integer getMonth() {
        return realmGet$month();
    }

    public void setTimeInterval(InventoryTimeInterval timeInterval) {
        realmSet$timeInterval(timeInterval);
    }

    public InventoryTimeInterval getTimeInterval() {
        return realmGet$timeInterval();
    }

    /**
     * Reserves a new id from RealmService, then builds through the id-taking overload, so both
     * paths fill the fields the same way.
     */
    public static InventoryTimeScheduleTime createTimeScheduleTimeWithDateComponents(DateComponents components) {

        int id = RealmService.getInstance().getNextKey(InventoryTimeScheduleTime.class);

        InventoryTimeScheduleTime timeScheduleTime = createTimeScheduleTimeWithDateComponents(components, id);

        return timeScheduleTime;
    }

    /**
     * Copies each DateComponents part one to one, with weekday stored as dayOfWeek; any part the
     * components leave null stays null here.
     */
    public static InventoryTimeScheduleTime createTimeScheduleTimeWithDateComponents(DateComponents components, int id) {
        InventoryTimeScheduleTime timeScheduleTime = new InventoryTimeScheduleTime();
        timeScheduleTime.setId(id);
        timeScheduleTime.setKey(UUID.randomUUID().toString());
        timeScheduleTime.setSecond(components.getSecond());
        timeScheduleTime.setMinute(components.getMinute());
        timeScheduleTime.setHour(components.getHour());
        timeScheduleTime.setDayOfWeek(components.getWeekday());
        timeScheduleTime.setDay(components.getDay());
        timeScheduleTime.setMonth(components.getMonth());

        return timeScheduleTime;
    }

    /**
     * Overwrites all six parts, so a part missing from the JSON is cleared rather than kept; for
     * example {"hour":9} gives hour 9 and nulls second, minute, dayOfWeek, day and month.
     */
    public static void update(JSONObject object, InventoryTimeScheduleTime scheduleTime) {
        // optInt falls back to -1 when the name is missing or not a number, and -1 is then turned
        // into null. A JSON value of exactly -1 is stored as null as well.
        Integer second = object.optInt("second", -1);
        second = second == -1 ? null : second;
        Integer minute = object.optInt("minute", -1);
        minute = minute == -1 ? null : minute;
        Integer hour = object.optInt("hour", -1);
        hour = hour == -1 ? null : hour;
        Integer dayOfWeek = object.optInt("dayOfWeek", -1);
        dayOfWeek = dayOfWeek == -1 ? null : dayOfWeek;
        Integer day = object.optInt("day", -1);
        day = day == -1 ? null : day;
        Integer month = object.optInt("month", -1);
        month = month == -1 ? null : month;

        scheduleTime.realmSet$second(second);
        scheduleTime.realmSet$minute(minute);
        scheduleTime.realmSet$hour(hour);
        scheduleTime.realmSet$dayOfWeek(dayOfWeek);
        scheduleTime.realmSet$day(day);
        scheduleTime.realmSet$month(month);
    }

    /**
     * Precondition: timeInterval already has a deadline time, because it is edited in place and
     * returned; no new object is created. Returns null, changing nothing, when "key" is missing or
     * empty.
     */
    public static InventoryTimeScheduleTime updateTimeFromJson(JSONObject object, InventoryTimeInterval timeInterval) {
        String key = object.optString("key", "");
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // update runs before the key is set, so the stored time takes both the JSON parts and the
        // JSON key; the id is never changed.
        InventoryTimeScheduleTime.update(object, timeInterval.getDeadlineTime());
        timeInterval.getDeadlineTime().setKey(key);

        return timeInterval.getDeadlineTime();
    }

    /**
     * Builds a DateComponents from the stored parts. Month, day, weekday, minute and second pass
     * straight through, and null parts stay null.
     */
    public DateComponents dateComponents() {
        DateComponents components = new DateComponents();

        // The calendar is used only to derive the AM/PM value from the hour, using the device's
        // default time zone.
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());

        components.setMonth(this.realmGet$month());
        components.setDay(this.realmGet$day());
        components.setWeekday(this.realmGet$dayOfWeek());

        // With a lenient GregorianCalendar, hour 14 reads back as HOUR_OF_DAY 14 with AM_PM equal
        // to Calendar.PM (1), while hour 9 gives Calendar.AM (0). When hour is null, neither the
        // hour nor the time unit is set.
        if (this.realmGet$hour() != null) {
            calendar.set(Calendar.HOUR_OF_DAY, this.realmGet$hour());
            components.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            components.setTimeUnit(calendar.get(Calendar.AM_PM));
        }

        components.setMinute(this.realmGet$minute());
        components.setSecond(this.realmGet$second());

        return components;
    }

    /**
     * Copies the six parts under a fresh id and a new random key; timeInterval is left unset so
     * the caller can link the copy to a new interval.
     */
    public  InventoryTimeScheduleTime duplicate() {
        int id = RealmService.getInstance().getNextKey(InventoryTimeScheduleTime.class);

        InventoryTimeScheduleTime scheduleTime = new InventoryTimeScheduleTime();
        scheduleTime.setId(id);

        scheduleTime.setKey(UUID.randomUUID().toString());

        scheduleTime.setSecond(this.realmGet$second());
        scheduleTime.setMinute(this.realmGet$minute());
        scheduleTime.setHour(this.realmGet$hour());
        scheduleTime.setDayOfWeek(this.realmGet$dayOfWeek());
        scheduleTime.setDay(this.realmGet$day());
        scheduleTime.setMonth(this.realmGet$month());

        return scheduleTime;
    }

    /**
     * Replaces every part with the component's value, including nulls, so a part the components
     * leave unset clears the stored one.
     */
    public void updateTimeScheduleTimeWithDateComponents(DateComponents components) {
        this.realmSet$second(components.getSecond());
        this.realmSet$minute(components.getMinute());
        this.realmSet$hour(components.getHour());
        this.realmSet$dayOfWeek(components.getWeekday());
        this.realmSet$day(components.getDay());
        this.realmSet$month(components.getMonth());
    }

    /**
     * Always writes "key" and writes each part only when it is non-null, so unset parts are absent
     * rather than null. That matches update, which reads an absent part as null; for example hour
     * 9 with other parts null gives {"key":…,"hour":9}.
     */
    public JSONObject jsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.realmGet$key());

            if (this.realmGet$second() != null) {
                jsonObject.put("second", this.realmGet$second());
            }
            if (this.realmGet$minute() != null) {
                jsonObject.put("minute", this.realmGet$minute());
            }
            if (this.realmGet$hour() != null) {
                jsonObject.put("hour", this.realmGet$hour());
            }
            if (this.realmGet$dayOfWeek() != null) {
                jsonObject.put("dayOfWeek", this.realmGet$dayOfWeek());
            }
            if (this.realmGet$day() != null) {
                jsonObject.put("day", this.realmGet$day());
            }
            if (this.realmGet$month() != null) {
                jsonObject.put("month", this.realmGet$month());
            }
        } catch (Exception e) {}

        return jsonObject;
    }

//    RealmDelete rules

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

//   Override methods

    @Override
    public boolean equals(Object o) {
        // Two times are equal when their ids match, whatever their parts; any other type falls
        // back to RealmObject's equals.
        if (o != null && o instanceof InventoryTimeScheduleTime) {
            InventoryTimeScheduleTime object = (InventoryTimeScheduleTime)o;
            return object.realmGet$id() == this.realmGet$id();
        } else {
            return super.equals(o);
        }
    }

    /**
     * The id is the hash, matching the id-only equals.
     */
    @Override
    public int hashCode() {
        return this.realmGet$id();
    }

    /**
     * The realmGet$/realmSet$ methods below back the public getters and setters, so a Realm proxy
     * subclass overriding them redirects all storage access.
     */
    @Override
    public Integer realmGet$day() {
        return day;
    }

    @Override
    public Integer realmGet$dayOfWeek() {
        return dayOfWeek;
    }

    @Override
    public Integer realmGet$hour() {
        return hour;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public Integer realmGet$minute() {
        return minute;
    }

    @Override
    public Integer realmGet$month() {
        return month;
    }

    @Override
    public Integer realmGet$second() {
        return second;
    }

    @Override
    public InventoryTimeInterval realmGet$timeInterval() {
        return timeInterval;
    }

    @Override
    public void realmSet$day(Integer day) {
        this.day = day;
    }

    @Override
    public void realmSet$dayOfWeek(Integer dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public void realmSet$hour(Integer hour) {
        this.hour = hour;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$minute(Integer minute) {
        this.minute = minute;
    }

    @Override
    public void realmSet$month(Integer month) {
        this.month = month;
    }

    @Override
    public void realmSet$second(Integer second) {
        this.second = second;
    }

    @Override
    public void realmSet$timeInterval(InventoryTimeInterval timeInterval) {
        this.timeInterval = timeInterval;
    }
}
