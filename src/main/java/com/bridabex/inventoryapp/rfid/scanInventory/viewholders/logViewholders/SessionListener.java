/*
 * Callbacks a session list uses to delete one session by id, delete all sessions, or move a
 * session to another location.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders;

import com.bridabex.inventoryapp.realm.pojos.Location;

import org.jetbrains.annotations.NotNull;

public interface SessionListener {
    void delete(int sessionId);
    void deleteAll();
    void changeLocation(int sessionId, @NotNull Location location);
}
