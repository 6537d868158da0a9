/*
 * Configures QuickBooks accounting exports in one of two modes. In scheduled mode the repeat
 * interval, repeat day, stores, inventory types and emails are read from the Account record and
 * written back to it. In export-now mode a date range and the same selections are kept in user
 * defaults and sent to the server on demand. onCreate picks the mode and account from the
 * arguments and builds the choice lists; onViewCreated then binds views, loads saved values in
 * prepareData and builds rows, an order needed because the rows read what prepareData fills. Row
 * taps are routed by ClickIdentifier tags into popovers, whose results return through onItemClick,
 * onDismiss or onStoresSelected to update fields, persist them and refresh labels, while a
 * ViewFlipper switches between the settings list (child 0) and the restaurant picker (child 1).
 */
package com.bridabex.inventoryapp.quickbooks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.orderviews.HeaderComponent;
import com.bridabex.inventoryapp.orderviews.NavRowComponent;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.services.SubwayServiceResponse;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The fragment implements every listener itself, so it is passed as the callback to its buttons,
 * rows, popovers, the email field and the restaurant adapter.
 */
public class QuickBooksExportDetailFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, QuickBooksRestaurantAdapter.StoreSelectionCallback, QuickAction.OnActionItemClickListener, View.OnFocusChangeListener, QuickAction.OnDismissListener {
    /**
     * Tags set on views and popovers so onClick and the popover item callback can tell which row
     * fired; emailTo has no action of its own.
     */
    public enum ClickIdentifier {
        repeat,
        repeatOn,
        restaurants,
        inventoryTypes,
        emailTo,
        fromDate,
        toDate,
        allButton,
        noneButton,
        performExportNow
    }

    /**
     * Host activity, set in onAttach and nulled in onDetach; it is the Context for every row
     * component and the target for UI-thread posts, so code that runs late checks it for null.
     */
    public FragmentActivity callback;

    public LinearLayout parentView;
    public ViewFlipper viewFlipper;
    public LinearLayout quickBooksList;
    public LinearLayout performExportButtonContainer;
    public Button allButton;
    public Button noneButton;
    public Button performExportButton;

    public ListView restaurantsList;
    public QuickBooksRestaurantAdapter quickBooksRestaurantAdapter;
    /**
     * Numbers of the stores the user may export, in the order StoreManager sorts them; it seeds
     * the restaurant adapter and is used to drop saved store numbers that are no longer
     * authorized.
     */
    public List<String> authorizedStoreNumbers;

    public QuickBooksHelper.Mode mode;

    public TextPopoverOrSliderComponent repeatRow;
    public TextPopoverOrSliderComponent repeatOnRow;
    public NavRowComponent storeListRow;
    public TextPopoverOrSliderComponent inventoryTypesRow;
    public EmailToComponent emailToRow;

    public TextPopoverOrSliderComponent fromDateRow;
    public TextPopoverOrSliderComponent toDateRow;

    public ArrayList<ChoiceValuePair> repeatChoices;
    public ArrayList<ChoiceValuePair> dayOfWeekChoices;
    public ArrayList<ChoiceValuePair> dayOfMonthChoices;
    public ArrayList<ChoiceValuePair> inventoryTypeChoices;

    public QuickBooksHelper.QuickBookExportRepeat scheduleRepeat;

    public QuickBooksHelper.DayOfWeek repeatOnDayOfWeek;
    public int repeatOnDayOfMonth;
    /**
     * Single "all" sentinel; a storeList whose first entry equals it, ignoring case, means every
     * store is selected.
     */
    public String[] quickBookExportAllStoresArray;

    /**
     * Holds either the "all" sentinel, chosen store numbers, or {""} as the marker for no store
     * selected; several methods read storeList[0], so they rely on it having at least one entry.
     */
    public String[] storeList;
    public ArrayList<QuickBooksHelper.QuickBookExportInventoryType> inventoryTypes;

    /**
     * fromDate and toDate bound the export-now range; prepareData clamps both between oneYearAgo
     * and now, and those two bounds are only set in export-now mode, where the date pickers also
     * use them as limits.
     */
    public Date fromDate;
    public Date toDate;
    public Date oneYearAgo;
    public Date now;
    /**
     * Parsed email addresses; displayed joined with ", " and persisted joined with ",".
     */
    public String[] emailList;

    public UserDefaultsHelper userDefaultsHelper;
    public int accountId;

    /**
     * Which ViewFlipper child is showing: 0 for the settings list, 1 for the restaurant list;
     * onBackButtonPressed branches on it.
     */
    public int currentDisplayedChild;
    /**
     * Last tapped row, kept after onClick so onDismiss knows which date picker was closed.
     */
    public ClickIdentifier rowIdentifier;

    /**
     * True while an export request is running; submitExportRequest skips starting a new thread
     * while it is set.
     */
    public boolean isAlreadyLoading = false;

    // region :: Lifecycle

    public QuickBooksExportDetailFragment() {
        // These defaults hold until prepareData overwrites them; mode stays scheduledExport when
        // the arguments carry no mode.
        super();
        mode = QuickBooksHelper.Mode.scheduledExport;
        scheduleRepeat = QuickBooksHelper.QuickBookExportRepeatDefault;
        repeatOnDayOfWeek = QuickBooksHelper.DayOfWeek.Sunday;
        repeatOnDayOfMonth = 1;
        quickBookExportAllStoresArray = new String[]{"all"};
        fromDate = new Date();
        toDate = new Date();
        storeList = new String[]{"all"};
        inventoryTypes = QuickBooksHelper.QuickBookExportInventoryType.defaultTypes();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance and its fields across configuration changes; the view is
        // still recreated and onViewCreated repopulates it.
        setRetainInstance(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 marks a missing key, since valid ordinals start at 0.
            int modeInt = bundle.getInt("mode", -1);
            if (modeInt != -1) {
                mode = QuickBooksHelper.Mode.fromOrdinal(modeInt);
            }
            int storeId = bundle.getInt("storeId", -1);
            Store store = null;
            if (storeId != -1) {
                store = StoreManager.storeById(storeId);
            }
            if (store != null) {
                // accountId stays 0 when the store id is missing or not found.
                accountId = store.getAccount().getId();
            }
            userDefaultsHelper = UserDefaultsHelper.getInstance();
            // Choice lists are only built when arguments exist; they use getString and the
            // activity, which onAttach has set before onCreate runs.
            initChoicesLists();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_books_export_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Views must be bound before listeners are attached, and prepareData must fill fields
        // before buildRows formats them into labels.
        initUI(view);
        initUX();
        initActionBar(callback, parentView);
        prepareData();
        buildRows();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the activity lets the delayed runnable in buildRows detect that the fragment
        // has been detached.
        callback = null;
    }

    // endregion

    private void initUI(View view) {
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        quickBooksList = (LinearLayout) view.findViewById(R.id.quickBooksList);
        parentView = (LinearLayout) view.findViewById(com.bridabex.GoVentory.R.id.parentView);

        performExportButtonContainer = (LinearLayout) view.findViewById(R.id.performExportButtonContainer);

        allButton = (Button) view.findViewById(com.bridabex.GoVentory.R.id.allButton);
        noneButton = (Button) view.findViewById(R.id.noneButton);
        performExportButton = (Button) view.findViewById(R.id.performExportButton);

        restaurantsList = (ListView) view.findViewById(R.id.restaurants_list);
    }

    private void initUX() {
        performExportButton.setOnClickListener(this);
        // The tag is what onClick switches on; without it the click would fall through to the
        // all/none handler.
        performExportButton.setTag(ClickIdentifier.performExportNow);

        allButton.setOnClickListener(this);
        allButton.setTag(ClickIdentifier.allButton);

        noneButton.setOnClickListener(this);
        noneButton.setTag(ClickIdentifier.noneButton);
    }

    /**
     * The item order in each list matters: the popover callbacks use the tapped item's action id
     * as an index back into the same list.
     */
    private void initChoicesLists() {
        repeatChoices = new ArrayList<ChoiceValuePair>();
        repeatChoices.add(new ChoiceValuePair(getString(R.string.never), QuickBooksHelper.QuickBookExportRepeat.never));
        repeatChoices.add(new ChoiceValuePair(getString(R.string.weekly), QuickBooksHelper.QuickBookExportRepeat.weekly));
        repeatChoices.add(new ChoiceValuePair(getString(R.string.monthly), QuickBooksHelper.QuickBookExportRepeat.monthly));

        dayOfWeekChoices = new ArrayList<ChoiceValuePair>();
        QuickBooksHelper.DayOfWeek[] daysOfWeekList = new QuickBooksHelper.DayOfWeek[]{QuickBooksHelper.DayOfWeek.Sunday, QuickBooksHelper.DayOfWeek.Monday, QuickBooksHelper.DayOfWeek.Tuesday, QuickBooksHelper.DayOfWeek.Wednesday, QuickBooksHelper.DayOfWeek.Thursday, QuickBooksHelper.DayOfWeek.Friday, QuickBooksHelper.DayOfWeek.Saturday};

        for (QuickBooksHelper.DayOfWeek day_of_week : daysOfWeekList) {
            String key = day_of_week.localizedString(callback);
            if (key != null) {
                // Capitalizes only the first letter of the localized day, e.g. "monday" becomes
                // "Monday"; days whose localized string is null are skipped.
                ChoiceValuePair choice = new ChoiceValuePair(key.substring(0, 1).toUpperCase() + key.substring(1), day_of_week);
                dayOfWeekChoices.add(choice);
            }
        }

        dayOfMonthChoices = new ArrayList<ChoiceValuePair>();
        // Days 1 to 31 inclusive, stored as boxed Integer values that updateRepeatOnRowAfterClick
        // casts back.
        for (int x = 1; x < 32; x++) {
            ChoiceValuePair choice = new ChoiceValuePair(QuickBooksHelper.ordinalWithInteger(x), x);
            dayOfMonthChoices.add(choice);
        }


        inventoryTypeChoices = new ArrayList<ChoiceValuePair>();
        inventoryTypeChoices.add(new ChoiceValuePair(getString(R.string.weekending), QuickBooksHelper.QuickBookExportInventoryType.weekEnding));
        inventoryTypeChoices.add(new ChoiceValuePair(getString(R.string.Delivery), QuickBooksHelper.QuickBookExportInventoryType.delivery));
        inventoryTypeChoices.add(new ChoiceValuePair(getString(R.string.Transfer), QuickBooksHelper.QuickBookExportInventoryType.transfer));
        inventoryTypeChoices.add(new ChoiceValuePair(getString(R.string.Waste), QuickBooksHelper.QuickBookExportInventoryType.waste));
    }

    private void prepareData() {
        // prepareData first collects authorized store numbers, which both modes need, then loads
        // saved settings from the account or from user defaults depending on the mode.
        List<Store> storesArray = StoreManager.authorizedStoresSortedByNumber();
        authorizedStoreNumbers = new ArrayList<>();
        for (Store store : storesArray) {
            authorizedStoreNumbers.add(store.getNumber());
        }

        if (mode == QuickBooksHelper.Mode.scheduledExport) {
            Account account = RealmService.getInstance().find("id", accountId, Account.class);
            // A null or empty stored repeat falls back to the default's string value, and a null
            // from getEnum on the next line falls back to the default itself.
            QuickBooksHelper.QuickBookExportRepeat repeat = QuickBooksHelper.QuickBookExportRepeat.getEnum(!TextUtils.isEmpty(account.getQuickBooksExportRepeat()) ? account.getQuickBooksExportRepeat() : QuickBooksHelper.QuickBookExportRepeatDefault.getValue());
            scheduleRepeat = (repeat == null) ? QuickBooksHelper.QuickBookExportRepeatDefault : repeat;

            QuickBooksHelper.DayOfWeek dayOfWeek = QuickBooksHelper.DayOfWeek.getEnum((account.getQuickBooksExportRepeatDayOfWeek() != null ? account.getQuickBooksExportRepeatDayOfWeek() : QuickBooksHelper.QuickBookExportRepeatDayOfWeekDefault.getValue()));
            repeatOnDayOfWeek = (dayOfWeek == null) ? QuickBooksHelper.QuickBookExportRepeatDayOfWeekDefault : dayOfWeek;

            // Day of month defaults to 1 when the account has none stored.
            repeatOnDayOfMonth = (account.getQuickBooksExportRepeatDayOfMonth() != null) ? account.getQuickBooksExportRepeatDayOfMonth() : 1;

            // The stored comma string becomes an array, e.g. "12,15" gives {"12","15"}.
            storeList = (account.getQuickBooksExportStoreList() != null) ? account.getQuickBooksExportStoreList().split(",") : QuickBooksHelper.QuickBookExportStoresListDefault;

            if (account.getQuickBooksExportInventoryTypes() == null) {
                inventoryTypes = QuickBooksHelper.QuickBookExportInventoryTypesDefault;
            } else {
                String[] inventoryTypeStringArray = account.getQuickBooksExportInventoryTypes().split(",");
                ArrayList<QuickBooksHelper.QuickBookExportInventoryType> tempInventoryTypes = new ArrayList<>();
                for (String inventoryType : inventoryTypeStringArray) {
                    // A doubled or trailing comma produces empty pieces, which are skipped rather
                    // than mapped to a type.
                    if (!TextUtils.isEmpty(inventoryType)) {
                        tempInventoryTypes.add(QuickBooksHelper.QuickBookExportInventoryType.getEnum(inventoryType));
                    }
                }
                inventoryTypes = tempInventoryTypes;
            }
            emailList = (!TextUtils.isEmpty(account.getQuickBooksExportEmailList())) ? account.getQuickBooksExportEmailList().split(",") : QuickBooksHelper.QuickBookExportEmailListDefault;
        } else {
            // Export-now mode: dates come from user defaults and are limited to the last year.
            now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            // monthAgo holds the date seven days before now and is the default from-date.
            Date monthAgo = calendar.getTime();

            calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            oneYearAgo = calendar.getTime();

            // Saved or default dates are clamped into the picker range, e.g. a saved from-date two
            // years back becomes oneYearAgo, and a date after now becomes now.
            fromDate = setupDatePickerDates((userDefaultsHelper.getQuickBooksExportFromDate() != null) ? userDefaultsHelper.getQuickBooksExportFromDate() : monthAgo, oneYearAgo, now);
            toDate = setupDatePickerDates((userDefaultsHelper.getQuickBooksExportToDate() != null) ? userDefaultsHelper.getQuickBooksExportToDate() : now, oneYearAgo, now);

            // validatedStoreList also assigns storeList itself and may rewrite the saved list.
            storeList = validatedStoreList();
            inventoryTypes = QuickBooksHelper.QuickBookExportInventoryType.setWithStrings(userDefaultsHelper.getQuickBooksExportInventoryTypes().split(","));
            emailList = userDefaultsHelper.getQuickBooksExportEmailList().split(",");
        }
    }

    /**
     * Rows are appended to quickBooksList in display order: header, then the mode-specific rows,
     * then the store, inventory type and email rows.
     */
    private void buildRows() {
        initSectionHeader();
        // 0: scheduled export, 1: export now
        switch (mode.ordinal()) {
            case 0:
                makeScheduledRepeatRows();
                makeCommonRows();
                // updateRepeatRow also hides the dependent rows when the interval is never and
                // fills the repeat-on row.
                updateRepeatRow();
                performExportButtonContainer.setVisibility(View.GONE);
                break;
            case 1:
                makeExportNowRows();
                makeCommonRows();
                updateFromDateRow();
                updateToDateRow();
                // The export button container appears 500 ms after the rows are built; the
                // runnable returns early if the fragment was detached meanwhile.
                final Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        callback.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                performExportButtonContainer.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                };
                handler.postDelayed(r, 500);
                break;
        }
        // The common rows exist in both modes, so their labels are filled after the switch.
        updateStoreListRow();
        updateInventoryTypesRow();
        updateEmailListRow();
    }

    private void initSectionHeader() {
        // The header title depends on the mode and is shown uppercased.
        String title = (mode == QuickBooksHelper.Mode.scheduledExport) ? getString(R.string.accounting_scheduled_export) : getString(R.string.accounting_export_now);
        HeaderComponent headerComponent = new HeaderComponent(callback, title.toUpperCase());
        quickBooksList.addView(headerComponent);
    }

    private void makeScheduledRepeatRows() {
        repeatRow = new TextPopoverOrSliderComponent(callback, getString(R.string.repeat), null, false, false);
        repeatRow.setTag(ClickIdentifier.repeat);
        repeatRow.setOnClickListener(this);

        // Title and result start empty; updateRepeatOnRow sets them according to the current
        // interval.
        repeatOnRow = new TextPopoverOrSliderComponent(callback, null, null, false, false);
        repeatOnRow.setTag(ClickIdentifier.repeatOn);
        repeatOnRow.setOnClickListener(this);

        quickBooksList.addView(repeatRow);
        quickBooksList.addView(repeatOnRow);
    }

    private void makeCommonRows() {
        storeListRow = new NavRowComponent(callback, getString(R.string.restaurant), null, false, 0);
        storeListRow.setTag(ClickIdentifier.restaurants);
        storeListRow.setOnClickListener(this);

        inventoryTypesRow = new TextPopoverOrSliderComponent(callback, getString(R.string.inventory_types_title), null, false, false);
        inventoryTypesRow.setTag(ClickIdentifier.inventoryTypes);
        inventoryTypesRow.setComponentDisableVisibility(true);
        inventoryTypesRow.setOnClickListener(this);

        emailToRow = new EmailToComponent(callback, getString(R.string.email_to_component), null);
        // Losing focus in the email field triggers onFocusChange, which parses and persists the
        // addresses.
        emailToRow.getEmailEditText().setOnFocusChangeListener(this);

        quickBooksList.addView(storeListRow);
        quickBooksList.addView(inventoryTypesRow);
        quickBooksList.addView(emailToRow);
    }

    private void makeExportNowRows() {
        // Any colon in the shared label string is removed before it is used as a row title.
        fromDateRow = new TextPopoverOrSliderComponent(callback, getString(R.string.from).replace(":", ""), null, false, false);
        fromDateRow.setTag(ClickIdentifier.fromDate);
        fromDateRow.setOnClickListener(this);

        toDateRow = new TextPopoverOrSliderComponent(callback, getString(R.string.to).replace(":", ""), null, false, false);
        toDateRow.setTag(ClickIdentifier.toDate);
        toDateRow.setOnClickListener(this);

        quickBooksList.addView(fromDateRow);
        quickBooksList.addView(toDateRow);
    }

    // region :: Update Rows

    private void updateRepeatRow() {
        // nameFromChoices looks up the display label paired with the current value.
        String resultLabel = ChoiceValuePair.nameFromChoices(repeatChoices, scheduleRepeat);

        repeatRow.setResultLabel(resultLabel);

        // With never, only the repeat row stays visible, since the other settings have no effect
        // without a schedule.
        if (scheduleRepeat == QuickBooksHelper.QuickBookExportRepeat.never) {
            hideOrShowRows(View.GONE);
        } else {
            hideOrShowRows(View.VISIBLE);
        }
        updateRepeatOnRow();
    }

    private void updateRepeatOnRow() {
        // Both labels stay null for never; the row is hidden in that case anyway.
        String titleLabel = null, resultLabel = null;
        if (scheduleRepeat == QuickBooksHelper.QuickBookExportRepeat.weekly) {
            titleLabel = getString(R.string.day_of_week);
            resultLabel = ChoiceValuePair.nameFromChoices(dayOfWeekChoices, repeatOnDayOfWeek);
        } else if (scheduleRepeat == QuickBooksHelper.QuickBookExportRepeat.monthly) {
            titleLabel = getString(R.string.day_of_month);
            resultLabel = ChoiceValuePair.nameFromChoices(dayOfMonthChoices, repeatOnDayOfMonth);
        }

        repeatOnRow.setTitleLabel(titleLabel);
        repeatOnRow.setResultLabel(resultLabel);
    }

    private void updateStoreListRow() {
        String storeListString;
        // Examples: {"all"} shows the All label; six stores show the count string formatted with
        // 6; {"12","15"} shows "12,15"; {""} joins to an empty string and shows None.
        if (storeList[0].equalsIgnoreCase(quickBookExportAllStoresArray[0])) {
            storeListString = getString(R.string.all);
        } else {
            if (storeList.length > 4) {
                storeListString = String.format(getString(R.string.quick_books_restaurant_count), storeList.length);
            } else {
                storeListString = (TextUtils.isEmpty(TextUtils.join(",", storeList))) ? getString(R.string.none) : TextUtils.join(",", storeList);
            }
        }
        storeListRow.setRestaurantText(storeListString);
    }

    private void updateInventoryTypesRow() {
        String inventoryTypeString = QuickBooksHelper.QuickBookExportInventoryType.localizedString(callback, inventoryTypes);
        inventoryTypesRow.setResultLabel(inventoryTypeString);
    }

    private void updateFromDateRow() {
        fromDateRow.setResultLabel(DateHelper.stringFromDateShort(fromDate));
    }

    private void updateToDateRow() {
        toDateRow.setResultLabel(DateHelper.stringFromDateShort(toDate));
    }

    private void updateEmailListRow() {
        // The ", " separator is only for display; toEmailList splits on commas, semicolons and
        // spaces when reading it back.
        String emails = TextUtils.join(", ", emailList);
        emailToRow.setEmailValue(emails);
    }

    // endregion

    // region :: UX Handlers

    @Override
    public void onClick(View v) {
        // Only row and button views carry a ClickIdentifier; the all/none buttons inside the
        // inventory type popover carry String tags and reach the else branch below.
        if (v.getTag() instanceof ClickIdentifier) {
            rowIdentifier = (ClickIdentifier) v.getTag();
        } else {
            rowIdentifier = null;
        }
        // Clearing focus first fires onFocusChange, so any edited emails are parsed and saved
        // before the tapped action runs.
        emailToRow.getEmailEditText().clearFocus();

        if (rowIdentifier != null) {
            switch (rowIdentifier) {
                case repeat:
                    repeatRow.initQuickAction(repeatChoices, scheduleRepeat);
                    repeatRow.getQuickAction().setClickIdentifier(ClickIdentifier.repeat);
                    repeatRow.getQuickAction().setOnActionItemClickListener(this);
                    break;
                case repeatOn:
                    // The repeat-on row has no choices while the interval is never.
                    if (scheduleRepeat == QuickBooksHelper.QuickBookExportRepeat.never) {
                        return;
                    }
                    if (scheduleRepeat == QuickBooksHelper.QuickBookExportRepeat.weekly) {
                        repeatOnRow.initQuickAction(dayOfWeekChoices, repeatOnDayOfWeek);
                    } else {
                        repeatOnRow.initQuickAction(dayOfMonthChoices, repeatOnDayOfMonth);
                    }
                    repeatOnRow.getQuickAction().setClickIdentifier(ClickIdentifier.repeatOn);
                    repeatOnRow.getQuickAction().setOnActionItemClickListener(this);
                    break;
                case restaurants:
                    // Switches to the restaurant picker; onBackButtonPressed switches back.
                    currentDisplayedChild = 1;
                    swapViews(currentDisplayedChild);
                    break;
                case inventoryTypes:
                    inventoryTypesRow.initQuickAction(inventoryTypeChoices, inventoryTypes);
                    inventoryTypesRow.getQuickAction().setClickIdentifier(ClickIdentifier.inventoryTypes);
                    inventoryTypesRow.getQuickAction().setOnButtonClickListener(this);
                    inventoryTypesRow.getQuickAction().setOnActionItemClickListener(this);
                    break;
                case fromDate:
                    Calendar calendar = Utilities.getUtilities().dateToCalendar(fromDate);
                    fromDateRow.initQuickAction(calendar);
                    // Same bounds that prepareData used to clamp the saved dates.
                    fromDateRow.getQuickAction().getDatePicker().setMinDate(oneYearAgo.getTime());
                    fromDateRow.getQuickAction().getDatePicker().setMaxDate(now.getTime());
                    // The chosen date is only read when the picker closes, in onDismiss.
                    fromDateRow.getQuickAction().setOnDismissListener(this);
                    break;
                case toDate:
                    calendar = Utilities.getUtilities().dateToCalendar(toDate);
                    toDateRow.initQuickAction(calendar);
                    toDateRow.getQuickAction().getDatePicker().setMinDate(oneYearAgo.getTime());
                    toDateRow.getQuickAction().getDatePicker().setMaxDate(now.getTime());
                    toDateRow.getQuickAction().setOnDismissListener(this);
                    break;
                case allButton:
                    // The adapter is created in prepareRestaurantListScreen when the restaurant
                    // screen is opened.
                    quickBooksRestaurantAdapter.selectAllStores();
                    break;
                case noneButton:
                    quickBooksRestaurantAdapter.selectNoStores();
                    break;
                case performExportNow:
                    onPerformExportNowClick();
                    break;
                case emailTo:
                    break;
            }
        } else {
            updateInventoryTypeQuickActionViaAllOrNone(v.getTag());
        }
    }

    /**
     * Checks run in order: date order, at least one inventory type, at least one store, at least
     * one email; the first failure shows an alert and stops, otherwise a confirmation alert is
     * shown whose callback submits the export.
     */
    private void onPerformExportNowClick() {
        if (fromDate.after(toDate)) {
            showExportAlertWithMessage(callback, null, getString(R.string.from_to_date_error), false, null);
        } else {
            if (inventoryTypes.isEmpty()) {
                showExportAlertWithMessage(callback, null, getString(R.string.select_one_inventory_error), false, null);
            } else {
                // {""} is the no-store marker produced by onStoresSelected and validatedStoreList.
                if (storeList[0].equalsIgnoreCase("")) {
                    showExportAlertWithMessage(callback, null, getString(R.string.select_one_store_error), false, null);
                } else {
                    // The length check comes first so reading emailList[0] cannot go out of
                    // bounds.
                    if ((emailList.length == 0) || (emailList[0].equalsIgnoreCase(""))) {
                        showExportAlertWithMessage(callback, null, getString(R.string.enter_email_export_error), false, null);
                        return;
                    }
                    UIAlertView.showAlertWithTitle(
                            callback,
                            getString(R.string.export_now),
                            getString(R.string.perform_export_confirmation),
                            getString(R.string.cancel),
                            getString(R.string.proceed),
                            new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    submitExportRequest();
                                    return false;
                                }
                            }
                    );
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter toggles the tapped store's selection.
        quickBooksRestaurantAdapter.updateSelectedRow(position);
    }

    @Override
    public void onStoresSelected() {
        Account account = RealmService.getInstance().find("id", accountId, Account.class);
        // A full selection is stored as the "all" sentinel rather than as every number; otherwise
        // the chosen numbers are sorted with StringNumberComparator, and an empty choice becomes
        // {""}.
        if (quickBooksRestaurantAdapter.isAllStoresSelected()) {
            storeList = new String[]{"all"};
        } else {
            List<String> newStoreList = new ArrayList<String>(quickBooksRestaurantAdapter.getSelectedStoreSet());
            if (newStoreList.size() == 0) {
                newStoreList.add("");
            }
            Collections.sort(newStoreList, new StringNumberComparator());
            storeList = newStoreList.toArray(new String[newStoreList.size()]);
        }

        // E.g. {"3","12"} becomes "3,12"; this string is what both storage paths keep.
        final String storeListText = TextUtils.join(",", storeList);

        if (mode == QuickBooksHelper.Mode.scheduledExport) {
            // Scheduled settings go through AccountManager.updateAccount with a change
            // description, and the completion handler sets the field on the account; export-now
            // settings go to user defaults.
            AccountManager.updateAccount(
                    callback, account, "Modified QuickBooks Store List", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... objects) {
                            account.setQuickBooksExportStoreList(storeListText);
                        }
                    }
            );
        } else {
            userDefaultsHelper.setQuickBooksExportStoreList(storeListText);
        }

        updateStoreListRow();
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Only losing focus matters; gaining focus needs no work.
        if (!focused) {
            validateEmailInputAfterEditing();
        }
    }

    @Override
    public void onItemClick(QuickAction quickAction, int position, int actionId) {
        ActionItem actionItem = quickAction.getActionItem(position);
        // The popover carries the identifier set in onClick, which decides which setting the
        // tapped item belongs to.
        switch (quickAction.getClickIdentifier()) {
            case repeat:
                updateRepeatRowAfterClick(actionItem);
                break;
            case repeatOn:
                updateRepeatOnRowAfterClick(actionItem);
                break;
            case inventoryTypes:
                // Inventory types are multi-select: the tapped item's check mark is flipped and
                // redrawn, then the whole set is rebuilt from all checked items.
                actionItem.setContainsCheckMark(!actionItem.isCheckMarkVisible());
                quickAction.refreshActionItem(actionItem);
                updateInventoryTypesRowAfterClick(quickAction);
        }
    }

    @Override
    public void onDismiss() {
        // rowIdentifier still holds the date row tapped in onClick; the picker's value is stored
        // in the field, saved to user defaults and shown.
        if (rowIdentifier == ClickIdentifier.fromDate) {
            fromDate = Utilities.getUtilities().getDateFromDatePicker(fromDateRow.getQuickAction().getDatePicker());
            userDefaultsHelper.setQuickBooksExportFromDate(fromDate);
            updateFromDateRow();
        } else if (rowIdentifier == ClickIdentifier.toDate) {
            toDate = Utilities.getUtilities().getDateFromDatePicker(toDateRow.getQuickAction().getDatePicker());
            userDefaultsHelper.setQuickBooksExportToDate(toDate);
            updateToDateRow();
        }
    }

    // endregion

    // region ::  UI Refreshers

    private void updateRepeatRowAfterClick(ActionItem actionItem) {
        // The action id indexes repeatChoices, so it depends on the order in which
        // initChoicesLists added never, weekly and monthly.
        scheduleRepeat = (QuickBooksHelper.QuickBookExportRepeat) repeatChoices.get(actionItem.getActionId()).getValue();
        final Account account = RealmService.getInstance().find("id", accountId, Account.class);
        AccountManager.updateAccount(
                callback, account, "Modified QuickBooks Repeat", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... objects) {
                        // The handler reads scheduleRepeat when it runs, not a copy taken at tap
                        // time.
                        account.setQuickBooksExportRepeat(scheduleRepeat.getValue());
                    }
                }
        );
        // Refreshing the repeat row also shows or hides dependent rows and updates the repeat-on
        // row.
        updateRepeatRow();
    }

    private void updateRepeatOnRowAfterClick(ActionItem actionItem) {
        final Account account = RealmService.getInstance().find("id", accountId, Account.class);
        if (scheduleRepeat == QuickBooksHelper.QuickBookExportRepeat.weekly) {
            repeatOnDayOfWeek = (QuickBooksHelper.DayOfWeek) dayOfWeekChoices.get(actionItem.getActionId()).getValue();
            AccountManager.updateAccount(
                    callback, account, "Modified QuickBooks Repeat Day Of Week", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... objects) {
                            account.setQuickBooksExportRepeatDayOfWeek(repeatOnDayOfWeek.getValue());
                        }
                    }
            );
        } else if (scheduleRepeat == QuickBooksHelper.QuickBookExportRepeat.monthly) {
            // Day-of-month values are boxed Integers, so the cast unboxes them back to int.
            repeatOnDayOfMonth = (Integer) dayOfMonthChoices.get(actionItem.getActionId()).getValue();
            AccountManager.updateAccount(callback, account, "Modified QuickBooks Repeat Day Of Month", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... objects) {
                            account.setQuickBooksExportRepeatDayOfMonth(repeatOnDayOfMonth);
                        }
                    }
            );
        }

        updateRepeatOnRow();
    }

    /**
     * Rebuilds inventoryTypes from every checked item in the popover rather than applying one
     * toggle, so the result always matches what is shown.
     */
    private void updateInventoryTypesRowAfterClick(QuickAction quickAction) {
        Account account = RealmService.getInstance().find("id", accountId, Account.class);
        ArrayList<QuickBooksHelper.QuickBookExportInventoryType> newInventoryTypes = new ArrayList<>();
        List<ActionItem> actionItemList = quickAction.getActionItems();
        for (ActionItem item : actionItemList) {
            if (item.isCheckMarkVisible()) {
                // Each checked item's title is mapped back to a type through getEnum.
                newInventoryTypes.add(QuickBooksHelper.QuickBookExportInventoryType.getEnum(item.getTitle()));
            }
        }
        inventoryTypes = newInventoryTypes;
        final List<String> inventoryTypesStringList = new ArrayList<>();
        for (QuickBooksHelper.QuickBookExportInventoryType inventoryType : inventoryTypes) {
            inventoryTypesStringList.add(inventoryType.getValue());
        }
        // The types' values are joined with commas, the same format prepareData splits when
        // loading.
        final String newInventoryTypeString = TextUtils.join(",", inventoryTypesStringList);

        if (mode == QuickBooksHelper.Mode.scheduledExport) {
            AccountManager.updateAccount(callback, account, "Modified QuickBooks Inventory Types", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... objects) {
                            account.setQuickBooksExportInventoryTypes(newInventoryTypeString);
                        }
                    }
            );
        } else {
            userDefaultsHelper.setQuickBooksExportInventoryTypes(newInventoryTypeString);
        }

        updateInventoryTypesRow();
    }

    private void updateInventoryTypeQuickActionViaAllOrNone(Object tag) {
        // Only String tags are handled here; anything else is ignored.
        if ((tag == null) || !(tag instanceof String)) {
            return;
        }

        String allOrNone = (String) tag;
        QuickAction quickAction = inventoryTypesRow.getQuickAction();
        List<ActionItem> actionItemList = quickAction.getActionItems();
        // Any String other than "all" clears every check mark.
        boolean allSelected = allOrNone.equals("all");
        for (ActionItem item : actionItemList) {
            ActionItem.ActionItemType type = item.getType();
            // The all/none item itself is skipped so only real inventory types change.
            if ((type != null) && (type == ActionItem.ActionItemType.AllNone)) {
                continue;
            }
            if (allSelected) {
                item.setContainsCheckMark(true);
            } else {
                item.setContainsCheckMark(false);
            }
            inventoryTypesRow.getQuickAction().refreshActionItem(item);
        }
        // Recomputes and persists the types from the new check marks, as a single tap would.
        updateInventoryTypesRowAfterClick(inventoryTypesRow.getQuickAction());
    }

    private void swapViews(int child) {
        // Only the restaurant screen is handled; returning to the settings list is done in
        // onBackButtonPressed.
        if (child == 1) {
            prepareRestaurantListScreen();
            viewFlipper.setDisplayedChild(child);
        }
    }

    private void prepareRestaurantListScreen() {
        Set<String> selectedSet;
        // With the "all" sentinel every authorized store starts selected; otherwise the saved
        // numbers are passed through QuickBooksHelper.intersection with the authorized numbers
        // before preselection.
        if (storeList[0].equalsIgnoreCase(quickBookExportAllStoresArray[0])) {
            selectedSet = new HashSet<>(authorizedStoreNumbers);
        } else {
            List<String> selectedList = QuickBooksHelper.intersection(new ArrayList<String>(Arrays.asList(storeList)), authorizedStoreNumbers);
            selectedSet = new HashSet<>(selectedList);
        }

        // A new adapter is built each time so it reflects the current storeList; it calls back
        // through onStoresSelected.
        quickBooksRestaurantAdapter = new QuickBooksRestaurantAdapter(authorizedStoreNumbers, selectedSet, this);
        restaurantsList.setAdapter(quickBooksRestaurantAdapter);
        restaurantsList.setOnItemClickListener(this);
    }

    /**
     * The repeat row itself is never hidden, so the user can switch the interval back on.
     */
    private void hideOrShowRows(int visibility) {
        repeatOnRow.setVisibility(visibility);
        storeListRow.setVisibility(visibility);
        inventoryTypesRow.setVisibility(visibility);
        emailToRow.setVisibility(visibility);
    }

    // endregion

    public void onBackButtonPressed() {
        // From the settings list back leaves the fragment; from the restaurant list it returns to
        // the settings list.
        switch (currentDisplayedChild) {
            case 0:
                callback.getSupportFragmentManager().popBackStack();
                break;
            // restaurant list screen
            case 1:
                currentDisplayedChild = 0;
                viewFlipper.setDisplayedChild(currentDisplayedChild);
                break;
        }
    }

    private Date setupDatePickerDates(Date date, Date minDate, Date maxDate) {
        // Clamps into [minDate, maxDate]: e.g. with a range of last year to today, a date two days
        // ahead becomes today and one from two years back becomes the start of the range.
        long timeMs = Math.min(Math.max(date.getTime(), minDate.getTime()), maxDate.getTime());
        return new Date(timeMs);
    }

    private void validateEmailInputAfterEditing() {
        final Account account = RealmService.getInstance().find("id", accountId, Account.class);
        String enteredEmails = emailToRow.getEmailEditText().getText().toString();
        // A null or empty field is treated as "", which toEmailList turns into an empty array.
        enteredEmails = TextUtils.isEmpty(enteredEmails) ? "" : enteredEmails;
        emailList = toEmailList(enteredEmails);

        if (mode == QuickBooksHelper.Mode.scheduledExport) {
            // The handler joins emailList when it runs, with "," as separator, the format
            // prepareData splits.
            AccountManager.updateAccount(callback, account, "Modified QuickBooks Email List", true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... objects) {
                            account.setQuickBooksExportEmailList(TextUtils.join(",", emailList));
                        }
                    }
            );
        } else {
            userDefaultsHelper.setQuickBooksExportEmailList(TextUtils.join(",", emailList));
        }
    }

    private String[] validatedStoreList() {
        // When the stored list has as many entries as QuickBookExportStoresListDefault it is
        // returned unchecked; otherwise entries not among the authorized numbers are dropped and,
        // if any were, the trimmed list is saved, sorted and returned, or {""} when nothing is
        // left.
        storeList = userDefaultsHelper.getQuickBooksExportStoreList().split(",");
        if (storeList.length != QuickBooksHelper.QuickBookExportStoresListDefault.length) {
            ArrayList<String> fullStoreList = new ArrayList<>(Arrays.asList(storeList));
            final List<String> liveStores = Utilities.getUtilities().listsIntersection(fullStoreList, authorizedStoreNumbers);
            if (liveStores.size() != fullStoreList.size()) {
                userDefaultsHelper.setQuickBooksExportStoreList(TextUtils.join(",", liveStores));
                // Sorting happens after saving, so the saved string keeps the order returned by
                // listsIntersection.
                Collections.sort(liveStores, new Comparator<String>() {
                    @Override
                    public int compare(String first, String second) {
                        return first.compareToIgnoreCase(second);
                    }
                });
                return liveStores.isEmpty() ? new String[]{""} : liveStores.toArray(new String[liveStores.size()]);
            }
        }
        return storeList;
    }

    private String[] toEmailList(String emailBlob) {
        // Commas and semicolons become spaces and the text is split on single spaces; e.g. "a,
        // b;c" gives {"a","","b","c"}, and removing the empty pieces leaves {"a","b","c"}.
        String[] stringArray = emailBlob.trim().replaceAll(",", " ").replaceAll(";", " ").split(" ");
        List<String> result = new ArrayList<>(Arrays.asList(stringArray));
        result.removeAll(Collections.singleton(""));
        return result.toArray(new String[result.size()]);
    }

    private void showExportAlertWithMessage(final Activity activity, String title, final String message, boolean onUiThread, final Handler.Callback callback) {
        final String alertTitle = title;
        // With onUiThread false the caller is already on the UI thread and a plain OK alert is
        // shown; with true the alert is posted via runOnUiThread, and only that branch honours the
        // completion callback. An empty title falls back to the export error title.
        if (!onUiThread) {
            UIAlertView.showAlertWithTitle(activity, TextUtils.isEmpty(alertTitle) ? getString(R.string.export_error) : alertTitle, message, getString(R.string.ok));
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        UIAlertView.showAlertWithTitle(activity, TextUtils.isEmpty(alertTitle) ? getString(R.string.export_error) : alertTitle, message, null, getString(R.string.ok), callback);
                    } else {
                        UIAlertView.showAlertWithTitle(activity, TextUtils.isEmpty(alertTitle) ? getString(R.string.export_error) : alertTitle, message, getString(R.string.ok));
                    }
                }
            });
        }
    }

    private void submitExportRequest() {
        // Progress is shown before the thread starts, and the request runs on a NotifyThread built
        // from the current dates, stores, raw inventory type values and emails.
        String[] inventoryTypesArray = QuickBooksHelper.QuickBookExportInventoryType.rawValueList(inventoryTypes);
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", getString(R.string.loading));
        Thread quickBookThread = new NotifyThread("QuickBooks submitExportRequest") {
            @Override
            public void doRun() {
                // Set inside the worker and cleared in the completion handler.
                isAlreadyLoading = true;
                client.quickBooksExportWithFromDate(fromDate, toDate, storeList, inventoryTypesArray, emailList, new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object responseObject, Object responseError) {
                        isAlreadyLoading = false;

                        ProgressDialogManager.getInstance().hide();
                        // Any error that is not already an Error is wrapped with code -1 and its
                        // text, so the response builder and the catch block see one type.
                        com.bridabex.inventoryapp.utilities.Error error = null;
                        if (responseError instanceof com.bridabex.inventoryapp.utilities.Error) {
                            error = (com.bridabex.inventoryapp.utilities.Error) responseError;
                        } else if (responseError != null) {
                            error = new com.bridabex.inventoryapp.utilities.Error(-1, responseError.toString());
                        }
                        try {
                            SubwayServiceResponse response = client.makeFromResponseObject(responseObject, error);
                            // Status 0 means success; its alert's callback leaves the fragment,
                            // while any other status shows the code and message.
                            if (response.statusCode == 0) {
                                // The posting branch is used so the alert is shown on the UI
                                // thread.
                                showExportAlertWithMessage(QuickBooksExportDetailFragment.this.callback, getString(R.string.export_successful), getString(R.string.export_successful_message), true, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        QuickBooksExportDetailFragment.this.callback.getSupportFragmentManager().popBackStack();
                                        return false;
                                    }
                                });
                            } else {
                                showExportAlertWithMessage(QuickBooksExportDetailFragment.this.callback, null, String.format(getString(R.string.quick_books_submit_error), response.statusCode, response.statusMessage), true, null);
                            }
                        } catch (final Exception e) {
                            // If building the response throws, the alert shows the request error's
                            // description when there is one, else the exception text.
                            showExportAlertWithMessage(QuickBooksExportDetailFragment.this.callback, null, String.format(getString(R.string.quick_books_submit_error_catch), (error != null) ? error.description : e.toString()), true, null);
                        }
                    }
                });
            }
        };
        // No second request is started while one is in flight.
        if (!isAlreadyLoading) {
            quickBookThread.start();
        }
    }
}
