/*
 * Operations a location settings screen offers. These are showing inventory items, showing alerts
 * with a callback, and showing popovers for allowed measures, first-entry measures and location
 * type choices. The screen also handles a tap on the location image.
 */
package app.location.settings;

import android.os.Handler;
import android.view.View;

import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.settings.locations.Choice;

import java.util.List;
import java.util.Set;

public interface LocationScreenView {

    void presentLocationInventoryItems();

    void presentAlert(String title, String message, Handler.Callback callback);

    void presentAllowedMeasuresPopover(View anchor, ProductMeasureType measureType, List<Choice<Category>> categories, Set<Category> disabledCategories);

    void presentFirstEntryMeasurePopover(List<Choice<ProductMeasureType>> measures);

    void presentTypeSelectionPopover(List<Choice<Location>> validChoices);

    void locationImageClicked();

}
