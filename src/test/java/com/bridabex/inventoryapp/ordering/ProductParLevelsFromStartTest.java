package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** OS6 from the start by taps: a product's par level. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class ProductParLevelsFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The list's settings, "Products", its view turned to "Par level", the bread category opened: the bread's row. */
    private static View breadParLevels(MainActivity main) throws Exception {
        tap(laidOut(main.getWindow().getDecorView()), "Products");
        idle(3);
        tap(laidOut(main.getWindow().getDecorView()), "Adjustment");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Par level");
        if (find(laidOut(main.getWindow().getDecorView()), "Italian bread 60ct", true) == null) tap(main.getWindow().getDecorView(), "Bread");
        View row = find(laidOut(main.getWindow().getDecorView()), "Italian bread 60ct", true);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The bread's par level typed as 7 is there again when the products are opened anew. */
    @Test
    public void aParLevelIsSavedAndShownAgain() throws Exception {
        MainActivity main = OrderingFixture.orderListFromStart();
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        EditText parLevel = field(breadParLevels(main));
        hit(parLevel, "the bread's par level");
        parLevel.setText("7");
        parLevel.onEditorAction(EditorInfo.IME_ACTION_DONE);
        parLevel.clearFocus();
        idle(1);
        main.onBackPressed();
        idle(3);
        assertNotNull("the par level is shown again", find(breadParLevels(main), "7", true));
    }
}
