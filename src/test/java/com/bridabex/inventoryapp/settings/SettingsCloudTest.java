/*
 * Saves a store's general settings through SettingsManager and loads all settings back, checking
 * that the saved value replaces a later local change. setPastWeeks is also used by
 * SettingsScreensTest: it makes sure the current store has default settings, then writes pastWeeks
 * inside a RealmService update. Callbacks arrive later, so each result is caught in an
 * AtomicReference and polled with LocalBackend.await.
 */
package com.bridabex.inventoryapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Settings jobs against the back-end stand-in: save settings to the cloud, load them back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCloudTest {
    @Rule public LocalBackend backend = new LocalBackend();

    static void setPastWeeks(double weeks) {
        // assignDefaultStoreSettingsToStore yields the settings object that the update then
        // changes; the setter runs inside RealmService.update rather than directly on the object.
        StoreSettings settings = StoreManager.assignDefaultStoreSettingsToStore(StoreManager.currentStore());
        RealmService.getInstance().update(realm -> settings.setPastWeeks(weeks));
    }

    @Test
    public void savedStoreSettingsComeBackWhenLoadedFromTheCloud() {
        LocalBackend.signInOwnerWithStore12345();
        Store store = StoreManager.currentStore();
        setPastWeeks(7);

        AtomicReference<Object[]> saved = new AtomicReference<>();
        SettingsManager.saveSettingsWithStore(RuntimeEnvironment.getApplication(), store, false, true,
                new SettingsGroup(SettingsGroup.storeGeneral), new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... params) { saved.set(params); }
                });
        LocalBackend.await("the save", () -> saved.get() != null);
        // The save callback's first parameter is read as the error; an empty parameter list counts
        // as no error.
        assertNull("saved without error", saved.get().length > 0 ? saved.get()[0] : null);

        // Lowering the local value to 2 after the save means only a load of the saved copy can
        // bring 7 back.
        setPastWeeks(2);
        AtomicReference<Object[]> loaded = new AtomicReference<>();
        SettingsManager.loadBothSettingsWithStore(RuntimeEnvironment.getApplication(), StoreManager.currentStore(), null, null,
                new SettingsGroup(SettingsGroup.all), new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... params) { loaded.set(params); }
                });
        LocalBackend.await("the load", () -> loaded.get() != null);
        // The load callback's parameters are read as index 1 for the status and index 2 for the
        // error. Success means status LOAD_SETTINGS_STATUS_LOADED, no error, and pastWeeks at 7.0
        // again after being set to 2.
        assertNull(loaded.get()[2]);
        assertEquals(SettingsManager.LOAD_SETTINGS_STATUS_LOADED, loaded.get()[1]);
        assertEquals(7.0, StoreManager.currentStore().getStoreSettings().getPastWeeks(), 0);
    }
}
