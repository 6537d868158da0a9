package com.bridabex.inventoryapp.start;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridabex.inventoryapp.ingredient.IngredientFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.ordersettings.NewGeneralOrderSettingsFragment;
import com.bridabex.inventoryapp.widget.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Right after sign-in, the left menu holds its rows, each tappable; the action bar shows a menu button a finger can hit. */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {
    @Test
    public void menuRowsAndActionBarButtonsTakeTaps() throws Exception {
        backend();
        MainActivity main = signedIn("12345", "4821");

        ActionBar bar = ((BaseFragment) screen(main)).actionBar;
        assertTrue("the menu button has a size", bar.getMenuButton().getWidth() > 0 && bar.getMenuButton().getHeight() > 0);
        assertNotNull("the menu button shows its art", bar.getMenuImage().getDrawable());
        assertTrue("the bar is one row", bar.getHeight() < bar.getWidth() / 4);

        // product rows decode their overlay art as bitmaps while the list is laid out
        menu(main, "Inventory items");
        assertTrue(screen(main) instanceof IngredientFragment);
        menu(main, "Orders");
        assertTrue(screen(main) instanceof NewGeneralOrderSettingsFragment);
    }
}
