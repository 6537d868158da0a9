/*
 * Exercises inventory counting through the managers, tasks and view model its screens call. It
 * creates an inventory with MakeInventoryWithStore, enters quantities with
 * updateInventoryItemWithInventory under different flags, and runs a product's update rule. It
 * also computes schedule deadlines and clears an inventory through the details view model. Most
 * tests start from newInventory, an OnHand inventory in the StoreFixture store, and read results
 * back through quantitiesForProduct or Realm. tearDown resets Picasso after each test.
 */
package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.utilityviews.MakeInventoryWithStore;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Store;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InputAction;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.InventoryDetailViewModel;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.services.InventoryDateService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** Inventory counting jobs through the tasks and managers their screens call. */
@RunWith(RobolectricTestRunner.class)
public class InventoryCountTest {
    @After
    public void tearDown() throws Exception {
        StoreFixture.forgetPicasso();
    }

    /** The home screen's "Start" runs MakeInventoryWithStore, which makes the store's current inventory. */
    @Test
    public void startingAnInventoryFromATemplateMakesItTheStoresCurrentInventory() throws Exception {
        Store store = StoreFixture.store();
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.OnHand);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Date now = new Date();
        // A one-element array lets the completion lambda hand out the new inventory's id; 0 means
        // the task has not finished yet.
        int[] made = {0};
        // The task takes the first deadline choice for now and reports through a message whose
        // data bundle carries inventoryId.
        new MakeInventoryWithStore(host.getSupportFragmentManager(), store.getId(), template.getId(), now,
                template.deadlineDateChoices(now)[0], 0, null, message -> {
            made[0] = message.getData().getInt("inventoryId");
            return false;
        }).execute();
        // Polls up to 100 times, 50 ms apart (about 5 s in all). Each round idles the main looper
        // so posted completion work can run, and the loop stops as soon as an id is set.
        for (int i = 0; i < 100 && made[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The inventory is looked up by the id the completion gave. It must be an OnHand inventory
        // and must be the current store's current inventory.
        Inventory inventory = RealmService.getInstance().find("id", made[0], Inventory.class);
        assertNotNull("the completion names the new inventory", inventory);
        assertEquals(InventoryType.OnHand, inventory.inventoryType());
        assertEquals(made[0], StoreManager.currentStore().getCurrentInventory().getId());
    }

    /** The list view enters cases with flags 3 (add to what is there) at the product's location. */
    @Test
    public void listEntryAddsCasesToTheExistingCount() {
        Inventory inventory = newInventory();
        LocationItem cooler = StoreFixture.find(LocationItem.class, StoreFixture.coolerItem);
        ProductMeasure cases = StoreFixture.find(ProductMeasure.class, StoreFixture.CASE);
        Context context = RuntimeEnvironment.getApplication();
        // With flag 3 the second entry adds to the first, so 2 + 3 cases read back as a case
        // quantity of 5.0. A replacing entry would have read 3.0.
        InventoryManager.updateInventoryItemWithInventory(context, inventory, cooler, cases, 2.0, 3);
        InventoryManager.updateInventoryItemWithInventory(context, inventory, cooler, cases, 3.0, 3);

        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        assertEquals(5.0, InventoryManager.quantitiesForProduct(context, turkey, inventory.getId()).caseQuantity, 0.0);
    }

    /** The measure page sets a quantity (replacing the old one) and a cleared field removes the item. */
    @Test
    public void measureEntryReplacesTheQuantityAndAnEmptyEntryRemovesIt() {
        Inventory inventory = newInventory();
        LocationItem cooler = StoreFixture.find(LocationItem.class, StoreFixture.coolerItem);
        ProductMeasure loose = StoreFixture.find(ProductMeasure.class, StoreFixture.LOOSE);
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array captures inventoryUpdated from the UpdateInventoryCompletionResponse
        // carried in the message's obj.
        boolean[] updated = {false};
        InventoryManager.updateInventoryItemWithInventory(context, inventory, cooler, loose, 4.0, null);
        // 6.5 replaces the 4.0 entered above, so the loose quantity reads 6.5, not 10.5.
        InventoryManager.updateInventoryItemWithInventory(context, inventory, cooler, loose, 6.5, message -> {
            updated[0] = ((UpdateInventoryCompletionResponse) message.obj).inventoryUpdated;
            return false;
        });
        assertTrue(updated[0]);
        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        assertEquals(6.5, InventoryManager.quantitiesForProduct(context, turkey, inventory.getId()).looseQuantity, 0.0);

        // A null quantity removes the item, leaving no inventory item for the turkey in this
        // inventory.
        InventoryManager.updateInventoryItemWithInventory(context, inventory, cooler, loose, null, null);
        assertTrue(InventoryManager.findInventoryItemsWithInventory(inventory, turkey).isEmpty());
    }

    /** A count entry runs the product's update rule on the product the rule names, not on one whose key only contains it. */
    @Test
    public void anUpdateRuleAddsToTheProductItNames() {
        Inventory inventory = newInventory();
        RealmService.getInstance().update(realm -> {
            Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
            // The key P20 contains P2, the key the rule names. The rule must act on the product
            // keyed exactly P2 (the slices), not on the counted turkey.
            turkey.setKey("P20");
            turkey.setUpdateRules("1,lb,add,1,lb,P2"); // 1 lb of it counted adds 1 lb of P2
            // The pound conversion and the weight unit both have factor 1, so one pound counted
            // maps to one pound of the target with no scaling.
            UOMConversion pound = realm.createObject(UOMConversion.class, 1);
            pound.setKey("lb");
            pound.setType("weight");
            pound.setFactor(1);
            UnitOfMeasure unit = realm.createObject(UnitOfMeasure.class, 1);
            unit.setType("weight");
            unit.setBaseConvFactor(1);
            // The turkey's loose measure and the slices' bag measure share this weight unit, so
            // the rule's lb amounts convert between them.
            StoreFixture.find(ProductMeasure.class, StoreFixture.LOOSE).setUnitOfMeasure(unit);
            Product slices = realm.createObject(Product.class, 3);
            slices.setKey("P2");
            slices.setName("Turkey slices");
            slices.setStore(turkey.getStore());
            slices.setCategory(turkey.getCategory());
            ProductMeasure bag = realm.createObject(ProductMeasure.class, 31);
            bag.setProductId(3);
            bag.setType(ProductMeasureType.Inner.value);
            bag.setName("bag");
            bag.setEntryAllowed(true);
            bag.setUnitOfMeasure(unit);
        });
        Product slices = StoreFixture.find(Product.class, 3);
        // Places the slices at the cooler, giving the product the rule names a location item
        // there.
        ProductManager.addLocationItemWithProduct(slices, StoreFixture.find(Location.class, StoreFixture.COOLER), 2, 0, true, false);
        Context context = RuntimeEnvironment.getApplication();
        // Counting 2.0 loose of the turkey with flag 3 runs its 1 lb to 1 lb rule, which adds 2.0
        // to the slices. That amount shows up as the slices' inner quantity, because the bag is
        // their only measure and it is of type Inner.
        InventoryManager.updateInventoryItemWithInventory(context, inventory, StoreFixture.find(LocationItem.class, StoreFixture.coolerItem),
                StoreFixture.find(ProductMeasure.class, StoreFixture.LOOSE), 2.0, 3);

        assertEquals(Double.valueOf(2.0), InventoryManager.quantitiesForProduct(context, slices, inventory.getId()).innerQuantity);
    }

    /** A schedule time without its minute has no next date; the schedule's other times still give the deadlines. */
    @Test
    public void aScheduleTimeWithoutItsMinuteLeavesTheOtherTimesDeadline() {
        // nine is 9 with the next two components set to 0. noMinute sets only 17 and leaves the
        // last two components null.
        DateComponents nine = new DateComponents(null, null, null, 9, 0, 0);
        DateComponents noMinute = new DateComponents(null, null, null, 17, null, null);
        // With daily repetition on every day and a final argument of 0, only the 9 time yields a
        // date, so exactly one deadline comes back.
        Date[] deadlines = new InventoryDateService().deadlineDates(new Date(), new DateComponents[]{nine, noMinute},
                RepetitionType.daily, DayOfWeek.allDaysSet(), 0);
        assertEquals(1, deadlines.length);
    }

    /** "Clear" on the details screen asks twice, then removes every entered item. */
    @Test
    public void clearingFromTheDetailsScreenRemovesAllItemsAfterConfirmation() {
        Inventory inventory = newInventory();
        InventoryManager.updateInventoryItemWithInventory(RuntimeEnvironment.getApplication(), inventory,
                StoreFixture.find(LocationItem.class, StoreFixture.coolerItem),
                StoreFixture.find(ProductMeasure.class, StoreFixture.CASE), 2.0, 1);
        InventoryDetailViewModel model = new InventoryDetailViewModel(inventory.getKey());
        // The model and summary are built first, as the screen does when it opens, before any
        // alert action is handled.
        model.handleInput(InputAction.BuildModelAndSummary.INSTANCE);

        // The first action only asks for confirmation, so the item entered above is still there.
        model.handleInput(new InputAction.ProceedAlertAction("clearInventory"));
        assertEquals(1, inventory.getInventoryItems().size());
        // The confirmation clears the items. The inventory is then fetched again from Realm by key
        // before its items are counted.
        model.handleInput(new InputAction.ProceedAlertAction("confirmClearInventory"));
        assertEquals(0, RealmService.getInstance().find("key", inventory.getKey(), Inventory.class).getInventoryItems().size());
    }

    /**
     * Package-visible helper that CountViewsTest also uses. It makes an OnHand inventory for the
     * fixture store from the store's system template, created now with local origin and the
     * template's first deadline choice.
     */
    static Inventory newInventory() {
        Store store = StoreFixture.store();
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(store, InventoryType.OnHand);
        Date now = new Date();
        return InventoryManager.makeInventoryWithStore(store, InventoryType.OnHand, template, now, InventoryOrigin.local,
                template.deadlineDateChoices(now)[0]);
    }
}
