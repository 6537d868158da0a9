/*
 * Turns a configuration-update result into a ConfigNeedsUpdateCallback answer: callback reads its
 * third argument as an Error. When one is present it reports that an update is needed, with the
 * POS-config-missing reason and the error. Otherwise it reports that no update is needed.
 */
package app.config.transactions;

import com.bridabex.inventoryapp.loadconfiguration.ConfigLoader;
import com.bridabex.inventoryapp.loadconfiguration.SIConfigLoader;

public class PosConfigUpdateCallback extends SIConfigLoader.ConfigurationUpdateCallback {
    public final ConfigLoader.ConfigNeedsUpdateCallback listener;

    public PosConfigUpdateCallback(ConfigLoader loader, ConfigLoader.ConfigNeedsUpdateCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void callback(Object ...objects) {
        com.bridabex.inventoryapp.utilities.Error err = (com.bridabex.inventoryapp.utilities.Error)objects[2];
        if (err != null) {
            listener.callback(true, "NeedsUpdateReason_POSConfigMissing", err);
        } else {
            listener.callback(false, null, null);

        }
    }
}
