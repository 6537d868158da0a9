package com.bridabex.inventoryapp.help;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start: once the start's steps are done (bulletins, cutoff check, release notes), the home screen checks for
 * updates and shows its context help from the cloud sheet, once per screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeContextHelpTest {
    @Test
    public void theHomeShowsItsContextHelpOnceTheStartIsDone() throws Exception {
        backend();
        MainActivity main = signedIn("12345", "4821");

        Dialog help = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.text) != null && shown.getOwnerActivity() == main) help = shown;
        }
        assertNotNull("the home's context help shows", help);
        assertEquals("Pull down to update the store", ((TextView) help.findViewById(R.id.text)).getText().toString());
    }
}
