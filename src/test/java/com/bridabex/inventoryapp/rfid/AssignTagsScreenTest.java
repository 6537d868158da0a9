package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsFragment;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPagerFragment;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** R3: the assign-tags screen (Generate barcodes' RFID button) with the Zebra reader and two unknown tags. */
@RunWith(RobolectricTestRunner.class)
public class AssignTagsScreenTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @After
    public void clearReader() {
        System.clearProperty("zebra.rfid.readers");
        System.clearProperty("zebra.rfid.tags");
    }

    @Test
    public void scannedTagsShowAndTheSearchBarOpensAndCancels() throws Exception {
        StoreFixture.store();
        RealmService.getInstance().update(realm -> StoreFixture.find(Product.class, StoreFixture.PRODUCT).setInactive(false)); // as the configuration load sets it
        UserDefaultsHelper.getInstance().setUseRFIDScanner(true);
        UserDefaultsHelper.getInstance().setUseRFIDSimulator(false);
        System.setProperty("zebra.rfid.readers", "RFD8500-1");
        System.setProperty("zebra.rfid.tags", "E2000000000000000001:-40,E2000000000000000002:-50");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new ScanAssignTagsFragment()).commitNow();
        View play = main.findViewById(R.id.inventoryStatus);
        LocalBackend.await("the reader", play::isEnabled);

        play.performClick();
        LocalBackend.await("two scanned tags", () -> StoreManager.currentStore().getScanTags().size() == 2);
        Thread.sleep(1000); // ThrottleClickListener drops a second click that comes too soon
        play.performClick();

        main.findViewById(R.id.initialSearchId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancelSearch).getVisibility());
        main.findViewById(R.id.cancelSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.cancelSearch).getVisibility());

        // R3, issue 47: play/stop is a finger's size; the "Unassigned (2)" group row takes its own height, a touch closes
        // and opens it, and a touch on a tag's row opens the tag's details
        int finger = (int) (48 * main.getResources().getDisplayMetrics().density);
        assertTrue("play/stop is " + play.getWidth() + "x" + play.getHeight(), play.getWidth() >= finger && play.getHeight() >= finger);
        View list = FromStart.laidOut(main.getWindow().getDecorView()).findViewById(R.id.tagList);
        View group = (View) FromStart.find(list, "Unassigned (2)", true).getParent();
        assertTrue("the group row is " + group.getHeight() + " of the list's " + list.getHeight(), group.getHeight() < list.getHeight() / 2);
        RfidScreensTest.touch(group);
        assertNull("closed", FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), "E2000000000000000001", true));
        RfidScreensTest.touch(group);
        View tag = FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), "E2000000000000000001", true);
        assertNotNull("open again, its tag rows listed", tag);
        RfidScreensTest.touch(tag);
        assertTrue(FromStart.screen(main) instanceof ScanAssignTagsPagerFragment);

        // the details' product row ("Unassigned") has a height, and a touch on it opens the product picker
        View unassigned = FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), main.getString(R.string.unassigned), true);
        assertTrue("the product row is " + ((View) unassigned.getParent()).getHeight() + " high", ((View) unassigned.getParent()).getHeight() > 0);
        RfidScreensTest.touch(unassigned);
        assertTrue(FromStart.screen(main) instanceof com.bridabex.inventoryapp.ingredient.IngredientFragment);
    }
}
