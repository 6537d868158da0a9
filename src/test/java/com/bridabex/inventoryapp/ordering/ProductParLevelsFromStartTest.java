package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.CriticalComponent;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** From the start by taps: a product's par level and its critical flag. Alone in its class: a fresh JVM, as the Realm outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class ProductParLevelsFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The list's settings, "Products", its view turned to the given one, the bread category opened: the bread's row. */
    static View bread(MainActivity main, String view) throws Exception {
        tap(laidOut(main.getWindow().getDecorView()), "Products");
        idle(3);
        tap(laidOut(main.getWindow().getDecorView()), "Adjustment");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), view);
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

    /** The bread's par level typed as 7 is there again when the products are opened anew; so is its critical flag, switched on in the "Critical" view. */
    @Test
    public void aParLevelIsSavedAndShownAgain() throws Exception {
        MainActivity main = OrderingFixture.orderListFromStart();
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        EditText parLevel = field(bread(main, "Par level"));
        hit(parLevel, "the bread's par level");
        parLevel.setText("7");
        parLevel.onEditorAction(EditorInfo.IME_ACTION_DONE);
        parLevel.clearFocus();
        idle(1);
        main.onBackPressed();
        idle(3);
        assertNotNull("the par level is shown again", find(bread(main, "Par level"), "7", true));

        main.onBackPressed();
        idle(3);
        CriticalComponent critical = (CriticalComponent) bread(main, "Critical");
        int[] row = new int[2], at = new int[2];
        critical.getLocationInWindow(row);
        critical.mSwitch.getLocationInWindow(at);
        assertTrue("the switch lies in its row", critical.productTitle.getHeight() > 0 && at[1] + critical.mSwitch.getHeight() <= row[1] + critical.getHeight());
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        hit(critical.mSwitch, "the bread's critical switch");
        main.onBackPressed();
        idle(3);
        assertTrue("the flag is shown again", ((CriticalComponent) bread(main, "Critical")).mSwitch.isChecked());
    }
}
