/*
 * Static helpers that read ProductMeasure objects from Realm, by id or by owning product, and
 * build localized display names for a measure's name and type.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;

import com.bridabex.inventoryapp.localization.LocalizeHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.List;

public class ProductMeasureManager {

    /**
     * Get specific ProductMeasure object based on a given Id
     */
    public static ProductMeasure getProductMeasureSQLite(int id) {
        // Same lookup as getProductMeasure: the "id" field must equal the given id.
        return RealmService.getInstance().find("id", id, ProductMeasure.class);
    }

    /**
     * Get specific ProductMeasure object based on a given Id
     */
    public static ProductMeasure getProductMeasure(int id) {
        return RealmService.getInstance().find("id", id, ProductMeasure.class);
    }

    public static List<ProductMeasure> productMeasuresForProductSQLite(Product product) {
        // Collects every ProductMeasure whose productId equals the product's id.
        return RealmService.getInstance().findAll("productId", product.getId(), ProductMeasure.class);
    }


    /**
     * Get localized string for ProductMeasure name
     */
    public static String localizedNameForProductMeasure(Context context, ProductMeasure productMeasure) {
        // Builds the lookup key by prefixing the measure name, so "Case" gives "MeasureType_Case".
        // The raw name is passed as the second argument to the localizer.
        String stringName = new StringBuilder("MeasureType_").append(productMeasure.getName()).toString();

        return LocalizeHelper.getInstance().localizedStringFromConfig(stringName, productMeasure.getName());
    }

    /**
     * Get localized string for ProductMeasure type
     */
    public static String localizedTypeNameForProductMeasure(Context context, ProductMeasure productMeasure) {
        // Same key pattern applied to the type, so type "Weight" gives "MeasureType_Weight".
        String stringName = new StringBuilder("MeasureType_").append(productMeasure.getType()).toString();

        return LocalizeHelper.getInstance().localizedStringFromConfig(stringName, productMeasure.getType());
    }

}
