/*
 * Drives two counting paths under Robolectric: speech results fed to VoiceCommandService while the
 * inventory list is in speech mode, and a count typed into a flat-view row. Each test starts from
 * currentInventory, which rebuilds the store through StoreFixture, adds SuppliedProduct's data and
 * allows case and other measures for the product's category in the cooler. The assertions read the
 * saved quantity back through InventoryManager. signIn builds MainActivity before each test, and
 * tearDown clears static singletons so the next test starts fresh.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.inventoryflatview.InventoryFlatViewFragment;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.VoiceCommandService;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.widget.ProductMeasureRow;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.withdrawals.StoreSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** Counting by voice in the list and in the flat view. */
@RunWith(RobolectricTestRunner.class)
public class SpeechAndFlatCountTest {
    @Rule public LocalBackend backend = new LocalBackend();
    /**
     * Rebuilt for each test by signIn; both tests host their screens in its R.id.main_frame.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        LocalBackend.signInOwnerWithStore12345();
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // accept transactions at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // These static holders survive between tests in one class loader, so each is reset here:
        // the current inventory tree, Picasso's singleton, and the Realm and user-defaults
        // instances.
        InventoryTreeItem.setCurrentInventoryTree(null);
        StoreFixture.forgetPicasso();
        com.bridabex.inventoryapp.realm.RealmManager.realmManagerInstance = null;
        com.bridabex.inventoryapp.utilities.UserDefaultsHelper.instance = null;
    }

    /**
     * Returns a new on-hand inventory made current for the store, due at the first of the
     * template's deadline choices for now. store() must run first so the system template exists
     * for findSystemTemplate, and supply() must run after it because it fetches the product that
     * store() created.
     */
    static Inventory currentInventory() {
        StoreFixture.store();
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(StoreManager.currentStore(), InventoryType.OnHand);
        Date now = new Date();
        Inventory inventory = InventoryManager.makeInventoryWithStore(StoreManager.currentStore(), InventoryType.OnHand, template, now,
                InventoryOrigin.local, template.deadlineDateChoices(now)[0]);
        // The inventory is made the store's current one inside a Realm write, before either screen
        // is opened.
        RealmService.getInstance().update(realm -> StoreManager.currentStore().setCurrentInventory(inventory));
        SuppliedProduct.supply(true);
        // The category name and the AllowedMeasures row with id 30 link the cooler and the
        // product's category to case and other entry; the flat-view test's tray measure is of type
        // Other.
        RealmService.getInstance().update(realm -> {
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).setWisr_cat("Protein"); // counted on hand
            AllowedMeasures allowed = realm.createObject(AllowedMeasures.class, 30); // cases and other measures in the cooler
            allowed.setLocation(StoreFixture.find(Location.class, StoreFixture.COOLER));
            allowed.setCategory(StoreFixture.find(Product.class, StoreFixture.PRODUCT).getCategory());
            allowed.setCaseAllowed(true);
            allowed.setOtherAllowed(true);
        });
        return inventory;
    }

    /** The recognizer hears the words, as the device's speech service reports them to VoiceCommandService. */
    static void hear(VoiceCommandService voice, String words) {
        Bundle results = new Bundle();
        // The result list holds one element, the whole phrase, under the key that SpeechRecognizer
        // defines for recognition results.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        // The shadow calls the listener that the service registered on its recognizer, as a real
        // recognition result would.
        shadowOf(voice.mSpeechRecognizer).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the service restarts listening
    }

    /** With speech entry on, saying the product opens it and "three cases" counts 3 cases of it; the microphone tapped again gives the ring stream its sound back. */
    @Test
    public void aSpokenCountLandsOnTheNamedProductAndStoppingUnmutes() throws Exception {
        Inventory inventory = currentInventory();
        // Speech entry is switched on, and a tenant keyed by the signed-in user's tenant id is
        // attached to the store, before the list fragment is shown.
        RealmService.getInstance().update(realm -> {
            StoreManager.currentStore().getStoreSettings().setEnableSpeechInventoryEntry(true);
            Tenant brand = realm.createObject(Tenant.class, User.Companion.getCurrent().getTenantId()); // the signed-in brand
            brand.setName("Brand");
            brand.setKey(LocalBackend.TENANT);
            StoreManager.currentStore().setTenant(brand);
        });
        Application app = RuntimeEnvironment.getApplication();
        // RECORD_AUDIO is granted on the shadow application before speech mode is switched on.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceCommandService voice = Robolectric.buildService(VoiceCommandService.class).create().get();
        // Registers this service's binder as the result of binding to VoiceCommandService's
        // component, so a bind from the app reaches the same instance that the test drives through
        // hear and later inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VoiceCommandService.class), voice.onBind(null));

        MainActivity.displayInventoryListFragment(main, false);
        // Idling runs the pending fragment transaction, so that findFragmentById returns the list.
        shadowOf(Looper.getMainLooper()).idle();
        InventoryListFragment list = (InventoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        list.toggleSpeechMode(); // the microphone button
        // Listening starts asynchronously, so the test polls mIsListening, with 10 as the limit,
        // before it speaks.
        StoreSession.waitUntil(() -> voice.mIsListening, 10);

        // The name is spoken first so the quantity phrase that follows has a product to land on.
        hear(voice, "turkey");
        hear(voice, "three cases");

        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        // The tolerance is zero, so the case quantity must be exactly 3.0.
        assertEquals(3.0, InventoryManager.quantitiesForProduct(app, turkey, inventory.getId()).caseQuantity, 0.0);

        AudioManager audio = voice.mAudioManager;
        assertTrue("muted while listening", audio.isStreamMute(AudioManager.STREAM_RING));
        list.toggleSpeechMode(); // the microphone button again
        // Waits for listening to stop before checking the ring stream, so the check sees the state
        // after the stop.
        StoreSession.waitUntil(() -> !voice.mIsListening, 10);
        assertFalse("the ring stream sounds again", audio.isStreamMute(AudioManager.STREAM_RING));
    }

    /** The flat view lists the product's weighed measure; a typed count is saved when the row is left. */
    @Test
    public void aCountTypedInTheFlatViewIsSaved() throws Exception {
        Inventory inventory = currentInventory();
        RealmService.getInstance().update(realm -> {
            // Measure 24, a tray of type Other with entry allowed, is added for the product;
            // currentInventory already allows Other measures in the cooler.
            ProductMeasure tray = realm.createObject(ProductMeasure.class, 24);
            tray.setProductId(StoreFixture.PRODUCT);
            tray.setType(ProductMeasureType.Other.value);
            tray.setName("tray");
            tray.setEntryAllowed(true);
        });
        InventoryFlatViewFragment flat = new InventoryFlatViewFragment();
        // commitNow attaches the fragment synchronously in main_frame, replacing the screen
        // MainActivity showed.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, flat).commitNow();
        // The rows appear after the fragment attaches, so the test waits until the container has a
        // child.
        StoreSession.waitUntil(() -> flat.productMeasuresContainer.getChildCount() > 0, 10);

        // The first child is cast to ProductMeasureRow; the test expects every row in this
        // container to be of that type.
        ProductMeasureRow row = (ProductMeasureRow) flat.productMeasuresContainer.getChildAt(0);
        flat.onSelectRow(row, 2); // tapping the row
        row.getTextResult().setText("4");
        flat.getView().performClick(); // tapping outside commits it

        LocationItem cooler = StoreFixture.find(LocationItem.class, StoreFixture.coolerItem);
        // The item is looked up by this inventory, the cooler's location item and measure 24, so
        // 4.0 shows that the typed 4 was stored against that measure.
        assertEquals(4.0, InventoryManager.inventoryItemWithInventory(inventory, cooler,
                StoreFixture.find(ProductMeasure.class, 24), false).getQuantity(), 0.0);
    }
}
