/*
 * Lets the user choose a destination store for an inventory transfer and enter a recipient name,
 * then writes both onto the stored Inventory record. onCreate reads the distributor list and the
 * inventory key from the intent extras. With POS configuration the passed list fills the wheel
 * picker directly; otherwise related store numbers are fetched asynchronously and wrapped as
 * entries first. configurationSetup fills the picker from storeDistributorInfoList and preselects
 * the saved target. Each wheel selection is copied into the store field, and Save stores the
 * distributor at the wheel's current position. Focus moves open and close the bottom sheet holding
 * the wheel.
 */
package com.bridabex.inventoryapp.main;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class TransferInventoryDetailsActivity extends BaseFragmentActivity implements WheelPicker.OnWheelChangeListener, View.OnFocusChangeListener {

    public EditText toRestaurant;
    public EditText recipientName;
    public View bottomSheet;
    public BottomSheetBehavior bottomSheetBehavior;
    public WheelPicker storePicker;

    public int inventoryId;
    /**
     * Last settled sheet state: true after STATE_EXPANDED, false after STATE_COLLAPSED, and
     * unchanged by other states; the callback uses it to snap drags back.
     */
    public boolean isBottomSheetVisible;
    /**
     * Distributor entries whose indexes match storeInfoList and the picker positions; taken from
     * extras, or rebuilt from related store numbers when the store has no POS configuration.
     */
    public List<StoreManager.POSDistributorInfo> list;
    public List<String> storeInfoList;
    /**
     * True unless the store's restrictions contain NoPOSConfiguration; decides where list comes
     * from and whether preselection matches by distributor id or by name.
     */
    public boolean hasPOSConfiguration;
    /**
     * Picker index to preselect; stays 0 when nothing matches, so the first entry is shown.
     */
    public int selectedPosition;

    /**
     * Holds the related-store lookup so onDestroy can dispose it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Needs list to be set already; with an empty result the picker gets no data and toRestaurant
     * keeps its earlier text. The listener is attached after the preselection is applied.
     */
    private void configurationSetup() {
        bottomSheet.setVisibility(View.VISIBLE);
        final Configuration configuration = getResources().getConfiguration();
        setBottomSheetHeight(configuration);

        storeInfoList = storeDistributorInfoList();
        if (!storeInfoList.isEmpty()) {
            storePicker.setData(storeInfoList);
            storePicker.setSelectedItemPosition(selectedPosition);
            String storeNumberSelected = storeInfoList.get(selectedPosition);
            toRestaurant.setText(storeNumberSelected);
            storePicker.setContentDescription(storeNumberSelected);
        }
        storePicker.setOnWheelChangeListener(this);
    }
    private void dismissView() {
        this.finish();
    }

    /**
     * Re-reads the inventory by inventoryId and takes the distributor from the wheel's current
     * position, not from storeNumber; the typed storeNumber is saved only when such an entry
     * exists, otherwise both transfer fields are cleared. The screen closes even when no inventory
     * is found.
     */
    private void saveInventory(final String storeNumber, final String text) {
        final Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        if (inventory != null) {
            RealmService.getInstance().update(realm -> {
                // The index check covers a wheel position past the end of list, and the null check
                // covers a list that was never set.
                StoreManager.POSDistributorInfo posDistributorInfo = list != null && storePicker.getCurrentItemPosition() < list.size() ? list.get(storePicker.getCurrentItemPosition()) : null;
                if (posDistributorInfo != null) {
                    inventory.setTransferToDistId(posDistributorInfo.id);
                    inventory.setTransferToStoreNumber(storeNumber);
                } else {
                    inventory.setTransferToDistId(null);
                    inventory.setTransferToStoreNumber("");
                }
                inventory.setRecipientName(TextUtils.isEmpty(text) ? "" : text);
            });
        }
        dismissView();
    }

    /**
     * Converts 150 dp (landscape) or 200 dp (portrait) to pixels with the display density, e.g.
     * density 2.0 gives 300 or 400 px. The cast requires the sheet's parent to be a
     * CoordinatorLayout.
     */
    private void setBottomSheetHeight(Configuration configuration) {
        final Resources resources = getResources();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int landscapeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, resources.getDisplayMetrics());
            params.height = landscapeHeight;
            bottomSheet.setLayoutParams(params);
        } else {
            final int portraitHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, resources.getDisplayMetrics());
            params.height = portraitHeight;
            bottomSheet.setLayoutParams(params);
        }
    }

    /**
     * Returns the names in list order, or an empty list when the inventory, its store or list is
     * missing. If several entries match, the last match wins. Example without POS configuration:
     * names A, B, C with a saved store number B give selectedPosition 1.
     */
    private List<String> storeDistributorInfoList() {
        final Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        if (inventory != null && inventory.getStore() != null && list != null) {
            List<String> storeInfo = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                final StoreManager.POSDistributorInfo posDistributorInfo = list.get(i);
                storeInfo.add(posDistributorInfo.name);
                if (hasPOSConfiguration) {
                    if (inventory.getTransferToDistId() != null && posDistributorInfo.id == inventory.getTransferToDistId()) { // if hasPOSConfiguration, check the dist id
                        selectedPosition = i;
                    }
                } else if (inventory.getTransferToStoreNumber() != null && posDistributorInfo.name.equals(inventory.getTransferToStoreNumber())) { // if not hasPOSConfiguration, then check the store number/name
                    selectedPosition = i;
                }
            }
            return storeInfo;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Cancel closes without saving; Save passes both field texts with surrounding whitespace
     * trimmed.
     */
    @Override
    public void initActionBar(final Context context, final LinearLayout rootView) {
        super.initActionBar(context, rootView);
        actionBar.showLeftButton();
        actionBar.showRightButton();
        actionBar.setLeftButton(getString(R.string.cancel), v -> dismissView());
        actionBar.setRightButton(getString(R.string.save), v -> saveInventory(toRestaurant.getText().toString().trim(), recipientName.getText().toString().trim()));
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        setBottomSheetHeight(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_inventory_details_main_fragment);
        LinearLayout rootView = findViewById(com.bridabex.GoVentory.R.id.rootView);
        toRestaurant = findViewById(R.id.transferToRestaurantNumber);
        recipientName = findViewById(R.id.recipientName);
        bottomSheet = findViewById(R.id.bottom_sheet);
        storePicker = findViewById(R.id.hours_wheel_picker);
        Inventory inventory = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            list = extras.getParcelableArrayList("distributorInfoList");
            final String inventoryKey = extras.getString("inventoryKey", null);
            if (inventoryKey != null) {
                inventory = InventoryManager.getInventory(inventoryKey);
                if (inventory != null) {
                    inventoryId = inventory.getId();
                    // Calls getStore() without a null check, so a loaded inventory is expected to
                    // have a store.
                    hasPOSConfiguration = !inventory.getStore().getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue);
                    toRestaurant.setText(inventory.getTransferToStoreNumber());
                    recipientName.setText(inventory.getRecipientName());
                }
            }
        }
        initActionBar(this, rootView);
        // With POS configuration the extras list is used at once. Otherwise the lookup runs only
        // when an inventory was loaded, and if there is no inventory, configurationSetup is never
        // called.
        if (hasPOSConfiguration) {
            configurationSetup();
        } else if (inventory != null) {
            // The progress dialog stays up until the lookup emits or fails; on failure it is
            // hidden and the picker is left unfilled.
            ProgressDialogManager.getInstance().show(getSupportFragmentManager(), "", getString(R.string.loading_stores));
            disposables.add(StoreManager
                    .relatedStoreNumbers(inventory.getStore().getNumber())
                    .subscribe(stringList -> {
                        ProgressDialogManager.getInstance().hide();
                        // Each store number becomes an entry with id -1, so preselection matches
                        // by name only, and saving such an entry stores -1 as the distributor id.
                        list = CollectionUtilsKt.map(stringList, s -> {
                            StoreManager.POSDistributorInfo distributorInfo = new StoreManager.POSDistributorInfo();
                            distributorInfo.id = -1;
                            distributorInfo.name = s;
                            return distributorInfo;
                        });

                        configurationSetup();
                    }, throwable -> ProgressDialogManager.getInstance().hide()));
        }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet cannot be hidden, only expanded or collapsed.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A drag started from either settled state is reset to that state, so the user
                // cannot drag the sheet; only focus changes move it.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isBottomSheetVisible = true;
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    isBottomSheetVisible = false;
                }
                if (isBottomSheetVisible) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        toRestaurant.setNextFocusDownId(R.id.recipientName);
        toRestaurant.setOnFocusChangeListener(this);
        recipientName.setOnFocusChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the lookup callback from touching views and the dialog after the
        // activity is gone.
        disposables.dispose();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.transferToRestaurantNumber:
                if (hasFocus) {
                    Utilities.dismissKeyboard(this, v);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.recipientName:
                if (hasFocus) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    Utilities.showKeyboard(this, v);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWheelScrolled(int offset) {

    }

    @Override
    public void onWheelSelected(int position) {
        // storeInfoList is always set here, because the listener is only attached in
        // configurationSetup after the list is built. The bounds check skips positions that have
        // no label.
        if (position < storeInfoList.size()) {
            String selectedStore = storeInfoList.get(position);
            toRestaurant.setText(selectedStore);
            storePicker.setContentDescription(selectedStore);
        }
    }

    @Override
    public void onWheelScrollStateChanged(int state) {

    }

}
