/*
 * A price row for the inventory list that stores record ids, not records, and fetches the
 * inventory, product, location item and invoice details from RealmService when asked. A row comes
 * either from an inventory and a product, where extendedPrice is netPrice times caseTotal, or from
 * a single invoice detail, where only invoiceDetailId is set. updateExtendedPrice reloads both
 * records to refresh the price.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.List;

public class ProductPriceItem {

    public ProductPriceItem(Inventory inventory, Product product, double caseTotal) {
        // netPrice defaults to 0, so extendedPrice starts at 0 whatever caseTotal is.
        this(inventory, product, caseTotal, 0);
    }

    public ProductPriceItem(Inventory inventory, Product product, double caseTotal, double netPrice) {
        this(inventory, product, caseTotal, netPrice, null, null);
    }

    public ProductPriceItem(Inventory inventory, Product product, double caseTotal, double netPrice, Double invoiceQuantity, String invoiceItemNumber) {
        // invoiceOrderedQuantity and the invoice detail list stay null.
        this(inventory, product, caseTotal, netPrice, invoiceQuantity, null, invoiceItemNumber, null);
    }

    public ProductPriceItem(Inventory inventory, Product product, double caseTotal, double netPrice, Double invoiceQuantity, Double invoiceOrderedQuantity, String invoiceItemNumber, List<InvoiceDetail> invoiceDetails) {
        // inventory and product must be non-null; both are read for this log line and for the ids.
        ZYLog.log("Creating PPI: %s: %s: caseTotal: %f, netPrice: %f",
                product.getKey(),
                product.getName(),
                caseTotal,
                netPrice
        );

        inventoryId = inventory.getId();
        productId = product.getId();
        this.caseTotal = caseTotal;
        this.netPrice = netPrice;
        // Example: caseTotal 3 and netPrice 4.5 give extendedPrice 13.5.
        this.extendedPrice = netPrice * caseTotal;
        this.invoiceQuantity = invoiceQuantity;
        this.invoiceOrderedQuantity = invoiceOrderedQuantity;
        this.invoiceItemNumber = invoiceItemNumber;
        // Only the ids of the invoice details are kept; invoiceDetailIds stays null when no list
        // is given.
        if (invoiceDetails != null) {
            this.invoiceDetailIds = CollectionUtilsKt.map(invoiceDetails, InvoiceDetail::getId);
        }
    }

    public ProductPriceItem(InvoiceDetail invoiceDetail) {
        ZYLog.log("Creating PPI: %s: quantity shipped: %f, extendedTotal: %f",
                invoiceDetail.getItemDescription() != null ? invoiceDetail.getItemDescription() : "??",
                invoiceDetail.getQtyShipped(),
                invoiceDetail.getExtendedTotal()
        );

        // All other fields keep their defaults, including inventoryId and productId at 0.
        invoiceDetailId = invoiceDetail.getId();
    }

    public int inventoryId;
    public int productId;
    // alternatively, if this was generated from invoice only
    public int invoiceDetailId;
    public List<Integer> invoiceDetailIds;
    public String invoiceItemNumber;
    public Double invoiceQuantity;
    public Double invoiceOrderedQuantity;
    public double caseTotal = 0;
    public boolean isAbnormalQuantity = false;
    public List<Double> quantityHistory = new ArrayList<Double>();
    public double netPrice = 0;
    public double extendedPrice = 0;
    public boolean isExpanded = false;
    public List<Integer> locationItemIds = new ArrayList<Integer>();
    public int inventoryLocationItemId;
    public int selectedLocationItemId;
    public int bestLocationItemId;
    public int categoryId;

    public LocationItem getInventoryLocationItem() {
        // Looks the record up on every call instead of keeping a reference to it.
        return RealmService.getInstance().find("id", inventoryLocationItemId, LocationItem.class);
    }

    public List<InvoiceDetail> getInvoiceDetails() {
        // Returns null, not an empty list, when the row was built without invoice details.
        if (invoiceDetailIds == null) {
            return null;
        }

        // One Realm lookup per id, in the order of invoiceDetailIds.
        List<InvoiceDetail> details = CollectionUtilsKt.map(invoiceDetailIds, detailId -> {
            return RealmService.getInstance().find("id", detailId, InvoiceDetail.class);
        });

        return details;
    }

    public Product getProduct() {
        return RealmService.getInstance().find("id", productId, Product.class);
    }

    public Integer selectedLocationItemIndex() {
        // 0 means that no location item is selected.
        if (selectedLocationItemId == 0) {
            return null;
        }

        for (Integer lidIndex : locationItemIds) {
            // The Integer unboxes against the int, so values are compared. The matching id itself
            // is returned, and null comes back if selectedLocationItemId is not in
            // locationItemIds.
            if (lidIndex == selectedLocationItemId) {
                return lidIndex;
            }
        }

        return null;
    }

    public void updateExtendedPrice() {
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        Product product = RealmService.getInstance().find("id", productId, Product.class);

        // netPrice is refreshed from the inventory before extendedPrice is recomputed, so a price
        // change in the stored records reaches the row.
        this.netPrice = inventory.netPrice(product);

        ZYLog.log("Updating PPI: %s: %s: caseTotal: %f, netPrice: %s",
                product.getKey(),
                product.getName(),
                caseTotal,
                netPrice);

        this.extendedPrice = this.netPrice * this.caseTotal;
    }

}
