/*
 * Builds the app's side navigation menu from the current store, the user, licensing and debug
 * state, shows it through an inner list adapter, and, on a tap, swaps the fragment in the main
 * frame or starts another activity. The shared field selectedItemId drives the row highlight. It
 * is restored from the saved state bundle, set by selectItem and the public select methods, and
 * read by the adapter on every bind. updateMenuItems rebuilds rowItems, and updateLeftBarViews
 * runs it, refreshes the list and rebuilds the action bar. That refresh happens on resume and
 * whenever the settings-changed local broadcast arrives while the fragment is resumed. Tapping the
 * save-settings row opens a settings-group popup whose Cancel and Done presses come back to this
 * fragment as its SettingsGroupListener.
 */
package com.bridabex.inventoryapp.leftMenu;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.IDLocatorsKt;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;
import com.bridabex.inventoryapp.bottles.ContainersBottlesFragment;
import com.bridabex.inventoryapp.database.manager.MessageManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.fragment.BreadCabinetInventoryFragment;
import com.bridabex.inventoryapp.ingredient.IngredientFragment;
import com.bridabex.inventoryapp.invoiceViews.InvoicesListFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.messagecenter.MessageCenterFragment;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.orderviews.ordersettings.NewGeneralOrderSettingsFragment;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.model.basic.QNetBaseConfiguration;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFragment;
import com.bridabex.inventoryapp.scansearch.ScanSearchFragment;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.HelpFragment;
import com.bridabex.inventoryapp.settings.RootSettingsFragment;
import com.bridabex.inventoryapp.settings.WebPageFragment;
import com.bridabex.inventoryapp.settings.selectivegroups.ListPopupBuilder;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupAdapter;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupDismissListener;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupItemListener;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupListener;
import com.bridabex.inventoryapp.topMenu.bean.RowItem;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for the settings-group popup it creates in showSettingsGroupPopup, so
 * onCancelClick and onDoneClick run against the popup fields set there.
 */
public class LeftMenuFragment extends BaseFragment implements SettingsGroupListener {

    public ListView listView;
    public RowItemAdapter adapter;
    /**
     * Rows the adapter reads directly; updateMenuItems replaces the whole list, and leaves it as
     * it was when the activity is gone or no store is current.
     */
    public List<RowItem> rowItems;
    /**
     * Application context taken in onCreateView; it is used for receiver registration, settings
     * checks and the popup adapter, not as an activity.
     */
    public Context context;
    public LinearLayout parentView;

    /**
     * Null means no row is highlighted; it survives recreation as an enum ordinal in the saved
     * state bundle.
     */
    public MenuItemId selectedItemId = null;

    public UserDefaultsHelper helper;

    /**
     * A new instance is created and registered in each onResume and unregistered in onPause.
     */
    public SettingsChangedReceiver onSettingsChangedReceiver;

    /**
     * The three popup fields are null until the first save-settings tap, and each new popup
     * replaces all three.
     */
    public SettingsGroupAdapter settingsGroupAdapter;
    public SettingsGroupDismissListener settingsGroupDismissListener;
    public ListPopupBuilder listPopupBuilder;

    /**
     * Stays NONE until setQNetRegion matches a stored region code; mainMenuItemsList reads it to
     * pick the QNET row title.
     */
    public QNetBasicActivity.regions currentRegion = QNetBasicActivity.regions.NONE;

    public QNetBaseConfiguration baseConfiguration;

    /**
     * Ordinals are written to the saved state bundle, so reordering these constants changes which
     * item a previously saved index restores.
     */
    public enum MenuItemId {
        QNET,
        INVENTORY,
        INGREDIENTS,
        MENU_ITEMS,
        CONTAINER_BOTTLES,
        INVOICES,
        SUPPORT,
        STORE,
        SETTINGS,
        ABOUT,
        SIGN_OUT,
        SIGN_IN_REGISTER,
        HELP,
        GENERATE_BARCODES,
        ORDERS,
        MESSAGE_CENTER,
        SAVE_SETTINGS,
        BREAD_CABINET_INVENTORY,
        RFID_SEARCH
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored for later use; this dereferences getActivity, so the view must be created while
        // attached.
        context = getActivity().getApplicationContext();
        View leftBarLayoutView = inflater.inflate(R.layout.left_menu_layout, null);

        // On a fresh start nothing is restored and selectedItemId keeps its null default.
        if (savedInstanceState != null) {
            // -1 is the default because onSaveInstanceState omits the key when nothing was
            // selected; a stored 2, for example, restores INGREDIENTS.
            int selectedItemIndex = savedInstanceState.getInt("selectedItemId", -1);
            if (selectedItemIndex == -1) {
                selectedItemId = null;

            } else {
                selectedItemId = MenuItemId.values()[selectedItemIndex];
            }
        }

        // Builds rowItems and the adapter before the action bar is added to parentView below.
        initializeComponents(leftBarLayoutView);
        parentView = leftBarLayoutView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, parentView);

        return leftBarLayoutView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //Add the selected index to outState
        if (selectedItemId != null) {
            // Only a non-null selection is saved, which matches the -1 default read back in
            // onCreateView.
            outState.putInt("selectedItemId", selectedItemId.ordinal());
        }
    }

    //init Components
    public void initializeComponents(View view) {

        // Branded background applies to the whole inflated menu layout.
        view.setBackgroundColor(Brand.shared().color.menuTableBackground);

        listView = view.findViewById(com.bridabex.GoVentory.R.id.list);
        // Starts with an empty list so the adapter always has a list to read, even when
        // updateMenuItems returns early.
        rowItems = new ArrayList<>();
        updateMenuItems();

        // The adapter keeps the activity context and uses it to get the layout inflater and
        // resources in getView.
        adapter = new RowItemAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    private void updateMenuItems() {
        // Diagnostic breadcrumb recorded on each rebuild.
        Diagnostics.leaveBreadcrumb("LeftMenuFragment.updateMenuItems");
        // Runs first because mainMenuItemsList reads currentRegion when it titles the QNET row.
        setQNetRegion();
        if (getActivity() == null) {
            return;
        }
        Store currentStore = StoreManager.currentStore();

        // Without a current store, rowItems keeps its previous contents.
        if (currentStore != null) {
            List<RowItem> items = mainMenuItemsList(currentStore);
            // A user with a non-empty distribution center sees only the ORDERS row and, outside
            // demo mode, the SIGN_OUT row; every other row is filtered out.
            if (!User.Companion.getCurrent().getDistCenter().isEmpty()) {
                Set<MenuItemId> allowedPermissions = new HashSet<>();
                allowedPermissions.add(MenuItemId.ORDERS);
                allowedPermissions.add(MenuItemId.SIGN_OUT);

                items = CollectionUtilsKt.filter(items, item -> allowedPermissions.contains(item.itemId));
            }

            rowItems = items;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; the menu is not rebuilt on a configuration change.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is active only between onResume and onPause; the updateLeftBarViews call
        // below picks up any settings change made while paused.
        IntentFilter filter = new IntentFilter("SettingsStateChangedNotification");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        onSettingsChangedReceiver = new SettingsChangedReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(onSettingsChangedReceiver, filter);
        updateLeftBarViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against a pause that comes without a matching resume, when no receiver has been
        // created.
        if (onSettingsChangedReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(onSettingsChangedReceiver);
        }
    }

    /**
     * Signs out through AuthorizationService with the hosting MainActivity, refreshes the menu
     * rows, then drops the cached inventory tree.
     */
    private void signOut() {
        AuthorizationService authorizationService = new AuthorizationService();
        authorizationService.signOutFromViewController((MainActivity) getActivity());
        updateLeftBarViews();
        InventoryTreeItem.setCurrentInventoryTree(null);
    }

    /**
     * The order rows are added here is their display order, with the save-settings row first when
     * it is needed.
     */
    private List<RowItem> mainMenuItemsList(Store currentStore) {
        List<RowItem> items = new ArrayList<>();

        RowItem saveSettingsMenuItem = saveSettingsMenuItemIfNeededWithStore(currentStore);
        if (saveSettingsMenuItem != null) {
            items.add(saveSettingsMenuItem);
        }

        // Rows given this flag (containers, menu items, barcodes, RFID search) depend on the
        // inventory license; the adapter greys out any row whose isEnabled is false and blocks
        // taps on it.
        boolean isInventoryAllowed = LicensingManager.isInventoryEnabled();

        items.add(new RowItem(Brand.localizedHomeMenu(), MenuItemId.INVENTORY, R.drawable.inventory_menu_icon));
        items.add(new RowItem(getActivity().getString(R.string.inventory_items), MenuItemId.INGREDIENTS, R.drawable.ingredients_menu_icon));
        items.add(new RowItem(getActivity().getString(R.string.containers_bottles), MenuItemId.CONTAINER_BOTTLES, R.drawable.cambros_bottles_menu_icon, isInventoryAllowed));

        // The menu-items row appears only for stores with recipes and menus enabled.
        if (currentStore.isEnableRecipesAndMenus()) {
            items.add(new RowItem(getActivity().getString(R.string.menu_items_title), MenuItemId.MENU_ITEMS, R.drawable.ingredients_menu_icon, isInventoryAllowed));
        }
        items.add(new RowItem(getActivity().getString(R.string.invoices), MenuItemId.INVOICES, R.drawable.invoice_menu_icon));
        items.add(new RowItem(getActivity().getString(R.string.orders), MenuItemId.ORDERS, R.drawable.ordering_menu_icon));
        items.add(new RowItem(getActivity().getString(R.string.generate_barcodes), MenuItemId.GENERATE_BARCODES, R.drawable.barcode_menu_icon, isInventoryAllowed));
        if (currentStore.isRFIDEnabledForDevice()) {
            // An image id of -1 makes the adapter clear the icon instead of loading a drawable.
            items.add(new RowItem(getString(R.string.rfid_search), MenuItemId.RFID_SEARCH, -1, isInventoryAllowed));
        }
        // The QNET row appears only for stores with a QualityNet license; its title switches when
        // the stored region is IPCA.
        if (currentStore.getQualityNetLicensed()) {
            String title = getString(R.string.qualitynet);
            if (currentRegion.equals(QNetBasicActivity.regions.IPCA)) {
                title = getString(R.string.qualitynetipca);
            }
            items.add(new RowItem(title, MenuItemId.QNET, R.drawable.qnetpro_menu_icon));
        }

        // Breadcabinet Inventory menu item available in debug mode
        if (SubWayApplication.Companion.isDebugMode()) {
            items.add(new RowItem(getActivity().getString(R.string.bread_cabinet_inventory), MenuItemId.BREAD_CABINET_INVENTORY, R.drawable.breadcabinetcounts_menu_icon));
        }

        // Demo users get a single sign-in/register row in place of message center, store picker,
        // sign out and support.
        if (!User.Companion.getCurrent().getDemoMode()) {
            items.add(new RowItem(getActivity().getString(R.string.message_center), MenuItemId.MESSAGE_CENTER, R.drawable.messages_menu_icon));
            items.add(new RowItem(getActivity().getString(R.string.select_store), MenuItemId.STORE, R.drawable.store_menu_icon));
            items.add(new RowItem(getActivity().getString(R.string.sign_out), MenuItemId.SIGN_OUT, R.drawable.signout_menu_icon));
            // Joins the localized help and support strings with " / " into one row title.
            String title = String.format("%s / %s", getString(R.string.help), getString(R.string.support));
            items.add(new RowItem(title, MenuItemId.SUPPORT, R.drawable.help_menu_icon));
        } else {
            items.add(new RowItem(getActivity().getString(R.string.sign_in_register), MenuItemId.SIGN_IN_REGISTER, R.drawable.signin_menu_icon));
        }

        // Settings and About are always the last two rows, in demo mode and out of it.
        items.add(new RowItem(getActivity().getString(R.string.settings), MenuItemId.SETTINGS, R.drawable.settings_menu_icon));
        items.add(new RowItem(getActivity().getString(R.string.about), MenuItemId.ABOUT, R.drawable.about_menu_icon));

        return items;
    }

    /**
     * Returns null when the settings need no saving or the user cannot update them, so the caller
     * adds no row.
     */
    private RowItem saveSettingsMenuItemIfNeededWithStore(Store currentStore) {
        if (SettingsManager.settingsNeedSavingAndUserCanUpdateWithStore(context, currentStore)) {
            ZYLog.log("Save Settings MenuItem added");
            return new RowItem(getString(R.string.save_settings_left_menu), MenuItemId.SAVE_SETTINGS, R.drawable.settings_menu_icon, null, true);
        }
        return null;
    }

    @Override
    public void onCancelClick() {
        // Assumes the popup exists; this callback only comes from a popup opened by
        // showSettingsGroupPopup.
        this.listPopupBuilder.dismiss();
    }

    @Override
    public void onDoneClick(boolean isEditing, SettingsGroup group) {
        // An empty group does nothing, and the popup stays open.
        if (!group.getGroupSettings().isEmpty()) {
            Store currentStore = StoreManager.currentStore();
            saveSettingsWithStore(currentStore, group);
            // Set before dismiss so the dismiss listener already sees the flag cleared when
            // dismissal runs.
            this.settingsGroupDismissListener.setShouldClearSettings(false);
            this.listPopupBuilder.dismiss();
        }
    }

    private void saveSettingsWithStore(Store currentStore, SettingsGroup group) {
        // Assumes a current store exists; getNumber is called on it at once.
        ZYLog.log("Preparing to save settings for store: " + currentStore.getNumber());
        UserDefaultsHelper.getInstance();
        boolean canUpdateAccountSettings = User.Companion.getCurrent().getCanUpdateAccountSettings();
        boolean canUpdateStoreSettings = User.Companion.getCurrent().getCanUpdateStoreSettings();
        // Raised for the whole save and lowered only in the completion callback.
        SettingsManager.shouldClearSettingsFlags = true;
        SettingsManager.queryAndSaveSettingsWithStore(getActivity(), currentStore, canUpdateAccountSettings, canUpdateStoreSettings, group, false, true, true, new RestServiceClient.CompletionHandlerDynamicParams() {

            @Override
            public void callback(Object... params) {
                // Once the save completes: clears the flag, broadcasts the settings change and
                // resets the popup adapter's selected groups.
                SettingsManager.shouldClearSettingsFlags = false;
                SettingsManager.postSettingsChangedNotification(context);
                settingsGroupAdapter.resetSelectedGroups();
            }
        });
    }

    /**
     * Reads the outer rowItems field on every call, so replacing that list shows only after
     * notifyDataSetChanged.
     */
    public class RowItemAdapter extends BaseAdapter {
        public Context context;

        public RowItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return rowItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Gives the position for distinct rows; when a row equals an earlier one, indexOf
            // returns the earlier index.
            return rowItems.indexOf(rowItems.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewGroup = convertView;
            // Reuses the recycled row view and inflates a new one only when none is supplied.
            if (viewGroup == null)
                viewGroup = inflater.inflate(R.layout.list_item, parent, false);
            final RowItem rowItem = rowItems.get(position);

            final TextView textView = viewGroup.findViewById(com.google.firebase.R.id.title);
            final ImageView imageView = viewGroup.findViewById(R.id.icon);
            final RelativeLayout rowLayout = viewGroup.findViewById(R.id.left_menu_item);

            // Badge view for unread counts; the branches below show or hide it for every row.
            TextView messageCountBadgeView = viewGroup.findViewById(R.id.messageBadgeMenu);

            // Stacks a plain base layer (transparent or white, per brand) under the row icon
            // tinted with the urgent or normal tint color.
            if (rowItem.getImageId() != -1) {
                Drawable background = context.getResources().getDrawable(rowItem.getImageId());
                Drawable icon = Brand.shared().info.menuImageHasTransparentBackground ? context.getResources().getDrawable(R.color.transparent) : context.getResources().getDrawable(R.drawable.white_menu_icon);
                Drawable ontop = rowItem.urgent ? ImageUtils.tintDrawable(background, Brand.shared().color.menuUrgentText) : ImageUtils.tintDrawable(background, Brand.shared().color.menuImageTint);
                Drawable[] layers = {icon, ontop};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                imageView.setImageDrawable(layerDrawable);
            } else {
                imageView.setImageDrawable(null);
            }

            // Saturation 0 turns the icon grey for disabled rows; the else branch clears the
            // filter because a recycled view may still carry it.
            if (!rowItem.isEnabled()) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                imageView.setColorFilter(filter);
            } else {
                imageView.setColorFilter(null);
            }

            // A listener is set on every bind, replacing the one from the view's previous row.
            rowLayout.setOnClickListener(v -> {
                if (rowItem.isEnabled()) {
                    // Passes close as true, so the sliding menu toggles; the notify call then
                    // redraws every row so the highlight moves.
                    selectItem(context, v, rowItem, true);
                    adapter.notifyDataSetChanged();
                    imageView.setColorFilter(null);
                } else {
                    // Disabled rows only report that the feature is not available; nothing is
                    // selected.
                    MainActivity activity = (MainActivity) LeftMenuFragment.this.getActivity();
                    activity.showFeatureNotAvailableMessage();
                }
            });

            // Finds the message center row by comparing its localized title, not its item id; for
            // example, 3 unread messages shows the badge as "3".
            if (rowItem.getTitle().equals(viewGroup.getContext().getString(R.string.message_center))) {
                Store currentStore = StoreManager.currentStore();
                // With no current store the badge is left as it was.
                if (messageCountBadgeView != null && currentStore != null) {
                    MessageManager messageManager = new MessageManager(viewGroup.getContext());
                    long unreadMessageCount = messageManager.unreadMessageCountWithStore(currentStore);
                    if (unreadMessageCount > 0) {
                        messageCountBadgeView.setText(unreadMessageCount + "");
                        messageCountBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        messageCountBadgeView.setVisibility(View.GONE);
                    }
                }
            } else if (rowItem.getItemId() == MenuItemId.SUPPORT) {
                FragmentActivity activity = LeftMenuFragment.this.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    int supportUnreadCount = ((MainActivity) activity).getCurrentUnreadCount();
                    if (supportUnreadCount > 0) {
                        messageCountBadgeView.setText(supportUnreadCount + "");
                        messageCountBadgeView.setVisibility(View.VISIBLE);
                    } else {
                        messageCountBadgeView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Hidden for all other rows so a recycled view does not keep a stale count.
                messageCountBadgeView.setVisibility(View.GONE);
            }

            textView.setText(rowItem.getTitle());

            // Looks up an accessibility locator keyed by the lowercased menu string joined with
            // the row title.
            textView.setContentDescription((CharSequence) IDLocatorsKt.getIDLocators().get(getString(R.string.menu).concat(rowItem.getTitle()).toLowerCase()));

            // Urgent styling wins over selection; the selected row gets the normal background
            // color, and every other row is transparent.
            if (rowItem.isUrgent()) {
                textView.setTextColor(Brand.shared().color.menuUrgentText);
                rowLayout.setBackgroundColor(Brand.shared().color.menuUrgentBackground);

            } else if (selectedItemId != null && selectedItemId.ordinal() == rowItem.itemId.ordinal()) {
                textView.setTextColor(Brand.shared().color.menuNormalText);
                rowLayout.setBackgroundColor(Brand.shared().color.menuNormalBackground);

            } else {
                textView.setTextColor(Brand.shared().color.menuNormalText);
                rowLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            return viewGroup;
        }
    }

    public MenuItemId getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * Rebuilds rowItems but does not notify the adapter, so the highlight shows on the next list
     * refresh.
     */
    public void selectItemId(MenuItemId selectedItemId) {
        this.selectedItemId = selectedItemId;
        updateMenuItems();
    }

    /**
     * Shows the order list when no store is current or order settings already exist for the store,
     * and the order-settings setup screen otherwise.
     */
    private Fragment makeRootOrderFragment() {
        Store currentStore = StoreManager.currentStore();
        if (currentStore == null || OrderManager.isOrderSettingsDefinedForStore(currentStore)) {
            return new OrderListFragment();
        } else {
            return new NewGeneralOrderSettingsFragment();
        }
    }

    /**
     * The close flag decides whether some cases toggle the sliding menu; most cases toggle it
     * regardless.
     */
    public void selectItem(Context context, View view, RowItem rowItem, boolean close) {
        Diagnostics.leaveBreadcrumb("MENU: %s", rowItem.getTitle());

        MenuItemId itemId = rowItem.getItemId();
        // Tapping the row already shown only toggles the sliding menu and navigates nowhere.
        if (itemId == this.selectedItemId) { // Do nothing if the frame is already displayed
            if (getActivity() != null && close)
                ((MainActivity) getActivity()).getSlidingMenu().toggle();
            return;
        }

        switch (itemId) {
            case INVENTORY:
                if (getActivity() != null) {

                    if (close)
                        ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    // Order mode opens the inventory start screen; otherwise the home screen is
                    // shown.
                    if (LicensingManager.isOrderModeSelected()) {
                        ((MainActivity) getActivity()).showInventoryStartScreen();
                    } else {
                        ((MainActivity) getActivity()).showHomeScreen();
                    }
                    selectedItemId = itemId;
                }
                break;

            case INGREDIENTS:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    // Clears the whole back stack before the replace; it is skipped after state is
                    // saved, because popping then would throw.
                    if (!getActivity().getSupportFragmentManager().isStateSaved()) {
                        getActivity().getSupportFragmentManager().popBackStack(null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    Fragment fragment = new IngredientFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    // Allowing state loss lets the replace go through even after the activity has
                    // saved its state.
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case MENU_ITEMS:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    if (!getActivity().getSupportFragmentManager().isStateSaved()) {
                        getActivity().getSupportFragmentManager().popBackStack(null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    Fragment fragment = new MenuItemsFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case CONTAINER_BOTTLES:

                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    // Unlike ingredients, menu items and settings, this case and the next several
                    // replace the frame without clearing the back stack.
                    ContainersBottlesFragment fragment = new ContainersBottlesFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case GENERATE_BARCODES:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    BarcodeMainFragment fragment = new BarcodeMainFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case INVOICES:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    InvoicesListFragment fragment = new InvoicesListFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case ORDERS:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    Fragment rootOrderFragment = makeRootOrderFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, rootOrderFragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case MESSAGE_CENTER:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    MessageCenterFragment fragment = new MessageCenterFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            // Leaves selectedItemId unchanged; the store picker returns its result to the activity
            // under PickStoreRequestCode.
            case STORE:
                final FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showHomeScreenWithNoSurveyAndUpdate();
                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                    activity.startActivityForResult(intent, Constants.PickStoreRequestCode);
                }

                break;
            case QNET:
                if (getActivity() != null) {
                    // Without a connection it shows a toast and returns, with the menu still open
                    // and the selection unchanged.
                    if (!isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                        ZYLog.log("No internet connection");
                        return;
                    }

                    if (close)
                        ((MainActivity) getActivity()).getSlidingMenu().toggle();

                    // QNET opens a separate activity and never updates selectedItemId, so tapping
                    // it again relaunches it.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), QNetBasicActivity.class);
                    getActivity().startActivityForResult(intent, Constants.QnetRequestCode);

                }
                break;
            case SETTINGS:
                if (getActivity() != null) {
                    if (close)
                        ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    if (!getActivity().getSupportFragmentManager().isStateSaved()) {
                        getActivity().getSupportFragmentManager().popBackStack(null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                    Fragment fragment = new RootSettingsFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;


                }
                break;

            case ABOUT:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    Fragment fragment = new ApplicationInfoFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case SIGN_OUT:
                if (getActivity() != null) {
                    // The branding decides whether a confirmation alert runs signOut or signOut
                    // runs at once; neither path toggles the menu or changes the selection.
                    if (Brand.shared().info.showConfirmationOnSignOut) {
                        UIAlertView.showAlertWithTitle(getActivity(), rowItem.title,
                                getString(R.string.are_you_sure_you_want_to_sign_out_),
                                getString(R.string.cancel), rowItem.title, message -> {
                                    signOut();
                                    return false;
                                });
                    } else {
                        signOut();
                    }
                }
                break;

            case SIGN_IN_REGISTER:
                if (getActivity() != null) {
                    if (close)
                        ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    // Clears the cached inventory tree and signs out the current (demo) session
                    // before the refresh below.
                    InventoryTreeItem.setCurrentInventoryTree(null);
                    AuthorizationService authorizationService = new AuthorizationService();
                    authorizationService.signOutFromViewController((MainActivity) getActivity());
                    selectedItemId = itemId;
                    // Scrolls the list so that position 1 is at the top.
                    listView.setSelection(1);
                    updateLeftBarViews();

                }
                break;

            case SUPPORT:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    // Opens the brand's support home page in the main frame; selectedItemId is not
                    // updated, so a repeat tap opens it again.
                    WebPageFragment.startWebPageFragment(getActivity().getSupportFragmentManager(), R.id.main_frame,
                            Brand.shared().supportUrls.homePage);
                }
                break;

            case HELP:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).getSlidingMenu().toggle();
                    Fragment fragment = new HelpFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;

            case SAVE_SETTINGS:
                // Anchors the popup to the tapped row view and leaves the sliding menu and the
                // selection unchanged.
                showSettingsGroupPopup(view, true);
                break;

            case BREAD_CABINET_INVENTORY:
                if (getActivity() != null) {
                    if (close)
                        ((MainActivity) getActivity()).getSlidingMenu().toggle();

                    Fragment fragment = new BreadCabinetInventoryFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    // The only case that adds its transaction to the back stack, so Back returns
                    // to the previous screen.
                    transc.addToBackStack(null);
                    transc.commitAllowingStateLoss();

                    selectedItemId = itemId;
                }
                break;
            case RFID_SEARCH:
                if (getActivity() != null) {
                    if (close)
                        ((MainActivity) getActivity()).getSlidingMenu().toggle();

                    Fragment fragment = new ScanSearchFragment();

                    Bundle args = new Bundle();
                    // Tells the scan search screen it was opened from the app menu.
                    args.putString("source", "AppMenu");
                    fragment.setArguments(args);

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transc = fragmentManager.beginTransaction();
                    transc.replace(R.id.main_frame, fragment, null);
                    transc.commitAllowingStateLoss();
                    selectedItemId = itemId;
                }
                break;
        }
    }

    public void updateLeftBarViewsWithSelectedIndex(MenuItemId selectedItemId) {
        // Does nothing before the view exists, so selectedItemId is not set early.
        if (listView != null) {
            this.selectedItemId = selectedItemId;
            updateLeftBarViews();
        }
    }

    public void updateLeftBarViews() {
        // Runs only after initializeComponents has created the adapter and the list.
        if (adapter != null && rowItems != null) {
            updateMenuItems();
            adapter.notifyDataSetChanged();
            // Removes the current action bar before initActionBar adds a new one, so parentView
            // never holds two.
            parentView.removeView(actionBar);
            initActionBar(context, parentView);
        }
    }

    /**
     * Like selectItemId: sets the highlight and rebuilds rows without notifying the adapter; the
     * next two methods do the same for their items.
     */
    public void selectMessageCenter() {
        selectedItemId = MenuItemId.MESSAGE_CENTER;
        updateMenuItems();
    }

    public void selectHelpSupport() {
        selectedItemId = MenuItemId.SUPPORT;
        updateMenuItems();
    }

    public void selectOrdersList() {
        selectedItemId = MenuItemId.ORDERS;
        updateMenuItems();
    }

    /**
     * Maps the stored region code onto the enum: 1, 2, 3, 5 and 6 each pick a region, so a stored
     * "3" gives IPCA and the IPCA QNET title.
     */
    private void setQNetRegion() {

        helper = UserDefaultsHelper.getInstance();
        if (helper != null) {
            if (helper.QNetUserRegion() != null) {
                // Any other number, such as 4, leaves currentRegion as it was; a non-numeric value
                // makes parseInt throw NumberFormatException.
                if (Integer.parseInt(helper.QNetUserRegion()) == 1) {
                    currentRegion = QNetBasicActivity.regions.IPC;
                } else if (Integer.parseInt(helper.QNetUserRegion()) == 2) {
                    currentRegion = QNetBasicActivity.regions.EIPC;
                } else if (Integer.parseInt(helper.QNetUserRegion()) == 3) {
                    currentRegion = QNetBasicActivity.regions.IPCA;
                } else if (Integer.parseInt(helper.QNetUserRegion()) == 5) {
                    currentRegion = QNetBasicActivity.regions.MENA;
                } else if (Integer.parseInt(helper.QNetUserRegion()) == 6) {
                    currentRegion = QNetBasicActivity.regions.SFSG;
                }
            }
        }
    }

    private void updateLeftMenu() {
        updateLeftBarViews();
    }

    private void showSettingsGroupPopup(View parentView, boolean isForEdit) {
        // A new adapter, dismiss listener and popup are built on each call and replace the
        // previous ones in the fields.
        settingsGroupAdapter = new SettingsGroupAdapter(context, this);
        settingsGroupAdapter.setIsSaving(isForEdit);
        settingsGroupDismissListener = new SettingsGroupDismissListener(settingsGroupAdapter);
        // The popup is offset horizontally by 50, uses a rounded white background, and is anchored
        // to the tapped row.
        listPopupBuilder = new ListPopupBuilder(getActivity())
                .horizontalOffset(50)
                .backgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_corner_white))
                .anchor(parentView)
                .adapter(settingsGroupAdapter)
                .onItemClickListener(new SettingsGroupItemListener())
                .onDismissListener(settingsGroupDismissListener)
                .build();

        listPopupBuilder.show();
    }

    /**
     * Registered only with LocalBroadcastManager, so only in-process broadcasts reach it; each one
     * rebuilds the menu rows and the action bar.
     */
    public class SettingsChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLeftMenu();
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts here as
        // offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
