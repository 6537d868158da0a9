/*
 * Declares the visitor half of a deletion protocol whose other half is DeleteRules.delete. It
 * holds one void delete overload per entity type. The parameter types come from the Realm pojos,
 * the recipes menu data, the RFID encoding models and the RFID scan database model. Java picks an
 * overload from the argument's compile-time type. So an entity that implements DeleteRules and
 * calls visitor.delete(this) reaches the overload for its own class. A caller holding only a
 * DeleteRules reference therefore gets type-specific handling without a cast.
 */
package com.bridabex.inventoryapp.realm.interfaces;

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
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation;

/**
 * No method has a default body, so each implementing class must define every overload below.
 * Adding an entity type here forces a matching method into every implementer before the code
 * compiles again. All overloads return void and declare no checked exceptions, so an implementer
 * can report failure only by throwing an unchecked exception or through side effects.
 */
public interface DeleteRulesVisitor {
    /**
     * Overloads are chosen at compile time, not at run time. A variable declared as a common
     * supertype of these classes, such as Object, matches none of them and fails to compile. A
     * bare null argument is rejected as ambiguous because many overloads accept a reference.
     */
    void delete(Withdrawal item);
    void delete(WithdrawalNotice withdrawalNotice);
    void delete(WithdrawalItem withdrawalItem);
    /**
     * AccountDistCenter and AccountDistCenterCutoff are distinct overloads, as are DistCenter,
     * DistCenterItem, DistCenterCutoff and DistCenterOrderDayOfWeek. The interface itself links
     * none of them, so any cascade from one object to others depends entirely on the implementing
     * class.
     */
    void delete(AccountDistCenter item);
    void delete(Category item);
    void delete(Container item);
    void delete(DistCenter item);
    void delete(DistCenterItem item);
    void delete(InventoryItem item);
    void delete(InventoryEventProductItem item);
    void delete(LocationItem item);
    void delete(OrderItemEntity item);
    /**
     * Order, OrderItemEntity, OrderDCSettings, OrderSettings and the other Order-prefixed types
     * below each have their own overload. Passing a value declared as Order selects only
     * delete(Order), never one of the others.
     */
    void delete(Order item);
    void delete(OrderDCSettings item);
    void delete(OrderSettings item);
    void delete(Product item);
    void delete(ProductAltInfo item);
    void delete(Settings item);
    void delete(StoreDCEntity item);
    void delete(SurveyAnswerEntity item);
    void delete(SurveyChoiceEntity item);
    void delete(SurveyEntity item);
    void delete(SurveyResultEntity item);
    void delete(UnitOfMeasure item);
    void delete(Vendor item);
    void delete(ScheduledEvent item);
    void delete(Store item);
    void delete(InventoryProductItem item);
    void delete(UOMConversion uomConversion);
    void delete(Account account);
    void delete(Barcode barcode);
    void delete(Invoice invoice);
    void delete(InvoiceDetail invoiceDetail);
    void delete(OrderEvent orderEvent);
    void delete(OrderHistoryItem orderHistoryItem);
    void delete(Plural plural);
    void delete(POSInfo posInfo);
    void delete(ProductMeasure productMeasure);
    void delete(OrderAnalyticsInformation item);
    void delete(OrderBudgetApprover item);
    void delete(SurveyQuestionEntity item);
    void delete(ScannedBarcode scannedBarcode);
    void delete(InventoryItemWeight inventoryItemWeight);
    void delete(AllowedMeasures allowedMeasures);
    void delete(DistCenterCutoff distCenterCutoff);
    void delete(DynamicMeasureInfo dynamicMeasureInfo);
    void delete(AccountDistCenterCutoff item);
    void delete(SurveyAnswerImageEntity item);
    void delete(DistCenterOrderDayOfWeek distCenterOrderDayOfWeek);
    void delete(ConfigurationEntity configurationEntity);
    void delete(OrderItemSplitInfo item);
    void delete(ScannedBarcodeDetail scannedBarcodeDetail);
    void delete(ContextHelp contextHelp);
    void delete(SVNotifSync svNotifSync);
    void delete(ScanTag scanTag);
    /**
     * ScanProductLocation is the only type here from the RFID models database package, while
     * RFIDTagModel and RFIDTagModelField come from the RFID encoding package. An implementation
     * must therefore import from both of those packages as well as the Realm pojos.
     */
    void delete(ScanProductLocation scanProductLocation);
    void delete(POSDistributor distributor);
    void delete(StoreConfiguration storeConfiguration);
    void delete(FutureDeliveryOrder futureDeliveryOrder);
    void delete(ScannedBarcodeEntry item);
    void delete(OrderDayOfWeek item);
    void delete(OrderDayOfWeekParLevel item);
    void delete(Message message);
    void delete(InventoryTemplate inventoryTemplate);
    /**
     * Inventory, InventoryTemplate and the three InventoryTime types are declared apart from
     * InventoryItem, InventoryProductItem, InventoryEventProductItem and InventoryItemWeight
     * above. Position in the interface has no effect on which overload is chosen, so new overloads
     * can go at any point.
     */
    void delete(Inventory inventory);
    void delete(InventoryTimeInterval inventoryTimeInterval);
    void delete(InventoryTimeSchedule inventoryTimeSchedule);
    void delete(InventoryTimeScheduleTime inventoryTimeScheduleTime);
    void delete(StoreDistCenter storeDistCenter);
    void delete(StoreDistCenterSettingsEntity storeDistCenterSettingsEntity);
    void delete(StoreSettings storeSettings);
    void delete(Location location);
    /**
     * RecipeProduct through Flavor come from the recipes menu data package rather than the Realm
     * pojos, yet they share this visitor. One implementation therefore receives deletions for both
     * groups of types.
     */
    void delete(RecipeProduct recipeProduct);
    void delete(RecipeUOMConversion item);
    void delete(RecipeFactor item);
    void delete(RecipeYield item);
    void delete(Menu item);
    void delete(Recipe item);
    void delete(MenuItem item);
    void delete(MenuItemCategory item);
    void delete(Flavor item);
    /**
     * Parameter names such as item, rfidTagModel or distributor play no part in dispatch. Only the
     * parameter type tells these overloads apart, so two overloads taking the same type cannot
     * both be declared.
     */
    void delete(RFIDTagModel rfidTagModel);
    void delete(RFIDTagModelField rfidTagModelField);
}
