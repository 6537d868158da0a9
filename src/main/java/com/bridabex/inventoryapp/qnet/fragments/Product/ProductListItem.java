package com.bridabex.inventoryapp.qnet.fragments.Product;

import com.bridabex.inventoryapp.realm.pojos.Product;

/**
 * One product row of the QNet product list: the name shown, the product and its id, which is used
 * to look the product up again.
 */
public class ProductListItem {
    public String name;
    public Product product;
    public int productId;

    public ProductListItem(String name, Product product, int productId) {
        this.name = name;
        this.product = product;
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public int getProductId() {
        return productId;
    }
}
