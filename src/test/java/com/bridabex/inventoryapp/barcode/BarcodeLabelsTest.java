/*
 * Covers the barcode screen from picking items to the labels PDF. Before each test, the server is
 * started and the user signed in. A custom code is given to the fixture product, and a second
 * product without one is added. The fragment is then hosted in a bare activity, all inventory
 * items are picked, Next is pressed and e-mail delivery is chosen. The tests then send to an
 * address, send with none, or switch to download and read the saved PDF. After each test, the
 * server is stopped and two singletons are reset so the next test rebuilds them.
 */
package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;
import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The "Generate barcodes" screen, from picking the items to the labels PDF the back end e-mails or the app downloads and shows. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeLabelsTest {
    private static final String MAIL = "manager@store.test";
    /**
     * Started in openScreen and stopped in stop, one per test.
     */
    private HttpServer server;
    private BarcodeMainFragment screen;

    @Before
    public void openScreen() throws Exception {
        server = StoreSession.startServer();
        StoreSession.signIn();
        StoreFixture.store();
        // The code string and its type are passed as given, with no scheme argument.
        Barcode label = BarcodeManager.makeBarcode(StoreFixture.find(Product.class, StoreFixture.PRODUCT), "00012345678905", "EAN13", null);
        RealmService.getInstance().update(realm -> {
            // Set inside the update so the flag is written together with the new product.
            label.setCustom(true); // labels carry the store's own (custom) codes
            // Primary key 3, with no custom code, so it must not appear in the generated PDF.
            Product bacon = realm.createObject(Product.class, 3); // no custom code: not selectable for labels
            bacon.setName("Bacon");
            bacon.setKey("P3");
            bacon.setStore(StoreFixture.find(Product.class, StoreFixture.PRODUCT).getStore());
        });
        // Debug mode off makes items without a code unselectable, which the Bacon check depends
        // on.
        SubWayApplication.Companion.setDebugMode(false); // as in a release build, where items without a code can't be picked
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout frame = new FrameLayout(host);
        // The frame takes main_frame's id so the fragment can be added to it like in the real
        // screen.
        frame.setId(R.id.main_frame);
        host.setContentView(frame);
        screen = new BarcodeMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, screen).commitNow();
        screen.inventoryItemsCell.rootView.performClick(); // "Inventory items": pick all
        screen.btnAll.performClick();
        // Forces the flipper back to the main view after the picking, so the right button below
        // acts as Next.
        screen.currentView = BarcodeMainFragment.IncludeViews.Main;
        screen.setCurrentView();
        rightButton(); // Next
        screen.deliveryEmail.performClick();
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
        // Nulling the singletons makes the next test create fresh instances.
        UserDefaultsHelper.instance = null;
        RealmManager.realmManagerInstance = null;
    }

    @Test
    public void theChosenLabelsAreGeneratedAndMailedToTheGivenAddress() {
        screen.addressEditText.setText(MAIL);
        rightButton(); // Generate
        // Waits with a limit of 20 until a dialog is actually showing, since the server answers
        // off the main thread.
        StoreSession.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20);

        // The dialog's own text is the failure message, so a mismatch shows what appeared.
        assertTrue(message(ShadowDialog.getLatestDialog()), message(ShadowDialog.getLatestDialog()).endsWith(MAIL));
    }

    @Test
    public void mailDeliveryWithoutAnAddressIsRefusedBeforeAnythingIsSent() {
        screen.addressEditText.setText("");
        // With an empty address the alert shows at once, with no wait, because the request is
        // refused before sending.
        rightButton();
        Dialog alert = ShadowDialog.getLatestDialog();

        assertTrue(alert.isShowing());
        // The expected text is the string resource formatted with the export format row's current
        // text.
        assertEquals(String.format(screen.getString(R.string.you_must_provide_an_email_address_where_the_generated_barcode___will_be_delivered),
                screen.exportFormat.getRowText().getText().toString()), message(alert));
    }

    @Test
    public void theDownloadedLabelsPdfIsShownInTheScreensViewer() throws Exception {
        screen.deliveryDownload.performClick();
        rightButton(); // Generate, then download the file the server made
        // Waits until the screen itself switches to its PDF view after the download.
        StoreSession.waitUntil(() -> screen.currentView == BarcodeMainFragment.IncludeViews.PdfView, 20);

        assertEquals(3, screen.viewFlip.getDisplayedChild());
        // ISO-8859-1 maps each byte to one char, so the binary PDF reads without loss for the text
        // checks.
        String pdf = new String(Files.readAllBytes(screen.localPdfFile.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("00012345678905"));
        // Proves that All skipped the product without a code.
        assertFalse(pdf, pdf.contains("Bacon")); // "All" selects only products that have a code
    }

    private void rightButton() {
        screen.rootView.findViewById(com.bridabex.GoVentory.R.id.rightButton).performClick();
        // Idling the looper lets the click's posted work finish before the caller checks anything.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        TextView text = dialog.findViewById(android.R.id.message);
        // Gives an empty string when the dialog has no message view, so the assertions compare
        // strings.
        return text == null ? "" : text.getText().toString();
    }
}
