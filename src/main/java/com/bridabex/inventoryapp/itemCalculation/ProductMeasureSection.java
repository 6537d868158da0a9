/*
 * Builds the entry sections for a location item, one section per location item. A product without
 * component products gets a single section with all its entry-allowed measures. A combo product
 * gets a first section holding only its Case measures, then one section per component product
 * stocked at the same location, holding that component's non-Case measures in IngredientComparator
 * order. Each section keeps its location item's id so getProduct can reload the item from Realm
 * once the held object becomes invalid.
 */
package com.bridabex.inventoryapp.itemCalculation;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager;
import com.bridabex.inventoryapp.ingredient.IngredientComparator;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.utilities.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductMeasureSection {
  public LocationItem locationItem;
  /**
   * Copied at construction so the item can still be found by id after the Realm object becomes
   * invalid.
   */
  public int locationItemId;
  public ArrayList<ProductMeasureItem> productMeasureItems;

  public ProductMeasureSection(LocationItem locationItem, ArrayList<ProductMeasureItem> productMeasureItems) {
    this.locationItem = locationItem;
    this.locationItemId = locationItem.getId();
    this.productMeasureItems = productMeasureItems;
  }

  public static boolean isCaseProductMeasure(ProductMeasure productMeasure) {
    return productMeasure.measureType() == ProductMeasureType.Case;
  }

  public static ArrayList<ProductMeasureSection> makeComboProductMeasureSections(LocationItem locationItem) {

    ArrayList<ProductMeasureSection> sections = new ArrayList<ProductMeasureSection>();

    // Combo Location Item section
    List<ProductMeasure> productMeasures = ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(locationItem);
    // For the combo item itself, only Case measures are kept; the other measures are entered per
    // component in the sections that follow.
    List<ProductMeasure> caseProductMeasures = (List) CollectionUtils.filteredSetUsingPredicate(productMeasures, new CollectionUtils.PredicateBlock(){
      @Override
      public boolean callback(Object o){
        return isCaseProductMeasure((ProductMeasure) o);
      }
    });
    List<ProductMeasureInfo> productMeasureInfos = ProductMeasureInfoManager.productMeasureInfoArray(locationItem, caseProductMeasures);

    ArrayList<ProductMeasureItem> items = new ArrayList<ProductMeasureItem>();
    for (ProductMeasureInfo productMeasureInfo : productMeasureInfos) {
      items.add(new ProductMeasureItem(productMeasureInfo));
    }
    // The combo section is always first and is added even when it has no items.
    sections.add(new ProductMeasureSection(locationItem, items));

    // Component location Item section
    List<Product> componentProducts = locationItem.getProduct().getComponentProducts();
    // Sorts the list returned by getComponentProducts in place, which fixes the order of the
    // component sections.
    Collections.sort(componentProducts, new IngredientComparator());

    for (Product componentProduct : componentProducts) {
      LocationItem componentLocationItem = ProductManager.locationItemForProduct(componentProduct, locationItem.getLocation());
      // A component with no location item at this location gets no section. Example: with 3
      // components and one missing here, the result has 3 sections rather than 4.
      if (componentLocationItem != null) {
        List<ProductMeasure> compProductMeasures = ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(componentLocationItem);
        List<ProductMeasure> compNotCaseProductMeasures = (List) CollectionUtils.filteredSetUsingPredicate(compProductMeasures, new CollectionUtils.PredicateBlock(){
          @Override
          public boolean callback(Object o){
            return !isCaseProductMeasure((ProductMeasure) o);
          }
        });
        List<ProductMeasureInfo> compProductMeasureInfos = ProductMeasureInfoManager.productMeasureInfoArray(componentLocationItem, compNotCaseProductMeasures);

        ArrayList<ProductMeasureItem> compItems = new ArrayList<ProductMeasureItem>();
        for (ProductMeasureInfo productMeasureInfo : compProductMeasureInfos) {
          compItems.add(new ProductMeasureItem(productMeasureInfo));
        }
        sections.add(new ProductMeasureSection(componentLocationItem, compItems));
      }
    }

    return sections;
  }

  public static ArrayList<ProductMeasureSection> makeProductMeasureSections(LocationItem locationItem) {
    // Having any component product is what makes an item a combo.
    if (locationItem.getProduct().getComponentProducts().isEmpty()) {
      return makeStandardProductMeasureSections(locationItem);
    } else {
      return makeComboProductMeasureSections(locationItem);
    }
  }

  public static ArrayList<ProductMeasureSection> makeStandardProductMeasureSections(LocationItem locationItem) {
    List<ProductMeasure> productMeasures = ProductManager.sortedEntryAllowedProductMeasuresForLocationItem(locationItem);
    List<ProductMeasureInfo> productMeasureInfos = ProductMeasureInfoManager.productMeasureInfoArray(locationItem, productMeasures);

    ArrayList<ProductMeasureItem> items = new ArrayList<ProductMeasureItem>();
    for (ProductMeasureInfo productMeasureInfo : productMeasureInfos) {
      items.add(new ProductMeasureItem(productMeasureInfo));
    }

    ArrayList<ProductMeasureSection> sections = new ArrayList<ProductMeasureSection>();
    sections.add(new ProductMeasureSection(locationItem, items));

    return sections;
  }

  public Location getLocation() {
    return locationItem.getLocation();
  }

  public LocationItem getLocationItem() {
    return locationItem;
  }

  public Product getProduct() {
    // A held Realm object that is no longer valid is reloaded by the saved id before its product
    // is read.
    if (!locationItem.isValid())
      locationItem = RealmService.getInstance().find("id", locationItemId, LocationItem.class);
    return locationItem.getProduct();
  }

  public ArrayList<ProductMeasureItem> getProductMeasureItems() {
    return productMeasureItems;
  }
}
