/*
 * Robolectric tests of the report's share paths: the preview's export menu sending the workbook
 * through the chooser, EmailActivity's alert when no app answers, and UploadToDropBox's alerts
 * with no token and on files it cannot read. Each test builds a fresh plain FragmentActivity with
 * host(), drives it with clicks, and calls idle() so posted work runs. Alerts are checked by
 * finding their text anywhere in the latest dialog's views. Teardown hides the shared progress
 * dialog and clears the UserDefaultsHelper instance that the last test writes a Dropbox token
 * into.
 */
package com.bridabex.inventoryapp.reports;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.reports.preview.DocumentPreviewFragment;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UploadToDropBox;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Document preview and its share menu (DocumentPreviewFragment), the no-mail-app path (EmailActivity), the app's side of a Dropbox upload (UploadToDropBox). */
@RunWith(RobolectricTestRunner.class)
public class ShareActionsTest {
    @After
    public void tearDown() throws Exception {
        StoreFixture.forgetPicasso();
        // Hides any progress dialog a test left on the shared manager, so it does not carry over
        // into the next test.
        com.bridabex.inventoryapp.utilities.ProgressDialogManager.getInstance().hide();
        UserDefaultsHelper.instance = null; // kept once per process, as LocalBackend resets it
    }

    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups. The search is the same depth-first one as in ReportEmailTest.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static FragmentActivity host() {
        // setup() takes the new activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alert on screen shows this text (title or message). */
    private static AlertDialog alertShowing(String text) {
        // The latest dialog may be null; instanceof is then false and the assertion fails with its
        // message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("an alert is shown", dialog instanceof AlertDialog && dialog.isShowing());
        // The text can match any view in the dialog, whether it is the title, the message or a
        // button.
        assertNotNull("the alert says " + text, viewWithText(dialog.getWindow().getDecorView(), text));
        return (AlertDialog) dialog;
    }

    /** A preview archive as the report builders write it: info.json names the first page. */
    private static File previewArchive() throws Exception {
        File zip = new File(app().getCacheDir(), "preview.zip");
        // Try-with-resources closes the stream, which completes the archive before its path is
        // returned.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("info.json"));
            // The path in info.json names the entry written next, which is the page the preview
            // loads first.
            out.write("{\"path\":\"Sheet1.html\"}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("Sheet1.html"));
            out.write("<html><body>Turkey breast 3 cases</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    @Test
    public void thePreviewShowsTheFirstPageAndShareSendsTheWorkbookThroughTheChooser() throws Exception {
        StoreFixture.store();
        File workbook = new File(app().getCacheDir(), "Inventory_12345.xlsx");
        java.nio.file.Files.write(workbook.toPath(), new byte[]{'P', 'K', 3, 4});
        DocumentPreviewFragment preview = new DocumentPreviewFragment();
        Bundle args = new Bundle();
        // The share, subject and preview arguments are read by DocumentPreviewFragment under these
        // keys.
        args.putString("shareFilename", workbook.getPath());
        args.putString("shareSubject", "Inventory report");
        args.putString("previewFilename", previewArchive().getPath());
        preview.setArguments(args);
        FragmentActivity host = host();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, preview).commitNow();

        WebView web = preview.requireView().findViewById(R.id.previewWebView);
        // The page is loaded after the commit returns, so the test waits until the WebView has
        // been given data.
        LocalBackend.await("the first page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Turkey breast 3 cases"));
        com.bridabex.inventoryapp.FromStart.barAtTop(preview.requireView());

        // The button at the right of the bar opens the export menu as a PopupWindow.
        preview.requireView().findViewById(R.id.rightImageButton).performClick(); // export
        idle();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("the share menu is shown", popup);
        viewWithText(popup.getContentView(), host.getString(R.string.share)).performClick();
        idle();

        // Share starts a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Inventory report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI with this provider authority; its path still
        // ends with the workbook's file name.
        assertEquals("com.bridabex.inventoryapp.provider", stream.getAuthority());
        assertTrue(stream.toString(), stream.getPath().endsWith("Inventory_12345.xlsx"));
    }

    @Test
    public void withNoMailAppAnAlertAsksToSetUpEmail() {
        FragmentActivity host = host();
        // With checks on, Robolectric's startActivity throws ActivityNotFoundException for an
        // intent that no activity resolves, as a device does.
        shadowOf(app()).checkActivities(true); // no app on this device answers ACTION_SEND
        SIActivity email = EmailActivity.emailActivityWithTitle(host, "Export", "Inventory 12345", "Attached");
        // Prepared with no attachments.
        email.prepareWithActivityItems(new String[0]);

        email.start(host);
        idle();
        alertShowing(host.getString(R.string.please_configure_your_email_on_this_device_));
    }

    @Test
    public void dropboxUploadWithoutALinkedAccountAsksToLinkIt() {
        FragmentActivity host = host();
        // No Dropbox token is set in this test, so starting the upload shows the alert to link an
        // account.
        SIActivity upload = UploadToDropBox.uploadToDOPActivityWithStoreNumber(new String[]{"/data/x/log.txt"}, "12345", host);

        upload.start(host);
        idle();
        alertShowing(host.getString(R.string.please_go_to_settings_area_to_link_your_dropbox_account));
    }

    @Test
    public void aFileThatCannotBeReadIsReportedAndTheNextFileStillUploads() {
        // With a token set, the upload goes on to read the files.
        UserDefaultsHelper.getInstance().setDropboxAccessToken("linked-token");
        FragmentActivity host = host();
        // This file is never written, so reading it fails.
        File missing = new File(app().getCacheDir(), "gone.csv");
        UploadToDropBox upload = (UploadToDropBox) UploadToDropBox.uploadToDOPActivityWithStoreNumber(null, "12345", host);
        // Two paths, neither of which exists; the second is the first with "2" appended.
        upload.prepareWithActivityItems(new String[]{missing.getPath(), missing.getPath() + "2"});

        upload.start(host);
        // fixpath builds the target from the store number and the current file's name: "12345" and
        // "gone.csv" give "/12345/gone.csv".
        assertEquals("/12345/gone.csv", upload.fixpath());
        String error = host.getString(R.string.unable_to_upload_file_to_dropbox_);
        // When there is no dialog, viewWithText receives null and returns null, because null is
        // not an instance of TextView.
        LocalBackend.await("the first failure", () -> viewWithText(ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView(), error) != null);
        // Pressing the negative button of the failure alert lets the upload go on to the next
        // file.
        alertShowing(error).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Waits until index is 2 and a dialog is showing again, the alert for the second file.
        LocalBackend.await("the second file", () -> upload.index == 2 && ShadowDialog.getLatestDialog().isShowing());
        // The target path now names the second file.
        assertEquals("/12345/gone.csv2", upload.fixpath());
        alertShowing(error);
    }
}
