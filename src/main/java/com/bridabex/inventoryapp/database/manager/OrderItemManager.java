/*
 * Turns stored order item entities into plain data objects for order settings and order screens,
 * builds order template rows, and wraps a few Realm writes on order items. Settings items come
 * from an order-id query limited to items with a product, and each one is copied by
 * getOrderSettingsOrderItem. Display items come from an order-id query limited to items with a
 * product name; they are sorted by name in memory and copied by makeOrderItemWithOrderItemEntity.
 * Template rows come from itemsWithOrderTemplate, which indexes the template items by product key
 * and then builds one row per orderable distribution center item through
 * makeOrderItemWithOrderTemplateItem. Price updates look up the entity by id inside the
 * transaction callback passed to RealmService.update.
 */
package com.bridabex.inventoryapp.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateDetailViewModelKt;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmResults;
import io.realm.Realm;

public class OrderItemManager {
    /**
     * Flat copy of an order item used by the order settings code. The primitive fields default to
     * 0, and the boxed Double fields stay null unless the enhanced copy fills them.
     */
    public static class OrderSettingsOrderItem {
        public int orderItemId;
        public double orderQuantity;
        public double netPrice;
        public Double lastInventoryQuantity;
        public Double deliveryQuantitySinceLastInventory;
        public Double wasteTransferQuantitySinceLastInventory;
        public Double daysOpenSinceLastInventory;
        public Double estimatedDailyConsumption;
        public Double estimatedConsumptionUntilNextDelivery;
        public Double estimatedConsumptionUntilSecondDelivery;
        public Double estimatedQuantityOnHand;
        public Double extraADUQuantity;
        public double daysOpenUntilNextDelivery;
        public double daysOpenUntilSecondDelivery;
        public double extraDaysADU;
        public double orderAmountLimit;
        public double caseQuantityLimit;
        public int product_sqlid;
        public String productName;
        public String productId;
        public String productKey;
        public Double productParLevel;
        public Double minimumSuggestedQuantity;
        public Double suggestedQuantityRaw;
        public Double suggestedQuantity;
        public Double increasePercentQuantity;
        public double increasePercent;
        public Double categoryPercent;
        public Double categoryIncreasePercentQuantity;
        public Double locationPercent;
        public Double locationIncreasePercentQuantity;
        public Double productIncreasePercent;
        public Double productIncreasePercentQuantity;
        public Double onHandQuantity;
        public Double extendedPrice;
        public String productLocationKey;
        public String productCategoryKey;
        public Integer suggestionType;
        public Double productCaseLimit;
    }

    /**
     * Always copies the ids, names, order quantity and net price; the estimation and percent
     * fields are copied only when enhanced is true. The entity must have a product, because its id
     * is read without a null check.
     */
    private static OrderSettingsOrderItem getOrderSettingsOrderItem(boolean enhanced, OrderItemEntity orderItem) {
        OrderSettingsOrderItem output = new OrderSettingsOrderItem();

        output.orderItemId = orderItem.getId();
        output.productId = orderItem.getProductId();
        output.product_sqlid = orderItem.getProduct().getId();

        output.productName = orderItem.getProductName();
        output.productKey = orderItem.getProductKey();

        output.orderQuantity = orderItem.getOrderQuantity();
        output.netPrice = orderItem.getNetPrice();

        if (enhanced) {
            output.lastInventoryQuantity = orderItem.getLastInventoryQuantity();

            output.deliveryQuantitySinceLastInventory = orderItem.getDeliveryQuantitySinceLastInventory();
            output.daysOpenSinceLastInventory = orderItem.getDaysOpenSinceLastInventory();

            output.estimatedDailyConsumption = orderItem.getEstimatedDailyConsumption();

            output.estimatedQuantityOnHand = orderItem.getEstimatedQuantityOnHand();

            output.extraADUQuantity = orderItem.getExtraADUQuantity();
            // With no order or no order settings, caseQuantityLimit and orderAmountLimit keep
            // their default of 0.
            if (orderItem.getOrder() != null && orderItem.getOrder().getSettings() != null) {
                output.caseQuantityLimit = orderItem.getOrder().getSettings().getCaseQuantityLimit();
                output.orderAmountLimit = orderItem.getOrder().getSettings().getOrderAmountLimit();
            }

            output.productParLevel = orderItem.getProductParLevel();

            output.minimumSuggestedQuantity = orderItem.getMinimumSuggestedQuantity();
            output.increasePercentQuantity = orderItem.getIncreasePercentQuantity();

            output.categoryPercent = orderItem.getCategoryPercent();
            output.categoryIncreasePercentQuantity = orderItem.getCategoryIncreasePercentQuantity();
            output.locationPercent = orderItem.getLocationPercent();
            output.locationIncreasePercentQuantity = orderItem.getLocationIncreasePercentQuantity();
            output.productIncreasePercent = orderItem.getProductIncreasePercent();

            output.onHandQuantity = orderItem.getOnHandQuantity();

            output.extendedPrice = orderItem.getExtendedPrice();

            output.estimatedConsumptionUntilSecondDelivery = orderItem.getEstimatedConsumptionUntilSecondDelivery();
            output.estimatedConsumptionUntilNextDelivery = orderItem.getEstimatedConsumptionUntilNextDelivery();

            output.suggestedQuantityRaw = orderItem.getSuggestedQuantityRaw();

            output.productLocationKey = orderItem.getProductLocationKey();
            output.productCategoryKey = orderItem.getProductCategoryKey();

            output.suggestionType = orderItem.getSuggestionType();
        }

        return output;
    }

    /**
     * The isNotNull("product") filter matters, because getOrderSettingsOrderItem reads the product
     * id and would fail on an item without a product.
     */
    public static List<OrderSettingsOrderItem> getOrderSettingsOrderItemsForOrder(Order order, boolean enhanced) {
        RealmQuery query = RealmService.getInstance()
                .findAll("order.id", Integer.valueOf(order.getId()), OrderItemEntity.class).where();
        query.isNotNull("product");
        RealmResults orderItems = query.findAll();
        List<OrderSettingsOrderItem> output = new ArrayList<>();
        // The query is built with raw types, so the results are cast to the entity type here.
        for (OrderItemEntity orderItem : (RealmResults<OrderItemEntity>) orderItems) {
            output.add(OrderItemManager.getOrderSettingsOrderItem(enhanced, orderItem));
        }
        return output;
    }

    /**
     * Only sets the two fields and opens no transaction. If the entity is managed by Realm, Realm
     * accepts the change only inside a write transaction, so the caller must already be in one, as
     * updateNetPriceAndExtendedPrice is.
     */
    public static void updateNetPriceAndExtendedPriceEnhanced(OrderItemEntity orderItem, double netPrice, double extendedPrice) {
        orderItem.setNetPrice(netPrice);
        orderItem.setExtendedPrice(extendedPrice);
    }

    /**
     * Fetches the entity by id inside the transaction body, so the object that gets changed is
     * read within the same write.
     */
    public static void updateNetPriceAndExtendedPrice(int orderItemId, double netPrice, double extendedPrice) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                OrderItemEntity orderItem = OrderItemManager.getOrderItemById(orderItemId);
                OrderItemManager.updateNetPriceAndExtendedPriceEnhanced(orderItem, netPrice, extendedPrice);
            }
        });
    }

    /**
     * Overload for entities that are already loaded. Nothing is filtered here, so every entity in
     * the list must have a product.
     */
    public static List<OrderSettingsOrderItem> getOrderSettingsOrderItemsForOrder(boolean enhanced, List<OrderItemEntity> orderItems) {
        List <OrderSettingsOrderItem> output = new ArrayList<>();

        for (OrderItemEntity orderItem : orderItems) {
            OrderSettingsOrderItem item = OrderItemManager.getOrderSettingsOrderItem(enhanced, orderItem);
            output.add(item);
        }
        return output;
    }
    /**
     * Order item row for a template. It adds the template's id, the template item's id and key, an
     * update date and a draft flag to the OrderItem fields.
     */
    public static class OrderTemplateItemData extends OrderItem {
        public int orderTemplateId;
        public Integer orderTemplateItemId;
        public String orderTemplateItemKey;
        public Date updateDate;
        public boolean isDraft;

        /**
         * Copies the template and item ids and the quantity. Extended price and pack data are
         * filled only when the template has a store and a product is found for the item's product
         * key; otherwise extendedPrice stays 0.
         */
        public static OrderTemplateItemData from(OrderTemplate template, OrderTemplateItem orderTemplateItem) {
            OrderTemplateItemData output = new OrderTemplateItemData();

            Store store = template.getStore();

            output.orderTemplateId = template.getId();
            output.orderTemplateItemId = orderTemplateItem.getId();
            output.orderTemplateItemKey = orderTemplateItem.getKey();
            output.orderQuantity = orderTemplateItem.getQuantity();

            if (store != null) {
                Product product = ProductManager.productForStore(store, orderTemplateItem.getProductKey());
                if (product != null) {

                    // A configured net price takes priority over the current one. For example,
                    // quantity 3 with no config price and a current price of 2.5 gives an extended
                    // price of 7.5.
                    double netPrice = product.getConfigNetPrice() != null ? product.getConfigNetPrice() : product.currentNetPrice();
                    output.extendedPrice = orderTemplateItem.getQuantity() * netPrice;
                    if (product.getDistCenterItem() != null) {
                        output.packSize = product.getDistCenterItem().getPackSize();
                        output.packPerCase = product.getDistCenterItem().getPackPerCase();
                        // A null or empty pack unit becomes an empty string.
                        output.packUOM = !TextUtils.isEmpty(product.getDistCenterItem().getPackUOM())? product.getDistCenterItem().getPackUOM(): "";
                    }
                }
            }

            return output;
        }

        public void updateOrderTemplateItemWith(OrderTemplateItem item) {
            // Delegates to the Kotlin helper next to the template detail view model, which changes
            // this object's fields from the given template item.
            OrderTemplateDetailViewModelKt.updateOrderTemplateItemWith(this, item);
        }
    }

    /**
     * Product-related fields, including orderQuantity, extendedPrice and netPrice, are filled only
     * when a product is found for the store and key. If none is found, the row holds just the
     * template ids, the update date and the pack data, and its quantity stays 0.
     */
    public static OrderTemplateItemData makeOrderItemWithOrderTemplateItem(Store mainStoreOfChain, Integer orderTemplateId, Integer orderTemplateItemId, String orderTemplateItemKey, String productId, String productKey, Date updateDate, double quantity, double extendedPrice, double packSize, String packUOM, double packPerCase)  {
        OrderTemplateItemData item = new OrderTemplateItemData();

        item.orderTemplateId = orderTemplateId;
        item.updateDate = updateDate;
        if (orderTemplateItemId != null) { item.orderTemplateItemId = orderTemplateItemId; };
        if (orderTemplateItemKey != null) { item.orderTemplateItemKey = orderTemplateItemKey; };

        Product product = ProductManager.productForStore(mainStoreOfChain, productKey);
        if (product != null) {
            if (product.getCategory() != null) {
                item.productCategoryKey = product.getCategory().getKey();
            }
            item.productImageName = product.getImageName();
            item.isCritical = product.isCriticalForOrdering();
            // The item is orderable unless the product's disabled flags include Ordering.
            item.isAvailableForOrder = !ProductDisabledFlags.Companion.contains(product.getDisabled(), ProductDisabledFlags.Ordering);
            item.productName = product.getName();
            item.productId = product.getId();
            // productId above holds the product's numeric id; orderItemProductId holds the
            // passed-in id string, and only when one is given.
            if (productId != null) {
                item.orderItemProductId = productId;
            }
            item.productDisableFlags = product.getDisabled();
            item.productKey = product.getKey();
            if (product.getCategory() != null) {
                item.categoryName = product.getCategory().getName();
            }

            item.orderQuantity = quantity;
            // Without order settings on the store, caseLimit stays 0. isSuggestedQuantityCapped
            // compares against this value.
            if (mainStoreOfChain.getOrderSettings() != null) {
                item.caseLimit = mainStoreOfChain.getOrderSettings().getCaseQuantityLimit();
            }

            if (product.dcOrderCaseLimit() != null) {
                item.dcCaseLimit = product.dcOrderCaseLimit();
            }

            // extendedPrice is taken as given from the caller, while netPrice below is always the
            // product's current net price.
            item.extendedPrice = extendedPrice;

            item.netPrice = product.currentNetPrice();

            // Assumes the product has a primary location, because the result is dereferenced
            // directly.
            item.productLocationKey =  ProductManager.primaryLocationForProduct(product).getKey();
        }

        // The pack data is set whether or not the product was found.
        item.packSize = packSize;
        item.packUOM = packUOM;
        item.packPerCase = packPerCase;

        return item;
    }


    /**
     * Returns one row per distribution center item that is enabled for ordering, not one per
     * template item. A template item whose product key matches no such item produces no row.
     * Products without a category are skipped.
     */
    public static List<OrderTemplateItemData> itemsWithOrderTemplate(OrderTemplate orderTemplate, DistCenter distCenter, List<OrderTemplateItem> orderTemplateItems) {
        List<OrderTemplateItemData> output = new ArrayList<>();

        Store mainStoreOfChain = orderTemplate.getStore();
        // Orderable items are worked out for the template's store, which is then passed on as the
        // store used for product lookups.
        List<ProductDistCenterItem> dcItemsEnabledForOrdering = OrderManager.productDistCenterItemsEnabledForOrdering(mainStoreOfChain, distCenter);

        Map<String, OrderTemplateItem> orderTemplateItemMap = new HashMap<>();

        // Indexed by product key. If two template items share a key, the later one in the list
        // replaces the earlier one.
        for (OrderTemplateItem orderTemplateItem : orderTemplateItems) {
            orderTemplateItemMap.put(orderTemplateItem.getProductKey(), orderTemplateItem);
        }

        for (ProductDistCenterItem item : dcItemsEnabledForOrdering) {
            if (item.getProduct().getCategory() == null) {
                continue;
            }

            Integer orderTemplateId = orderTemplate.getId();
            // Defaults for a product that is not in the template: no template item id or key,
            // quantity 0 and extended price 0.
            Integer orderTemplateItemId = null;
            String orderTemplateItemKey = null;
            String productId = item.getDistCenterItem().getLatestProductId();
            String productKey = item.getProduct().getKey();
            Date updateDate = null;
            double quantity = 0.0;
            double extendedPrice = 0.0;

            // Pack data starts from the distribution center item and is replaced by the template
            // item's values when there is a match.
            double packSize = item.getDistCenterItem().getPackSize();
            String packUOM = item.getDistCenterItem().getPackUOM();
            double packPerCase = item.getDistCenterItem().getPackPerCase();

            OrderTemplateItem orderTemplateItem = orderTemplateItemMap.get(productKey);
            if (orderTemplateItem != null) {
                orderTemplateItemId = orderTemplateItem.getId();
                orderTemplateItemKey = orderTemplateItem.getKey();
                quantity = orderTemplateItem.getQuantity();
                // Uses the distribution center item's configured net price if it has one, else its
                // current price. For example, quantity 4 at a configured price of 1.25 gives 5.0.
                double netPrice = item.getDistCenterItem().getConfigNetPrice() != null ? item.getDistCenterItem().getConfigNetPrice() : item.getDistCenterItem().currentNetPrice();
                extendedPrice = netPrice * quantity;

                packSize = orderTemplateItem.getPackSize();
                packUOM = orderTemplateItem.getPackUOM();
                packPerCase = orderTemplateItem.getPackPerCase();
            }

            OrderTemplateItemData entity = OrderItemManager.makeOrderItemWithOrderTemplateItem(orderTemplate.getStore(), orderTemplateId, orderTemplateItemId, orderTemplateItemKey, productId, productKey, updateDate, quantity, extendedPrice, packSize, packUOM, packPerCase);
            output.add(entity);
        }

        return output;
    }

    /**
     * Display model for one order line. Nullable values from the entity are mostly collapsed to 0
     * by makeOrderItemWithOrderItemEntity, while dcCaseLimit and deliveredQuantity keep null.
     */
    public static class OrderItem {
        public int id;
        public int orderId;
        public String productKey;
        public String productImageName;
        public boolean isCritical;
        public boolean isAvailableForOrder;
        public String productName;
        public int productId;
        public String orderItemProductId;
        public String categoryName;
        public String productStatus;
        public short productDisableFlags;
        public double orderQuantity;
        public double caseLimit;
        public Double dcCaseLimit;
        public double packSize;
        public String packUOM;
        public double packPerCase;
        public double extendedPrice;
        public double netPrice;
        public double onHandQuantity;
        public double suggestedQuantity;
        public double estimatedQuantityOnHand;
        public Double deliveredQuantity;
        public int suggestionType;
        public double productParLevel;
        public double productIncreasePercent;
        public double locationPercent;
        public String productLocationKey;
        public String productCategoryKey;

        /**
         * True only when the order quantity sits exactly at the case limit and the suggestion was
         * above it. For example, caseLimit 10, suggested 14 and order 10 gives true; an order of 9
         * gives false.
         */
        public boolean isSuggestedQuantityCapped() {
            return orderQuantity == caseLimit && suggestedQuantity > caseLimit;
        }

        /**
         * Never reached when there is no distribution center limit; otherwise the order quantity
         * must equal it exactly.
         */
        public boolean reachedDCCaseLimit() {
            return dcCaseLimit != null && orderQuantity == dcCaseLimit;
        }
    }

    /**
     * The entity must have an order, because its id is read without a check. Each product field is
     * guarded on its own, so an entity without a product yields null names and keys, false flags
     * and a product id of 0.
     */
    public static OrderItem makeOrderItemWithOrderItemEntity(OrderItemEntity orderItem) {
        OrderItem item = new OrderItem();

        item.id = orderItem.getId();
        item.orderId = orderItem.getOrder().getId();
        if (orderItem.getProduct() != null && orderItem.getProduct().getCategory() != null) {
            item.productCategoryKey = orderItem.getProduct().getCategory().getKey();
        }
        if (orderItem.getProduct() != null) {
            item.productImageName = orderItem.getProduct().getImageName();
        }
        if (orderItem.getProduct() != null) {
            item.isCritical = orderItem.isCriticalForOrdering();
        }
        if (orderItem.getProduct() != null) {
            item.isAvailableForOrder = !ProductDisabledFlags.Companion.contains(orderItem.getProduct().getDisabled(), ProductDisabledFlags.Ordering);
        }
        if (orderItem.getProduct() != null) {
            item.productName = orderItem.getProduct().getName();
        }
        if (orderItem.getProduct() != null) {
            item.productId = orderItem.getProduct().getId();
        }

        item.orderItemProductId = String.valueOf(orderItem.getProductId());
        if (orderItem.getProduct() != null) {
            item.productDisableFlags = orderItem.getProduct().getDisabled();
        }
        if (orderItem.getProduct() != null) {
            item.productKey = orderItem.getProduct().getKey();
        }
        if (orderItem.getProduct() != null && orderItem.getProduct().getCategory() != null) {
            item.categoryName = orderItem.getProduct().getCategory().getName();
        }

        item.orderQuantity = orderItem.getOrderQuantity();
        // Missing extended price, on-hand, estimated on-hand, suggestion type, par level and
        // percent values become 0 so the primitive fields can hold them.
        item.extendedPrice = orderItem.getExtendedPrice() != null ? orderItem.getExtendedPrice() : 0.0;
        item.netPrice = orderItem.getNetPrice();
        item.onHandQuantity = orderItem.getOnHandQuantity() != null ? orderItem.getOnHandQuantity() : 0.0;

        item.suggestedQuantity = orderItem.getSuggestedQuantity();
        item.estimatedQuantityOnHand = orderItem.getEstimatedQuantityOnHand() != null ? orderItem.getEstimatedQuantityOnHand() : 0.0;
        item.suggestionType = orderItem.getSuggestionType() != null ? orderItem.getSuggestionType() : 0;
        item.productParLevel = orderItem.parLevel() != null ? orderItem.parLevel() : 0.0;
        item.caseLimit = orderItem.caseLimit();

        item.dcCaseLimit = orderItem.getDcCaseLimit();
        item.productIncreasePercent = orderItem.getProductIncreasePercent() != null ? orderItem.getProductIncreasePercent() : 0.0;
        item.locationPercent = orderItem.getLocationPercent() != null ? orderItem.getLocationPercent() : 0.0;
        item.productLocationKey = orderItem.getProductLocationKey();

        item.deliveredQuantity = orderItem.getDeliveredQuantity();
        item.productStatus = orderItem.getProductStatus();

        return item;
    }

    public static List<OrderItem> sortedOrderItemsWithOrderSortedByProductNameAsc(Order order) {
        RealmQuery realmQuery = RealmService.getInstance()
                .findAll("order.id", Integer.valueOf(order.getId()), OrderItemEntity.class).where();
        // Excluding null product names lets the comparator below call compareToIgnoreCase without
        // a null check.
        realmQuery.isNotNull("productName");
        RealmResults orderEntities = realmQuery.findAll();
        {
            // The results are copied into an ArrayList so they can be sorted in memory without
            // changing the query results.
            List<OrderItemEntity> backedList = new ArrayList<>(orderEntities);
            // Ascending and case-insensitive, so "apple" comes before "Banana".
            Collections.sort(backedList, new Comparator<OrderItemEntity>() {
                @Override
                public int compare(OrderItemEntity orderItem, OrderItemEntity otherOrderItem) {
                    return orderItem.getProductName().compareToIgnoreCase(otherOrderItem.getProductName());
                }
            });

            List<OrderItem> output = new ArrayList<>();
            for (OrderItemEntity entity: backedList) {
                // Skip items whose product is missing or has no category
                if (entity.getProduct() != null && entity.getProduct().getCategory() != null) {
                    OrderItem orderItem = OrderItemManager.makeOrderItemWithOrderItemEntity(entity);
                    output.add(orderItem);
                }
            }
            return output;
        }
    }

    public static OrderItemEntity getOrderItemById(int id) {
        // Looks the entity up by its id field through the shared RealmService.
        return RealmService.getInstance().find("id", Integer.valueOf(id), OrderItemEntity.class);
    }

    public static void createOrUpdate(OrderItemEntity orderItem) {
        RealmService.getInstance().createOrUpdateNoCopy(orderItem);
    }

    public static void delete(OrderItemEntity orderItem) {
        RealmService.getInstance().delete(orderItem);
    }

}
