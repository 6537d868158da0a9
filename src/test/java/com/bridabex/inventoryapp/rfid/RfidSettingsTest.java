/*
 * Covers the RFID reader settings screen and the round trip of tag models through the tenant's
 * backend. The first test sets the reader-list property, turns the simulator off and builds
 * RfidHwSettingsFragment over a scanning manager. It then waits for the active reader row to name
 * that reader and flips the toggle-mode switch. The other two tests sign in and save a one-model
 * list under the tenant's key with saveRFIDSettings, then load it back with loadTenantRFIDSettings
 * and read the models through TagModelList.lookup. The @After method clears both the model cache
 * and the reader property, so one test's models or reader never reach the next.
 */
package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.encoding.EPCType;
import com.bridabex.inventoryapp.rfid.encoding.TagModel;
import com.bridabex.inventoryapp.rfid.encoding.TagModelList;
import com.bridabex.inventoryapp.services.GoVentoryServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.rfid.settings.RfidHwSettingsFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The RFID device settings with a Zebra reader; the tenant's RFID tag models. */
@RunWith(RobolectricTestRunner.class)
public class RfidSettingsTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @After
    public void clearReaders() {
        // Without this, a lookup in a later test could return models loaded here instead of what
        // that test loads.
        TagModelList.Companion.clearCache();
        System.clearProperty("zebra.rfid.readers");
    }

    @Test
    public void theReaderSettingsShowTheConnectedReaderAndKeepItsOptions() {
        // Set before the manager and fragment exist, so they see this reader list when they are
        // built.
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As RfidSettingsDetailsFragment builds its Zebra page: over the RFID screens' scanning manager.
        ScanningManager manager = ScanningManager.getOrCreate(activity, true, new TagProcessingThread());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RfidHwSettingsFragment(manager)).commitNow();

        // The connection completes after commitNow returns, so the test polls until the row's text
        // equals the reader name.
        LocalBackend.await("the reader to connect", () -> {
            Row reader = activity.findViewById(R.id.activeReader);
            return reader != null && "RFD8500-1".equals(reader.getText());
        });
        // Reading the value first makes the check hold whichever way the preference started.
        boolean before = UserDefaultsHelper.getInstance().getRfidToggleMode();
        ((Row) activity.findViewById(R.id.rfidToggleMode)).getSwitchButton().performClick();
        assertEquals(!before, UserDefaultsHelper.getInstance().getRfidToggleMode());
    }

    /** Through the calls of the Dev RFID root's Save and Load buttons: the shared models go to the tenant and come back. */
    @Test
    public void tagModelsSavedForTheTenantAreLoadedBack() {
        LocalBackend.signInOwnerWithStore12345();
        Store store = StoreManager.currentStore();
        TagModel pallets = TagModel.Companion.createFrom(EPCType.CUSTOMLICENSEPLATE, "Store pallets", 24,
                TagModel.Companion.getLicensePlate().getFields(), false, true); // as the CLP designer makes one
        pallets.setSyncWithServer(true);
        AtomicReference<Object[]> saved = new AtomicReference<>();
        // The body is a map with a single "models" key holding a one-model list. The callback
        // packs result and error into one array, so the await on the test thread can tell when the
        // callback has run.
        GoVentoryServiceClient.newWithContext().saveRFIDSettings(store.getTenant().getKey(),
                Collections.singletonMap("models", Collections.singletonList(pallets)), new RestServiceClient.CompletionHandler() {
                    @Override public void callback(Object result, Object error) { saved.set(new Object[]{result, error}); }
                });
        LocalBackend.await("the save", () -> saved.get() != null);
        // A null error slot means the client reported the save as successful.
        assertNull(saved.get()[1]);

        AtomicReference<Object[]> loaded = new AtomicReference<>();
        // The test only waits for the callback to run; it then reads the models through
        // TagModelList.lookup on the current store rather than from the callback's params.
        SettingsManager.loadTenantRFIDSettings(store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override public void callback(Object... params) { loaded.set(params); }
        });
        LocalBackend.await("the load", () -> loaded.get() != null);
        assertTrue(TagModelList.lookup(StoreManager.currentStore()).getModels().stream().anyMatch(m -> m.getName().equals("Store pallets")));
    }

    /** A serial number range above 2^32, as the field designer takes it, comes back from the tenant whole. */
    @Test
    public void aSerialRangeAboveFourBillionComesBackFromTheTenantWhole() {
        LocalBackend.signInOwnerWithStore12345();
        Store store = StoreManager.currentStore();
        TagModel.Field serial = TagModel.Companion.getFieldModels().stream()
                .filter(m -> m.getType() == TagModel.FieldType.SerialNumber).findFirst().get().createField(false);
        serial.setLength(40);
        // 40 bits hold values up to 1,099,511,627,776, so the upper bound of 5,000,000,000 fits
        // the field but is larger than 2^32 (4,294,967,296).
        serial.setValueRange("1 ... 5000000000");
        // A new ArrayList is made from the license plate fields so the serial field can be added
        // to it.
        List<TagModel.Field> fields = new ArrayList<>(TagModel.Companion.getLicensePlate().getFields());
        fields.add(serial);
        TagModel cases = TagModel.Companion.createFrom(EPCType.CUSTOMLICENSEPLATE, "Store cases", 24, fields, false, true);
        cases.setSyncWithServer(true);
        AtomicReference<Object[]> saved = new AtomicReference<>();
        GoVentoryServiceClient.newWithContext().saveRFIDSettings(store.getTenant().getKey(),
                Collections.singletonMap("models", Collections.singletonList(cases)), new RestServiceClient.CompletionHandler() {
                    @Override public void callback(Object result, Object error) { saved.set(new Object[]{result, error}); }
                });
        LocalBackend.await("the save", () -> saved.get() != null);
        AtomicReference<Object[]> loaded = new AtomicReference<>();
        SettingsManager.loadTenantRFIDSettings(store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override public void callback(Object... params) { loaded.set(params); }
        });
        LocalBackend.await("the load", () -> loaded.get() != null);
        TagModel back = TagModelList.lookup(StoreManager.currentStore()).getModels().stream().filter(m -> m.getName().equals("Store cases")).findFirst().get();
        // The range is set as "1 ... 5000000000" and compared as "1...5000000000", with the spaces
        // dropped. The upper bound must come back whole, not cut to 32 bits, which would give
        // 705,032,704 (5,000,000,000 − 4,294,967,296).
        assertEquals("1...5000000000", back.getFields().stream().filter(f -> f.getType() == TagModel.FieldType.SerialNumber).findFirst().get().getValueRangeText());
    }
}
