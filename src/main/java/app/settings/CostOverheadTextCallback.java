/*
 * A REST completion handler that parses a percentage string into a fraction and stores it as the
 * current store's cost overhead. The callback parameters are ignored.
 */
package app.settings;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.StoreSettingsFragment;

public class CostOverheadTextCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    public final String overheadText;

    public CostOverheadTextCallback(StoreSettingsFragment fragment, String overheadText)
    {
        super();
        this.overheadText = overheadText;
    }

    @Override
    public void callback(Object... parameters)
    {
        Store store = StoreManager.currentStore();
        // the text ends with a percent sign
        double overhead = Double.parseDouble(overheadText.substring(0, overheadText.length() - 1)) / 100.0;
        // For example, "-3%" gives -0.03, which is stored as 0.
        store.getStoreSettings().setCostOverhead(overhead < 0 ? 0 : overhead);
    }
}
