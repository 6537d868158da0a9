/*
 * Runs QualityNet from sign-in through the real screens. The static helpers are shared:
 * `QNetSavedComplaintTest` imports `filed`, `listed` and `opened`. `filed()` posts a complaint
 * through QNetClient. `listed()` taps the left menu and waits for the list text. `opened()` takes
 * intents off the shadow's started-activity queue until one targets the wanted class, then builds
 * that activity. `newComplaint()`, `row()` and `scan()` reach each form page, and `page()` and
 * `bar()` read the fragment in the container. Realm is emptied before each test and Picasso
 * forgotten after it, so filed rows and image loaders don't leak between tests.
 */
package com.bridabex.inventoryapp.qnet;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.barcode.firebase.CameraSource;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.qnet.model.ComplaintResponseModel;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** From the start by taps: a filed complaint's row opens its overview, whose Details, History and Attachments open the case. */
@RunWith(RobolectricTestRunner.class)
public class QNetFromStartTest {

    /**
     * Polls for up to 40 rounds, idling 0.5 after each round. Within a round it drains every
     * queued intent, and intents for other classes are consumed and lost.
     */
    static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        for (int wait = 0; wait < 40; wait++, idle(0.5))
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; )
                if (next.getComponent().getClassName().equals(type.getName())) return Robolectric.buildActivity(type, next).setup().get();
        // Reached only after all 40 rounds pass without a matching intent.
        throw new AssertionError("nothing opened " + type.getSimpleName());
    }

    /** A product complaint on SPC 10001 as the app files it (StatusId 10: saved for later); its case id. */
    static String filed(MainActivity main, int statusId) throws Exception {
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("productname", "Ham slices");
        complaint.put("spc", "10001");
        complaint.put("complaintnotes", "Two cases arrived crushed");
        complaint.put("primarycontactname", "Pat Manager");
        complaint.put("primarycontactphone", "555-010-0199");
        complaint.put("complainttypeid", 1);
        complaint.put("categorytypeid", 1);
        complaint.put("StatusId", statusId);
        String[] caseId = new String[1];
        // Posts the map as-is, bypassing the form pages, so the list shows a complaint without
        // anyone typing it.
        new QNetClient(main).createComplaintBasic(complaint, null, null, new Callback<ComplaintResponseModel>() {
            @Override public void onResponse(Call<ComplaintResponseModel> call, Response<ComplaintResponseModel> response) { caseId[0] = response.body().getComplaintId(); }
            // On failure `caseId[0]` stays null, so the loop below waits all 40 rounds and null is
            // returned.
            @Override public void onFailure(Call<ComplaintResponseModel> call, Throwable t) { }
        });
        for (int wait = 0; wait < 40 && caseId[0] == null; wait++) idle(0.5);
        return caseId[0];
    }

    /** QualityNet opened from the left menu, once its complaint list shows the text. */
    static QNetBasicActivity listed(MainActivity main, String text) throws Exception {
        menu(main, "QualityNet");
        QNetBasicActivity qnet = opened(main, QNetBasicActivity.class);
        // Returns even if the text never appears; the caller's later `find` or assert is what
        // fails.
        for (int wait = 0; wait < 40 && find(qnet.getWindow().getDecorView(), text, true) == null; wait++) idle(0.5);
        return qnet;
    }

    @org.junit.Before
    public void freshStart() {
        com.bridabex.inventoryapp.realm.RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
    }

    @org.junit.After
    public void forgetPicasso() throws Exception {
        com.bridabex.inventoryapp.inventory.StoreFixture.forgetPicasso(); // the next test's app sets it again
    }

    @Test
    public void theOverviewOpensTheCaseDetailsHistoryAndAttachments() throws Exception {
        backend();
        MainActivity main = signedIn("12345", "4821");
        // Filed with status 1 before QualityNet opens, so the list fetched on opening already
        // holds it.
        String[] caseId = {filed(main, 1)};
        QNetBasicActivity qnet = listed(main, "Ham slices");
        tap(qnet.getWindow().getDecorView(), "Ham slices");
        // Tapping the row starts a separate activity, which `opened` builds from that intent.
        QNetComplaintListActivity complaintScreen = opened(qnet, QNetComplaintListActivity.class);
        View screen = complaintScreen.getWindow().getDecorView();
        for (int row : new int[]{R.id.btn_case_details, R.id.btn_history, R.id.btn_attachments})
            fingerSized(complaintScreen.findViewById(row), "the overview's row");
        touch(complaintScreen.findViewById(R.id.btn_case_details), "Details");
        assertNotNull(find(screen, complaintScreen.getString(R.string.complaint_information), true));
        tap(screen, complaintScreen.getString(R.string.product_information)); // the section opens
        assertNotNull("the labels name their values (was 'Del date camel')", find(screen, "Delivery date", true));
        // The label's parent is the row holding both the label and its value, so the SPC is
        // searched within that row only.
        View number = (View) find(screen, complaintScreen.getString(R.string.product_number), true).getParent();
        assertNotNull("the product number is the SPC filed", find(number, "10001", true));
        // With `immediate` true the scrolling ancestors jump at once, so the location read next is
        // already final.
        number.requestRectangleOnScreen(new android.graphics.Rect(0, 0, number.getWidth(), number.getHeight()), true); // scrolled to, as a finger would
        int[] at = new int[2];
        number.getLocationInWindow(at);
        // Requires a nonzero height and a top and bottom within the decor view's height.
        assertTrue("the product number lies on screen (was 0 px high at the window's bottom)", number.getHeight() > 0 && at[1] >= 0 && at[1] + number.getHeight() <= screen.getHeight());
        assertNotNull("the label is written out in full", find(screen, "Number of affected units", true));
        tap(screen, complaintScreen.getString(R.string.complaint_information));
        assertNotNull("the label is written out in full", find(screen, "Complaint type", true));
        tap(screen, complaintScreen.getString(R.string.back));
        tap(screen, "History");
        WebView history = complaintScreen.findViewById(R.id.webview);
        // Robolectric's WebView only records the URL, so the test fetches the page itself to check
        // that the case number appears.
        try (InputStream page = new URL(shadowOf(history).getLastLoadedUrl()).openStream()) { // as the web view fetches it
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Case #" + caseId[0]));
        }
        // No page really loads, so the client's end-of-load hook is called by hand for the screen
        // to finish its load handling.
        shadowOf(history).getWebViewClient().onPageFinished(history, shadowOf(history).getLastLoadedUrl());
        tap(screen, complaintScreen.getString(R.string.back));
        tap(screen, "Attachments");
        assertNotNull(find(screen, "Case #" + caseId[0], true));
    }

    /** New complaint, then the kind of complaint picked in its menu, once the page shows. */
    static String newComplaint(QNetBasicActivity qnet, String kind) throws Exception {
        // Presses back until the listing fragment fills the container; the loop has no bound of
        // its own.
        while (!(qnet.getSupportFragmentManager().findFragmentById(com.bridabex.GoVentory.R.id.container) instanceof com.bridabex.inventoryapp.qnet.fragments.basic.QnetBasicComplaintListingFragment)) {
            qnet.onBackPressed(); // the device's back key
            idle(2);
        }
        tap(qnet.getWindow().getDecorView(), qnet.getString(R.string.new_complaint));
        // The kind is tapped in the latest popup, which is the menu opened by "New complaint".
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), kind);
        // Waits up to 20 rounds for the container's tag to change from the listing, then returns
        // the new tag.
        for (int wait = 0; wait < 20 && page(qnet).equals(QNetBasicActivity.QNET_COMPLAINT_LISTING); wait++) idle(0.5);
        return page(qnet);
    }

    /** A finger on the product's row, its category opened. */
    static void row(QNetBasicActivity qnet, String category, String product) throws Exception {
        tap(qnet.getWindow().getDecorView(), category);
        View row = find(qnet.getWindow().getDecorView(), product, true);
        while (row.getParent() != qnet.findViewById(R.id.productsList)) row = (View) row.getParent();
        touch(row, product);
    }

    static String page(QNetBasicActivity qnet) {
        // Throws `NullPointerException` if the container holds no fragment.
        return qnet.getSupportFragmentManager().findFragmentById(com.bridabex.GoVentory.R.id.container).getTag();
    }

    /** The form's barcode row opens the camera scanner, which reads the code (of the format) and hands it back. */
    static void scan(QNetBasicActivity qnet, String code, int format) throws Exception {
        View row = find(qnet.getWindow().getDecorView(), "Scan the barcode", true);
        while (row.findViewById(R.id.picturesImageView) == null) row = (View) row.getParent();
        touch(row.findViewById(R.id.picturesImageView), "the barcode row's button");
        // Pops the scanner intent the touch started; later `receiveResult` needs this same intent.
        Intent started = shadowOf(qnet).getNextStartedActivity();
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, started).setup().visible().get();
        // Called before any preview frame is delivered below.
        FirebaseVisionBarcodeDetector.give(code, format);
        SurfaceView surface = (SurfaceView) scanner.preview.getChildAt(0);
        // Robolectric creates no real surface, so each registered callback is told the surface
        // exists. This lets the camera source start on it.
        for (SurfaceHolder.Callback ready : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) ready.surfaceCreated(surface.getHolder());
        // The camera object is private to `CameraSource`, so reflection reaches it to push a
        // frame.
        java.lang.reflect.Field camera = CameraSource.class.getDeclaredField("camera");
        camera.setAccessible(true);
        // 1280 × 720 × 3 / 2 = 1,382,400 bytes, the size of one NV21 frame at 1280×720, which uses
        // 12 bits per pixel.
        shadowOf((Camera) camera.get(scanner.cameraSource)).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]); // one preview frame
        idle(2);
        // Hands the scanner's result code and intent back to the form, as `onActivityResult` for
        // the intent popped above.
        shadowOf(qnet).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle(3);
    }

    @Test
    public void aNewComplaintFindsItsProductInTheListAndByItsBarcode() throws Exception {
        // Registers camera id 0, so the scanner finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // a back camera
        backend();
        MainActivity main = signedIn("12345", "4821");
        QNetBasicActivity qnet = listed(main, main.getString(R.string.new_complaint));
        // `newComplaint` returns the tag of the page the menu choice opened.
        assertEquals(QNetBasicActivity.QNET_PRODUCT_LIST, newComplaint(qnet, "Product from the list"));
        row(qnet, "Protein", "Turkey breast 4x5lb");
        press("Ok"); // the turkey's withdrawal notice
        assertEquals("the turkey opens its SPC page", "qnet_spc", page(qnet));
        assertNotNull(find(qnet.getWindow().getDecorView(), "20001", true));
        assertNotNull("the pop-up says where the suffix stands", find(qnet.getWindow().getDecorView(), "The suffix comes after the local SPC code on the label.", true));

        newComplaint(qnet, "Product from the list");
        row(qnet, "Paper", "Napkins 5000ct"); // a product id, no SPC: QNet's NGS check
        // The product check runs before the invoice page shows, so the tag is polled for up to 20
        // rounds.
        for (int wait = 0; wait < 20 && !page(qnet).equals(QNetBasicActivity.QNET_INVOICE); wait++) idle(0.5);
        assertEquals("the NGS product's deliveries", QNetBasicActivity.QNET_INVOICE, page(qnet));
        // The product is kept under "productnumber", not "spc".
        assertEquals("30001", qnet.complaintModelMap.get("productnumber"));

        assertEquals("qnet_product_info", newComplaint(qnet, "Product complaint"));
        scan(qnet, "0110712345200010", FirebaseVisionBarcode.FORMAT_CODE_128); // the turkey's case
        assertEquals("qnet_spc", page(qnet));
        // Both the code-128 scan and the UPC-A scan below resolve to the same SPC.
        assertEquals("20001", qnet.complaintModelMap.get("spc"));
        newComplaint(qnet, "Product complaint");
        scan(qnet, "0110799999999990", FirebaseVisionBarcode.FORMAT_CODE_128);
        // An unmatched code shows a dialog instead of moving to a page, and it must be dismissed
        // before the next complaint.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Can't find a product with this barcode in QNet.", true));
        press("Accept");
        newComplaint(qnet, "Product complaint");
        scan(qnet, "712345200013", FirebaseVisionBarcode.FORMAT_UPC_A); // the turkey's UPC-A: its SPC (was keyed 'Product options spc title', read as 'SPC'), then QNet's suffix
        assertEquals("qnet_spc", page(qnet));
        assertEquals("20001", qnet.complaintModelMap.get("spc"));
    }

    static com.bridabex.inventoryapp.widget.ActionBar bar(QNetBasicActivity qnet) {
        // Throws `ClassCastException` if the container's fragment is not a `BaseFragment`.
        return ((BaseFragment) qnet.getSupportFragmentManager().findFragmentById(com.bridabex.GoVentory.R.id.container)).actionBar;
    }

    /** The NGS product's complaint goes on without its invoice ("I don't know"), past the pictures page, and is filed. */
    @Test
    public void theNgsProductsComplaintIsFiledWithoutItsInvoice() throws Exception {
        backend();
        MainActivity main = signedIn("12345", "4821");
        QNetBasicActivity qnet = listed(main, main.getString(R.string.new_complaint));
        newComplaint(qnet, "Product from the list");
        row(qnet, "Paper", "Napkins 5000ct");
        for (int wait = 0; wait < 20 && !page(qnet).equals(QNetBasicActivity.QNET_INVOICE); wait++) idle(0.5);
        press("Accept"); // no invoice of the product found
        View screen = qnet.getWindow().getDecorView(), dontKnow = find(screen, "I don't know", true);
        int[] at = new int[2], top = new int[2];
        dontKnow.getLocationInWindow(at);
        bar(qnet).getLocationInWindow(top);
        // Window y grows downwards, so a larger top means the list starts lower than the bar.
        assertTrue("the invoice list lies below the action bar (was above it)", at[1] > top[1]);
        touch(dontKnow, "I don't know");
        assertEquals("the pictures page (was missing from QNet's config: the invoice page stayed)", "qnet_take_image", page(qnet));
        touch(bar(qnet).getRightButton(), "Next");
        assertEquals("an NGS product has no complaint type page", "qnet_contact_info", page(qnet));
        // Each pair is a model key and its text; each field is typed and then left, as `type()`
        // does in `QNetFormTest`.
        for (String[] field : new String[][]{{"PrimaryContactPhone", "555-010-0199"}, {"MissingRequiredFieldsNote", "No invoice at hand"}}) {
            ArrayList<View> found = new ArrayList<>();
            screen.findViewsWithText(found, field[0], View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            EditText typed = (EditText) found.get(0);
            typed.setText(field[1]);
            typed.getOnFocusChangeListener().onFocusChange(typed, false); // the field left
        }
        touch(bar(qnet).getRightButton(), "Submit");
        // Reads QNet's stored complaints straight from the local server, with the token the app
        // saved, to check what Submit sent.
        HttpURLConnection held = (HttpURLConnection) new URL("http://localhost:" + server.getAddress().getPort() + "/qnet/Complaints").openConnection();
        held.setRequestProperty("Authorization", "bearer " + UserDefaultsHelper.getInstance().QNetApiToken());
        // A substring match on the raw JSON text.
        assertTrue("QNet holds it under the product number", new String(held.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"productnumber\":\"30001\""));
    }
}
