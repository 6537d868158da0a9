/*
 * Holds one menu entry as a mutable bag of public fields: what to draw (icon, thumbnail, title,
 * subtitle, colors, status text and color), flags for selection, check mark, stickiness and
 * disabling, an attached template and measure type, and date or time picker settings with their
 * change listeners. Most constructors chain into the five-argument or eight-argument constructor,
 * which set overlapping subsets of fields. The setDate and setTime overloads configure picker mode
 * and clear the canceled flag. Every field is public and also has accessors, so state can be
 * changed either way.
 */
package com.bridabex.inventoryapp.topMenu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

public class ActionItem {

    /**
     * Only ActionItem(ActionItemType) and setType assign a type; every other constructor leaves
     * type null.
     */
    public enum ActionItemType {
        Normal,
        AllNone
    }

    public Drawable icon;
    public Bitmap thumb;

    public ActionItemType type;
    // Action title
    public String title;
    // Action subtitle
    public String subTitle;
    // Action checkable status
    public boolean containsCheckMark = false;

    // Action sticky status
    public boolean sticky;
    // Action selected
    public boolean selected;

    // Action enabled status
    public boolean disabled;

    // Action id
    public int actionId = -1;

    // Action subtitle status
    public boolean longSubtitle = false;
    // Action font color
    public int color;
    // Action bg color
    public int bgColor;
    /**
     * An int rather than a boolean; set only by the status constructor, setIsOpened or direct
     * assignment, and only stored and returned here.
     */
    public int isOpened;
    public int statusColor;

    public void setTemplate(InventoryTemplate template) {
        this.template = template;
    }

    public InventoryTemplate template;

    public boolean isTime;
    public boolean isDate;
    public boolean showPickerTitle;
    public boolean canceled;
    public boolean showCancelButton;
    /**
     * The setDate overloads that take no bounds store 0 for both minDate and maxDate.
     */
    public long minDate;
    public long maxDate;
    /**
     * Only the nine-argument setDate and the single-field setters write year, month and day; other
     * setDate overloads leave them unchanged.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public String statusText;

    public void setSourceMeasureType(String sourceMeasureType) {
        this.sourceMeasureType = sourceMeasureType;
    }

    public String sourceMeasureType;


    public DatePicker.OnDateChangedListener onDateChangedListener;
    public TimePicker.OnTimeChangedListener onTimeChangedListener;

    /**
     * Yields actionId -1, null title and icon, color 0, and both selected and containsCheckMark
     * false.
     */
    public ActionItem() {
        this(-1, null, null, 0, false);
    }

    public ActionItem(Drawable icon) {
        this(-1, null, icon, 0, false);
    }

    public ActionItem(int actionId, Drawable icon) {
        this(actionId, null, icon, 0, false);
    }

    public ActionItem(int actionId, String title, Drawable icon, int color) {
        this(actionId, title, icon, color, false);
    }

    /**
     * Delegates with a null status text and icon, color 0 and selected false, so the check mark is
     * off.
     */
    public ActionItem(int actionId, String title, String subTitle, String sourceMeasureType) {
        this(actionId, title, subTitle, sourceMeasureType, null, null, 0, false);
    }

    /**
     * Subtitle, measure type and icon are null here; statusColor and isOpened are assigned after
     * delegation because the eight-argument constructor has no parameters for them.
     */
    public ActionItem(int actionId, String title, String statusText, int statusColor, int isOpened) {
        this(actionId, title, (String) null, null, statusText, null, 0, false);
        this.statusColor = statusColor;
        this.isOpened = isOpened;
    }

    /**
     * Unlike the five-argument and eight-argument constructors, this one does not copy selected
     * into containsCheckMark, so a selected item built here shows no check mark.
     */
    public ActionItem(int actionId, String title, String subTitle, Drawable icon, int color, boolean selected) {
        this.title = title;
        this.subTitle = subTitle;
        this.icon = icon;
        this.actionId = actionId;
        this.color = color;
        this.selected = selected;
    }

    /**
     * The chain goes through the five-argument constructor with selected false, which first clears
     * containsCheckMark; the flag is then overwritten, so (3, "A", icon, true) ends with selected
     * false and containsCheckMark true.
     */
    public ActionItem(int actionId, String title, Drawable icon, boolean containsCheckMark) {
        this(actionId, title, icon, 0);
        setContainsCheckMark(containsCheckMark);
    }

    /**
     * Copies selected into containsCheckMark, so the check mark follows the initial selection
     * until changed.
     */
    public ActionItem(int actionId, String title, Drawable icon, int color, boolean selected) {
        this.title = title;
        this.icon = icon;
        this.actionId = actionId;
        this.color = color;
        this.selected = selected;
        this.containsCheckMark = selected;
    }

    /**
     * Same result as the four-argument check-mark constructor plus bgColor; all other constructors
     * leave bgColor at 0.
     */
    public ActionItem(int actionId, String title, Drawable icon, boolean containsCheckMark, int bgColor) {
        this(actionId, title, icon, 0);
        setContainsCheckMark(containsCheckMark);
        this.bgColor = bgColor;
    }

    public ActionItem(int actionId, String title, String subTitle, String sourceMeasureType, String statusText, Drawable icon, int color, boolean selected) {
        this.title = title;
        this.subTitle = subTitle;
        this.icon = icon;
        this.sourceMeasureType = sourceMeasureType;
        this.statusText = statusText;
        this.actionId = actionId;
        this.color = color;
        this.selected = selected;
        this.containsCheckMark = selected;
    }

    /**
     * Sets only the type, so actionId keeps its initializer value of -1 and containsCheckMark
     * stays false.
     */
    public ActionItem(ActionItemType type) {
        this.setType(type);
    }

    public void setDate(boolean isDate, boolean showPickerTitle, boolean showCancelButton) {
        setDate(isDate, showPickerTitle, showCancelButton, 0, 0);
    }

    /**
     * Resets canceled so a reused item does not keep an earlier cancel; isTime is not touched, so
     * an item can end up with both isDate and isTime true.
     */
    public void setDate(boolean isDate, boolean showPickerTitle, boolean showCancelButton, long minDate, long maxDate) {
        this.isDate = isDate;
        this.showPickerTitle = showPickerTitle;
        this.showCancelButton = showCancelButton;
        this.canceled = false;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /**
     * Writes the fields directly instead of delegating, so the bound and flag handling must be
     * kept in step with the five-argument overload by hand.
     */
    public void setDate(boolean isDate, boolean showPickerTitle, boolean showCancelButton, long minDate, long maxDate
                                , int year, int month, int day, DatePicker.OnDateChangedListener onDateChangedListener) {
        this.isDate = isDate;
        this.showPickerTitle = showPickerTitle;
        this.showCancelButton = showCancelButton;
        this.canceled = false;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.year = year;
        this.month = month;
        this.day = day;
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * Always hides the cancel button and leaves both bounds at 0.
     */
    public void setDate(boolean isDate, boolean showPickerTitle) {
        setDate(isDate, showPickerTitle, false, 0, 0);
    }

    /**
     * Shares showPickerTitle, showCancelButton and canceled with the date settings, so whichever
     * of setDate or setTime runs last decides them; isDate and the date bounds are left as they
     * were.
     */
    public void setTime(boolean isTime, boolean showPickerTitle, boolean showCancelButton, int hour, int minute, TimePicker.OnTimeChangedListener onTimeChangedListener) {
        this.isTime = isTime;
        this.showPickerTitle = showPickerTitle;
        this.showCancelButton = showCancelButton;
        this.canceled = false;
        this.hour = hour;
        this.minute = minute;
        this.onTimeChangedListener = onTimeChangedListener;
    }

    /**
     * longSubtitle is set to true only here; the constructors and direct assignment of subTitle
     * leave it false, and nothing in this class resets it.
     */
    public void setLongSubTitle(String subTitle) {
        this.subTitle = subTitle;
        this.longSubtitle = true;
    }

    public void setContainsCheckMark(boolean b) {
        this.containsCheckMark = b;
    }

    /**
     * Returns the same field as isCheckMarkVisible.
     */
    public boolean containsCheckMark() {
        return this.containsCheckMark;
    }

    public boolean isCheckMarkVisible() {
        return containsCheckMark;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    /**
     * Font color is stored in the field named color, which getFontColor also reads.
     */
    public void setFontColor(int color) {
        this.color = color;
    }

    public void setIsOpened(int isOpened) { this.isOpened = isOpened; }

    public void setStatusText(String statusText) { this.statusText = statusText; }

    public void setStatusColor(int statusColor) { this.statusColor = statusColor; }

    public void setType(ActionItemType type) {
        this.type = type;
    }

    public int getStatusColor() {
        return this.statusColor;
    }

    public int getIsOpened() {
        return this.isOpened;
    }

    public int getActionId() {
        return this.actionId;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    public int getFontColor() {
        return this.color;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public InventoryTemplate getTemplate() {
        return template;
    }

    public boolean hasDate() {
        return isDate;
    }

    /**
     * Defaults showPickerTitle to true, while setDate(isDate, showPickerTitle) lets the caller
     * choose; both hide the cancel button and store bounds of 0.
     */
    public void setDate(boolean isDate) {
        setDate(isDate, true, false, 0L, 0L);
    }

    public boolean hasTime() {
        return isTime;
    }

    public ActionItemType getType() {
        return type;
    }

    public boolean isShowPickerTitle() {
        return showPickerTitle;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any later setDate or setTime call sets this back to false.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isShowCancelButton() {
        return showCancelButton;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public DatePicker.OnDateChangedListener getOnDateChangedListener() {
        return onDateChangedListener;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatusText() { return statusText; }

    public String getSourceMeasureType() { return sourceMeasureType; }


    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setOnDateChangedListener(DatePicker.OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * For items built with the five-argument or eight-argument constructors, selected started
     * equal to containsCheckMark, but this setter changes only selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * No constructor sets sticky, so it stays false until this setter or the field is used.
     */
    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * False by default; nothing in this class sets it except setDisabled or direct assignment.
     */
    public boolean isDisabled() {
        return disabled;
    }
}
