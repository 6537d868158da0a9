package com.bridabex.inventoryapp.inventory;

import static com.bridabex.inventoryapp.FromStart.find;
import static com.bridabex.inventoryapp.FromStart.hit;
import static com.bridabex.inventoryapp.FromStart.idle;
import static com.bridabex.inventoryapp.FromStart.laidOut;
import static com.bridabex.inventoryapp.FromStart.menu;
import static com.bridabex.inventoryapp.FromStart.screen;
import static com.bridabex.inventoryapp.FromStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Layout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment;
import com.bridabex.inventoryapp.location.LocationFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The count's list (the list toggle of a count, the reader off) as a phone shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class CountListFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** A product row of the list, 1080 px wide, gives the name room for its words: no word is broken over two lines (it had 72 px). */
    @Test
    public void aProductRowKeepsTheWordsOfItsNameWhole() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        MainActivity main = FromStart.signedIn("12345", "4821");
        menu(main, "Inventory");
        tap(main.findViewById(R.id.main_frame), "Inventory"); // the Start row's inventory
        for (int i = 0; i < 120 && !(screen(main) instanceof LocationFragment); i++) { // the deadline choice comes only at some hours
            Dialog shown = ShadowDialog.getLatestDialog();
            View choice = shown != null && shown.isShowing() ? shown.findViewById(R.id.listInventoryWeek) : null;
            if (choice != null) ((ListView) choice).performItemClick(((ListView) choice).getAdapter().getView(0, null, (ListView) choice), 0, 0);
            else if (shown != null && shown.isShowing() && find(shown.getWindow().getDecorView(), main.getString(R.string.create), true) != null) FromStart.press(main.getString(R.string.create));
            idle(0.5);
        }
        android.widget.ToggleButton toggle = ((BaseFragment) screen(main)).actionBar.rightToggle;
        assertEquals("the toggle names its state (was 'OFF')", "Locations", toggle.getText().toString());
        hit(((BaseFragment) screen(main)).actionBar.rightToggleButton, "the list toggle");
        idle(3);
        assertTrue(screen(main) instanceof InventoryListFragment);
        assertEquals("List", toggle.getText().toString());
        View list = screen(main).getView();
        tap(laidOut(list), "Inventory only items"); // the item filter
        tap(laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), main.getString(R.string.all_items));
        idle(3);
        tap(scrolledTo(list, "Inventory items"), "Inventory items");
        tap(scrolledTo(list, "Walk-in cooler"), "Walk-in cooler");
        TextView name = (TextView) find(scrolledTo(list, "Turkey breast 4x5lb"), "Turkey breast 4x5lb", true);
        assertNotNull("the cooler's turkey row", name);
        Layout lines = name.getLayout();
        for (int line = 0; line < lines.getLineCount() - 1; line++)
            assertTrue("'" + name.getText() + "' broken inside a word in " + name.getWidth() + " px",
                    name.getText().charAt(lines.getLineEnd(line) - 1) == ' ');
        FromStart.hold(name, "the turkey's row"); // a long press opens the QNet complaint form on its SPC (the region asks QNet for its suffix)
        android.content.Intent form = shadowOf(main).getNextStartedActivity();
        assertEquals(com.bridabex.inventoryapp.qnet.QNetBasicActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("20001", form.getStringExtra("PRODUCT_SPC"));

        RealmService.getInstance().update(realm -> { // the store keeps its bread under no category
            for (com.bridabex.inventoryapp.realm.pojos.Product product : realm.where(com.bridabex.inventoryapp.realm.pojos.Product.class).findAll())
                if (product.getName() != null && product.getName().startsWith("Italian bread")) product.setCategory(null);
        });
        View sorting = list.findViewById(R.id.sortFilterButton);
        for (int drag = 0; drag < 6 && (sorting == null || !sorting.isShown()); drag++) {
            FromStart.drag(list.findViewById(R.id.list), -300);
            sorting = laidOut(list).findViewById(R.id.sortFilterButton);
        }
        hit(sorting, "the sorting button");
        idle(1);
        tap(laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), main.getString(R.string.category));
        idle(3);
        tap(scrolledTo(list, "Inventory items"), "Inventory items");
        String none = main.getString(R.string.none);
        assertNotNull("sorted by category, the bread shows under no category", find(scrolledTo(list, none), none, true));
        assertNotNull("and the turkey under Protein", find(scrolledTo(list, "Protein"), "Protein", true));
    }

    /** The list, dragged up by a finger until it shows the text (a phone shows few rows under the list's search and filter rows). */
    private static View scrolledTo(View screen, String text) throws Exception {
        for (int drag = 0; drag < 6 && find(laidOut(screen), text, true) == null; drag++) FromStart.drag(screen.findViewById(R.id.list), 300);
        return screen;
    }
}
