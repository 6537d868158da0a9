/*
 * Callbacks that the location list and presenter use to report moves, deletions, additions, clicks
 * and swipe actions back to the screen.
 */
package app.location.settings;

import com.bridabex.inventoryapp.realm.pojos.Location;

public interface LocationActionListener {
    void onLocationMoved(int from, int to);
    void onLocationDeleted(String locationKey, int position);
    void onAddCustomLocation(Location userLocation);
    void onLocationClicked();

    void deleteLocationAction(int position);

    void duplicateLocationAction(int position);
}
