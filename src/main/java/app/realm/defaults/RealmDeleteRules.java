/*
 * Cascading delete rules for the app's Realm-stored records, with one delete overload per record
 * type, so a caller holding any record can remove it together with the records that point at it.
 * Most overloads first clear dependents through the shared RealmService.getInstance() singleton.
 * They find those dependents either by a query comparing a linking field path such as "store.id"
 * or "order.id" with the parent's id, or by a collection read from the parent, and only then
 * remove the parent with deleteLocal. The class keeps no state of its own. The schedule rules walk
 * their levels with findAll and RealmResults.deleteAllFromRealm, which Realm only allows inside an
 * open write transaction, so callers must already have one.
 */
package app.realm.defaults;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenter;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Container;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.DistCenterOrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.FutureDeliveryOrder;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryEventProductItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItemWeight;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeInterval;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeScheduleTime;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Message;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderAnalyticsInformation;
import com.bridabex.inventoryapp.realm.pojos.OrderBudgetApprover;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeekParLevel;
import com.bridabex.inventoryapp.realm.pojos.OrderEvent;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.POSDistributor;
import com.bridabex.inventoryapp.realm.pojos.POSInfo;
import com.bridabex.inventoryapp.realm.pojos.Plural;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductAltInfo;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.SVNotifSync;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcodeDetail;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcodeEntry;
import com.bridabex.inventoryapp.realm.pojos.ScheduledEvent;
import com.bridabex.inventoryapp.realm.pojos.Settings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreConfiguration;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenterSettingsEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerImageEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyChoiceEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyQuestionEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyResultEntity;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeUOMConversion;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeYield;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModelField;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;
import io.realm.RealmResults;

/**
 * In every overload the parent is removed last. The child queries and collections read the
 * parent's getId() or its link fields, and reading a managed Realm object after it has been
 * removed throws, so moving the parent's removal earlier would break the cascade.
 */
public class RealmDeleteRules implements DeleteRulesVisitor {
    /**
     * Cutoffs are found through their "distCenter.id" link, compared here with this
     * AccountDistCenter's id, and are cleared before the centre itself.
     */
    @Override
    public void delete(AccountDistCenter object) {
        RealmService.getInstance().deleteAllLocal("distCenter.id", object.getId(), AccountDistCenterCutoff.class);
        RealmService.getInstance().deleteLocal(object);
    }

    /**
     * Leaf record: no query in these rules is keyed on a cutoff, so it is removed alone.
     */
    @Override
    public void delete(AccountDistCenterCutoff o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Clears the AccountDistCenter rows whose account link carries this id before the account; an
     * account with none falls straight through to deleteLocal.
     */
    @Override
    public void delete(Account account) {
        RealmService.getInstance().deleteAllLocal("account.id", account.getId(), AccountDistCenter.class);
        RealmService.getInstance().deleteLocal(account);
    }

    @Override
    public void delete(AllowedMeasures object) {
        RealmService.getInstance().deleteLocal(object);
    }

    @Override
    public void delete(Barcode object) {
        RealmService.getInstance().deleteLocal(object);
    }

    /**
     * AllowedMeasures rows reached through "category.id" are cleared first; the Location rule
     * clears the same type through "location.id", so a measure tied to either parent goes with it.
     */
    @Override
    public void delete(Category correction) {
        RealmService.getInstance().deleteAllLocal("category.id", correction.getId(), AllowedMeasures.class);
        RealmService.getInstance().deleteLocal(correction);
    }

    @Override
    public void delete(ConfigurationEntity o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(Container container) {
        RealmService.getInstance().deleteLocal(container);
    }

    @Override
    public void delete(ContextHelp help) {
        RealmService.getInstance().deleteLocal(help);
    }

    /**
     * Clears three dependent kinds. DistCenterItem is matched on the flat "distCenterId" field
     * rather than a "distCenter.id" link path, so each query string must follow that model's own
     * field name; orders placed with this centre are removed as well.
     */
    @Override
    public void delete(DistCenter center) {
        RealmService.getInstance().deleteAllLocal("distCenter.id", center.getId(), DistCenterCutoff.class);
        RealmService.getInstance().deleteAllLocal("distCenterId", center.getId(), DistCenterItem.class);
        RealmService.getInstance().deleteAllLocal("distCenter.id", center.getId(), Order.class);
        RealmService.getInstance().deleteLocal(center);
    }

    @Override
    public void delete(DistCenterCutoff o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(DistCenterOrderDayOfWeek o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(DistCenterItem o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(DynamicMeasureInfo o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(FutureDeliveryOrder o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * All five queries use the same "inventory.id" path. The scan records (ScanItem, ScanSession,
     * ScanProductLocation) are removed with deleteAll, while InventoryItem and
     * InventoryProductItem rows go through deleteAllLocal.
     */
    @Override
    public void delete(Inventory i) {
        // Scan items are cleared before inventory items; the InventoryItem rule also clears
        // ScanItem rows tied to a single item through "inventoryItem.id".
        RealmService.getInstance().deleteAll("inventory.id", i.getId(), ScanItem.class);
        RealmService.getInstance().deleteAllLocal("inventory.id", i.getId(), InventoryItem.class);
        RealmService.getInstance().deleteAllLocal("inventory.id", i.getId(), InventoryProductItem.class);
        RealmService.getInstance().deleteAll("inventory.id", i.getId(), ScanSession.class);
        RealmService.getInstance().deleteAll("inventory.id", i.getId(), ScanProductLocation.class);
        RealmService.getInstance().deleteLocal(i);
    }

    /**
     * The replaced items are read from this object's own collection, so they must be handed to
     * RealmService.delete before the object is removed and that collection can no longer be read.
     */
    @Override
    public void delete(InventoryEventProductItem i) {
        RealmService.getInstance().delete(i.getReplacedItems());
        RealmService.getInstance().deleteLocal(i);
    }

    /**
     * Only ScanItem rows whose "inventoryItem.id" equals this item's id are cleared; an item with
     * no scans just loses itself.
     */
    @Override
    public void delete(InventoryItem o) {
        RealmService.getInstance().deleteAll("inventoryItem.id", o.getId(), ScanItem.class);
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(InventoryItemWeight o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(InventoryProductItem o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Walks template, schedules, intervals and schedule times, deleting bottom-up, and finds each
     * level with a findAll on the parent's link path. Example: one template with 2 schedules of 3
     * intervals each runs 1 + 2 + 6 = 9 queries, then 6 + 2 + 1 bulk deletes, before the template
     * itself goes.
     */
    @Override
    public void delete(InventoryTemplate template) {
        // Find the schedules for this template
        RealmResults<InventoryTimeSchedule> timeSchedules = RealmService.getInstance().findAll("inventoryTemplate.id", template.getId(), InventoryTimeSchedule.class);
        // The schedule results are only cleared after this loop ends, so each ts stays readable
        // while its id is used for the interval query.
        for (InventoryTimeSchedule ts:timeSchedules) {
            // For each schedule, find the intervals
            RealmResults<InventoryTimeInterval> timeIntervals = RealmService.getInstance().findAll("timeSchedule.id", ts.getId(), InventoryTimeInterval.class);
            // The intervals of this schedule are deleted after all their times, because each inner
            // query reads ti.getId().
            for (InventoryTimeInterval ti:timeIntervals) {
                // from each interval, find schedule times
                RealmResults<InventoryTimeScheduleTime> sts = RealmService.getInstance().findAll("timeInterval.id", ti.getId(), InventoryTimeScheduleTime.class);
                // Delete those times
                sts.deleteAllFromRealm();
            }
            // Delete the intervals
            timeIntervals.deleteAllFromRealm();
        }
        // Delete schedules
        timeSchedules.deleteAllFromRealm();

        // Runs only after all three levels are gone, since every level's query was keyed on ids
        // reached from this template.
        RealmService.getInstance().deleteLocal(template);
    }

    /**
     * Repeats the two lower levels of the template rule inline, so a schedule deleted on its own
     * still loses its intervals and their times.
     */
    @Override
    public void delete(InventoryTimeSchedule ts) {
        // First, get and delete the intervals
        RealmResults<InventoryTimeInterval> timeIntervals = RealmService.getInstance().findAll("timeSchedule.id", ts.getId(), InventoryTimeInterval.class);
        for (InventoryTimeInterval ti:timeIntervals) {
            RealmResults<InventoryTimeScheduleTime> sts = RealmService.getInstance().findAll("timeInterval.id", ti.getId(), InventoryTimeScheduleTime.class);
            sts.deleteAllFromRealm();
        }
        // The bulk removal of intervals comes after the loop because the loop body reads each
        // interval's id.
        timeIntervals.deleteAllFromRealm();
        RealmService.getInstance().deleteLocal(ts);
    }

    /**
     * An interval with no schedule times yields empty results, and deleteAllFromRealm on empty
     * results changes nothing before the interval itself is removed.
     */
    @Override
    public void delete(InventoryTimeInterval object) {
        RealmResults<InventoryTimeScheduleTime> sts = RealmService.getInstance().findAll("timeInterval.id", object.getId(), InventoryTimeScheduleTime.class);
        sts.deleteAllFromRealm();
        RealmService.getInstance().deleteLocal(object);
    }

    @Override
    public void delete(InventoryTimeScheduleTime o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Details are found through "invoice.id". Invoices themselves are cleared in bulk by the Order
     * rule through "order.id" and by the Store rule through "store.id".
     */
    @Override
    public void delete(Invoice i) {
        RealmService.getInstance().deleteAllLocal("invoice.id", i.getId(), InvoiceDetail.class);
        RealmService.getInstance().deleteLocal(i);
    }

    @Override
    public void delete(InvoiceDetail o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Allowed measures and location items both hang off "location.id". LocationItem rows are also
     * cleared per product by the Product rule, which matches the flat "productId" field.
     */
    @Override
    public void delete(Location location) {
        RealmService.getInstance().deleteAllLocal("location.id", location.getId(), AllowedMeasures.class);
        RealmService.getInstance().deleteAllLocal("location.id", location.getId(), LocationItem.class);
        RealmService.getInstance().deleteLocal(location);
    }

    @Override
    public void delete(LocationItem o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(Message o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Invoices, DC settings, items and settings all hang off "order.id". FutureDeliveryOrder is
     * queried twice, once through futureDeliveryOrderFor and once through order, so rows that
     * point at this order by either link are removed.
     */
    @Override
    public void delete(Order o) {
        RealmService.getInstance().deleteAllLocal("order.id", o.getId(), Invoice.class);
        RealmService.getInstance().deleteAllLocal("order.id", o.getId(), OrderDCSettings.class);
        RealmService.getInstance().deleteAllLocal("order.id", o.getId(), OrderItemEntity.class);
        RealmService.getInstance().deleteAllLocal("order.id", o.getId(), OrderSettings.class);
        RealmService.getInstance().deleteAllLocal("futureDeliveryOrderFor.id", o.getId(), FutureDeliveryOrder.class);
        RealmService.getInstance().deleteAllLocal("order.id", o.getId(), FutureDeliveryOrder.class);
        // The analytics record is held by a direct reference, not found by query. The null check
        // skips orders that have none, so deleteLocal is never handed null.
        OrderAnalyticsInformation orderAnalyticsInformation = o.getOrderAnalyticsInformation();
        if(orderAnalyticsInformation != null) {
            RealmService.getInstance().deleteLocal(orderAnalyticsInformation);
        }
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(OrderAnalyticsInformation o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(OrderBudgetApprover o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(OrderDayOfWeek o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Days of week are linked through "orderDCSettings.id". These settings are themselves cleared
     * in bulk by both the Order rule and the OrderSettings rule.
     */
    @Override
    public void delete(OrderDCSettings o) {
        RealmService.getInstance().deleteAllLocal("orderDCSettings.id", o.getId(), OrderDayOfWeek.class);
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(OrderEvent o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(OrderHistoryItem o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * History and split rows use the "orderItem.id" path. The items themselves are reached from an
     * order through the Order rule's "order.id" query.
     */
    @Override
    public void delete(OrderItemEntity o) {
        RealmService.getInstance().deleteAllLocal("orderItem.id", o.getId(), OrderHistoryItem.class);
        RealmService.getInstance().deleteAllLocal("orderItem.id", o.getId(), OrderItemSplitInfo.class);
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(OrderItemSplitInfo o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * DC settings and budget approvers both hang off "orderSettings.id" and are cleared before the
     * settings row.
     */
    @Override
    public void delete(OrderSettings o) {
        RealmService.getInstance().deleteAllLocal("orderSettings.id", o.getId(), OrderDCSettings.class);
        RealmService.getInstance().deleteAllLocal("orderSettings.id", o.getId(), OrderBudgetApprover.class);
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(Plural plural) {
        RealmService.getInstance().deleteLocal(plural);
    }

    @Override
    public void delete(POSDistributor o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Distributors are matched through "posInfo.id"; a store's POS info is cleared in bulk by the
     * Store rule.
     */
    @Override
    public void delete(POSInfo o) {
        RealmService.getInstance().deleteAllLocal("posInfo.id", o.getId(), POSDistributor.class);
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * All three children are matched on a flat "productId" field, not a link path, so they are
     * found by the id value alone.
     */
    @Override
    public void delete(Product product) {
        RealmService.getInstance().deleteAllLocal("productId", product.getId(), LocationItem.class);
        RealmService.getInstance().deleteAllLocal("productId", product.getId(), ProductAltInfo.class);
        RealmService.getInstance().deleteAllLocal("productId", product.getId(), OrderDayOfWeekParLevel.class);
        RealmService.getInstance().deleteLocal(product);
    }

    @Override
    public void delete(ProductAltInfo o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Dynamic measure rows are matched on the flat "productMeasureId" field rather than a link
     * path.
     */
    @Override
    public void delete(ProductMeasure o) {
        RealmService.getInstance().deleteAllLocal("productMeasureId", o.getId(), DynamicMeasureInfo.class);
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Clears eighteen record kinds keyed by "store.id" before the store. Every query reuses
     * store.getId(), so the store itself must stay last; a new store-owned model only goes with
     * its store if a query for it is added here.
     */
    @Override
    public void delete(Store store) {
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), POSInfo.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Barcode.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Category.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Container.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Invoice.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Location.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), OrderSettings.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Plural.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Product.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), StoreDistCenter.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), StoreSettings.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), UOMConversion.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), UnitOfMeasure.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Vendor.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), ScannedBarcode.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), ScheduledEvent.class);
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), Withdrawal.class);
        // Withdrawals were already cleared by "store.id" on the line above; the WithdrawalNotice
        // rule also clears withdrawals by "notice.id" when a single notice is deleted.
        RealmService.getInstance().deleteAllLocal("store.id", store.getId(), WithdrawalNotice.class);
        RealmService.getInstance().deleteLocal(store);
    }

    @Override
    public void delete(StoreConfiguration o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * DistCenterOrderDayOfWeek rows are matched by comparing their "storeDistCenter.id" path with
     * this entity's id.
     */
    @Override
    public void delete(StoreDCEntity o) {
        RealmService.getInstance().deleteAllLocal("storeDistCenter.id", o.getId(), DistCenterOrderDayOfWeek.class);
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Settings rows are matched through "storeDistCenter.id" against this StoreDistCenter's id.
     */
    @Override
    public void delete(StoreDistCenter o) {
        RealmService.getInstance().deleteAllLocal("storeDistCenter.id", o.getId(), StoreDistCenterSettingsEntity.class);
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(StoreDistCenterSettingsEntity o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(StoreSettings o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(SVNotifSync o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(UnitOfMeasure o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(UOMConversion o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Details and entries both hang off "scannedBarcode.id" and are cleared before the scanned
     * barcode.
     */
    @Override
    public void delete(ScannedBarcode o) {
        RealmService.getInstance().deleteAllLocal("scannedBarcode.id", o.getId(), ScannedBarcodeDetail.class);
        RealmService.getInstance().deleteAllLocal("scannedBarcode.id", o.getId(), ScannedBarcodeEntry.class);
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(ScannedBarcodeDetail o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(ScannedBarcodeEntry o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(ScheduledEvent o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(Settings o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(Vendor o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Items are found through "withdrawal.id" and are removed before the withdrawal.
     */
    @Override
    public void delete(Withdrawal o) {
        RealmService.getInstance().deleteAllLocal("withdrawal.id", o.getId(), WithdrawalItem.class);
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(WithdrawalItem withdrawalItemEntity) {
        RealmService.getInstance().deleteLocal(withdrawalItemEntity);
    }

    /**
     * Withdrawals issued under this notice are found by "notice.id" and cleared first.
     */
    @Override
    public void delete(WithdrawalNotice o) {
        RealmService.getInstance().deleteAllLocal("notice.id", o.getId(), Withdrawal.class);
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Unlike the query-based bulk rules, children here are fetched with findAll and handed one at
     * a time to RealmService.delete. Questions match the flat "surveyId" field and results match
     * the "survey.id" link. The question and result overloads below carry the next levels:
     * choices, answers and answer images.
     */
    @Override
    public void delete(SurveyEntity surveyEntity) {
        RealmResults<SurveyQuestionEntity> questions = RealmService.getInstance().findAll("surveyId", surveyEntity.getId(), SurveyQuestionEntity.class);
        for (SurveyQuestionEntity q:questions) {
            RealmService.getInstance().delete(q);
        }
        RealmResults<SurveyResultEntity> results = RealmService.getInstance().findAll("survey.id", surveyEntity.getId(), SurveyResultEntity.class);
        for (SurveyResultEntity r:results) {
            RealmService.getInstance().delete(r);
        }
        RealmService.getInstance().deleteLocal(surveyEntity);
    }

    /**
     * Choices are matched on the flat "questionId" field and handed one at a time to
     * RealmService.delete before the question goes.
     */
    @Override
    public void delete(SurveyQuestionEntity surveyQuestionEntity) {
        RealmResults<SurveyChoiceEntity> choices = RealmService.getInstance().findAll("questionId", surveyQuestionEntity.getId(), SurveyChoiceEntity.class);
        for (SurveyChoiceEntity c:choices) {
            RealmService.getInstance().delete(c);
        }
        RealmService.getInstance().deleteLocal(surveyQuestionEntity);
    }

    /**
     * Answers are matched on "resultId" and handed one at a time to RealmService.delete before the
     * result goes.
     */
    @Override
    public void delete(SurveyResultEntity surveyResultEntity) {
        RealmResults<SurveyAnswerEntity> answers = RealmService.getInstance().findAll("resultId", surveyResultEntity.getId(), SurveyAnswerEntity.class);
        for (SurveyAnswerEntity a:answers) {
            RealmService.getInstance().delete(a);
        }
        RealmService.getInstance().deleteLocal(surveyResultEntity);
    }

    @Override
    public void delete(SurveyChoiceEntity surveyChoiceEntity) {
        RealmService.getInstance().deleteLocal(surveyChoiceEntity);
    }

    /**
     * Images are removed one by one with deleteLocal, not RealmService.delete, which makes this
     * the last level of the survey tree.
     */
    @Override
    public void delete(SurveyAnswerEntity surveyAnswerEntity) {
        RealmResults<SurveyAnswerImageEntity> answerImages = RealmService.getInstance().findAll("answerId", surveyAnswerEntity.getId(), SurveyAnswerImageEntity.class);
        for (SurveyAnswerImageEntity ai:answerImages) {
            RealmService.getInstance().deleteLocal(ai);
        }
        RealmService.getInstance().deleteLocal(surveyAnswerEntity);
    }

    @Override
    public void delete(SurveyAnswerImageEntity surveyAnswerImageEntity) {
        RealmService.getInstance().deleteLocal(surveyAnswerImageEntity);
    }

    /**
     * Leaf record; par levels are also cleared in bulk per product by the Product rule through
     * "productId".
     */
    @Override
    public void delete(OrderDayOfWeekParLevel orderDayOfWeekParLevel) {
        RealmService.getInstance().deleteLocal(orderDayOfWeekParLevel);
    }

    /**
     * The location's own item collection is handed to RealmService.delete while the location is
     * still readable.
     */
    @Override
    public void delete(ScanProductLocation scanProductLocation) {
        RealmService.getInstance().delete(scanProductLocation.getItems());
        RealmService.getInstance().deleteLocal(scanProductLocation);
    }

    /**
     * Scan items are read from the tag's collection and passed to RealmService.delete before the
     * tag is removed.
     */
    @Override
    public void delete(ScanTag scanTag) {
        RealmService.getInstance().delete(scanTag.getScanItems());
        RealmService.getInstance().deleteLocal(scanTag);
    }

    /**
     * Each field is handed to RealmService.delete before the model goes; a model with no fields
     * skips the loop.
     */
    @Override
    public void delete(RFIDTagModel rfidTagModel) {
        for (RFIDTagModelField f:rfidTagModel.getFields()) {
            RealmService.getInstance().delete(f);
        }
        RealmService.getInstance().deleteLocal(rfidTagModel);
    }

    /**
     * Subfields are handed to RealmService.delete before this field, so the tree of subfields is
     * cleared ahead of the field that holds them; an empty subfield list skips the loop.
     */
    @Override
    public void delete(RFIDTagModelField rfidTagModelField) {
        for (RFIDTagModelField rf:rfidTagModelField.getSubfields()) {
            RealmService.getInstance().delete(rf);
        }
        RealmService.getInstance().deleteLocal(rfidTagModelField);
    }


    // Recipes
    @Override
    public void delete(MenuItem o) {
        // The menu item's recipe factor is handed to RealmService.delete while the item can still
        // be read.
        RealmService.getInstance().delete(o.getRecipeFactor());
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(RecipeUOMConversion o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(MenuItemCategory o) {
        RealmService.getInstance().deleteLocal(o);
    }

    @Override
    public void delete(RecipeProduct o) {
        RealmService.getInstance().deleteLocal(o);
    }

    /**
     * Child factors, yields and recipe products are all read from the recipe's own collections, so
     * these three calls must run before deleteLocal removes the recipe.
     */
    @Override
    public void delete(Recipe recipe) {
        // Delete child factors, yields and recipe products.
        RealmService.getInstance().delete(recipe.getChildRecipeFactors());
        RealmService.getInstance().delete(recipe.getYields());
        RealmService.getInstance().delete(recipe.getRecipeProducts());

        // Finally, delete recipe
        RealmService.getInstance().deleteLocal(recipe);
    }

    @Override
    public void delete(Flavor flavor) {
        RealmService.getInstance().deleteLocal(flavor);
    }

    @Override
    public void delete(Menu menu) {
        RealmService.getInstance().deleteLocal(menu);
    }

    @Override
    public void delete(RecipeYield y) {
        RealmService.getInstance().deleteLocal(y);
    }

    /**
     * Single-factor rule; factors are also handed to RealmService.delete in bulk from the Recipe
     * and MenuItem rules.
     */
    @Override
    public void delete(RecipeFactor rf) {
        RealmService.getInstance().deleteLocal(rf);
    }
}
