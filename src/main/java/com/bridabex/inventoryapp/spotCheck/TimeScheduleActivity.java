/*
 * Lets a user view and edit the time schedule of one inventory template: a period (daily, weekly,
 * monthly or yearly), a cut-off, a reminder, up to six time intervals and, for daily schedules,
 * the enabled weekdays. onCreate loads the template whose id comes in the intent extras, works out
 * edit rights, seeds state from any existing schedule, and then builds the rows, wheel pickers and
 * interval list in that order. Wheel selections are turned into minutes and pushed into
 * cutOffMinutes or reminderMinutes, the row labels and the interval adapter. Choosing a period in
 * the bottom sheet resets the intervals and reloads the pickers. Save writes the state into a new
 * or the existing schedule, updates the store settings and closes the screen.
 */
package com.bridabex.inventoryapp.spotCheck;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.basecomponents.BaseTitleSubtitleRow;
import com.bridabex.inventoryapp.extensions.DateComponents;
import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeInterval;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.spotCheck.adapters.TimeIntervalsRecyclerViewAdapter;
import com.bridabex.inventoryapp.spotCheck.customComponents.BottomSheetComponent;
import com.bridabex.inventoryapp.spotCheck.customComponents.DaysOfWeekStacked;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplateDetailsRow;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplatesEditTextRow;
import com.bridabex.inventoryapp.spotCheck.customComponents.TimeIntervalsRow;
import com.bridabex.inventoryapp.spotCheck.pojos.TimeIntervalData;
import com.bridabex.inventoryapp.utilities.UIAlertView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The activity implements three callback interfaces so that the weekday stack, each interval row
 * and the period bottom sheet report back to it. It holds every edited value in its own fields
 * until the save action writes them out.
 */
public class TimeScheduleActivity extends BaseFragmentActivity implements DaysOfWeekStacked.DaysOfWeekState, TimeIntervalsRow.TimeIntervalListener,
        BottomSheetComponent.BottomSheetItemClick {
    /**
     * After onCreate this holds the object returned by RealmService.copy, not the object that find
     * returned. Save and initDefaultValues both work on this field.
     */
    public InventoryTemplate template;
    /**
     * Taken from the object that find returned, before template is replaced by the copy. It stays
     * null when no template id was passed, and save then skips the settings update.
     */
    public StoreSettings storeSettings;
    public NestedScrollView nestedScrollView;
    public RecyclerView timeIntervalsRecyclerView;
    public InventoryTemplatesEditTextRow cutOffRow;
    public ExpandableLayout wheelPickerContainer;

    public ExpandableLayout reminderWheelPickerContainer;
    public TimeIntervalsRecyclerViewAdapter timeIntervalsRecyclerViewAdapter;
    /**
     * True when the template already had a schedule when the screen opened. It decides whether
     * save creates a schedule or updates one, and it locks the period row.
     */
    public boolean inEditMode;
    /**
     * Stays false, the boolean default, when there are no extras, when the id is 0 or when the
     * template is read-only. When false there is no Save button, no row click handlers and a
     * disabled weekday stack.
     */
    public boolean canModifyStoreSettings;
    /**
     * The one list object shared with the interval adapter. setupDefaultTimeInterval clears and
     * refills it in place and never assigns a new list.
     */
    public List<TimeIntervalData> timeIntervalComponents = new ArrayList<>();
    public InventoryTemplatesEditTextRow repetitionRow;
    public InventoryTemplateDetailsRow reminderRow;

    /**
     * Scratch calendar reused by defaultDateComponents, which overwrites its time on each call.
     */
    public Calendar calendar = new GregorianCalendar();
    public RepetitionType repetitionType = RepetitionType.daily;
    /**
     * Starts as all days. Only the daily period reads or shows it.
     */
    public HashSet<DayOfWeek> dayOfWeekSet = DayOfWeek.allDaysSet();


    public WheelPicker cutOffLeftPicker;
    public WheelPicker cutOffRightPicker;


    public WheelPicker remindersLeftPicker;
    public WheelPicker remindersRightPicker;

    public DaysOfWeekStacked daysOfWeekStacked;
    public TextView enabledDaysOfTheWeekLabel;
    public View daysOfWeekSeparator;
    public List<String> daysData;
    public List<String> hoursData;
    public List<String> minutesData;
    public String[] daysPickerData;
    public String[] hoursPickerData;
    public String[] minutesPickerData;
    /**
     * allHours, allMinutes and allDays map a wheel position to a value equal to that position
     * (index i holds i). Wheel positions and numeric values are therefore interchangeable in the
     * picker code.
     */
    public Integer[] allHours;
    public Integer[] allMinutes;
    public Integer[] allDays;
    /**
     * This 30 is always overwritten in initDefaultValues, by the stored cut-off or by
     * defaultCutoff for a new schedule.
     */
    public int cutOffMinutes = 30;
    /**
     * Identify which wheel of a two-wheel picker moved, in updateCutoffPickerPosition and
     * updateReminderPickerPosition.
     */
    public final int LEFT_SIDE = 0;
    public final int RIGHT_SIDE = 1;

    /**
     * Null means the user has not set a reminder. Every label and picker then shows cutOffMinutes
     * / 2 instead, so the reminder follows the cut-off until a reminder wheel is moved.
     */
    public Integer reminderMinutes;

    public BottomSheetComponent bottomSheetComponent;
    /**
     * Its order matches the indices that getRepetitionType maps: 0 daily, 1 weekly, 2 monthly, 3
     * yearly, 4 cancel.
     */
    public List<String> periodList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_schedule);
        LinearLayout rootLayout = findViewById(R.id.root_layout);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing id defaults to 0, which is treated as "no template", so template stays
            // null.
            int templateId = bundle.getInt("templateId", 0);

            if (templateId != 0) {
                template = RealmService.getInstance().find("id", templateId, InventoryTemplate.class);
                storeSettings = template.getStore().getStoreSettings();
                template = RealmService.getInstance().copy(template);
                // A read-only template forces view-only mode whatever the current user's rights
                // are.
                if (template.isReadOnly()) {
                    canModifyStoreSettings = false;
                } else {
                    User user = User.Companion.getCurrent();
                    canModifyStoreSettings = user.getCanModifyStoreSettings();
                }
            }
        }
        // The order matters. initActionBar needs canModifyStoreSettings, initDefaultValues reads
        // template, and initUI must find the views before the rows and pickers use them.
        // initTimeIntervalsSection comes after initDefaultValues so the adapter gets the loaded
        // intervals, cut-off and period.
        initActionBar(this, rootLayout);
        initDefaultValues();
        initUI();
        initializeRows();
        initWheelPickers(repetitionType);
        initTimeIntervalsSection();
        initUX();
        // This fills the list object that initUI already handed to
        // BottomSheetComponent.newInstance.
        periodList.add("Daily");
        periodList.add("Weekly");
        periodList.add("Monthly");
        periodList.add("Yearly");
        periodList.add("Cancel");
    }

    @Override
    public void initActionBar(Context context, LinearLayout rootLayout) {
        super.initActionBar(context, rootLayout);
        if (canModifyStoreSettings) {
            // The Save button exists only for users who may modify the settings, so view-only
            // users can never reach saveTimeScheduleAction.
            actionBar.setRightButton(getString(R.string.save), v -> saveTimeScheduleAction());
        }
    }

    private void initTimeIntervalsSection() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        timeIntervalsRecyclerView.setLayoutManager(mLayoutManager);
        timeIntervalsRecyclerView.setHasFixedSize(false);
        timeIntervalsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, new LinearLayoutManager(this).getOrientation());
        timeIntervalsRecyclerView.addItemDecoration(itemDecoration);
        // The adapter gets the current cut-off and period here. Later changes reach it only
        // through setCutOffMinutes, setRepetitionType and refreshAdapter.
        timeIntervalsRecyclerViewAdapter = new TimeIntervalsRecyclerViewAdapter(this.timeIntervalComponents, cutOffMinutes, repetitionType, canModifyStoreSettings, this);
        timeIntervalsRecyclerView.setAdapter(timeIntervalsRecyclerViewAdapter);
    }

    private void initUI() {
        nestedScrollView = findViewById(R.id.nestedScrollView);
        timeIntervalsRecyclerView = findViewById(R.id.timeIntervalsRecyclerView);
        wheelPickerContainer = findViewById(R.id.wheelPickerContainer);
        reminderWheelPickerContainer = findViewById(R.id.reminderWheelPickerContainer);
        enabledDaysOfTheWeekLabel = findViewById(R.id.enableDaysOfTheWeekLabel);
        daysOfWeekStacked = findViewById(R.id.daysOfTheWeek);
        cutOffLeftPicker = findViewById(R.id.cutOff_left_picker);
        cutOffRightPicker = findViewById(R.id.cutOff_right_picker);
        remindersLeftPicker = findViewById(R.id.reminder_left_picker);
        remindersRightPicker = findViewById(R.id.reminder_right_picker);
        daysOfWeekSeparator = findViewById(R.id.daysOfWeekSeparator);
        // Created while periodList is still empty; onCreate adds the entries after initUI returns.
        bottomSheetComponent = BottomSheetComponent.Companion.newInstance(1, periodList, this);

    }

    private void initUX() {
        // Only onWheelSelected acts. It reads the repetitionType field when it fires, not when the
        // listener was registered, so the handlers follow later period changes.
        cutOffLeftPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                updateCutoffPickerPosition(LEFT_SIDE, i, repetitionType);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });

        cutOffRightPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                updateCutoffPickerPosition(RIGHT_SIDE, i, repetitionType);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });


        // Reminder picker
        remindersLeftPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                updateReminderPickerPosition(LEFT_SIDE, i, repetitionType);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });

        remindersRightPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int i) {

            }

            @Override
            public void onWheelSelected(int i) {
                updateReminderPickerPosition(RIGHT_SIDE, i, repetitionType);
            }

            @Override
            public void onWheelScrollStateChanged(int i) {

            }
        });

        reminderWheelPickerContainer.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
            }
        });

    }

    /**
     * Daily pickers show hours on the left and minutes on the right. Weekly, monthly and yearly
     * pickers show days on the left and hours on the right. String arrays load from resources only
     * once; the method then moves the wheels to match the current values.
     */
    private void initWheelPickers(RepetitionType repetitionType) {
        switch (repetitionType) {
            case daily:
                if (hoursPickerData == null) {
                    hoursPickerData = getResources().getStringArray(R.array.hours);
                    hoursData = Arrays.asList(hoursPickerData);
                }

                cutOffLeftPicker.setData(hoursData);
                remindersLeftPicker.setData(hoursData);

                // The daily branch always rebuilds allHours. The other branch builds it only when
                // it is still null. Either way it matches hoursPickerData.
                allHours = new Integer[hoursPickerData.length];
                for (int i = 0; i < hoursPickerData.length; i++) {
                    allHours[i] = i;
                }

                if (minutesPickerData == null) {
                    minutesPickerData = getResources().getStringArray(R.array.minutes);
                    minutesData = Arrays.asList(minutesPickerData);
                }

                // allMinutes is built only in the daily branch, and only daily code reads it.
                cutOffRightPicker.setData(minutesData);
                remindersRightPicker.setData(minutesData);

                allMinutes = new Integer[minutesPickerData.length];
                for (int i = 0; i < minutesPickerData.length; i++) {
                    allMinutes[i] = i;
                }

                break;
            case weekly:
            case monthly:
            case yearly:
                if (daysPickerData == null) {
                    daysPickerData = getResources().getStringArray(R.array.days);
                    daysData = Arrays.asList(this.daysPickerData);
                }

                if (allDays == null) {
                    allDays = new Integer[daysPickerData.length];
                    for (int j = 0; j < daysPickerData.length; j++) {
                        allDays[j] = j;
                    }
                }
                if (hoursPickerData == null) {
                    hoursPickerData = getResources().getStringArray(R.array.hours);
                    hoursData = Arrays.asList(hoursPickerData);
                }

                if (allHours == null) {
                    allHours = new Integer[hoursPickerData.length];
                    for (int k = 0; k < hoursPickerData.length; k++) {
                        allHours[k] = k;
                    }
                }

                cutOffLeftPicker.setData(daysData);
                remindersLeftPicker.setData(daysData);

                cutOffRightPicker.setData(hoursData);
                remindersRightPicker.setData(hoursData);
                break;
        }

        // Moves the freshly fed wheels to positions derived from cutOffMinutes and from the
        // reminder, so the wheels do not show stale positions.
        updateCutOffPickers(repetitionType);
        updateReminderPickers(repetitionType);
    }

    /**
     * Builds the starting components of a new interval from date. Daily keeps the hour and minute.
     * Weekly keeps the weekday, monthly the day of month, yearly the day and month, and those
     * three return atEndOfDay() of the components. For 14:45, daily gives HOUR 2, HOUR_OF_DAY 14,
     * MINUTE 45 and AM_PM 1.
     */
    private DateComponents defaultDateComponents(RepetitionType repetitionType, Date date) {
        DateComponents dateComponents = new DateComponents();
        calendar.setTime(date);
        dateComponents.setTimeUnit(calendar.get(Calendar.AM_PM));
        switch (repetitionType) {
            case yearly:
                dateComponents.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH is zero-based, so January is 0.
                dateComponents.setMonth(calendar.get(Calendar.MONTH));
                return dateComponents.atEndOfDay();

            case monthly:
                dateComponents.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                return dateComponents.atEndOfDay();
            case weekly:
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                dateComponents.setWeekday(calendar.get(Calendar.DAY_OF_WEEK));
                return dateComponents.atEndOfDay();
            case daily:
                dateComponents.setHour(calendar.get(Calendar.HOUR));
                dateComponents.setHourOfDay(calendar.get(Calendar.HOUR_OF_DAY));
                dateComponents.setMinute(calendar.get(Calendar.MINUTE));
                return dateComponents;
        }
        return dateComponents;
    }

    private void initializeRows() {
        repetitionRow = findViewById(R.id.repetitionRow);
        repetitionRow.setLeftText(getString(R.string.period));
        repetitionRow.hideName(View.INVISIBLE);
        repetitionRow.showType(View.VISIBLE);
        repetitionRow.setTypeName(repetitionType.stringValue());
        // The period can only change while creating a new schedule; an existing schedule keeps its
        // period.
        repetitionRow.disableRow(!inEditMode && canModifyStoreSettings);
        repetitionRow.setOnTypeClickListener(v -> {
            // The check is repeated at click time because inEditMode and the rights decide whether
            // the bottom sheet may open.
            if (!inEditMode && canModifyStoreSettings) {
                bottomSheetComponent.show(getSupportFragmentManager(), "dialog");

            }
        });

        cutOffRow = findViewById(R.id.cutOffRow);
        cutOffRow.setLeftText(getString(R.string.cut_off));
        cutOffRow.setTypeColor(Brand.shared().color.labelText);
        cutOffRow.hideName(View.INVISIBLE);
        cutOffRow.showType(View.VISIBLE);
        cutOffRow.updateCutoffValueLabel(cutOffMinutes, repetitionType);
        cutOffRow.disableRow(canModifyStoreSettings);
        // Click handlers are attached only when editing is allowed, so in view-only mode the
        // cut-off, interval and reminder rows do nothing when tapped.
        if (canModifyStoreSettings) {
            cutOffRow.setOnRowClickListener(v -> {
                displayCutOffPicker();
            });
        }

        daysOfWeekStacked.setDayOfWeekSet(dayOfWeekSet);
        daysOfWeekStacked.setEnabled(canModifyStoreSettings);
        daysOfWeekStacked.setDaysOfWeekState(this);
        enabledDaysOfTheWeekLabel.setEnabled(canModifyStoreSettings);
        // Weekday selection applies only to daily schedules.
        hideOrShowDaysOfWeekStack(repetitionType);

        BaseTitleSubtitleRow timeIntervalsRow = (InventoryTemplateDetailsRow) findViewById(R.id.timeIntervalsRow);
        timeIntervalsRow.setText(getString(R.string.time_intervals));
        timeIntervalsRow.setTitleColor(getResources().getColor(R.color.white));
        timeIntervalsRow.setRowLayoutColor(getResources().getColor(R.color.detailLabelText));
        timeIntervalsRow.setTypeVisibility(View.GONE);
        timeIntervalsRow.setRightArrowVisibility(View.VISIBLE);
        timeIntervalsRow.changeRightImageSource(R.drawable.add_icon);
        if (canModifyStoreSettings) {
            // The listener must return a value, so it returns null after adding a row.
            timeIntervalsRow.setOnRowClickListener(() -> {
                addNewTimeInterval();
                return null;
            });
        }

        reminderRow = findViewById(R.id.reminderRow);
        reminderRow.setText(getString(R.string.reminder));
        // When no reminder is stored it shows half the cut-off. For example, a cut-off of 60 shows
        // a reminder of 30. Integer division drops any remainder, so 61 also gives 30.
        reminderRow.updateReminderValueLabel(reminderMinutes != null ? reminderMinutes : cutOffMinutes/2, repetitionType);
        reminderRow.setTypeColor(Brand.shared().color.labelText);
        reminderRow.disableRow(canModifyStoreSettings);
        if (canModifyStoreSettings) {
            reminderRow.setOnRowClickListener(() -> {
                displayReminderPicker();
                return null;
            });
        }
    }

    /**
     * Both branches pass the same in-memory state. A new schedule is created and attached to
     * template. An existing one has its cut-off and weekdays set and is then updated with the
     * intervals, period, cut-off and reminder. reminderMinutes may be null here.
     */
    private void saveTimeScheduleAction() {
        if (!inEditMode) {
            InventoryTimeSchedule timeSchedule = InventoryTimeSchedule.createTimeSchedule(timeIntervalComponents, repetitionType, dayOfWeekSet, cutOffMinutes,
                    false, false, reminderMinutes, template);
            template.setInventoryTimeSchedule(timeSchedule);
        } else {
            InventoryTimeSchedule timeSchedule = template.getInventoryTimeSchedule();
            timeSchedule.setCutOff(cutOffMinutes);
            timeSchedule.setDaysOfWeek(DayOfWeek.string(dayOfWeekSet));
            timeSchedule.updateTimeSchedule(timeIntervalComponents, repetitionType, dayOfWeekSet, cutOffMinutes,
                    false,false, reminderMinutes);
        }
        if (storeSettings != null) {
            // Records the change under the store settings when the template came from a store,
            // then the screen closes.
            storeSettings.update(new SettingsGroup(5), "Changed template setting: time schedule", true, true, null);
        }

        this.finish();
    }



    private void displayCutOffPicker() {
        // isShown is used as the open or closed test, so each tap toggles the picker.
        if (!wheelPickerContainer.isShown()) {
            wheelPickerContainer.expand();
        } else {
            wheelPickerContainer.collapse();
        }
    }

    private void displayReminderPicker() {
        if (!reminderWheelPickerContainer.isShown()) {
            reminderWheelPickerContainer.expand();
        } else {
            reminderWheelPickerContainer.collapse();
        }
    }

    private void hideOrShowDaysOfWeekStack(RepetitionType repetitionType) {
        // The weekday stack, its label and its separator are visible together only for daily
        // schedules; for any other period all three are GONE.
        daysOfWeekStacked.setVisibility((repetitionType == RepetitionType.daily) ? View.VISIBLE : View.GONE);
        enabledDaysOfTheWeekLabel.setVisibility((repetitionType == RepetitionType.daily) ? View.VISIBLE : View.GONE);
        daysOfWeekSeparator.setVisibility((repetitionType != RepetitionType.daily) ? View.GONE : View.VISIBLE);
    }

    /**
     * Observer method triggered when  HashSet<DayOfWeek>  changes
     *
     * @param selectedDays hashset representing every change and selections by the user
     * @param showMessage  true if you cannot deselect last day
     */

    @Override
    public void dayOfWeekChanged(HashSet<DayOfWeek> selectedDays, boolean showMessage) {
        // The set from the stack is stored even when the warning shows, so dayOfWeekSet always
        // mirrors the stack.
        if (showMessage) {
            UIAlertView.showAlertWithTitle(this, getString(R.string.warning), getString(R.string.you_cannot_disable_all_days_of_the_week_at_least_one_day_should_remain_enabled_));
        }
        dayOfWeekSet = selectedDays;
    }


    /////////////////////////// Time interval actions /////////////////////////

    private void addNewTimeInterval() {
        // At most six intervals are allowed; further taps are ignored without a message.
        if (timeIntervalsRecyclerViewAdapter.getItemCount() < 6) {
            DateComponents dateComponents = defaultDateComponents(repetitionType, new Date());
            // A new interval starts at the current time for the current period, with a null key.
            // Intervals loaded in initDefaultValues carry their stored key instead.
            TimeIntervalData timeIntervalData = new TimeIntervalData(dateComponents, null);
            timeIntervalsRecyclerViewAdapter.addNewTimeInterval(timeIntervalData);
        }
    }


    @Override
    public void timeIntervalUpdated(DateComponents dateComponent, RepetitionType type, int interval) {
        // Each interval row reports its edited components, period and interval here, and the
        // adapter updates its list data.
        timeIntervalsRecyclerViewAdapter.updateListData(dateComponent, type, interval);
    }

    ///////////////////////////////////////// Default values ///////////////////////////////////////
    private void initDefaultValues() {
        // Dereferences template, so this runs only after onCreate has loaded it.
        InventoryTimeSchedule timeSchedule = template.getInventoryTimeSchedule();

        if (timeSchedule != null) { // Update default values
            inEditMode = true;
            repetitionType = RepetitionType.init(timeSchedule.repetition().value); // repetition
            if (repetitionType == RepetitionType.daily) {
                // Weekdays are read only for daily schedules; other periods keep the all-days
                // default.
                dayOfWeekSet = DayOfWeek.dayOfWeekSet(timeSchedule.getDaysOfWeek()); // dayOfWeekSet
                if (dayOfWeekSet.isEmpty()) {
                    dayOfWeekSet = DayOfWeek.dayOfWeekSet(timeSchedule.getDailyRepetitionMask()); // Fall back to the daily repetition mask
                }

            }

            cutOffMinutes = timeSchedule.getCutOff(); // cutoff minutes;
            reminderMinutes = timeSchedule.getNotifyMinutesBeforeEnd();
            // Sort time intervals by repetition type
            List<InventoryTimeInterval> timeIntervals = timeSchedule.getInventoryTimeIntervals();
            // Sorts the schedule's interval list in place by the comparator built for this period,
            // so the rows appear in that order.
            Collections.sort(timeIntervals, new InventoryTimeIntervalComparator(repetitionType, 0));

            for (InventoryTimeInterval timeInterval : timeIntervals) { // Time intervals
                // Each row keeps the interval's key, so existing intervals can be matched on
                // update.
                TimeIntervalData data = new TimeIntervalData(timeInterval.getDeadlineTime().dateComponents(),timeInterval.getKey());

                timeIntervalComponents.add(data);
            }
        } else { // New time schedule
            inEditMode = false;
            // A new schedule always starts as daily, with the default 60-minute cut-off and one
            // interval at the current time.
            setupDefaultTimeInterval(RepetitionType.daily, new Date());
        }
    }

    private void setupDefaultTimeInterval(RepetitionType repetitionType, Date date) {
        // Changing the period resets the cut-off to that period's default, so a cut-off chosen
        // under another period is discarded.
        cutOffMinutes = defaultCutoff(repetitionType);
        this.repetitionType = repetitionType;
        DateComponents dateComponents = defaultDateComponents(repetitionType, date);
        // Replaces every interval with one default interval. Callers that switch period therefore
        // lose the intervals entered so far.
        timeIntervalComponents.clear();
        timeIntervalComponents.add(new TimeIntervalData(dateComponents, null)); // Default interval

    }

    private int defaultCutoff(RepetitionType repetitionType) {
        // Any other period value returns 0.
        int defaultCutoff = 0;
        switch (repetitionType) {
            case daily:
                defaultCutoff = 60; // 1 hr
                break;
            case weekly:
                defaultCutoff = (24 * 60); // 1 day (24hrs)
                break;
            case monthly:
                defaultCutoff = (24 * 60 * 2); // 2 day (48hrs)
                break;
            case yearly:
                defaultCutoff = (24 * 60 * 6); // 6 day (8640)
                break;
        }
        return defaultCutoff;
    }

    //////////////////////////////////// Pickers //////////////////////////////////////////////

    private void updateCutoffRowValue(int firstColumn, int secondColumn, RepetitionType repetitionType) { // update cut off value textlabel

        // Daily columns are hours and minutes: 1 and 30 give 90 minutes. The other periods use
        // days and hours converted to minutes: 2 and 3 give ((2 * 24) + 3) * 60 = 3060.
        switch (repetitionType) {
            case daily:
                cutOffMinutes = (firstColumn * 60) + secondColumn;
                break;
            case weekly:
            case monthly:
            case yearly:
                cutOffMinutes = ((firstColumn * 24) + secondColumn) * 60;
                break;
        }

        // The adapter gets the new cut-off and redraws. The reminder label is refreshed too,
        // because while reminderMinutes is null it shows half the cut-off.
        timeIntervalsRecyclerViewAdapter.setCutOffMinutes(cutOffMinutes);
        timeIntervalsRecyclerViewAdapter.refreshAdapter();
        cutOffRow.updateCutoffValueLabel(cutOffMinutes, repetitionType);
        reminderRow.updateReminderValueLabel((reminderMinutes !=null) ? reminderMinutes : (cutOffMinutes/2), repetitionType);
    }

    /**
     * onWheelSelected reports only the wheel that moved. The other column comes from the other
     * wheel's current position, so a full two-part value can be built. Positions map to equal
     * values through the identity arrays.
     */
    private void updateCutoffPickerPosition(int side, int position, RepetitionType repetitionType) {
        int leftValue = 0;
        int rightValue = 0;
        switch (repetitionType) {

            case daily:
                if (side == LEFT_SIDE) {
                    // The daily branch indexes allMinutes, which only the daily branch of
                    // initWheelPickers builds.
                    leftValue = this.allHours[position];
                    rightValue = this.allMinutes[this.cutOffRightPicker.getCurrentItemPosition()];
                } else {
                    leftValue = this.allHours[this.cutOffLeftPicker.getCurrentItemPosition()];
                    rightValue = this.allMinutes[position];
                }
                break;
            case weekly:
            case monthly:
            case yearly:
                if (side == LEFT_SIDE) {
                    leftValue = this.allDays[position];
                    rightValue = this.allHours[this.cutOffRightPicker.getCurrentItemPosition()];
                } else {
                    leftValue = this.allDays[this.cutOffLeftPicker.getCurrentItemPosition()];
                    rightValue = this.allHours[position];
                }
                break;
        }

        updateCutoffRowValue(leftValue, rightValue, repetitionType);
    }

    /**
     * This runs opposite to updateCutoffPickerPosition. cutOffMinutes is split into two values by
     * hoursAndMinutes or daysAndHours, and those values are used directly as wheel positions
     * because of the identity arrays.
     */
    private void updateCutOffPickers(RepetitionType repetitionType) {
        Integer[] values;
        int firstValue = 0;
        int secondValue = 0;
        switch (repetitionType) {
            case daily:
                values = InventoryTimeSchedule.hoursAndMinutes(this.cutOffMinutes);
                firstValue = values[0];
                secondValue = values[1];
                this.cutOffLeftPicker.setSelectedItemPosition(firstValue);
                this.cutOffRightPicker.setSelectedItemPosition(secondValue);
                break;
            case weekly:
            case monthly:
            case yearly:
                values = InventoryTimeSchedule.daysAndHours(this.cutOffMinutes);
                firstValue = values[0];
                secondValue = values[1];
                this.cutOffLeftPicker.setSelectedItemPosition(firstValue);
                this.cutOffRightPicker.setSelectedItemPosition(secondValue);
                break;
        }
        // The label is refreshed here as well, since this runs after a period change with no wheel
        // event.
        cutOffRow.updateCutoffValueLabel(cutOffMinutes, repetitionType);
    }
    ////////////////////////////////////// Reminder picker ///////////////////////////////////////////

    private void updateReminderPickerPosition(int side, int position, RepetitionType repetitionType) {
        int leftValue = 0;
        int rightValue = 0;
        switch (repetitionType) {
            case daily:
                if (side == LEFT_SIDE) {
                    leftValue = this.allHours[position];
                    rightValue = this.allMinutes[this.remindersRightPicker.getCurrentItemPosition()];
                } else {
                    leftValue = this.allHours[this.remindersLeftPicker.getCurrentItemPosition()];
                    rightValue = this.allMinutes[position];
                }
                break;
            case weekly:
            case monthly:
            case yearly:
                if (side == LEFT_SIDE) {
                    leftValue = this.allDays[position];
                    rightValue = this.allHours[this.remindersRightPicker.getCurrentItemPosition()];
                } else {
                    leftValue = this.allDays[this.remindersLeftPicker.getCurrentItemPosition()];
                    rightValue = this.allHours[position];
                }
                break;
        }

        updateReminderRowValue(leftValue, rightValue, repetitionType);
    }

    /**
     * Positions the reminder wheels from reminderMinutes, or from half the cut-off while no
     * reminder has been set. Daily 45 minutes, for example, goes through hoursAndMinutes to set
     * the two wheels.
     */
    private void updateReminderPickers(RepetitionType repetitionType) {
        Integer[] values;
        int firstValue = 0;
        int secondValue = 0;
        switch (repetitionType) {
            case daily:
                values = InventoryTimeSchedule.hoursAndMinutes((reminderMinutes !=null) ? reminderMinutes: (cutOffMinutes/2));
                firstValue = values[0];
                secondValue = values[1];
                this.remindersLeftPicker.setSelectedItemPosition(firstValue);
                this.remindersRightPicker.setSelectedItemPosition(secondValue);
                break;
            case weekly:
            case monthly:
            case yearly:
                values = InventoryTimeSchedule.daysAndHours((reminderMinutes !=null) ? reminderMinutes: (cutOffMinutes/2));
                firstValue = values[0];
                secondValue = values[1];
                this.remindersLeftPicker.setSelectedItemPosition(firstValue);
                this.remindersRightPicker.setSelectedItemPosition(secondValue);
                break;
        }
        reminderRow.updateReminderValueLabel((reminderMinutes !=null) ? reminderMinutes: (cutOffMinutes/2), repetitionType);
    }

    /**
     * Once this runs, reminderMinutes is non-null and no longer follows the cut-off. Daily 0 and
     * 30 give 30; weekly 1 and 0 give 1440.
     */
    private void updateReminderRowValue(int firstColumn, int secondColumn, RepetitionType repetitionType) { // update reminder value textlabel

        switch (repetitionType) {
            case daily:
                reminderMinutes = (firstColumn * 60) + secondColumn;
                break;
            case weekly:
            case monthly:
            case yearly:
                reminderMinutes = ((firstColumn * 24) + secondColumn) * 60;
                break;
        }
        // The null check never falls back here, since both switch branches have just assigned
        // reminderMinutes for the four periods.
        reminderRow.updateReminderValueLabel((reminderMinutes !=null) ? reminderMinutes : (cutOffMinutes/2), repetitionType);
    }


    @Override
    public void onBottomSheetItemClick(View view, int position, String period, int type) {
        // Uses the type argument, not position, to choose the period.
        setTimeIntervalsAndPickers(getRepetitionType(type));
    }

    private RepetitionType getRepetitionType(int type) {
        switch (type){
            case 0: return RepetitionType.daily;
            case 1: return RepetitionType.weekly;
            case 2: return RepetitionType.monthly;
            case 3: return RepetitionType.yearly;
            // Cancel closes the sheet and falls through to return null, which
            // setTimeIntervalsAndPickers ignores. Any index outside 0 to 4 also gives null without
            // dismissing.
            case 4: {
                bottomSheetComponent.dismissBottomSheet();
                break;
            }
        }
        return null;
    }

    private void setTimeIntervalsAndPickers(RepetitionType repetitionType) {
        if (repetitionType != null){
            // Compares against the field before setupDefaultTimeInterval overwrites it, so the
            // adapter learns whether the period really changed. Reordering these two lines would
            // always pass false.
            timeIntervalsRecyclerViewAdapter.setResetPickers(this.repetitionType != repetitionType); // set to true whenever repetition changes
            // Resets cutOffMinutes, the repetitionType field and the interval list before the
            // pickers and adapter read them.
            setupDefaultTimeInterval(repetitionType, new Date());  // repopulate list with defaults for new period
            initWheelPickers(repetitionType); // repopulate pickers with proper data
            updateCutOffPickers(repetitionType);
            updateReminderPickers(repetitionType);
            // The adapter already holds the shared list. It still needs the new cut-off and period
            // set explicitly before it redraws.
            timeIntervalsRecyclerViewAdapter.setCutOffMinutes(cutOffMinutes);
            timeIntervalsRecyclerViewAdapter.setRepetitionType(repetitionType);
            timeIntervalsRecyclerViewAdapter.refreshAdapter();
            repetitionRow.setTypeName(repetitionType.stringValue());
            // Updates the period label and the weekday section to match the chosen period.
            hideOrShowDaysOfWeekStack(repetitionType);
        }

    }
}
