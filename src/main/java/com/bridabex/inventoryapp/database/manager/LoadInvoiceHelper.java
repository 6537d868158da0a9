package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.loadconfiguration.DispatchGroup;
import com.bridabex.inventoryapp.operations.LoadTransferInInvoicesOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadInvoiceHelper {

    /**
     * Count of invoices created by the latest addInvoicesWithStore run; it is zeroed when that
     * run's summary callback starts and passed to its completion handler as the result.
     */
    public static int invoicesAdded;
    /**
     * Number of invoices the current updateInvoices loop has visited; dispatchNotify compares it
     * with the list size to decide when to report.
     */
    public static int counter;
    /**
     * Number of invoices whose updateInvoice callback reported no error during the current
     * updateInvoices run; reset together with counter at the start of each run.
     */
    public static int numberOfInvoicesUpdated;
    public static int updateMissingInvoiceCount;

    /**
     * A string resource id, not text; addInvoiceDetailWithInvoice resolves it through
     * Context.getString to get the description of the tax line.
     */
    public static int InvoiceSalesTaxItemDescription = R.string.sales_tax;
    /**
     * Item number given to the single tax line built from the summed detail taxes, and also the
     * key used to look up that line's product item.
     */
    public static String InvoiceSalesTaxItemNumber = "SalesTax";

    ///////////////////////////////////////////////////////////////////////////
    // region General Invoice Management / Helper Methods
    ///////////////////////////////////////////////////////////////////////////

    public static void addInvoiceDetailItemsToInvoice(final Context context, final Invoice invoice, final List<InvoiceDetailItem> invoiceDetailItems) {

        // Turns server detail items into InvoiceDetail rows on the invoice. The product lookup is
        // resolved first, outside the transaction; if no dist center matches the invoice, the
        // method returns and nothing is written.
        final Map<String, ProductDistCenterItem> lookupWithItemNumber = productDistCenterItemLookupByProductIdWithInvoice(invoice);
        if (lookupWithItemNumber == null) {
            return;
        }

        // Every detail and the optional tax and adjustment lines are built inside one update
        // block, and the discount adjustment is computed only after the loop has created the item
        // details and the tax line.
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                // Running sum of the non-zero detail taxes and the number of details that carried
                // one; the count only decides whether a tax line is added. Example: taxes 1.25, 0
                // and 0.75 give a tax of 2.0 and a count of 2.
                double tax = 0;
                double taxDetailsCount = 0;

                // Maps item number to the first detail built for it; it is used only to detect and
                // log duplicate item numbers.
                final Map<String, InvoiceDetail> invoiceDetailLookup = new HashMap<>();
                EnumSet<InvoiceOption> options = EnumSet.noneOf(InvoiceOption.class);

                // When this setting is on, discounts are kept only if the server sent at least one
                // line whose item number has the discount prefix; otherwise IgnoreDiscount applies
                // to every detail and to the adjustment step.
                boolean saveLiveDiscountInvoiceDetails = UserDefaultsHelper.getInstance().noBTDiscountWillIgnoreAllDiscounts();

                if (saveLiveDiscountInvoiceDetails) {
                    InvoiceDetailItem item = CollectionUtilsKt.findFirst(invoiceDetailItems, invoiceDetailItem -> invoiceDetailItem.getNumber().startsWith(InvoiceManager.InvoiceDiscountItemNumberPrefix));
                    if (item == null) {
                        //No discount item came with the invoice, so all discounts are ignored
                        options.add(LoadInvoiceHelper.InvoiceOption.IgnoreDiscount);
                    }
                }

                for (InvoiceDetailItem item : invoiceDetailItems) {
                    // May be null when the item number is not in the lookup;
                    // makeInvoiceDetailWithInvoice then stores the plain server values with no
                    // hidden flag and no discount fields.
                    ProductDistCenterItem productItem = lookupWithItemNumber.get(item.getNumber());

                    InvoiceDetail invoiceDetail = makeInvoiceDetailWithInvoice(invoice, productItem, item, options);

                    String itemNumber = invoiceDetail.getItemNumber();

                    // A duplicate is logged, but its detail has already been created and its tax
                    // is still added to the sum; only the first detail for that number stays in
                    // the lookup.
                    InvoiceDetail oldInvoiceDetail = invoiceDetailLookup.get(invoiceDetail.getItemNumber());
                    if (oldInvoiceDetail != null) {
                        ZYLog.log("Duplicate itemNumber in invoice %s: itemNumber: %s", invoice.getNumber(), invoiceDetail.getItemNumber());
                    } else {
                        invoiceDetailLookup.put(itemNumber, invoiceDetail);
                    }

                    double invoiceDetailTax = invoiceDetail.getTax();
                    // NaN and zero taxes are skipped so they neither corrupt the sum nor count as
                    // a taxed line.
                    if (!Double.isNaN(invoiceDetailTax) && invoiceDetailTax != 0) {
                        tax += invoiceDetailTax;
                        taxDetailsCount++;
                    }
                }

                // Adds one line that carries the summed tax as both unit price and extended total,
                // with quantity 1 and its own tax 0; its product item is null when the lookup has
                // no SalesTax entry.
                if (taxDetailsCount > 0) {
                    addInvoiceDetailWithInvoice(context, invoice, lookupWithItemNumber.get(InvoiceSalesTaxItemNumber), InvoiceSalesTaxItemNumber, InvoiceSalesTaxItemDescription, tax, options);
                }

                // Skipped entirely when discounts are ignored. The zero test uses the value
                // truncated by Utilities, while the untruncated amount is the one stored on the
                // line.
                if (!options.contains(InvoiceOption.IgnoreDiscount)) {
                    double discountAdjustment = discountAdjustmentGrandTotalWithInvoice(invoice);
                    if (Utilities.getUtilities().truncateDouble(discountAdjustment) != 0) {
                        addInvoiceDetailWithInvoice(context, invoice, lookupWithItemNumber.get(InvoiceManager.InvoiceDiscountAdjustmentItemNumber), InvoiceManager.InvoiceDiscountAdjustmentItemNumber, InvoiceManager.InvoiceDiscountAdjustmentItemDescription, discountAdjustment, options);
                    }
                }
            }
        });
    }

    /**
     * Builds a synthetic summary line such as the tax or discount adjustment line. The amount
     * arrives in the parameter named tax and is stored as unit price and extended total, with
     * quantity 1, no ordered quantity, empty unit, size and pack, the Case measure type and a tax
     * of 0. Example: an amount of 2.0 gives a line of 1 × 2.0 = 2.0.
     */
    public static InvoiceDetail addInvoiceDetailWithInvoice(Context context, Invoice invoice, ProductDistCenterItem productItem, String number, int description, double tax, EnumSet<InvoiceOption> options) {
        return makeInvoiceDetailWithInvoice(invoice, productItem, number, context.getString(description), 1, null, tax, tax, 0, "", ProductMeasureType.Case,  "", "", null, null, null, null, null, null, options);
    }

    /**
     * Creates a local ASN invoice for a submitted order under a random local id, attaches it to
     * the store, and fills its header and lines through updateASNInvoice.
     */
    public static Invoice makeASNInvoiceWithStore(Store store, Order order, Context context) {

        Date orderSubmitDate = order.getSubmitDate();

        int invoiceId = InventoryUtils.randomUuidHash();

        Invoice invoice = RealmService.getInstance().createObject(Invoice.class, invoiceId);
        invoice.setStore(store);

        updateASNInvoice(invoice, order, orderSubmitDate);

        return invoice;
    }

    /**
     * Overwrites the invoice header from the order and appends one detail per non-zero order item
     * or per split. Key 0 marks the invoice as local, so loadInvoiceDetails does not fetch details
     * from the server for it. Existing details are not removed here, which is why reloadASNInvoice
     * deletes them first.
     */
    public static void updateASNInvoice(final Invoice invoice, Order order, Date orderSubmitDate) {

        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                invoice.setType(InvoiceType.ASNFromOrder);
                invoice.setKey(0);
                invoice.setNumber(ASNInvoiceNumberFromOrderSubmitDate(orderSubmitDate));
                invoice.setDate(orderSubmitDate);
                // Cleared so that only the Date field carries the date; feed invoices set both
                // fields from the server summary.
                invoice.setDateString(null);
                invoice.setDcCode(order.getDistCenter().getKey());
                invoice.setTotalUnits((float) OrderManager.totalCasesWithOrder(order));
                invoice.setTotalAmount((float) order.getTotalPrice());
                invoice.setOrderKey(order.getKey());

                invoice.setOrder(order);

                //Add order items as invoice details
                RealmResults<OrderItemEntity> orderItemEntities = RealmService.getInstance().findAll("order.id", order.getId(), OrderItemEntity.class);
                // Runs before the loop because addASNInvoiceDetailWithInvoice reads
                // orderItem.getProduct() and drops, with a log entry, any item whose product is
                // null.
                OrderManager.repairOrderItemProductJoinWithOrder(order);
                for (OrderItemEntity orderItem : orderItemEntities) {
                    addASNInvoiceDetailWithInvoice(invoice, orderItem);
                }
            }
        });
    }

    /**
     * Adds the detail lines for one order item. Items with zero quantity, or with no product, dist
     * center, product/dist-center item or product dist center item, are skipped after a log entry.
     * Split infos that have a non-zero quantity and a type produce one detail each; otherwise a
     * single Case detail is built from the order item's own prices.
     */
    public static void addASNInvoiceDetailWithInvoice(Invoice invoice, OrderItemEntity orderItem) {

        if (orderItem.getOrderQuantity() == 0) {
            //Don't include any orders that have zero orderQuantity
            return;
        }

        Product product = orderItem.getProduct();
        DistCenter distCenter = null;
        if (orderItem.getOrder() != null) {
            distCenter = orderItem.getOrder().getDistCenter();
        }

        if (product == null || distCenter == null) {
            ZYLog.log("Unable to create ASN Invoice Detail. Product missing for orderItem product key: %s", orderItem.getProductKey());
            return;
        }

        ProductDistCenterItem productDistCenterItem = ProductManager.productDistCenterItem(product, distCenter);
        if (productDistCenterItem == null) {
            ZYLog.log("Unable to create ASN Invoice Detail. Product missing for orderItem product key: %s", orderItem.getProductKey());
            return;
        }

        DistCenterItem distCenterItem = product.getDistCenterItem();
        if (distCenterItem == null) {
            ZYLog.log("Unable to create ASN Invoice Detail. Product missing for orderItem product key: %s", orderItem.getProductKey());
            return;
        }

        // Split rows for this order item whose quantity is set and non-zero and whose type string
        // is non-empty; an empty result selects the single-Case branch below.
        RealmResults<OrderItemSplitInfo> orderItemSplitInfos = RealmService.getInstance().findAll(OrderItemSplitInfo.class)
                .where()
                .equalTo("orderItem.id", orderItem.getId())
                .distinct("id")
                .beginGroup()
                .isNotNull("orderQuantity")
                .notEqualTo("orderQuantity", 0.0)
                .endGroup()
                .isNotNull("type")
                .isNotEmpty("type")
                .findAll();

        if (!orderItemSplitInfos.isEmpty()) {

            for (OrderItemSplitInfo orderItemSplitInfo : orderItemSplitInfos) {

                Double orderQuantity = orderItemSplitInfo.getOrderQuantity();
                ProductMeasureType measureType = ProductMeasureType.getEnumFromValue(orderItemSplitInfo.getType());
                // A split whose type maps to no ProductMeasureType, or that has no case factor, is
                // skipped without a log entry and contributes no line.
                if (measureType == null) {
                    continue;
                }
                Double caseFactor = orderItemSplitInfo.getCaseFactor();
                if (caseFactor == null) {
                    continue;
                }
                // The net price is per case, so it is divided by the case factor to get the price
                // of one split unit. Example: net 24.0 and case factor 12 give a unit price of
                // 2.0, and quantity 3 then gives an extended price of 6.0.
                Double unitPrice = orderItem.getNetPrice() / caseFactor;
                Double extendedPrice = unitPrice * orderQuantity;
                // BypassDiscountAdjustment keeps the discount fields but forces the per-line
                // adjustment to 0. Size and pack start as "?" and are replaced by
                // updateASNInvoiceDetail only when the dist center item has a pack unit.
                InvoiceDetail invoiceDetail = makeInvoiceDetailWithInvoice(invoice, productDistCenterItem, orderItem.getProductId(), orderItem.getProductName(), orderQuantity.floatValue(), unitPrice.floatValue(), extendedPrice.floatValue(), 0, unitOfMeasureNameWithProduct(product, measureType.getProductMeasureTypeValue()), measureType, "?" /* size */, "?" /* pack */, null, null, null, null, null, null, EnumSet.of(InvoiceOption.BypassDiscountAdjustment));
                // Pack data here comes from the product/dist-center pair, whereas the Case branch
                // below reads product.getDistCenterItem().
                updateASNInvoiceDetail(invoiceDetail, productDistCenterItem.getDistCenterItem());
            }
        } else {
            Double unitPrice = orderItem.getNetPrice();
            Double extendedPrice = orderItem.getExtendedPrice();

            InvoiceDetail invoiceDetail = makeInvoiceDetailWithInvoice(invoice, productDistCenterItem, orderItem.getProductId(), orderItem.getProductName(), (float) orderItem.getOrderQuantity(), unitPrice.floatValue(), extendedPrice.floatValue(), 0, unitOfMeasureNameWithProduct(product, ProductMeasureType.Case.getProductMeasureTypeValue()), ProductMeasureType.Case, "?" /* size */, "?" /* pack */, null, null, null, null, null, null, EnumSet.of(InvoiceOption.BypassDiscountAdjustment));
            updateASNInvoiceDetail(invoiceDetail, product.getDistCenterItem());

            // Weight fields are written only when the order item has a case weight. Example: 4
            // cases at 10.5 give a total weight of 42.0, and an extended price of 84.0 then gives
            // 2.0 per weight unit.
            Double caseWeight = orderItem.getCaseWeight();
            if (caseWeight != null) {
                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(Realm realm) {
                        double qty = orderItem.getOrderQuantity();
                        Double totalWeight = qty * caseWeight;
                        invoiceDetail.setTotalWeight(totalWeight);
                        Double pricePerWeight = orderItem.getExtendedPrice() / totalWeight;
                        invoiceDetail.setPricePerWeight(pricePerWeight);
                        invoiceDetail.setWeightPerUnit(caseWeight);
                    }
                });
            }
        }
    }

    /**
     * Copies pack data from the dist center item onto the detail, but only when its pack unit of
     * measure is non-empty; otherwise the "?" placeholders stay. Example: pack 12, size 16 and
     * unit "OZ" give pack "12.0" and size "16.0 OZ", because String.valueOf on a double such as
     * 12.0 prints "12.0".
     */
    public static void updateASNInvoiceDetail(InvoiceDetail invoiceDetail, DistCenterItem distCenterItem) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                double pack = distCenterItem.getPackPerCase();
                double size = distCenterItem.getPackSize();
                String unitOfMeasure = distCenterItem.getPackUOM();

                if (!TextUtils.isEmpty(unitOfMeasure)) {

                    invoiceDetail.setPack(String.valueOf(pack));
                    invoiceDetail.setSize(String.valueOf(size) + " " + unitOfMeasure);
                    invoiceDetail.setPackPerCase(pack);
                    invoiceDetail.setPackSize(size);
                    invoiceDetail.setPackUOM(unitOfMeasure);
                }
            }
        });
    }

    /**
     * Sets the unit-of-measure name from the product's measure of that type, falling back to the
     * raw type value when the product has no such measure, and records the type value itself.
     */
    public static void updateASNInvoiceDetail(InvoiceDetail invoiceDetail, Product product, ProductMeasureType measureType) {

        ProductMeasure measure = product.measure(measureType);
        if (measure != null) {
            invoiceDetail.setUnitOfMeasure(measure.getName());
        } else {
            invoiceDetail.setUnitOfMeasure(measureType.getProductMeasureTypeValue());
        }
        invoiceDetail.setMeasureType(measureType.getProductMeasureTypeValue());
    }

    /**
     * Fetches invoice summaries for the store's number over the date range and creates a local
     * invoice for each summary whose key is not already on the store. The completion receives the
     * number created and the fetch error; when the fetch fails, that number is 0.
     */
    public static void addInvoicesWithStore(Context context, final int storeKey, final String from, Date startDate, Date endDate, final RestServiceClient.CompletionHandler completion) {

        getInvoiceSummaryForStoreNumber(context, StoreManager.storeById(storeKey).getNumber(), startDate, endDate, new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object result, Object error) {

                invoicesAdded = 0;

                final List<InvoiceSummaryItem> invoiceSummaryItems = (List<InvoiceSummaryItem>) result;
                if (invoiceSummaryItems != null) {

                    // The store is looked up again by id inside the callback instead of reusing
                    // the object read before the request.
                    final Store store = StoreManager.storeById(storeKey);

                    if (store != null) {

                        for (InvoiceSummaryItem invoiceSummaryItem : invoiceSummaryItems) {

                            Integer invoiceKey = null;

                            // Linear scan of the store's invoices for a matching server key; a
                            // summary is imported only when no existing invoice has its key.
                            for (Invoice invoice : store.getInvoices()) {
                                if (invoice.getKey() == invoiceSummaryItem.getKey()) {
                                    invoiceKey = invoice.getKey();
                                    break;
                                }
                            }

                            if (invoiceKey == null) {
                                makeInvoiceWithStore(context, store, invoiceSummaryItem);
                                invoicesAdded += 1;
                            }
                        }
                    } else {
                        ZYLog.log("ERROR: Unable to get store %s, id=%d", from, storeKey);
                    }
                }

                completion.callback(invoicesAdded, error);
            }
        });
    }

    /**
     * Resolves the dist center from the invoice's store and DC code and returns the store's
     * product-item map for it. When no dist center matches, it logs and returns null, and
     * addInvoiceDetailItemsToInvoice then adds nothing.
     */
    public static Map<String, ProductDistCenterItem> productDistCenterItemLookupByProductIdWithInvoice(Invoice invoice) {

        Store store = invoice.getStore();
        DistCenter distCenter = DistCenterManager.distCenterForStore(store, invoice.getDcCode());
        if (distCenter != null) {
            return ProductManager.productDistCenterItemLookupByProductId(store, distCenter);
        } else {
            ZYLog.log("ERROR: Unable to find dist center for invoice with key: %s, dcCode: %s", invoice.getKey(), invoice.getDcCode());
        }

        return null;
    }

    /**
     * Creates a feed invoice from a server summary, copying its header fields and, when the
     * summary already holds detail items, its lines. The id is random and local; the server's key
     * is kept separately in the key field, and that field is what later matching uses.
     */
    public static Invoice makeInvoiceWithStore(final Context context, final Store store, final InvoiceSummaryItem invoiceSummaryItem) {

        //Create the invoice with a locally generated id
        int invoiceId = InventoryUtils.randomUuidHash();

        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                Invoice invoice = RealmService.getInstance().createObject(Invoice.class, invoiceId);
                invoice.setStore(store);
                invoice.setType(InvoiceType.InvoiceFromFeed);
                invoice.setKey(invoiceSummaryItem.getKey());
                invoice.setNumber(invoiceSummaryItem.getNumber());
                invoice.setDate(invoiceSummaryItem.getDate());
                invoice.setDateString(invoiceSummaryItem.getDateString());
                invoice.setDcCode(invoiceSummaryItem.getDcCode());
                invoice.setTotalUnits(invoiceSummaryItem.getTotalUnits());
                invoice.setTotalUnitsOrdered(invoiceSummaryItem.getTotalOrderUnits());
                invoice.setTotalAmount(invoiceSummaryItem.getTotalAmount());

                //Save the invoice details if provided
                if (!invoiceSummaryItem.getItems().isEmpty()) {

                    LoadInvoiceHelper.addInvoiceDetailItemsToInvoice(context, invoice, invoiceSummaryItem.getItems());
                }
            }
        });

        // Reads the invoice again by id after the transaction, so the caller gets the stored
        // object rather than the one created inside the block.
        return RealmService.getInstance().find("id", invoiceId, Invoice.class);
    }

    /**
     * Indexes summaries by server key; when two summaries share a key, the later one in the list
     * wins.
     */
    public static HashMap<Integer, InvoiceSummaryItem> makeInvoiceSummaryItemLookupByKey(List<InvoiceSummaryItem> invoiceSummaryItems) {

        HashMap<Integer, InvoiceSummaryItem> lookup = new HashMap<>();

        for (InvoiceSummaryItem item : invoiceSummaryItems) {
            lookup.put(item.getKey(), item);
        }

        return lookup;
    }

    ///////////////////////////////////////////////////////////////////////////
    // endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region Invoice Loading Methods
    ///////////////////////////////////////////////////////////////////////////

    public static void getInvoiceSummaryForStoreNumber(Context context, String from, Date startDate, Date endDate, final RestServiceClient.CompletionHandler completionHandler) {

        // Requests invoice summaries for a store number and date range and reports either (list,
        // null) or (null, SVError). Every failure uses code -2000, with a description naming the
        // cause: a transport error, unparsable JSON, a missing status, a non-zero status or a
        // missing invoices array.
        SubventoryServiceClient.newWithContext().getInvoicesForStoreNumber(context, from, startDate, endDate, new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object result, Object error) {
                if (error == null) {
                    String responseString = (String) result;
                    JSONObject jsonObject = JSONHelper.objectFromJSONString(responseString);

                    if (jsonObject != null) {
                        // A missing status is mapped to -1 so it can be told apart from the
                        // success value 0.
                        int status = jsonObject.optInt("status", -1);

                        if (status != -1) {
                            if (status == 0) {
                                JSONArray invoiceJSONArray = jsonObject.optJSONArray("invoices");

                                if (invoiceJSONArray != null) {
                                    List<InvoiceSummaryItem> invoiceSummaryItems = LoadInvoiceHelper.invoiceSummaryListFromInvoiceDictArray(invoiceJSONArray);
                                    completionHandler.callback(invoiceSummaryItems, null);
                                } else {
                                    String description = "Invoices missing from response";
                                    SVError svError = new SVError(-2000, description);
                                    completionHandler.callback(null, svError);
                                }
                            } else {
                                // Example: status 3 produces the description "Status: 3."; the US
                                // locale keeps the number format fixed.
                                String description = String.format(Locale.US, "Status: %d.", status);
                                SVError svError = new SVError(-2000, description);
                                completionHandler.callback(null, svError);
                            }
                        } else {
                            String description = "Invalid response from server. No status value.";
                            SVError svError = new SVError(-2000, description);
                            completionHandler.callback(null, svError);
                        }
                    } else {
                        String description = "Invalid response from server. Invalid JSON response data.";
                        SVError svError = new SVError(-2000, description);
                        completionHandler.callback(null, svError);
                    }
                } else {
                    SVError svError = new SVError(-2000, String.valueOf(error));
                    completionHandler.callback(null, svError);
                }
            }
        });
    }

    /**
     * Requests the detail lines for one server invoice key. Status 0 returns the parsed list, and
     * any other status returns Error -1012 with the server message, or "?" if there is none. A
     * missing status or an unparsable body falls through to the invalid-format error, and a
     * transport error is logged and passed on as -1012.
     */
    public static void getInvoiceDetailItemsWithInvoiceKey(final Context context, final int invoiceKey, final RestServiceClient.CompletionHandler completionHandler) {

        SubventoryServiceClient.newWithContext().getInvoiceDetailsForInvoiceKey(context, String.valueOf(invoiceKey), new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object result, Object error) {

                if (error == null) {

                    String responseString = String.valueOf(result);

                    try {
                        JSONObject response = new JSONObject(responseString);
                        int status = response.optInt("status", -1);

                        if (status != -1) {

                            if (status == 0) {
                                final List<InvoiceDetailItem> invoiceDetailItems = invoiceDetailItemsFromJSON(response);
                                completionHandler.callback(invoiceDetailItems, null);
                            } else {
                                String message = response.optString("message", "?");
                                String errorDescription = String.format(context.getString(R.string.unable_to_load_invoice_details_status_d_message_s), status, message);
                                Error invoiceError = new Error(-1012, errorDescription);
                                completionHandler.callback(null, invoiceError);
                            }

                            // Returning here keeps the handled status cases from also reaching the
                            // invalid-format error below.
                            return;
                        }
                    } catch (JSONException jsonException) {

                    }

                    //Else, if we get to here, it was unable to create/validate the response
                    String errorDescription = context.getString(R.string.unable_to_load_invoice_details_invalid_response_format_);
                    Error invoiceError = new Error(-1012, errorDescription);
                    completionHandler.callback(null, invoiceError);
                } else {
                    ZYLog.log("FAILURE: %s", String.valueOf(error));
                    Error invoiceError = new Error(-1012, String.valueOf(error));
                    completionHandler.callback(null, invoiceError);
                }
            }
        });
    }

    /**
     * Sends the same request and maps results and errors exactly as the overload above;
     * getInvoiceDetailItemsForInvoiceSummaryItem calls this form.
     */
    public static void getInvoiceDetailItemsWithInvoiceKey(boolean defaultToMock, final Context context, final int invoiceKey, final RestServiceClient.CompletionHandler completionHandler) {

        SubventoryServiceClient.newWithContext().getInvoiceDetailsForInvoiceKey(context, String.valueOf(invoiceKey), new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object result, Object error) {
                if (error == null) {
                    String responseString = String.valueOf(result);
                    try {
                        JSONObject response = new JSONObject(responseString);
                        int status = response.optInt("status", -1);

                        if (status != -1) {

                            if (status == 0) {
                                final List<InvoiceDetailItem> invoiceDetailItems = invoiceDetailItemsFromJSON(response);
                                completionHandler.callback(invoiceDetailItems, null);
                            } else {
                                String message = response.optString("message", "?");
                                String errorDescription = String.format(context.getString(R.string.unable_to_load_invoice_details_status_d_message_s), status, message);
                                Error invoiceError = new Error(-1012, errorDescription);
                                completionHandler.callback(null, invoiceError);
                            }

                            return;
                        }
                    } catch (JSONException jsonException) {

                    }

                    //Else, if we get to here, it was unable to create/validate the response
                    String errorDescription = context.getString(R.string.unable_to_load_invoice_details_invalid_response_format_);
                    Error invoiceError = new Error(-1012, errorDescription);
                    completionHandler.callback(null, invoiceError);
                } else {
                    ZYLog.log("FAILURE: %s", String.valueOf(error));
                    Error invoiceError = new Error(-1012, String.valueOf(error));
                    completionHandler.callback(null, invoiceError);
                }
            }
        });
    }

    /**
     * Parses each array entry into a summary item; entries that are not JSON objects make
     * getJSONObject throw and are skipped, so the result can be shorter than the array.
     */
    public static List<InvoiceSummaryItem> invoiceSummaryListFromInvoiceDictArray(JSONArray invoiceArray) {

        List<InvoiceSummaryItem> invoiceList = new ArrayList<>();

        for (int i = 0; i < invoiceArray.length(); i++) {
            try {
                JSONObject jsonObject = invoiceArray.getJSONObject(i);
                InvoiceSummaryItem invoice = new InvoiceSummaryItem(jsonObject);
                invoiceList.add(invoice);
            } catch (JSONException exception) {
                //Skip entries that are not JSON objects
            }
        }

        return invoiceList;
    }

    /**
     * Builds one detail item per element of the "invoiceDetails" array; when that field is missing
     * or is not an array, the result is an empty list.
     */
    public static List<InvoiceDetailItem> invoiceDetailItemsFromJSON(JSONObject jsonObject) {

        List<InvoiceDetailItem> invoiceDetailItems = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray("invoiceDetails");
        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject dictionary = jsonArray.optJSONObject(i);
                InvoiceDetailItem invoiceDetailItem = new InvoiceDetailItem(dictionary);
                invoiceDetailItems.add(invoiceDetailItem);
            }
        }

        return invoiceDetailItems;
    }

    ///////////////////////////////////////////////////////////////////////////
    // endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region General Invoice Loading Methods
    ///////////////////////////////////////////////////////////////////////////

    public void loadInvoiceDetails(final Context context, final Invoice invoice, final RestServiceClient.CompletionHandler completionHandler) {

        //Without a store number or an invoice key there is nothing to load from the server
        String from = invoice.getStore().getNumber();
        // Instance method. Server-side invoices are fetched by store number and key, while local
        // ASN invoices, which have key 0, only have their order's product join repaired, and the
        // handler then gets (null, null).
        int invoiceKey = invoice.getKey();

        if (from != null && invoiceKey != 0) {
            loadInvoiceDetailsWithStoreNumber(context, from, invoiceKey, completionHandler);
        } else {
            Order order = invoice.getOrder();
            if (order != null) {
                OrderManager.repairOrderItemProductJoinWithOrder(order);
            }

            completionHandler.callback(null, null);
        }
    }

    /**
     * Fetches the detail items for the key, then finds the store by number and the invoice by key
     * again before adding the lines. The completion always receives a null result and the fetch
     * error, even when the store or invoice could not be found and only a log entry was written.
     */
    public static void loadInvoiceDetailsWithStoreNumber(final Context context, final String from, final int invoiceKey, final RestServiceClient.CompletionHandler completion) {

        getInvoiceDetailItemsWithInvoiceKey(context, invoiceKey, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                final List<InvoiceDetailItem> invoiceDetailItems = (List<InvoiceDetailItem>) result;
                if (invoiceDetailItems != null) {

                    //Get current instance of store
                    final Store store = StoreManager.findStore(from);

                    if (store != null) {
                        Invoice invoice = null;

                        for (Invoice inv : store.getInvoices()) {
                            if (inv.getKey() == invoiceKey) {
                                invoice = inv;
                                break;
                            }
                        }

                        if (invoice != null) {
                            LoadInvoiceHelper.addInvoiceDetailItemsToInvoice(context, invoice, invoiceDetailItems);
                        } else {
                            ZYLog.log("ERROR: Unable to find store invoice with key: %d", invoiceKey);
                        }
                    } else {
                        ZYLog.log("ERROR: Unable to get store %s", from);
                    }

                }

                completion.callback(null, error);
            }
        });
    }

    /**
     * Reloads the given invoices by type. ASN invoices are rebuilt locally and synchronously
     * first, feed invoices are then refreshed from the server, and only after that finishes are
     * transfer-in invoices reloaded, whose completion is the handler passed in. Invoices of any
     * other type are not reloaded.
     */
    public static void reloadInvoicesWithStore(final Context context, final Store store, List<Integer> invoiceIds, final RestServiceClient.CompletionHandler completion) {

        //Separate out the invoice ids into their respective groups based on type
        List<Invoice> invoices = new ArrayList<>();

        for (int i = 0; i < invoiceIds.size(); i++) {
            int invoiceId = invoiceIds.get(i);
            // Invoices are read by local id, and the three filtered lists below split them by
            // type.
            Invoice invoice = RealmService.getInstance().find("id", invoiceId, Invoice.class);
            invoices.add(invoice);
        }

        ArrayList<Invoice> asnInvoices = (ArrayList<Invoice>) CollectionUtils.filteredSetUsingPredicate(invoices, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                Invoice invoice = (Invoice) object;
                return invoice.getType() == InvoiceType.ASNFromOrder;
            }
        });

        List<Invoice> feedInvoices = (List<Invoice>) CollectionUtils.filteredSetUsingPredicate(invoices, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                Invoice invoice = (Invoice) object;
                return invoice.getType() == InvoiceType.InvoiceFromFeed;
            }
        });

        final List<Invoice> transferInvoices = (List<Invoice>) CollectionUtils.filteredSetUsingPredicate(invoices, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                Invoice invoice = (Invoice) object;
                return invoice.getType() == InvoiceType.TransferInFromInventory;
            }
        });

        if (!asnInvoices.isEmpty()) {

            //Invoices of type ASNFromOrder loaded entirely locally
            reloadASNInvoices(context, asnInvoices);
        }

        //get all the pertinent invoice summary items from the server
        //and use this for loading all the invoices of type invoiceFromFeed

        //Load invoices starting from the oldest invoice in the group of invoices
        //going back to one week before
        List<Integer> feedInvoiceIds = new ArrayList<>();
        for (Invoice invoice : feedInvoices) {
            feedInvoiceIds.add(invoice.getId());
        }

        // The transfer reload runs in this callback whatever the feed result was; the feed error
        // is not passed on.
        reloadInvoicesFromFeedWithStoreNumber(context, store.getNumber(), feedInvoiceIds, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {

                //Now, load the transfer in invoices
                Set<String> invoiceNumbers = new HashSet<>();

                for (Invoice invoice : transferInvoices) {
                    invoiceNumbers.add(invoice.getNumber());
                }

                reloadTransferInvoices(context, store, invoiceNumbers, completion);
            }
        });
    }

    /**
     * Refreshes feed invoices from a summary fetched from one week before the oldest of the given
     * invoices, with no end date. An empty id list completes at once with (null, null).
     */
    public static void reloadInvoicesFromFeedWithStoreNumber(final Context context, final String from, List<Integer> invoiceIds, final RestServiceClient.CompletionHandler completionHandler) {

        if (invoiceIds.isEmpty()) {
            completionHandler.callback(null, null);
            return;
        }

        Date oldestInvoiceDate = oldestInvoiceDateFromInvoices(invoiceIds);

        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in int arithmetic; the start date
        // is the oldest invoice date minus one week.
        Date oneWeekPriorDate = new Date((long) (oldestInvoiceDate.getTime() + (-7 * 24 * 60 * 60 * 1000)));

        ZYLog.log("Invoices to be updated: %d", invoiceIds.size());

        LoadInvoiceHelper.getInvoiceSummaryForStoreNumber(context, from, oneWeekPriorDate, null , new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object result, Object error) {

                //Get the current store
                Store store = StoreManager.currentStore();
                // The update covers every invoice of StoreManager.currentStore(), not only the ids
                // passed in; invoices whose key is absent from the summary are left as they are.
                RealmList<Invoice> invoices = RealmService.getInstance().findAllAndConvert("store.id", store.getId(), Invoice.class);

                final ArrayList<InvoiceSummaryItem> summaryItems = (ArrayList<InvoiceSummaryItem>) result;

                if (summaryItems != null) {

                    LoadInvoiceHelper.updateInvoices(context, invoices, summaryItems, new RestServiceClient.CompletionHandlerDynamicParams() {

                        @Override
                        public void callback(Object... params) {

                            if (params.length > 0) {
                                int updatedInvoiceCount = (int) params[0];
                                ZYLog.log("Invoices updated: %d", updatedInvoiceCount);
                            }

                            //finished
                            completionHandler.callback(null, null);
                        }
                    });
                } else {
                    ZYLog.log("Error: %s", ((com.bridabex.inventoryapp.utilities.Error) error).description);
                    completionHandler.callback(null, error);
                }
            }
        });
    }

    /**
     * Runs a LoadTransferInInvoicesOperation for the invoice numbers as an exclusive background
     * operation and reports the operation's error when it finishes. An empty set completes at once
     * without starting the operation.
     */
    public static void reloadTransferInvoices(Context context, Store store, Set<String> invoiceNumbers, RestServiceClient.CompletionHandler completion) {

        if (invoiceNumbers.size() == 0){
            completion.callback(null, null);
            return;
        }

        LoadTransferInInvoicesOperation operation = new LoadTransferInInvoicesOperation(context, store, null, invoiceNumbers);
        BackgroundOperationManager.getInstance().addExclusiveOperation(context, operation, null, null, null, new SimpleOperationClosure() {

            @Override
            public void callback() {
                completion.callback(null, operation.result.error);
            }
        });
    }

    /**
     * Rebuilds each ASN invoice in turn on the calling thread; an invoice that fails one of
     * reloadASNInvoice's checks is logged and left as it is.
     */
    public static void reloadASNInvoices(Context context, ArrayList<Invoice> invoices) {

        for (Invoice invoice : invoices) {
            reloadASNInvoice(context, invoice);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region ASN Invoice Methods
    ///////////////////////////////////////////////////////////////////////////

    public static HashMap<String, Invoice> asnInvoiceLookupWithStore(Store store) {

        // Maps order key to each of the store's ASN invoices that has a non-empty order key; if
        // two invoices share an order key, the later one read wins.
        RealmResults<Invoice> invoices = RealmService.getInstance().findAll(Invoice.class)
                .where()
                .equalTo("store.id", store.getId())
                .distinct("id")
                .equalTo("type", InvoiceType.ASNFromOrder.getValue())
                .isNotEmpty("orderKey")
                .findAll();

        HashMap<String, Invoice> asnInvoicesLookup = new HashMap<>();

        for (Invoice invoice : invoices) {
            asnInvoicesLookup.put(invoice.getOrderKey(), invoice);
        }

        return asnInvoicesLookup;
    }

    /**
     * Creates ASN invoices for the store's orders that are submitted, have no linked invoice, and
     * were submitted after the account's invoice remove date. The lookup by order key prevents a
     * second invoice for an order that already has one, including an invoice created earlier in
     * this loop.
     */
    public static void updateASNInvoicesFromOrdersWithStore(Store store, Context context) {

        ZYLog.log("Updating ASN Invoices from Orders...");

        Date removeDate = AccountManager.invoiceRemoveDate(store);

        //Create lookup of existing using orderKey from invoice to avoid duplication of orders
        Map<String, Invoice> asnInvoicesLookup = asnInvoiceLookupWithStore(store);

        //Now, iterate over all orders that have been submitted
        //get the list of orders that have been submitted
        //i.e. order.submitDate != null
        RealmResults<Order> orders = RealmService.getInstance().findAll(Order.class)
                .where()
                .equalTo("store.id", store.getId())
                .distinct("id")
                .isNotNull("submitDate")
                .isNull("invoice")
                .greaterThan("submitDate", removeDate)
                .findAll();

        // Returning before beginTransaction means no transaction is opened when there is nothing
        // to do.
        if (orders.size() == 0) {
            return;
        }

        //execute within a transaction
        BaseRealm mRealm = RealmService.getmRealm();
        mRealm.beginTransaction();

        for (Order order : orders) {

            //Check if an invoice already exists for the order
            Invoice invoice = asnInvoicesLookup.get(order.getKey());
            if (invoice == null) {
                //Create a new invoice
                invoice = makeASNInvoiceWithStore(store, order, context);

                if (invoice != null) {
                    asnInvoicesLookup.put(order.getKey(), invoice);
                }
            }
        }

        mRealm.commitTransaction();
    }

    ///////////////////////////////////////////////////////////////////////////
    // endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region General Invoice Methods
    ///////////////////////////////////////////////////////////////////////////

    public static void updateInvoices(final Context context, final List<Invoice> invoices, final List<InvoiceSummaryItem> invoiceSummaryItems, final RestServiceClient.CompletionHandlerDynamicParams completionHandler) {

        // Replaces each invoice that has a matching server summary and reports to the handler how
        // many replacements finished with no error. counter and numberOfInvoicesUpdated are static
        // and reset here, so the handler receives the count for this run.
        numberOfInvoicesUpdated = 0;
        counter = 0;

        final HashMap<Integer, InvoiceSummaryItem> invoiceSummaryItemLookup = makeInvoiceSummaryItemLookupByKey(invoiceSummaryItems);

        final DispatchGroup dispatchGroup = new DispatchGroup() {
            @Override
            public void dispatchNotify() {
                // Reports only once counter equals the list size, which means the loop has entered
                // the group for every invoice.
                if (counter == invoices.size()) {
                    ZYLog.log("Saving updated invoice changes...");
                    completionHandler.callback(numberOfInvoicesUpdated);
                }
            }
        };

        for (Invoice invoice : invoices) {

            counter ++;

            //Check if we have an item in the invoiceSummaryItems list that matches it
            InvoiceSummaryItem invoiceSummaryItem = invoiceSummaryItemLookup.get(invoice.getKey());

            // Each invoice enters the group once and leaves it either at once, when it has no
            // summary, or when updateInvoice calls back.
            dispatchGroup.enter();
            if (invoiceSummaryItem != null) {
                updateInvoice(context, invoice, invoiceSummaryItem, new RestServiceClient.CompletionHandlerDynamicParams() {

                    @Override
                    public void callback(Object... params) {

                        // updateInvoice always calls back with one argument, the error or null, so
                        // params[0] decides whether the invoice counts as updated.
                        if (params.length > 0) {
                            Object errorObj = params[0];
                            if (errorObj == null) {
                                numberOfInvoicesUpdated++;
                            }

                            dispatchGroup.leave();
                        }
                    }
                });
            } else {
                dispatchGroup.leave();
            }
        }
    }

    /**
     * Replaces an invoice with a new one built from the summary. If an inventory is linked, the
     * detail lines are fetched first, and the inventory is moved to the new invoice before the old
     * one is deleted. Otherwise the new invoice is built from the summary as it stands and the old
     * one is deleted in one transaction. The handler receives one argument: the error, or null on
     * success.
     */
    public static void updateInvoice(final Context context, final Invoice invoice, final InvoiceSummaryItem invoiceSummaryItem, final RestServiceClient.CompletionHandlerDynamicParams completionHandler) {

        final Store invoiceStore;

        if (invoice.getStore() != null) {
            // An unmanaged store copy is swapped for the stored Store read by id, so the new
            // invoice is attached to the stored object.
            invoiceStore = !invoice.getStore().isManaged() ? StoreManager.storeById(invoice.getStore().getId()) : invoice.getStore();
        } else {
            invoiceStore = null;
        }

        if (invoice.getInventory() != null) {

            ZYLog.log("Getting invoice details for linked invoice...");

            //Get the details for this particular invoice
            final int invoiceId = invoice.getId();

            // Only the invoice id is carried into the asynchronous callback, and the invoice is
            // read again there by that id.
            getInvoiceDetailItemsForInvoiceSummaryItem(context, invoiceSummaryItem, new RestServiceClient.CompletionHandlerDynamicParams() {

                @Override
                public void callback(Object... params) {

                    Object errorObj = null;
                    if (params.length > 0) {
                        errorObj = params[0];
                    }

                    if (errorObj == null) {

                        final Invoice currentInvoice = RealmService.getInstance().find("id", invoiceId, Invoice.class);
                        Store currentStore;

                        if (currentInvoice.getStore() != null) {
                            currentStore = !currentInvoice.getStore().isManaged() ? StoreManager.storeById(currentInvoice.getStore().getId()) : currentInvoice.getStore();
                        } else {
                            currentStore = null;
                        }

                        //Now create the invoice
                        ZYLog.log("Creating new invoice...");
                        // By now the summary holds the fetched detail items, so the new invoice is
                        // created with its lines.
                        Invoice foundInvoice = LoadInvoiceHelper.makeInvoiceWithStore(context, currentStore, invoiceSummaryItem);

                        //Get the inventory unlink it and then link it with the new invoice
                        final Inventory inventory = currentInvoice.getInventory();
                        // The inventory is unlinked from the old invoice before it is linked to
                        // the new one, and both happen before the old invoice is deleted.
                        if (inventory != null) {

                            ZYLog.log("Unlinking prior invoice...");
                            InventoryManager.unlinkInvoiceFromInventory(inventory, false);

                            ZYLog.log("Linking with reloaded invoice...");
                            InventoryManager.linkInventory(inventory, foundInvoice, true, true);
                        }

                        //Now remove the older invoice
                        ZYLog.log("Deleting prior invoice...");
                        LoadInvoiceHelper.removeInvoice(currentInvoice);
                    }

                    // On error nothing has been created or deleted, and the old invoice stays as
                    // it was.
                    completionHandler.callback(errorObj);
                }
            });
        } else {

            ZYLog.log("Creating new invoice only as prior invoice not linked...");

            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {

                    //Prior invoice is not linked to an inventory, so it is replaced directly

                    LoadInvoiceHelper.makeInvoiceWithStore(context, invoiceStore, invoiceSummaryItem);

                    //Delete original invoice
                    ZYLog.log("Deleting prior invoice...");
                    LoadInvoiceHelper.removeInvoice(invoice);
                }
            });

            // Wrapping null in an array makes params a one-element array holding null, which
            // updateInvoices reads as success; a bare null argument would make params itself null.
            completionHandler.callback(new Object[]{null});
        }
    }

    /**
     * Rebuilds an ASN invoice from its order. The invoice must be of type ASNFromOrder, its order
     * is found by order key, ignoring case, when it is not already linked, and that order must
     * have a submit date; each failed check is logged and ends the method. A linked inventory is
     * then unlinked, all details are deleted, the header and lines are rebuilt, and the inventory
     * is linked again.
     */
    public static void reloadASNInvoice(Context context, Invoice invoice) {

        if (invoice.getType() != InvoiceType.ASNFromOrder) {
            ZYLog.log("Unable to reload ASN Invoice when type is not an ASN Invoice");
            return;
        }

        if (invoice.getOrder() == null) {

            if (TextUtils.isEmpty(invoice.getOrderKey())) {
                ZYLog.log("Unable to reload ASN Invoice when there is no orderKey assigned");
                return;
            }

            //Try finding the order
            HashSet<Order> orders = new HashSet<>(invoice.getStore().getOrders());
            // If no order matches, foundOrder is null and the check below ends the reload.
            Order foundOrder = (Order) CollectionUtils.findFirstWithPredicate(orders, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    Order order = (Order) object;
                    return order.getKey().equalsIgnoreCase(invoice.getOrderKey());
                }
            });

            invoice.setOrder(foundOrder);
        }

        Order order = invoice.getOrder();

        if (order == null) {
            ZYLog.log("Unable to reload ASN Invoice when it is not linked to an order.");
            return;
        }

        final Date orderSubmitDate = order.getSubmitDate();

        if (orderSubmitDate == null) {
            ZYLog.log("Unable to reload ASN Invoice from order as it has not been submitted");
            return;
        }

        // The inventory is unlinked before the details are deleted and linked again only after
        // updateASNInvoice has rebuilt them, so the new link is made against the new lines.
        final Inventory inventory = invoice.getInventory();

        //Unlink the inventory if there is one
        if (inventory != null) {
            InventoryManager.unlinkInvoiceFromInventory(inventory, false);
        }

        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                //Delete all the existing invoice details
                RealmService.getInstance().deleteAllLocal("invoice.id", invoice.getId(), InvoiceDetail.class);
            }
        });

        updateASNInvoice(invoice, order, orderSubmitDate);

        //If there was a prior inventory, then relink it here.
        if (inventory != null) {
            InventoryManager.linkInventory(inventory, invoice, true, true);
        }
    }

    /**
     * Fetches the detail items for the summary's key and stores them on the summary, where
     * makeInvoiceWithStore picks them up. The handler receives a single argument, the error, which
     * is null on success; on failure the summary's items are left unchanged.
     */
    public static void getInvoiceDetailItemsForInvoiceSummaryItem(final Context context, final InvoiceSummaryItem invoiceSummaryItem, final RestServiceClient.CompletionHandlerDynamicParams completionHandler) {

        //Get the detail items for this particular invoice
        LoadInvoiceHelper.getInvoiceDetailItemsWithInvoiceKey(true, context, invoiceSummaryItem.getKey(), new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object result, Object error) {

                final List<InvoiceDetailItem> invoiceDetailItems = (List<InvoiceDetailItem>) result;
                if (invoiceDetailItems != null) {

                    //Attach the items to the corresponding invoiceSummaryItem
                    invoiceSummaryItem.setItems(invoiceDetailItems);
                }

                completionHandler.callback(error);
            }
        });
    }

    /**
     * Returns the product's display name for that measure, or the measure string itself when the
     * product has no such measure.
     */
    public static String unitOfMeasureNameWithProduct(Product product, String unitOfMeasure) {

        ProductMeasure measure = product.measure(unitOfMeasure);
        if (measure != null) {
            return measure.getName();
        }

        return unitOfMeasure;
    }

    /**
     * Maps every field of a server detail item, including the ordered quantity, onto the full
     * builder.
     */
    public static InvoiceDetail makeInvoiceDetailWithInvoice(final Invoice invoice, ProductDistCenterItem productItem, InvoiceDetailItem invoiceDetailItem, EnumSet<InvoiceOption> options) {
        return makeInvoiceDetailWithInvoice(invoice, productItem, invoiceDetailItem.getNumber(), invoiceDetailItem.getDescription(), invoiceDetailItem.getQuantity(), invoiceDetailItem.getQuantityOrdered(), invoiceDetailItem.getUnitPrice(), invoiceDetailItem.getExtendedTotal(), invoiceDetailItem.getTax(), invoiceDetailItem.getUnitOfMeasure(), invoiceDetailItem.getMeasureType(), invoiceDetailItem.getSize(), invoiceDetailItem.getPack(), invoiceDetailItem.getPricePerWeight(), invoiceDetailItem.getTotalWeight(), invoiceDetailItem.getWeightPerUnit(), invoiceDetailItem.getPackPerCase(), invoiceDetailItem.getPackSize(), invoiceDetailItem.getPackUOM(), options);
    }

    /**
     * Same as the full builder but with no ordered quantity; the ASN and synthetic summary lines
     * use this form.
     */
    public static InvoiceDetail makeInvoiceDetailWithInvoice(final Invoice invoice, ProductDistCenterItem productItem, String itemNumber, String itemDescription, double qtyShipped, double unitPrice, double extendedTotal, double tax, String uom, ProductMeasureType measureType, String size, String pack, Double pricePerWeight, Double totalWeight, Double weightPerUnit, Double packPerCase, Double packSize, String packUOM, EnumSet<InvoiceOption> options) {
        return makeInvoiceDetailWithInvoice(invoice, productItem, itemNumber, itemDescription, qtyShipped, null, unitPrice, extendedTotal, tax, uom, measureType, size, pack, pricePerWeight, totalWeight, weightPerUnit, packPerCase, packSize, packUOM, options);
    }

    /**
     * Creates one InvoiceDetail under a random local id and a random UUID key, storing the given
     * values and keeping the incoming unit price and extended total as the original values.
     * Without a product item it stops there, with no discount and hidden set to false. With one,
     * the hidden flag comes from the product; unless IgnoreDiscount is set, and when list price,
     * discount and configured net price all exist, the prices are replaced by the configured net
     * price and the discount fields are filled in.
     */
    @SuppressWarnings("ConstantConditions")
    public static InvoiceDetail makeInvoiceDetailWithInvoice(final Invoice invoice, final ProductDistCenterItem productItem, final String itemNumber, final String itemDescription, final double qtyShipped, final Double qtyOrdered, double unitPrice, double extendedTotal, double tax, String uom, final ProductMeasureType measureType, String size, String pack, final Double pricePerWeight, final Double totalWeight, final Double weightPerUnit, final Double packPerCase, final Double packSize, final String packUOM, final EnumSet<InvoiceOption> options) {

        final int detailId = InventoryUtils.randomUuidHash();

        //Create this invoice detail within a write transaction
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {

                InvoiceDetail invoiceDetail = RealmService.getInstance().createObject(InvoiceDetail.class, detailId);

                invoiceDetail.setKey(UUID.randomUUID().toString());
                invoiceDetail.setInvoice(invoice);
                invoiceDetail.setItemNumber(itemNumber);
                invoiceDetail.setItemDescription(itemDescription);
                invoiceDetail.setQtyShipped(qtyShipped);
                invoiceDetail.setQtyOrdered(qtyOrdered);
                invoiceDetail.setUnitPrice(unitPrice);
                invoiceDetail.setExtendedTotal(extendedTotal);
                invoiceDetail.setTax(tax);
                invoiceDetail.setUnitOfMeasure(uom);
                // measureType must not be null, because it is read here with no check.
                invoiceDetail.setMeasureType(measureType.getProductMeasureTypeValue());
                invoiceDetail.setSize(size);
                invoiceDetail.setPack(pack);

                //Set this third party value + the additional aggregate values (if any)
                invoiceDetail.setPricePerWeight(pricePerWeight);
                invoiceDetail.setTotalWeight(totalWeight);
                invoiceDetail.setWeightPerUnit(weightPerUnit);
                invoiceDetail.setPackPerCase(packPerCase);
                invoiceDetail.setPackSize(packSize);
                invoiceDetail.setPackUOM(packUOM);

                //Remember the unit price and extended total for later use
                invoiceDetail.setOrigUnitPrice(unitPrice);
                invoiceDetail.setOrigExtendedTotal(extendedTotal);

                //By default, we set this to nil
                invoiceDetail.setDiscount(null);
                invoiceDetail.setDiscountTotal(null);
                invoiceDetail.setDiscountAdjustment(null);

                //Hidden!
                invoiceDetail.setHidden(false);

                //Guard against null productItem
                if (productItem == null) {
                    return;
                }

                Product product = productItem.getProduct();
                DistCenterItem distCenterItem = productItem.getDistCenterItem();

                //Hidden?
                boolean hiddenOnInvoice = ProductManager.product(product, "hideOnInvoice");
                invoiceDetail.setHidden(hiddenOnInvoice);

                if (!options.contains(InvoiceOption.IgnoreDiscount)) {
                    //Discount?
                    Double listPrice = distCenterItem.getListPrice();
                    Double discount = distCenterItem.getDiscount();
                    Double configNetPrice = distCenterItem.getConfigNetPrice();

                    // Example: list price 10, discount 2, net price 8 and quantity 5 give a unit
                    // price of 8, an extended total of 40 and a discount total of 10, and a gross
                    // total of 50 for the adjustment below.
                    if (listPrice != null && discount != null && configNetPrice != null) {

                        Double netTotal = configNetPrice * qtyShipped;
                        Double grossTotal = listPrice * qtyShipped;

                        invoiceDetail.setDiscount(discount);

                        Double discountTotal = discount * qtyShipped;
                        invoiceDetail.setDiscountTotal(discountTotal);

                        //Unit price and extended total now use the configured net price
                        invoiceDetail.setUnitPrice(configNetPrice.floatValue());
                        invoiceDetail.setExtendedTotal(netTotal.floatValue());

                        //Formula to calculate the adjustment:
                        //adjustment = extended total - (list price * quantity)

                        Double discountAdjustment = options.contains(InvoiceOption.BypassDiscountAdjustment) ? 0 : extendedTotal - grossTotal;
                        // The stored adjustment is the incoming extended total minus the gross
                        // total, not the net total set above, or 0 under BypassDiscountAdjustment;
                        // with the figures above, an incoming extended total of 45 gives -5.
                        invoiceDetail.setDiscountAdjustment(discountAdjustment);
                    }
                }
            }
        });

        // Read back by id after the transaction, so the caller gets the stored detail.
        return RealmService.getInstance().find("id", detailId, InvoiceDetail.class);
    }

    /**
     * Sums three amounts over the invoice's details: the extended totals of discount-prefixed
     * lines, the non-zero per-line discount adjustments, and the per-line discount totals of all
     * other lines. Example: adjustments -5 and -3, discount totals 10 and 6, and one discount line
     * of -4 give -8 + -4 + 16 = 4.
     */
    public static double discountAdjustmentGrandTotalWithInvoice(Invoice invoice) {
        double discountTotal = 0;
        double discountAdjustTotal = 0;
        double invoiceDiscountTotal = 0;

        RealmList<InvoiceDetail> invoiceDetails = invoice.getDetails();
        for (InvoiceDetail invoiceDetail : invoiceDetails) {

            //Invoice discount items only add to the invoice discount total
            if (invoiceDetail.getItemNumber().startsWith(InvoiceManager.InvoiceDiscountItemNumberPrefix)) {
                invoiceDiscountTotal += invoiceDetail.getExtendedTotal();
            } else {

                Double discountAdjustment = invoiceDetail.getDiscountAdjustment();
                if (discountAdjustment != null && !discountAdjustment.equals(0D)) {
                    discountAdjustTotal += discountAdjustment;
                }

                Double discountTotalDouble = invoiceDetail.getDiscountTotal();
                if (discountTotalDouble != null) {
                    discountTotal += discountTotalDouble;
                }
            }
        }

        double grandTotal = discountAdjustTotal + invoiceDiscountTotal + discountTotal;
        ZYLog.log("discountAdjustment(grandTotal): %f = discountTotal: %f + discountAdjustTotal: %f + invoiceDiscountTotal: %f", grandTotal, discountTotal, discountAdjustTotal, invoiceDiscountTotal);

        return grandTotal;
    }

    /**
     * Deletes the invoice object through RealmService; updateInvoice moves any linked inventory
     * off it before calling this.
     */
    public static void removeInvoice(final Invoice invoice) {
        //Remove the invoice
        RealmService.getInstance().delete(invoice);
    }

    /**
     * Counts the store's invoices that have no detail lines; updateMissingInvoiceDetailsWithQueue
     * works on the same set.
     */
    public static int emptyInvoiceCountForStore(Store store) {
        RealmList<Invoice> invoices = store.getInvoices();
        int count = 0;
        for (Invoice invoice : invoices) {
            if (invoice.getDetails().size() == 0) {
                count++;
            }
        }

        return count;
    }

    ///////////////////////////////////////////////////////////////////////////
    // endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // region Missing Invoice Detail Methods
    ///////////////////////////////////////////////////////////////////////////

    public static void updateMissingInvoiceDetailsWithQueue(final Context context, final int storeId, final String storeNumber, final RestServiceClient.CompletionHandler completionHandler) {

        // Queues a details load for each store invoice that has no lines, then calls
        // shutDownAndAwaitTermination, and calls the handler with (null, null) only when that
        // returns true. If the store is not found, only a log entry is written.
        Store store = StoreManager.storeById(storeId);
        ExecutorServiceFactory queueManager = new ExecutorServiceFactory(true);

        if (store != null) {

            for (final Invoice invoice : store.getInvoices()) {

                if (invoice.getDetails().size() == 0) {

                    // Only the id is captured, and the task reads the invoice itself, because a
                    // managed Realm object is tied to the thread that loaded it and the task may
                    // run elsewhere.
                    final int invoiceId = invoice.getId();

                    ZYLog.log("Loading details for invoice (%s)...", invoice.getNumber());

                    queueManager.executeTask(new Task("updateMissingInvoiceDetails") {
                        @Override
                        public void runnableBlock() {

                            // loadInvoiceDetails is an instance method, so each task creates its
                            // own helper.
                            LoadInvoiceHelper helper = new LoadInvoiceHelper();

                            Invoice foundInvoice = RealmService.getInstance().find("id", invoiceId, Invoice.class);
                            helper.loadInvoiceDetails(context, foundInvoice, new RestServiceClient.CompletionHandler() {

                                @Override
                                public void callback(Object result, Object error) {

                                    // Errors are only logged here; a single invoice's result does
                                    // not reach the outer handler.
                                    if (error != null) {
                                        Invoice invoice = RealmService.getInstance().find("id", invoiceId, Invoice.class);
                                        if (invoice != null) {
                                            ZYLog.log("ERROR: Unable to updateViews invoice details for invoice %s. error: %s", invoice.getNumber(), error);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }

            boolean finished = queueManager.shutDownAndAwaitTermination();
            if (finished) {
                completionHandler.callback(null, null);
            }
        } else {
            ZYLog.log("ERROR: Unable to get store %s, with Id=%d", storeNumber, storeId);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // endregion
    ///////////////////////////////////////////////////////////////////////////

    public enum InvoiceOption {
        /**
         * Makes the builder skip the discount fields and makes addInvoiceDetailItemsToInvoice skip
         * the invoice-level discount adjustment line.
         */
        IgnoreDiscount,
        /**
         * Keeps the discount fields but stores a per-line discount adjustment of 0; the ASN detail
         * builders pass it.
         */
        BypassDiscountAdjustment,
    }

    /**
     * Starts at the current time and keeps the earliest non-null invoice date, so when no invoice
     * has a date, or every date is in the future, the result is the current time.
     */
    public static Date oldestInvoiceDateFromInvoices(List<Integer> invoiceIds) {

        Date oldestInvoiceDate = new Date();

        for (Integer id : invoiceIds) {

            Invoice invoice = RealmService.getInstance().find("id", id, Invoice.class);
            Date invoiceDate = invoice.getDate();

            if (invoiceDate == null) {
                continue;
            }

            if (invoiceDate.before(oldestInvoiceDate)) {
                oldestInvoiceDate = invoiceDate;
            }
        }

        return oldestInvoiceDate;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helper Methods
    ///////////////////////////////////////////////////////////////////////////

    public static String ASNInvoiceNumberFromOrderSubmitDate(Date date) {
        //Return an invoice number based on datetime in GMT
        return SharedDateFormatter.yyyyMMddHHmmssGMTDateFormatter(date);
    }
}
