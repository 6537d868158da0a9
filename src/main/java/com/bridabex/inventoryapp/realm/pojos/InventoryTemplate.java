/*
 * Stores a store's inventory templates as Realm objects and keeps them in line with the store's
 * inventories and with template JSON from a server. System templates, one per inventory type, take
 * their key, title, summary and products from per-type features and from the store's enabled
 * products. Custom templates come from addCustomTemplate, duplicate or syncTemplates and carry
 * their own time schedule. checkInventoriesAndTemplates runs the full pass in order: ensure the
 * system templates exist, refresh their products, migrate every template to
 * TEMPLATE_LATEST_VERSION, then fill in missing template links, cutoff dates and reminder dates on
 * inventories. Date methods branch on isSystem between week-ending rules and the template's
 * InventoryTimeSchedule.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.extensions.TimeInterval;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryInitialView;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.services.InventoryDateService;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bridabex_inventoryapp_realm_pojos_InventoryTemplateRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Equality and hashing use only the primary key id, and deletion is handed to a
 * DeleteRulesVisitor.
 */
public class InventoryTemplate extends RealmObject implements DeleteRules, com_bridabex_inventoryapp_realm_pojos_InventoryTemplateRealmProxyInterface {

    public InventoryTemplate() {
        // For a Realm proxy the object context is injected first, before the default values below
        // are written through the setters.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These defaults apply to every new instance: inventory items only, sorted by location
        // position, version 1. Version 1 is below TEMPLATE_LATEST_VERSION, so a template left at
        // this default is upgraded by migrateTemplate, while addCustomTemplate and
        // addSystemTemplate overwrite it with the latest version.
        setListViewFiltering(InventoryListItemFiltering.InventoryItemsOnly.value);
        setListViewSorting(ItemSorting.locationByPosition.value);
        setVersion(1);
    }

    /**
     * Builds a custom template with a fresh id from getNextKey and a random UUID key, but does not
     * save it, so the caller must persist it; duplicate does so with insertOrUpdate. Fields not
     * set here, such as uploadToPOS, disabled, target and the time schedule, keep their Java
     * defaults of false or null.
     */
    public static InventoryTemplate addCustomTemplate(Store store, InventoryType type, String name, boolean viewOnHome, int position) {
        int newId = RealmService.getInstance().getNextKey(InventoryTemplate.class);
        InventoryTemplate template = new InventoryTemplate();
        template.setId(newId);
        template.setStore(store);
        template.setKey(UUID.randomUUID().toString());
        template.setSystem(false);
        template.setIgnoreWISR(false);
        template.setType(type.getType());
        template.setName(name);
        // The summary comes from a string resource, so the application context must be available
        // when this runs.
        template.setSummary(SubWayApplication.Companion.getAppContext().getString(R.string.empty_summary_string));
        template.setDevOnly(false);
        template.setViewOnHome(viewOnHome);
        template.setInitialView(InventoryInitialView.list.name());
        template.setListViewFiltering(InventoryListItemFiltering.InventoryItemsOnly.value);
        template.setListViewSorting(ItemSorting.locationByPosition.value);
        template.setListViewExpanded(true);
        // New custom templates start at the latest version, so migrateTemplate leaves their
        // version alone.
        template.setVersion(InventoryTemplate.TEMPLATE_LATEST_VERSION);
        template.setPosition(position);
        return template;
    }

    //region System Templates

    public static InventoryTemplate addSystemTemplate(Store store, InventoryType type) {
        // Creates and saves the system template for one inventory type. The key, title, summary,
        // dev-only flag, initial view and home position all come from that type's
        // InventoryTypeFeatures. The method returns what createOrUpdateNoCopy returns, not the
        // local instance.
        int newId = RealmService.getInstance().getNextKey(InventoryTemplate.class);
        InventoryTemplate template = new InventoryTemplate();
        InventoryTypeFeatures features = InventoryTypeFeatures.featuresWithInventoryType(type);
        template.setId(newId);
        template.setStore(store);
        template.setKey(features.templateKey);
        template.setSystem(true);
        template.setDisabled(false);
        template.setIgnoreWISR(false);
        template.setType(type.getType());
        template.setName(features.title);
        template.setSummary(features.summary);
        template.setDevOnly(features.devOnly);
        template.setViewOnHome(true);
        template.setVersion(InventoryTemplate.TEMPLATE_LATEST_VERSION);
        template.setInitialView(features.initialView.name());
        // System templates are always created enabled and with upload to POS turned on.
        template.setUploadToPOS(true);
        template.setPosition(features.initialHomePosition);
        return RealmService.getInstance().createOrUpdateNoCopy(template);
    }

    public static void checkAllInventoriesAndTemplates() {
        // Runs the per-store check for each store of the current tenant, one store after another.
        for (Store store : StoreManager.allStoresForCurrentTenant()) {
            checkInventoriesAndTemplates(store);
        }
    }

    public static void checkInventoriesAndTemplates(Store store) {
        // check system templates first
        HashMap<InventoryType, InventoryTemplate> systemTemplates = systemTemplateLookup(store);

        // update list of products for system templates
        updateSystemTemplateProducts(store);

        // migrate templates
        List<InventoryTemplate> templates = store.getInventoryTemplates();
        for (InventoryTemplate template : templates) {
            // Each template of the store is migrated with manuallyVerified set to true, which is
            // passed on to the settings update.
            InventoryTemplate.migrateTemplate(template, true);
        }

        // reconcile inventories to templates
        final List<Inventory> inventories = store.getInventories();
        // All inventories are fixed in one transaction. Within each inventory the template is
        // assigned first and the cutoff is derived from the deadline. The upload reminder comes
        // last because it reads both the deadline and the cutoff just set. Only null fields are
        // filled, so values that are already set are kept.
        RealmService.getInstance().update(transaction -> {
            for (Inventory inventory : inventories) {
                if (inventory.getTemplate() == null) {
                    // An inventory with no template gets the system template of its own inventory
                    // type from the lookup built above.
                    inventory.setTemplate(systemTemplates.get(inventory.inventoryType()));
                }
                if (inventory.getCutoffDate() == null) {
                    // The cutoff comes from the inventory's assigned template, so its rule
                    // (week-ending or schedule-based) follows that template.
                    inventory.setCutoffDate(inventory.assignedTemplate().cutoffDate(inventory.getDeadlineDate()));
                }
                if (inventory.getUploadReminderDate() == null) {
                    inventory.setUploadReminderDate(inventory.assignedTemplate().uploadReminderDate(inventory.getDeadlineDate(), inventory.getCutoffDate()));
                }
            }
        });
    }

    public static InventoryTemplate findOrCreateSystemTemplate(Store store, InventoryType type) {

        InventoryTemplate template = findSystemTemplate(store, type);

        // An existing system template has its key reset to the features key and its name and
        // summary refreshed from the features, with both writes in one transaction. A missing
        // template is created and saved instead.
        if (template != null) {
            final InventoryTypeFeatures features = template.features();
            final InventoryTemplate templateCopy = template;
            RealmService.getInstance().update(transaction -> {
                // The comparison ignores case, so a stored key that differs only in letter case is
                // kept as stored.
                if (!templateCopy.getKey().equalsIgnoreCase(features.templateKey)) {
                    templateCopy.setKey(features.templateKey);
                }
                templateCopy.systemTemplateLocalizationUpdate();
            });
        } else {
            template = addSystemTemplate(store, type);
        }

        return template;
    }

    public static InventoryTemplate findSystemTemplate(Store store, InventoryType type) {
        // Scans the list and returns the first template flagged as system whose raw type maps to
        // the requested type, or null when none matches.
        List<InventoryTemplate> allTemplates = store.getInventoryTemplates();
        for (InventoryTemplate template : allTemplates) {
            if (template.isSystem() && (template.inventoryType() == type)) {
                return template;
            }
        }
        return null;
    }

    public static InventoryTemplate findTemplate(Store store, String key) {
        List<InventoryTemplate> allTemplates = store.getInventoryTemplates();
        for (InventoryTemplate template : allTemplates) {
            // Case-insensitive key match that returns the first hit or null. Every stored template
            // needs a non-null key here; a null argument just matches nothing.
            if (template.getKey().equalsIgnoreCase(key)) {
                return template;
            }
        }
        return null;
    }

    public static void migrateTemplate(final InventoryTemplate template, boolean manuallyVerified) {
        // Example: a version-1 template first gets listViewExpanded set to true, then its version
        // is raised to 2, then the change is recorded through the store settings with settings
        // group 5. A template already at version 2 skips this whole block.
        final int version = template.getVersion();
        if (version < InventoryTemplate.TEMPLATE_LATEST_VERSION) {
            if (version < 2) {
                RealmService.getInstance().update(realm -> template.setListViewExpanded(true));
            }
            // The version jumps straight to the latest in one pass; the only per-version step is
            // the one for templates below version 2.
            int updatedVersion = InventoryTemplate.TEMPLATE_LATEST_VERSION;
            RealmService.getInstance().update(realm -> template.setVersion(updatedVersion));
            // The settings are updated only when the store has settings; otherwise the migration
            // is applied without being recorded there.
            if (template.getStore().getStoreSettings() != null) {
                template.getStore().getStoreSettings().update(new SettingsGroup(5),
                        "Migrated template to version " + updatedVersion, true, manuallyVerified, null);
            }
        }
        // A null here means ignoreWISR was stored without a value. It is filled from the store's
        // account setting, or false when the store has no account. setIgnoreWISR takes a
        // primitive, so once a value is set it never turns back to null through that setter.
        if (template.isIgnoreWISR() == null) {
            Account account = template.getStore().getAccount();
            final boolean ignoreWISR = account != null ? account.isIgnoreWISRForSubwayPOS() : false;
            RealmService.getInstance().update(transaction -> {
                template.setIgnoreWISR(ignoreWISR);
            });
            StoreSettings stgs = template.getStore().getStoreSettings();
            if (stgs != null) {
                stgs.update(new SettingsGroup(5), "Changed template setting: ignoreWISR",
                        true, true, null);
            }
        }
    }

    /**
     * Comparator that orders by ascending position and breaks ties by localized name. Example:
     * positions 1 and 3 give -1. Equal positions with names "Bread" and "Meat" give a negative
     * result from String.compareTo.
     */
    public static int positionOrder(InventoryTemplate left, InventoryTemplate right) {
        if (left.getPosition() == right.getPosition()) {
            return left.localizedName().compareTo(right.localizedName());
        } else {
            return (left.getPosition() < right.getPosition()) ? -1 : 1;
        }
    }

    public static List<InventoryTemplate> sortedTemplatesByPosition(Store store, boolean excludeSystemTemplates,
                                                                    boolean excludeDisabledTemplates,
                                                                    boolean excludeNotReady,
                                                                    boolean includeDevOnlyTemplates) {

        // An empty Product table triggers a refresh of the shared Realm instance, so the reads
        // below see the latest committed data.
        if (RealmService.getInstance().findAll(Product.class).size() == 0) {
            // no products found; refresh realm
            RealmService.getmRealm().refresh();
        }

        List<InventoryTemplate> templates = store.getInventoryTemplates();
        // An unmanaged RealmList used here as a plain in-memory list. The filters are checked in
        // order, and a template is dropped at the first one that matches.
        List<InventoryTemplate> filteredTemplates = new RealmList<>();
        for (InventoryTemplate template : templates) {
            boolean canBeExcluded;
            canBeExcluded = excludeSystemTemplates && template.isSystem();
            if (canBeExcluded) {
                continue;
            }
            canBeExcluded = excludeDisabledTemplates && template.isDisabled();
            if (canBeExcluded) {
                continue;
            }
            canBeExcluded = excludeNotReady && !template.isReadyForUse();
            // Templates that are not ready are dropped only when excludeNotReady is set. Dev-only
            // templates are dropped unless includeDevOnlyTemplates is true.
            if ((canBeExcluded) || ((!includeDevOnlyTemplates) && template.isDevOnly())) {
                continue;
            }
            filteredTemplates.add(template);
        }

        List<InventoryTemplate> sortedTemplates = filteredTemplates;
        // Same ordering as positionOrder. Example: positions 5, 1 and 5 named Z, A and B sort to A
        // (1), B (5), Z (5).
        Collections.sort(sortedTemplates, (t1, t2) -> {
            if (t1.getPosition() == t2.getPosition()) {
                return t1.localizedName().compareTo(t2.localizedName());
            } else {
                return Integer.compare(t1.getPosition(), t2.getPosition());
            }
        });
        return sortedTemplates;
    }

    public static void syncTemplates(Store store, JSONArray jsonArray, HashMap<String, Product> productsWithKeys) {

        // find all existing templates for store
        HashMap<String, InventoryTemplate> templates = new HashMap<>();
        // Keys are matched case-sensitively here, unlike findTemplate.
        List<InventoryTemplate> existingTemplates = store.getInventoryTemplates();
        for (InventoryTemplate template : existingTemplates) {
            templates.put(template.getKey(), template);
        }

        // All JSON entries are applied in one transaction. The next id is read once and then
        // raised locally, so with a next key of 10, two new keys receive ids 10 and 11. Stored
        // templates whose key is absent from the array are left untouched.
        RealmService.getInstance().update(realm -> {

            // get new Id
            int id = RealmService.getInstance().getNextKey(InventoryTemplate.class);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject obj = jsonArray.optJSONObject(i);
                // Entries that are not objects, and entries whose key is missing or empty, are
                // skipped.
                if (obj == null) {
                    continue;
                }
                String key = obj.optString("key");
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                InventoryTemplate template = templates.get(key);
                if (template != null) {
                    // template exists
                    InventoryTemplate.update(template, obj, productsWithKeys);
                } else {
                    // create new template
                    template = new InventoryTemplate();
                    template.setId(id++);
                    template.setStore(store);
                    template.setKey(key);
                    // The new template is added to the map, so a key repeated later in the same
                    // array updates this template instead of creating a second one.
                    templates.put(template.getKey(), template);
                    InventoryTemplate.update(template, obj, productsWithKeys);
                }
            }

        });
    }

    /**
     * Rewrites a system template's name and summary from its type's features and leaves custom
     * templates unchanged. It writes through realmSet$ directly, so on a managed object it must
     * run inside a write transaction; findOrCreateSystemTemplate provides one, and update provides
     * one when reached from syncTemplates.
     */
    private void systemTemplateLocalizationUpdate() {
        if (isSystem()) {
            InventoryTypeFeatures features = InventoryTypeFeatures.featuresWithInventoryType(inventoryType());
            realmSet$name(features.title);
            realmSet$summary(features.summary);
        }
    }

    public static HashMap<InventoryType, InventoryTemplate> systemTemplateLookup(Store store) {
        // Goes through every type from allTypes via findOrCreateSystemTemplate. Building the map
        // therefore creates missing system templates and refreshes the key and name of existing
        // ones.
        HashMap<InventoryType, InventoryTemplate> systemTemplatesLookup = new HashMap<>();
        InventoryType[] inventoryTypes = InventoryType.Companion.allTypes();
        for (InventoryType inventoryType : inventoryTypes) {
            systemTemplatesLookup.put(inventoryType, findOrCreateSystemTemplate(store, inventoryType));
        }
        return systemTemplatesLookup;
    }

    /**
     * Overwrites every synced field from the JSON, so a field missing from obj is reset to its
     * default rather than kept. The defaults are disabled true, type Unknown, initial view tree,
     * position 9999, version 1 and list view expanded. Writes go directly to the template, so a
     * stored template must be updated inside a write transaction such as the one syncTemplates
     * opens.
     */
    public static void update(InventoryTemplate template, JSONObject obj, HashMap<String, Product> productsWithKeys) {

        template.setSystem(obj.optBoolean("isSystem", false));
        template.setDisabled(obj.optBoolean("isDisabled", true));
        template.setIgnoreWISR(obj.optBoolean("ignoreWISRForSubwayPOS", false));
        template.setType(obj.optInt("type", InventoryType.Unknown.getType()));
        template.setName(obj.optString("name", ""));
        template.setSummary(obj.optString("summary", ""));
        template.setDevOnly(obj.optBoolean("devOnly", false));

        // Each of these reads the plain key first and, only when it is absent, the same name with
        // trailing spaces, then falls back to false or an empty string.
        boolean cloudOnly = obj.optBoolean("cloudOnly", obj.optBoolean("cloudOnly ", false));
        template.setCloudOnly(cloudOnly);
        template.setReadOnly(obj.optBoolean("readOnly", obj.optBoolean("readOnly ", false)));
        template.setHidden(obj.optBoolean("hidden", obj.optBoolean("hidden  ", false)));
        template.setTarget(obj.optString("target", obj.optString("target ", "")));
        template.setMeasureType(obj.optString("measureType", obj.optString("measureType ", "")));
        template.setViewOnHome(obj.optBoolean("viewOnHome", false));

        template.setInitialView(obj.optString("initialView", InventoryInitialView.tree.name()));
        // A cloud-only template is always marked for POS upload, whatever uploadToPOS says.
        template.setUploadToPOS(template.isCloudOnly() || obj.optBoolean("uploadToPOS", false));
        template.setPosition(obj.optInt("position", 9999));

        template.setListViewFiltering(obj.optInt("listViewFiltering", InventoryListItemFiltering.InventoryItemsOnly.value));
        template.setListViewSorting(obj.optInt("listViewSorting", ItemSorting.locationByPosition.value));
        template.setListViewExpanded(obj.optBoolean("listViewExpanded", true));

        // A missing version reads as 1, which migrateTemplate below raises to the latest version
        // while also forcing listViewExpanded to true.
        template.setVersion(obj.optInt("version", 1));

        JSONObject jsonTimeSchedule = obj.optJSONObject("inventoryTimeSchedule");
        // A schedule in the JSON is applied through InventoryTimeSchedule and linked to this
        // template. A missing schedule clears it, which for a custom template makes
        // hasTimeSchedule and therefore isReadyForUse false.
        if (jsonTimeSchedule != null) {
            InventoryTimeSchedule timeSchedule = InventoryTimeSchedule.updateTimeScheduleFromJson(jsonTimeSchedule, template);
            template.setInventoryTimeSchedule(timeSchedule);
        } else {
            template.setInventoryTimeSchedule(null);
        }

        // Product keys are resolved through productsWithKeys. Keys with no match are dropped, and
        // repeated products are kept once, in first-seen order.
        JSONArray jsonProducts = obj.optJSONArray("products");
        if (jsonProducts == null) {
            jsonProducts = new JSONArray();
        }
        RealmList<Product> products = new RealmList<>();
        for (int i = 0; i < jsonProducts.length(); ++i) {
            Product product = productsWithKeys.get(jsonProducts.optString(i));
            if (product != null) {
                if (!products.contains(product)) {
                    products.add(product);
                }
            }
        }
        template.setProducts(products);

        // Migration runs after the fields are set, so a JSON version below the latest is upgraded.
        // The localization step then replaces the JSON name and summary of a system template
        // before the insert or update.
        InventoryTemplate.migrateTemplate(template, false);
        template.systemTemplateLocalizationUpdate();
        RealmService.getInstance().insertOrUpdate(template);
    }

    public static void updateSystemTemplateProducts(Store store) {
        List<InventoryTemplate> templates = store.getInventoryTemplates();
        // Only system templates get their products rebuilt here; custom templates keep their own
        // lists.
        List<InventoryTemplate> systemTemplates = new ArrayList<>();

        for (InventoryTemplate template : templates) {
            if (template.isSystem()) {
                systemTemplates.add(template);
            }
        }

        // System templates are grouped by their features' product area. The enabled products for
        // an area are then fetched once and assigned to every template in that group; for example,
        // two system types that share an area need one product query.
        HashMap<ProductArea, List<InventoryTemplate>> productAreaAndAssociatedTemplates = new HashMap<>();
        for (InventoryTemplate template : systemTemplates) {
            ProductArea productArea = template.features().areaVisibility;
            if (productAreaAndAssociatedTemplates.get(productArea) != null) {
                productAreaAndAssociatedTemplates.get(productArea).add(template);
                continue;
            }
            List<InventoryTemplate> templatesForAreaList = new ArrayList<>();
            templatesForAreaList.add(template);
            productAreaAndAssociatedTemplates.put(productArea, templatesForAreaList);
        }

        // All assignments happen in one transaction, and each system template's previous product
        // list is replaced entirely.
        RealmService.getInstance().update(transaction -> {
            for (Map.Entry<ProductArea, List<InventoryTemplate>> productInTemplateEntry : productAreaAndAssociatedTemplates.entrySet()) {
                // Only products that ProductManager reports as enabled for this store and area are
                // assigned.
                ArrayList<Product> products = ProductManager.enabledProductsForStore(store, productInTemplateEntry.getKey());
                RealmList<Product> assignProducts = new RealmList<>();
                assignProducts.addAll(products);
                for (InventoryTemplate systemTemplate : productInTemplateEntry.getValue()) {
                    systemTemplate.setProducts(assignProducts);
                }
            }
        });
    }

    //endregion

    //region Instance variables

    @PrimaryKey
    public int id;
    /**
     * String identity used by findTemplate and syncTemplates. System templates take it from their
     * features and custom ones from a random UUID.
     */
    public String key;
    public boolean isSystem;
    public boolean isDisabled;
    /**
     * Raw inventory type value, mapped to InventoryType by inventoryType().
     */
    public int type;
    public String name;
    public String summary;
    /**
     * Owning store; migrateTemplate reaches the account and the store settings through it.
     */
    public Store store;
    public InventoryTimeSchedule inventoryTimeSchedule;
    public boolean devOnly;
    public Date expirationDate;
    public boolean viewOnHome;  //displays in the home screen if true
    /**
     * Sort key for template lists; equal positions fall back to the localized name.
     */
    public int position;
    /**
     * Holds the name of an InventoryInitialView constant, which duplicate parses with valueOf.
     */
    public String initialView; // initial view to display
    public boolean uploadToPOS; // if true, this inventory will be uploaded to POS
    /**
     * Rebuilt for system templates by updateSystemTemplateProducts; whether it is empty decides
     * hasAssociatedProducts.
     */
    public RealmList<Product> products;
    public int listViewFiltering;
    public int listViewSorting;
    public boolean listViewExpanded;
    /**
     * Compared with TEMPLATE_LATEST_VERSION by migrateTemplate.
     */
    public int version;
    public boolean cloudOnly;
    public boolean readOnly;
    public boolean hidden;
    /**
     * A non-empty target changes how duplicate builds its copy.
     */
    public String target;
    public String measureType;
    /**
     * Boxed so it can be null, meaning not set yet; migrateTemplate fills a null from the account.
     */
    public Boolean ignoreWISR;

    //endregion

    //region Instance methods

    public boolean isReadyForUse() {
        // System templates always count as scheduled, so for them readiness depends only on having
        // at least one product.
        return hasTimeSchedule() && hasAssociatedProducts();
    }

    public InventoryType inventoryType() {
        // Turns the stored raw type into an InventoryType through the companion lookup.
        return InventoryType.Companion.typeWithRawValue(getType());
    }

    public InventoryTypeFeatures features() {
        return InventoryTypeFeatures.featuresWithInventoryType(inventoryType());
    }

    /**
     * Creates, saves and returns a custom copy of this template at the given position.
     */
    public InventoryTemplate duplicate(String templateName, int position) {

        // templateName is a format string that receives this template's localized name; for
        // example, "%s copy" with "Weekly" gives "Weekly copy".
        String localizedName = String.format(templateName, localizedName());
        // The copy's type is taken from this template's features.
        InventoryTemplate copy = InventoryTemplate.addCustomTemplate(getStore(), features().type, localizedName, isViewOnHome(), position);

        // copy changes
        InventoryInitialView initialView = InventoryInitialView.valueOf(getInitialView());
        // listIfLinkedOrNotEmpty becomes list for the copy, and any other initial view carries
        // over unchanged.
        initialView = (initialView == InventoryInitialView.listIfLinkedOrNotEmpty) ? InventoryInitialView.list : initialView;
        copy.setInitialView(initialView.name());
        copy.setExpirationDate(getExpirationDate());
        copy.setUploadToPOS(isUploadToPOS());
        copy.setDisabled(isDisabled());
        copy.setIgnoreWISR(isIgnoreWISR());
        // When the source has a target, the copy drops the target and measure type, switches to
        // the tree view and has its cloud-only, read-only and hidden flags cleared.
        if (!TextUtils.isEmpty(getTarget())) {
            copy.setTarget(null);
            copy.setMeasureType(null);
            copy.setInitialView(InventoryInitialView.tree.name());
            copy.setCloudOnly(false);
            copy.setReadOnly(false);
            copy.setHidden(false);
        }
        if (getInventoryTimeSchedule() != null) {
            // The schedule is duplicated rather than shared, and the duplicate is linked back to
            // the copy.
            InventoryTimeSchedule targetSchedule = getInventoryTimeSchedule().duplicate();
            targetSchedule.setInventoryTemplate(copy);
            copy.setInventoryTimeSchedule(targetSchedule);
        }
        // The copy gets the source's enabled products from ProductManager, not its raw product
        // list.
        copy.setProducts(ProductManager.enabledProducts(this));
        RealmService.getInstance().insertOrUpdate(copy);
        return copy;
    }


    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // This only dispatches the template to the visitor, which carries the deletion logic.
        visitor.delete(this);
    }

    public boolean hasAssociatedProducts() {
        // A null list and an empty list both count as having no products.
        return (getProducts() != null) && !getProducts().isEmpty();
    }

    public boolean hasTimeSchedule() {
        // A custom template needs a schedule with at least one time interval; system templates
        // always pass.
        return isSystem() ||
                ((getInventoryTimeSchedule() != null) && !getInventoryTimeSchedule().getInventoryTimeIntervals().isEmpty());
    }


    public String localizedName() {
        // System templates always show the title from their type's features and ignore the stored
        // name.
        return isSystem() ? InventoryTypeFeatures.featuresWithInventoryType(inventoryType()).title : getName();
    }

    public String localizedSummary() {
        // Same rule as localizedName, applied to the summary.
        return isSystem() ? InventoryTypeFeatures.featuresWithInventoryType(inventoryType()).summary : getSummary();
    }

    public RepetitionType repetition() {
        // Weekly for system templates, the schedule's repetition for custom ones, and unknown for
        // a custom template without a schedule.
        if (isSystem()) {
            return RepetitionType.weekly;
        } else if (getInventoryTimeSchedule() != null) {
            return getInventoryTimeSchedule().repetition();
        } else {
            return RepetitionType.unknown;
        }
    }


    public Date[] deadlineDateChoices(Date date) {

        // System templates use week-ending choices from the brand's week-ending context. Custom
        // templates pass the schedule's interval start components, repetition, day-of-week set and
        // cutOff value to InventoryDateService. A custom template without a schedule gets an empty
        // array.
        if (isSystem()) {
            return InventoryManager.weekEndingDeadlineDateChoices(date, Brand.shared().info.weekEndingContext);
        } else {
            InventoryTimeSchedule timeSchedule = getInventoryTimeSchedule();
            if (timeSchedule != null) {
                RepetitionType repetitionType = timeSchedule.repetition();
                int duration = timeSchedule.getCutOff();
                DateComponents[] startDateComponents = timeSchedule.intervalDateComponents();
                HashSet<DayOfWeek> daysOfWeek = DayOfWeek.dayOfWeekSet(timeSchedule.getDaysOfWeek());
                return new InventoryDateService().deadlineDates(date, startDateComponents, repetitionType, daysOfWeek, duration);
            }
        }
        return new Date[]{};
    }

    public Date latestDeadlineDate(Date date) {
        // Returns its argument unchanged.
        return date;
    }

    public Date bestDeadlineDate(Date date) {
        Date[] possibleDates = deadlineDateChoices(date);
        // Picks the last choice, so deadlineDateChoices must return at least one date; it returns
        // none for a custom template without a schedule.
        return possibleDates[possibleDates.length - 1];
    }


    public Date uploadReminderDate(Date dueDate, Date cutoffDate) {

        if (isSystem()) {
            // System templates take the week-ending reminder from the brand context and ignore the
            // cutoff argument.
            return InventoryManager.weekEndingUploadReminderDate(dueDate, Brand.shared().info.weekEndingContext);
        } else {
            InventoryTimeSchedule timeSchedule = getInventoryTimeSchedule();
            if (timeSchedule != null) {
                Integer minutes = timeSchedule.getNotifyMinutesBeforeEnd();
                if (minutes != null) {
                    // Example: with a cutoff at 18:00 and 30 notify minutes, the reminder falls at
                    // 17:30. A schedule whose notify minutes are null skips to the halfway default
                    // without logging.
                    Date dateResult = new Date(cutoffDate.getTime() + (-minutes * 60 * 1000L));
                    return dateResult;
                }
            } else {
                ZYLog.log("WARNING: Unable to compute reminder time for template: " + localizedName() + ". The time schedule is invalid. Returning default (halfway between deadline and cutoff)");
            }
        }

        // default = halfway; "worst case" fallback
        double timeInterval = (dueDate.getTime() + cutoffDate.getTime()) / 2.0;
        // Midpoint of the due date and the cutoff in epoch milliseconds, rounded down. Example: a
        // due time of 10:00 and a cutoff of 12:00 give 11:00.
        timeInterval = Math.floor(timeInterval);
        return new Date((long) timeInterval);
    }

    // SimpleDateFormatter
    public SimpleDateFormat deadlineDateFormatter() {
        // Unlike repetition(), this looks only at the schedule: any template with a schedule uses
        // that schedule's repetition, and one without a schedule uses weekly.
        return dateFormatter((getInventoryTimeSchedule() != null) ? getInventoryTimeSchedule().repetition() : RepetitionType.weekly);
    }

    public SimpleDateFormat dateFormatter(RepetitionType repetitionType) {
        // Daily repetition formats date and time; every other repetition, unknown included,
        // formats the medium date only.
        switch (repetitionType) {
            case daily:
                return SharedDateFormatter.mediumDateTimeFormatter();
            default:
                return SharedDateFormatter.mediumDateFormatter(SubWayApplication.Companion.getAppContext());
        }
    }

    public Date cutoffDate(Date deadlineDate) {
        if (isSystem()) {
            // System templates use the brand's week-ending cutoff. Custom templates add the
            // schedule's cutOff value to the deadline, or 60 when there is no schedule.
            return InventoryManager.weekEndingCutoffDate(deadlineDate, Brand.shared().info.weekEndingContext);
        } else {
            int duration = 60;
            InventoryTimeSchedule timeSchedule = getInventoryTimeSchedule();
            if (timeSchedule != null) {
                duration = timeSchedule.getCutOff();
            } else {
                ZYLog.log("ERROR: Unable to compute cutoff time for template: " + localizedName() + ". The time schedule is invalid. Returning default (60 minutes)");
            }

            // The second argument of 1 is passed to TimeInterval as given, together with the
            // duration chosen above.
            final TimeInterval timeInterval = new TimeInterval(duration, 1);
            return DateHelper.addingTimeInterval(timeInterval, deadlineDate);
        }
    }

    public JSONObject jsonObject() {

        // Uses the same keys that update() reads for the fields both of them handle. The name is
        // written from localizedName, so system templates export their features title.
        JSONObject obj = new JSONObject();

        // Any exception stops the filling, and the object comes back holding only the keys put
        // before it.
        try {
            obj.put("key", getKey());
            obj.put("type", getType());
            obj.put("isSystem", isSystem());
            obj.put("name", localizedName());
            obj.put("viewOnHome", isViewOnHome());
            obj.put("uploadToPOS", isUploadToPOS());
            obj.put("position", getPosition());
            obj.put("devOnly", isDevOnly());
            // A null target or measure type is written as an empty string, which update() also
            // uses as the default.
            obj.put("target", (getTarget() != null) ? getTarget() : "");
            obj.put("cloudOnly", isCloudOnly());
            obj.put("readOnly", isReadOnly());
            obj.put("hidden", isHidden());
            obj.put("measureType", (getMeasureType() != null) ? getMeasureType() : "");
            obj.put("isDisabled", isDisabled());
            // A null ignoreWISR is exported as false.
            obj.put("ignoreWISRForSubwayPOS", (isIgnoreWISR() != null) ? isIgnoreWISR() : false);
            obj.put("initialView", getInitialView());
            obj.put("listViewFiltering", getListViewFiltering());
            obj.put("listViewSorting", getListViewSorting());
            obj.put("listViewExpanded", isListViewExpanded());
            obj.put("version", getVersion());

            // Expiration date, summary and schedule are written only when they are present.
            if (getExpirationDate() != null) {
                obj.put("expirationDate", DateHelper.iso8601UTCStringFromDate(getExpirationDate()));
            }
            if (getSummary() != null) {
                obj.put("summary", getSummary());
            }
            if (getInventoryTimeSchedule() != null) {
                obj.put("inventoryTimeSchedule", getInventoryTimeSchedule().jsonObject());
            }

            JSONArray products = new JSONArray();
            // Products are listed by key, matching the key lookup in update().
            for (Product product : getProducts()) {
                products.put(product.getKey());
            }
            obj.put("products", products);

        } catch (Exception e) {
        }

        return obj;
    }

    public boolean isCloudOnly() {
        return realmGet$cloudOnly();
    }

    public boolean isReadOnly() {
        return realmGet$readOnly();
    }

    /**
     * Boxed result that is null while ignoreWISR has never been set.
     */
    public Boolean isIgnoreWISR() {
        return realmGet$ignoreWISR();
    }
    //endregion

    //region Getters and setters

    public Store getStore() {
        // Getters and setters go through realmGet$ and realmSet$, so a Realm proxy subclass can
        // replace field access with database access. On an unmanaged instance they read and write
        // the fields directly.
        return realmGet$store();
    }

    public String getKey() {
        return realmGet$key();
    }

    public boolean isSystem() {
        return realmGet$isSystem();
    }

    public boolean isDisabled() {
        return realmGet$isDisabled();
    }

    public int getType() {
        return realmGet$type();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getSummary() {
        return realmGet$summary();
    }

    public boolean isDevOnly() {
        return realmGet$devOnly();
    }

    public Date getExpirationDate() {
        return realmGet$expirationDate();
    }

    public boolean isViewOnHome() {
        return realmGet$viewOnHome();
    }

    public int getPosition() {
        return realmGet$position();
    }

    public String getInitialView() {
        return realmGet$initialView();
    }

    public boolean isUploadToPOS() {
        return realmGet$uploadToPOS();
    }

    public RealmList<Product> getProducts() {
        return realmGet$products();
    }

    public InventoryTimeSchedule getInventoryTimeSchedule() {
        return realmGet$inventoryTimeSchedule();
    }


    public RealmList<Inventory> getInventories() {
        // Runs a fresh query on each call for inventories whose template id equals this id,
        // converted by RealmService into a RealmList.
        return RealmService.getInstance().findAllAndConvert("template.id", realmGet$id(), Inventory.class);
    }

    public int getListViewFiltering() {
        return realmGet$listViewFiltering();
    }

    public int getListViewSorting() {
        return realmGet$listViewSorting();
    }

    public boolean isListViewExpanded() {
        return realmGet$listViewExpanded();
    }

    public int getVersion() {
        return realmGet$version();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof InventoryTemplate) {
            // Equal ids mean equal templates, whatever their other fields; any other kind of
            // object falls back to RealmObject's equals.
            return ((InventoryTemplate) o).getId() == getId();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // The id is the hash, which keeps hashing consistent with equals.
        return getId();
    }

    public void setUploadToPOS(boolean aUploadToPOS) {
        realmSet$uploadToPOS(aUploadToPOS);
    }

    public void setInitialView(String aInitialView) {
        realmSet$initialView(aInitialView);
    }

    public boolean isHidden() {
        return realmGet$hidden();
    }

    public String getTarget() {
        return realmGet$target();
    }

    public String getMeasureType() {
        return realmGet$measureType();
    }

    public void setExpirationDate(Date aExpirationDate) {
        realmSet$expirationDate(aExpirationDate);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int aId) {
        realmSet$id(aId);
    }

    public void setKey(String aKey) {
        realmSet$key(aKey);
    }

    public void setSystem(boolean aIsSystem) {
        realmSet$isSystem(aIsSystem);
    }

    public void setDisabled(boolean aIsDisabled) {
        realmSet$isDisabled(aIsDisabled);
    }

    public void setIgnoreWISR(boolean aIgnoreWISR) {
        // The boolean is boxed on the way in, so this setter never stores null.
        realmSet$ignoreWISR(aIgnoreWISR);
    }

    public void setType(int aType) {
        realmSet$type(aType);
    }

    public void setName(String aName) {
        realmSet$name(aName);
    }

    public void setSummary(String aSummary) {
        realmSet$summary(aSummary);
    }

    public void setDevOnly(boolean aDevOnly) {
        realmSet$devOnly(aDevOnly);
    }

    public void setViewOnHome(boolean aViewOnHome) {
        realmSet$viewOnHome(aViewOnHome);
    }

    public void setPosition(int aPosition) {
        realmSet$position(aPosition);
    }

    public void setProducts(RealmList<Product> aProducts) {
        // Replaces the product list reference as a whole rather than editing the existing list.
        realmSet$products(aProducts);
    }

    public void setInventoryTimeSchedule(InventoryTimeSchedule aInventoryTimeSchedule) {
        realmSet$inventoryTimeSchedule(aInventoryTimeSchedule);
    }

    public void setListViewFiltering(int aListViewFiltering) {
        realmSet$listViewFiltering(aListViewFiltering);
    }

    public void setListViewSorting(int aListViewSorting) {
        realmSet$listViewSorting(aListViewSorting);
    }

    public void setListViewExpanded(boolean aListViewExpanded) {
        realmSet$listViewExpanded(aListViewExpanded);
    }

    public void setVersion(int aVersion) {
        realmSet$version(aVersion);
    }

    public void setCloudOnly(boolean aCloudOnly) {
        realmSet$cloudOnly(aCloudOnly);
    }

    public void setReadOnly(boolean aReadOnly) {
        realmSet$readOnly(aReadOnly);
    }

    public void setHidden(boolean aHidden) {
        realmSet$hidden(aHidden);
    }

    public void setTarget(String aTarget) {
        realmSet$target(aTarget);
    }

    public void setMeasureType(String aMeasureType) {
        realmSet$measureType(aMeasureType);
    }

    public void setStore(Store aStore) {
        realmSet$store(aStore);
    }

    //endregion

    //region Realm accessors

    @Override
    public boolean realmGet$cloudOnly() {
        return cloudOnly;
    }

    @Override
    public boolean realmGet$devOnly() {
        return devOnly;
    }

    @Override
    public Date realmGet$expirationDate() {
        return expirationDate;
    }

    @Override
    public boolean realmGet$hidden() {
        return hidden;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$ignoreWISR() {
        return ignoreWISR;
    }

    @Override
    public String realmGet$initialView() {
        return initialView;
    }

    @Override
    public InventoryTimeSchedule realmGet$inventoryTimeSchedule() {
        return inventoryTimeSchedule;
    }

    @Override
    public boolean realmGet$isDisabled() {
        return isDisabled;
    }

    @Override
    public boolean realmGet$isSystem() {
        return isSystem;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public boolean realmGet$listViewExpanded() {
        return listViewExpanded;
    }

    @Override
    public int realmGet$listViewFiltering() {
        return listViewFiltering;
    }

    @Override
    public int realmGet$listViewSorting() {
        return listViewSorting;
    }

    @Override
    public String realmGet$measureType() {
        return measureType;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public RealmList<Product> realmGet$products() {
        return products;
    }

    @Override
    public boolean realmGet$readOnly() {
        return readOnly;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$target() {
        return target;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public boolean realmGet$uploadToPOS() {
        return uploadToPOS;
    }

    @Override
    public int realmGet$version() {
        return version;
    }

    @Override
    public boolean realmGet$viewOnHome() {
        return viewOnHome;
    }

    @Override
    public void realmSet$cloudOnly(boolean cloudOnly) {
        this.cloudOnly = cloudOnly;
    }

    @Override
    public void realmSet$devOnly(boolean devOnly) {
        this.devOnly = devOnly;
    }

    @Override
    public void realmSet$expirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$ignoreWISR(Boolean ignoreWISR) {
        // Unlike setIgnoreWISR, this accepts null, which migrateTemplate later reads as not set.
        this.ignoreWISR = ignoreWISR;
    }

    @Override
    public void realmSet$initialView(String initialView) {
        this.initialView = initialView;
    }

    @Override
    public void realmSet$inventoryTimeSchedule(InventoryTimeSchedule inventoryTimeSchedule) {
        this.inventoryTimeSchedule = inventoryTimeSchedule;
    }

    @Override
    public void realmSet$isDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public void realmSet$isSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$listViewExpanded(boolean listViewExpanded) {
        this.listViewExpanded = listViewExpanded;
    }

    @Override
    public void realmSet$listViewFiltering(int listViewFiltering) {
        this.listViewFiltering = listViewFiltering;
    }

    @Override
    public void realmSet$listViewSorting(int listViewSorting) {
        this.listViewSorting = listViewSorting;
    }

    @Override
    public void realmSet$measureType(String measureType) {
        this.measureType = measureType;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public void realmSet$products(RealmList<Product> products) {
        this.products = products;
    }

    @Override
    public void realmSet$readOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$target(String target) {
        this.target = target;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$uploadToPOS(boolean uploadToPOS) {
        this.uploadToPOS = uploadToPOS;
    }

    @Override
    public void realmSet$version(int version) {
        // migrateTemplate reaches this through setVersion when it raises a template to the latest
        // version.
        this.version = version;
    }

    @Override
    public void realmSet$viewOnHome(boolean viewOnHome) {
        this.viewOnHome = viewOnHome;
    }

    //endregion

    //region Constants

    public static int TEMPLATE_LATEST_VERSION = 2;

    //endregion
}
