/*
 * Lets the user pick the current store, either from a list of authorized stores or, when not
 * signed on or no store is authorized, from a store-number entry panel with a POS software
 * chooser. onCreate reads the intent extras and builds authorizedStoresIds, which the adapter
 * shares; each row looks up its Store in Realm when drawn. The first onResume after creation
 * refreshes the list from the server. Tapping a row goes through didSelectStore and selectStore to
 * StoreManager, and a successful switch ends in dismissViewWithStoreChange. Partner sign-in adds
 * access codes to the rows, a footer to reset the master code, and an email export.
 */
package com.bridabex.inventoryapp.leftMenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.StoreManager.StorePOSSoftware;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.AuthorizationService.AccessCodeLookup;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.EmailService;
import com.bridabex.inventoryapp.services.HtmlUtils;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType;
import com.bridabex.inventoryapp.settings.storedetails.StoreDetailFragment;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.TSAlertViewExtended;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.widgets.BrandHeaderLabelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StoreActivity extends BaseFragmentActivity {

    /**
     * Taken from the "AccessCodeLookup" intent extra in onCreate, then replaced after each server
     * refresh (null unless partner sign-in) and after a master-code reset; while null, every code
     * shows as the n_a string.
     */
    public AccessCodeLookup accessCodeLookup;
    /**
     * Created only when the list panel is shown, so it stays null in entry mode and every update
     * checks for null first.
     */
    public StoreListAdapter adapter;
    public BrandHeaderLabelView brandHeaderLabelView;
    public Context context;
    public View storeTableView;
    public EditText numberTextField;
    public View storeNumberEntryPanel;
    public Button posSoftwareButton;
    public ListView storeTableListView;
    /**
     * Set by selectStore: true when there was no previous store or its number differs, and passed
     * to dismissViewWithStoreChange once the switch succeeds.
     */
    public boolean storeChanged;
    /**
     * Computed once in onCreate; it controls the access-code text in rows, the reset footer and
     * the export button.
     */
    public boolean partnerSignedIn;

    /**
     * Path of the exported access-code report; onResume deletes that file and clears the field
     * after the user returns from email.
     */
    public String fileToRemove;
    /**
     * Set at the end of onCreate and cleared in onResume, so the server refresh runs only on the
     * first resume after creation.
     */
    public boolean shouldUpdateList = false;
    /**
     * The footer inflated last by addFooter, kept so updateAuthorizedStores can remove it before
     * adding a new one.
     */
    public View view;
    /**
     * Guard against double taps: set on the first tap and cleared only when selection fails or no
     * row position is found.
     */
    public boolean isClicked;

    /**
     *  Internal: The available POS software choices.
     */
    public List<StoreManager.StorePOSSoftware> posSoftware;

    /**
     *  Internal: Which POS software is currently selected.
     */
    public StoreManager.StorePOSSoftware posSoftwareSelected;

    /**
     * Ids of authorized stores sorted by store number. The adapter is given this same list, so a
     * row position can index it directly.
     */
    public List<Integer> authorizedStoresIds;

    /**
     * Row subviews, stored as the row's tag so a recycled row skips findViewById.
     */
    public static class StoreViewHolder {
        public TextView textLabel;
        public ImageView padlockImage;
        public TextView detailTextLabel;
        public ImageView checkmarkImage;
        public ImageView warningImage;
        public RelativeLayout infoIcon;
    }

    /**
     * From the "fromSignIn" intent extra. When true, the left button reads Sign Out, back signs
     * out, and dismissal always sets RESULT_OK.
     */
    public boolean fromSignIn;

    /**
     * Rows are keyed by store id; each Store is fetched from Realm on demand, so rows show the
     * current stored data.
     */
    public class StoreListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        /**
         * Replaced as a whole by updateAuthorizedStores and onConfigurationChanged, each followed
         * by notifyDataSetChanged.
         */
        public List<Integer> storeIds;

        public StoreListAdapter(Activity activity, List<Integer> storeIds) {
            this.storeIds = storeIds;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return storeIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Queries Realm by "id" on every call; nothing is cached in the adapter.
            return RealmService.getInstance().find("id", storeIds.get(position), Store.class);
        }

        @Override
        public long getItemId(int position) {
            // The store id itself serves as the row id.
            return storeIds.get(position);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StoreViewHolder pattern;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.store_list_item, parent, false);
                pattern = new StoreViewHolder();
                pattern.textLabel = convertView.findViewById(R.id.textLabel);
                pattern.padlockImage = convertView.findViewById(R.id.padlock);
                pattern.detailTextLabel = convertView.findViewById(R.id.detailTextLabel);
                pattern.checkmarkImage = convertView.findViewById(R.id.checkmark);
                pattern.warningImage = convertView.findViewById(R.id.imageView);
                pattern.infoIcon = convertView.findViewById(R.id.infoIcon);
                convertView.setTag(pattern);
            } else {
                pattern = (StoreViewHolder) convertView.getTag();
            }

            final Store store = (Store) getItem(position);

            // Stores whose settings can be changed get the open padlock, the rest the closed one.
            final boolean isWritable = store.isCanChangeSettings();
            final String storeText = getString(R.string.restaurant) + " " + store.getNumber();

            if (isWritable) {
                pattern.padlockImage.setImageResource(R.drawable.open_lock_icon);
            } else {
                pattern.padlockImage.setImageResource(R.drawable.closed_lock_with_key);
            }
            pattern.textLabel.setText(storeText);

            // When the store's POS key matches no known choice, the raw key is shown instead of a
            // display name.
            final StorePOSSoftware posSoftwareChoice = StorePOSSoftware.findFirstByKey(posSoftware, store.getPosSoftware());
            // Only partner sign-in shows an access-code prefix; otherwise the detail starts
            // straight with the POS line.
            String accessCode = partnerSignedIn ? String.format(getString(R.string.access_code_s_),
                    accessCodeStringForStore(store)) : "";
            // The detail text is HTML, parsed later by Html.fromHtml, so the appended font and br
            // tags render as color and line breaks.
            String detailText = new StringBuilder(accessCode)
                    .append(String.format(getString(R.string.pos_s), posSoftwareChoice != null ? posSoftwareChoice.displayName : store.getPosSoftware()))
                    .toString();

            // With the alternate config, a warning icon and a red n_a marker are shown. Otherwise
            // the icon is hidden and its background cleared, which matters because a recycled row
            // may have shown the warning.
            if (StoreManager.altConfigUsedForStore(store)) {
                pattern.warningImage.setVisibility(View.VISIBLE);
                pattern.warningImage.setBackgroundResource(R.drawable.warning);
                detailText += (String.format("<font color=\"#ff0000\">(%s)&nbsp;</font>", getString(R.string.n_a)));
            } else {
                pattern.warningImage.setVisibility(View.GONE);
                pattern.warningImage.setBackgroundResource(0);
            }

            // Name and code fall back to n_a separately; e.g. a null name with code "12" gives
            // "DC: <n_a> (12)" on a second line.
            String dcName = store.getDistCenterName() != null ? store.getDistCenterName() : getString(R.string.n_a);
            String dcCode = store.getDistCenterCode() != null ? store.getDistCenterCode() : getString(R.string.n_a);
            detailText = new StringBuilder(detailText).append(String.format("<br />DC: %s (%s)", dcName, dcCode)).toString();
            Spanned theLabel = Html.fromHtml(detailText);
            pattern.detailTextLabel.setText(theLabel);

            // The checkmark marks only the row whose id equals the current store's id; other rows
            // hide it explicitly, since views are recycled.
            final Store currentStore = StoreManager.currentStore();

            if ((currentStore != null) && (store.getId() == currentStore.getId())) {
                pattern.checkmarkImage.setVisibility(View.VISIBLE);
            } else {
                pattern.checkmarkImage.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so a recycled row opens details for its current
            // store. The fragment replaces main_frame and goes on the back stack, which
            // onBackPressed relies on to pop it.
            pattern.infoIcon.setOnClickListener(v -> {
                StoreDetailFragment fragment = new StoreDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("storeNumber", ((Store)getItem(position)).getNumber());
                bundle.putString("accessCode", accessCodeStringForStore(store));
                fragment.setArguments(bundle);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.main_frame, fragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            });
            // The row position is read back in didSelectStore.
            pattern.textLabel.setTag(position);
            return convertView;
        }
    }

    /**
     * Looks up the store number in the per-store code map. A code of 0 counts as no code and gives
     * n_a; a code of 4821 gives "4821".
     */
    private String accessCodeStringForStore(final Store store) {
        String accessCode = getString(R.string.n_a);

        if (accessCodeLookup != null) {
            int accessCodeInt = accessCodeLookup.getStoreAccessCodeLookup().get(store.getNumber());
            if (accessCodeInt != 0) {
                accessCode = String.valueOf(accessCodeInt);
            }
        }

        return accessCode;
    }

    /**
     * Inflates a new footer each call and stores it in view. The button label embeds the master
     * code as it is at that moment, so the footer must be rebuilt after the code changes.
     */
    private View addFooter() {
        view = LayoutInflater.from(context).inflate(R.layout.store_footer_layout, null);
        Button button = view.findViewById(R.id.resetMasterAccessCode);
        button.setText(String.format(getString(R.string.reset_master_access_code_s_), masterAccessCodeString()));
        button.setOnClickListener(v -> resetMasterAccessCodeAction());
        return view;
    }

    /**
     * With a current store the screen closes without marking a change, so no result is set unless
     * fromSignIn. Without one, an alert appears and the screen stays open.
     */
    private void cancelAction() {
        Store currentStore = StoreManager.currentStore();
        if (currentStore != null) {
            dismissViewWithStoreChange(false);
        } else {
            UIAlertView.showAlertWithTitle(this, getString(R.string.no_store_selected),
                    getString(R.string.you_must_select_a_store_));
        }
    }

    /**
     * A master code of 0 counts as none and gives n_a.
     */
    private String masterAccessCodeString() {
        String masterAccessCode = getString(R.string.n_a);

        if (accessCodeLookup != null) {
            int masterAccessInt = accessCodeLookup.getMasterAccessCode();
            if (masterAccessInt != 0) {
                masterAccessCode = String.valueOf(masterAccessInt);
            }
        }

        return masterAccessCode;
    }

    /**
     * Does nothing when accessCodeLookup is null. Otherwise it asks for confirmation; on Proceed
     * it shows progress, sends the reset from a NotifyThread, and handles the reply on the UI
     * thread.
     */
    private void resetMasterAccessCodeAction() {
        if (accessCodeLookup != null) {
            UIAlertView.showAlertWithTitle(this, getString(R.string.reset_master_access_code),
                    getString(R.string.this_will_reset_the_master_access_code_for_this_account_proceed_),
                    getString(R.string.cancel), getString(R.string.proceed), (Message msg1) -> {
                        ProgressDialogManager.getInstance().show(getSupportFragmentManager(), null, getString(R.string.updating_));

                        new NotifyThread("Reset Master Access Code") {
                            @Override
                            public void doRun() {
                                new AuthorizationService().resetMasterAccessCode(context, String.valueOf(accessCodeLookup.getMasterAccessCode()), new RestServiceClient.CompletionHandlerDynamicParams() { public void callback(Object... args) {
                                        runOnUiThread(() -> {
                                            ProgressDialogManager.getInstance().hide();

                                            // The callback passes the new code in args[0] and an
                                            // error in args[1]. The error is checked first: an
                                            // SVError adds its description to the message, any
                                            // other error adds its toString.
                                            final Integer newMasterAccessCode = (Integer) args[0];
                                            final Object errorObject = args[1];

                                            if (errorObject != null) {
                                                if (errorObject instanceof SVError) {
                                                    SVError error = (SVError)errorObject;
                                                    UIAlertView.showAlertWithTitle(StoreActivity.this, getString(R.string.reset_master_access_code_error), getString(R.string.unable_to_reset_the_master_access_code_) + error.description);
                                                } else {
                                                    UIAlertView.showAlertWithTitle(StoreActivity.this, getString(R.string.reset_master_access_code_error), getString(R.string.unable_to_reset_the_master_access_code_) + errorObject.toString());
                                                }
                                            } else if (newMasterAccessCode != null) {
                                                // Keeps the existing per-store map and swaps in only
                                                // the new master code. After OK, the server refresh
                                                // also rebuilds the footer with the new code.
                                                accessCodeLookup = new AccessCodeLookup(newMasterAccessCode, accessCodeLookup.getStoreAccessCodeLookup());
                                                UIAlertView.showAlertWithTitle(StoreActivity.this, getString(R.string.reset_master_access_code),
                                                        getString(R.string.the_master_access_code_has_been_reset_), null,
                                                        getString(R.string.ok), (Message msg2) -> {
                                                    updateListOfStoresAndReload();
                                                    return false;
                                                });
                                            }
                                        }); }});
                            }
                        }.start();
                        return false;
                    });
        }
    }

    /**
     * Stores are compared by number, not id. When the store differs, all background tasks are
     * stopped before the switch starts.
     */
    private void selectStore(final FragmentActivity fragmentActivity, final Store store) {
        Diagnostics.leaveBreadcrumb("Store Selected: %s", store.getNumber());

        final Store previousStore = StoreManager.currentStore();
        storeChanged = (previousStore == null) || !previousStore.getNumber().equals(store.getNumber());

        if (storeChanged) {
            BackgroundOperationManager.getInstance().stopAllTasks();
        }

        // The configuration-update flag is set whatever the outcome. args[0] is the success flag:
        // on success the QNet API token is cleared and the screen closes; on failure isClicked is
        // reset so another row can be tapped.
        StoreManager.becomeCurrentStoreWithView(fragmentActivity, store, new RestServiceClient.CompletionHandlerDynamicParams() { public void callback(Object... args) {
            UserDefaultsHelper.getInstance().setUpdateConfigurationCompleted(true);

            fragmentActivity.runOnUiThread(() -> {
                if ((boolean) args[0]) {
                    UserDefaultsHelper.getInstance().setQNetApiToken(null);
                    dismissViewWithStoreChange(storeChanged);
                } else {
                    isClicked = false;
                }
            });
        }});
    }

    /**
     * Dismissing with true sets RESULT_OK and requests the startup scene after signing out.
     */
    private void signOutAction() {
        new AuthorizationService().signOut(context);
        dismissViewWithStoreChange(true);
    }

    /**
     * Shared by the left action-bar button and back. It signs out when opened from sign-in or when
     * no store is current, and otherwise behaves as cancel.
     */
    private void signOutOrDismissView() {
        Store store = StoreManager.currentStore();
        if (fromSignIn || store == null) {
            signOutAction();
        } else {
            cancelAction();
        }
    }

    /**
     * Rebuilds the sorted id list from local data. For partners the old footer is swapped for a
     * new one so its label shows the current master code, and the adapter gets the new list.
     */
    private void updateAuthorizedStores() {
        authorizedStoresIds = (List) CollectionUtils.map(StoreManager.authorizedStoresSortedByNumber(), new CollectionUtils.MapBlock() { public Object callback(Object storeObj) {
            Store store = (Store) storeObj;
            return store.getId();
        }});
        if (partnerSignedIn) {
            storeTableListView.removeFooterView(view);
            storeTableListView.addFooterView(addFooter());

        }
        if (adapter != null) {
            adapter.storeIds = authorizedStoresIds;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * On a server error the screen finishes with RESULT_CANCELED and the error in the "error"
     * extra; the error object is cast to Serializable. On success the lookup is kept only for
     * partner sign-in. The list is rebuilt in both cases.
     */
    private void updateListOfStoresAndReload() {
        AuthorizationService authService = new AuthorizationService();
        ProgressDialogManager.getInstance().show(getSupportFragmentManager(), null, getString(R.string.updating_));

        authService.updateListOfStoresWithCompletion(context, new RestServiceClient.CompletionHandlerDynamicParams() { public void callback(Object... args) { runOnUiThread(() -> {
            ProgressDialogManager.getInstance().hide();

            AccessCodeLookup accessCodeLookupActual = (AccessCodeLookup) args[0];
            final Object errorObject = args[1];

            if (errorObject != null) {
                final Intent data = new Intent();
                data.putExtra("error", (Serializable) errorObject);
                setResult(RESULT_CANCELED,  data);
                finish();
            } else {
                accessCodeLookup = User.Companion.getCurrent().getSignInType() == UserSignInType.PartnerId ? accessCodeLookupActual : null;
            }

            updateAuthorizedStores();
        }); }});
        // Rebuilds from local data right away, without waiting for the server reply.
        updateAuthorizedStores();
    }

    /**
     * Expects a row view whose tag is a StoreViewHolder; the position comes from the text label's
     * tag set in getView.
     */
    public void didSelectStore(View view) {
        // Only the first tap is handled while a store switch is in progress.
        if (!isClicked) {
            isClicked = true;
            StoreViewHolder pattern =  (StoreViewHolder) view.getTag();
            final Store store;

            Integer queryIndex = (Integer) pattern.textLabel.getTag();
            if (queryIndex != null) {
                // Valid because the adapter's storeIds and this field refer to the same list, so
                // row positions line up.
                Integer queryStoreId = authorizedStoresIds.get(queryIndex);
                store = RealmService.getInstance().find("id", queryStoreId, Store.class);
                StoreManager.StoreId obj = new StoreManager.StoreId(store);
                // The temporary store id is assigned before selectStore starts the switch.
                SubWayApplication.Companion.assignTempStoreId(obj);

                selectStore(this, store);
            } else {
                isClicked = false;
            }
        }
    }

    /**
     * Only a changed store or fromSignIn requests the startup scene, clears the inventory tree and
     * sets RESULT_OK; otherwise the result stays unset. The survey-skip flag is reset and the
     * activity finishes in every case.
     */
    public void dismissViewWithStoreChange(boolean storeChanged) {
        if (storeChanged || fromSignIn) {
            MainActivity.requestStartupScene();
            InventoryTreeItem.setCurrentInventoryTree(null);

            setResult(RESULT_OK);
        }

        MainActivity.skipHomeScreenSurveyAndUpdate = false;
        finish();
    }

    /**
     * Builds an HTML table with one row per authorized store (store number and access code) and
     * writes it to access_codes.html. The file goes out as an email attachment, and its path is
     * kept in fileToRemove so onResume can delete it.
     */
    public void emailStoreListAction() {
        com.bridabex.inventoryapp.utilities.StringBuilder html = new com.bridabex.inventoryapp.utilities.StringBuilder();

        html.appendString(HtmlUtils.htmlReportStart(this));
        html.appendString(HtmlUtils.htmlTableStart());
        html.appendString("<tr>");
        html.appendString(HtmlUtils.htmlTableHeader(getString(R.string.store_)));
        html.appendString(HtmlUtils.htmlTableHeader(getString(R.string.access_code)));
        html.appendString("</tr>");
        for (Integer storeId : authorizedStoresIds) {
            Store store = RealmService.getInstance().find("id", storeId, Store.class);
            html.appendString("<tr>");
            html.appendString(HtmlUtils.htmlTableDataWithStyle(store.getNumber(), "text-align: center"));
            html.appendString(HtmlUtils.htmlTableDataWithStyle(String.format("%s", accessCodeStringForStore(store)), "text-align: center"));
            html.appendString("</tr>");
        }
        html.appendString(HtmlUtils.htmlTableEnd());
        html.appendString(HtmlUtils.htmlReportEnd());

        fileToRemove = BundleHelper.writeExternalFile(getApplicationContext(), html.toString(), "access_codes.html");

        String subject = getString(R.string.your_s_access_codes, Brand.shared().info.appDisplayName());
        EmailService.emailFromViewController(this, subject, subject, getString(R.string.your_s_access_codes, Brand.shared().info.appDisplayName()), true, null, fileToRemove);
    }

    /**
     * Reads authorizedStoresIds, so onCreate must fill that list before calling this. Buttons are
     * added only in list mode, and the left-button title uses the same condition as
     * signOutOrDismissView.
     */
    @Override
    public void initActionBar(Context context, LinearLayout parent) {
        super.initActionBar(context, parent);

        actionBar.setLogoAction(null);

        if (User.Companion.getCurrent().isSignedOn() && (authorizedStoresIds.size() > 0)) {
            storeNumberEntryPanel.setVisibility(View.GONE);
            storeTableView.setVisibility(View.VISIBLE);

            Store store = StoreManager.currentStore();
            String leftButtonTitle = fromSignIn || store == null ? getString(R.string.sign_out) : getString(R.string.cancel);
            actionBar.setLeftButton(leftButtonTitle, (View v) -> signOutOrDismissView());

            if (partnerSignedIn) {
                actionBar.setRightImageButton(R.drawable.icon_export, (View v) -> emailStoreListAction());
            }
            if (fromSignIn) {
                String storeText = getIntent().getStringExtra("signedInStore");
                if (storeText != null) {
                    actionBar.setStoreNumberFromSignin(storeText);
                }
            }
        }
    }

   /**
    * While a store detail fragment fills main_frame, back pops it; otherwise back acts like the
    * left button.
    */
   @Override
   public void onBackPressed() {
       boolean isStoreDetailFragment = getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof StoreDetailFragment;
       if(isStoreDetailFragment) {
           super.onBackPressed();
       } else {
           signOutOrDismissView();
       }
   }

    /**
     * Rebuilds only the ids and adapter. The footer and the server data are left untouched.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        authorizedStoresIds = (List) CollectionUtils.map(StoreManager.authorizedStoresSortedByNumber(), new CollectionUtils.MapBlock() { public Object callback(Object storeObj) {
            Store store = (Store) storeObj;
            return store.getId();
        }});
        if (adapter != null) {
            adapter.storeIds = authorizedStoresIds;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters here: views and intent extras are read first, then the ids are built, then the
     * panel is chosen, and initActionBar comes last because it reads both the ids and fromSignIn.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_layout);
        context = getApplicationContext();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        storeTableView = findViewById(R.id.storeTableView);
        storeNumberEntryPanel = findViewById(R.id.storeNumberEntryPanel);
        storeTableListView = findViewById(R.id.storeTableListView);
        final Intent intent = getIntent();
        accessCodeLookup = (AccessCodeLookup) intent.getSerializableExtra("AccessCodeLookup");
        numberTextField = findViewById(R.id.editStoreId);
        posSoftwareButton = findViewById(R.id.posSoftwareButton);
        brandHeaderLabelView = findViewById(com.bridabex.GoVentory.R.id.text_title);
        brandHeaderLabelView.setText(getString(R.string.Stores));

        // This value may be overwritten below in entry mode, either by the current store's number
        // or by the user's store number.
        final String initialStoreNumber = StoreManager.currentStoreNumberForDisplay(context);
        numberTextField.setText(initialStoreNumber);

        partnerSignedIn = User.Companion.getCurrent().getSignInType() == UserSignInType.PartnerId;
        // Arrays.asList gives a fixed-size list, so selectPOSSoftwareAction sorts a copy rather
        // than this list.
        posSoftware = Arrays.asList(StoreManager.posSoftware(context));

        authorizedStoresIds = (List) CollectionUtils.map(StoreManager.authorizedStoresSortedByNumber(), new CollectionUtils.MapBlock() { public Object callback(Object storeObj) {
            Store store = (Store) storeObj;
            return store.getId();
        }});

        fromSignIn = intent.getBooleanExtra("fromSignIn", false);
        if (User.Companion.getCurrent().isSignedOn() && (authorizedStoresIds.size() > 0)) {
            storeNumberEntryPanel.setVisibility(View.GONE);
            storeTableView.setVisibility(View.VISIBLE);
            if (partnerSignedIn) {
                storeTableListView.addFooterView(addFooter());
            }

            adapter = new StoreListAdapter(this, authorizedStoresIds);
            storeTableListView.setAdapter(adapter);

        } else {
            storeNumberEntryPanel.setVisibility(View.VISIBLE);
            storeTableView.setVisibility(View.GONE);

            Store store = StoreManager.currentStore();
            if (store != null) {
                numberTextField.setText(store.getNumber());
                posSoftwareSelected = StorePOSSoftware.findFirstByKey(posSoftware, store.getPosSoftware());
                if (posSoftwareSelected == null) {
                    // A store whose POS key is not among the choices falls back to the
                    // "Subshop2000" entry.
                    posSoftwareSelected = StorePOSSoftware.findFirstByKey(posSoftware, "Subshop2000");
                }
            } else {
                numberTextField.setText(User.Companion.getCurrent().getStoreNumber());
                posSoftwareSelected = StorePOSSoftware.findFirstByKey(posSoftware, "Subshop2000");
            }

            posSoftwareButton.setText(posSoftwareSelected.displayName);
        }

        final LinearLayout mainLayout = findViewById(com.bridabex.GoVentory.R.id.parentView);
        initActionBar(context, mainLayout);

        // Makes the first onResume after creation refresh the list from the server.
        shouldUpdateList = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the same flag that dismissViewWithStoreChange resets, so it is also cleared when
        // the activity is destroyed without dismissal.
        MainActivity.skipHomeScreenSurveyAndUpdate = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Diagnostics.leaveBreadcrumb("Store Selection...");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Deletes the report left by emailStoreListAction once the user comes back from the mail
        // screen.
        if (fileToRemove != null) {
            Utilities.getUtilities().removeFiles(new String[] { fileToRemove });
            fileToRemove = null;
        }
        if (shouldUpdateList) {
            updateListOfStoresAndReload();
        }
        shouldUpdateList = false;
    }

    /**
     * Lists the choices sorted by display name, ignoring case. The tapped index maps into that
     * sorted copy, and an index out of range, such as from cancel, is ignored. For example,
     * choices "b" and "A" appear as "A", "b", and index 1 selects "b".
     */
    public void selectPOSSoftwareAction(View view) {
        Utilities.dismissKeyboard(this, numberTextField);

        final List<String> posSoftwareList = new ArrayList<>();
        List<StorePOSSoftware> sortedPosSoftware = new ArrayList<>(posSoftware);

        Collections.sort(sortedPosSoftware, (StoreManager.StorePOSSoftware lhs, StoreManager.StorePOSSoftware rhs) -> lhs.displayName.compareToIgnoreCase(rhs.displayName));

        for (StoreManager.StorePOSSoftware posSoftwareChoice : sortedPosSoftware) {
            posSoftwareList.add(posSoftwareChoice.displayName);
        }

        // Copies the names into the String array that the alert API takes.
        String[] strings = new String[posSoftwareList.size()];
        for (int i = 0; i < posSoftwareList.size(); i++) {
            strings[i] = posSoftwareList.get(i);
        }

        TSAlertViewExtended.alertViewWithTitle(this, getString(R.string.select_pos_software), null, getString(R.string.cancel), strings, new TSAlertViewExtended.DismissButtonBlock() { public void callback(int buttonIndex) {
            if ((buttonIndex >= 0) && (buttonIndex < sortedPosSoftware.size())) {
                StorePOSSoftware posSoftwareChoice = sortedPosSoftware.get(buttonIndex);
                posSoftwareButton.setText(posSoftwareChoice.displayName);
                posSoftwareSelected = posSoftwareChoice;
            }
        }});
    }
}
