package com.bridabex.inventoryapp.orderviews;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds the dates of one order and a lookup of case quantity summaries keyed by product key.
 * Replaced products can be folded into the summary of their root replacement.
 */
public class OrderManifest {

    ///region Variables (Public)

    public Date deadlineDate;
    public Date creationDate;
    public Date uploadDate;
    public Date effectiveDate;
    public InventoryTypeFeatures invFeatures;
    public OrderManager.ProductCaseQuantityLookup productCaseQuantityLookup;

    ///endregion

    ///region Initializers

    public OrderManifest(Date deadlineDate, Date creationDate, Date uploadDate, Date effectiveDate, InventoryTypeFeatures invFeatures, OrderManager.ProductCaseQuantityLookup productCaseQuantityLookup) {
        this.deadlineDate = deadlineDate;
        this.creationDate = creationDate;
        this.uploadDate = uploadDate;
        this.effectiveDate = effectiveDate;
        this.invFeatures = invFeatures;
        this.productCaseQuantityLookup = productCaseQuantityLookup;
    }

    /**
     * Takes its dates from the inventory, using its fixed effective date, and derives the
     * inventory features from it.
     */
    public OrderManifest(Inventory inventory, OrderManager.ProductCaseQuantityLookup productCaseQuantityLookup) {
        this(
            inventory.getDeadlineDate(),
            inventory.getDateCreated(),
            inventory.getUploadDate(),
            inventory.getFixedEffectiveDate(),
            InventoryTypeFeatures.featuresWithInventory(inventory),
            productCaseQuantityLookup
        );
    }

    ///endregion

    /**
     * Find the root replaced by dist center item. This can throw an error
     * if the dist center items circularly reference each other.
     * @return DistCenterItem
     * @throws SVError
     */
    private DistCenterItem findRootReplacedByDistCenterItemForDistCenterItem(DistCenterItem distCenterItem) throws SVError {
        // Every id visited so far, starting with the item itself. If the chain returns to one of
        // them it would loop forever, so it throws instead. For example, A -> B -> A fails when A
        // is reached again.
        Set<Integer> idSet = new HashSet<>();
        idSet.add(distCenterItem.getId());
        DistCenterItem replacedDistCenterItem = distCenterItem.getReplacedByItem();
        // Trails one step behind the walk. If the item has no replacement, the item itself is
        // returned.
        DistCenterItem replacedByItem = distCenterItem;
        while (replacedDistCenterItem != null) {
            if (idSet.contains(replacedDistCenterItem.getId())) {
                throw new SVError(
                -1000,
                String.format("Circular references for replaced by dist center items starting with %s", distCenterItem.getKey()));
            }
            idSet.add(replacedDistCenterItem.getId());
            replacedByItem = replacedDistCenterItem;
            replacedDistCenterItem = replacedDistCenterItem.getReplacedByItem();
        }
        // This is the last item in the chain, the one with no replacement. For example, A -> B ->
        // C returns C.
        return replacedByItem;
    }

    /**
     * Merge the given case quantity lookup into this manifest's lookup. Existing summaries are
     * updated, missing ones are added.
     * @param caseQuantityLookup
     */
    public void addProductCaseQuantityLookup(OrderManager.ProductCaseQuantityLookup caseQuantityLookup) {
        // Keys already in this manifest are merged into the existing summary. New keys store the
        // incoming summary object as is.
        for (String productKey: caseQuantityLookup.keySet()) {
            OrderManager.ProductCaseSummary caseSummary = caseQuantityLookup.get(productKey);
            OrderManager.ProductCaseSummary manifestSummary = productCaseQuantityLookup.get(productKey);
            if (manifestSummary != null) {
                manifestSummary.updateWithProductCaseSummary(caseSummary);
            } else {
                productCaseQuantityLookup.put(productKey, caseSummary);
            }
        }
    }

    /**
     * If there are order items that can be replaced by other order items, move their case
     * quantities to the root replaced by item.
     *
     * For each product that is a replaced dist center item:
     *   1. remove its quantity summary from the manifest
     *   2. fetch root quantity summary
     *     - if it exists
     *       - add the replaced summary
     *     - else
     *       - create a new summary for the root product and add the replaced summary
     * @param productsByKey
     */
    public void modifyLookupForReplacedProducts(Map<String, Product> productsByKey) {
        // modify caseQuantityLookup for replaced products
        ArrayList<OrderManager.ProductCaseSummary> productCaseSummaries = new ArrayList<>(productCaseQuantityLookup.values());
        // Iterates a copy of the values taken before the loop because the loop removes and adds
        // lookup entries. Root summaries added here are not visited again.
        for (OrderManager.ProductCaseSummary caseSummary: productCaseSummaries) {
            Product orderProduct = caseSummary.product;
            DistCenterItem distCenterItem = orderProduct.getDistCenterItem();
            // Products without a dist center item keep their own summary.
            if (distCenterItem == null) { continue; }
            DistCenterItem replacedByItem = distCenterItem.getReplacedByItem();
            if (replacedByItem != null) {
                // remove previous caseSummary
                productCaseQuantityLookup.remove(orderProduct.getKey());
                try {
                    DistCenterItem rootDistCenterItem = findRootReplacedByDistCenterItemForDistCenterItem(orderProduct.getDistCenterItem());
                    String rootProductKey = rootDistCenterItem.productKey();
                    OrderManager.ProductCaseSummary rootSummary = productCaseQuantityLookup.get(rootProductKey);
                    if (rootSummary != null) {
                        // add replaced product summary to root summary
                        rootSummary.replacedProducts.put(caseSummary.product.getKey(), caseSummary);
                        ZYLog.log("Updated caseSummary for root product: %s, replaced product: %s, caseQuantity: %f", rootProductKey, caseSummary.product.getKey(), caseSummary.quantity);
                    } else {
                        // Get the root product
                        Product rootProduct = productsByKey.get(rootProductKey);
                        // A new root summary needs the root Product, so the root must be present
                        // in productsByKey.
                        if (rootProduct == null) {
                            throw new SVError(-1000,
                            String.format(Locale.getDefault(),
                            "Replaced product: %s, caseQuantity: %f, rootProduct: %s", caseSummary.product.getKey(), caseSummary.quantity, rootProductKey));
                        }
                        // add new summary for root product
                        rootSummary = new OrderManager.ProductCaseSummary(rootProduct, 0d, null, null);
                        // Registered before the loop moves on, so later products with the same
                        // root find it through get instead of creating another.
                        productCaseQuantityLookup.put(rootProductKey, rootSummary);
                        rootSummary.replacedProducts.put(caseSummary.product.getKey(), caseSummary);
                        ZYLog.log("Added caseSummary for root product: %s, replaced product: %s, caseQuantity: %f", rootProductKey, caseSummary.product.getKey(), caseSummary.quantity);
                    }
                } catch (SVError e) {
                    // A circular chain or a missing root product keeps the product's own summary,
                    // is logged, and the loop continues with the next summary.
                    productCaseQuantityLookup.put(orderProduct.getKey(), caseSummary);
                    ZYLog.log("ERROR: Unable to add caseSummary for replaced product to root product");
                    ZYLog.log("       %s", e.localizedDescription);
                }
            }
        }
    }
}
