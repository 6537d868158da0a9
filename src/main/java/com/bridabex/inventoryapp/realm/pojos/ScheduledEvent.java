/*
 * Realm record describing a scheduled event for a Store. It holds a day of week, hour and minute,
 * a duration, two alarm offsets in minutes, an end-time flag, descriptive text fields, a time zone
 * name, a calendar event identifier, a URL, and creation and modification dates. Every public
 * getter and setter forwards to a realmGet$/realmSet$ method over the matching plain field, with
 * no checks or conversions on the way. Identity for equals and hashCode is the id alone, which has
 * no public accessor and is reached only through realmGet$id and realmSet$id. Deletion is routed
 * through a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import app.realm.proxy.ScheduledEventRealmProxyInterface;

public class ScheduledEvent extends RealmObject implements DeleteRules, ScheduledEventRealmProxyInterface
{
    /**
     * Sole identity for equals and hashCode. Only realmSet$id writes it, and nothing here retries
     * on a collision as ScannedBarcode.setId does.
     */
    public int id;
    /**
     * Both alarm offsets and the duration are plain minute counts. The setters store any int
     * unchanged, including negatives.
     */
    public int alarmMinutes;
    /**
     * The setters do not range-check dayOfWeek, hour or minute, so callers must keep these within
     * the ranges they rely on.
     */
    public int dayOfWeek;
    public int durationMinutes;
    public int hour;
    public int minute;
    public int secondAlarmMinutes;
    /**
     * Read through isEndTime() and written through setEndTime(), so the setter name differs from
     * the field name.
     */
    public boolean isEndTime;
    public String key;
    public String location;
    public String notes;
    /**
     * Stored as a raw string; nothing here parses or validates it.
     */
    public String timeZone;
    public String title;
    public String type;
    public String typeIdentifier;
    public String calendarEventIdentifier;

    public Store store;

    /**
     * Both dates are stored as given; nothing here fills them in on creation or change.
     */
    public Date dateCreated;
    public Date dateModified;

    public String url;

    public ScheduledEvent()
    {
        super();
        // managed proxies set up their object context here
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor visitor)
    {
        // Selects the visitor's ScheduledEvent overload.
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object)
    {
        // Equal when ids match, regardless of other fields. For example, two events with id 3 but
        // different titles compare equal. Arguments that are not a ScheduledEvent fall back to the
        // inherited equals.
        if (object != null && object instanceof ScheduledEvent)
        {
            ScheduledEvent barcode = (ScheduledEvent)object;
            return barcode.realmGet$id() == this.realmGet$id();
        }
        else return super.equals(object);
    }
    @Override
    public int hashCode()
    {
        // Returns the id, so events that are equal also hash alike.
        return this.realmGet$id();
    }

    public int getAlarmMinutes()
    {
        return realmGet$alarmMinutes();
    }
    public String getCalendarEventIdentifier()
    {
        return realmGet$calendarEventIdentifier();
    }
    public Date getDateCreated()
    {
        return realmGet$dateCreated();
    }
    public Date getDateModified()
    {
        return realmGet$dateModified();
    }
    public int getDayOfWeek()
    {
        return realmGet$dayOfWeek();
    }
    public int getDurationMinutes()
    {
        return realmGet$durationMinutes();
    }
    public int getHour()
    {
        return realmGet$hour();
    }
    public String getKey()
    {
        return realmGet$key();
    }
    public String getLocation()
    {
        return realmGet$location();
    }
    public int getMinute()
    {
        return realmGet$minute();
    }
    public String getNotes()
    {
        return realmGet$notes();
    }
    public int getSecondAlarmMinutes()
    {
        return realmGet$secondAlarmMinutes();
    }
    public Store getStore()
    {
        return realmGet$store();
    }
    public String getTimeZone()
    {
        return realmGet$timeZone();
    }
    public String getTitle()
    {
        return realmGet$title();
    }
    public String getType()
    {
        return realmGet$type();
    }
    public String getTypeIdentifier()
    {
        return realmGet$typeIdentifier();
    }
    public String getUrl()
    {
        return realmGet$url();
    }
    /**
     * Boolean getter named after the field. Its setter is setEndTime.
     */
    public boolean isEndTime()
    {
        return realmGet$isEndTime();
    }
    public void setAlarmMinutes(int alarmMinutes)
    {
        realmSet$alarmMinutes(alarmMinutes);
    }
    public void setCalendarEventIdentifier(String calendarEventIdentifier)
    {
        realmSet$calendarEventIdentifier(calendarEventIdentifier);
    }
    public void setDateCreated(Date dateCreated)
    {
        realmSet$dateCreated(dateCreated);
    }
    public void setDateModified(Date dateModified)
    {
        realmSet$dateModified(dateModified);
    }
    public void setDayOfWeek(int dayOfWeek)
    {
        realmSet$dayOfWeek(dayOfWeek);
    }
    public void setDurationMinutes(int durationMinutes)
    {
        realmSet$durationMinutes(durationMinutes);
    }
    public void setEndTime(boolean isEndTime)
    {
        realmSet$isEndTime(isEndTime);
    }
    public void setHour(int hour)
    {
        realmSet$hour(hour);
    }
    public void setKey(String key)
    {
        realmSet$key(key);
    }
    public void setLocation(String location)
    {
        realmSet$location(location);
    }
    public void setMinute(int minute)
    {
        realmSet$minute(minute);
    }
    public void setNotes(String notes)
    {
        realmSet$notes(notes);
    }
    public void setSecondAlarmMinutes(int secondAlarmMinutes)
    {
        realmSet$secondAlarmMinutes(secondAlarmMinutes);
    }
    public void setStore(Store store)
    {
        realmSet$store(store);
    }
    public void setTimeZone(String timeZone)
    {
        realmSet$timeZone(timeZone);
    }
    public void setTitle(String title)
    {
        realmSet$title(title);
    }
    public void setType(String type)
    {
        realmSet$type(type);
    }
    public void setTypeIdentifier(String typeIdentifier)
    {
        realmSet$typeIdentifier(typeIdentifier);
    }
    public void setUrl(String url)
    {
        realmSet$url(url);
    }

    /**
     * The public methods above only call these, so any behaviour given to them by an overriding
     * subclass applies to every public getter and setter.
     */
    @Override
    public int realmGet$alarmMinutes()
    {
        return alarmMinutes;
    }
    @Override
    public String realmGet$calendarEventIdentifier()
    {
        return calendarEventIdentifier;
    }
    @Override
    public Date realmGet$dateCreated()
    {
        return dateCreated;
    }
    @Override
    public Date realmGet$dateModified()
    {
        return dateModified;
    }
    @Override
    public int realmGet$dayOfWeek()
    {
        return dayOfWeek;
    }
    @Override
    public int realmGet$durationMinutes()
    {
        return durationMinutes;
    }
    @Override
    public int realmGet$hour()
    {
        return hour;
    }
    /**
     * No public getId wraps this; equals and hashCode call it directly.
     */
    @Override
    public int realmGet$id()
    {
        return id;
    }
    @Override
    public boolean realmGet$isEndTime()
    {
        return isEndTime;
    }
    @Override
    public String realmGet$key()
    {
        return key;
    }
    @Override
    public String realmGet$location()
    {
        return location;
    }
    @Override
    public int realmGet$minute()
    {
        return minute;
    }
    @Override
    public String realmGet$notes()
    {
        return notes;
    }
    @Override
    public int realmGet$secondAlarmMinutes()
    {
        return secondAlarmMinutes;
    }
    @Override
    public Store realmGet$store()
    {
        return store;
    }
    @Override
    public String realmGet$timeZone()
    {
        return timeZone;
    }
    @Override
    public String realmGet$title()
    {
        return title;
    }
    @Override
    public String realmGet$type()
    {
        return type;
    }
    @Override
    public String realmGet$typeIdentifier()
    {
        return typeIdentifier;
    }
    @Override
    public String realmGet$url()
    {
        return url;
    }
    @Override
    public void realmSet$alarmMinutes(int alarmMinutes)
    {
        this.alarmMinutes = alarmMinutes;
    }
    @Override
    public void realmSet$calendarEventIdentifier(String calendarEventIdentifier)
    {
        this.calendarEventIdentifier = calendarEventIdentifier;
    }
    @Override
    public void realmSet$dateCreated(Date dateCreated)
    {
        this.dateCreated = dateCreated;
    }
    @Override
    public void realmSet$dateModified(Date dateModified)
    {
        this.dateModified = dateModified;
    }
    @Override
    public void realmSet$dayOfWeek(int dayOfWeek)
    {
        this.dayOfWeek = dayOfWeek;
    }
    @Override
    public void realmSet$durationMinutes(int durationMinutes)
    {
        this.durationMinutes = durationMinutes;
    }
    @Override
    public void realmSet$hour(int hour)
    {
        this.hour = hour;
    }
    /**
     * The only writer of id in this class.
     */
    @Override
    public void realmSet$id(int id)
    {
        this.id = id;
    }
    @Override
    public void realmSet$isEndTime(boolean isEndTime)
    {
        this.isEndTime = isEndTime;
    }
    @Override
    public void realmSet$key(String key)
    {
        this.key = key;
    }
    @Override
    public void realmSet$location(String location)
    {
        this.location = location;
    }
    @Override
    public void realmSet$minute(int minute)
    {
        this.minute = minute;
    }
    @Override
    public void realmSet$notes(String notes)
    {
        this.notes = notes;
    }
    @Override
    public void realmSet$secondAlarmMinutes(int secondAlarmMinutes)
    {
        this.secondAlarmMinutes = secondAlarmMinutes;
    }
    @Override
    public void realmSet$store(Store store)
    {
        this.store = store;
    }
    @Override
    public void realmSet$timeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }
    @Override
    public void realmSet$title(String title)
    {
        this.title = title;
    }
    @Override
    public void realmSet$type(String type)
    {
        this.type = type;
    }
    @Override
    public void realmSet$typeIdentifier(String typeIdentifier)
    {
        this.typeIdentifier = typeIdentifier;
    }
    @Override
    public void realmSet$url(String url)
    {
        this.url = url;
    }
}
