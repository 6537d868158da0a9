/*
 * Syncs context help from the backend's sheet and checks the popup that MainActivity shows for a
 * key. sync runs the cloud update, waits for its callback and requires a first parameter of true,
 * and each test calls it before reading any help. The display frequency setting and each help's
 * display count together decide whether the popup is shown. The app-wide
 * ContextHelpUtility.fragmentStr is cleared before each test and inside the third test.
 */
package com.bridabex.inventoryapp.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ContextHelpManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.ContextHelpUtility;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Context help synced from the cloud sheet, and the popup a screen shows for its key, as often as Device settings allow. */
@RunWith(RobolectricTestRunner.class)
public class ContextHelpTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        LocalBackend.signInOwnerWithStore12345();
        ContextHelpUtility.fragmentStr = null; // app-wide: the screen that last showed help
    }

    /**
     * Starts the cloud update, keeps the callback's parameters, waits until they arrive, and
     * requires the first one to be true.
     */
    private void sync() {
        // A nested array lets the callback store its whole varargs array from inside the anonymous
        // class.
        Object[][] result = new Object[1][];
        ContextHelpManager.updateContextHelpFromCloudWithCompletion(context, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                result[0] = params;
            }
        });
        LocalBackend.await("the context help", () -> result[0] != null);
        assertEquals(true, result[0][0]);
    }

    @Test
    public void syncKeepsTheSheetsHelpAndDropsHelpNoLongerInIt() {
        // Creates help 77 with the key "retired" inside a write. The sheet has no such key, so the
        // sync must remove it.
        RealmService.getInstance().update(realm -> RealmService.getInstance().createObject(ContextHelp.class, 77).setKey("retired"));
        sync();
        assertEquals("Count every item", ContextHelpManager.contextHelpWithKey("inventory").getPrompt());
        assertNull(ContextHelpManager.contextHelpWithKey("retired"));
    }

    @Test
    public void helpShownOnceUnderTheOnceSettingAndCounted() {
        sync();
        UserDefaultsHelper.getInstance().setContextHelpFrequency(context, ContextHelpUtility.ContextHelpFrequency.Once.getValue());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the shown dialog, or null when nothing is shown; the third test relies on that
        // null.
        ContextHelpDialogSupport dialog = main.showContextHelpDialog(null, "inventory");
        assertNotNull("the help is shown", dialog);
        // Runs pending main-looper work, so the dialog's view exists before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Count every item", ((TextView) dialog.requireView().findViewById(R.id.text)).getText().toString());
        assertEquals(1, ContextHelpManager.contextHelpWithKey("inventory").getDisplayCount());

        ContextHelp help = ContextHelpManager.contextHelpWithKey("inventory");
        // With Once set and a count of 1 the answer is false, and with Always it is true. With
        // Never it stays false even after the counts are reset to 0, so Never overrides the count.
        assertFalse("shown once already", ContextHelpManager.shouldShowDialog(context, help));
        UserDefaultsHelper.getInstance().setContextHelpFrequency(context, ContextHelpUtility.ContextHelpFrequency.Always.getValue());
        assertTrue(ContextHelpManager.shouldShowDialog(context, help));
        UserDefaultsHelper.getInstance().setContextHelpFrequency(context, ContextHelpUtility.ContextHelpFrequency.Never.getValue());
        ContextHelpManager.resetAllDisplayCounts();
        assertFalse(ContextHelpManager.shouldShowDialog(context, ContextHelpManager.contextHelpWithKey("inventory")));
    }

    @Test
    public void helpAskedForWhileAnotherShowsIsNotCounted() {
        sync();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.showContextHelpDialog(null, "inventory"));
        shadowOf(Looper.getMainLooper()).idle();
        // The request then looks as if it came from a new screen while the first help is still
        // open.
        ContextHelpUtility.fragmentStr = null; // the next screen asks while the first help still shows
        // The refused request returns null and leaves the count at 0, so a help that is not shown
        // is not counted.
        assertNull(main.showContextHelpDialog(null, "inventoryHome"));
        assertEquals(0, ContextHelpManager.contextHelpWithKey("inventoryHome").getDisplayCount());
    }
}
