/*
 * Robolectric tests of EmailServiceFragment sending a report for the signed-in store. openEmail
 * places a blank fragment on a plain FragmentActivity, then the e-mail screen over it on the back
 * stack, and pressSend clicks the button whose text is the send string. The back-stack count tells
 * the outcome: 0 once the screen has closed after sending, 1 while it stays open behind an alert.
 */
package com.bridabex.inventoryapp.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.reportview.EmailServiceFragment;
import com.bridabex.inventoryapp.services.CommonServiceClient;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A report e-mailed through the server (EmailServiceFragment → CM: POST stores/{n}/email). */
@RunWith(RobolectricTestRunner.class)
public class ReportEmailTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string; returns null when none matches. contentEquals compares against any CharSequence, so
     * styled text matches too.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs in, then opens the e-mail screen over a report, as DocumentPreviewFragment's "Email" does. */
    static FragmentActivity openEmail(List<String> recipients, String[] attachments) {
        LocalBackend.signInOwnerWithStore12345();
        CommonServiceClient.Companion.getShared().init(); // as each service client made after sign-in does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A blank fragment goes in first so that popping the e-mail screen leaves something in the
        // content frame.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commitNow();
        EmailServiceFragment email = EmailServiceFragment.Companion.newInstance(StoreManager.currentStore(), "Inventory report",
                recipients, "", attachments, 1 | 2 | 4);
        // addToBackStack makes the back-stack count 1 while the e-mail screen is open. Because
        // commit is asynchronous, the next line executes it before the activity is returned.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, email).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }

    static void pressSend(FragmentActivity host) {
        // If no view shows the send text, viewWithText returns null and the click throws a
        // NullPointerException.
        viewWithText(host.getWindow().getDecorView(), host.getString(R.string.send)).performClick();
    }

    @Test
    public void sendingTheReportWithAnAttachmentClosesTheScreen() throws Exception {
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Inventory_12345.xlsx");
        // Writes a small file so the attachment path given to the screen exists.
        Files.write(report.toPath(), new byte[]{'P', 'K', 3, 4});
        FragmentActivity host = openEmail(Arrays.asList("owner@example.com", "manager@example.com"), new String[]{report.getPath()});

        pressSend(host);
        // Polls until the back stack is empty, which means the send finished and the screen was
        // popped.
        LocalBackend.await("the e-mail screen to close", () -> host.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // This holds when there is no dialog at all or when the latest dialog is not an
        // AlertDialog.
        assertFalse("no error alert", ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void withNoRecipientsNothingIsSentAndAnAlertSaysSo() {
        FragmentActivity host = openEmail(Collections.emptyList(), new String[0]);

        pressSend(host);
        // Idling lets the alert posted by the click be shown before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue("an alert is shown", alert != null && alert.isShowing());
        assertTrue(viewWithText(alert.getWindow().getDecorView(), host.getString(R.string.empty_email_recipients)) != null);
        // A count still at 1 means the e-mail screen stayed open and nothing was sent.
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
    }
}
