/*
 * Lists the current store's invoices, filtered by type through a segmented header, and lets the
 * user link an invoice to an inventory. In link mode the target is the existing inventory whose id
 * came in the arguments. Otherwise a new delivery inventory is built from a template with chosen
 * dates, and the invoice is linked to it. onStart decides between rebuilding the list from local
 * Realm data and a full refresh. A full refresh removes expired invoices and starts
 * UpdateInvoicesThread, whose completions end in updateStoreInvoiceListView, which re-queries on
 * the UI thread. The list backing the adapter, the isRefreshing flag that guards the progress
 * dialog, and the host activity held in callback are shared by the fragment, its inner classes and
 * the helper thread and completion classes. callback is set in onAttach, which must run before
 * onCreateView uses it, and is cleared in onDetach.
 */
package com.bridabex.inventoryapp.invoiceViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InvoiceManager;
import com.bridabex.inventoryapp.database.manager.InvoiceType;
import com.bridabex.inventoryapp.database.manager.LoadInvoiceHelper;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineChoicesItem;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineChoicesItemClickListener;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineDateChoiceInterface;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineDateChoicesAdapter;
import com.bridabex.inventoryapp.inventoryView.utilityviews.MakeInventoryWithStore;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateDelegate;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.BrandHeaderView;
import com.bridabex.inventoryapp.widget.BrandSegmentedGroup;
import com.bridabex.inventoryapp.widget.SegmentedControlButton;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@SuppressLint("InflateParams")
public class InvoicesListFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, CombinedUpdateDelegate {
    public ListView listView;
    public BrandHeaderView invoicesTitle;
    public InvoicesListAdapter adapter;
    /**
     * Rows shown by the adapter, always replaced as a whole rather than edited in place; ListView
     * positions are offset from indexes here by the header count.
     */
    public List<Invoice> list;
    /**
     * Application context taken in onCreateView so the update thread and background operations can
     * reach it without holding the activity.
     */
    public Context context;  // for background threads
    /**
     * Shown only while list has entries; InvoicesListAdapter.notifyDataSetChanged toggles it.
     */
    public View footer;
    public CombinedUpdateManager combinedUpdateManager;

    /**
     * Freshness window for needsUpdating, 5 * 60 = 300 seconds; a list loaded more recently is
     * rebuilt from local data on onStart instead of fetched again.
     */
    public long InvoiceUpdateFrequencyTimeInterval = 5 * 60; //seconds
    /**
     * True while a load or link is in flight; onStart then does nothing, hideProgressHUD leaves
     * the dialog up, and onDetach hides it.
     */
    public boolean isRefreshing = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public static boolean validateInvoiceNumber;

    public EditText invoiceNumber;
    public SegmentedControlButton transferButton;
    public SegmentedControlButton asnButton;
    public SegmentedControlButton invoiceButton;
    public SegmentedControlButton use;

    public BrandSegmentedGroup useSegment;
    /**
     * Stays 0 when no inventoryID argument is given; each lookup of this id picks the linking path
     * when an inventory is found and the creation path when not.
     */
    public int inventoryForLinkingId;
    /**
     * Set after opening a detail screen and after a successful server load; together with
     * needsUpdating it lets onStart skip the network.
     */
    public boolean pushedDetailView;

    public boolean inventoryLinkMode = false;  // if true: link a pre-existing inventory. Otherwise, create inventory with invoice
    public InventoryType inventoryType;

    public boolean allowCancelAction = false;
    /**
     * Set by InvoicesLoadFinishedClosure only when both loads report no error; null makes
     * needsUpdating return true.
     */
    public Date lastUpdatedDate = null;
    public boolean updateInvoicesOnAppear = true;
    /**
     * Host activity, null after onDetach, so background completions check it before touching the
     * UI.
     */
    public FragmentActivity callback = null;
    public InvoiceType filterInvoiceType = InvoiceType.InvoiceFromFeed;
    /**
     * template, dateCreated and deadlineDate must all be non-null for invoiceTableViewController
     * to create an inventory; they come from the arguments or from makeAndLinkInventory.
     */
    public InventoryTemplate template;  // passed into this controller
    /**
     * When false and exactly one delivery template exists, proceedLinkToNewDelivery uses it
     * without showing the popup.
     */
    public boolean alwaysShowTemplateChoices = false;
    public Date dateCreated;  // passed to invoice controller
    public Date deadlineDate;   //  passed to invoice controller

    @SuppressWarnings("FieldCanBeLocal")
    public View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button
            if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                String number = ((EditText) view).getText().toString();
                checkInvoiceNumber(number);
                // Consuming the key-down keeps the field from handling enter itself; other keys
                // fall through by returning false.
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            String tag = (String) view.getTag ();
            // A button without a tag keeps the previous filter but still rebuilds the list; an
            // unmatched tag filters on Unknown.
            if (tag != null) {
                switch (tag) {
                    case "invoice":
                        filterInvoiceType = InvoiceType.InvoiceFromFeed;
                        break;
                    case "asn":
                        filterInvoiceType = InvoiceType.ASNFromOrder;
                        break;
                    case "transfer":
                        filterInvoiceType = InvoiceType.TransferInFromInventory;
                        break;
                    default:
                        filterInvoiceType = InvoiceType.Unknown;
                        break;
                }
            }
            updateStoreInvoiceListView ();
        }
    }

    /**
     * Non-empty input is trimmed and compared case-insensitively with the current store's invoice
     * numbers, so " ab12 " matches an invoice numbered "AB12". The first match goes through
     * validateAndLinkInvoice and returns false. No match passes the trimmed text as an unknown
     * number, so it is assigned to the linking inventory or stored with a new one. Otherwise, with
     * a linking inventory present, an empty string returns at once and any other non-null value
     * calls the controller with neither invoice nor number. Callers here ignore the return value.
     */
    private boolean checkInvoiceNumber (String invoiceNumber) {
        if (Utilities.getUtilities().stringIsNotNullOrEmpty (invoiceNumber)) {
            invoiceNumber = invoiceNumber.trim();
            Store store = StoreManager.currentStore ();
            for (Invoice invoice : store.getInvoices()) {
                if (invoiceNumber.equalsIgnoreCase(invoice.getNumber())) {
                    validateInvoiceNumber = false;
                    validateAndLinkInvoice(callback, store, invoice);
                    return false;
                }
            }
            // didn't find invoice in store
            validateInvoiceNumber = false;
            invoiceTableViewController(callback, store, null, invoiceNumber);
            return true;
        }
        else {
            Inventory inventory = RealmService.getInstance().find("id", inventoryForLinkingId, Inventory.class);
            if (inventory != null) {
                if (invoiceNumber != null) {
                    if (invoiceNumber.isEmpty()) {
                        return true;
                    }
                    validateInvoiceNumber = false;
                    Store store = StoreManager.currentStore();
                    invoiceTableViewController(callback, store, null, null);
                }
            }
        }
        return true;
    }

    private void invoiceTableViewController (FragmentActivity activity, Store store, Invoice invoice, String invoiceNumberUnknown) {
        // The result of this lookup chooses the branch: a found inventory means link mode with an
        // existing inventory, null means create a new inventory.
        Inventory inventory = RealmService.getInstance().find("id", inventoryForLinkingId, Inventory.class);
        // The creation callback and the invalid-values branch clear this flag again.
        isRefreshing = true;

        ZYLog.log ("HOME - invoiceTableViewController.invoice: %s, invoiceNumber: %s", (invoice != null) ? invoice.getNumber() : "", invoiceNumberUnknown);

        // With an inventory, a known invoice is linked, an unknown number is assigned, and with
        // neither (the Skip button) nothing is stored; each case then pops back through
        // onBackPressed.
        if (inventory != null) {
            if (invoice != null) {
                InventoryManager.linkInventory (inventory, invoice, true, true);
            } else if (invoiceNumberUnknown != null) {
                InventoryManager.assignInventory (inventory, invoiceNumberUnknown);
            }
            onBackPressed();
        }

        else {
            if ((deadlineDate != null) && (dateCreated != null) && (template != null)) {

                // The invoice id is passed as 0 when only an unknown number or nothing is
                // supplied.
                MakeInventoryWithStore task = new MakeInventoryWithStore (activity.getSupportFragmentManager(),
                        store.getId (), template.getId(), dateCreated, deadlineDate, invoice != null ? invoice.getId() : 0,
                        invoiceNumberUnknown, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // After the task completes, a linked invoice leads to the summary screen
                        // and anything else to the locations screen, but only while the fragment
                        // is still attached.
                        if (callback != null) {
                            if (invoice != null) {
                                MainActivity.openSummaryScreen(callback, true);
                            } else {
                                MainActivity.openLocations(callback);
                            }
                        }
                        isRefreshing = false;
                        return false;
                    }
                });
                task.execute();
            } else {
                // Reached when any of template, dateCreated or deadlineDate is missing, so no
                // inventory is made and the refresh flag is cleared.
                ZYLog.log("invalid saved values to create inventory (template, dateCreated, deadlineDate");
                Diagnostics.leaveBreadcrumb ("invalid saved values to create inventory (template, dateCreated, deadlineDate");
                isRefreshing = false;
            }
        }
    }

    /**
     * An invoice already linked must first be unlinked after the user confirms;
     * unlinkInvoiceWithAlert reports what = 1 after unlinking and 0 on cancel, so only a confirmed
     * unlink continues to linking.
     */
    private void validateAndLinkInvoice (FragmentActivity activity, final Store store, final Invoice invoice) {
        if (invoice.getInventory() != null) {
            unlinkInvoiceWithAlert(invoice, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what > 0) {
                        invoiceTableViewController(callback, store, invoice, null);
                    }
                    return false;
                }
            });
        }
        else {
            invoiceTableViewController(callback, store, invoice, null);
        }
    }

    /**
     * Duplicates are removed before the query so they never reach the list. Invoices are fetched
     * by store id and narrowed to the integer value of filterInvoiceType. The result is copied
     * into an ArrayList for sorting and holding after the query.
     */
    final ArrayList<Invoice> filterInvoices () {
        InvoiceManager.removeDuplicateInvoicesWithStore (StoreManager.currentStore ());

        Store store = StoreManager.currentStore ();
        RealmResults<Invoice> results = RealmService.getInstance().findAll ("store.id", store.getId(), Invoice.class);

        int wanted = filterInvoiceType.getValue();
        RealmQuery<Invoice> query = results.where();
        query.equalTo("type", wanted);
        results = query.findAll();

        ArrayList<Invoice> filtered = new ArrayList<>(results);
        return filtered;
    }

    /**
     * Reuses the store detail footer, hides its change-store part and turns its button into the
     * reload-all-invoices action, which asks for confirmation before reloading.
     */
    private View addFooter(final Activity activity, LayoutInflater inflater) {
        View footer = inflater.inflate(R.layout.item_store_detail_list_footer, null);
        ViewGroup canChangeStoreContainer = footer.findViewById(R.id.canChangeStoreContainer);
        if (canChangeStoreContainer != null) {
            canChangeStoreContainer.setVisibility(View.GONE);
        }
        Button resetInvoiceButton = footer.findViewById(com.bridabex.GoVentory.R.id.resetAccessCode);
        resetInvoiceButton.setText(getString (R.string.reload_all_invoices));
        resetInvoiceButton.setOnClickListener(new ResetInvoicesClickListener(this, activity));
        return footer;
    }

    /**
     * The layout depends on the inventory licence and must match bindSegmentedViewsByModule, which
     * only looks up the transfer button when the same check is true.
     */
    private View headerForSegmentedControl (LayoutInflater inflater) {
        View headerView;
        if (LicensingManager.isInventoryEnabled ()) {
            headerView = inflater.inflate(R.layout.invoice_list_segmented_control, null);
        }
        else {
            headerView = inflater.inflate(R.layout.invoice_list_segmented_control_module, null);
        }
        return headerView;
    }

    /**
     * Checks the button for the current filter value 0, 1 or 2; any other value leaves every
     * button as it is.
     */
    private void updateSegmentButton () {
        int t = filterInvoiceType.getValue();
        switch (t) {
            case 0:  {
                invoiceButton.setChecked(true);
                break;
            }
            case 1:  {
                asnButton.setChecked(true);
                break;
            }
            case 2:  {
                transferButton.setChecked(true);
                break;
            }
        }
    }

    /**
     * transferButton is looked up and listened to only under the inventory licence, when the
     * inflated layout is the one for that case.
     */
    private void bindSegmentedViewsByModule (View header) {
        invoiceButton = header.findViewById (R.id.invoiceButton);
        asnButton = header.findViewById (R.id.asnButton);
        invoiceButton.setOnCheckedChangeListener(this);
        asnButton.setOnCheckedChangeListener(this);
        if (LicensingManager.isInventoryEnabled()) {
            transferButton = header.findViewById (R.id.transferButton);
            transferButton.setOnCheckedChangeListener(this);
        } 
    }

    /**
     * Header for the normal list mode: only the type filter, coloured like the menu table.
     */
    private View addSegmentedControlHeader(LayoutInflater inflater) {
        final View header = headerForSegmentedControl (inflater);
        header.setBackgroundColor(Brand.shared().color.menuTableBackground);
        bindSegmentedViewsByModule (header);
        header.setOnClickListener(null);   // Can't click the header
        return header;
    }

    /**
     * Header for link mode: the invoice number entry with its Use button above the same three type
     * buttons.
     */
    private View addInvoiceLinkingHeader(LayoutInflater inflater) {
        final View header = inflater.inflate(R.layout.invoice_list_header, null);
        header.setBackgroundColor(Brand.shared().color.menuTableBackground);
        bindInvoiceLinkingViews(header);
        bindSegmentedViews(header);
        header.setOnClickListener(null);   // Can't click the header
        return header;
    }

    private void bindSegmentedViews (View header) {
        invoiceButton = header.findViewById (R.id.invoiceButton);
        asnButton = header.findViewById (R.id.asnButton);
        transferButton = header.findViewById (R.id.transferButton);
        invoiceButton.setOnCheckedChangeListener(this);
        asnButton.setOnCheckedChangeListener(this);
        transferButton.setOnCheckedChangeListener(this);
    }

    /**
     * Wires the number field and the Use button used to link by typed number.
     */
    private void bindInvoiceLinkingViews (View header) {

        // Matches any of backslash, slash, colon, asterisk, question mark, double quote, angle
        // brackets and pipe, which the watcher strips from the number.
        final Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");

        invoiceNumber = header.findViewById (R.id.invoiceNumber);
        use = header.findViewById (R.id.use);
        useSegment = header.findViewById (R.id.useSegment);
        useSegment.setTintColor(Color.GRAY);

        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                ((SegmentedControlButton)view).setChecked(false);
                checkInvoiceNumber (invoiceNumber.getText().toString());
            }
        });

        invoiceNumber.setOnKeyListener (onKeyListener);

        invoiceNumber.addTextChangedListener (new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                Matcher matcher = pattern.matcher(s);
                // Typing "A/B" becomes "AB" with the cursor at the end; setText runs the watcher
                // again, but the cleaned text no longer matches, so it stops there.
                if (matcher.find()) {
                    String allExceptOk = s.replaceAll("[\\\\/:*?\"<>|]", "");
                    invoiceNumber.setText(allExceptOk);
                    invoiceNumber.setSelection(allExceptOk.length());
                }
            }

            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Use is enabled and tinted only while the field holds text; an empty field greys
                // it out.
                if (!TextUtils.isEmpty(s)) {
                    useSegment.setTintColor(Brand.shared().color.segmentControlTint);
                    use.setEnabled(true);
                }
                else {
                    useSegment.setTintColor(Color.GRAY);
                    use.setEnabled(false); // disable the user option
                }
            }
        });
    }

    /**
     * The list stays hidden and the loading dialog up until updateStoreInvoiceListView runs from
     * one of the thread's completions. The store id is read here on the UI thread and handed to
     * the thread.
     */
    private void updateInvoicesFromServer() {
        listView.setVisibility(View.GONE);
        isRefreshing = true;
        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", getActivity().getString(R.string.loading_));

        Store store = StoreManager.currentStore();
        final int storeId = store.getId();
        String storeNumber = store.getNumber();

        UpdateInvoicesThread thread = new UpdateInvoicesThread(this, "updateInvoicesFromServer from InvoicesListFragment", storeId);
        thread.start();
    }

    /**
     * Demo users see a Cancel/Proceed alert whose buttons call resultCallback with false or true;
     * other users get true at once.
     */
    private void warnIfDemoMode (final Function1<? super Boolean, Unit> resultCallback) {
        User user = User.Companion.getCurrent();
        if (user.getDemoMode()) {
            UIAlertView.showAlertWithTitle(callback, getString(R.string.warning),
                    String.format(getString(R.string.you_are_using_s_in_demo_mode_you_will_not_be_able_to_upload_any_week_end_inventory_or_delivery_to_your_pos_),
                            Brand.shared().info.appDisplayName()), getString(R.string.cancel),
                    getString(R.string.proceed), new NegCallback(resultCallback), new PosCallback(resultCallback)
            );
        } else {
            resultCallback.invoke(true);
        }
    }

    // ==========================================================================================
    // Runnables and Messages

    final void updateStoreInvoiceListView () {
        // Callable from any thread because the work is posted to the UI thread; once detached
        // (callback null) nothing happens. The local copy keeps the check and the post on the same
        // activity even if the field is cleared in between.
        Activity callback = this.callback;
        if (callback != null) {
            callback.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogManager.getInstance().hide();
                    // Rebuilds from Realm instead of using thread results, so the list always
                    // shows what the database holds for the current filter.
                    list = InvoiceManager.sortInvoices (filterInvoices(), false);
                    adapter.notifyDataSetChanged();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    listView.setVisibility(View.VISIBLE);
                    isRefreshing = false;
                }
            });
        }
    }

    /**
     * Reloads only the given invoices, collected as ids on this thread, together with the current
     * store id. ReloadInvoicesResultRunnable later rebuilds the list, hides the dialog and clears
     * isRefreshing.
     */
    final void reloadInvoices (Activity activity, List<Invoice> invoices) {

        isRefreshing = true;
        ProgressDialogManager.getInstance().show(getFragmentManager(), "", activity.getString(R.string.loading_));
        List<Integer> ids = new ArrayList<>();
        for (Invoice invoice : invoices) {
            ids.add (invoice.getId ());
        }
        final int storeId = StoreManager.currentStore().getId();
        ReloadInvoicesThread thread = new ReloadInvoicesThread(this, "performPost from RestServiceClient", storeId, activity, ids);
        thread.start();
    }

    // ==========================================================================================
    // BaseFragment routines and delegates

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so the activity is available from onCreateView on.
        callback = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * The dialog is shown with no text first; the label is applied only if it is non-empty.
     */
    @Override
    public void showProgressHUD(final String label) {
        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", "");
        if (!TextUtils.isEmpty (label)) {
            ProgressDialogManager.getInstance().updateMessage(label);
        }
    }

    @Override
    public void progressText(final String text) {
        ZYLog.log("progressText: %s", text);
    }

    @Override
    public void hideProgressHUD() {
        // Left visible while invoices are refreshing so the update manager does not dismiss the
        // loading dialog of an invoice load.
        if (!isRefreshing) {
            ProgressDialogManager.getInstance().hide();
        }
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        // The swipe listener needs swipeRefreshLayout, which onCreateView assigns before this
        // runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshListData();
                isRefreshing = true;
            }
        });
    }

    /**
     * Returns true after popping the back stack only when linking to an existing inventory; false
     * lets the caller handle back itself.
     */
    public boolean onBackPressed() {
        Inventory inventory = RealmService.getInstance().find("id", inventoryForLinkingId, Inventory.class);
        if (inventory != null) {
            FragmentManager fm = callback.getSupportFragmentManager();
            fm.popBackStack();
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // get args:
        //    inventory ID
        //    inventoryLinkMode (bool)
        //    InventoryType

        super.onCreateView (inflater, container, savedInstanceState);
        Diagnostics.leaveBreadcrumb ("InvoicesListFragment");

        final View view = inflater.inflate(R.layout.fragment_invoices_list, container, false);

        listView = view.findViewById(com.bridabex.GoVentory.R.id.list);
        invoicesTitle = view.findViewById(R.id.invoicesTitle);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);

        registerForContextMenu(listView);
        context = callback.getApplicationContext();

        final Bundle args = getArguments ();
        if (args != null) {
            // An inventoryID of 0 means none; otherwise the stored inventory's id is kept, and a
            // missing inventory makes this line fail.
            int inventoryID = args.getInt("inventoryID");
            if (inventoryID != 0) {
                inventoryForLinkingId = RealmService.getInstance().find ("id", inventoryID, Inventory.class).getId();
            }
            inventoryLinkMode = args.getBoolean ("inventoryLinkMode");

            inventoryType = InventoryType.Companion.typeWithRawValue (args.getInt ("inventoryType"));

            // -1 is the default used when no template is passed.
            int templateId = args.getInt("templateId", -1);
            if (templateId != -1) {
                template = RealmService.getInstance().find ("id", templateId, InventoryTemplate.class);
            }
            // The value under this key is read as a Date object.
            dateCreated = (Date) args.get("dateCreatedString");
            deadlineDate = (Date) args.get("deadlineDate");
        }
        list  = new ArrayList<>();

        // Link mode gets the number-entry header, the link title and bypassSave; the normal mode
        // only gets the type filter header.
        if (inventoryLinkMode) {
            final Store store = StoreManager.currentStore ();
            invoicesTitle.setText(getString(R.string.link_delivery_to));
            listView.addHeaderView(addInvoiceLinkingHeader(inflater));
            adapter = new InvoicesListAdapter();
            setBypassSave(true);
        }
        else {
            final Store store = StoreManager.currentStore ();
            listView.addHeaderView (addSegmentedControlHeader (inflater));
            adapter = new InvoicesListAdapter();
        }

        footer = addFooter (callback, inflater);
        // Added as not selectable so tapping the footer does not reach the item click listener.
        listView.addFooterView(footer, null, false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utilities.dismissKeyboard(callback, view);
                // ListView positions count the header row, so it is subtracted to index into list.
                position -= listView.getHeaderViewsCount ();
                final InvoiceDetailsFragment fragment = new InvoiceDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("invoiceId", list.get(position).getId());
                fragment.setArguments(bundle);
                FragmentTransaction transaction = callback.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, fragment, null);
                transaction.addToBackStack(null);
                // Allowing state loss lets the transaction commit even after the activity saved
                // its state.
                transaction.commitAllowingStateLoss ();
                // Marks that returning here may reuse local data instead of reloading, if the last
                // load is still fresh.
                pushedDetailView = true;
            }
        });

        LinearLayout parentView = view.findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(callback, parentView);
        combinedUpdateManager = new CombinedUpdateManager(this);
        Store currentStore = StoreManager.currentStore();
        if (currentStore != null) {
            // Not forced: the update manager checks first whether updates are needed.
            beginCombinedUpdatesWithStore(currentStore, false);
        }

        return view;
    }

    @Override
    public void initActionBar(final Context context, LinearLayout layout) {
        super.initActionBar (context, layout);
        // The menu button casts the activity to MainActivity and calls toggle; the swipe listener
        // comes from Utilities.
        actionBar.showMenuButton(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MainActivity mainActivity = (MainActivity) getActivity();
                        mainActivity.toggle();
                    }
                }, Utilities.getUtilities().menuSwipeListener(callback)
        );
        if (inventoryLinkMode) {
            // Skip calls the controller with neither invoice nor number: with an existing
            // inventory it just pops back, otherwise it tries to create an inventory from the
            // saved values with no invoice.
            actionBar.setRightButton(getString(R.string.skip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Store store = StoreManager.currentStore();
                    invoiceTableViewController(callback, store, null, null);
                }
            });
        }

        updateBadgeCount();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides a loading dialog that would otherwise stay after the fragment leaves.
        if (isRefreshing)
            ProgressDialogManager.getInstance().hide();
        // Cleared so background completions see the fragment as detached and stop updating the UI.
        callback = null;
    }

    @Override
    public void onResume () {
        super.onResume();

        // The adapter is attached only once, after the header and footer were added in
        // onCreateView.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        // Restores the checked button from filterInvoiceType; when this changes a button's state,
        // onCheckedChanged rebuilds the list.
        updateSegmentButton ();
    }

    @Override
    public void onStart() {
        super.onStart ();
        // A load already in flight will refresh the list itself.
        if (isRefreshing) {
            return;
        }
        // After a detail screen or a successful load, data younger than the interval is shown from
        // Realm; anything else triggers a full server refresh.
        if (pushedDetailView && !needsUpdating()) {
            updateStoreInvoiceListView ();
        }
        else {
            refreshListData();
        }
    }

    /**
     * With the 300 second interval, a load 120 s ago gives false and one 300 s ago gives true; no
     * load yet also gives true.
     */
    private boolean needsUpdating() {
        return (lastUpdatedDate == null) ||
                (TimeUnit.MILLISECONDS.toSeconds(new Date().getTime() - lastUpdatedDate.getTime()) >= InvoiceUpdateFrequencyTimeInterval);
    }

    private void refreshListData() {
        // Emptied before the slow load; the list view stays hidden until it is rebuilt.
        list = new ArrayList<>();

        // Expired invoices are dropped locally before the server load so they are not listed.
        removeExpiredInvoices();

        updateInvoicesFromServer();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the invoice list gets a menu; each item's id and order is its index in the
        // list_menu array.
        if (v.getId() == com.bridabex.GoVentory.R.id.list) {
            String[] menuItems = getResources().getStringArray(R.array.list_menu);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int menuItemIndex = item.getItemId();
        switch (menuItemIndex) {
            case 0:
                List<Invoice> invoices = new ArrayList<>();
                // Item 0 reloads the pressed invoice; the menu position includes the header row,
                // which is subtracted.
                invoices.add(list.get(info.position - listView.getHeaderViewsCount()));
                reloadInvoices(callback, invoices);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private void removeExpiredInvoices() {
        Store store = StoreManager.currentStore();
        // Invoices dated strictly before this date are removed; one dated exactly on it is kept.
        Date expirationDate = AccountManager.invoiceRemoveDate (store);
        ArrayList<Invoice> expiredInvoices = new ArrayList<>();
        if (store.getInvoices() != null) {
            for (Invoice invoice : store.getInvoices()) {
                if (invoice.getDate().before(expirationDate)) {
                    SubwayLog.e("removing invoice %s %s ", invoice.getNumber(), invoice.getDate ().toString());
                    expiredInvoices.add(invoice);
                }
            }
            // Removal happens after the loop so the store's invoice collection is not changed
            // while being iterated.
            InvoiceManager.removeInvoices(expiredInvoices);
        }
    }

    @Override
    public void beginCombinedUpdatesWithStore(Store store, boolean addSalesUpdates) {
        combinedUpdateManager.allowStoreConfigUpdate = true;

        if (addSalesUpdates) { // forces the updates to start, otherwise checks first
            combinedUpdateManager.startUpdatesWithStore(callback, store);
        } else {
            combinedUpdateManager.checkAndStartUpdatesWithStore(callback, store);
        }
    }

    @Override
    public void performStoreConfigUpdateWithStore(Store store, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        ZYLog.log("performStoreConfigUpdateWithStore");
        // The activity is passed in both context positions.
        combinedUpdateManager.alertAndPerformStoreConfigUpdateWithViewController(callback, callback, store, new SettingsGroup(6), completion);
    }

    @Override
    public void finishedWithStoreConfigUpdate(Boolean succeeded, SVError error) {
        ZYLog.log("finishedWithStoreConfigUpdate");
        // Only unauthorized errors are handed to AuthorizationService; other errors get no
        // handling here.
        if (error != null) {
            AuthorizationService service = new AuthorizationService();
            if (service.isUnauthorizedError (error)) {
                service.handleServiceError(callback, error, null, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        combinedUpdateManager.allowStoreConfigUpdate = false;
    }

    /**
     * Reads the fragment's list directly, so each replacement of list must be followed by
     * notifyDataSetChanged. holder is reassigned on every getView call.
     */
    public class InvoicesListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public ViewHolder holder;

        InvoicesListAdapter() {
            inflater = (LayoutInflater) callback.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return InvoicesListFragment.this.list.size();
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows get an 80 dp minimum height. The content descriptions for date, number,
            // description and image are set with the position when the row is inflated and are not
            // reset on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.invoice_item, parent, false);
                convertView.setMinimumHeight((int) Utilities.getUtilities().convertDpToPixel(80, callback));
                holder.date = convertView.findViewById(com.bridabex.GoVentory.R.id.date);
                holder.date.setContentDescription(getString(R.string.date) + position);
                holder.invoiceNumber = convertView.findViewById(R.id.invoiceNumber);
                holder.invoiceNumber.setContentDescription(getString(R.string.invoiceNumberField) + position);
                holder.description = convertView.findViewById(com.bridabex.GoVentory.R.id.description);
                holder.description.setContentDescription(getString(R.string.description) + position);
                holder.sourceImage = convertView.findViewById(R.id.invoiceSourceImage);
                holder.sourceImage.setContentDescription(getString(R.string.description) + position);
                holder.linkButton = convertView.findViewById(R.id.linkButton);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (InvoicesListFragment.this.list != null) {
                final Invoice invoice = InvoicesListFragment.this.list.get(position);

                // Linked rows unlink after confirmation with no follow-up handler.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlinkInvoiceWithAlert(invoice, null);
                    }
                };

                // The link button is only visible under the inventory licence.
                holder.linkButton.setVisibility(LicensingManager.isInventoryEnabled() ? View.VISIBLE : View.GONE);

                if (invoice.getInventory() != null) {
                    holder.linkButton.setText(R.string.linked);
                    holder.linkButton.setContentDescription(getString(R.string.unlinkInvoice) + position);
                    holder.linkButton.setOnClickListener(onClickListener);
                }
                else {
                    holder.linkButton.setText(getString(R.string.link));
                    holder.linkButton.setContentDescription(getString(R.string.linkInvoice) + position);
                    //Block double clicks
                    AndroidExtensionsKt.clickWithThrottle(holder.linkButton, 500, new Function0<Unit>() {
                        public Unit invoke() {
                            if (inventoryLinkMode) {
                                linkToExistingInventory(invoice);
                            } else {
                                linkToNewDelivery(invoice);
                            }
                            return null;
                        }
                    });
                }

                String invoiceType = InvoiceManager.typeNameWithInvoice(invoice);
                String invoiceNumber = TextUtils.isEmpty(invoice.getNumber()) ? "" : invoice.getNumber();

                Store store = StoreManager.currentStore();
                String dcCode = invoice.getDcCode ();
                // With a DC code the text reads, for example, "Invoice: 123, (D9)" when the DC has
                // no stored name; without one it is "Invoice: 123".
                if (dcCode != null) {
                    String dcName = distCenterNameWithStore(store, dcCode, parent.getContext());
                    holder.invoiceNumber.setText(String.format("%s: %s, %s", invoiceType, invoiceNumber, dcName));
                } else {
                    holder.invoiceNumber.setText (String.format("%s: %s", invoiceType, invoiceNumber));
                }
                Drawable selectedDrawable;
                // Feed invoices show the invoice icon on a white menu base; every other type shows
                // the order template icon on a white order base. The icon is tinted, then layered
                // over the base.
                boolean isFromFeed =  (invoice.getType () == InvoiceType.InvoiceFromFeed);
                if (isFromFeed) {
                    selectedDrawable = getResources().getDrawable(R.drawable.white_menu_icon);
                    Drawable menuIcon = getResources().getDrawable(R.drawable.invoice_menu_icon);
                    menuIcon = ImageUtils.tintDrawable(menuIcon, Brand.shared().color.menuImageTint);
                    selectedDrawable = new LayerDrawable(new Drawable[]{selectedDrawable, menuIcon});
                }
                else {
                    selectedDrawable = getResources().getDrawable(R.drawable.base_order_white_background);
                    Drawable menuIcon = getResources().getDrawable(R.drawable.base_order_template);
                    menuIcon = ImageUtils.tintDrawable(menuIcon, Brand.shared().color.menuImageTint);
                    selectedDrawable = new LayerDrawable(new Drawable[]{selectedDrawable, menuIcon});
                }

                holder.sourceImage.setImageDrawable(selectedDrawable);
                String dateDay = DateHelper.dateDay(invoice);
                java.text.DateFormat localeDate  = DateHelper.dateLocaleFormat (InvoicesListFragment.this.callback);
                holder.date.setText(dateDay + " " + InvoiceManager.dateForInvoice(invoice, localeDate));

                double units = invoice.getTotalUnits();
                double amount = invoice.getTotalAmount();
                double absoluteValue = Math.abs(amount);
                String formattedAmount = Utilities.getUtilities().localeCurrencyNumberFormatter(absoluteValue);
                // The amount is shown unsigned with " CR" appended when negative, so -12.5 shows
                // as 12.5 followed by " CR"; zero and positive amounts get no suffix.
                String description = String.format(getString(R.string.units_s_total_s_s), Utilities.getUtilities().formatNumber(units), formattedAmount, amount < 0 ? " CR" : "");
                holder.description.setText(description);
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Hides the footer with its reload button when there are no rows before the normal
            // refresh.
            if (InvoicesListFragment.this.list.size() > 0) {
                InvoicesListFragment.this.footer.setVisibility(View.VISIBLE);
            } else {
                InvoicesListFragment.this.footer.setVisibility (View.GONE);
            }
            super.notifyDataSetChanged();
        }

        /**
         * Returns the stored DC name when one exists and is non-empty, otherwise the code in
         * parentheses, and for an empty code the localized unknown text in parentheses.
         */
        private String distCenterNameWithStore (final Store store, String dc, Context context) {
            if (!TextUtils.isEmpty (dc)) {
                StoreDCEntity dcEntity = StoreDCManager.storeDistCenterForStore(store, dc);
                if (dcEntity != null) {
                    String dcName = dcEntity.getName ();
                    if (!TextUtils.isEmpty (dcName)) {
                        return dcName;
                    }
                }
                return "(" + dc + ")";
            }
            return "(" + context.getString (R.string.unknown) + ")";
        }


        public class ViewHolder {
            public TextView date;
            public TextView description;
            public TextView invoiceNumber;
            public ImageView sourceImage;
            public Button linkButton;
        }
    }

    /**
     * Adapts the alert's proceed button to a boolean callback by passing true.
     */
    private class PosCallback implements Handler.Callback {
        private Function1<? super Boolean, Unit> resultCallback;
        PosCallback (Function1<? super Boolean, Unit> resultCallback) {
            super ();
            this.resultCallback = resultCallback;
        }

        @Override
        public boolean handleMessage(Message message) {
            resultCallback.invoke(true);
            return false;
        }
    }

    /**
     * Adapts the alert's cancel button to a boolean callback by passing false.
     */
    private class NegCallback implements Handler.Callback {
        private Function1<? super Boolean, Unit> resultCallback;
        NegCallback (Function1<? super Boolean, Unit> resultCallback) {
            super ();
            this.resultCallback = resultCallback;
        }

        @Override
        public boolean handleMessage(Message message) {
            resultCallback.invoke(false);
            return false;
        }
    }

    /**
     * After the ASN warning is accepted, or not needed, the invoice's details are loaded and the
     * invoice is linked to the inventory given by inventoryForLinkingId.
     */
    private void linkToExistingInventory(final Invoice invoice) {
        presentASNLinkWarning (invoice, new Function1<Boolean, Unit>() {
            public Unit invoke(Boolean shouldProceed) {
                if (shouldProceed) {
                    proceedLinkInvoice(invoice);
                }
                return null;
            }
        });
    }

    /**
     * Only ASN invoices ask for confirmation; every other type proceeds with true at once.
     */
    private void presentASNLinkWarning (final Invoice invoice, final Function1<? super Boolean, Unit> resultCallback) {
        if (invoice.getType() == InvoiceType.ASNFromOrder) {
            UIAlertView.showAlertWithTitle(requireActivity(), getString(R.string.warning), getString(R.string.link_asn_warning) + "\n\n" + getString(R.string.prompt_proceed),
                    getString(R.string.cancel), getString(R.string.proceed), new NegCallback(resultCallback), new PosCallback(resultCallback));
        } else {
            resultCallback.invoke(true);
        }
    }

    private void linkToNewDelivery(final Invoice invoice) {
        presentASNLinkWarning (invoice, new Function1<Boolean, Unit>() {
            public Unit invoke(Boolean shouldProceed) {
                if (shouldProceed) {
                    proceedLinkToNewDelivery(invoice);
                }
                return null;
            }
        });
    }

    /**
     * Only delivery-type templates are offered. With none an alert ends the flow. With exactly one
     * and alwaysShowTemplateChoices false it is used directly. Otherwise a popup lists them by
     * name.
     */
    private void proceedLinkToNewDelivery (final Invoice invoice) {
        Store currStore = StoreManager.currentStore();
        List<InventoryTemplate> templates = InventoryTemplate.sortedTemplatesByPosition(currStore, false, true, true, false);
        final List<InventoryTemplate> filteredTemplates = CollectionUtilsKt.filter(templates, new Function1<InventoryTemplate, Boolean>() {
            public Boolean invoke (InventoryTemplate template) {
                return template.inventoryType() == InventoryType.Delivery;
            }
        });
        if (filteredTemplates.isEmpty()) {
            UIAlertView.showAlertWithTitle(getActivity(),
                    getString(R.string.no_delivery_inventory_templates),
                    getString(R.string.an_inventory_cannot_be_created_as_there_are_no_enabled_delivery_type_inventory_templates_)
            );
            return;
        }
        if (filteredTemplates.size() == 1 && !alwaysShowTemplateChoices) {
            // if there is just one delivery type template then skip asking the user what template to use.
            InventoryTemplate template = filteredTemplates.get(0);
            makeAndLinkInventory (template, invoice);
            return;
        }
        List<Choice<InventoryTemplate>> choices = CollectionUtilsKt.map(filteredTemplates, new Function1<InventoryTemplate, Choice<InventoryTemplate>>() {
            public Choice<InventoryTemplate> invoke (InventoryTemplate template) {
                return new Choice<InventoryTemplate>(template.getName(), template);
            }
        });
        final IPhoneStylePopupWindow popup = new IPhoneStylePopupWindow (callback, true, true);

        popup.setTitle(getString(R.string.create_an_inventory_for_linking_the_invoice_from_which_inventory_template_), R.color.light_grey);
        IPhoneStylePopupWindow.OnItemClickListener onClickListener = new IPhoneStylePopupWindow.OnItemClickListener() {
            @Override
            public void itemClick(View v) {
                final int tagId = (Integer) v.getTag();
                // Template buttons are tagged with their index i, so the tag maps straight into
                // filteredTemplates; a tag of -1 ends the click without action.
                if (tagId == -1) {
                    return;
                }
                InventoryTemplate template = filteredTemplates.get(tagId);
                makeAndLinkInventory(template, invoice);
            }
        };
        for (int i = 0; i < choices.size(); i++) {
            Choice<InventoryTemplate> choice = choices.get(i);
            popup.addButton(choice.getName(), onClickListener, i);
        }
        popup.addCancelButton(getString(R.string.cancel), onClickListener);
        popup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs the demo warning, then the deadline choice, then stores the template and both dates in
     * the fields that invoiceTableViewController reads. When no linking inventory is found,
     * proceedLinkInvoice then takes the creation path.
     */
    private void makeAndLinkInventory (final InventoryTemplate template, final Invoice invoice) {
        warnIfDemoMode(new Function1<Boolean, Unit>() {
            public Unit invoke (Boolean ok) {
                if (ok) {
                    chooseInventoryDeadline(template, new Function1<DeadlineSelection, Unit>() {
                        public Unit invoke (DeadlineSelection action) {
                            deadlineDate = action.deadlineDate;
                            dateCreated = action.dateCreated;
                            InvoicesListFragment.this.template = template;
                            proceedLinkInvoice (invoice);
                            return null;
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Continues only when the detail load reports nothing or a null first value. The controller is
     * posted to the UI thread so it runs there whichever thread calls back.
     */
    private void proceedLinkInvoice (final Invoice invoice) {
        loadDetailsForInvoice(callback, invoice, new RestServiceClient.CompletionHandlerDynamicParams() {
            public void callback(final Object... params) {
                if (((params.length == 0) || (params[0] == null))) {
                    if (callback != null) {
                        callback.runOnUiThread(new Runnable() {
                            public void run() {
                                Store store = StoreManager.currentStore();
                                invoiceTableViewController(callback, store, invoice, null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Details are fetched from the server only when none are stored for the invoice, with a
     * loading dialog; otherwise the completion is called with no arguments, which counts as
     * success.
     */
    private void loadDetailsForInvoice (final Context context, final Invoice invoice, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        List<InvoiceDetail> invoiceDetailList = RealmService.getInstance().findAllAndConvert("invoice.id", invoice.getId(), InvoiceDetail.class);
        if (invoiceDetailList.size() == 0) {
            ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", context.getString (R.string.loading_));
            LoadInvoiceHelper invoiceHelper = new LoadInvoiceHelper ();
            invoiceHelper.loadInvoiceDetails (context, invoice, new RestServiceClient.CompletionHandler() {
                @Override
                public void callback(Object thisObj, Object params) {
                    ProgressDialogManager.getInstance().hide();
                    completion.callback(params);
                }
            });
        }
        else {
            completion.callback();
        }
    }

    /**
     * Asks the template for deadline choices from now. With a null first entry nothing is offered
     * and resultCallback is never called. With one entry it is used at once. With more the user
     * picks in a dialog.
     */
    private void chooseInventoryDeadline (final InventoryTemplate template, final Function1<? super DeadlineSelection, Unit> resultCallback) {
        Date dateCreated = new Date ();
        final Date[] dates = template.deadlineDateChoices(dateCreated);
        Date deadlineDate = dates[0];
        if (deadlineDate == null) {
            // No deadlines, something is wrong.
            ZYLog.log ("No deadlineDate choices for this template: %s", template.localizedName());
        }
        else if (dates.length == 1) {
            resultCallback.invoke (new DeadlineSelection (dateCreated, deadlineDate));
        }
        else {
            presentDeadlineDateChoicesAlert (template, dates, dateCreated, resultCallback);
        }
    }

    /**
     * Each date becomes a row formatted for the template's repetition and flagged when it lies
     * after now; a cancel row is appended last.
     */
    private void presentDeadlineDateChoicesAlert (final InventoryTemplate template, final Date[] dateChoices, final Date dateCreated, final Function1<? super DeadlineSelection, Unit> resultCallback) {
        // display Alert dialog
        RepetitionType repetition = template.repetition ();

        SimpleDateFormat df = template.dateFormatter(repetition);
        final Date now = new Date();
        List<DeadlineChoicesItem> deadlines = new ArrayList<>();
        for (Date date : dateChoices) {
            String dateString = df.format(date);
            deadlines.add(new DeadlineChoicesItem(template, dateCreated, date, dateString, date.after(now)));
        }
        deadlines.add(new DeadlineChoicesItem(getString(R.string.cancel), false, true));

        final Dialog dialog = new Dialog(callback);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle(getString(R.string.new_inventory_deadline));

        ListView listView = dialog.findViewById(R.id.listInventoryWeek);
        TextView dialogMsg = dialog.findViewById(R.id.dialogMsg);
        dialogMsg.setText(repetition.selectNewInventoryMessage(dialog.getContext()));

        listView.setAdapter(new DeadlineDateChoicesAdapter(deadlines));
        listView.setOnItemClickListener(new DeadlineChoicesItemClickListener(new DeadlineDateChoiceInterface() {
            @Override
            public void onDeadlineDateChoiceClick(final DeadlineChoicesItem item) {
                // Clicks arriving after the fragment left its activity are ignored.
                if (!isAdded()) {
                    return;
                }
                final Date date = item.deadlineDate;
                final Date created = item.dateCreated;
                // A future deadline needs a second confirmation before it is used; a past or
                // current one is used directly, and the cancel row only closes the dialog.
                if (item.isAfterCurrentDate) {
                    UIAlertView.showAlertWithTitle(getActivity(),
                            getString(R.string.new_inventory_next_deadline),
                            String.format(getString(R.string.new_inventory_next_deadline_confirmation), item.dateString),
                            getString(R.string.cancel),
                            getString(R.string.proceed),
                            new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    if (date != null) {
                                        resultCallback.invoke (new DeadlineSelection (created, date));
                                        dialog.dismiss();
                                    }
                                    return false;
                                }
                            });
                }
                else if (!item.isCancel) {
                    if (date != null) {
                        resultCallback.invoke(new DeadlineSelection(created, date));
                        dialog.dismiss();
                    }
                }
                else {
                    dialog.dismiss();
                }
            }
        }));
        dialog.show();
    }

    /**
     * Cancel reports what = 0 to resultHandler. Unlink clears the link inside a Realm transaction,
     * then reports what = 1. A null resultHandler gets no report.
     */
    private void unlinkInvoiceWithAlert (final Invoice invoice, final Handler.Callback resultHandler) {
        String date = InvoiceManager.dateForInvoice(invoice, DateHelper.dateLocaleFormat(callback));
        String message = getActivity().getString(R.string.are_you_sure_you_want_to_unlink_this_invoice_from_the_delivery_dated_) + date;
        String title = getActivity().getString(R.string.unlink_invoice_);
        UIAlertView.showAlertWithTitle(callback, title, message, getActivity().getString(R.string.cancel),
                getActivity().getString(R.string.unlink),
                new Handler.Callback() {
                    public boolean handleMessage(Message message) {
                        if (resultHandler != null) {
                            Message response = new Message();
                            response.what = 0;
                            resultHandler.handleMessage(response);
                        }
                        return false;
                    }
                },
                new Handler.Callback() {
                    public boolean handleMessage(Message message) {
                        RealmService.getInstance().update(new RealmService.OnTransaction() {
                            @Override
                            public void onTransactionBody(Realm realm) {
                                unlinkInvoice(callback, invoice);
                            }
                        });
                        if (resultHandler != null) {
                            Message response = new Message();
                            response.what = 1;
                            resultHandler.handleMessage(response);
                        }
                        return false;
                    }
                }
        );
    }

    /**
     * The inventory side is unlinked first, then the invoice's own reference is cleared, and the
     * list is rebuilt so the row shows the link button again.
     */
    private void unlinkInvoice (Context context, Invoice invoice) {
        InventoryManager.unlinkInvoiceFromInventory (invoice.getInventory(), false);
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                invoice.setInventory(null);
            }
        });
        list = InvoiceManager.sortInvoices (filterInvoices (), false);
        adapter.notifyDataSetChanged ();
    }

    /**
     * Pair of dates handed from the deadline choice to makeAndLinkInventory.
     */
    public static class DeadlineSelection {
        public Date dateCreated;
        public Date deadlineDate;
        public DeadlineSelection (Date dateCreated, Date deadlineDate) {
            this.dateCreated = dateCreated;
            this.deadlineDate = deadlineDate;
        }
    }
}
