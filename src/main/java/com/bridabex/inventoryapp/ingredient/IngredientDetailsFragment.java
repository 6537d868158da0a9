/*
 * Shows one product's details, loading it by product key and then re-reading it from Realm by its
 * numeric id in most methods. onCreateView binds the rows, wires the disabled switch and the
 * company-locations popup, and then calls reloadCells. reloadCells fills in measures, pack data,
 * prices, POS or distribution center identifiers and, in debug mode, a block of raw fields for
 * each distribution center. A location toggle runs buildPopup, then LocationPopupClickListener,
 * then LocationToggleTransaction, then locationSelected or locationDeselected, and these share the
 * productLocations map. Barcode rows open the scanner, and scannedBarcodeWithIntent then either
 * rewrites selectedBarcode or adds a new code and redraws the list.
 */
package com.bridabex.inventoryapp.ingredient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.barcode.BarcodeData;
import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.barcode.BarcodeScanningPurpose;
import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;
import com.bridabex.inventoryapp.ingredient.adapter.BarcodeAdapter;
import com.bridabex.inventoryapp.inventoryitemviews.Popup;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.permissions.SnackBarCallback;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;
import com.bridabex.inventoryapp.widget.DecrementButton;
import com.bridabex.inventoryapp.widget.HeaderRow;
import com.bridabex.inventoryapp.widget.IncrementButton;
import com.bridabex.inventoryapp.widget.ProductImageView;
import com.bridabex.inventoryapp.widget.Row;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in public fields so that LocationPopupClickListener and
 * LocationToggleTransaction can read and update it; the fragment also receives taps on the barcode
 * list as its item click listener.
 */
@SuppressLint("ValidFragment")
public class IngredientDetailsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    // Context
    public Activity activity;
    /**
     * Application context taken from the host activity in onCreateView; settings updates, the
     * location popup listener and the warning-limit popup use it, while activity-bound calls go
     * through activity or getActivity().
     */
    public Context context;

    // Views
    public View view;
    public LinearLayout parentView;
    public LinearLayout identityParent;
    public ProductImageView imageView;
    public Row dcProductIdRow;
    public Row weInventoryRow;
    public Row bridabexLocationsRow;
    public Row storeLocationsRow;
    public Row inventoryItemIdRow;
    public Row ingredientRow;
    public Row ingredientId;
    public Row packPerCaseRow;
    public Row packSizeRow;
    public Row packUomRow;
    public Row netPriceRow;
    public Row taxRow;
    public Row orderCaseLimitRow;
    public Row caseWarningLimitRow;
    public Row categoryRow;

    public Row zyKeyRow;
    public Row devInventoryItemIdRow;
    public Row zyIngKeyRow;
    public Row brandIdRow;
    public Row parentChildRow;
    public Row imageNameRow;

    public Row inventoryItemName;
    public Row inactive;
    public Row shelfLife;
    public Row minDeliveryShelfLife;
    public Row flags;
    public Row userExcludeAreas;
    public Row dcExcludeAreas;
    public Row disabledCode;
    public Row disabledAreas;
    //indicates if current store is POS configured
    //otherwise distribution center data is displayed
    public boolean isPOSConfiguredStore = true;

    public Row disabledRow;
    public TextView itemName;
    public TextView resetLabel;
    public TextView valueLabel;
    public LinearLayout linearMeasure;
    public DecrementButton decrementButton;
    public IncrementButton incrementButton;
    public HeaderRow developmentHeader;
    public LinearLayout barcodeAddLinear;
    public ListView barcodeListView;
    public ImageView scanIcon;
    /**
     * Holds one DC product id row per distribution center for POS-configured stores; reloadCells
     * empties it first so repeated reloads start from nothing.
     */
    public LinearLayout dcItemsContainer;

    // Member
    public List<Barcode> barcodeEntityList;
    public BarcodeAdapter barcodeAdapter;
    /**
     * Recomputed in reloadCells before any price is formatted; while it is false,
     * priceTextFromValue returns the localized n/a text for every price.
     */
    public boolean showPrices;
    /**
     * Read once in onCreateView from the current user; it gates the disabled switch, the
     * warning-limit popup and, through locationChangeAllowed, location changes.
     */
    public boolean canModifyStoreSettings;
    /**
     * True only when the user may modify store settings and the product has no combo product; the
     * locations row ignores taps while it is false.
     */
    public boolean locationChangeAllowed = false;

    // Location popup and barcode selection
    public QuickAction quickAction;
    /**
     * Code of the barcode being rescanned. A null value means the next confirmed scan adds a new
     * barcode instead. It is kept across recreation under the "selectedBarcode" key.
     */
    public String selectedBarcode;
    /**
     * Codes of barcodes added or rewritten by confirmed scans since the view was created, appended
     * in scan order.
     */
    public List<String> modifiedBarcodes;

    /**
     * The product's visible location items keyed by location, rebuilt when the popup opens and
     * after every toggle. LocationToggleTransaction reads it to choose between hiding and showing.
     */
    public HashMap<Location, LocationItem> productLocations;
    /**
     * Realm id of the last tapped barcode row, used to find that barcode again when the scanner
     * returns cancelled or camera permission is granted.
     */
    public int barcodeEntityId;
    /**
     * Realm id of the product, resolved from the key argument in onCreateView; most methods
     * re-query the product with it rather than keeping the object.
     */
    public int productId;
    /**
     * Case warning limit shown on screen: the assigned limit when one exists, else the Case
     * measure's default. It is reset to 0 on every reload.
     */
    public double caseWarningLimit;

    /**
     * Builds the locations row text from the product's visible location items, sorted in natural
     * string order and joined by a comma and a space. For example, Walk-in and Freezer give
     * "Freezer, Walk-in", and no items give an empty string.
     */
    final String createLocationNamesString(Context context, Product product) {
        List<String> locationNames = new ArrayList<>();
        for (LocationItem item : ProductManager.visibleLocationItemsForProduct(product)) {
            locationNames.add(item.getLocation().getName());
        }
        if (!locationNames.isEmpty()) {
            Collections.sort(locationNames);
            return TextUtils.join(", ", locationNames);
        } else {
            return "";
        }
    }

    /**
     * Runs inside the Realm write started by LocationToggleTransaction when the tapped location
     * does not yet show the product. includeLocation reports whether anything changed, and only
     * then is a settings change recorded, e.g. "Modified locations for product: K, product is now
     * visible in location: L".
     */
    final void locationSelected(Context context, Location location) {
        Product product = RealmService.getInstance().find("id", this.productId, Product.class);

        boolean shouldUpdate = ProductManager.includeLocation(context, location, product);
        if (shouldUpdate) {
            String messageTail = "product is now visible in location: ";
            // Passing true keeps the store's price summaries, because
            // productSettingsDidChangeWithReason resets them only when this flag is false.
            productSettingsDidChangeWithReason(context,
                    new StringBuilder("Modified locations for product: ").append(product.getKey())
                            .append(", " + messageTail).append(location.getKey()).toString(), true);
        }
    }

    /**
     * Counterpart of locationSelected for a location that already shows the product.
     * ProductManager.canRemove is asked first, with the activity, and a refusal returns without
     * any change. Otherwise the result of removeLocation decides whether a settings change is
     * recorded.
     */
    final void locationDeselected(Context context, Location location) {
        Product product = RealmService.getInstance().find("id", this.productId, Product.class);
        boolean didUpdate = false;
        if (!ProductManager.canRemove(getActivity(), product, location)) {
            return;
        }
        didUpdate = ProductManager.removeLocation(location, product);
        if (didUpdate) {
            String messageTail = "product is now hidden in location: ";
            productSettingsDidChangeWithReason(context,
                    new StringBuilder("Modified locations for product: ").append(product.getKey())
                            .append(", " + messageTail).append(location.getKey()).toString(), true);
        }
    }

    /**
     * Stores the product key under "productKey"; onCreateView resolves that key in the current
     * store to set productId.
     */
    public static Fragment newInstance(String productKey) {
        Fragment ingredientDetailsFragment = new IngredientDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productKey", productKey);
        ingredientDetailsFragment.setArguments(bundle);
        return ingredientDetailsFragment;
    }


    /*Mark: - call back for location popup*/
    private QuickAction buildPopup(Context context, Product product) {
        // Builds a fresh popup on every tap of the locations row, with one item per store location
        // in position order. The location keyed "Unknown" (in any case) is skipped, and an item
        // starts checked when productLocations holds its location.
        QuickAction popup = new QuickAction(getContext(), 1, false);

        // Action ids count only the items actually added. The toggle transaction uses an item's id
        // to look up its entry in the list of added locations handed to the listener.
        int index = 0;
        Store currentStore = StoreManager.currentStore();
        // The shared map is refreshed here so that both the initial check marks and the later
        // show-or-hide decision start from the current database state.
        productLocations = refreshProductLocations(product);

        List<Location> locationsArray = LocationManager.sortedLocationsByPositionSQLite(currentStore);
        List<Location> addedLocations = new ArrayList<>();
        for (Location location : locationsArray) {
            if (location.getKey().equalsIgnoreCase("Unknown")) {
                continue;
            }
            ActionItem item = new ActionItem(index, location.getName(), null,
                    productLocations.get(location) != null);
            popup.addActionItem(item);
            item.setSticky(true);
            addedLocations.add(location);
            index++;
        }

        // The listener receives addedLocations rather than locationsArray, so its list lines up
        // one to one with the popup items even after skips.
        LocationPopupClickListener locationPopupClickListener =
                new LocationPopupClickListener(this, addedLocations, context, product);
        popup.setOnActionItemClickListener(locationPopupClickListener);

        return popup;
    }

    /**
     * Maps each visible location item of the product to its location. If two items share a
     * location, the later one overwrites the earlier one in the map.
     */
    final HashMap<Location, LocationItem> refreshProductLocations(Product product) {
        HashMap<Location, LocationItem> result = new HashMap<>();
        for (LocationItem item : ProductManager.visibleLocationItemsForProduct(product)) {
            result.put(item.getLocation(), item);
        }
        return result;
    }

    /**
     * Recomputes the check mark of item i against locationsArray.get(i), so the list must be in
     * the popup's item order, as addedLocations is.
     */
    public void refreshActionItems(QuickAction popup, HashMap<Location, LocationItem> productLocations, List<Location> locationsArray) {
        for (int i = 0; i < popup.getActionItems().size(); i++) {
            ActionItem item = popup.getActionItem(i);
            item.setContainsCheckMark(productLocations.get(locationsArray.get(i)) != null);
            popup.refreshActionItem(i);
        }
    }
    /*Mark: - end of location popup*/

    // Method to populate cells with product details
    private void reloadCells() {

        //dc items are removed before being added again so that
        //repeated reloads don't double up the rows
        dcItemsContainer.removeAllViews();

        //reload barcodes
        updateBarcodeRows();
        // Fills the screen from a fresh read of the product. It runs at the end of onCreateView
        // and again after every disabled-switch change, so each dynamic section clears its old
        // rows before adding new ones.
        Product product = RealmService.getInstance().find("id", this.productId, Product.class);
        // Only measures allowed for entry are listed, in ProductManager's order. Each one becomes
        // a large-text row titled by its type and valued by its localized name.
        List<ProductMeasure> measures = ProductManager.sortedEntryAllowedProductMeasures(product.getMeasures());

        linearMeasure.removeAllViews();

        // Both limits restart at 0, so a product without a Case measure shows "0" and hands 0 for
        // both limits to the warning-limit popup.
        caseWarningLimit = 0;
        double caseActualWarningLimit = 0;

        for (ProductMeasure measure : measures) {
            Row row = new Row(view.getContext());
            String typeString = measure.getType();
            if (measure.measureType() == ProductMeasureType.Case) {

                // The assigned limit overrides the default for display, while
                // caseActualWarningLimit keeps the default for the popup. For example, default 4
                // and assigned 6 show 6 and pass 6 and 4.
                caseWarningLimit = (measure.getAssignedWarningLimit() != null) ?
                        measure.getAssignedWarningLimit() : measure.getWarningLimit();
                caseActualWarningLimit = measure.getWarningLimit();
            }
            // Capitalizes the first letter of the type, e.g. "case" becomes "Case"; the type
            // string must be non-empty because charAt(0) is read.
            row.setTitle(typeString.replaceFirst("" + typeString.charAt(0), "" + Character.toUpperCase(typeString.charAt(0))));

            row.setRowType(Row.SIRowType.SIRowTypeLargeText);
            row.setText(ProductMeasureManager.localizedNameForProductMeasure(view.getContext(), measure));

            linearMeasure.addView(row);
            row.setRowHeight(Utilities.getUtilities().convertDpToPixel(23, view.getContext()));
        }

        imageView.setCheckmarkVisibility(false);
        updateTitle(product);

        // Tapping the image's warning icon opens ProductManager's warning alert for this product,
        // built with the host activity.
        imageView.setOnWarningIconTouchedListener(() -> {
            ProductManager.configWarningAlertWithProduct(activity, product, null);
        });

        // This flag decides below whether POS identifiers or distribution center data fill the
        // identity rows.
        isPOSConfiguredStore = product.getStore().isPOSConfigured();

        String ingredientString = product.getIngredient() != null ? product.getIngredient() : "";
        String packPerCase = "";
        String packSize = "";

        if (product.getDistCenterItem() != null) {
            // A pack per case or pack size of zero shows as empty text rather than 0; other values
            // go through the shared number formatter, and packUom is empty without a distribution
            // center item.
            packPerCase = product.getDistCenterItem().getPackPerCase() != 0 ? Utilities.getUtilities().formatNumber(product.getDistCenterItem().getPackPerCase()) : "";
            packSize = product.getDistCenterItem().getPackSize() != 0 ? Utilities.getUtilities().formatNumber(product.getDistCenterItem().getPackSize()) : "";
        }

        packPerCaseRow.setText(packPerCase);
        packSizeRow.setText(packSize);
        packUomRow.setText(product.getDistCenterItem() != null ? product.getDistCenterItem().getPackUOM() : "");


        // A product without a category shows the literal text "null" in the category row.
        String categoryString = "null";
        if (product.getCategory() != null) {
            categoryString = product.getCategory() != null ? product.getCategory().getName() : getString(R.string.none);
        }
        categoryRow.setText(categoryString);


        // A null order case limit from the distribution center shows the localized n/a string
        // instead of a number.
        Double orderCaseLimit = product.dcOrderCaseLimit();
        String orderCaseLimitDisplay = orderCaseLimit != null ? Utilities.getUtilities().formatNumber(orderCaseLimit) : getString(R.string.n_a);
        String caseWarningLimitDisplay = caseWarningLimit != 0 ? Utilities.getUtilities().formatNumber(caseWarningLimit) : "0";
        this.caseWarningLimitRow.setText(caseWarningLimitDisplay);

        View v = caseWarningLimitRow.getTextView();
        // The brand label color marks the value as tappable only for users who may change store
        // settings, matching the guard in the click handler below.
        if (canModifyStoreSettings)
            ((TextView) v).setTextColor(Brand.shared().color.labelText);

        // The popup is built once per reload with the effective limit, the default limit, the
        // product id and the row it belongs to. A tap anchors it at the tapped value, together
        // with the screen height in pixels.
        Popup popup = new Popup(context, caseWarningLimit, caseActualWarningLimit, getLayoutInflater(), productId, this.caseWarningLimitRow);

        caseWarningLimitRow.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canModifyStoreSettings) {
                    // The display metrics are read through the host window, so getContext() must
                    // be an Activity when this runs.
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int height = metrics.heightPixels;
                    popup.anchor(v, height);
                }
            }
        });
        // Prices are visible in developer mode or whenever the current user is not in demo mode.
        // This line must run before the first priceTextFromValue call below.
        showPrices = UserDefaultsHelper.getInstance().developerMode() || !User.Companion.getCurrent().getDemoMode();

        // The net price shows a zero as a formatted amount, while tax treats a zero like a missing
        // value and shows "null".
        String netPrice = priceTextFromValue(product.currentNetPrice(), true);
        String taxString = priceTextFromValue(product.getDistCenterItem() != null ? product.getDistCenterItem().getTax() : null);

        String wisrTitle = product.isWISR() ? getActivity().getString(R.string.yes) : getActivity().getString(R.string.no);
        // The row title depends on whether the brand uses WISR, and the value is the yes or no
        // string from product.isWISR().
        String w_e_inventory = getString(Brand.shared().info.usesWISR ? R.string.w_e_inventory_iswisr_ : R.string.w_e_inventory_);
        weInventoryRow.setTitle(w_e_inventory);
        weInventoryRow.setText(wisrTitle);
        netPriceRow.setText(netPrice);
        taxRow.setText(taxString);

        orderCaseLimitRow.setText(orderCaseLimitDisplay);

        bridabexLocationsRow.setText(createLocationNamesString(context, product));
        List<DistCenterItem> distCenters = ProductManager.sortedDistCenterItems(product);
        // POS-configured stores show the store locations, the SubEx identifiers and one DC product
        // id row per distribution center. Other stores hide the POS identifier rows and show the
        // ingredient name and the product's own DC product id instead.
        if (isPOSConfiguredStore) {

            storeLocationsRow.setVisibility(View.VISIBLE);
            storeLocationsRow.setText(product.getSubExStockLocationNames() != null ? product.getSubExStockLocationNames() : "");

            String inventoryItemId = product.getInventoryItemId();
            String inventoryItemNameString = product.getSubExInventoryItemName() != null ? product.getSubExInventoryItemName() : "";
            // An ingredient id of 0 counts as absent and shows empty text, while nulls in the name
            // fields also fall back to empty text.
            String ingredientIdString = product.getSubExIngredientId() != 0 ? String.valueOf(product.getSubExIngredientId()) : "";
            String ingredientNameString = product.getSubExIngredientName() != null ? product.getSubExIngredientName() : "";

            inventoryItemIdRow.setText(inventoryItemId);
            inventoryItemName.setText(inventoryItemNameString);
            ingredientId.setText(ingredientIdString);
            ingredientRow.setText(ingredientNameString);

            String dcProductId = product.getDistCenterItem() != null && product.getDistCenterItem().getProductId() != null ? product.getDistCenterItem().getProductId() : "";
            dcProductIdRow.setText(dcProductId);

            // Items whose distribution center is null get no row. A null or empty center key still
            // adds a row, whose title ends in empty parentheses.
            for (DistCenterItem distCenterItem : distCenters) {
                if (distCenterItem.getDistCenter() != null) {

                    String distCenterKey = distCenterItem.getDistCenter().getKey();
                    distCenterKey = TextUtils.isEmpty(distCenterKey) ? "" : distCenterKey;

                    Row row = new Row(view.getContext());
                    String title = getString(R.string.dc_product_id) + " (" + distCenterKey + ")";
                    row.setRowType(Row.SIRowType.SIRowTypeLargeText);
                    row.setTitle(title);
                    row.setText(distCenterItem.getProductId());
                    dcItemsContainer.addView(row);
                }
            }
        } else {
            inventoryItemIdRow.setVisibility(View.GONE);
            inventoryItemName.setVisibility(View.GONE);
            ingredientId.setVisibility(View.GONE);
            dcProductIdRow.setVisibility(View.VISIBLE);

            ingredientRow.setTitle(getActivity().getString(R.string.ingredient));
            ingredientRow.setText(ingredientString);

            String dcProductId = product.getDistCenterItem() != null && product.getDistCenterItem().getProductId() != null ? product.getDistCenterItem().getProductId() : "";
            dcProductIdRow.setText(dcProductId);
        }

        itemName.setText(product.getName());

        // Debug mode reveals the development section: raw keys, flags, shelf lives, exclusion
        // areas, disabled bits and one detail block per distribution center.
        if (SubWayApplication.Companion.isDebugMode()) {

            developmentHeader.setVisibility(View.VISIBLE);

            zyKeyRow.setVisibility(View.VISIBLE);
            devInventoryItemIdRow.setVisibility(View.VISIBLE);
            brandIdRow.setVisibility(View.VISIBLE);
            zyIngKeyRow.setVisibility(View.VISIBLE);
            imageNameRow.setVisibility(View.VISIBLE);

            flags.setVisibility(View.VISIBLE);
            inactive.setVisibility(View.VISIBLE);
            shelfLife.setVisibility(View.VISIBLE);
            minDeliveryShelfLife.setVisibility(View.VISIBLE);
            userExcludeAreas.setVisibility(View.VISIBLE);
            dcExcludeAreas.setVisibility(View.VISIBLE);
            disabledCode.setVisibility(View.VISIBLE);
            disabledAreas.setVisibility(View.VISIBLE);

            String imageName = product.getImageName();

            // A null or empty image name is displayed as the placeholder "unkown_product".
            imageName = (imageName == null || imageName.equals("")) ? "unkown_product" : imageName;

            imageNameRow.setText(imageName);

            // A product with a parent is labeled child, one with children is labeled parent, and a
            // product with neither gets empty text.
            String parentChild = "";
            if (product.getParent() != null)
                parentChild = getActivity().getString(R.string.child);
            else if (product.getChildren().size() > 0)
                parentChild = getActivity().getString(R.string.parent);
            parentChildRow.setText(parentChild);

            LinearLayout dynamicDCRowsLinearLayout = (LinearLayout)view.findViewById(R.id.dynamicDCRowsLinearLayout);
            // The container is emptied on every reload, so the per-center blocks below are not
            // appended twice.
            dynamicDCRowsLinearLayout.removeAllViews();

            zyKeyRow.setText(product.getKey());

            // An inventory item id of 0 is not written, so the row keeps whatever text it already
            // had.
            if (product.getSubExInventoryItemId() != 0) {
                devInventoryItemIdRow.setText(String.valueOf(product.getSubExInventoryItemId()));
            }

            brandIdRow.setText(product.getBrandId());

            if (product.getZyIngKey() != null)
                zyIngKeyRow.setText(product.getZyIngKey());

            if (product.getFlags() != null)
                flags.setText(product.getFlags());

            inactive.setText(localeStringForBool(product.getInactive()));
            shelfLife.setText(stringForNumberValue(product.getShelfLife()));
            minDeliveryShelfLife.setText(stringForNumberValue(product.getMinDeliveryShelfLife()));
            // Missing exclusion strings show the literal text "null" rather than empty text.
            userExcludeAreas.setText(product.getUserExcludeAreas() != null ? product.getUserExcludeAreas() : "null");
            dcExcludeAreas.setText(product.getExcludeAreas() != null ? product.getExcludeAreas() : "null");
            short disabled = product.getDisabled();
            // Shows the raw value and its low 8 bits as zero-padded binary. For 5, toBinaryString
            // gives "101", %8s left-pads it to eight characters with spaces, and replacing the
            // spaces gives "5 (00000101)".
            String disabledCodeString = disabled + " " + String.format("(%8s)", Integer.toBinaryString(disabled & 0xFF)).replace(' ', '0');
            disabledCode.setText(disabledCodeString);
            // ProductDisabledFlags turns the same raw value into readable flag names for the next
            // row.
            disabledAreas.setText(ProductDisabledFlags.Companion.stringFlagsFromRawValue(product.getDisabled()));

            // One row height, 24 dp converted to pixels, shared by every detail row in the blocks
            // below.
            float height = Utilities.getUtilities().convertDpToPixel(24, view.getContext());

            //render dc items into view
            for (DistCenterItem distCenterItem : distCenters) {
                Store store = product.getStore();
                String inputString;
                String distCenterItemKey = distCenterItem.getDistCenter() != null ? distCenterItem.getDistCenter().getKey() : "";
                // The block whose center key matches the store's distribution center code,
                // ignoring case, is marked primary, e.g. "DC: ABC (Primary)" versus "DC XYZ". The
                // store's code must be non-null for this comparison.
                if (store.getDistCenterCode().equalsIgnoreCase(distCenterItemKey))
                    inputString = "DC: %s (Primary)";
                else
                    inputString = "DC %s";

                HeaderRow dcKeyRow = new HeaderRow(view.getContext());
                dcKeyRow.setRowHeight(Utilities.getUtilities().convertDpToPixel(45, view.getContext()));
                dcKeyRow.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.detailLabelText));
                dcKeyRow.setText(String.format(inputString, distCenterItemKey));
                dynamicDCRowsLinearLayout.addView(dcKeyRow);

                Row dcActiveCodeRow = new Row(view.getContext());
                dcActiveCodeRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcActiveCodeRow.setTitle("Active Code");
                dcActiveCodeRow.setRowHeight(height);
                String activeCode = distCenterItem.getActive();
                dcActiveCodeRow.setText(activeCode);
                dynamicDCRowsLinearLayout.addView(dcActiveCodeRow);

                Row dcConfigNetPriceRow = new Row(view.getContext());
                dcConfigNetPriceRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcConfigNetPriceRow.setTitle("Config Net Price");
                dcConfigNetPriceRow.setRowHeight(height);
                // The config and invoice net prices are read from the product's own distribution
                // center item, not from this block's item, so every block shows the same two
                // values. Config shows a zero as an amount; invoice shows "null" for zero.
                Double configNetPrice = product.getDistCenterItem() != null ? product.getDistCenterItem().getConfigNetPrice() : null;
                dcConfigNetPriceRow.setText(priceTextFromValue(configNetPrice, true));
                dynamicDCRowsLinearLayout.addView(dcConfigNetPriceRow);

                Row dcInvoiceNetPriceRow = new Row(view.getContext());
                dcInvoiceNetPriceRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcInvoiceNetPriceRow.setTitle("Invoice Net Price");
                dcInvoiceNetPriceRow.setRowHeight(height);
                Double invoiceNetPrice = product.getDistCenterItem() != null ? product.getDistCenterItem().getInvoiceNetPrice() : null;
                dcInvoiceNetPriceRow.setText(priceTextFromValue(invoiceNetPrice));
                dynamicDCRowsLinearLayout.addView(dcInvoiceNetPriceRow);

                Row dcCustomNetPriceRow = new Row(view.getContext());
                dcCustomNetPriceRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcCustomNetPriceRow.setTitle("Custom Net Price");
                dcCustomNetPriceRow.setRowHeight(height);
                // The custom net price, list price and discount come from this block's item, and
                // each shows "null" when it is missing, NaN or zero.
                Double customNetPriceHeight = distCenterItem.getCustomNetPrice();
                dcCustomNetPriceRow.setText(priceTextFromValue(customNetPriceHeight));
                dynamicDCRowsLinearLayout.addView(dcCustomNetPriceRow);

                Row dcListPriceRow = new Row(view.getContext());
                dcListPriceRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcListPriceRow.setTitle("List Price");
                dcListPriceRow.setRowHeight(height);
                Double listPrice = distCenterItem.getListPrice();
                dcListPriceRow.setText(priceTextFromValue(listPrice));
                dynamicDCRowsLinearLayout.addView(dcListPriceRow);

                Row dcDiscountRow = new Row(view.getContext());
                dcDiscountRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcDiscountRow.setTitle("Discount");
                dcDiscountRow.setRowHeight(height);
                Double discount = distCenterItem.getDiscount();
                dcDiscountRow.setText(priceTextFromValue(discount));
                dynamicDCRowsLinearLayout.addView(dcDiscountRow);

                Double dynamicPackSize = distCenterItem.getDynamicPackSize();
                Row dcDynamicPackSizeRow = new Row(view.getContext());
                dcDynamicPackSizeRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcDynamicPackSizeRow.setTitle("Dynamic Pack Size");
                dcDynamicPackSizeRow.setRowHeight(height);
                // A missing dynamic pack size leaves the row with a title but no value text.
                if (dynamicPackSize != null) {
                    dcDynamicPackSizeRow.setText(Utilities.getUtilities().formatNumber(dynamicPackSize));
                }
                dynamicDCRowsLinearLayout.addView(dcDynamicPackSizeRow);

                Row dcCodesRow = new Row(view.getContext());
                dcCodesRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcCodesRow.setTitle("Codes");
                dcCodesRow.setRowHeight(height);
                String codes = distCenterItem.getCodes();
                dcCodesRow.setText(codes);
                dynamicDCRowsLinearLayout.addView(dcCodesRow);

                Date date = distCenterItem.getDate();
                // Dates use the shared medium date format for the app context, and a missing date
                // gives empty text.
                String dateString = (date != null) ? SharedDateFormatter.mediumDateFormatter(context).format(date) : "";
                Row dcDateRow = new Row(view.getContext());
                dcDateRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcDateRow.setTitle("Date");
                dcDateRow.setRowHeight(height);
                dcDateRow.setText(dateString);
                dynamicDCRowsLinearLayout.addView(dcDateRow);

                // The Replaces row reads getReplacesItem and the Replaced By row reads
                // getReplacedByItem, each showing the linked item's key or empty text.
                DistCenterItem replacedByItem = distCenterItem.getReplacesItem();
                String replacesItemString = replacedByItem != null ? replacedByItem.getKey() : "";
                Row dcReplacesItemRow = new Row(view.getContext());
                dcReplacesItemRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcReplacesItemRow.setTitle("Replaces");
                dcReplacesItemRow.setRowHeight(height);
                dcReplacesItemRow.setText(replacesItemString);
                dynamicDCRowsLinearLayout.addView(dcReplacesItemRow);

                DistCenterItem replacesItem = distCenterItem.getReplacedByItem();
                String replacedItemString = replacesItem != null ? replacesItem.getKey() : "";
                Row dcReplacedItemRow = new Row(view.getContext());
                dcReplacedItemRow.setRowType(Row.SIRowType.SIRowTypeText);
                dcReplacedItemRow.setTitle("Replaced By");
                dcReplacedItemRow.setRowHeight(height);
                dcReplacedItemRow.setText(replacedItemString);
                dynamicDCRowsLinearLayout.addView(dcReplacedItemRow);
            }
        }
    }

    /**
     * A null or NaN value gives empty text; any other value uses Double's own text form, e.g. 30.0
     * gives "30.0".
     */
    private String  stringForNumberValue(Double value) {
        String valueString = "";
        if (value == null || Double.isNaN(value))
            return valueString;
        return String.valueOf(value);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // The context field holds the application context, not the activity, for the rest of the
        // fragment's life.
        context = activity.getApplicationContext();

        Diagnostics.leaveBreadcrumb("IngredientDetailsFragment");

        // The key is resolved in the current store, and the product must exist there, since
        // getId() is called on the result and the product is used right after.
        if (getArguments() != null) {
            String productKey = getArguments().getString("productKey");
            productId = ProductManager.fetchProductByStoreAndKey(StoreManager.currentStore(), productKey).getId();
        }

        Product product = RealmService.getInstance().find("id", this.productId, Product.class);
        view = inflater.inflate(R.layout.ingredient_item_details, container, false);

        canModifyStoreSettings = User.Companion.getCurrent().getCanModifyStoreSettings();
        // Combo products never allow location changes, whatever the user's rights.
        locationChangeAllowed = canModifyStoreSettings && product.getComboProduct() == null;

        identityParent = (LinearLayout) view.findViewById(R.id.identityParent);

        imageView = (ProductImageView) view.findViewById(R.id.itemImage);

        developmentHeader = (HeaderRow) view.findViewById(R.id.developmentHeader);
        disabledRow = (Row) view.findViewById(R.id.disabledRow);

        inventoryItemIdRow = (Row) view.findViewById(com.bridabex.GoVentory.R.id.inventoryItemId);
        inventoryItemIdRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        ingredientRow = (Row) view.findViewById(R.id.ingredientName);
        ingredientRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        dcProductIdRow = (Row) view.findViewById(R.id.dc_productId);
        //displays dc items
        dcItemsContainer = (LinearLayout) view.findViewById(R.id.dcItemsContainer);
        //pack per case
        packPerCaseRow = (Row) view.findViewById(R.id.packPerCase);
        packPerCaseRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //pack size
        packSizeRow = (Row) view.findViewById(R.id.packSize);
        packSizeRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //pack uom
        packUomRow = (Row) view.findViewById(R.id.packUom);
        packUomRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //category
        categoryRow = (Row) view.findViewById(R.id.categoryId);
        categoryRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //case warning limit
        caseWarningLimitRow = (Row) view.findViewById(R.id.caseWarningLimit);
        caseWarningLimitRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //weighed inventory
        weInventoryRow = (Row) view.findViewById(R.id.weInventory);
        weInventoryRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //net price
        netPriceRow = (Row) view.findViewById(R.id.netPrice);
        netPriceRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //tax
        taxRow = (Row) view.findViewById(R.id.tax);
        taxRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        //order case limit
        orderCaseLimitRow = (Row) view.findViewById(R.id.order_case_limit);
        orderCaseLimitRow.setRowType(Row.SIRowType.SIRowTypeLargeText);

        zyKeyRow = (Row) view.findViewById(R.id.zyKey);
        devInventoryItemIdRow = (Row) view.findViewById(R.id.devInventoryItemId);
        brandIdRow = (Row) view.findViewById(R.id.brandId);
        zyIngKeyRow = (Row) view.findViewById(com.bridabex.GoVentory.R.id.zyIngKey);
        flags = (Row) view.findViewById(R.id.flags);
        imageNameRow = (Row) view.findViewById(R.id.imageName);
        parentChildRow = (Row) view.findViewById(R.id.parentChild);


        itemName = (TextView) view.findViewById(R.id.itemName);

        bridabexLocationsRow = (Row) view.findViewById(R.id.bridabexLocations);
        bridabexLocationsRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        // The title is the s_locations format filled with the brand's short company name.
        bridabexLocationsRow.setTitle(String.format(getString(R.string.s_locations), Brand.shared().info.shortCompanyName));

        View tv = bridabexLocationsRow.getTextView();
        if (tv instanceof TextView && locationChangeAllowed) {
            ((TextView) tv).setTextColor(Brand.shared().color.labelText);
        }

        // Only the id is captured, so each tap re-reads the product and builds a new popup from
        // current data.
        int id = product.getId();
        // Taps go through clickWithThrottle with a 750 ms window; the lambda returns null to
        // satisfy the Kotlin callback's return type.
        AndroidExtensionsKt.clickWithThrottle(bridabexLocationsRow, 750L, () -> {
            if (locationChangeAllowed) {
                Product product1 = RealmService.getInstance().find("id", id, Product.class);
                this.quickAction = buildPopup(context, product1);
                if (quickAction != null && tv != null)
                    quickAction.show(tv);
            }
            return null;
        });

        storeLocationsRow = (Row) view.findViewById(R.id.storeLocations);
        storeLocationsRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        inventoryItemName = (Row) view.findViewById(R.id.inventoryItemName);
        inventoryItemName.setRowType(Row.SIRowType.SIRowTypeLargeText);
        ingredientId = (Row) view.findViewById(R.id.ingredient_Id);
        ingredientId.setRowType(Row.SIRowType.SIRowTypeLargeText);
        inactive = (Row) view.findViewById(R.id.inactive);
        shelfLife = (Row) view.findViewById(R.id.shelfLife);
        minDeliveryShelfLife = (Row) view.findViewById(R.id.minDeliveryShelfLife);
        userExcludeAreas = (Row) view.findViewById(R.id.userExcludeAreas);
        dcExcludeAreas = (Row) view.findViewById(R.id.dcExcludeAreas);
        disabledCode = (Row) view.findViewById(R.id.disabledCode);
        disabledAreas = (Row) view.findViewById(R.id.disabledAreas);

        linearMeasure = (LinearLayout) view.findViewById(R.id.linearMeasure);

        //components for barcode
        barcodeAddLinear = (LinearLayout) view.findViewById(R.id.barcodeAddLinear);
        barcodeListView = (ListView) view.findViewById(R.id.barcodeList);

        scanIcon = (ImageView) view.findViewById(R.id.scanIcon);
        ImageUtils.tintBackground(scanIcon, Brand.shared().color.buttonTint);

        //barcode data structures
        modifiedBarcodes = new ArrayList<String>();

        // Restores the code of a barcode that was being rescanned when the fragment was recreated,
        // as saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            selectedBarcode = savedInstanceState.getString("selectedBarcode");
        }

        List<InventoryTemplate> customTemplates = new ArrayList<>();
        // Custom templates are loaded only when inventory is licensed; otherwise the disable
        // component receives an empty list.
        if (LicensingManager.isInventoryEnabled()) {
            customTemplates = InventoryTemplate.sortedTemplatesByPosition(product.getStore(),
                    true, true, true, false);
        }

        //hook up disabled item
        disabledRow.getComponenDisableItem().setProduct(product);
        disabledRow.getComponenDisableItem().setCustomTemplates(customTemplates);
        // When the disabled switch changes, this refreshes the title color and rebuilds the
        // store's system templates. It then records the change, which resets the price summaries
        // because postUpdatePrices is false. Finally it updates the custom template count and
        // redraws all cells.
        disabledRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isEnabled) {
                updateTitle(product);
                InventoryTemplate.updateSystemTemplateProducts(product.getStore());
                productSettingsDidChangeWithReason(context,
                        new StringBuilder("Modified disabled flags for product: ").append(product.getKey()).toString(), false);
                updateCustomTemplatesCount(product);
                reloadCells();
            }
        });
        updateCustomTemplatesCount(product);

        // Users who cannot modify store settings still see the switch, but it is disabled.
        if (!canModifyStoreSettings)
            disabledRow.getComponenDisableItem().setEnabled(false);

        // Must run after all the rows above are bound, because reloadCells writes to them.
        reloadCells();

        //layout references
        parentView = (LinearLayout) view.findViewById(com.bridabex.GoVentory.R.id.parentView);

        initActionBar(context, parentView);

        return view;
    }


    //handle barcode row selection
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each barcode row's layout carries a Boolean tag marking the add cell. Every tap records
        // the barcode id, but only an add cell starts a scan.
        LinearLayout firstBarcodeView = view.findViewById(R.id.barcodeLinear);
        boolean isAddCell = (Boolean) firstBarcodeView.getTag(); //tag is a boolean for add cell or not
        Barcode barcode = barcodeAdapter.getItem(position);
        barcodeEntityId = barcode.getId();
        if (isAddCell) {
            setAndStartBarcodeScanningScreen(barcode);
        }
    }

    /**
     * A null barcode does nothing. Otherwise its code becomes selectedBarcode, so the confirmed
     * scan rewrites that barcode instead of adding a new one.
     */
    private void setAndStartBarcodeScanningScreen(Barcode barcodeEntity) {
        if (barcodeEntity != null) {
            selectedBarcode = barcodeEntity.getCode();
            scan();
        }
    }

    private void scan() {
        // Requests single-scan mode that accepts codes not yet known, tagged with the
        // InventoryItem purpose for the scanner activity.
        Bundle flags = new Bundle();
        flags.putBoolean("isMultiScan", false);
        flags.putBoolean("acceptNewBarcodes", true);
        BarcodeScanningPurpose purpose = BarcodeScanningPurpose.InventoryItem;
        flags.putString("purpose", purpose.rawValue);
        barcodeScanAction(false, flags);
    }

    /**
     * Opens the barcode scanner with the given extras when the camera may be used (or the RFID
     * reader scans barcodes); otherwise asks for the camera, and onRequestPermissionsResult
     * restarts the scan. fromInventory is false here: the scan is for a product's barcode.
     */
    private void barcodeScanAction(boolean fromInventory, Bundle flags) {
        if (UtilsKt.useRFIDBarcodeScanner() || PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
            intent.putExtras(flags);
            startActivityForResult(intent, Constants.BarcodeScannerRequestCode);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionUtils.REQUEST_CAMERA);
        }
    }

    //barcode methods
    private void updateBarcodeRows() {
        // Rebuilds the adapter from the product's barcodes sorted by code in ascending order, and
        // re-attaches this fragment as the click listener.
        barcodeEntityList = new ArrayList<>();

        Product product = RealmService.getInstance().find("id", this.productId, Product.class);
        RealmQuery<Barcode> query = product.getBarcodes().where();
        query.sort("code", Sort.ASCENDING);
        barcodeEntityList = query.findAll();

        barcodeAdapter = new BarcodeAdapter(barcodeEntityList, getActivity());
        barcodeListView.setAdapter(barcodeAdapter);
        barcodeListView.setOnItemClickListener(this);

        // Sizes the list to its full content height. Each row is measured unconstrained, since a
        // zero MeasureSpec is UNSPECIFIED, and the heights are summed; three 48 px rows with 1 px
        // dividers give 146 px. The list's parent must be a LinearLayout because of the cast.
        ViewGroup.LayoutParams params = barcodeListView.getLayoutParams();
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;

        int totalHeight;

        int listSize = barcodeAdapter.getCount();
        int listPadding = 0;

        View listItem = null;
        int heightAll = 0;
        for (int i = 0; i < listSize; i++) {
            listItem = barcodeAdapter.getView(i, null, barcodeListView);
            listItem.measure(0, 0);
            heightAll = heightAll + listItem.getMeasuredHeight();
        }
        // dividers only sit between rows, so an empty list has none
        int heightDividers = (barcodeListView.getDividerHeight() * Math.max(listSize - 1, 0)) + listPadding;
        totalHeight = heightAll + heightDividers;

        params2.height = totalHeight;
        barcodeListView.setLayoutParams(params2);
    }

    //restart barcode scanning when the scanning screen was cancelled
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The barcode from the last row tap is resolved before the request code is checked.
        Barcode barcodeEntity = RealmService.getInstance().find("id", this.barcodeEntityId, Barcode.class);
        switch (requestCode) {
            case 5:

                // A cancelled scanner restarts for the same barcode when the RFID scanner or the
                // camera can be used. Otherwise a denial snackbar with empty callbacks is shown.
                if (resultCode == Activity.RESULT_CANCELED) {

                    boolean isCameraPermissionGranted = UtilsKt.useRFIDBarcodeScanner() || PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA);
                    if (isCameraPermissionGranted) {
                        setAndStartBarcodeScanningScreen(barcodeEntity);
                    } else {
                        PermissionUtils.showSnackBar(getActivity().findViewById(com.bridabex.GoVentory.R.id.parentView), getString(R.string.camera_permission_denied),
                                null, 0,
                                new SnackBarCallback() {
                                    @Override
                                    public void onSnackBarDismissed() {
                                    }

                                    @Override
                                    public void onSnackBarOK() {
                                    }
                                });
                    }
                } else {
                    // Non-cancel results for this request code go to the base class, and other
                    // request codes are not handled at all.
                    super.onActivityResult(requestCode, resultCode, data);
                }

                break;
        }
    }

    //add or editing of barcode rows
    public void scannedBarcodeWithIntent(Intent intent) {
        // The result must carry a BarcodeData parcel under "ScannedBarcode"; without extras or
        // that parcel, nothing happens after the breadcrumb.
        Diagnostics.leaveBreadcrumb("Scanned barcode: %s", intent.toString());
        final Product scannedProduct = RealmService.getInstance().find("id", this.productId, Product.class);
        Bundle extras = intent.getExtras();
        final BarcodeData barcodeData = (extras != null) ? extras.<BarcodeData>getParcelable("ScannedBarcode") : null;
        if (barcodeData != null) {

            Diagnostics.leaveBreadcrumb(" Barcode: %s", barcodeData.code);
            // Given to the confirmation alert. A non-null selectedBarcode has its barcode
            // rewritten with the scanned code and type; otherwise a new barcode is created for the
            // product. Either way the code is recorded in modifiedBarcodes and the list is
            // redrawn.
            Handler.Callback callback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (selectedBarcode != null) {
                        // selectedBarcode must still match a stored barcode, because the entity is
                        // used without a null check.
                        Barcode entity = BarcodeManager.getBarcode(selectedBarcode);
                        BarcodeManager.modifyBarcode(entity, barcodeData.code, barcodeData.type, new Date());
                        modifiedBarcodes.add(entity.getCode());
                    } else {
                        Barcode newEntry = BarcodeManager.makeBarcode(scannedProduct, barcodeData.code, barcodeData.type, new Date());
                        modifiedBarcodes.add(newEntry.getCode());
                    }

                    updateBarcodeRows();

                    return false;
                }
            };
            UIAlertView.showAlertWithTitle(getActivity(),
                    getActivity().getString(R.string.barcode_scanned),
                    String.format(getActivity().getString(R.string.do_you_wish_to_add_the_barcode_s_), barcodeData.code),
                    getActivity().getString(R.string.cancel),
                    getActivity().getString(R.string.ok), callback);
        }
    }

    /**
     * Redraws the product image and greys the name whenever any disabled flag is set, meaning the
     * raw value differs from None.
     */
    private void updateTitle(Product product) {
        ProductImageView.ProductImageOptions options = new ProductImageView.ProductImageOptions(product, true, true, false);
        imageView.update(getActivity(), product, null, options);

        boolean disabled = product.getDisabled() != ProductDisabledFlags.None.rawValue();
        int textColor = getResources().getColor(disabled ? R.color.light_grey : R.color.black);
        itemName.setTextColor(textColor);
    }

    @Override
    public void onResume() {

        super.onResume();

        // The add-barcode row appears only in developer mode. It is re-evaluated on every resume,
        // so a change of mode takes effect when the screen returns.
        if (UserDefaultsHelper.getInstance().developerMode()) {
            barcodeAddLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    barcodeAddLinear.invalidate();
                    arg0.setSelected(true);

                    // Clearing selectedBarcode makes the confirmed scan add a new barcode instead
                    // of rewriting an existing one.
                    selectedBarcode = null;
                    scan();
                }
            });
            barcodeAddLinear.setVisibility(View.VISIBLE);

        } else {
            barcodeAddLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Paired with the restore in onCreateView, so a rescan in progress survives
            // recreation.
            outState.putString("selectedBarcode", selectedBarcode);
        }
    }

    /*mark - permission request*/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the camera is granted, the scan resumes for the last tapped barcode. A denial is
        // passed to PermissionUtils together with the stored denial count.
        Barcode barcodeEntity = RealmService.getInstance().find("id", this.barcodeEntityId, Barcode.class);
        if (requestCode == 0) {// Received permission result for camera permission.
            Log.i("PermissionUtils", "Received response for Camera permission request.");
            if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                    Manifest.permission.CAMERA)) {
                Log.i("PermissionUtils", "Camera permission has now been granted. Showing preview.");
                setAndStartBarcodeScanningScreen(barcodeEntity);
            } else {
                PermissionUtils.permissionDenied(getActivity(), Manifest.permission.CAMERA,
                        getString(R.string.camera_permission_required),
                        getString(R.string.camera_permission_denied),
                        UserDefaultsHelper.getInstance().getCameraPermissionDenialCount(),
                        7);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /*Mark: - end of permission request*/

    public void productSettingsDidChangeWithReason(Context context, String reason, boolean postUpdatePrices) {
        // Saves the current store's settings with the given reason and clears the cached inventory
        // tree. Price summaries are reset only when postUpdatePrices is false, and with no current
        // store nothing happens.
        Store store = StoreManager.currentStore();
        if (store != null) {
            SettingsManager.updateStoreSettings(context, store.getStoreSettings(), reason, new SettingsGroup(0), true, true, null);
            InventoryTreeItem.setCurrentInventoryTree(null);
            if (!postUpdatePrices)
                ViewModelManager.sharedInstance().resetPriceSummariesForStore(store);
        }
    }

    /**
     * A null Boolean falls back to false, so it shows the localized no string.
     */
    private String localeStringForBool(Boolean itemBool) {
        return localeStringForBool(itemBool, false);
    }

    private String localeStringForBool(boolean itemBool) {
        return (itemBool) ? getString(R.string.yes) : getString(R.string.no);
    }

    private String localeStringForBool(Boolean itemBool, boolean defaultValue) {
        return (itemBool != null) ? localeStringForBool(itemBool.booleanValue()) : localeStringForBool(defaultValue);
    }


    /**
     * Zero counts as missing here, e.g. a tax of 0 shows "null".
     */
    private String priceTextFromValue(Double value) {
        return priceTextFromValue(value, false);
    }

    /**
     * Returns n/a while prices are hidden, and "null" for null, NaN, or zero unless showZero is
     * set. Any other value gets the locale currency format, so 0 with showZero gives a formatted
     * zero amount.
     */
    private String priceTextFromValue(Double value, boolean showZero) {
        if (!showPrices) {
            return this.getString(R.string.n_a);
        }

        String valueString;
        if (value == null || value.isNaN() || (!showZero && value == 0)) {
            valueString = "null";
        } else {
            valueString = Utilities.getUtilities().localeCurrencyNumberFormatter(value);
        }

        return valueString;
    }

    /**
     * Three custom templates give "+3", formatted in the default locale; zero gives empty text.
     */
    private void updateCustomTemplatesCount(Product product) {
        int templateCount = ProductManager.getProductCustomTemplatesCount(product);
        String templateCountString = (templateCount > 0) ? String.format(Locale.getDefault(), "+%d", templateCount) : "";
        disabledRow.getComponenDisableItem().setCustomTemplatesCount(templateCountString);
    }
}
