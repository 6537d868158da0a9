package com.bridabex.inventoryapp.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionFragment;
import com.bridabex.inventoryapp.leftMenu.LeftMenuFragment;
import com.bridabex.inventoryapp.location.FilterActivity;
import com.bridabex.inventoryapp.location.ItemByLocationActivity;
import com.bridabex.inventoryapp.location.bean.ItemLocationBean;
import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationFragment;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.OnBackPressed;
import com.bridabex.inventoryapp.utilities.PopBackBehavior;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.signinviews.SignInFragmentMain;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SimpleCallback;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utils.NavigationKt;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryFilter;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;
import com.bridabex.inventoryapp.viewmodel.ProductTreeItem;
import com.freshchat.consumer.sdk.Freshchat;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the left menu behind, and the current screen in R.id.main_frame. Shows the
 * sign-in screen while nobody is signed in, otherwise the home screen.
 */
public class MainActivity extends BaseActivity {

    public static boolean isPortrait = true;
    /** False while an entry is being edited, so the pagers may not change page. */
    public static boolean allowSwitch = true;
    public static boolean forceContainerRefresh = false;
    public static boolean skipHomeScreenSurveyAndUpdate = false;
    /** True until the home screen has checked the licence agreement after start or sign-in. */
    public static boolean checkAppStatus = true;

    private static boolean startupSceneRequested = false;
    /** Inventory screens opened in the current inventory, oldest first. */
    private static final List<Class<?>> fragmentsStack = new ArrayList<>();

    /** Row of the inventory list being opened; -1 while none is. */
    public int currentItemIndex = -1;
    /** True while replaceMainFragment pops the back stack, so screens resumed meanwhile skip loading. */
    public boolean isPopping;
    public String autoSignOutActivityCode;
    private int currentUnreadCount;
    private BaseFragment.InventoryTreeClearReceiver inventoryTreeClearReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        autoSignOutActivityCode = getIntent().getStringExtra("autoSignOutActivityCode");
        isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        inventoryTreeClearReceiver = new BaseFragment.InventoryTreeClearReceiver(this);
        inventoryTreeClearReceiver.register();

        if (savedInstanceState == null) {
            setStartupScene(true);
            // the sign-in screen shows what the app settings offer (demo store, VR app) once they arrive
            new ConfigManager(this).loadAppSettingsWithSuccess(getApplicationContext(), null, null);
            // a database the launch could not open is reported to support
            if (UserDefaultsHelper.getInstance().hasCorruptDatabase()) {
                startActivity(new Intent(this, CorruptDatabaseActivity.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        inventoryTreeClearReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (startupSceneRequested) {
            setStartupScene(true);
        }
        Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync((status, count) -> currentUnreadCount = count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.SearchItemRequestCode && resultCode == RESULT_OK) { // the item picked in ItemByLocationActivity
            Location location = RealmService.getInstance().find("id", data.getIntExtra("locationId", 0), Location.class);
            Product product = RealmService.getInstance().find("id", data.getIntExtra("productId", 0), Product.class);
            InventoryControllerHelper.navigationControllerNavigateToProduct(getSupportFragmentManager(), InventoryTreeItem.currentInventoryTree(),
                    product, location, !location.getViewCategories());
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (requestCode == Constants.SubmitOrderRequestCode && fragment instanceof OrderConfirmationFragment) { // back from the order e-mail
            ((OrderConfirmationFragment) fragment).beginUpload();
        } else if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The barcode generator steps back through its own pages before the screen is left; a screen with its own back handler says what back does. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment instanceof BarcodeMainFragment) {
            ((BarcodeMainFragment) fragment).backPressed();
            return;
        }
        PopBackBehavior behavior = fragment instanceof OnBackPressed ? ((OnBackPressed) fragment).onBackPressed() : PopBackBehavior.PopBackNormal;
        if (behavior == PopBackBehavior.Home) showHomeScreen();
        else if (behavior == PopBackBehavior.PopBackNormal) super.onBackPressed();
    }

    /**
     * Asks the main screen to rebuild its first scene (sign-in or home) when it next comes to the
     * front, e.g. after another store was chosen.
     */
    public static void requestStartupScene() {
        startupSceneRequested = true;
    }

    /**
     * Shows the home screen when a user is signed in with a current store, else the sign-in screen.
     */
    public void setStartupScene(boolean checkStatus) {
        startupSceneRequested = false;
        if (checkStatus) {
            checkAppStatus = true;
        }
        Store store = StoreManager.currentStore();
        if (User.Companion.getCurrent().isSignedOn() && store != null) {
            enableLeftMenu();
            // the menu's rows follow the store that is now current
            if (leftMenuFragment != null) leftMenuFragment.updateLeftBarViews();
            showHomeScreen();
        } else {
            showSignInScreen();
        }
    }

    public void showSignInScreen() {
        resetFragmentsStack();
        disableLeftMenu();
        replaceMainFragment(new SignInFragmentMain(), null, false);
    }

    // ---- home ----

    public void showHomeScreen() {
        if (leftMenuFragment != null) // going home selects the home row, so the row left is tapped again
            leftMenuFragment.selectItemId(LicensingManager.isOrderModeSelected() ? LeftMenuFragment.MenuItemId.ORDERS : LeftMenuFragment.MenuItemId.INVENTORY);
        if (LicensingManager.isOrderModeSelected()) {
            navigateToOrderList();
        } else {
            showInventoryStartScreen();
        }
    }

    /**
     * Runs the callback once the home screen is in place.
     */
    public void showHomeScreen(SimpleCallback callback) {
        showHomeScreen();
        getSupportFragmentManager().executePendingTransactions();
        if (callback != null) {
            callback.execute();
        }
    }

    public void showInventoryStartScreen() {
        resetFragmentsStack();
        replaceMainFragment(new StartScreenFragment(), null, false);
    }

    public void showHomeScreenWithNoSurveyAndUpdate() {
        skipHomeScreenSurveyAndUpdate = true;
        showHomeScreen();
    }

    public void goTohomePage(Context context, boolean closeMenu) {
        if (closeMenu && getSlidingMenu().isMenuShowing()) {
            showContent();
        }
        showHomeScreen();
    }

    public void navigateToOrderList() {
        resetFragmentsStack();
        replaceMainFragment(new OrderListFragment(), null, false);
    }

    /**
     * Opens the inventories of one template, current or old.
     */
    public void showInventoryFragment(int templateId, boolean isOld) {
        InventorySelectionFragment fragment = new InventorySelectionFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("templateId", templateId);
        arguments.putBoolean("isOld", isOld);
        fragment.setArguments(arguments);
        replaceMainFragment(fragment, null, true);
    }

    /**
     * Inventory screens call this when they find no current inventory: it was replaced or deleted
     * meanwhile, so the user is told and taken home.
     */
    public void tryShowAlertInventoryReplaced() {
        if (SIEntityManager.currentInventory() != null || isFinishing()) {
            return;
        }
        UIAlertView.showAlertWithTitle(this, getString(R.string.warning), getString(R.string.inventory_replaced_message), message -> {
            showHomeScreen();
            return false;
        });
    }

    public void showFeatureNotAvailableMessage() {
        UIAlertView.showAlertWithTitle(this, getString(R.string.warning), getString(R.string.feature_not_available));
    }

    public int getCurrentUnreadCount() {
        return currentUnreadCount;
    }

    // ---- inventory navigation ----

    /**
     * Lets the user jump to another location of the current inventory.
     */
    public void showLocationMenu(View anchor) {
        final InventoryTreeItem tree = InventoryTreeItem.currentInventoryTree();
        if (tree == null || tree.locationTreeItems == null) {
            tryShowAlertInventoryReplaced();
            return;
        }
        PopupMenu menu = new PopupMenu(this, anchor);
        for (int i = 0; i < tree.locationTreeItems.size(); i++) {
            menu.getMenu().add(0, i, i, tree.locationTreeItems.get(i).location.getName());
        }
        final int filterId = tree.locationTreeItems.size();
        menu.getMenu().add(0, filterId, filterId, R.string.filter);
        final int searchId = filterId + 1;
        menu.getMenu().add(0, searchId, searchId, R.string.search);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == filterId) {
                showFilter();
                return true;
            }
            if (item.getItemId() == searchId) {
                startActivityForResult(new Intent(this, ItemByLocationActivity.class), Constants.SearchItemRequestCode);
                return true;
            }
            InventoryControllerHelper.navigationControllerPushToLocationTreeItem(getSupportFragmentManager(),
                    tree.locationTreeItems.get(item.getItemId()), tree, true);
            return true;
        });
        menu.show();
    }

    /** Opens the category and vendor filter of the current inventory; Done rebuilds its tree with the filter. */
    public void showFilter() {
        final Inventory inventory = SIEntityManager.currentInventory();
        FilterActivity.inventoryId = inventory.getId();
        FilterActivity.filter = InventoryFilter.sharedFilter() != null ? InventoryFilter.sharedFilter() : new InventoryFilter();
        FilterActivity.inventoryFilterViewControllerDelegate = new FilterActivity.FilterActivityDelegate() {
            @Override
            public void inventoryFilterViewControllerDoneSelectedWithFilter(FragmentActivity sender, InventoryFilter filter) {
                sender.finish();
                if (filter == null) return;
                InventoryFilter.setSharedFilter(filter);
                UserDefaultsHelper.getInstance().setFilterInfo(MainActivity.this, filter.filterInfo());
                InventoryTreeItem.setCurrentInventoryTree(InventoryTreeItem.inventoryTreeWithInventory(inventory, filter));
                openLocations(MainActivity.this);
            }
        };
        startActivity(new Intent(this, FilterActivity.class));
    }

    public static void openLocations(FragmentActivity activity) {
        InventoryTreeItem tree = InventoryTreeItem.currentInventoryTree();
        if (activity == null || tree == null || tree.currentPath == null) return;
        InventoryControllerHelper.navigationControllerPushToLocationTreeItem(activity.getSupportFragmentManager(),
                tree.currentPath.locationTreeItem, tree, true);
    }

    /**
     * Shows the list (price summary) of the current inventory, the RFID list where the store uses
     * RFID on this device.
     */
    public static void displayInventoryListFragment(FragmentActivity activity, boolean addToBackStack) {
        if (activity == null) return;
        Store store = StoreManager.currentStore();
        Fragment fragment = store != null && store.isRFIDEnabledForDevice()
                ? new com.bridabex.inventoryapp.inventorylist.InventoryListFragment()
                : new com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFragment();
        if (store != null && store.getCurrentInventory() != null) {
            Bundle args = new Bundle(); // the RFID list needs the inventory's key
            args.putString("inventory", store.getCurrentInventory().getKey());
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_frame, fragment, NavigationKt.InventoryListTag);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public static void openSummaryScreen(FragmentActivity activity, boolean addToBackStack) {
        displayInventoryListFragment(activity, addToBackStack);
    }

    /**
     * Fills the list with the places of the product in the current inventory tree, or with every
     * product's places when productId is null.
     */
    public static void getProductIndexById(List<ItemLocationBean> list, Integer productId) {
        InventoryTreeItem tree = InventoryTreeItem.currentInventoryTree();
        if (tree == null || tree.locationTreeItems == null) return;
        for (LocationTreeItem locationTreeItem : tree.locationTreeItems) {
            List<ProductTreeItem> products = new ArrayList<>();
            if (locationTreeItem.categoryTreeItems != null && !locationTreeItem.categoryTreeItems.isEmpty()) {
                for (CategoryTreeItem categoryTreeItem : locationTreeItem.categoryTreeItems) {
                    if (categoryTreeItem.productTreeItems != null) products.addAll(categoryTreeItem.productTreeItems);
                }
            } else if (locationTreeItem.productTreeItems != null) {
                products.addAll(locationTreeItem.productTreeItems);
            }
            for (ProductTreeItem productTreeItem : products) {
                if (productId != null && productTreeItem.productId != productId) continue;
                Product product = productTreeItem.locationItem.getProduct();
                ItemLocationBean bean = new ItemLocationBean(product.getName(), locationTreeItem.location.getName(),
                        product.getImageName(), productTreeItem, productTreeItem.categoryTreeItem, locationTreeItem,
                        productTreeItem.productId, locationTreeItem.locationId);
                bean.setLocation(locationTreeItem.location);
                list.add(bean);
            }
        }
    }

    public static void addFragmentToFragmentsStack(Class<?> fragmentClass) {
        fragmentsStack.remove(fragmentClass);
        fragmentsStack.add(fragmentClass);
    }

    public static void removeFragmentFromStack(Class<?> fragmentClass) {
        fragmentsStack.remove(fragmentClass);
    }

    public static void resetFragmentsStack() {
        fragmentsStack.clear();
    }

    // ----

    private void replaceMainFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        if (!addToBackStack && !manager.isStateSaved()) {
            isPopping = true;
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            isPopping = false;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.main_frame, fragment, tag);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
