/*
 * A REST completion handler that writes a fixed cost overhead into the current store's settings.
 * It ignores the callback parameters and the fragment passed to the constructor.
 */
package app.settings;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.StoreSettingsFragment;

public class CostOverheadDoubleCallback extends RestServiceClient.CompletionHandlerDynamicParams
{
    public final double overhead;

    public CostOverheadDoubleCallback(StoreSettingsFragment fragment, double overhead)
    {
        super();
        this.overhead = overhead;
    }

    @Override
    public void callback(Object... parameters)
    {
        Store store = StoreManager.currentStore();
        // Negative values are stored as zero; for example, -0.05 becomes 0 while 0.1 stays 0.1.
        store.getStoreSettings().setCostOverhead(overhead < 0 ? 0 : overhead);
    }
}
