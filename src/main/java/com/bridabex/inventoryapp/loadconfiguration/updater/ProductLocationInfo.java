/*
 * Pairs a product with its ingredient JSON; getProductId reads the product's id, so product must
 * be set first.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import com.bridabex.inventoryapp.realm.pojos.Product;

import org.json.JSONObject;

public class ProductLocationInfo
{
    public Product product;
    public JSONObject zyIngredient;

    public ProductLocationInfo(Product product, JSONObject zyIngredient)
    {
        this.product = product;
        this.zyIngredient = zyIngredient;
    }
    public int getProductId() { return this.product.getId(); }
}
