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
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsFragment;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsHostFragment;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPagerFragment;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.ImportIssuesFragment;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.RFIDTagImporter;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The assign-tags screen (Generate barcodes' RFID button) with the Zebra reader and two unknown tags. */
@RunWith(RobolectricTestRunner.class)
public class AssignTagsScreenTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @After
    public void clearReader() {
        System.clearProperty("zebra.rfid.readers");
        System.clearProperty("zebra.rfid.tags");
    }

    /** Lets the screen's database thread finish what was queued there, then the main looper show it. */
    private static void settle() {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof TagProcessingThread && thread.isAlive()) shadowOf(((TagProcessingThread) thread).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone
    public void scannedTagsShowAndTheSearchBarOpensAndCancels() throws Exception {
        StoreFixture.store();
        RealmService.getInstance().update(realm -> { // as the configuration load sets them
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).setInactive(false);
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).getCategory().setKey("C5"); // the product picker lists keyed categories
            com.bridabex.inventoryapp.realm.pojos.DistCenterItem dcItem = realm.createObject(com.bridabex.inventoryapp.realm.pojos.DistCenterItem.class, 600);
            dcItem.setPackPerCase(4); // the picker's row reads the pack
            dcItem.setPackSize(5);
            StoreFixture.find(Product.class, StoreFixture.PRODUCT).setDistCenterItemId(600);
        });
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
        settle(); // the list is rebuilt on the screen's database thread: a touch before it lands is undone by it
        assertEquals(View.GONE, main.findViewById(R.id.cancelSearch).getVisibility());

        // play/stop is a finger's size; the "Unassigned (2)" group row takes its own height, a touch closes
        // and opens it, and a touch on a tag's row opens the tag's details
        FromStart.fingerSized(play, "play/stop");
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

        // on a phone: a finger on Protein, then on the turkey, assigns the tag by hand. The tag stores the
        // product (and its key), its details show it, and back on the list it stands under "Assigned (1)" with its code
        if (FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), "Turkey breast", true) == null) // its category opens
            RfidScreensTest.touch(FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), "Protein", true));
        RfidScreensTest.touch(FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), "Turkey breast", true));
        assertTrue(FromStart.screen(main) instanceof ScanAssignTagsPagerFragment);
        ScanTag assigned = RealmService.getInstance().find("code", "E2000000000000000001", ScanTag.class);
        assertEquals("Turkey breast", assigned.getProduct() == null ? null : assigned.getProduct().getName());
        assertEquals("P2", assigned.getProductKey());
        assertNotNull("the details show the product", FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), "Turkey breast", true));
        main.getOnBackPressedDispatcher().onBackPressed();
        FromStart.idle(3);
        assertTrue(FromStart.screen(main) instanceof ScanAssignTagsFragment);
        list = FromStart.laidOut(main.getWindow().getDecorView()).findViewById(R.id.tagList);
        assertNotNull(FromStart.find(list, "Assigned (1)", true));
        View turkeyRow = (View) FromStart.find(list, "Turkey breast", true).getParent();
        assertEquals("E2000000000000000001", ((android.widget.TextView) turkeyRow.findViewById(R.id.tagText)).getText().toString());

        // the unassigned tag's row: a finger swiping it left shows Delete (with a height and its word), and a touch on
        // Delete removes the tag
        View other = (View) FromStart.find(list, "E2000000000000000002", true).getParent();
        View delete = ((View) other.getParent().getParent()).findViewById(R.id.deleteTag);
        assertEquals("Delete", ((android.widget.TextView) delete).getText().toString());
        assertTrue("Delete is " + delete.getWidth() + "x" + delete.getHeight(), delete.getWidth() > 0 && delete.getHeight() > 0);
        swipeLeft(other);
        assertTrue("the row slid aside", other.getTranslationX() <= -delete.getWidth());
        RfidScreensTest.touch(delete);
        LocalBackend.await("the tag deleted", () -> StoreManager.currentStore().getScanTags().size() == 1);
        FromStart.idle(2);
        assertNull(FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()).findViewById(R.id.tagList), "E2000000000000000002", true));

        // a touch on the scan-repeat button opens tag assignment by scanning, a tag's page in its frame
        RfidScreensTest.touch(main.findViewById(R.id.rightAction));
        FromStart.idle(2);
        assertNotNull(((ScanAssignTagsHostFragment) FromStart.screen(main)).getCurrentScanAssignTagsPageFragment());
    }

    /** The system re-creates the activity (a turn, a restore): a tag's details page and an import's issues over it come back. */
    @Test
    public void aTagsDetailsAndAnImportsIssuesComeBackWhenTheActivityIsRecreated() throws Exception {
        int storeId = StoreFixture.store().getId();
        RealmService.getInstance().update(realm -> realm.createObject(ScanTag.class, 1).setStore(StoreFixture.find(com.bridabex.inventoryapp.realm.pojos.Store.class, storeId)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new ScanAssignTagsPagerFragment()).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame,
                new ImportIssuesFragment(Collections.singletonList(new RFIDTagImporter.ImportIssue(3, "No product P9")))).addToBackStack(null).commit();
        FromStart.idle(1);

        controller.recreate();
        MainActivity main = controller.get();
        FromStart.idle(1);
        assertNotNull(FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), "No product P9", true));
        main.getOnBackPressedDispatcher().onBackPressed();
        FromStart.idle(1);
        assertNotNull(FromStart.find(FromStart.laidOut(main.getWindow().getDecorView()), main.getString(R.string.unassigned), true));
    }

    /** A finger drags the view leftwards across most of its width. */
    private static void swipeLeft(View view) throws Exception {
        View root = FromStart.laidOut(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * 0.9f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x - view.getWidth() * 0.06f * i, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x - view.getWidth() * 0.6f, y, 0));
        FromStart.idle(1);
    }
}
