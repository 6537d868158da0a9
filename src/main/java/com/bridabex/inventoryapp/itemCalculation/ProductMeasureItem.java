/*
 * Pairs one ProductMeasureInfo with a mutable entered quantity and a list of weights;
 * ProductMeasureSection creates one per info, leaving quantity null and weights empty.
 */
package com.bridabex.inventoryapp.itemCalculation;

import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;

import java.util.ArrayList;

public class ProductMeasureItem {
  public ProductMeasureInfo info;
  public Double quantity;
  public ArrayList<Double> weights = new ArrayList<>();

  public ProductMeasureItem(ProductMeasureInfo info) {
    this.info = info;
  }

  public ProductMeasureInfo getInfo() {
    return info;
  }

  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

  public Double getQuantity() {
    return quantity;
  }

  public ArrayList<Double> getWeights() {
    return weights;
  }
}
