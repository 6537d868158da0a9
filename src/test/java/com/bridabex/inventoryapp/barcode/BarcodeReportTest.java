package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** B2: reporting a barcode the store does not know, through the service the report screen submits with. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeReportTest {
    private HttpServer server;

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
        StoreSession.signIn();
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /** The report screen's submit: the details and the label photo go to the back end, which confirms the report. */
    @Test
    public void aReportWithItsLabelPhotoIsAccepted() throws Exception {
        File label = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.jpg");
        try (FileOutputStream out = new FileOutputStream(label)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        JSONObject info = new JSONObject().put("storeKey", StoreSession.STORE).put("barcode", "0761234567890")
                .put("barcodeType", "EAN13").put("isNewProduct", true).put("productName", "Pepper jack slices");
        Object[] answer = new Object[2];
        boolean[] done = {false};
        AddNewBarcodeService.postNewBarcode(RuntimeEnvironment.getApplication(), SubventoryServiceClient.newWithContext().getBaseUrl(),
                info.toString(), null, null, label, 0.8, 1000, new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object response, Object error) {
                        answer[0] = response;
                        answer[1] = error;
                        done[0] = true;
                    }
                });
        StoreSession.waitUntil(() -> done[0], 20);

        assertNull(answer[1]);
        assertTrue(String.valueOf(answer[0]), new JSONObject((String) answer[0]).optBoolean("isSuccess"));
    }
}
