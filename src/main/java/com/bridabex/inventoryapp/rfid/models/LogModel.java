/*
 * Keeps the row model behind a session log list: an ordered list of session rows with the newest
 * first, the session that currently receives scanned items, and an edit-mode flag. Each session
 * row covers a number of visible flat positions. get and indexOf convert between a flat position
 * and a session by adding up the visible counts of the sessions before it, and getVisibleCount
 * gives the total. The mutating methods change the list and return LogAdapter.Action values naming
 * the affected flat positions for an adapter to apply. Item operations need a current session, set
 * by add, an AddSection or UpdateSection command, or the setter; without one they return None.
 */
package com.bridabex.inventoryapp.rfid.models;

import android.os.Bundle;
import android.util.Log;

import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;
import com.bridabex.inventoryapp.rfid.models.rows.Row;
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow;
import com.bridabex.inventoryapp.rfid.models.rows.ScanSessionRow;
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.LogAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import kotlin.collections.CollectionsKt;

public final class LogModel {
    /**
     * Set to "test_model" in the constructor and used as the log tag in addItem.
     */
    public final String TAG;
    /**
     * Target of addItem and the item commands. It becomes null after DropSection or after removing
     * this session, and item operations then do nothing.
     */
    public ScanSessionRow currentSessionSection;
    /**
     * Passed into every row created later, so new rows match the mode last set by toggleEditMode.
     */
    public boolean isEditMode;
    /**
     * Newest session first; every flat position is derived from this order.
     */
    public List<ScanSessionRow> scanSessionRows;
    
    /**
     * Wraps each session in order. isEditMode has not been assigned yet at this point, so these
     * rows always start with false. The rows go into a fresh ArrayList, so later inserts and
     * removals do not touch the caller's list. No current session is set here.
     */
    public LogModel(final List<? extends ScanSession> sessions) {
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        final List<ScanSessionRow> scanSessionRows = new ArrayList<ScanSessionRow>();
        final Iterable<? extends ScanSession> iterable = sessions;
        final Collection<ScanSessionRow> collection = new ArrayList<ScanSessionRow>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (final ScanSession scanSession : iterable) {
            collection.add(new ScanSessionRow(scanSession, this.isEditMode));
        }
        scanSessionRows.addAll(collection);
        this.scanSessionRows = scanSessionRows;
        this.TAG = "test_model";
    }
    
    public final LogAdapter.Action add(final ScanSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        final ScanSessionRow scanSessionRow = new ScanSessionRow(session, this.isEditMode);
        // The new session goes first, and the action always reports flat positions 0 through 1,
        // whatever the new row's visible count is.
        this.scanSessionRows.add(0, scanSessionRow);
        this.currentSessionSection = scanSessionRow;
        final IntRange range = new IntRange(0, 1);
        Log.d("process_rfid", "add(" + scanSessionRow + ") at " + range);
        return new LogAdapter.Action.AddSession(range);
    }
    
    /**
     * Replaces the current session's row with the same id, or puts a new row first if there is
     * none. The fixed insert position 2 is the first item row of a session at position 0, so it
     * holds only while the current session is at the top.
     */
    public final LogAdapter.Action addItem(final ScanItem scanItem) {
        Intrinsics.checkNotNullParameter(scanItem, "scanItem");
        final String tag = this.TAG;
        final StringBuilder sb = new StringBuilder("addItem.Begin ");
        final ScanTag scanTag = scanItem.getScanTag();
        Log.d(tag, sb.append(scanTag != null ? scanTag.getCode() : null).toString());
        final ScanSessionRow currentSessionSection = this.currentSessionSection;
        if (currentSessionSection != null) {
            final List<ScanItemRow> items = currentSessionSection.getItems();
            // A current session without an item list is treated as having nothing to update.
            if (items == null) {
                return LogAdapter.Action.None.INSTANCE;
            }
            // Linear search by item id; the first match wins.
            final Iterator<IndexedValue<ScanItemRow>> iterator = CollectionsKt.withIndex(items).iterator();
            IndexedValue<ScanItemRow> indexedValue = null;
            while (iterator.hasNext()) {
                final IndexedValue<ScanItemRow> next = iterator.next();
                if (next.getValue().getId() == scanItem.getId()) {
                    indexedValue = next;
                    break;
                }
            }
            if (indexedValue != null) {
                final int index = indexedValue.getIndex();
                final ScanItemRow scanItemRow = indexedValue.getValue();
                final ScanItemRow scanItemRow2 = new ScanItemRow(scanItem);
                final Bundle bundle = new Bundle();
                // The bundle carries only the fields that changed, with null stored as 0, so the
                // adapter can rebind part of the row. For example, old count 3 and new count 4
                // with the same rssi gives a bundle holding only count=4; an empty bundle means
                // neither changed.
                if (!Intrinsics.areEqual(scanItemRow2.getCount(), scanItemRow.getCount())) {
                    final Short count = scanItemRow2.getCount();
                    bundle.putShort("count", (count == null) ? (short) 0 : count.shortValue());
                }
                if (!Intrinsics.areEqual(scanItemRow2.getRssi(), scanItemRow.getRssi())) {
                    final Short rssi = scanItemRow2.getRssi();
                    bundle.putShort("rssi", (rssi == null) ? (short) 0 : rssi.shortValue());
                }
                items.set(index, scanItemRow2);
                // Items start two positions after the session's start. With the session at 5 and
                // the item at index 3, the update targets position 10.
                return new LogAdapter.Action.Update(this.indexOf(currentSessionSection) + 2 + index, bundle);
            }
            // A new item goes to the front of the list, matching the fixed insert position
            // described above.
            items.add(0, new ScanItemRow(scanItem));
            return new LogAdapter.Action.Insert(2);
        }
        return LogAdapter.Action.None.INSTANCE;
    }
    
    /**
     * Subtracts each earlier session's visible count until the position falls inside one session.
     * With counts 4 and 6, position 7 maps to the second session, local position 3. A position at
     * or past the total throws.
     */
    public final Row get(final int i) {
        final Iterator<ScanSessionRow> iterator = this.scanSessionRows.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final ScanSessionRow scanSessionRow = iterator.next();
            final int n2 = i - n;
            if (n2 < scanSessionRow.getVisibleCount()) {
                return scanSessionRow.get(n2);
            }
            n += scanSessionRow.getVisibleCount();
        }
        throw new RuntimeException("Row is out of index in LogModel");
    }
    
    public final ScanSessionRow getCurrentSessionSection() {
        return this.currentSessionSection;
    }
    
    public final List<ScanSessionRow> getScanSessionRows() {
        return this.scanSessionRows;
    }
    
    /**
     * Total number of flat positions: the sum of every session's visible count; zero when there
     * are no sessions.
     */
    public final int getVisibleCount() {
        final Iterator<ScanSessionRow> iterator = this.scanSessionRows.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            n += iterator.next().getVisibleCount();
        }
        return n;
    }
    
    /**
     * Matches by id rather than identity and returns the session's first flat position. With
     * counts 4 and 6, the second session starts at 4. Throws when no stored row has that id.
     */
    public final int indexOf(final ScanSessionRow lookupSession) {
        Intrinsics.checkNotNullParameter(lookupSession, "lookupSession");
        final Iterator<ScanSessionRow> iterator = this.scanSessionRows.iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final ScanSessionRow scanSessionRow2 = iterator.next();
            if (scanSessionRow2.getId() == lookupSession.getId()) {
                return n;
            }
            n += scanSessionRow2.getVisibleCount();
        }
        throw new RuntimeException("Row is out of index in LogModel");
    }
    
    /**
     * Dispatches on the command type. The section commands change the list or the current session,
     * and the item commands act on the current session's items.
     */
    public final LogAdapter.Action process(final LogMVCommand logMVCommand) {
        Intrinsics.checkNotNullParameter(logMVCommand, "logMVCommand");
        Log.d("switching_rfid", "process(" + logMVCommand + "), currentSection = " + this.currentSessionSection);
        if (logMVCommand instanceof LogMVCommand.AddSection) {
            final ScanSessionRow scanSectionRow = ((LogMVCommand.AddSection)logMVCommand).getScanSectionRow();
            // The incoming row takes the model's edit mode so that it matches the rows already
            // stored.
            scanSectionRow.setEditing(this.isEditMode);
            this.scanSessionRows.add(0, scanSectionRow);
            this.currentSessionSection = scanSectionRow;
            final IntRange range = new IntRange(0, 1);
            Log.d("switching_rfid", "add(" + scanSectionRow + ") at " + range);
            return new LogAdapter.Action.AddSession(range);
        }
        if (logMVCommand instanceof LogMVCommand.UpdateSection) {
            final ScanSessionRow scanSectionRow2 = ((LogMVCommand.UpdateSection)logMVCommand).getScanSectionRow();
            // Finds the stored row by id and makes it current instead of the command's row, so
            // later item changes land in the list that get reads. Returns None because nothing
            // visible changes.
            final Iterator<ScanSessionRow> iterator = this.scanSessionRows.iterator();
            ScanSessionRow next;
            while (true) {
                next = null;
                if (!iterator.hasNext()) {
                    break;
                }
                next = iterator.next();
                if (!(next.getId() == scanSectionRow2.getId())) {
                    continue;
                }
                break;
            }
            final ScanSessionRow currentSessionSection = next;
            if (currentSessionSection != null) {
                this.currentSessionSection = currentSessionSection;
                Log.d("switching_rfid", "process(" + logMVCommand + "), currentSection = " + this.currentSessionSection);
                return LogAdapter.Action.None.INSTANCE;
            }
            throw new RuntimeException("started session couldn't be located anymore");
        }
        else {
            if (logMVCommand instanceof LogMVCommand.DropSection) {
                final ScanSessionRow scanSectionRow3 = ((LogMVCommand.DropSection)logMVCommand).getScanSectionRow();
                // The position must be taken before removal, because afterwards indexOf can no
                // longer find the id and would throw.
                final int index = this.indexOf(scanSectionRow3);
                this.scanSessionRows.remove(scanSectionRow3);
                // Clears the current session whichever session was dropped, unlike remove, which
                // clears it only on an id match.
                this.currentSessionSection = null;
                // Spans the session's whole visible block. Index 4 with a visible count of 6 gives
                // 4..9.
                final IntRange range = new IntRange(index, scanSectionRow3.getVisibleCount() + index - 1);
                Log.d("switching_rfid", "remove(" + scanSectionRow3 + ") at " + range);
                return new LogAdapter.Action.RemoveSession(range);
            }
            // The remaining commands all act on the current session's items and return None
            // without a current session or an item list.
            final ScanSessionRow currentSessionSection2 = this.currentSessionSection;
            if (currentSessionSection2 == null) {
                return LogAdapter.Action.None.INSTANCE;
            }
            final List<ScanItemRow> items = currentSessionSection2.getItems();
            if (items == null) {
                return LogAdapter.Action.None.INSTANCE;
            }
            // First item position of the current session, shared by AddItem and UpdateItem.
            final int n = this.indexOf(currentSessionSection2) + 2;
            if (logMVCommand instanceof LogMVCommand.AddItem) {
                // AddItem always inserts at the front, so the new row's position is exactly n.
                items.add(0, ((LogMVCommand.AddItem)logMVCommand).getScanItemRow());
                return new LogAdapter.Action.Insert(n);
            }
            if (logMVCommand instanceof LogMVCommand.UpdateItem) {
                // Unlike addItem, a missing id here throws instead of inserting a new row.
                final Iterator<IndexedValue<ScanItemRow>> iterator2 = CollectionsKt.withIndex(items).iterator();
                IndexedValue<ScanItemRow> next2;
                while (true) {
                    next2 = null;
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    next2 = iterator2.next();
                    if (!(next2.getValue().getId() == ((LogMVCommand.UpdateItem)logMVCommand).getScanItemRow().getId())) {
                        continue;
                    }
                    break;
                }
                final IndexedValue<ScanItemRow> indexedValue = next2;
                if (indexedValue == null) {
                    throw new RuntimeException("Scanned Item in session can't be located");
                }
                final int index2 = indexedValue.getIndex();
                final ScanItemRow scanItemRow = indexedValue.getValue();
                final ScanItemRow scanItemRow2 = ((LogMVCommand.UpdateItem)logMVCommand).getScanItemRow();
                // Uses the same changed-fields bundle as addItem, with null stored as 0.
                final Bundle bundle = new Bundle();
                if (!Intrinsics.areEqual(scanItemRow2.getCount(), scanItemRow.getCount())) {
                    final Short count = scanItemRow2.getCount();
                    bundle.putShort("count", (count == null) ? (short) 0 : count.shortValue());
                }
                if (!Intrinsics.areEqual((Object)scanItemRow2.getRssi(), (Object)scanItemRow.getRssi())) {
                    final Short rssi = scanItemRow2.getRssi();
                    bundle.putShort("rssi", (rssi == null) ? (short) 0 : rssi.shortValue());
                }
                items.set(index2, ((LogMVCommand.UpdateItem)logMVCommand).getScanItemRow());
                return new LogAdapter.Action.Update(n + index2, bundle);
            }
            return LogAdapter.Action.None.INSTANCE;
        }
    }
    
    /**
     * Position is taken before removal. The range runs from the session's first position to index
     * plus its visible count minus one.
     */
    public final LogAdapter.Action remove(final ScanSessionRow section) {
        Intrinsics.checkNotNullParameter(section, "section");
        final int index = this.indexOf(section);
        this.scanSessionRows.remove(section);
        // Clears the current session only when it has the removed session's id.
        if (this.currentSessionSection != null && this.currentSessionSection.getId() == section.getId()) {
            this.currentSessionSection = null;
        }
        final IntRange range = new IntRange(index, section.getVisibleCount() + index - 1);
        Log.d("process_rfid", "remove(" + section + ") at " + range);
        return new LogAdapter.Action.RemoveSession(range);
    }
    
    /**
     * Clears edit mode and all rows but leaves currentSessionSection as it is, and returns no
     * action for the adapter.
     */
    public final void reset() {
        this.isEditMode = false;
        this.scanSessionRows.clear();
    }
    
    public final void setCurrentSessionSection(final ScanSessionRow currentSessionSection) {
        this.currentSessionSection = currentSessionSection;
    }
    
    /**
     * Keeps the given list object itself, so the model's later changes also show up in that list.
     */
    public final void setScanSessionRows(final List<ScanSessionRow> scanSessionRows) {
        Intrinsics.checkNotNullParameter(scanSessionRows, "<set-?>");
        this.scanSessionRows = scanSessionRows;
    }
    
    /**
     * Sets the flag on every row and returns one Update per session, at its flat start position
     * and with a null payload. Each position is computed right after that row's editing flag is
     * set. No sessions gives an empty list.
     */
    public final List<LogAdapter.Action> toggleEditMode(final boolean isEditMode) {
        this.isEditMode = isEditMode;
        final Iterable<ScanSessionRow> iterable = this.scanSessionRows;
        final List<LogAdapter.Action> collection = new ArrayList<LogAdapter.Action>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (final ScanSessionRow scanSessionRow : iterable) {
            scanSessionRow.setEditing(this.isEditMode);
            collection.add(new LogAdapter.Action.Update(this.indexOf(scanSessionRow), (Bundle)null));
        }
        return collection;
    }
    
    /**
     * Finds the stored row by session id and delegates to remove(ScanSessionRow); returns None
     * when no row has that id.
     */
    public final LogAdapter.Action remove(final ScanSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        final Iterator<ScanSessionRow> iterator = this.scanSessionRows.iterator();
        ScanSessionRow row = null;
        while (iterator.hasNext()) {
            final ScanSessionRow next = iterator.next();
            if (next.getId() == session.getId()) {
                row = next;
                break;
            }
        }
        if (row != null) {
            return this.remove(row);
        }
        return LogAdapter.Action.None.INSTANCE;
    }
}
