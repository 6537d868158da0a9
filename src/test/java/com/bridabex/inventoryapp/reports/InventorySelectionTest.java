/*
 * Robolectric test that signs in with store 12345, sets up MainActivity, makes one on-hand
 * inventory from the store's system template, and shows InventorySelectionFragment for that
 * template in the main frame. It then checks that the inventories list fills most of the frame and
 * shows a row with a height.
 */
package com.bridabex.inventoryapp.reports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryOrigin;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The inventories of a template, from which a user opens one and its report. */
@RunWith(RobolectricTestRunner.class)
public class InventorySelectionTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @After
    public void tearDown() throws Exception {
        // Runs after each test, whether it passed or failed.
        StoreFixture.forgetPicasso();
    }

    @Test
    public void theInventoriesListTakesTheScreenBelowItsHeader() {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreFixture.store();
        // The current store is read only after StoreFixture.store() has run, so the template
        // lookup works on the fixture's store.
        InventoryTemplate template = InventoryTemplate.findSystemTemplate(StoreManager.currentStore(), InventoryType.OnHand);
        Date now = new Date();
        InventoryManager.makeInventoryWithStore(StoreManager.currentStore(), InventoryType.OnHand, template, now, InventoryOrigin.local,
                template.deadlineDateChoices(now)[0]);
        InventorySelectionFragment selection = new InventorySelectionFragment();
        Bundle args = new Bundle();
        // The fragment finds the template by this argument, so the key and the template's id must
        // match.
        args.putInt("templateId", template.getId());
        selection.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, selection).commitNow();
        // commitNow only attaches the fragment; idling the main looper runs its posted work so the
        // list is laid out before it is measured.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = main.findViewById(R.id.continuousScanRecyclerView);
        // The list must be taller than half the frame: a 1000-pixel frame needs a list over 500
        // pixels high.
        assertTrue("the list has room", list.getHeight() > main.findViewById(R.id.main_frame).getHeight() / 2);
        assertTrue("the inventory's row is shown", list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
    }
}
