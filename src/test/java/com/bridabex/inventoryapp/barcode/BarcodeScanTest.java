/*
 * Checks barcode work done through BarcodeManager and BarcodeScannerHelper on the store fixture.
 * The first test covers lookup and how a scan is kept for upload. The second covers the waste path
 * when the product's case measure is disabled.
 */
package com.bridabex.inventoryapp.barcode;

import static org.junit.Assert.assertEquals;

import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.inventory.StoreFixture;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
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
        // Set one second in the past and then passed to scannedBarcodeJsonArray, so the scan made
        // during this test falls after it.
        Date before = new Date(System.currentTimeMillis() - 1000);
        Product turkey = StoreFixture.find(Product.class, StoreFixture.PRODUCT);
        // Links the code to the turkey product with type EAN13 and a null last argument.
        BarcodeManager.makeBarcode(turkey, "00012345678905", "EAN13", null);

        // Lookup chain: findAllBarcodes returns the barcodes that match the code, productList maps
        // them to their products, and the first of those must be the turkey.
        assertEquals(turkey, BarcodeManager.productList(BarcodeManager.findAllBarcodes("00012345678905")).get(0));
        // Records the scan for the Inventory purpose at the cooler location.
        BarcodeManager.createScannedBarcode(store, BarcodeScanningPurpose.Inventory, null,
                StoreFixture.find(Location.class, StoreFixture.COOLER), new BarcodeData("00012345678905", "EAN13"));
        // Exactly one entry is queued for upload, and it carries the scanned code.
        JSONArray toUpload = BarcodeManager.scannedBarcodeJsonArray(store, before);
        assertEquals(1, toUpload.length());
        assertEquals("00012345678905", toUpload.getJSONObject(0).optString("code"));
    }

    /** An expired scan of a product whose case entry is disabled records no waste and leaves no empty waste inventory. */
    @Test
    public void wasteWithNoCaseLocationLeavesNoEmptyWasteInventory() throws Exception {
        Store store = StoreFixture.store();
        InventoryTemplate.addSystemTemplate(store, InventoryType.Waste);
        ProductMeasure caseMeasure = StoreFixture.find(ProductMeasure.class, StoreFixture.CASE);
        // The flag is set inside RealmService's update, since a Realm object can only be changed
        // within a write transaction.
        RealmService.getInstance().update(realm -> caseMeasure.setDisabledEntry(true));
        // The match carries the code twice and the type EAN13, with every other field null.
        BarcodeMatch match = new BarcodeMatch(null, null, null, "00012345678905", "00012345678905", null, "EAN13", null);

        BarcodeScannerHelper.updateOrCreateWaste(store, match, StoreFixture.find(Product.class, StoreFixture.PRODUCT));
        // After the waste attempt the store's inventory list must be empty, so no waste inventory
        // was created.
        assertEquals("waste inventories", 0, store.getInventories().size());
    }
}
