package com.bridabex.inventoryapp.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.barcode.BarcodeScanningPurpose;
import com.bridabex.inventoryapp.database.manager.MessageManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.operations.OrderReplacedNotificationHelper;
import com.bridabex.inventoryapp.operations.core.OperationsNotifications;
import com.bridabex.inventoryapp.qnet.QNetDialogs;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryActivity;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.widget.ActionBar;

import app.main.handlers.InventoryTreeClearHandler;

/**
 * Base of the app's screens: builds the top action bar and keeps its message and warning badges.
 */
public class BaseFragment extends Fragment {

    public ActionBar actionBar;

    /** When set, the base class saves no state of its own for this screen. */
    private boolean bypassSave;

    public void setBypassSave(boolean bypassSave) {
        this.bypassSave = bypassSave;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!bypassSave) {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Adds a new action bar at the top of the screen's layout. The logo leads to the home page.
     */
    public void initActionBar(Context context, LinearLayout parentView) {
        actionBar = new ActionBar(context);
        actionBar.setLogoAction(v -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).goTohomePage(activity, true);
            }
        });
        parentView.addView(actionBar, 0);
    }

    /** Clears the action bar's buttons and drops it; callers remove its view themselves. */
    public void resetActionbar() {
        if (actionBar != null) {
            actionBar.reset();
            actionBar = null;
        }
    }

    /**
     * Shows the unread message count and the store's warning count on the action bar.
     */
    public void updateBadgeCount() {
        Context context = getContext();
        if (actionBar == null || context == null) return;
        Store store = StoreManager.currentStore();
        long unread = store != null ? new MessageManager(context).unreadMessageCountWithStore(store) : 0;
        if (unread > 0) {
            actionBar.showMessagesBadge(unread);
        } else {
            actionBar.hideMessagesBadge();
        }
        actionBar.updateWarningsBadge(StoreManager.warningCount(store));
    }

    public void showQnetDialog(String message) {
        QNetDialogs.showQnetDialog(getActivity(), message);
    }

    public void showQnetSnackbar(View view, int messageId, int actionId, Handler.Callback callback) {
        QNetDialogs.showQnetSnackbar(view, messageId, actionId, callback);
    }

    /** Hook for screens that react to a replaced order; the base does nothing. */
    public void orderReplacedWithHelper(OrderReplacedNotificationHelper helper, String orderKey) {
    }

    /** The toolbar's scan button: the menu's scan flow where the store uses RFID on this device, else the barcode scanner on the current inventory. */
    public void onToolbarScanPressed(View view, boolean fromInventory) {
        if (rfidOnDevice()) menuScanFlow();
        else openBarcodeScanner();
    }

    /** The menu's scan entry: the RFID scan of the current inventory where the store uses RFID on this device, else the barcode scanner. */
    public void menuScanFlow() {
        if (!rfidOnDevice()) {
            openBarcodeScanner();
            return;
        }
        Intent intent = new Intent(getActivity(), ScanInventoryActivity.class);
        Inventory inventory = SIEntityManager.currentInventory();
        if (inventory != null) intent.putExtra("inventoryKey", inventory.getKey());
        startActivityForResult(intent, Constants.SaveRFIDFetchedProducts);
    }

    private static boolean rfidOnDevice() {
        Store store = StoreManager.currentStore();
        return store != null && store.isRFIDEnabledForDevice();
    }

    /** Rebuilds the main screen's left menu, so new QNet access shows there. */
    public void updateLeftMenuFragment(Activity activity) {
        if (activity instanceof BaseActivity && ((BaseActivity) activity).leftMenuFragment != null) {
            ((BaseActivity) activity).leftMenuFragment.updateLeftBarViews();
        }
    }

    /** Hook for screens that scan with the RFID reader; the base does nothing. */
    public void rfidScanAction() {
    }

    private void openBarcodeScanner() {
        Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
        Inventory inventory = SIEntityManager.currentInventory();
        if (inventory != null) {
            intent.putExtra("inventoryKey", inventory.getKey());
        }
        intent.putExtra("purpose", BarcodeScanningPurpose.Inventory.rawValue);
        startActivityForResult(intent, Constants.BarcodeScannerRequestCode);
    }

    /**
     * Listens for the "inventoryTreeCleared" notification for the main screen and hands it to the
     * main thread.
     */
    public static class InventoryTreeClearReceiver extends BroadcastReceiver {
        private final MainActivity activity;

        public InventoryTreeClearReceiver(MainActivity activity) {
            this.activity = activity;
        }

        public static IntentFilter intentFilter() {
            return new IntentFilter(OperationsNotifications.inventoryTreeCleared);
        }

        public void register() {
            LocalBroadcastManager.getInstance(activity).registerReceiver(this, intentFilter());
        }

        public void unregister() {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler(Looper.getMainLooper(), new InventoryTreeClearHandler(activity)).sendEmptyMessage(0);
        }

        /**
         * The screens kept on the inventory stack were built from the cleared tree, so the stack is
         * emptied.
         */
        public static void handleClear(MainActivity activity, Message message) {
            if (activity == null || activity.isFinishing()) return;
            MainActivity.resetFragmentsStack();
        }
    }
}
