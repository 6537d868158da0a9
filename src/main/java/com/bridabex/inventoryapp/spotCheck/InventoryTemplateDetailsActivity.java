/*
 * Shows and edits the settings of one stored inventory template. The template is looked up by the
 * id in the launching intent, and a copy of it is taken. Every row listener writes to that copy
 * and reports the change through the presenter's updateStoreSettings with a message naming the
 * setting. onPause writes the copy back to storage. onResume takes a fresh copy and refills the
 * rows from the stored template, then applies the permission rules. Two bottom sheets choose the
 * initial view and the grouping, and report the picked position through onBottomSheetItemClick.
 * The time-schedule and items screens are opened with the same template id.
 */
package com.bridabex.inventoryapp.spotCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryInitialView;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.spotCheck.customComponents.BottomSheetComponent;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplateDetailsRow;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplateSegmentedButtonRow;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplateSwitchRow;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplatesEditTextRow;
import com.bridabex.inventoryapp.spotCheck.presenters.InventoryTemplateDetailsPresenter;
import com.bridabex.inventoryapp.spotCheck.presenters.InventoryTemplateDetailsPresenterImpl;
import com.bridabex.inventoryapp.spotCheck.presenters.InventoryTemplateDetailsView;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the presenter's view and as the click receiver for the two bottom sheets it
 * creates, so both sheets report to the same onBottomSheetItemClick and are told apart by their
 * ids.
 */
public class InventoryTemplateDetailsActivity extends BaseFragmentActivity implements InventoryTemplateDetailsView, BottomSheetComponent.BottomSheetItemClick {

    /**
     * The stored record found by id; updateRows reads the displayed name, summary, type, products
     * and schedule from it, not from the copy.
     */
    public InventoryTemplate template;
    /**
     * Working copy that receives every edit from the rows and sheets; it is only written to
     * storage in onPause, and onResume replaces it with a new copy of template.
     */
    public InventoryTemplate copyTemplate;
    /**
     * Settings of the template's store, passed to every updateStoreSettings call and restored in
     * onPause; it stays null when no template was found.
     */
    public StoreSettings storeSettings;
    public InventoryTemplateDetailsPresenter inventoryTemplateDetailsPresenter;
    /**
     * Stays 0 when the intent has no extras and is -1 when the extras lack the key; it is passed
     * unchanged to the items and time-schedule screens.
     */
    public int templateId;
    /**
     * Set on every resume and again before opening the time schedule, so onPause saves each time
     * this screen is left once it has been shown.
     */
    public boolean updateTemplateBeforeLeaving;
    /**
     * Computed once in onCreate; it gates the two bottom sheets and the restricted-row branch in
     * setIsEnabled.
     */
    public boolean canModifyStoreSettings;
    public InventoryTemplatesEditTextRow nameRow;
    public InventoryTemplatesEditTextRow descriptionRow;
    public InventoryTemplateDetailsRow inventoryTypeRow;
    public InventoryTemplateDetailsRow timeScheduleRow;
    public InventoryTemplateDetailsRow inventoryItemsRow;
    public InventoryTemplateSwitchRow displayOnInventoryHomeRow;
    public InventoryTemplateSwitchRow uploadToPosRow;
    public InventoryTemplateSwitchRow disabledRow;
    public InventoryTemplateSwitchRow ignoreWisrRow;
    public InventoryTemplateDetailsRow initialViewRow;
    public InventoryTemplateSegmentedButtonRow shownItemsRow;
    public InventoryTemplateDetailsRow groupItemsByRow;
    public InventoryTemplateSwitchRow automaticallyExpandItemsRow;
    public BottomSheetComponent initialViewBottomSheet;
    public BottomSheetComponent groupItemsByBottomSheet;

    /**
     * The two ids let onBottomSheetItemClick tell which sheet a tap came from.
     */
    public final int initialViewBottomSheetId = 1;
    public final int groupByBottomSheetId = 2;

    /**
     * Positions 0 and 1 map to tree and list in onBottomSheetItemClick, and position 2 only
     * dismisses the sheet.
     */
    public List<String> initialViewList = new ArrayList<>(Arrays.asList("Tree", "List", "Cancel"));
    /**
     * Sheet positions index straight into this list, so its order must match the titles built from
     * it in initializeViews.
     */
    public List<ItemSorting> groupItemsByViewList = new ArrayList<>(Arrays.asList(
            ItemSorting.category, ItemSorting.locationByPosition, ItemSorting.locationByName, ItemSorting.name));

    /**
     * Gives copyTemplate a value before onCreate, so the read-only check there works even when no
     * template is found.
     */
    public InventoryTemplateDetailsActivity() {
        copyTemplate = new InventoryTemplate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_template_details);
        inventoryTemplateDetailsPresenter = new InventoryTemplateDetailsPresenterImpl(this);
        Intent intent = this.getIntent();
        if (intent.getExtras() != null) {
            // -1 marks a missing id and skips the lookup, leaving template null.
            templateId = intent.getIntExtra("templateId", -1);
            if (templateId != -1) {
                template = RealmService.getInstance().find("id", templateId, InventoryTemplate.class);
            }
            // Only a found template gets copied and supplies storeSettings; otherwise the blank
            // copy from the constructor remains.
            if (template != null) {
                copyTemplate = RealmService.getInstance().copy(this.template);
                storeSettings = template.getStore().getStoreSettings();
            }
        }
        // Editing needs both a template that is not read-only and a current user allowed to modify
        // store settings.
        canModifyStoreSettings = !copyTemplate.isReadOnly() && User.Companion.getCurrent().getCanModifyStoreSettings();
        initActionBar(this, (LinearLayout) findViewById(com.bridabex.GoVentory.R.id.rootView));
        initializeViews();
    }

    @Override
    public void onInventoryItemsClicked() {
        Intent intent = new Intent(this, InventoryTemplateItemActivity.class);
        intent.putExtra("templateId", templateId);
        this.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Name and summary are only read from their text rows here, so typed text is not applied
        // until the screen is left.
        if (updateTemplateBeforeLeaving) {
            String newName = nameRow.getEditTextValue();
            // The comparison is case-sensitive, so an edit that only changes letter case is
            // saved and logged.
            if (!copyTemplate.localizedName().equals(newName)) {
                copyTemplate.setName(newName);
                inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: name");
            }
            String summary = descriptionRow.getEditTextValue();
            if (!copyTemplate.localizedSummary().equals(summary)) {
                copyTemplate.setSummary(summary);
                inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: summary");
            }
            // The two store-setting values are captured before the template is written and set
            // again in a separate update afterwards, so the values they had just before saving are
            // the ones left after it.
            String modifiedGroups = storeSettings.getLocallyModifiedGroups();
            boolean isModified = storeSettings.isModified();
            // The whole copy is written, including switch and sheet changes made since the last
            // resume.
            RealmService.getInstance().insertOrUpdate(copyTemplate);
            RealmService.getInstance().update(realm -> {
                storeSettings.setLocallyModifiedGroups(modifiedGroups);
                storeSettings.setModified(isModified);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing the copy on each resume means the rows show what is stored, including
        // anything saved by the screens this one opened.
        updateTemplateBeforeLeaving = true;
        copyTemplate = RealmService.getInstance().copy(template);
        updateRows();
    }

    private void initializeViews() {
        nameRow = findViewById(R.id.template_name);
        nameRow.applyEmojiFilter();
        descriptionRow = findViewById(R.id.template_description);
        descriptionRow.applyEmojiFilter();
        inventoryTypeRow = findViewById(R.id.template_type);
        inventoryTypeRow.lockRow(true);
        timeScheduleRow = findViewById(R.id.template_time_schedule);
        timeScheduleRow.showSubtitle(View.VISIBLE);
        timeScheduleRow.lockRow(true);
        // System templates ignore taps on the schedule row; their schedule comes from brand-wide
        // week-ending settings instead.
        timeScheduleRow.setOnRowClickListener(() -> {
            if (!template.isSystem()) {
                inventoryTemplateDetailsPresenter.startTimeScheduleActivity();
            }
            return null;
        });
        inventoryItemsRow = findViewById(R.id.inventoryItems);
        inventoryItemsRow.showSubtitle(View.VISIBLE);
        inventoryItemsRow.setRightArrowVisibility(View.VISIBLE);
        inventoryItemsRow.lockRow(true);
        inventoryItemsRow.setOnRowClickListener(() -> {
            inventoryTemplateDetailsPresenter.startInventoryTemplateItemsActivity();
            return null;
        });
        displayOnInventoryHomeRow = findViewById(R.id.displayInventoryHomeRow);
        displayOnInventoryHomeRow.setTitle(getString(R.string.display_on_inventory_home));
        // Each switch takes its initial state from the copy, and its listener both updates the
        // copy and logs the named change.
        displayOnInventoryHomeRow.setRowChecked(copyTemplate.isViewOnHome());
        displayOnInventoryHomeRow.setOnCheckedChangedListener((buttonView, isChecked) -> {
            copyTemplate.setViewOnHome(isChecked);
            inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: viewOnHome");
        });
        uploadToPosRow = findViewById(R.id.uploadToPosRow);
        // The default cloud title is replaced by the store's own upload phrase whenever the
        // template has a store.
        String uploadTitle = ContextExtensionsKt.resolveString(R.string.upload_to_cloud);
        if (template != null && template.getStore() != null) {
            uploadTitle = template.getStore().uploadInventoryPhrase();
        }
        uploadToPosRow.setTitle(uploadTitle);
        uploadToPosRow.setRowChecked(copyTemplate.isUploadToPOS());
        uploadToPosRow.setOnCheckedChangedListener((buttonView, isChecked) -> {
            copyTemplate.setUploadToPOS(isChecked);
            inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: uploadToPOS");
        });
        disabledRow = findViewById(R.id.disabledRow);
        disabledRow.setTitle(getString(R.string.disabled));
        disabledRow.setRowChecked(copyTemplate.isDisabled());
        disabledRow.setOnCheckedChangedListener((buttonView, isChecked) -> {
            copyTemplate.setDisabled(isChecked);
            inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: isDisabled");
        });
        ignoreWisrRow = findViewById(R.id.ignoreWisrRow);
        ignoreWisrRow.setTitle(getString(Brand.shared().info.usesWISR ? R.string.ignore_wisr : R.string.ignore_pos_inventory_flag));
        // The flag is a nullable Boolean, and null is shown as unchecked.
        ignoreWisrRow.setRowChecked(copyTemplate.isIgnoreWISR() != null ? copyTemplate.isIgnoreWISR() : false);
        ignoreWisrRow.setOnCheckedChangedListener((buttonView, isChecked) -> {
            copyTemplate.setIgnoreWISR(isChecked);
            inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: ignoreWISR");
        });
        TextView initialViewSectionTitle = findViewById(R.id.defaultViewSettingsLabel);
        // Templates whose features allow linking to an invoice get a different heading for the
        // default-view section.
        if (copyTemplate.features().canLinkToInvoice) {
            initialViewSectionTitle.setText(getString(R.string.default_view_settings_when_linked));
        } else {
            initialViewSectionTitle.setText(getString(R.string.default_view_settings));
        }
        initialViewRow = findViewById(R.id.initialViewRow);
        initialViewRow.lockRow(true);
        // Without permission the tap does nothing, so the sheet is never shown.
        initialViewRow.setOnRowClickListener(() -> {
            if (canModifyStoreSettings) {
                initialViewBottomSheet.show(getSupportFragmentManager(), "dialog");
            }
            return null;
        });
        shownItemsRow = findViewById(R.id.segmentedButtonShownItems);
        shownItemsRow.setTitle(getString(R.string.shown_items));
        shownItemsRow.setLeftButtonText(getString(R.string.all_items));
        shownItemsRow.setRightButtonText(getString(R.string.current));
        shownItemsRow.setOnCheckedChangedListener((group, checkedId) -> {
            // Any checked id other than the all-items button maps to showing inventory items only.
            int itemFiltering = checkedId == R.id.allItemsButton ? InventoryListItemFiltering.AllItems.value : InventoryListItemFiltering.InventoryItemsOnly.value;
            copyTemplate.setListViewFiltering(itemFiltering);
            inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: listViewFiltering");
        });
        groupItemsByRow = findViewById(R.id.row_group_item_by);
        groupItemsByRow.setTypeColor(Brand.shared().color.labelText);
        groupItemsByRow.lockRow(true);
        // Same permission gate as the initial-view row, with its own fragment tag.
        groupItemsByRow.setOnRowClickListener(() -> {
            if (canModifyStoreSettings) {
                groupItemsByBottomSheet.show(getSupportFragmentManager(), "dialog1");
            }
            return null;
        });
        automaticallyExpandItemsRow = findViewById(R.id.row_automatically_expand_list);
        automaticallyExpandItemsRow.setTitle(getString(R.string.automatically_expand_list));
        // The switch starts from the copy, and changes go to the copy.
        automaticallyExpandItemsRow.setRowChecked(copyTemplate.isListViewExpanded());
        automaticallyExpandItemsRow.setOnCheckedChangedListener((buttonView, isChecked) -> {
            copyTemplate.setListViewExpanded(isChecked);
            inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: listViewExpanded");
        });
        // Titles are mapped in list order and Cancel is appended last, so with four sortings
        // Cancel sits at position 4.
        List<String> groupItemsByListTitles = CollectionUtilsKt.map(groupItemsByViewList, ItemSorting::displayName);
        groupItemsByListTitles.add(ContextExtensionsKt.resolveString(R.string.cancel));
        // Both sheets are built once here and only shown later from the row click listeners.
        initialViewBottomSheet = BottomSheetComponent.Companion.newInstance(initialViewBottomSheetId, initialViewList, this);
        groupItemsByBottomSheet = BottomSheetComponent.Companion.newInstance(groupByBottomSheetId, groupItemsByListTitles, this);
    }

    /**
     * Rows are switched only by the conditions below. Name, description, upload and disabled
     * depend on the permission flag and the system flag together; the display, ignore-flag and
     * view-option rows depend on the permission flag alone.
     */
    private void setIsEnabled() {
        inventoryTypeRow.disableRow(false);
        boolean canModifyName = canModifyStoreSettings && !template.isSystem();
        if (!(canModifyName)) {
            nameRow.disableRow(false);
            descriptionRow.disableRow(false);
            uploadToPosRow.enableRow(false);
            disabledRow.enableRow(false);
        }

        // The schedule row's state follows only whether the template is a system one.
        timeScheduleRow.disableRow(!template.isSystem());

        if (!canModifyStoreSettings) {
            displayOnInventoryHomeRow.enableRow(false);
            ignoreWisrRow.enableRow(false);
            initialViewRow.disableRow(false);
            shownItemsRow.enableRow(false);
            groupItemsByRow.disableRow(false);
            automaticallyExpandItemsRow.enableRow(false);
        }

        // Visibility of the list-view rows is reapplied with the permission state, so it follows
        // the copy's initial view.
        updateRowsForInitialView();
    }

    /**
     * The cutoff, stored in minutes, is split into days, hours and minutes. Each non-zero part
     * gets a singular or plural string, and the result is joined with the repetition and the
     * interval count.
     */
    private String timeScheduleSummary(InventoryTimeSchedule timeSchedule) {
        int minutes = timeSchedule.getCutOff();
        // Example: a cutoff of 1530 gives days 1, hours 25 - 24 = 1, and mins 1530 - 25 * 60 = 30,
        // which yields three parts.
        int days = (int) TimeUnit.MINUTES.toDays(minutes);
        int hours = (int) (TimeUnit.MINUTES.toHours(minutes) - (days * 24));
        int mins = (int) (TimeUnit.MINUTES.toMinutes(minutes) - TimeUnit.MINUTES.toHours(minutes) * 60);

        ArrayList<String> cutOffTimeList = new ArrayList<>();
        if (days != 0) {
            String daysString;
            if (days > 1) {
                daysString = String.format(getString(R.string._days), days);
            } else {
                daysString = String.format(getString(R.string._day), days);
            }
            cutOffTimeList.add(daysString);
        }
        if (hours != 0) {
            String hoursString = "";
            if (hours > 1) {
                hoursString = String.format(getString(R.string._hours), hours);
            } else {
                hoursString = String.format(getString(R.string._hour), hours);
            }
            cutOffTimeList.add(hoursString);
        }

        // Minutes appear whenever they are non-zero. A 0-minute cutoff leaves the cutoff part
        // empty.
        if (days != 0 || hours != 0 || mins != 0) {
            if (mins != 0) {
                String minutesString;
                if (mins == 1) {
                    minutesString = String.format(getString(R.string._minute), mins);
                } else {
                    minutesString = String.format(getString(R.string._minutes), mins);
                }
                cutOffTimeList.add(minutesString);
            }
        }

        // When no part is added, the joined cutoff text is empty.
        String cutOffTime = TextUtils.join(", ", cutOffTimeList);

        // The summary always has three comma-separated entries: repetition, cutoff and the number
        // of time intervals.
        ArrayList<String> timeScheduleArray = new ArrayList<>();
        timeScheduleArray.add(timeSchedule.repetition().stringValue());
        timeScheduleArray.add(String.format(getString(R.string._cutoff), cutOffTime));
        timeScheduleArray.add(String.format(getString(R.string._time_intervals), timeSchedule.getInventoryTimeIntervals().size()));

        return TextUtils.join(", ", timeScheduleArray);
    }

    /**
     * Builds the summary for system templates from the brand's week-ending context instead of a
     * stored schedule: weekly repetition, the ending day, and the cutoff day with its time.
     */
    private String timeScheduleSummaryForSystemTemplate() {
        WeekendingContext weekendingContext = Brand.shared().info.weekEndingContext;

        String repetitionTitle = RepetitionType.weekly.stringValue();
        String endingDay = weekendingContext.weekEndingDayOfWeek.shortDescription();
        // Today's date in the cutoff time zone at the cutoff hour and minute, with seconds at 0;
        // only its time of day is formatted.
        Calendar system = new GregorianCalendar();
        system.setTimeZone(weekendingContext.cutoffTimeZone);
        system.setTime(new Date());
        system.set(Calendar.HOUR_OF_DAY, weekendingContext.cutoffHour);
        system.set(Calendar.MINUTE, weekendingContext.cutoffMinute);
        system.set(Calendar.SECOND, 0);
        Date cutOffDate = system != null ? system.getTime() : null;
        String cutOffTime = "?";

        if (cutOffDate != null) {
            cutOffTime = SharedDateFormatter.timeScheduleSummaryFormat().format(cutOffDate);
        }
        String cutOffDay = weekendingContext.cutoffDayOfWeek.shortDescription();

        ArrayList<String> timeScheduleArray = new ArrayList<>();
        timeScheduleArray.add(repetitionTitle);
        timeScheduleArray.add(String.format(getString(R.string.deadline_title), endingDay));
        timeScheduleArray.add(String.format(getString(R.string.cutoff_time), cutOffDay, cutOffTime));

        return TextUtils.join(", ", timeScheduleArray);
    }

    /**
     * Shows the display name of the sorting stored in the copy.
     */
    private void updateGroupByItemsRow() {
        ItemSorting sorting = ItemSorting.withValue(copyTemplate.getListViewSorting());
        groupItemsByRow.setType(sorting.displayName());
    }

    private void updateInitialViewButtonText() {
        if (copyTemplate != null && copyTemplate.getInitialView() != null) {
            // valueOf needs the stored string to match a constant name exactly, case included; a
            // null view leaves the row text unchanged.
            InventoryInitialView initialView = InventoryInitialView.valueOf(copyTemplate.getInitialView());
            initialViewRow.setType(initialView.displayName(this));
            initialViewRow.setTypeColor(Brand.shared().color.labelText);
        }
    }

    /**
     * Does nothing when no template was loaded. Text rows are filled from the stored template,
     * while the view options come from the copy.
     */
    private void updateRows() {
        if (template != null) {
            nameRow.setEditTextValue(template.localizedName());
            descriptionRow.setEditTextValue(template.localizedSummary());
            inventoryTypeRow.setType(template.features().title);
            // System templates get a grey schedule title, and all others get black.
            timeScheduleRow.setTitleColor(template.isSystem() ? ContextCompat.getColor(InventoryTemplateDetailsActivity.this, R.color.grey) :
                    ContextCompat.getColor(InventoryTemplateDetailsActivity.this, R.color.black));

            // An empty product list shows a red warning; otherwise the subtitle gives the product
            // count.
            if (template.getProducts().isEmpty()) {
                inventoryItemsRow.setSubtitleColor(ContextCompat.getColor(InventoryTemplateDetailsActivity.this, R.color.red));
                inventoryItemsRow.setSubTitle(getString(R.string.no_inventory_items_are_selected));
            } else {
                inventoryItemsRow.setSubtitleColor(ContextCompat.getColor(InventoryTemplateDetailsActivity.this, R.color.black));
                inventoryItemsRow.setSubTitle(String.format(getString(R.string.total_template_products), template.getProducts().size()));
            }

            // A non-system template without a schedule shows a red prompt to define one.
            if (template.isSystem()) {
                timeScheduleRow.setSubtitleColor(ContextCompat.getColor(InventoryTemplateDetailsActivity.this, R.color.grey));
                timeScheduleRow.setRightArrowVisibility(View.INVISIBLE);
                String timeScheduleString = timeScheduleSummaryForSystemTemplate();
                timeScheduleRow.setSubTitle(timeScheduleString);
            } else {
                timeScheduleRow.setRightArrowVisibility(View.VISIBLE);
                InventoryTimeSchedule timeSchedule = template.getInventoryTimeSchedule();
                if (timeSchedule != null) {
                    String timeScheduleString = timeScheduleSummary(timeSchedule);
                    timeScheduleRow.setSubTitle(timeScheduleString);
                    timeScheduleRow.setSubtitleColor(ContextCompat.getColor(InventoryTemplateDetailsActivity.this, R.color.grey));
                } else {
                    timeScheduleRow.setSubTitle(getString(R.string.define_time_schedule));
                    timeScheduleRow.setSubtitleColor(ContextCompat.getColor(InventoryTemplateDetailsActivity.this, R.color.red));
                }
            }

            // Runs after the texts are set, and its last step sets the visibility of the list-view
            // rows.
            setIsEnabled();

            updateInitialViewButtonText();
            // Any filtering value other than all-items checks the right-hand button.
            if (copyTemplate.getListViewFiltering() == InventoryListItemFiltering.AllItems.value) {
                shownItemsRow.setLeftButtonChecked(true);
            } else {
                shownItemsRow.setRightButtonChecked(true);
            }
            updateGroupByItemsRow();
        }
    }

    /**
     * Hides the list-view options when the initial view is tree and shows them otherwise.
     */
    private void updateRowsForInitialView() {
        if (copyTemplate != null && copyTemplate.getInitialView() != null && copyTemplate.getInitialView().equalsIgnoreCase(InventoryInitialView.tree.name())) {
            shownItemsRow.setRowVisibility(View.GONE);
            groupItemsByRow.setRowVisibility(View.GONE);
            automaticallyExpandItemsRow.setRowVisibility(View.GONE);
        } else {
            shownItemsRow.setRowVisibility(View.VISIBLE);
            groupItemsByRow.setRowVisibility(View.VISIBLE);
            automaticallyExpandItemsRow.setRowVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initActionBar(Context context, LinearLayout rootView) {
        super.initActionBar(context, rootView);
    }

    @Override
    public void onBottomSheetItemClick(View view, int id, String sheetTitle, int itemPosition) {
        if (id == initialViewBottomSheetId) {
            switch (itemPosition) {
                // Picking a view updates the copy, logs the change, then refreshes the row text
                // and the visibility of the list-view rows.
                case 0:
                    copyTemplate.setInitialView(InventoryInitialView.tree.name());
                    inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: listViewFiltering");
                    updateInitialViewButtonText();
                    updateRowsForInitialView();
                    break;
                case 1:
                    copyTemplate.setInitialView(InventoryInitialView.list.name());
                    inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: listViewFiltering");
                    updateInitialViewButtonText();
                    updateRowsForInitialView();
                    break;
                case 2:
                    initialViewBottomSheet.dismissBottomSheet();
                    break;
            }
        } else if (id == groupByBottomSheetId) {
            // Positions below the sorting count pick that sorting; the position after them is
            // Cancel.
            if (itemPosition < groupItemsByViewList.size()) {
                copyTemplate.setListViewSorting(groupItemsByViewList.get(itemPosition).value);
                updateGroupByItemsRow();
                inventoryTemplateDetailsPresenter.updateStoreSettings(storeSettings, "Changed template setting: listViewSorting");
            } else {
                groupItemsByBottomSheet.dismissBottomSheet();
            }
        }
    }

    /**
     * Part of the view interface the presenter is given; it opens the schedule editor for the same
     * template id.
     */
    @Override
    public void onTimeScheduleClicked() {
        updateTemplateBeforeLeaving = true;
        Intent intent = new Intent(this, TimeScheduleActivity.class);
        intent.putExtra("templateId", templateId);
        startActivity(intent);
    }
}
