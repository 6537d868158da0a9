/*
 * Extends the StoreFixture data in one write: an inner measure 23, store-configuration fields on
 * the product, a distribution center with one item linked to the product, and a unit for each of
 * the case, inner and loose measures. It must run after StoreFixture.store(), because it fetches
 * the product and the measures by id and calls methods on them.
 */
package com.bridabex.inventoryapp.inventory;

import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;

/**
 * Adds to StoreFixture what the store's configuration gives a product: its distributor item (pack, prices), an inner
 * measure and the units of all three measures. Exports, prices and upload checks read these.
 */
final class SuppliedProduct {
    private SuppliedProduct() {
    }

    /**
     * inStoreConfig becomes the product's store-configured flag; currentInventory passes true.
     */
    static void supply(boolean inStoreConfig) {
        RealmService.getInstance().update(realm -> {
            ProductMeasure inner = realm.createObject(ProductMeasure.class, 23);
            inner.setProductId(StoreFixture.PRODUCT);
            inner.setType(ProductMeasureType.Inner.value);
            inner.setName("bag");
            Product turkey = realm.where(Product.class).equalTo("id", StoreFixture.PRODUCT).findFirst();
            turkey.setIngredient("Turkey");
            turkey.setItemDescription("Turkey breast, sliced");
            turkey.setIsStoreConfigured(inStoreConfig);
            turkey.setSubExStockLocationNames("Walk-in cooler");
            DistCenter north = realm.createObject(DistCenter.class, 50);
            north.setKey("DC1");
            north.setName("North Distribution");
            north.setExportName("NORTH");
            DistCenterItem supplied = realm.createObject(DistCenterItem.class, 40);
            supplied.setDistCenterId(50);
            supplied.setKey("DCI40");
            supplied.setCodes("");
            // Two packs of 5 LB make 10 LB a case, which matches the case unit's conversion factor
            // of 10 below.
            supplied.setPackPerCase(2);
            supplied.setPackSize(5);
            supplied.setPackUOM("LB");
            supplied.setProductId("10040");
            supplied.setEachUOM("LB");
            supplied.setItemDescription("Turkey breast 2x5 lb");
            turkey.setDistCenterItemId(40);
            // Each pair is a measure id and a conversion factor (case 10, inner 5, loose 1); each
            // unit takes that id as its key and is attached to the measure with the same id.
            int[][] units = {{StoreFixture.CASE, 10}, {23, 5}, {StoreFixture.LOOSE, 1}};
            for (int[] u : units) {
                UnitOfMeasure unit = realm.createObject(UnitOfMeasure.class, u[0]);
                unit.setKey("U" + u[0]);
                unit.setConvFactor(u[1]);
                // findFirst's result is used without a check, so every measure id must already
                // exist; that is why the inner measure is created at the top of this block.
                realm.where(ProductMeasure.class).equalTo("id", u[0]).findFirst().setUnitOfMeasure(unit);
            }
        });
    }
}
