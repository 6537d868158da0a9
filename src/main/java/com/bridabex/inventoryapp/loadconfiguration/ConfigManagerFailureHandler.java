/*
 * Failure path of the configuration update started by ConfigManagerCallback. It marks the update
 * completed, reports false to the original completion and clears the shared ConfigManager.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

class ConfigManagerFailureHandler implements Handler.Callback {
    private final ConfigManagerCallback configManagerCallback;

    public ConfigManagerFailureHandler(ConfigManagerCallback configManagerCallback) {
        this.configManagerCallback = configManagerCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Sets the flag back to true, so the false set before the update does not remain after a
        // failure.
        UserDefaultsHelper.getInstance().setUpdateConfigurationCompleted(true);
        configManagerCallback.params.callback(false);
        ConfigManager.setSharedConfigManager(null);

        return false;
    }
}
