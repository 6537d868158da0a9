/*
 * Defines a persisted Realm object that ties a generated id and a UUID-style key to one deadline
 * time (an InventoryTimeScheduleTime) and, optionally, to its owning InventoryTimeSchedule. The
 * factories create the interval and its deadline time together and link them both ways, so each
 * interval points to its time and the time points back. updateTimeIntervalFromJson is the import
 * path: it looks up an interval by key within a schedule, builds one if none matches, then
 * delegates the nested time to InventoryTimeScheduleTime.updateTimeFromJson before storing the
 * result through RealmService. jsonObject produces the matching export shape of key plus nested
 * deadlineTime.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.UUID;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.TimeScheduleRealmInterface;

import org.json.JSONObject;

public class InventoryTimeInterval extends RealmObject implements DeleteRules, TimeScheduleRealmInterface {

    /**
     * Numeric primary identity, taken from RealmService.getNextKey; equals and hashCode compare
     * only this value.
     */
    public int id;
    /**
     * Text key that JSON import matches against (ignoring case); the factories and duplicate fill
     * it with a random UUID.
     */
    public String key;
    public InventoryTimeScheduleTime deadlineTime;
    public InventoryTimeSchedule timeSchedule;

    /**
     * When Realm instantiates a proxy subclass, the proxy's object context is injected here; a
     * plain instance skips the call.
     */
    public InventoryTimeInterval() {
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

    public void setDeadlineTime(InventoryTimeScheduleTime timeScheduleTime) {
        realmSet$deadlineTime(timeScheduleTime);
    }

    public InventoryTimeScheduleTime getDeadlineTime() {
        return realmGet$deadlineTime();
    }

    public void setTimeSchedule(InventoryTimeSchedule timeSchedule) {
        realmSet$timeSchedule(timeSchedule);
    }

    public InventoryTimeSchedule getTimeSchedule() {
        return realmGet$timeSchedule();
    }

    /**
     * Reserves the interval id from RealmService, while createTimeScheduleTimeWithDateComponents
     * reserves the deadline time's id itself; timeSchedule is left unset.
     */
    public static InventoryTimeInterval createTimeIntervalWith(DateComponents components) {
        int id = RealmService.getInstance().getNextKey(InventoryTimeInterval.class);

        InventoryTimeInterval timeInterval = new InventoryTimeInterval();
        timeInterval.setId(id);
        timeInterval.setKey(UUID.randomUUID().toString());

        InventoryTimeScheduleTime deadlineTime = InventoryTimeScheduleTime.createTimeScheduleTimeWithDateComponents(components);
        timeInterval.setDeadlineTime(deadlineTime);
        // Sets the back-reference so the deadline time and the interval point at each other.
        deadlineTime.setTimeInterval(timeInterval);

        return timeInterval;
    }

    /**
     * Same as the other factory, but takes both ids from the caller instead of asking
     * RealmService, so no keys are reserved here.
     */
    public static InventoryTimeInterval createTimeIntervalWith(DateComponents components, int id, int deadlineTimeId) {
        InventoryTimeInterval timeInterval = new InventoryTimeInterval();
        timeInterval.setId(id);
        timeInterval.setKey(UUID.randomUUID().toString());

        InventoryTimeScheduleTime deadlineTime = InventoryTimeScheduleTime.createTimeScheduleTimeWithDateComponents(components, deadlineTimeId);
        timeInterval.setDeadlineTime(deadlineTime);
        deadlineTime.setTimeInterval(timeInterval);

        return timeInterval;
    }

    /**
     * Returns null if the JSON has no non-empty "key", or if a nested "deadlineTime" exists but
     * has no non-empty key; otherwise returns what createOrUpdateNoCopy returns for the matched or
     * new interval.
     */
    public static InventoryTimeInterval updateTimeIntervalFromJson(JSONObject jsonObject, InventoryTimeSchedule timeSchedule) {
        String key = jsonObject.optString("key", "");
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // Both ids are fetched before the lookup, but they are only applied when no existing
        // interval matches.
        int idForTimeInterval = RealmService.getInstance().getNextKey(InventoryTimeInterval.class);
        int idForTimeIntervalTime = RealmService.getInstance().getNextKey(InventoryTimeScheduleTime.class);

        InventoryTimeInterval interval = null;
        // Linear scan of the schedule's intervals; the first one whose key equals the JSON key,
        // ignoring case, is reused, so "ABC" matches a stored "abc".
        for (InventoryTimeInterval timeInterval : timeSchedule.getInventoryTimeIntervals()) {
            if (timeInterval.realmGet$key().equalsIgnoreCase(key)) {
                interval = timeInterval;
                break;
            }
        }
        // No match: the new interval gets an empty deadline time at once, because
        // updateTimeFromJson below writes into interval.getDeadlineTime() and needs it to exist.
        if (interval == null) {
            interval = new InventoryTimeInterval();
            interval.setId(idForTimeInterval);

            InventoryTimeScheduleTime intervalTime = new InventoryTimeScheduleTime();
            intervalTime.setId(idForTimeIntervalTime);

            intervalTime.setTimeInterval(interval);

            RealmService.getInstance().insertOrUpdate(intervalTime);

            interval.setDeadlineTime(intervalTime);

            interval.setKey(key);
            interval.setTimeSchedule(timeSchedule);
        }

        // Without a "deadlineTime" object, a reused interval keeps its stored time unchanged and a
        // new one keeps the empty time created above.
        JSONObject timeScheduleTimeObject = jsonObject.optJSONObject("deadlineTime");
        if (timeScheduleTimeObject != null) {
            InventoryTimeScheduleTime timeScheduleTime = InventoryTimeScheduleTime.updateTimeFromJson(timeScheduleTimeObject, interval);

            if (timeScheduleTime == null) {
                return null;
            }

            // updateTimeFromJson returns the interval's own deadline time after editing it in
            // place, so this assignment re-sets the same object.
            interval.realmSet$deadlineTime(timeScheduleTime);
        }

        return RealmService.getInstance().createOrUpdateNoCopy(interval);
    }

    /**
     * Copies only the deadline time, under fresh ids and new random keys for both objects; the
     * copy's timeSchedule is not set, so it belongs to no schedule until one is assigned.
     */
    public InventoryTimeInterval duplicate() {
        int id = RealmService.getInstance().getNextKey(InventoryTimeInterval.class);

        InventoryTimeInterval inventoryTimeInterval = new InventoryTimeInterval();

        inventoryTimeInterval.setId(id);
        inventoryTimeInterval.setKey(UUID.randomUUID().toString());

        InventoryTimeScheduleTime timeScheduleTime = this.realmGet$deadlineTime().duplicate();
        timeScheduleTime.setTimeInterval(inventoryTimeInterval);
        inventoryTimeInterval.setDeadlineTime(timeScheduleTime);

        return inventoryTimeInterval;
    }

    /**
     * Edits the existing deadline time in place instead of replacing it, so its id and key stay
     * the same.
     */
    public void updateTimeIntervalWith(DateComponents components) {
        this.realmGet$deadlineTime().updateTimeScheduleTimeWithDateComponents(components);
    }

    /**
     * If getting the nested time fails, for example because deadlineTime is null, the exception is
     * swallowed and the result holds only "key".
     */
    public JSONObject jsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.realmGet$key());
            jsonObject.put("deadlineTime", this.realmGet$deadlineTime().jsonObject());
        } catch (Exception e) {}

        return jsonObject;
    }

//    RealmDelete rules

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

//  Overridemethods

    @Override
    public boolean equals(Object o) {
        // Two intervals are equal when their ids match, whatever their key or time; any other type
        // falls back to RealmObject's equals.
        if (o != null && o instanceof InventoryTimeInterval) {
            InventoryTimeInterval object = (InventoryTimeInterval)o;
            return object.realmGet$id() == this.realmGet$id();
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // The id is the hash, which keeps equal objects in the same hash bucket.
        return this.realmGet$id();
    }

    /**
     * The realmGet$/realmSet$ methods below back every public getter and setter, so a Realm proxy
     * subclass overriding them changes where all reads and writes go.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public InventoryTimeScheduleTime realmGet$deadlineTime() {
        return deadlineTime;
    }

    @Override
    public void realmSet$deadlineTime(InventoryTimeScheduleTime deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    @Override
    public InventoryTimeSchedule realmGet$timeSchedule() {
        return timeSchedule;
    }

    @Override
    public void realmSet$timeSchedule(InventoryTimeSchedule timeSchedule) {
        this.timeSchedule = timeSchedule;
    }
}
