/*
 * Moves the scanned product counts of one inventory into stock records and then clears the scan
 * data, all inside a single Realm write transaction. commitToInventory walks each
 * ScanProductLocation of the held Inventory and splits its total into case and inner quantities.
 * For each positive part it finds an entry-allowed ProductMeasure and a LocationItem, then hands
 * the update to InventoryManager. Missing products, locations, measures or location items are
 * logged and skipped rather than thrown. After the updates, product locations and scan sessions
 * are deleted, and scan items left without an inventory item are removed.
 */
package com.bridabex.inventoryapp.rfid.models.database;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScanInventoryManager {

  /**
   * Inventory whose scan data is committed; set once in the constructor and read by every update.
   */
  public final Inventory inventory;

  public ScanInventoryManager(Inventory inventory) {
    // A null inventory fails here with an exception rather than later inside the transaction.
    Intrinsics.checkNotNullParameter(inventory, "inventory");
    this.inventory = inventory;
  }

  /**
   * Returns the product's measure of the given type only when it exists and allows entry; a null
   * result makes the caller log and skip that quantity.
   */
  private final ProductMeasure allowedEntryProductMeasure(Product product, ProductMeasureType measureType) {
    ProductMeasure productMeasures = product.measure(measureType);
    return (productMeasures != null && productMeasures.isEntryAllowed()) ? productMeasures : null;
  }

  /**
   * Prefers the product's item configured at the scanned location; when there is none it falls
   * back to the measure's bestLocationItem(true), which may also be null.
   */
  private final LocationItem locationItem(Product product, ProductMeasure productMeasures, Location location) {
    LocationItem productLocation = ProductManager.locationItemForProduct(product, location);
    return productLocation != null ? productLocation : productMeasures.bestLocationItem(true);
  }

  /**
   * Applies one product location's totals: case and inner quantities become two separate updates,
   * and a missing product or location only logs.
   */
  private final void updateInventory(ScanProductLocation productLocation) {
    Product product = productLocation.getProduct();
    if (product == null) {
      ZYLog.log(new StringBuilder("Product missing for entry ").append(productLocation.getProductName()).toString());
    } else {
      Location location = productLocation.getLocation();
      if (location == null) {
        ZYLog.log("Location missing for entry " + product.keyAndName());
      } else {
        MeasureQuantity quantity = productLocation.totalMeasureQuantity();
        // Only positive quantities are written; for example, totals of 2.0 cases and 0.0 inners
        // produce a single Case update and no Inner update.
        if (quantity.getCaseQuantity() > 0.0D) {
          updateInventory(product, ProductMeasureType.Case, quantity.getCaseQuantity(), location, quantity.getCaseScanItems());
        }

        if (quantity.getInnerQuantity() > 0.0D) {
          updateInventory(product, ProductMeasureType.Inner, quantity.getInnerQuantity(), location, quantity.getInnerScanItems());
        }
      }
    }
  }

  public final void commitToInventory() {
    // All writes and deletions below run in one transaction body, so the stock updates and the
    // cleanup are applied together.
    RealmService.getInstance().update(new RealmService.OnTransaction() {
      @Override
      public final void onTransactionBody(Realm realm) {
        Iterable productLocationItems = ScanInventoryManager.this.inventory.getScanProductLocationItems();
        Intrinsics.checkNotNullExpressionValue(productLocationItems, "inventory.scanProductLocationItems");
        for (ScanProductLocation productLocation : (Iterable<ScanProductLocation>) productLocationItems) {
          Intrinsics.checkNotNullExpressionValue(productLocation, "it");
          ScanInventoryManager.this.updateInventory(productLocation);
          // Each item of a committed location is detached, so no remaining scan item refers to a
          // product location that the next loop deletes.
          Iterator<ScanItem> items = productLocation.getItems().iterator();
          while (items.hasNext()) {
            items.next().setProductLocation(null);
          }
        }

        // Deletion happens in a second pass, so every location has already been applied to
        // inventory before any of them is removed.
        productLocationItems = ScanInventoryManager.this.inventory.getScanProductLocationItems();
        Intrinsics.checkNotNullExpressionValue(productLocationItems, "inventory.scanProductLocationItems");
        for (ScanProductLocation productLocation : (Iterable<ScanProductLocation>) productLocationItems) {
          RealmService.getInstance().delete(productLocation);
        }

        Iterable scanSessions = ScanInventoryManager.this.inventory.getScanSessions();
        Intrinsics.checkNotNullExpressionValue(scanSessions, "inventory.scanSessions");
        for (ScanSession scanSession : (Iterable<ScanSession>) scanSessions) {
          RealmService.getInstance().deleteLocal(scanSession);
        }

        Iterable scanItems = ScanInventoryManager.this.inventory.getScanItems();
        Intrinsics.checkNotNullExpressionValue(scanItems, "inventory.scanItems");
        // Scan items that were never attached to an inventory item are removed.
        List<ScanItem> unassignedItems = new ArrayList<>();
        // Matching items are gathered into a separate list first, so nothing is deleted while the
        // inventory's collection is being iterated.
        for (Object element : scanItems) {
          if (((ScanItem) element).getInventoryItem() == null) {
            unassignedItems.add((ScanItem) element);
          }
        }

        for (ScanItem scanItem : unassignedItems) {
          scanItem.deleteFromRealm();
        }
      }
    });
  }

  /**
   * Looks up an entry-allowed measure first, then a location item; the same quantity is passed
   * twice to InventoryManager.update, together with the scan items and the current time.
   */
  private final void updateInventory(Product product, ProductMeasureType measureType, double quantity, Location location, List<? extends ScanItem> scanItems) {
    ProductMeasure productMeasure = this.allowedEntryProductMeasure(product, measureType);
    if (productMeasure == null) {
      ZYLog.log("No productMeasure of type " + measureType + " for " + product.keyAndName());
    } else {
      LocationItem locationItem = this.locationItem(product, productMeasure, location);
      if (locationItem == null) {
        ZYLog.log(new StringBuilder("No configured location to update quantity for ").append(product.keyAndName()).toString());
      } else {
        InventoryManager.update(this.inventory, productMeasure, locationItem, quantity, quantity, (List) scanItems, null, null, null, new Date());
      }
    }
  }
}
