/*
 * Locates rows inside the flattened inventory list, where each group or section takes one header
 * row followed by its visible children. parentsFromRoot gives the chain of containers above a row.
 * The two referencePosition overloads give a row's offset within the model or within a group.
 * lookup combines them into a linked chain of LookupPosition values, one per level, and marks the
 * levels hidden by a collapsed container. findProductPriceRow is a separate linear search by
 * product id.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel;

import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup;
import com.bridabex.inventoryapp.inventorylist.models.rows.GroupOfGroups;
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGroupSection;
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListProductSection;
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow;
import com.bridabex.inventoryapp.inventorylist.models.rows.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class LookupExtensionsKt {

   /**
    * Returns the containers above the row, ordered from the root down and without the row itself.
    * For a price row in section P whose next counter is group G, where G has nothing above it, the
    * result is [G, P]. A row of any other type ends the walk at once and gives an empty list.
    */
   public static final List<AbstractGroup<?>> parentsFromRoot( Row $this$parentsFromRoot) {
      Intrinsics.checkNotNullParameter( $this$parentsFromRoot,  "$this$parentsFromRoot");
      List parents = new ArrayList();
      Row current = $this$parentsFromRoot;

      // Walk up the parent chain, inserting each parent at the front
      while (true) {
         if (current instanceof ProductPriceRow) {
            current = ((ProductPriceRow) current).getParent();
         } else if (current instanceof AbstractGroup) {
            current = ((AbstractGroup) current).getNextCounter();
         } else {
            current = null;
         }

         if (current == null) {
            return parents;
         }

         parents.add(0, current);
      }
   }

    /**
     * Counts the flat rows before ofRow at the top level: a group advances the index by its
     * visible count and any other row by one. If the first group shows 3 rows, the second
     * top-level row is at 3. Rows are compared with equals, and a row that is not found gives
     * NOT_FOUND.
     */
    public static final int referencePosition(Row ofRow, InventoryListModel inModel) {
        Intrinsics.checkNotNullParameter(ofRow, "ofRow");
        Intrinsics.checkNotNullParameter(inModel, "inModel");

        int index = 0;
        Iterator iterator = inModel.getTopLevelSections().iterator();

        while (iterator.hasNext()) {
            Row searchable = (Row) iterator.next();
            if (Intrinsics.areEqual(searchable, ofRow)) {
                return index;
            }

            if (searchable instanceof AbstractGroup) {
                index += ((AbstractGroup) searchable).getVisibleCount();
            } else {
                ++index;
            }
        }

        return LookupPosition.Companion.getNOT_FOUND();
    }

   /**
    * Counts the same way inside a group, treating every item as an InventoryListProductSection.
    * The index is relative to the first row after the group's own header.
    */
   public static final int referencePosition( Row ofRow,  GroupOfGroups<?> inGroup) {
      Intrinsics.checkNotNullParameter( ofRow,  "ofRow");
      Intrinsics.checkNotNullParameter( inGroup,  "inGroup");
      int index = 0;
      Iterator iterator = inGroup.getItems().iterator();

      while(iterator.hasNext()) {
         InventoryListProductSection searchable = (InventoryListProductSection)iterator.next();
         if (Intrinsics.areEqual(searchable, ofRow)) {
            return index;
         }

         index += searchable.getVisibleCount();
      }

      return LookupPosition.Companion.getNOT_FOUND();
   }

   /**
    * Resolves a row to a chain of positions, returned deepest level first, with each entry linked
    * by setNextLookupPosition to the level above it. A row that cannot be found yields a notFound
    * entry that is still linked to the levels already found.
    */
   public static final LookupPosition lookup( InventoryListModel $this$lookup,  Row row) {
      Intrinsics.checkNotNullParameter( $this$lookup,  "$this$lookup");
      Intrinsics.checkNotNullParameter( row,  "row");
      List parents = parentsFromRoot(row);
      List rowPath = CollectionsKt.plus(parents, row);
      List path = new ArrayList();
      Object container = $this$lookup;

      // Position of each row of the path inside its container
      for (Row searchable : (List<Row>) rowPath) {
         if (container instanceof InventoryListModel) {
            path.add(Integer.valueOf(referencePosition(searchable, (InventoryListModel) container)));
         } else if (container instanceof GroupOfGroups) {
            GroupOfGroups group = (GroupOfGroups) container;
            // A collapsed group still lets the walk continue into its child, but records COLLAPSED
            // so that the second pass reports that level and everything below it as collapsed.
            if (!group.isExpanded()) {
               path.add(Integer.valueOf(LookupPosition.Companion.getCOLLAPSED()));
            } else {
               path.add(Integer.valueOf(referencePosition(searchable, group)));
            }
         } else if (container instanceof InventoryListProductSection) {
            InventoryListProductSection section = (InventoryListProductSection) container;
            if (!section.isExpanded()) {
               path.add(Integer.valueOf(LookupPosition.Companion.getCOLLAPSED()));
               break;
            }
            // A product section is the innermost container, so the walk stops here. The item index
            // is the row's plain position in the section's list.
            path.add(Integer.valueOf(CollectionsKt.indexOf(section.getItems(), searchable)));
            break;
         } else {
            // A container of any other type is skipped and does not become the new container.
            continue;
         }

         container = searchable;
      }

      LookupPosition position = null;
      int offset = 0;

      for (int index = 0; index < path.size(); index++) {
         Row searchable = (Row) rowPath.get(index);
         int pos = ((Number) path.get(index)).intValue();

         if (pos == LookupPosition.Companion.getNOT_FOUND()) {
            LookupPosition notFound = LookupPosition.Companion.notFound(searchable);
            notFound.setNextLookupPosition(position);
            return notFound;
         }

         if (pos != LookupPosition.Companion.getCOLLAPSED()) {
            int absolutePosition = offset + pos;
            LookupPosition found = LookupPosition.Companion.found(searchable, absolutePosition);
            found.setNextLookupPosition(position);
            // Adding one skips the container's own header row, so child positions start right
            // after it. For example, group B at 3, its section at 0 and the row at 2 give absolute
            // positions 3, 4 and 7.
            offset = absolutePosition + 1;
            position = found;
            continue;
         }

         // Everything from the collapsed level down is reported as collapsed
         for (int collapsedIndex = index; collapsedIndex < rowPath.size(); collapsedIndex++) {
            LookupPosition collapsed = LookupPosition.Companion.collapsed((Row) rowPath.get(collapsedIndex));
            collapsed.setNextLookupPosition(position);
            position = collapsed;
         }
         break;
      }

      Intrinsics.checkNotNull(position);
      return position;
   }

   /**
    * Searches the product sections inside each group section, and searches top-level product
    * sections directly. It returns the first row with the given product id in list order, or null
    * if there is none. Other top-level rows are skipped, and the outer loop runs only once.
    */
   public static final ProductPriceRow findProductPriceRow( InventoryListModel $this$findProductPriceRow, int forUniqueId) {
      Intrinsics.checkNotNullParameter( $this$findProductPriceRow,  "$this$findProductPriceRow");
      Iterator sectionIterator = $this$findProductPriceRow.getTopLevelSections().iterator();

      while(true) {
         while(sectionIterator.hasNext()) {
            Row topLevelSection = (Row)sectionIterator.next();
            if (!(topLevelSection instanceof AbstractGroup)) {
               continue;
            }
            Iterator subSectionIterator;
            InventoryListProductSection subSection;
            Iterator itemIterator;
            ProductPriceRow item;
            if (topLevelSection instanceof InventoryListGroupSection) {
               subSectionIterator = ((InventoryListGroupSection)topLevelSection).getItems().iterator();

               while(subSectionIterator.hasNext()) {
                  subSection = (InventoryListProductSection)subSectionIterator.next();
                  itemIterator = subSection.getItems().iterator();

                  while(itemIterator.hasNext()) {
                     item = (ProductPriceRow)itemIterator.next();
                     if (item.getProductId() == forUniqueId) {
                        return item;
                     }
                  }
               }
            } else if (topLevelSection instanceof InventoryListProductSection) {
               subSectionIterator = ((InventoryListProductSection)topLevelSection).getItems().iterator();

               while(subSectionIterator.hasNext()) {
                  item = (ProductPriceRow)subSectionIterator.next();
                  if (item.getProductId() == forUniqueId) {
                     return item;
                  }
               }
            }
         }

         return null;
      }
   }
}
