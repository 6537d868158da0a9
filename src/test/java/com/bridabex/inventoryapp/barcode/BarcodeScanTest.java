package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertEquals;

import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Barcode jobs through BarcodeManager, which the scanner screen calls. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    @After
    public void tearDown() throws Exception {
        StoreFixture.forgetPicasso();
    }

    /** A scanned code finds its product, and the scan is kept for the upload that follows the inventory. */
    @Test
    public void scannedCodeFindsItsProductAndIsRecordedForUpload() throws Exception {
        Store store = StoreFixture.store();
        Date before = new Date(System.currentTimeMillis() - 1000);
        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        BarcodeManager.makeBarcode(turkey, "00012345678905", "EAN13", null);

        assertEquals(turkey, BarcodeManager.productList(BarcodeManager.findAllBarcodes("00012345678905")).get(0));
        BarcodeManager.createScannedBarcode(store, BarcodeScanningPurpose.Inventory, null,
                StoreFixture.find(Location.class, StoreFixture.COOLER), new BarcodeData("00012345678905", "EAN13"));
        JSONArray toUpload = BarcodeManager.scannedBarcodeJsonArray(store, before);
        assertEquals(1, toUpload.length());
        assertEquals("00012345678905", toUpload.getJSONObject(0).optString("code"));
    }
}
