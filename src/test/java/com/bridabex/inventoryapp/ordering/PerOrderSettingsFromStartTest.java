package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The settings of one order from the start by taps, alone in its class: a fresh JVM, as the stand-in outlives a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class PerOrderSettingsFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** The order detail's settings (the first step's title and the order date read as sentences): the per-order screen shows the order's case limit and DC days; a limit typed there is seen again. */
    @Test
    public void theOrdersSettingsShowItsValuesAndAChangedCaseLimitIsSeenAgain() throws Exception {
        MainActivity main = OrderingFixture.newOrderFromStart();
        assertNotNull("the first step names the order's kind once", find(main.getWindow().getDecorView(), "Step 1 of 3: Suggestive order", true));
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(4);
        View root = main.getWindow().getDecorView();
        assertNotNull("the order's delivery days", find(root, "Mon ➡ Wed", true));
        assertNotNull("the order date reads as today's, apart from its date",
                find(root, "(Today) " + new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date()), true));
        assertNotNull("the DC's customer", find(root, "C-12346", true));
        EditText limit = ((View) find(root, "Case quantity limit", true).getParent()).findViewById(R.id.editText);
        assertEquals("15.00", limit.getText().toString());
        hit(limit, "case limit");
        limit.setText("12");
        main.onBackPressed();
        idle(4);
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(4);
        limit = ((View) find(main.getWindow().getDecorView(), "Case quantity limit", true).getParent()).findViewById(R.id.editText);
        assertEquals("12.00", limit.getText().toString());
    }
}
