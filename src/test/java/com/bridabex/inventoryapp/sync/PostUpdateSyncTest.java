/*
 * Brings the signed-in store's configuration up to date through the same forced update Settings
 * runs, waits for its completion callback, then starts the post-update syncs and checks that their
 * records turn up in Realm. beginPostStoreConfigUpdateTasks gets no completion handler here, so
 * each test polls Realm through awaitStored and treats the stored rows as the only sign the syncs
 * ran. The post-update tasks are handed StoreManager.currentStore() only after the update has
 * called back.
 */
package com.bridabex.inventoryapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Message;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.realm.RealmModel;

/** The syncs a store update starts once the configuration is in (ConfigManager.beginPostStoreConfigUpdateTasks). */
@RunWith(RobolectricTestRunner.class)
public class PostUpdateSyncTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Before
    public void updateTheStore() {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The handler stores its arguments without inspecting them, so a non-null value ends the
        // wait whether the update succeeded or failed.
        AtomicReference<Object[]> done = new AtomicReference<>();
        Utilities.getUtilities().forceUpdateConfiguration(main, main.getSupportFragmentManager(), new SettingsGroup(SettingsGroup.all),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... args) { done.set(args); }
                });
        LocalBackend.await("the configuration update", () -> done.get() != null);
        ConfigManager.beginPostStoreConfigUpdateTasks(main, StoreManager.currentStore()); // as CombinedUpdateManager does next
    }

    /**
     * The query is re-run on each poll and its result kept in found, because the lambda can only
     * hand await a boolean. The label await gets joins the type's simple name and the value, e.g.
     * "OrderTemplate OT-1".
     */
    static <T extends RealmModel> T awaitStored(Class<T> type, String field, String value) {
        AtomicReference<T> found = new AtomicReference<>();
        LocalBackend.await(type.getSimpleName() + " " + value, () -> {
            found.set(RealmService.getmRealm().where(type).equalTo(field, value).findFirst());
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void orderTemplatesAreLoadedWithTheirItems() {
        OrderTemplate template = awaitStored(OrderTemplate.class, "key", "OT-1");
        assertEquals("Weekly order", template.getName());
        OrderTemplateItem item = awaitStored(OrderTemplateItem.class, "key", "OTI-1"); // fetched after the template is saved
        // The item links to its template as an object, so the two are matched by key rather than
        // by identity.
        assertEquals(template.getKey(), item.getOrderTemplate().getKey());
        // isEmpty fails the test for an empty key and throws for a null one, so either way a
        // missing product key is caught.
        assertFalse(item.getProductKey().isEmpty());
    }

    @Test
    public void messageHeadersAndSurveysAreLoaded() {
        Message message = awaitStored(Message.class, "key", "M-1");
        assertEquals("Welcome", message.getTitle());
        // Each await polls on its own, so the survey may already be stored while the message is
        // awaited.
        SurveyEntity survey = awaitStored(SurveyEntity.class, "key", "S-1");
        assertEquals("Delivery quality", survey.getTitle());
    }
}
