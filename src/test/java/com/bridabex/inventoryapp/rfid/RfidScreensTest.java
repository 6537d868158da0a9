package com.bridabex.inventoryapp.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import androidx.appcompat.widget.SearchView;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.location.LocationFragment;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.scansearch.ScanSearchActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.widget.ListView;

import java.util.List;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventorylist.InventoryListFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.widget.Row;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.settings.DevActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.widget.ActionBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The RFID screens as a user opens them: the device settings' RFID root and the tag models (R6, R8). */
@RunWith(RobolectricTestRunner.class)
public class RfidScreensTest {
    @Rule public LocalBackend backend = new LocalBackend();

    static boolean hasActionBar(View screen) {
        ViewGroup container = screen.findViewById(R.id.parentView);
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof ActionBar;
    }

    /** Device settings' RFID row opens the root; its tag models row the list, and a model its designer, each with an action bar. */
    @Test
    public void theRfidRootTagModelListAndDesignerOpenWithTheirActionBars() {
        StoreFixture.store();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevActivity.class).putExtra("destination", "DevRfidSettingsRootFragment");
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the RFID root", hasActionBar(dev.findViewById(R.id.enableRfidFeature).getRootView()));

        dev.findViewById(R.id.customLicensePlateModelsRow).findViewById(R.id.rootView).performClick(); // a Row's tap is its inner row
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView models = dev.findViewById(R.id.rvEPCModels);
        assertTrue("the tag model list", hasActionBar((View) models.getParent()));

        ((ViewGroup) models.findViewHolderForAdapterPosition(0).itemView).getChildAt(1).performClick(); // the row over its swipe buttons
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the tag designer", hasActionBar((View) dev.findViewById(R.id.fieldsRV).getParent()));
    }

    /** Signed in, the RFID switch on (Settings → Device settings → RFID), an inventory started from the Start row and its list toggle tapped. */
    static MainActivity rfidList() throws Exception {
        MainActivity main = FromStart.signedIn("12345", "4821");
        FromStart.menu(main, "Settings");
        FromStart.tap(main.findViewById(R.id.main_frame), "Device settings");
        FromStart.tap(main.findViewById(R.id.main_frame), main.getString(R.string.rfid));
        DevActivity dev = Robolectric.buildActivity(DevActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((Row) dev.findViewById(R.id.enableRfidFeature)).switchButton.performClick();
        dev.finish();

        FromStart.menu(main, "Inventory");
        FromStart.tap(main.findViewById(R.id.main_frame), "Inventory"); // the Start row's inventory
        for (int i = 0; i < 120 && !(FromStart.screen(main) instanceof LocationFragment); i++) { // the deadline choice comes only at some hours
            Dialog shown = ShadowDialog.getLatestDialog();
            View choice = shown != null && shown.isShowing() ? shown.findViewById(R.id.listInventoryWeek) : null;
            if (choice != null) ((ListView) choice).performItemClick(((ListView) choice).getAdapter().getView(0, null, (ListView) choice), 0, 0);
            else if (shown != null && shown.isShowing() && FromStart.find(shown.getWindow().getDecorView(), main.getString(R.string.create), true) != null) FromStart.press(main.getString(R.string.create));
            FromStart.idle(0.5);
        }
        FromStart.hit(((BaseFragment) FromStart.screen(main)).actionBar.rightToggleButton, "the list toggle");
        FromStart.idle(3);
        assertTrue(FromStart.screen(main) instanceof InventoryListFragment);
        return main;
    }

    /** From the start: Device settings' RFID row opens the RFID root, whose switch gives the count its RFID list with the reader's controls. */
    @Test
    public void theRfidSwitchFromDeviceSettingsGivesTheCountItsRfidList() throws Exception {
        MainActivity main = rfidList();
        View play = main.findViewById(R.id.inventoryStatus);
        assertTrue("the reader's play button can be hit", play.isShown() && play.getWidth() > 0 && play.getHeight() > 0);

        // R1: the reader (the simulator on this device) reads the store's case tags, each tied to its product by its GTIN
        LocalBackend.await("scanned tags tied to products", () -> {
            List<ScanTag> tags = RealmService.getInstance().findAll(ScanTag.class);
            return !tags.isEmpty() && tags.stream().allMatch(tag -> tag.getProduct() != null);
        });
        RecyclerView rows = FromStart.laidOut(FromStart.screen(main).getView()).findViewById(R.id.list);
        assertNotNull("the rows take their own height: the group row follows the filter row", FromStart.find(rows, "Inventory items", true));
    }

    /** I4: the RFID list's locate button opens the RFID search; the reader finds the turkey's case tag, and its "Add to inventory", tapped twice, counts two cases in the list's inventory. */
    @Test
    public void aCaseFoundByTheRfidSearchFromTheRfidListIsCounted() throws Exception {
        MainActivity main = rfidList();
        FromStart.hit(main.findViewById(R.id.ivLocate), "the locate button");
        Intent opened = shadowOf(main).getNextStartedActivity();
        ScanSearchActivity search = Robolectric.buildActivity(ScanSearchActivity.class, opened).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("turkey", true); // typed, then the keyboard's search key
        View screen = search.getWindow().getDecorView();
        LocalBackend.await("the turkey's tag found", () -> FromStart.find(FromStart.laidOut(screen), "Turkey breast 4x5lb", true) != null);
        FromStart.tap(screen, "Turkey breast 4x5lb"); // the found tag's row
        for (int add = 0; add < 2; add++) { // each Add adds a case to the count
            FromStart.tap(FromStart.laidOut(screen), search.getString(R.string.add));
            FromStart.tap(FromStart.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), search.getString(R.string.add_to_inventory));
        }
        FromStart.hit(((BaseFragment) FromStart.screen(search)).actionBar.rightButton, "Done");
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        FromStart.idle(2);
        Inventory counted = StoreManager.currentStore().getCurrentInventory();
        assertEquals(2.0, InventoryManager.caseTotal(counted, RealmService.getInstance().find("key", "P200@4_5_lb", Product.class)), 0.0);
    }
}
