/*
 * Presents one scan session as a run of list positions: the session row itself, then a header,
 * then one ScanItemRow per scanned item. The constructor builds the item rows from the ScanSession
 * and records the location id. It also sets the title from the session start date and the location
 * name. setLocation changes the id and rebuilds the title together, and getLocation looks the
 * location up again by id. title, locationId and isEditing can change after construction.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScanSessionRow implements Row {
    public final int id;
    @NotNull
    public String title;
    public int locationId;
    public final List<ScanItemRow> items;
    public final Date sessionStartDate;
    public boolean isEditing;

    /**
     * Kind tag 1, against 3 for ScanProductLocationRow.
     */
    public int getType() { return 1; }

    @NotNull
    public final Row get(int index) {
        if (index == 0) {
            return (Row)this;
        } else {
            return index == 1 ? (Row)HeaderRow.INSTANCE : (Row)this.items.get(index - 2);
        }
    }

    public final int getVisibleCount() {
        // Adds two for the session row and the header that come before the items.
        return this.getInternalCount() + 2;
    }

    public final int getInternalCount() {
        return this.items.size();
    }

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final List<ScanItemRow> getItems() {
        return this.items;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final Location getLocation() {
        // Fetched by id on every call, and fails at once if LocationManager returns null.
        Location location = LocationManager.fetchLocationById(this.locationId);
        Intrinsics.checkNotNullExpressionValue(location, "LocationManager.fetchLocationById(locationId)");
        return location;
    }

    public final boolean isEditing() {
        return this.isEditing;
    }

    public final void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public final void setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setLocation(@NotNull Location newLocation) {
        Intrinsics.checkNotNullParameter(newLocation, "newLocation");
        // The id and the title are updated together so the title keeps naming the current
        // location. The start date part stays the same.
        this.locationId = newLocation.getId();
        this.title = this.displayTitle(newLocation);
    }

    @NotNull
    public String toString() {
        return "id:" + this.id + ", title:" + this.title + ", items:" + this.getInternalCount();
    }

    public boolean equals(@Nullable Object other) {
        return other instanceof ScanSessionRow && this.id == ((ScanSessionRow)other).id;
    }

    private final String displayTitle(Location location) {
        String name = location.getName();
        if (name == null) {
            throw new RuntimeException("Location not provided to current session");
        } else {
            // Gives "<start date formatted by the shared formatter>, <location name>". A location
            // with a null name throws instead.
            return UtilsKt.getDateFormatter().format(this.sessionStartDate) + ", " + name;
        }
    }

    public ScanSessionRow(@NotNull ScanSession scanSession, boolean isEditing) {
        Intrinsics.checkNotNullParameter(scanSession, "scanSession");
        this.isEditing = isEditing;
        this.id = scanSession.getId();
        // Item rows are built in a presized list and then copied into this separate list, which
        // becomes items.
        List records = (List)(new ArrayList());
        Iterable scanItems = (Iterable)scanSession.getItems();
        Collection rows = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(scanItems, 10)));
        Iterator iterator = scanItems.iterator();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            ScanItem item = (ScanItem)next;
            ScanItemRow row = new ScanItemRow(item);
            rows.add(row);
        }

        records.addAll((List)rows);
        this.items = records;
        this.sessionStartDate = scanSession.getScanStarted();
        // The location has to be read before the title, because displayTitle needs its name. A
        // session without a location throws.
        Location location = scanSession.getLocation();
        if (location != null) {
            this.locationId = location.getId();
        } else {
            throw new RuntimeException("ScanSession with no location");
        }
        this.title = this.displayTitle(location);
    }

    public ScanSessionRow(ScanSession session, boolean isEditing, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask marks isEditing as omitted, and it then defaults to false whatever value
        // was passed. marker is ignored.
        this(session, (mask & 2) != 0 ? false : isEditing);
    }
}
