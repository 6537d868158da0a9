/*
 * Builds and runs the settings screen for one store location. The screen is a vertical list of
 * rows in general, allowed-measure, image and (in developer mode) development sections. onCreate
 * reads the edit permission and loads the location named by the "locationId" argument. It also
 * creates a LocationSettingsPresenter for that location. onViewCreated builds the rows once, and
 * onResume fills in their values and listeners through refreshViews. User actions go to the
 * presenter, which calls back into the LocationScreenView methods here to show alerts, popovers or
 * child fragments. Those callbacks write changes back through the presenter and refresh the
 * affected rows.
 */
package com.bridabex.inventoryapp.settings.locations;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.ChildrenViewGroupData;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.locations.widget.InputTextRow;
import com.bridabex.inventoryapp.settings.locations.widget.PickImageRow;
import com.bridabex.inventoryapp.settings.locations.widget.RowSeparator;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.BrandHeaderView;
import com.bridabex.inventoryapp.widget.HeaderRow;
import com.bridabex.inventoryapp.widget.Row;

import app.location.settings.LocationScreenView;
import app.location.settings.LocationRowContract;
import app.location.settings.LocationSettingsPresenter;
import app.location.settings.TypeClickHandler;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import static com.bridabex.inventoryapp.product.ProductMeasureType.Case;
import static com.bridabex.inventoryapp.product.ProductMeasureType.Inner;
import static com.bridabex.inventoryapp.product.ProductMeasureType.Loose;
import static com.bridabex.inventoryapp.product.ProductMeasureType.Other;

/**
 * The screen-view side of the presenter pairing: every LocationScreenView callback below is
 * invoked by the presenter, and every user action here is forwarded to it after casting
 * locationDetailsPresenter to LocationSettingsPresenter.
 */
public class LocationDetailsFragment extends BaseFragment implements LocationScreenView {

    /**
     * The hosting activity, captured in onCreate; every row, popover and string lookup below uses
     * it, so it must be set before onViewCreated builds the views.
     */
    public Context context;

    /**
     * Declared as the row contract but always cast to LocationSettingsPresenter when used; it is
     * only created when the argument names a location that exists, and otherwise stays null along
     * with location.
     */
    public LocationRowContract locationDetailsPresenter;
    /**
     * Reassigned each time a popover is shown; the listeners below read this field rather than a
     * local, so they act on the most recently shown popover.
     */
    public QuickAction quickAction;

    public LinearLayout parentContainer;

    public Store store;
    public StoreSettings storeSettings;
    /**
     * Null when no "locationId" argument was given or no Location has that id; onViewCreated and
     * onResume then skip building and refreshing, so no row is ever touched.
     */
    public Location location;
    /**
     * Copied from the current user in onCreate, before updateFromArguments derives the two flags
     * below from it.
     */
    public boolean canModifySettings;
    /**
     * Governs the name and the four allowed-measure rows.
     */
    public boolean enabled;
    /**
     * True only when the user may edit and the location is custom; governs the type, cool,
     * delivery, first-entry-measure and image rows.
     */
    public boolean enabledCustomOnly;

    public InputTextRow nameRow;
    public Row typeRow;
    public Row inventoryItemsRow;
    public Row viewCategoriesRow;
    public Row coolLocationRow;
    public Row deliveryLocationRow;
    public Row firstEntryMeasureRow;
    public PickImageRow pickImageRow;

    public Row caseRow;
    public Row innerPackRow;
    public Row looseRow;
    public Row otherRow;

    public Row keyRow;
    public Row posKeyRow;
    public Row exportPosKey;
    public Row displayPositionRow;
    public Row searchPositionRow;
    public Row flagsRow;
    public Row virtualCategoryRow;

    @Override
    public void locationImageClicked() {
        // Opens the image picker in place of this screen, passing the location id in the same
        // "locationId" argument this fragment reads itself.
        SubwayLog.i("Location Image Clicked.");

        Fragment fragment = new LocationImagePickerFragment();
        if (location != null){
            Bundle bundle = new Bundle();
            bundle.putInt("locationId", location.getId());
            fragment.setArguments(bundle);
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, fragment, null);
        transaction.addToBackStack(null);
        // Added to the back stack so Back returns here; commitAllowingStateLoss lets the commit go
        // through even if the activity has already saved its state.
        transaction.commitAllowingStateLoss();
    }

    private void updateFromArguments(){
        Bundle arguments = getArguments();
        if (arguments != null){
            // -1 is the "no id supplied" default, so a missing key leaves location null.
            int id = arguments.getInt("locationId", -1);
            if (id != -1){
                location = RealmService.getInstance().find("id", id, Location.class);
                if (location != null){
                    // Requires canModifySettings to be set already, which is why onCreate reads it
                    // before calling this method.
                    enabled = canModifySettings;
                    enabledCustomOnly = enabled && location.isCustom();
                    locationDetailsPresenter = new LocationSettingsPresenter(this, location);
                }
            }
        }
    }

    //////
    // Sections

    private void reloadLocationDetailsList(){
        // Clearing first makes a rebuild replace the rows instead of appending a second copy of
        // every section.
        parentContainer.removeAllViews();

        reloadGeneralSection();
        reloadMeasuresSection();
        reloadImageSection();

        // The developer rows are only created here, so refreshDevSection checks the same flag
        // before touching them.
        if (UserDefaultsHelper.getInstance().developerMode()){
            reloadDeveloperSection();
        }
    }

    private void reloadGeneralSection() {
        BrandHeaderView headerRow = new BrandHeaderView(context);
        headerRow.setText(getString(R.string.Location));

        nameRow = new InputTextRow(context);
        nameRow.setTitle(getString(R.string.Name));

        typeRow = new Row(context);
        typeRow.setRowType(Row.SIRowType.SIRowTypeText);
        typeRow.setTitle(getString(R.string.type));

        inventoryItemsRow = new Row(context);
        inventoryItemsRow.setRowType(Row.SIRowType.SIRowTypeClickable);
        inventoryItemsRow.setTitle(getString(R.string.inventory_items_and_position));

        viewCategoriesRow = new Row(context);
        viewCategoriesRow.setRowType(Row.SIRowType.SIRowTypeSwitch);
        viewCategoriesRow.setTitle(getString(R.string.view_categories));

        coolLocationRow = new Row(context);
        coolLocationRow.setRowType(Row.SIRowType.SIRowTypeSwitch);
        coolLocationRow.setTitle(getString(R.string.is_cool_location_));

        deliveryLocationRow = new Row(context);
        deliveryLocationRow.setRowType(Row.SIRowType.SIRowTypeSwitch);
        deliveryLocationRow.setTitle(getString(R.string.is_delivery_location_));

        firstEntryMeasureRow = new Row(context);
        firstEntryMeasureRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        firstEntryMeasureRow.setTitle(getString(R.string.first_entry_measure));

        // Only the entries returned by filterViewGroupData are added, so the number of visible
        // general rows can be fewer than the seven built here.
        List<ChildrenViewGroupData> data = LicensingManager.filterViewGroupData(Arrays.asList(
                 LicensingManager.createAllViewGroupData(nameRow)
                ,LicensingManager.createAllViewGroupData(typeRow)
                ,LicensingManager.createAllViewGroupData(inventoryItemsRow)
                ,LicensingManager.createInventoryViewGroupData(viewCategoriesRow)
                ,LicensingManager.createAllViewGroupData(coolLocationRow)
                ,LicensingManager.createAllViewGroupData(deliveryLocationRow)
                ,LicensingManager.createInventoryViewGroupData(firstEntryMeasureRow)
        ));

        parentContainer.addView(headerRow);
        // A separator goes only between rows, never after the last; for example, five surviving
        // rows produce four separators.
        Iterator<ChildrenViewGroupData> iter = data.iterator();
        while (iter.hasNext()){
            // Only the first view of each entry is added to the container.
            parentContainer.addView(iter.next().getViews().get(0));
            if (iter.hasNext()){
                parentContainer.addView(new RowSeparator(context));
            }
        }
    }

    private void reloadMeasuresSection(){
        HeaderRow headerRow = new HeaderRow(context);
        headerRow.setText(getString(R.string.allowed_measure_categories));
        // The 25 is in dp and is converted to pixels for this device before being set as the
        // header height.
        headerRow.setRowHeight(Utilities.getUtilities().convertDpToPixel(25, context));
        headerRow.setBackgroundColor(Brand.shared().color.sectionBackground);

        caseRow =  new Row(context);
        caseRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        caseRow.setTitle(getString(R.string.Case));

        innerPackRow =  new Row(context);
        innerPackRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        innerPackRow.setTitle(getString(R.string.inner_pack));

        looseRow =  new Row(context);
        looseRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        looseRow.setTitle(getString(R.string.loose));

        otherRow =  new Row(context);
        otherRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        otherRow.setTitle(getString(R.string.container_bottle));

        List<ChildrenViewGroupData> data = LicensingManager.filterViewGroupData(Arrays.asList(
                LicensingManager.createAllViewGroupData(caseRow)
                ,LicensingManager.createAllViewGroupData(innerPackRow)
                ,LicensingManager.createInventoryViewGroupData(looseRow)
                ,LicensingManager.createInventoryViewGroupData(otherRow)
        ));

        parentContainer.addView(headerRow);

        Iterator<ChildrenViewGroupData> iter = data.iterator();
        while (iter.hasNext()){
            parentContainer.addView(iter.next().getViews().get(0));
            if (iter.hasNext()){
                parentContainer.addView(new RowSeparator(context));
            }
        }
    }

    private void reloadImageSection(){
        HeaderRow headerRow = new HeaderRow(context);
        headerRow.setText(getString(R.string.other));
        headerRow.setRowHeight(Utilities.getUtilities().convertDpToPixel(25, context));
        headerRow.setBackgroundColor(Brand.shared().color.sectionBackground);

        pickImageRow = new PickImageRow(context);
        pickImageRow.setTitle(getString(R.string.image));
        // The border colour is chosen once, when the section is built, from whether the location
        // is currently a cool location.
        pickImageRow.setBorderColor(LocationManager.isCoolLocation(location) ? Brand.shared().color.coolLocationBorder : Brand.shared().color.buttonBorder);
        // Needs a non-null location; reloadLocationDetailsList is only called after that check in
        // onViewCreated.
        pickImageRow.setImage(location.getImageName());
        pickImageRow.setEnabled(enabledCustomOnly);
        pickImageRow.setOnRowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LocationSettingsPresenter)locationDetailsPresenter).presenter.locationImageClicked();
            }
        });

        parentContainer.addView(headerRow);
        parentContainer.addView(pickImageRow);
    }

    private void reloadDeveloperSection(){
        HeaderRow headerRow = new HeaderRow(context);
        headerRow.setText(getString(R.string.development));
        headerRow.setRowHeight(Utilities.getUtilities().convertDpToPixel(25, context));
        headerRow.setBackgroundColor(Brand.shared().color.sectionBackground);

        keyRow = new Row(context);
        keyRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        keyRow.setTitle(getString(R.string.key));

        posKeyRow = new Row(context);
        posKeyRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        posKeyRow.setTitle(getString(R.string.pos_key));

        exportPosKey = new Row(context);
        exportPosKey.setRowType(Row.SIRowType.SIRowTypeLargeText);
        exportPosKey.setTitle(getString(R.string.export_pos_key));

        displayPositionRow = new Row(context);
        displayPositionRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        displayPositionRow.setTitle(getString(R.string.display_position));

        searchPositionRow = new Row(context);
        searchPositionRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        searchPositionRow.setTitle(getString(R.string.search_position));

        flagsRow = new Row(context);
        flagsRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        flagsRow.setTitle(getString(R.string.flags));

        virtualCategoryRow = new Row(context);
        virtualCategoryRow.setRowType(Row.SIRowType.SIRowTypeLargeText);
        virtualCategoryRow.setTitle(getString(R.string.virtual_category));

        // The development rows have no licensing filter; all seven are always added in this fixed
        // order, with a separator between each pair.
        parentContainer.addView(headerRow);
        parentContainer.addView(keyRow);
        parentContainer.addView(new RowSeparator(context));
        parentContainer.addView(posKeyRow);
        parentContainer.addView(new RowSeparator(context));
        parentContainer.addView(exportPosKey);
        parentContainer.addView(new RowSeparator(context));
        parentContainer.addView(displayPositionRow);
        parentContainer.addView(new RowSeparator(context));
        parentContainer.addView(searchPositionRow);
        parentContainer.addView(new RowSeparator(context));
        parentContainer.addView(flagsRow);
        parentContainer.addView(new RowSeparator(context));
        parentContainer.addView(virtualCategoryRow);
    }

    //////
    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container itself.
        View v = inflater.inflate(R.layout.location_details_main_layout, container, false);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView and onViewCreated, so the rows built there can rely on
        // this context.
        context = getActivity();
        canModifySettings = User.Companion.getCurrent().getCanModifyStoreSettings();

        // Runs once per fragment instance; returning from a child screen on the back stack
        // recreates the view but not this state, so the same location object is reused.
        updateFromArguments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The root view is looked up through the com.bridabex.GoVentory R class, while
        // parentContainer uses this package's R; both ids must resolve in the inflated layout.
        LinearLayout root = view.findViewById(com.bridabex.GoVentory.R.id.rootView);
        parentContainer = view.findViewById(R.id.parentContainer);

        //////
        // Configure the top action bar if need be
        this.initActionBar(context, root);

        //////
        // Load the data
        if (location != null){
            // Only builds empty rows; their values and listeners are set later in onResume, which
            // always follows onViewCreated.
            reloadLocationDetailsList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (location != null){
            // Runs on every resume, including returns from the image picker or inventory items
            // screens, so edits made there appear again.
            refreshViews();
        }
    }

    private void refreshViews(){
        nameRow.setText(location.getName());
        // Grey text marks a row the user cannot edit; the same pattern is used for every row
        // below.
        nameRow.setTextColor(enabled ? Brand.shared().color.labelText : Color.GRAY);
        nameRow.setEnabled(enabled);
        if (enabled) {
            // Only installed when editing is allowed; every keystroke asks the presenter to
            // validate the whole current text of the name row.
            nameRow.setOnTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((LocationSettingsPresenter) locationDetailsPresenter).validateLocationName(context, nameRow.getText());
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }

        typeRow.setText(typeText());
        typeRow.setTextColor(enabledCustomOnly ? Brand.shared().color.labelText : Color.GRAY);
        typeRow.setEnabled(enabledCustomOnly);
        if (enabledCustomOnly){
            typeRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LocationSettingsPresenter) locationDetailsPresenter).typeClicked();
                }
            });
        }
        else{
            // Clearing the listener ensures a non-custom or read-only location cannot open the
            // type popover.
            typeRow.setOnClickListener(null);
        }

        // This row is clickable even when editing is disabled.
        inventoryItemsRow.setOnClickListener(view -> {
            LocationSettingsPresenter presenter = (LocationSettingsPresenter) locationDetailsPresenter;
            // A custom location needs a type before its inventory items can be chosen
            if (presenter.location.isCustom() && presenter.location.getParentLocation() == null) {
                // A custom location without a parent has no type yet, so an alert is shown whose
                // handler leads into the type selection instead of the inventory screen.
                presenter.presenter.presentAlert(context.getString(R.string.location_type_required),
                        context.getString(R.string.a_location_type_must_be_assigned_before_selecting_inventory_items),
                        new TypeClickHandler(presenter));
            }
            else {
                presenter.presenter.presentLocationInventoryItems();
            }
        });

        // Unlike the other switches, this one follows canModifySettings alone, so it stays
        // editable for non-custom locations.
        viewCategoriesRow.setSwitch(location.getViewCategories());
        viewCategoriesRow.setEnabled(canModifySettings);
        viewCategoriesRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean checked) {
                LocationSettingsPresenter presenter = (LocationSettingsPresenter) locationDetailsPresenter;
                StoreSettings settings = presenter.storeSettings;
                // When the store does not allow categories in locations and the user switches this
                // on, the store setting is turned on first in its own Realm update. For example,
                // store setting false and switch turned on gives two updates and two recorded
                // changes, while turning it off gives only the location update. A null settings
                // object skips the store step.
                if (settings != null && !settings.getViewCategoriesInLocations() && checked) {
                    RealmService.getInstance().update(realm -> presenter.showCategoriesInLocations(realm));
                    // The recorded text always says true, since this branch only runs when the
                    // switch was turned on.
                    presenter.recordChange(String.format("Changed Allow Categories in Locations to %s", Boolean.valueOf(true)));
                }
                // Runs for both on and off, in a Realm update separate from the store-setting one
                // above.
                RealmService.getInstance().update(realm -> presenter.setViewCategories(checked, realm));
                presenter.recordChange(String.format("Changes made to location: %s", presenter.location.getKey()));
                // The key and flags shown in the development section may change with this setting,
                // so they are re-read.
                refreshDevSection();
            }
        });

        // The callback is removed before the switch is set, so setting the switch to the stored
        // value here cannot run an old callback and write the same value back.
        coolLocationRow.setRowEventCallback(null);
        coolLocationRow.setSwitch(LocationManager.isCoolLocation(location));
        // Cool and delivery flags can only be changed on custom locations by users who may modify
        // settings.
        coolLocationRow.setEnabled(enabledCustomOnly);
        if (enabledCustomOnly){
            coolLocationRow.setRowEventCallback(new Row.RowEvent() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    ((LocationSettingsPresenter)locationDetailsPresenter).coolLocationChanged(checked);
                    refreshDevSection();
                }
            });
        }

        deliveryLocationRow.setRowEventCallback(null);
        deliveryLocationRow.setSwitch(LocationManager.isDeliveryLocation(location));
        deliveryLocationRow.setEnabled(enabledCustomOnly);
        if (enabledCustomOnly){
            deliveryLocationRow.setRowEventCallback(new Row.RowEvent() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    ((LocationSettingsPresenter)locationDetailsPresenter).deliveryLocationChanged(checked);
                    refreshDevSection();
                }
            });
        }

        // Shows "Case (top-down)" or "Loose (bottom-up)" depending on whether the location is a
        // reverse-entry location.
        firstEntryMeasureRow.setText(firstEntryMeasureText());
        firstEntryMeasureRow.setTextColor(enabledCustomOnly ? Brand.shared().color.labelText : Color.GRAY);
        firstEntryMeasureRow.setEnabled(enabledCustomOnly);
        if (enabledCustomOnly){
            firstEntryMeasureRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LocationSettingsPresenter) locationDetailsPresenter).firstEntryMeasureClicked();
                }
            });
        }
        else{
            firstEntryMeasureRow.setOnClickListener(null);
        }

        caseRow.setText(caseMeasureText());
        caseRow.setTextColor(enabled ? Brand.shared().color.labelText : Color.GRAY);
        caseRow.setEnabled(enabled);
        if (enabled) {
            // Clicks are registered through clickWithThrottle with 750 as its interval argument
            // instead of a plain click listener; the row itself is passed to the presenter so the
            // popover can be anchored to it.
            AndroidExtensionsKt.clickWithThrottle(caseRow, 750, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ((LocationSettingsPresenter) locationDetailsPresenter).allowedMeasuresClicked(caseRow, Case);
                    // A Java implementation of Function0 returning Unit must return something;
                    // null is returned and not used here.
                    return null;
                }
            });
        }
        else{
            // Removes any listener left from a refresh done while editing was allowed.
            caseRow.setOnClickListener(null);
        }

        innerPackRow.setText(innerPackText());
        innerPackRow.setTextColor(enabled ? Brand.shared().color.labelText : Color.GRAY);
        innerPackRow.setEnabled(enabled);
        if (enabled){
            AndroidExtensionsKt.clickWithThrottle(innerPackRow, 750, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                ((LocationSettingsPresenter) locationDetailsPresenter).allowedMeasuresClicked(innerPackRow, Inner);
                    return null;
                }
            });
        }
        else{
            innerPackRow.setOnClickListener(null);
        }

        looseRow.setText(looseText());
        looseRow.setTextColor(enabled ? Brand.shared().color.labelText : Color.GRAY);
        looseRow.setEnabled(enabled);
        if (enabled){
            AndroidExtensionsKt.clickWithThrottle(looseRow, 750, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                ((LocationSettingsPresenter) locationDetailsPresenter).allowedMeasuresClicked(looseRow, Loose);
                    return null;
                }
            });
        }
        else{
            looseRow.setOnClickListener(null);
        }

        otherRow.setText(otherText());
        otherRow.setTextColor(enabled ? Brand.shared().color.labelText : Color.GRAY);
        otherRow.setEnabled(enabled);
        if (enabled){
            AndroidExtensionsKt.clickWithThrottle(otherRow, 750, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                ((LocationSettingsPresenter) locationDetailsPresenter).allowedMeasuresClicked(otherRow, Other);
                    return null;
                }
            });
        }
        else{
            otherRow.setOnClickListener(null);
        }

        // Done last so the development rows reflect the location after all the row values above
        // are set.
        refreshDevSection();
    }

    @Override
    public void onPause() {
        super.onPause();

        //////
        // Dismiss the keyboard
        Utilities.dismissKeyboard(context, parentContainer);
    }

    //////
    // Helpers

    private void refreshDevSection(){
        // Without developer mode the development rows were never created and are still null, so
        // they must not be touched.
        if (UserDefaultsHelper.getInstance().developerMode()){
            keyRow.setText(location.getKey());
            // A missing POS key is shown as the literal text "null" rather than an empty row; the
            // other nullable values below follow the same rule.
            posKeyRow.setText(location.getPosKey() != null ? String.valueOf(location.getPosKey()) : "null");
            exportPosKey.setText(location.getExportPOSKey() != null ? String.valueOf(location.getExportPOSKey()) : "null");
            displayPositionRow.setText(String.valueOf(location.getPosition()));
            searchPositionRow.setText(String.valueOf(location.getSearchPosition()));
            flagsRow.setText(location.getFlags());

            String catName = location.getVirtualCategory() != null ? location.getVirtualCategory().getName() : "null";
            virtualCategoryRow.setText(catName);
        }
    }

    private void refreshImageSection(){
        pickImageRow.setImage(location.getImageName());
    }

    /**
     * Only Case and Loose have a label; any other measure type, such as Inner, returns the empty
     * string.
     */
    private String entryMeasureDisplayText(ProductMeasureType measureType) {
        String measureTypeName = "";

        switch (measureType) {
            case Case:
                measureTypeName = "Case (top-down)";
                break;
            case Loose:
                measureTypeName = "Loose (bottom-up)";
                break;
        }

        return measureTypeName;
    }

    private String firstEntryMeasureText(){
        ProductMeasureType firstEntryMeasure = Case;
        // Reverse-entry locations enter loose units first and all others start with cases;
        // presentFirstEntryMeasurePopover uses the same rule to pick its checked item.
        if (LocationManager.isReverseEntryLocation(location)){
            firstEntryMeasure = Loose;
        }

        String title = entryMeasureDisplayText(firstEntryMeasure);
        return title;
    }

    /**
     * A non-custom location acts as its own type, while a custom location's type is its parent. A
     * custom location with no parent gives null, which typeText shows as the "none" string.
     */
    private Location selectedLocation(){
        Location selected = null;

        if (!location.isCustom()){
            selected = location;
        }
        else{
            Location parent = location.getParentLocation();
            if (parent != null){
                selected = parent;
            }
        }

        return selected;
    }

    /**
     * Re-reads all four summaries from the presenter after the allowed-measure popover changes a
     * category set.
     */
    private void updateAllowedMeasuresRows(){
        caseRow.setText(caseMeasureText());
        innerPackRow.setText(innerPackText());
        looseRow.setText(looseText());
        otherRow.setText(otherText());
    }

    /**
     * The summary text is produced by the presenter for the given measure type; the next three
     * helpers differ only in the measure type passed.
     */
    private String caseMeasureText(){
        return ((LocationSettingsPresenter)locationDetailsPresenter).allowedMeasuresSummary(context, Case);
    }

    private String innerPackText(){
        return ((LocationSettingsPresenter)locationDetailsPresenter).allowedMeasuresSummary(context, Inner);
    }

    private String looseText(){
        return ((LocationSettingsPresenter)locationDetailsPresenter).allowedMeasuresSummary(context, Loose);
    }

    private String otherText(){
        return ((LocationSettingsPresenter)locationDetailsPresenter).allowedMeasuresSummary(context, Other);
    }

    private String typeText(){
        Location selected = this.selectedLocation();
        return selected != null ? selected.getName() : getString(R.string.none);
    }

    //////
    // Delegates -> Location Details Fragment View

    @Override
    public void presentAlert(String title, String message, Handler.Callback handler) {
        // The handler is passed through to the alert so the presenter decides what happens after
        // the user responds.
        UIAlertView.showAlertWithTitle(getActivity(), title, message, handler);
    }

    @Override
    public void presentAllowedMeasuresPopover(View view, ProductMeasureType measureType, List<Choice<Category>> choices, Set<Category> categories) {
        quickAction = new QuickAction(context, 1, true);

        ActionItem item;
        Choice<Category> choice;
        boolean checked;

        for (int i = 0; i < choices.size(); i++){
            choice = choices.get(i);
            // An item starts checked when its category is in the set the presenter passed in.
            checked = categories.contains(choice.getValue());

            // The action id is the item's index in choices, which lets the item-click listener
            // look the choice up again with choices.get(actionId).
            item = new ActionItem(i, choice.getTitle(), null, 0, checked);
            item.setSticky(true);
            quickAction.addActionItem(item);
        }

        quickAction.show(view);
        quickAction.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Button clicks carry their meaning in the view tag. "all" replaces the allowed
                // set with the presenter's categoriesWithProducts, and any other String tag
                // empties it; both are saved immediately. A non-String tag saves nothing but still
                // dismisses, and a null tag does nothing at all.
                if (tag != null){
                    if (tag instanceof String){
                        String tagString = (String)tag;
                        LocationSettingsPresenter presenter = (LocationSettingsPresenter) locationDetailsPresenter;
                        Set<Category> allowed = presenter.measureCategories(measureType);
                        if (tagString.equals("all")){
                            if (allowed != null) {
                                allowed.clear();
                                allowed.addAll(presenter.categoriesWithProducts);
                                presenter.saveAllowedMeasures(allowed, measureType);
                            }
                        }
                        else {
                            if (allowed != null) {
                                allowed.clear();
                                presenter.saveAllowedMeasures(allowed, measureType);
                            }
                        }
                    }
                    // Dismissal and the row text update wait 300 ms after the button click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quickAction.dismiss();
                            updateAllowedMeasuresRows();
                        }
                    }, 300);
                }
            }
        });
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                Choice<Category> choice = choices.get(actionId);
                // The new state is the opposite of the category's membership in the categories set
                // passed to this popover.
                boolean selected = !categories.contains(choice.getValue());

                LocationSettingsPresenter presenter = (LocationSettingsPresenter) locationDetailsPresenter;
                Category value = choice.getValue();
                Set<Category> allowed = presenter.measureCategories(measureType);
                // The change is made in the set returned by measureCategories and saved at once;
                // if the presenter returns null, nothing is saved but the checkmark still toggles.
                if (allowed != null) {
                    if (selected) {
                        allowed.add(value);
                    }
                    else {
                        allowed.remove(value);
                    }
                    presenter.saveAllowedMeasures(allowed, measureType);
                }

                // Only the tapped item is redrawn with its new checkmark, keeping the popover open
                // for further toggles.
                ActionItem item = quickAction.getActionItem(pos);
                item.setContainsCheckMark(selected);
                quickAction.refreshActionItem(item);

                updateAllowedMeasuresRows();
            }
        });
    }

    @Override
    public void presentFirstEntryMeasurePopover(List<Choice<ProductMeasureType>> choices) {
        quickAction = new QuickAction(context);

        ActionItem item;
        Choice<ProductMeasureType> choice;
        boolean checked;

        // Same reverse-entry rule as firstEntryMeasureText, so exactly the choice matching the
        // current first measure is checked.
        ProductMeasureType selected = Case;
        if (LocationManager.isReverseEntryLocation(location)){
            selected = Loose;
        }

        for (int i = 0; i < choices.size(); i++){
            choice = choices.get(i);

            checked = choice.getValue().equals(selected);
            item = new ActionItem(i, choice.getTitle(), null, 0, checked);
            quickAction.addActionItem(item);
        }

        quickAction.show(firstEntryMeasureRow);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // The action id is the index the item was created with, so it maps straight back
                // into choices.
                Choice<ProductMeasureType> choice = choices.get(actionId);
                ((LocationSettingsPresenter)locationDetailsPresenter).firstEntryMeasureSelected(choice.getValue());
                // The presenter stores the new first measure before the row text is recomputed
                // from the location.
                firstEntryMeasureRow.setText(firstEntryMeasureText());
            }
        });
    }

    @Override
    public void presentLocationInventoryItems() {
        // Mirrors locationImageClicked: same argument key, same container, and added to the back
        // stack so Back returns here.
        Fragment fragment = new LocationInventoryItemsFragment();
        if (location != null){
            Bundle bundle = new Bundle();
            bundle.putInt("locationId", location.getId());
            fragment.setArguments(bundle);
        }

        //////
        // Present the inventory items fragment
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, fragment, null);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void presentTypeSelectionPopover(List<Choice<Location>> choices) {
        quickAction = new QuickAction(context);
        ActionItem item;

        Choice<Location> choice;
        for (int i = 0; i < choices.size(); i++){
            choice = choices.get(i);

            // The item for the location's current type, as given by selectedLocation, starts
            // checked; with no type yet, none is checked.
            boolean contains = choice.getValue().equals(selectedLocation());
            item = new ActionItem(i, choice.getTitle(), null, 0, contains);
            quickAction.addActionItem(item);
        }

        quickAction.show(typeRow);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                Choice<Location> choice = choices.get(actionId);
                ((LocationSettingsPresenter)locationDetailsPresenter).locationTypeSelected(choice.getValue());
                // Both the type text and the image row are re-read from the location after the
                // presenter applies the chosen type.
                typeRow.setText(typeText());
                refreshImageSection();
            }
        });
    }
}
