/*
 * Callback that LocationImageAdapter invokes with the Location bound to a tapped image.
 */
package app.location.settings;

import com.bridabex.inventoryapp.realm.pojos.Location;

public interface LocationSelectionListener {
    void onSelectedLocation(Location location);
}
