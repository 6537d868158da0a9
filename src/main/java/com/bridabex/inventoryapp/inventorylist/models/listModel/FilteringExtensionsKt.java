/*
 * Filters the inventory list model by search text and builds a new model from copies of sections
 * and matching rows. filteredModelByText runs each product section's rows through filterItems and
 * keeps only the sections and groups that still have rows. It then expands every section of the
 * result so that matches are visible. A row matches when its invoice item number contains the
 * text, ignoring case, or when its product, fetched by id, passes
 * ProductManager.isMatchingProduct. match applies the same test to a single row.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup;
import com.bridabex.inventoryapp.inventorylist.models.rows.GroupOfGroups;
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGroupSection;
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListProductSection;
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow;
import com.bridabex.inventoryapp.inventorylist.models.rows.Row;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FilteringExtensionsKt {
   public static final InventoryListModel filteredModelByText(InventoryListModel sourceModel, String searchText) {
      Intrinsics.checkNotNullParameter(sourceModel, "$this$filteredModelByText");
      Intrinsics.checkNotNullParameter(searchText, "searchText");
      List filteredSections = new ArrayList();

      for (Row topLevelSection : sourceModel.getTopLevelSections()) {
         // Only group sections are rebuilt, so any other kind of top-level row does not appear in
         // the filtered model.
         if (topLevelSection instanceof InventoryListGroupSection) {
            List filteredChildSections = new ArrayList();
            InventoryListGroupSection groupSection = (InventoryListGroupSection) topLevelSection;

            for (InventoryListProductSection row : groupSection.getItems()) {
               List<ProductPriceRow> filteredData = filterItems(row.getItems(), searchText);
               if (!filteredData.isEmpty()) {
                  // The filtered rows go into a copy of the section rather than into the source
                  // section.
                  InventoryListProductSection filteredSection = row.copy();
                  filteredSection.update(filteredData);
                  filteredChildSections.add(filteredSection);
               }
            }

            if (!filteredChildSections.isEmpty()) {
               // The group is created anew from its key and name, so it holds only the child
               // sections that survived filtering.
               GroupOfGroups filteredItem = new InventoryListGroupSection(groupSection.getKey(), groupSection.getName());
               filteredItem.update(filteredChildSections);
               filteredSections.add(filteredItem);
            }
         }
      }

      // The general state is carried over unchanged from the source model.
      InventoryListModel model = new InventoryListModel(sourceModel.getGeneralState(), filteredSections);

      // Every section is expanded so that no match stays hidden under a collapsed header.
      for (AbstractGroup item : model.allSections()) {
         item.setExpanded(true);
      }

      return model;
   }

   /**
    * Returns copies of the kept rows, never the input row objects. With the text "ab", a row whose
    * invoice item number is "AB12" is kept without any product query.
    */
   public static final List<ProductPriceRow> filterItems(List<ProductPriceRow> rows, String searchText) {
      List<ProductPriceRow> items = rows;
      // An empty search text keeps every row
      if (searchText.length() != 0) {
         List<ProductPriceRow> matchingItems = new ArrayList<>();

         for (ProductPriceRow it : rows) {
            String invoiceItemNumber = it.getInvoiceItemNumber();
            // Because of the ||, the product is fetched from the database only when the invoice
            // item number is null or does not contain the text.
            if (invoiceItemNumber != null && StringsKt.contains(invoiceItemNumber, searchText, true)
                  || ProductManager.isMatchingProduct(RealmService.getInstance()
                        .find("id", Integer.valueOf(it.getProductId()), Product.class), searchText)) {
               matchingItems.add(it);
            }
         }

         items = matchingItems;
      }

      // The list is sized to the number of kept rows before they are copied.
      List<ProductPriceRow> copiedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

      for (ProductPriceRow it : items) {
         copiedItems.add(it.copy());
      }

      return copiedItems;
   }

   /**
    * Applies the same test as filterItems to one row, and throws NullPointerException for null
    * arguments.
    */
   public static final boolean match(ProductPriceRow row, String text) {
      Intrinsics.checkNotNullParameter(row, "$this$match");
      Intrinsics.checkNotNullParameter(text, "text");
      String invoiceItemNumber = row.getInvoiceItemNumber();
      if (invoiceItemNumber != null && StringsKt.contains(invoiceItemNumber, text, true)) {
         return true;
      } else {
         return ProductManager.isMatchingProduct(RealmService.getInstance()
               .find("id", Integer.valueOf(row.getProductId()), Product.class), text);
      }
   }
}
