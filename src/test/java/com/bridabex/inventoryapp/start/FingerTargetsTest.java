package com.bridabex.inventoryapp.start;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ingredient.IngredientFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.orderviews.ordersettings.NewGeneralOrderSettingsFragment;
import com.bridabex.inventoryapp.widget.ActionBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Right after sign-in, the home tiles show whole words (the default screen, whose tiles are the narrowest); the left menu holds its rows, each tappable; the action bar shows a menu button a finger can hit. */
@RunWith(RobolectricTestRunner.class)
public class FingerTargetsTest {
    @Rule public LocalBackend backend = new LocalBackend(); // each test starts the app anew in this process

    @Test
    public void menuRowsAndActionBarButtonsTakeTaps() throws Exception {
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

    /** The home tiles show whole words, measured by their font (was "Invento/ry", "Withdra/wal" at 22sp). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeTilesShowWholeWords() throws Exception {
        MainActivity main = signedIn("12345", "4821");
        LinearLayout sections = screen(main).getView().findViewById(R.id.sectionsContainer);
        ViewGroup tiles = sections.getChildAt(0).findViewById(R.id.buttonContainer);
        assertTrue(tiles.getChildCount() >= 6);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            Button tile = (Button) tiles.getChildAt(i);
            String text = tile.getText().toString();
            Layout layout = tile.getLayout();
            for (int line = 0; line < layout.getLineCount(); line++) {
                int end = layout.getLineEnd(line);
                assertFalse("the tile " + text + " breaks a word at " + end, end < text.length() && text.charAt(end - 1) != ' ');
                assertFalse("the tile " + text + " is cut short", layout.getEllipsisCount(line) > 0);
            }
        }
    }
}
