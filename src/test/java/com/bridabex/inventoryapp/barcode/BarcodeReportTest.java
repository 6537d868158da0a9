/*
 * Reports a barcode the store does not know in two ways: once by calling
 * AddNewBarcodeService.postNewBarcode directly, and once by walking the app from sign-in through
 * the scanner's "Can't scan" to the report's Submit. A local HTTP server is started before each
 * test and stopped after it, and the second test reads back what that server stored. The helpers
 * submitRefused, dialogShows, photo and row all act on the shared report field, so they can only
 * be called after the report activity has been built and assigned. Both tests poll a flag with
 * StoreSession.waitUntil and pass a limit of 20.
 */
package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.location.LocationFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.services.AddNewBarcodeService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Reporting a barcode the store does not know, through the service the report screen submits with. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeReportTest {
    private HttpServer server;

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /** The report screen's submit: the details and the label photo go to the back end, which confirms the report. */
    @Test
    public void aReportWithItsLabelPhotoIsAccepted() throws Exception {
        StoreSession.signIn();
        // Writes a real 40x30 JPEG into the app's cache directory, so the upload carries actual
        // image bytes and not an empty file.
        File label = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(label)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The report's details are built as a JSON object and passed to the service as a string.
        JSONObject info = new JSONObject().put("storeKey", StoreSession.STORE).put("barcode", "0761234567890")
                .put("barcodeType", "EAN13").put("isNewProduct", true).put("productName", "Pepper jack slices");
        // Single-slot arrays let the anonymous callback write its results, because a Java lambda
        // or inner class can only capture effectively final locals.
        Object[] answer = new Object[2];
        boolean[] done = {false};
        // The base URL comes from a freshly built SubventoryServiceClient, so the request goes
        // wherever that client points, which is the server started for this test.
        AddNewBarcodeService.postNewBarcode(RuntimeEnvironment.getApplication(), SubventoryServiceClient.newWithContext().getBaseUrl(),
                info.toString(), null, null, label, 0.8, 1000, new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object response, Object error) {
                        answer[0] = response;
                        answer[1] = error;
                        done[0] = true;
                    }
                });
        // Blocks until the callback has set done[0], so the assertions below read values that the
        // callback has already filled in.
        StoreSession.waitUntil(() -> done[0], 20);

        // The report passes only when no error was returned and the response string parses as JSON
        // with isSuccess set to true; if the check fails, its message shows the raw response.
        assertNull(answer[1]);
        assertTrue(String.valueOf(answer[0]), new JSONObject((String) answer[0]).optBoolean("isSuccess"));
    }

    /** From the start: the count's scanner offers "Can't scan", whose report asks for the label's picture and a product, then sends the case contents and both pictures. */
    @Test
    public void anUnreadableBarcodeIsReportedFromTheScanner() throws Exception {
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        // Registers a camera at index 0 so the scanner activity has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // a back camera
        MainActivity main = FromStart.signedIn(StoreSession.STORE, "4821");
        FromStart.tap(main.getWindow().getDecorView(), "Inventory"); // a new count
        StoreSession.waitUntil(() -> FromStart.screen(main) instanceof LocationFragment, 20);
        FromStart.touch(((LocationFragment) FromStart.screen(main)).actionBar.rightImageButton, "the scan button");
        // The scanner is built from the intent that MainActivity started, and setup().visible()
        // runs its lifecycle and attaches its window so the touch helpers can reach its views.
        Activity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        FromStart.idle(3.5); // "Can't scan" shows after 3 s
        // The button is first checked to be large enough for a finger, then touched by its visible
        // text.
        FromStart.fingerSized(scanner.findViewById(R.id.cantScanBarcode), "Can't scan");
        FromStart.touch(FromStart.find(scanner.getWindow().getDecorView(), scanner.getString(R.string.can_t_scan), true), "Can't scan");
        // From this assignment on, the helpers below have a report screen to work on.
        report = Robolectric.buildActivity(ReportNewBarcodeActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().visible().get();
        // Submitting an empty report is refused twice in a fixed order: first for the missing
        // label photo, then, once the photo is taken, for the missing product.
        submitRefused(R.string.distributor_label_required);
        photo(R.id.distribuitorLabelPicture);
        submitRefused(R.string.product_required);
        FromStart.touch(report.findViewById(com.bridabex.GoVentory.R.id.productRow), "the product row");
        FromStart.tap(report.getWindow().getDecorView(), "Protein");
        row("Turkey breast 4x5lb");
        FromStart.touch(report.findViewById(R.id.contentsRow), "the case contents row");
        // Touching the contents row replaces the report's screen with CaseContentsFragment. The
        // fragment is fetched again after the pack type pick, so the next fields are read from
        // whatever screen shows at that point.
        CaseContentsFragment contents = (CaseContentsFragment) FromStart.screen(report);
        FromStart.touch(contents.packsPerCaseTextField, "packs per case");
        // The field is touched first and then filled, which mirrors a user focusing it before
        // typing.
        contents.packsPerCaseTextField.setText("4");
        FromStart.touch(contents.packTypeButton, "the pack type");
        row("Bag");
        contents = (CaseContentsFragment) FromStart.screen(report);
        FromStart.touch(contents.packSizeTextField, "the pack's size"); // the inner cell
        contents.packSizeTextField.setText("5");
        FromStart.touch(contents.packUOMButton, "the pack's unit");
        row("Pound");
        report.onBackPressed(); // Back to the report
        FromStart.idle(1);
        photo(R.id.barcodePicture);
        // This Submit passes both checks, because the label photo, the product and the barcode
        // photo are all set by now.
        FromStart.touch(((BaseFragment) FromStart.screen(report)).actionBar.rightButton, "Submit");
        StoreSession.waitUntil(() -> dialogShows(R.string.report_submitted), 20);
        // Worked example of the contents text: 4 packs per case, pack type Bag, pack size 5 and
        // unit Pound are stored as "4 Bags of 5 Pounds", with both units in the plural.
        String held = StoreSession.serverGet(server, "SubwayService/SubVentory/Store/12345/ReportedBarcodes");
        // Each expected fragment must appear in the stored body: the product name, the contents
        // text, and the two image parts, each identified by its name.
        for (String part : new String[]{"\"productName\":\"Turkey breast 4x5lb\"", "\"contents\":\"4 Bags of 5 Pounds\"", "\"name\":\"barcodeImage\"", "\"name\":\"distributorImage\""})
            assertTrue(part + " in " + held, held.contains(part));
    }

    private ReportNewBarcodeActivity report;

    /**
     * Taps Submit, asserts that a dialog with the given title is showing, and then presses accept
     * so that the next step starts with no dialog open.
     */
    private void submitRefused(int title) throws Exception {
        FromStart.touch(((BaseFragment) FromStart.screen(report)).actionBar.rightButton, "Submit");
        assertTrue(report.getString(title), dialogShows(title));
        FromStart.press(report.getString(R.string.accept));
    }

    /**
     * Returns false until a dialog exists, is showing and contains the title text, which is why
     * waitUntil can poll this method safely.
     */
    private boolean dialogShows(int title) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && FromStart.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), report.getString(title), true) != null;
    }

    /** The picture's "Take photo"; the camera's stand-in writes a small picture where the app asked it to. */
    private void photo(int picture) throws Exception {
        FromStart.touch(report.findViewById(picture), "the picture");
        FromStart.tap(shadowOf(report.getApplication()).getLatestPopupWindow().getContentView(), report.getString(R.string.take_photo));
        // The last entry in the picker's removableFiles is taken as the path the camera was asked
        // to write to, and a small JPEG is written there before the result comes back.
        List<String> files = ((ReportNewBarcodeFragment) FromStart.screen(report)).imagePicker.removableFiles;
        try (FileOutputStream out = new FileOutputStream(files.get(files.size() - 1))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the camera intent with RESULT_OK, so the app goes on to read the file that was
        // just written.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK, null);
        FromStart.idle(1);
    }

    /** A finger on the list's row that shows the text. */
    private void row(String text) throws Exception {
        // Climbs from the matching text view up to the direct child of an AdapterView, so that the
        // touch lands on the list item itself and not on its label.
        View row = FromStart.find(report.getWindow().getDecorView(), text, true);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        FromStart.touch(row, text);
    }
}
