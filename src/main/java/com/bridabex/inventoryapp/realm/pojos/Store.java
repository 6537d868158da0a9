/*
 * Holds one store's record in a Realm database: its identity, location, contact details, POS,
 * distribution centre, configuration references and feature flags. Public getters and setters wrap
 * realmGet$/realmSet$ pairs, which read and write the public fields directly. A few getters
 * replace an unset or null value with a default. The relationship getters query Realm through
 * RealmService for rows whose store.id matches this store's id, or store.number for order
 * templates. Most of them return RealmLists. resetConfiguration clears every configuration
 * reference and token, deletes this store's StoreConfiguration rows and can pass a reason to
 * ConfigLoader. Equality and hashing use only the id.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.loadconfiguration.ConfigLoader;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.realm.kotlinhelpers.StoreHelper;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.LinkingObjects;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

import app.realm.proxy.StoreRealmProxyInterface;

/**
 * Implementing DeleteRules lets deletion be sent through a DeleteRulesVisitor.
 * StoreRealmProxyInterface declares the realmGet$/realmSet$ pairs implemented at the end of the
 * class.
 */
public class Store extends RealmObject implements DeleteRules, StoreRealmProxyInterface {
    /**
     * The key for equals and hashCode, and the value that every store.id query below matches
     * against. Changing it on a store that already has child rows changes which rows those getters
     * find.
     */
    public int id;

    public Account account;
    public int regionId;
    /**
     * The raw bit code behind StoreManager.StoreRestrictions. Only the private accessors touch it,
     * so callers read and write it through getRestrictions and setRestrictions.
     */
    public int restrictionsCode;


    /**
     * May be null in storage; getRegionName hands out an empty string in that case.
     */
    public String regionName;

    public String timeZone;
    public boolean needsUpdate;
    public String needsUpdateReason;
    public Date needsUpdateOn;
    public POSInfo posInfo;
    public String distCenterCode;
    public String distCenterName;
    /**
     * Has a setter but no public getter; resetConfiguration sets it to null along with the other
     * configuration tokens.
     */
    public String distCenterConfigTokens;
    public Settings settings;

    public Inventory currentInventory;

    /**
     * Backlink filled from ScanTag rows whose store field points at this store; getScanTags
     * returns it as a plain List.
     */
    @LinkingObjects("store")
    public RealmResults<ScanTag> linkingScanTags;

    /**
     * A stored 0 counts as unset: getEventAlertMinutes reports 120 instead, and the second alert
     * field below falls back to 30 the same way.
     */
    public int eventAlertMinutes;
    public int eventSecondAlertMinutes;
    public boolean qualityNetLicensed;
    public String city;

    public String uomSystem;


    public String phone;
    public boolean devStore;
    /**
     * Cleared by resetConfiguration together with uomConfig, the other half of its pair.
     */
    public String uomConfigToken;

    public boolean supportOrdering;
    public boolean orderingDemoMode;

    /**
     * A boxed Integer, so it can be null. The constructor sets it to 0, and getWarningCount
     * reports null as 0.
     */
    public Integer warningCount;

    public String market;
    public StoreSettings storeSettings;
    /**
     * masterConfig, posConfig, productConfig and uomConfig each pair an entity with its token
     * string; resetConfiguration sets every entity and every token to null together.
     */
    public ConfigurationEntity masterConfig;
    public String masterConfigToken;
    public ConfigurationEntity posConfig;
    public String posConfigToken;
    public ConfigurationEntity productConfig;
    public String productConfigToken;
    public ConfigurationEntity uomConfig;
    public String uomRegion;
    public boolean enableRecipesAndMenus;
    public double latitude;
    public double longitude;

    /**
     * Reads the canChangeSettings field declared just below. Putting the field after the methods
     * makes no difference in Java.
     */
    public boolean isCanChangeSettings() {
        return realmGet$canChangeSettings();
    }

    public void setCanChangeSettings(boolean canChangeSettings) {
        realmSet$canChangeSettings(canChangeSettings);
    }

    public boolean canChangeSettings;

    public String otherDistCenterCodes;
    public String altDCCode;
    public String altSubShopCode;
    public String email;
    public String postalCode;
    public String firstName;
    public String lastName;

    public Date configDate;
    public String country;
    public OrderSettings orderSettings;
    public Tenant tenant;
    public String posSoftware;
    /**
     * Nullable; getDefaultCostOverhead substitutes StoreManager.CostOverheadFallback when nothing
     * is stored.
     */
    public Double defaultCostOverhead;

    /**
     * Returned as is by getAppModuleFlags, so callers can receive null.
     */
    public Integer appModuleFlags;

    public String includeProductFlags;
    /**
     * The public getter reports null as false, and the public setter writes false for a null
     * argument, so null only arrives through realmSet$ directly.
     */
    public Boolean ordersIncludeWeatherData;
    /**
     * isScheduleCutoffEvents returns this boxed value unchanged, so a caller that unboxes it must
     * expect null.
     */
    public Boolean scheduleCutoffEvents;

    /**
     * If the instance is a RealmObjectProxy, its object context is injected first, so the two
     * realmSet$ calls below run on a ready object. On a plain Store the check is skipped and the
     * calls just set the fields.
     */
    public Store(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts the count at 0 rather than null. getWarningCount would report 0 either way, but
        // the raw realmGet$ value is then non-null.
        realmSet$warningCount(0);
        realmSet$linkingScanTags(null);
    }

    public int getWarningCount() {
        // Null becomes 0, so callers always get a plain int.
        return realmGet$warningCount() == null ? 0 : realmGet$warningCount().intValue();
    }

    public void setWarningCount(Integer warningCount) {
        realmSet$warningCount(warningCount);
    }

    //accessors

    //region Getters and Setters


    public int getRegionId() {
        return realmGet$regionId();
    }

    public void setRegionId(int regionId) {
        realmSet$regionId(regionId);
    }


    public String getRegionName() {
        // Null becomes "" so callers can concatenate or compare without a null check.
        return realmGet$regionName() == null ? "" : realmGet$regionName();
    }

    public void setRegionName(String regionName) {
        realmSet$regionName(regionName);
    }

    public StoreManager.StoreRestrictions getRestrictions() {
        // Builds a new StoreRestrictions from the stored code on every call. Changing the returned
        // object does not persist anything until it is passed back to setRestrictions.
        return new StoreManager.StoreRestrictions(getRestrictionsCode());
    }

    public void setRestrictions(StoreManager.StoreRestrictions restrictions) {
        // Only the rawValue of the restrictions object is stored.
        setRestrictionsCode(restrictions.rawValue);
    }

    public String getTimeZone() {
        return realmGet$timeZone();
    }

    public void setTimeZone(String timeZone) {
        realmSet$timeZone(timeZone);
    }

    public POSInfo getPosInfo() {
        return realmGet$posInfo();
    }

    public void setPosInfo(POSInfo posInfo) {
        realmSet$posInfo(posInfo);
    }

    public String getDistCenterCode() {
        return realmGet$distCenterCode();
    }

    public void setDistCenterCode(String distCenterCode) {
        realmSet$distCenterCode(distCenterCode);
    }

    public String getDistCenterName() {
        return realmGet$distCenterName();
    }

    public void setDistCenterName(String distCenterName) {
        realmSet$distCenterName(distCenterName);
    }

    public void setDistCenterConfigTokens(String distCenterConfigTokens) {
        realmSet$distCenterConfigTokens(distCenterConfigTokens);
    }

    public Settings getSettings() {
        return realmGet$settings();
    }

    public void setSettings(Settings settings) {
        realmSet$settings(settings);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getEventAlertMinutes() {
        // Example: a stored 0 returns 120 and a stored 45 returns 45. Because 0 means unset, a
        // caller cannot store a real zero-minute alert through this pair.
        return realmGet$eventAlertMinutes() == 0 ? 120 : realmGet$eventAlertMinutes();
    }

    public void setEventAlertMinutes(int eventAlertMinutes) {
        realmSet$eventAlertMinutes(eventAlertMinutes);
    }

    public int getEventSecondAlertMinutes() {
        // Same rule as the first alert with a fallback of 30: a stored 0 returns 30 and a stored
        // 10 returns 10.
        return realmGet$eventSecondAlertMinutes() == 0 ? 30 : realmGet$eventSecondAlertMinutes();
    }

    /**
     * The parameter is named eventAlertMinutes, but the value goes into the second-alert field.
     */
    public void setEventSecondAlertMinutes(int eventAlertMinutes) {
        realmSet$eventSecondAlertMinutes(eventAlertMinutes);
    }

    public boolean getQualityNetLicensed() {
        return realmGet$qualityNetLicensed();
    }

    public void setQualityNetLicensed(boolean qualityNetLicensed) {
        realmSet$qualityNetLicensed(qualityNetLicensed);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getUomSystem() {
        return realmGet$uomSystem();
    }

    public void setUomSystem(String uomSystem) {
        realmSet$uomSystem(uomSystem);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public boolean isDevStore() {
        return realmGet$devStore();
    }

    public void setDevStore(boolean devStore) {
        realmSet$devStore(devStore);
    }

    public String getUomConfigToken() {
        return realmGet$uomConfigToken();
    }

    public void setUomConfigToken(String uomConfigToken) {
        realmSet$uomConfigToken(uomConfigToken);
    }

    public boolean isSupportOrdering() {
        return realmGet$supportOrdering();
    }

    public void setSupportOrdering(boolean supportOrdering) {
        realmSet$supportOrdering(supportOrdering);
    }

    public boolean isOrderingDemoMode() {
        return realmGet$orderingDemoMode();
    }

    public void setOrderingDemoMode(boolean orderingDemoMode) {
        realmSet$orderingDemoMode(orderingDemoMode);
    }

    public void setMarket(String market) {
        realmSet$market(market);
    }

    public StoreSettings getStoreSettings() {
        return realmGet$storeSettings();
    }

    public void setStoreSettings(StoreSettings storeSettings) {
        realmSet$storeSettings(storeSettings);
    }

    public ConfigurationEntity getMasterConfig() {
        return realmGet$masterConfig();
    }

    public void setMasterConfig(ConfigurationEntity masterConfig) {
        realmSet$masterConfig(masterConfig);
    }

    public String getMasterConfigToken() {
        return realmGet$masterConfigToken();
    }

    public void setMasterConfigToken(String masterConfigToken) {
        realmSet$masterConfigToken(masterConfigToken);
    }

    public ConfigurationEntity getPosConfig() {
        return realmGet$posConfig();
    }

    public void setPosConfig(ConfigurationEntity posConfig) {
        realmSet$posConfig(posConfig);
    }

    public void setPosConfigToken(String posConfigToken) {
        realmSet$posConfigToken(posConfigToken);
    }

    public ConfigurationEntity getProductConfig() {
        return realmGet$productConfig();
    }

    public void setProductConfig(ConfigurationEntity configurationEntity) {
        realmSet$productConfig(configurationEntity);
    }

    public String getProductConfigToken() {
        return realmGet$productConfigToken();
    }

    public void setProductConfigToken(String token) {
        realmSet$productConfigToken(token);
    }

    public ConfigurationEntity getUomConfig() {
        return realmGet$uomConfig();
    }

    public void setUomConfig(ConfigurationEntity uomConfig) {
        realmSet$uomConfig(uomConfig);
    }

    public String getUomRegion() {
        return realmGet$uomRegion();
    }

    public void setUomRegion(String uomRegion) {
        realmSet$uomRegion(uomRegion);
    }

    public boolean isEnableRecipesAndMenus() {
        return realmGet$enableRecipesAndMenus();
    }

    public void setEnableRecipesAndMenus(boolean enableRecipesAndMenus) {
        realmSet$enableRecipesAndMenus(enableRecipesAndMenus);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public String getOtherDistCenterCodes() {
        return realmGet$otherDistCenterCodes();
    }

    public void setOtherDistCenterCodes(String otherDistCenterCodes) {
        realmSet$otherDistCenterCodes(otherDistCenterCodes);
    }

    public String getAltDCCode() {
        return realmGet$altDCCode();
    }

    public void setAltDCCode(String altDCCode) {
        realmSet$altDCCode(altDCCode);
    }

    public String getAltSubShopCode() {
        return realmGet$altSubShopCode();
    }

    public void setAltSubShopCode(String altSubShopCode) {
        realmSet$altSubShopCode(altSubShopCode);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPostalCode() {
        return realmGet$postalCode();
    }

    public void setPostalCode(String postalCode) {
        realmSet$postalCode(postalCode);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public boolean isNeedsUpdate() {
        return realmGet$needsUpdate();
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        realmSet$needsUpdate(needsUpdate);
    }

    public String getNeedsUpdateReason() {
        return realmGet$needsUpdateReason();
    }

    public void setNeedsUpdateReason(String needsUpdateReason) {
        realmSet$needsUpdateReason(needsUpdateReason);
    }

    /**
     * needsUpdateOn can be set here but has no public getter; realmGet$needsUpdateOn reads it.
     */
    public void setNeedsUpdateOn(Date needsUpdateOn) {
        realmSet$needsUpdateOn(needsUpdateOn);
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public Date getConfigDate() {
        return realmGet$configDate();
    }

    public void setConfigDate(Date configDate) {
        realmSet$configDate(configDate);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public OrderSettings getOrderSettings() {
        return realmGet$orderSettings();
    }

    public void setOrderSettings(OrderSettings orderSettings) {
        realmSet$orderSettings(orderSettings);
    }

    public Inventory getCurrentInventory() {
        return realmGet$currentInventory();
    }

    public void setCurrentInventory(Inventory currentInventory) {
        realmSet$currentInventory(currentInventory);
    }

    public Tenant getTenant() {
        return realmGet$tenant();
    }

    public void setTenant(Tenant tenant) {
        realmSet$tenant(tenant);
    }

    public Double getDefaultCostOverhead() {
        // Example: a null stored value returns StoreManager.CostOverheadFallback, while a stored
        // 0.0 returns 0.0, because only null triggers the fallback.
        return realmGet$defaultCostOverhead() == null ? StoreManager.CostOverheadFallback : realmGet$defaultCostOverhead();
    }

    public void setDefaultCostOverhead(Double defaultCostOverhead) {
        realmSet$defaultCostOverhead(defaultCostOverhead);
    }

    public Integer getAppModuleFlags() {
        return realmGet$appModuleFlags();
    }

    public void setAppModuleFlags(Integer appModuleFlags) {
        realmSet$appModuleFlags(appModuleFlags);
    }

    public String getAccessCode() {
        return realmGet$accessCode();
    }

    public void setAccessCode(String accessCode) {
        realmSet$accessCode(accessCode);
    }

    public String getIncludeProductFlags() {
        return realmGet$includeProductFlags();
    }

    public void setIncludeProductFlags(String value) {
        realmSet$includeProductFlags(value);
    }

    public boolean getOrdersIncludeWeatherData() {
        // Checks for null first, so a null stored value gives false instead of throwing during
        // unboxing.
        return realmGet$ordersIncludeWeatherData() != null && realmGet$ordersIncludeWeatherData();
    }

    public void setOrdersIncludeWeatherData(Boolean ordersIncludeWeatherData) {
        // A null argument is stored as false, so this setter never writes null.
        realmSet$ordersIncludeWeatherData(ordersIncludeWeatherData != null && ordersIncludeWeatherData);
    }

    public Boolean isScheduleCutoffEvents() {
        // Returns the boxed value, which can be null when nothing was stored.
        return realmGet$scheduleCutoffEvents();
    }

    public void setScheduleCutoffEvents(Boolean scheduleCutoffEvents) {
        realmSet$scheduleCutoffEvents(scheduleCutoffEvents);
    }

    public Account getAccount() {
        return realmGet$account();
    }

    public void setAccount(Account account) {
        realmSet$account(account);
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    /**
     * daNumber has a setter but no public getter; realmGet$daNumber reads it.
     */
    public void setDaNumber(String daNumber) {
        realmSet$daNumber(daNumber);
    }

    public String getNumber() {
        return realmGet$number();
    }

    public void setNumber(String number) {
        realmSet$number(number);
    }

    public boolean isAgentRequired() {
        // True for any POS type other than StoreManager.POSType.Other. Whatever
        // posSoftwareFromString returns for an empty name therefore decides the answer when no POS
        // software is set.
        return getPOSType() != StoreManager.POSType.Other;
    }

    public StoreManager.POSType getPOSType() {
        // A null or empty posSoftware is passed as "", so posSoftwareFromString never receives
        // null.
        return StoreManager.POSType.posSoftwareFromString(TextUtils.isEmpty(realmGet$posSoftware()) ? "" : realmGet$posSoftware());
    }

    public boolean isPOSConfigured() {
        // Whether the POS counts as configured depends only on the parsed POS type, not on posInfo
        // or posConfig.
        return getPOSType().isPOSConfigured();
    }

    public String getPosSoftware() {
        return realmGet$posSoftware();
    }

    public void setPosSoftware(String posSoftware) {
        realmSet$posSoftware(posSoftware);
    }

    public String getPosDisplayName() {
        // The name comes from the parsed POSType, not from the raw posSoftware string.
        return getPOSType().displayName();
    }

    public boolean isAuthorized() {
        return realmGet$authorized();
    }

    public void setAuthorized(boolean authorized) {
        realmSet$authorized(authorized);
    }

    public boolean isRFIDEnabled() {
        // Developer mode in UserDefaultsHelper makes this true even when the store's own
        // enableRFID flag is false.
        return realmGet$enableRFID() || UserDefaultsHelper.getInstance().developerMode();
    }

    public boolean isRFIDEnabledForDevice() {
        // Also needs the device-level useRFIDScanner preference. Example: enableRFID true but the
        // preference off gives false.
        return isRFIDEnabled() && UserDefaultsHelper.getInstance().useRFIDScanner();
    }

    //endregion

    public String exportInventoryPhrase() {
        // A store with the NoPOSConfiguration restriction gets the cloud wording; every other
        // store gets the POS wording. uploadReminderPhrase and uploadInventoryPhrase below make
        // the same choice.
        return getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue) ? ContextExtensionsKt.resolveString(R.string.export_to_cloud) : ContextExtensionsKt.resolveString(R.string.export_to_POS);
    }

    public String uploadReminderPhrase() {
        // Resolves the target name once, as cloud or POS, so the reminder and the upload phrases
        // agree for the same restriction code.
        final String targetPos = ContextExtensionsKt.resolveString(getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue) ? R.string.cloud :  R.string.pos);
        // Passes the store number and then the target name twice, in that order, to the format
        // string.
        return String.format(ContextExtensionsKt.resolveString(R.string.you_have_updated_an_inventory_but_have_not_submitted_to_s), getNumber(), targetPos, targetPos);
    }

    public String uploadInventoryPhrase() {
        return getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue) ? ContextExtensionsKt.resolveString(R.string.upload_to_cloud) : ContextExtensionsKt.resolveString(R.string.upload_to_pos);
    }


    // region Relationships

    public List<ScanTag> getScanTags(){
        // Returns the backlink field. The constructor sets it to null, so before Realm fills it
        // this can return null.
        return realmGet$linkingScanTags();
    }

    public RealmList<Category> getCategories() {
        // No store filter is passed here. The same holds for units of measure, containers,
        // plurals, barcodes and UOM conversions, unlike the store.id lookups further down.
        return RealmService.getInstance().findAllAndConvert(Category.class);
    }

    public RealmList<UnitOfMeasure> getUnitsOfMeasure() {
        return RealmService.getInstance().findAllAndConvert(UnitOfMeasure.class);
    }

    public RealmList<Container> getContainers() {
        return RealmService.getInstance().findAllAndConvert(Container.class);
    }

    public RealmList<Plural> getPlurals() {
        return RealmService.getInstance().findAllAndConvert(Plural.class);
    }


    public RealmList<Barcode> getBarcodes() {
        return RealmService.getInstance().findAllAndConvert(Barcode.class);
    }

    public List<GoTempType> getGoTempTypes(){
        // Queries the Realm instance directly and returns its RealmResults, not a RealmList
        // converted through RealmService like its neighbours.
        Realm realm = RealmService.getmRealm();
        return realm.where(GoTempType.class).equalTo("store.id", realmGet$id()).findAll();
    }

    public RealmList<StoreDCEntity> getStoreDistCenters() {
        // Filters on store.id with this store's id. Every store.id getter below uses the same
        // pattern with a different class.
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), StoreDCEntity.class);
    }

    public RealmList<StoreDistCenter> getDistCenters() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), StoreDistCenter.class);
    }

    public RealmList<StoreConfiguration> getDistCenterConfigs() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), StoreConfiguration.class);
    }

    public RealmList<Inventory> getInventories() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), Inventory.class);
    }

    public RealmList<ScheduledEvent> getScheduledEvents() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), ScheduledEvent.class);
    }

    public RealmList<SurveyEntity> getSurveys() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), SurveyEntity.class);
    }

    public RealmList<WithdrawalNotice> getWithdrawalNotices() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), WithdrawalNotice.class);
    }

    public RealmList<ScannedBarcode> getScannedBarcodes(){
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), ScannedBarcode.class);
    }

    public RealmList<InventoryEvent> getInventoryEvents(){
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), InventoryEvent.class);
    }

    public RealmList<OrderTemplate> getOrderTemplates() {
        // Matches on store.number, not store.id, so order templates follow the store's number
        // field.
        return RealmService.getInstance().findAllAndConvert("store.number", realmGet$number(), OrderTemplate.class);
    }

    public RealmList<InventoryTemplate> getInventoryTemplates(){
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), InventoryTemplate.class);
    }


    public RealmList<Order> getOrders(){
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), Order.class);
    }

    public boolean hasPendingOrderRequest(){
        // StoreHelper decides the answer from the full list returned by getOrders.
        return StoreHelper.INSTANCE.hasPendingOrderRequest(getOrders());
    }

    public RealmList<Location> getLocations() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), Location.class);
    }


    public RealmList<LocationItem> getLocationItems() {
        Realm realm = RealmService.getmRealm();
        // Keeps only items that have a nonzero productId and a location, and whose location
        // belongs to this store. Items with productId 0 never appear in the result.
        RealmResults<LocationItem> realmResults = realm.where(LocationItem.class).
                notEqualTo("productId", 0).
                isNotNull("location").
                equalTo("location.store.id", realmGet$id())
                .findAll();

        // Sorted ascending by location id, then category id, then position, then lowercase product
        // name. Example: two items in location 3, category 5, both at position 1, named "apple"
        // and "Bread": "apple" comes first.
        RealmResults<LocationItem> result = realmResults.sort(new String[]{
                "location.id", "categoryId", "position", "productLowerCaseName"
        }, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});

        // A new RealmList is filled from the sorted results so that the return type matches the
        // other relationship getters.
        RealmList<LocationItem> list = new RealmList<>();
        // A null result gives an empty list, not null.
        if (result == null)
            return list;

        list.addAll(result);
        return list;
    }

    public RealmList<Invoice> getInvoices() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), Invoice.class);
    }

    public RealmList<Vendor> getVendors(){
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), Vendor.class);
    }

    public RealmList<Product> getProducts() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), Product.class);
    }

    public RealmList<UOMConversion> getUomConversions() {
        return RealmService.getInstance().findAllAndConvert(UOMConversion.class);
    }

    public RealmList<Withdrawal> getWithdrawals() {
        return RealmService.getInstance().findAllAndConvert("store.id", realmGet$id(), Withdrawal.class);
    }


    // endregion

    private int getRestrictionsCode() {
        return realmGet$restrictionsCode();
    }

    private void setRestrictionsCode(int restrictionsCode) {
        realmSet$restrictionsCode(restrictionsCode);
    }

    //Overrides

    @Override
    public boolean equals(Object obj){
        // Null and non-Store arguments fall back to RealmObject's equals.
        if(obj == null || !(obj instanceof Store)){
            return super.equals(obj);
        }
        // Two Store objects with the same id are equal even if their other fields differ.
        return ((Store)obj).realmGet$id() == realmGet$id();
    }

    @Override
    public int hashCode(){
        // Uses the id as the hash, which matches the id-based equals for Store arguments.
        return realmGet$id();
    }

    public void resetConfiguration(String reason) {
       // All clearing runs inside the callback passed to RealmService.update. The lambda's realm
       // parameter is unused; the store's own realmSet$ methods do the writes.
       RealmService.getInstance().update(realm -> {
            // Each configuration entity is cleared together with its token, so no entity is left
            // without its token or the reverse.
            realmSet$masterConfig(null);
            realmSet$masterConfigToken(null);
            realmSet$distCenterConfigTokens(null);
            realmSet$posConfig(null);
            realmSet$posConfigToken(null);
            realmSet$productConfig(null);
            realmSet$productConfigToken(null);
            realmSet$uomConfig(null);
            realmSet$uomConfigToken(null);
            // Deletes the same StoreConfiguration rows that getDistCenterConfigs would return,
            // matching on this store's id.
            RealmService.getInstance().deleteAll("store.id", realmGet$id(), StoreConfiguration.class);
            // With a null reason the configuration is only cleared and ConfigLoader is not called.
            if (reason != null)
                ConfigLoader.setNeedsUpdateForStore(this, reason);
        });
    }

    @Override
    public void delete(DeleteRulesVisitor visitor){
        // Passing this lets the visitor choose its Store-specific delete overload.
        visitor.delete(this);
    }

    /**
     * From here down, each realmGet$/realmSet$ pair reads or writes its public field with no
     * conversion. Defaults and null handling exist only in the public getters above.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public int realmGet$regionId() {
        return regionId;
    }

    @Override
    public void realmSet$regionId(int value) {
        this.regionId = value;
    }

    @Override
    public String realmGet$regionName() {
        return regionName;
    }

    @Override
    public void realmSet$regionName(String value) {
        this.regionName = value;
    }

    /**
     * Returns the raw code; getRestrictions is where it becomes a StoreRestrictions object.
     */
    @Override
    public int realmGet$restrictionsCode() {
        return restrictionsCode;
    }

    @Override
    public void realmSet$restrictionsCode(int value) {
        this.restrictionsCode = value;
    }

    @Override
    public String realmGet$timeZone() {
        return timeZone;
    }

    @Override
    public void realmSet$timeZone(String value) {
        this.timeZone = value;
    }

    @Override
    public boolean realmGet$needsUpdate() {
        return needsUpdate;
    }

    @Override
    public void realmSet$needsUpdate(boolean value) {
        this.needsUpdate = value;
    }

    @Override
    public String realmGet$needsUpdateReason() {
        return needsUpdateReason;
    }

    @Override
    public void realmSet$needsUpdateReason(String value) {
        this.needsUpdateReason = value;
    }

    @Override
    public Date realmGet$needsUpdateOn() {
        return needsUpdateOn;
    }

    @Override
    public void realmSet$needsUpdateOn(Date value) {
        this.needsUpdateOn = value;
    }

    @Override
    public POSInfo realmGet$posInfo() {
        return posInfo;
    }

    @Override
    public void realmSet$posInfo(POSInfo value) {
        this.posInfo = value;
    }

    @Override
    public String realmGet$distCenterCode() {
        return distCenterCode;
    }

    @Override
    public void realmSet$distCenterCode(String value) {
        this.distCenterCode = value;
    }

    @Override
    public String realmGet$distCenterName() {
        return distCenterName;
    }

    @Override
    public void realmSet$distCenterName(String value) {
        this.distCenterName = value;
    }

    @Override
    public String realmGet$distCenterConfigTokens() {
        return distCenterConfigTokens;
    }

    @Override
    public void realmSet$distCenterConfigTokens(String value) {
        this.distCenterConfigTokens = value;
    }

    @Override
    public Settings realmGet$settings() {
        return settings;
    }

    @Override
    public void realmSet$settings(Settings value) {
        this.settings = value;
    }

    @Override
    public Inventory realmGet$currentInventory() {
        return currentInventory;
    }

    @Override
    public void realmSet$currentInventory(Inventory value) {
        this.currentInventory = value;
    }

    /**
     * Returns the stored value, including 0, without the 120-minute fallback that
     * getEventAlertMinutes applies.
     */
    @Override
    public int realmGet$eventAlertMinutes() {
        return eventAlertMinutes;
    }

    @Override
    public void realmSet$eventAlertMinutes(int value) {
        this.eventAlertMinutes = value;
    }

    @Override
    public int realmGet$eventSecondAlertMinutes() {
        return eventSecondAlertMinutes;
    }

    @Override
    public void realmSet$eventSecondAlertMinutes(int value) {
        this.eventSecondAlertMinutes = value;
    }

    @Override
    public boolean realmGet$qualityNetLicensed() {
        return qualityNetLicensed;
    }

    @Override
    public void realmSet$qualityNetLicensed(boolean value) {
        this.qualityNetLicensed = value;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String value) {
        this.city = value;
    }

    @Override
    public String realmGet$uomSystem() {
        return uomSystem;
    }

    @Override
    public void realmSet$uomSystem(String value) {
        this.uomSystem = value;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String value) {
        this.phone = value;
    }

    @Override
    public boolean realmGet$devStore() {
        return devStore;
    }

    @Override
    public void realmSet$devStore(boolean value) {
        this.devStore = value;
    }

    @Override
    public String realmGet$uomConfigToken() {
        return uomConfigToken;
    }

    @Override
    public void realmSet$uomConfigToken(String value) {
        this.uomConfigToken = value;
    }

    @Override
    public boolean realmGet$supportOrdering() {
        return supportOrdering;
    }

    @Override
    public void realmSet$supportOrdering(boolean value) {
        this.supportOrdering = value;
    }

    @Override
    public boolean realmGet$orderingDemoMode() {
        return orderingDemoMode;
    }

    @Override
    public void realmSet$orderingDemoMode(boolean value) {
        this.orderingDemoMode = value;
    }

    /**
     * Unlike getWarningCount, this can return null.
     */
    @Override
    public Integer realmGet$warningCount() {
        return warningCount;
    }

    @Override
    public void realmSet$warningCount(Integer value) {
        this.warningCount = value;
    }

    @Override
    public String realmGet$market() {
        return market;
    }

    @Override
    public void realmSet$market(String value) {
        this.market = value;
    }

    @Override
    public StoreSettings realmGet$storeSettings() {
        return storeSettings;
    }

    @Override
    public void realmSet$storeSettings(StoreSettings value) {
        this.storeSettings = value;
    }

    /**
     * Can be null after resetConfiguration.
     */
    @Override
    public ConfigurationEntity realmGet$masterConfig() {
        return masterConfig;
    }

    @Override
    public void realmSet$masterConfig(ConfigurationEntity value) {
        this.masterConfig = value;
    }

    @Override
    public String realmGet$masterConfigToken() {
        return masterConfigToken;
    }

    @Override
    public void realmSet$masterConfigToken(String value) {
        this.masterConfigToken = value;
    }

    @Override
    public ConfigurationEntity realmGet$posConfig() {
        return posConfig;
    }

    @Override
    public void realmSet$posConfig(ConfigurationEntity value) {
        this.posConfig = value;
    }

    @Override
    public String realmGet$posConfigToken() {
        return posConfigToken;
    }

    @Override
    public void realmSet$posConfigToken(String value) {
        this.posConfigToken = value;
    }

    @Override
    public ConfigurationEntity realmGet$productConfig() {
        return productConfig;
    }

    @Override
    public void realmSet$productConfig(ConfigurationEntity value) {
        this.productConfig = value;
    }

    @Override
    public String realmGet$productConfigToken() {
        return productConfigToken;
    }

    @Override
    public void realmSet$productConfigToken(String value) {
        this.productConfigToken = value;
    }

    @Override
    public ConfigurationEntity realmGet$uomConfig() {
        return uomConfig;
    }

    @Override
    public void realmSet$uomConfig(ConfigurationEntity value) {
        this.uomConfig = value;
    }

    @Override
    public String realmGet$uomRegion() {
        return uomRegion;
    }

    @Override
    public void realmSet$uomRegion(String value) {
        this.uomRegion = value;
    }

    @Override
    public boolean realmGet$enableRecipesAndMenus() {
        return enableRecipesAndMenus;
    }

    @Override
    public void realmSet$enableRecipesAndMenus(boolean value) {
        this.enableRecipesAndMenus = value;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double value) {
        this.latitude = value;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double value) {
        this.longitude = value;
    }

    @Override
    public boolean realmGet$canChangeSettings() {
        return canChangeSettings;
    }

    @Override
    public void realmSet$canChangeSettings(boolean value) {
        this.canChangeSettings = value;
    }

    @Override
    public String realmGet$otherDistCenterCodes() {
        return otherDistCenterCodes;
    }

    @Override
    public void realmSet$otherDistCenterCodes(String value) {
        this.otherDistCenterCodes = value;
    }

    @Override
    public String realmGet$altDCCode() {
        return altDCCode;
    }

    @Override
    public void realmSet$altDCCode(String value) {
        this.altDCCode = value;
    }

    @Override
    public String realmGet$altSubShopCode() {
        return altSubShopCode;
    }

    @Override
    public void realmSet$altSubShopCode(String value) {
        this.altSubShopCode = value;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String value) {
        this.email = value;
    }

    @Override
    public String realmGet$postalCode() {
        return postalCode;
    }

    @Override
    public void realmSet$postalCode(String value) {
        this.postalCode = value;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public void realmSet$firstName(String value) {
        this.firstName = value;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public void realmSet$lastName(String value) {
        this.lastName = value;
    }

    @Override
    public Date realmGet$configDate() {
        return configDate;
    }

    @Override
    public void realmSet$configDate(Date value) {
        this.configDate = value;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String value) {
        this.country = value;
    }

    @Override
    public OrderSettings realmGet$orderSettings() {
        return orderSettings;
    }

    @Override
    public void realmSet$orderSettings(OrderSettings value) {
        this.orderSettings = value;
    }

    /**
     * Returns null when nothing is stored; only getDefaultCostOverhead applies the fallback.
     */
    @Override
    public Double realmGet$defaultCostOverhead() {
        return defaultCostOverhead;
    }

    @Override
    public void realmSet$defaultCostOverhead(Double value) {
        this.defaultCostOverhead = value;
    }

    @Override
    public Tenant realmGet$tenant() {
        return tenant;
    }

    @Override
    public void realmSet$tenant(Tenant value) {
        this.tenant = value;
    }

    /**
     * Uses the raw RealmResults type. getScanTags is the public path to these tags.
     */
    public RealmResults realmGet$linkingScanTags() {
        return linkingScanTags;
    }

    public void realmSet$linkingScanTags(RealmResults value) {
        this.linkingScanTags = value;
    }

    /**
     * Can be null or empty; getPOSType turns both into "" before parsing.
     */
    @Override
    public String realmGet$posSoftware() {
        return posSoftware;
    }

    @Override
    public void realmSet$posSoftware(String value) {
        this.posSoftware = value;
    }

    /**
     * Can return null, unlike getOrdersIncludeWeatherData.
     */
    @Override
    public Boolean realmGet$ordersIncludeWeatherData() {
        return ordersIncludeWeatherData;
    }

    @Override
    public void realmSet$ordersIncludeWeatherData(Boolean value) {
        this.ordersIncludeWeatherData = value;
    }

    @Override
    public Integer realmGet$appModuleFlags() {
        return appModuleFlags;
    }

    @Override
    public void realmSet$appModuleFlags(Integer value) {
        this.appModuleFlags = value;
    }

    @Override
    public String realmGet$includeProductFlags() {
        return includeProductFlags;
    }

    @Override
    public void realmSet$includeProductFlags(String value) {
        this.includeProductFlags = value;
    }

    /**
     * The store's own flag without the developer-mode override that isRFIDEnabled adds.
     */
    @Override
    public boolean realmGet$enableRFID() {
        return enableRFID;
    }

    @Override
    public void realmSet$enableRFID(boolean value) {
        this.enableRFID = value;
    }

    /**
     * Declared after its accessors; field order does not matter in Java.
     */
    public boolean enableRFID;

    @Override
    public String realmGet$accessCode() {
        return accessCode;
    }

    @Override
    public void realmSet$accessCode(String value) {
        this.accessCode = value;
    }

    @Override
    public String realmGet$daNumber() {
        return daNumber;
    }

    @Override
    public void realmSet$daNumber(String value) {
        this.daNumber = value;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String value) {
        this.state = value;
    }

    /**
     * Passed straight through by isScheduleCutoffEvents, null included.
     */
    @Override
    public Boolean realmGet$scheduleCutoffEvents() {
        return scheduleCutoffEvents;
    }

    @Override
    public void realmSet$scheduleCutoffEvents(Boolean value) {
        this.scheduleCutoffEvents = value;
    }

    @Override
    public Account realmGet$account() {
        return account;
    }

    @Override
    public void realmSet$account(Account value) {
        this.account = value;
    }

    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public void realmSet$address1(String value) {
        this.address1 = value;
    }

    /**
     * getOrderTemplates filters on this value and uploadReminderPhrase formats it into its
     * message.
     */
    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public void realmSet$number(String value) {
        this.number = value;
    }

    @Override
    public boolean realmGet$authorized() {
        return authorized;
    }

    @Override
    public void realmSet$authorized(boolean value) {
        this.authorized = value;
    }

    /**
     * These fields are declared at the end of the class but work the same as the fields at the
     * top: each has a realmGet$/realmSet$ pair above.
     */
    public String state;
    public String accessCode;
    public String daNumber;
    public String address1;
    /**
     * The store.number value used by the order template lookup.
     */
    public String number;
    /**
     * Read and written only through isAuthorized and setAuthorized.
     */
    public boolean authorized;
}
