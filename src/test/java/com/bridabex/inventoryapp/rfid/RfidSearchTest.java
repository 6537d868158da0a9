/*
 * Drives ScanSearchViewModel directly, without its fragment, over an OnHand inventory built from
 * the store fixture. searchOver turns the simulator on and then builds the model with a scanning
 * manager made from a throwaway activity, handing one TagProcessingThread to both the manager and
 * the model. openInventory makes the inventory the searches and adds work on. The tests observe
 * the model's LiveData with observeForever into AtomicReferences and assert on the latest value
 * right after each call.
 */
package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.scansearch.ScanSearchViewModel;
import com.bridabex.inventoryapp.scansearch.models.ScanSearchScope;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** RFID search (ScanSearchViewModel): filtering the store's items by name and "Add to inventory" from a found item. */
@RunWith(RobolectricTestRunner.class)
public class RfidSearchTest {
    @After
    public void tearDown() throws Exception {
        StoreFixture.forgetPicasso();
    }

    /** The view model as the Koin factory builds it for ScanSearchFragment, over an open OnHand inventory. */
    static ScanSearchViewModel searchOver(Inventory inventory) {
        // Set before getOrCreate, so the manager is created with the simulator preference already
        // on.
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(true);
        // The same thread instance goes to the manager and to the model.
        TagProcessingThread thread = new TagProcessingThread();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null inventory gives the model a null key rather than failing on getKey.
        return new ScanSearchViewModel(inventory == null ? null : inventory.getKey(), ScanningManager.getOrCreate(activity, false, thread), thread);
    }

    static Inventory openInventory() {
        Store store = StoreFixture.store();
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.OnHand);
        Date now = new Date();
        return InventoryManager.makeInventoryWithStore(store, InventoryType.OnHand, template, now, InventoryOrigin.local,
                template.deadlineDateChoices(now)[0]);
    }

    @Test
    public void filteringByNameListsMatchingItemsAndSelectsTheFirst() {
        ScanSearchViewModel model = searchOver(openInventory());
        AtomicReference<List<Product>> shown = new AtomicReference<>();
        // observeForever needs no lifecycle owner, and shown always holds the last list the model
        // published.
        model.getUpdateFilteredListResult().observeForever(shown::set);

        // "turkey" matches exactly one fixture product, which also becomes the selected one.
        model.filterList("turkey", new ScanSearchScope.InventoryItem("turkey"));
        assertEquals(1, shown.get().size());
        assertEquals("Turkey breast", model.getSelectedProductInFilteredList().getName());

        model.filterList("bread", new ScanSearchScope.InventoryItem("bread"));
        assertTrue(shown.get().isEmpty());
        // A query of only spaces leaves no product selected; this check looks at the selection,
        // not at the list.
        model.filterList("  ", new ScanSearchScope.InventoryItem("  "));
        assertEquals(null, model.getSelectedProductInFilteredList());
    }

    /** With a share of other items set in the simulator's settings, a search matching every item starts the scan without any other items to draw. */
    @Test
    public void aSearchMatchingEveryItemStartsTheSimulatedScanWithOtherItemsSet() {
        // Sets the simulator's share of other items to 0.2 before the model and manager are built.
        UserDefaultsHelper.getInstance().setScanSimulatorSearchOtherProducts(0.2f);
        ScanSearchViewModel model = searchOver(openInventory());
        model.filterList("turkey", new ScanSearchScope.InventoryItem("turkey"));
        // There is no assert: the test passes as long as starting the scan returns without
        // throwing.
        model.proceedWithScanning(model.getFilteredProductsList(), new ScanSearchScope.InventoryItem("turkey"));
    }

    @Test
    public void addToInventoryCountsOneCaseAtTheItemsOnlyLocation() {
        Inventory inventory = openInventory();
        // Realm objects change only inside a write, hence update; the cooler's key becomes "front"
        // before the model is created.
        RealmService.getInstance().update(realm -> StoreFixture.find(com.bridabex.inventoryapp.realm.pojos.Location.class, StoreFixture.COOLER).setKey("front"));
        ScanSearchViewModel model = searchOver(inventory);
        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        Context context = RuntimeEnvironment.getApplication();

        model.addToInventory(turkey);
        // The exact delta of 0.0 means the single add must count exactly one case.
        assertEquals(1.0, InventoryManager.quantitiesForProduct(context, turkey, inventory.getId()).caseQuantity, 0.0);
    }

    @Test
    public void addToInventoryWithNoPlaceForTheItemSaysSo() {
        Inventory inventory = openInventory();
        // Deleting the cooler's LocationItem leaves the turkey with no location to be counted at.
        RealmService.getInstance().update(realm -> StoreFixture.find(LocationItem.class, StoreFixture.coolerItem).deleteFromRealm());
        ScanSearchViewModel model = searchOver(inventory);
        AtomicReference<String> alert = new AtomicReference<>();
        model.getAlertActionWithMessage().observeForever(alert::set);

        model.addToInventory(StoreFixture.find(Product.class, StoreFixture.PRODUCT));
        Context context = RuntimeEnvironment.getApplication();
        // The expected alert fills the no-location message with the measure name "Case".
        assertEquals(context.getString(R.string.no_location_to_add_inventory_for_, "Case"), alert.get());
        // The failed add must also write no inventory item for the product.
        assertTrue(InventoryManager.findInventoryItemsWithInventory(inventory, StoreFixture.find(Product.class, StoreFixture.PRODUCT)).isEmpty());
    }
}
