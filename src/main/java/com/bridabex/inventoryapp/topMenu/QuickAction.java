/*
 * Builds and shows a popup menu anchored to a view, with a pointer arrow, placed above or below
 * that view. Rows are added one at a time into a track container. Each add call appends an
 * ActionItem to actionItems and one view to actionItemsLayouts, so a list index, its stored view
 * and the index passed to OnActionItemClickListener all refer to the same row. The constructor
 * must inflate the root layout before any rows are added, and show then measures the finished
 * content to choose position, arrow and animation. Clicking a non-sticky item marks the popup as
 * acted on, which stops the dismiss listener from firing; a pending delivery date warning stops it
 * too.
 */
package com.bridabex.inventoryapp.topMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.HtmlViewActionItem;
import com.bridabex.inventoryapp.orderviews.AmountActionItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier;
import com.bridabex.inventoryapp.quickbooks.QuickBooksExportDetailFragment;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.widget.SegmentedControlButton;
import com.bridabex.inventoryapp.widgets.BrandLabelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits mContext, mWindow, mWindowManager, preShow, setContentView and the orientation receiver
 * from PopupWindows, and implements PopupWindow.OnDismissListener so it is told when the window
 * closes.
 */
public class QuickAction extends PopupWindows implements PopupWindow.OnDismissListener {
    /**
     * Animation modes read by setAnimationStyle; ANIM_AUTO, the constructor default, picks left,
     * center or right from where the anchor sits on the screen.
     */
    public static final int ANIM_AUTO = 5;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_REFLECT = 4;
    /**
     * Orientation picks the root layout and the row layouts; HORIZONTAL also puts separators
     * between normal rows.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public SegmentedControlButton allButton;
    /**
     * Holds one view per add call, in step with actionItems; for normal rows it is the inner
     * submenu layout rather than the whole inflated container.
     */
    public List<View> actionItemsLayouts = new ArrayList<>();
    public List<ActionItem> actionItems = new ArrayList<>();
    /**
     * When set, visible check marks use the blue_checkmark image instead of the brand-tinted
     * menu_ok.
     */
    public boolean hasBlueCheckMark = false;
    public ImageView mArrowDown;
    public ImageView mArrowUp;
    public int mAnimStyle;
    public View.OnClickListener mButtonClickListener;
    /**
     * Counts rows added so far; it becomes the index a normal row reports on click and decides
     * whether a separator goes first.
     */
    public int mChildPos;
    /**
     * Set when a non-sticky row is clicked and reset by show; while true, onDismiss skips the
     * dismiss listener.
     */
    public boolean mDidAction;
    public OnDismissListener mDismissListener;
    /**
     * Child index in mTrack for the next view; unlike mChildPos it also counts horizontal
     * separators.
     */
    public int mInsertPos;
    public OnActionItemClickListener mItemClickListener;
    public ViewGroup mTrack;
    public View mRootView;
    public FrameLayout mScroller;
    public SegmentedControlButton noneButton;
    public int mOrientation;
    /**
     * Popup width cached on the first show and reused afterwards; 0 means it has not been measured
     * yet.
     */
    public int rootWidth = 0;
    public LayoutInflater mInflater;
    public LinearLayout linearLayout;
    /**
     * titleView, datePicker, timePicker and orderDeliveryDateWarningText are reassigned by every
     * normal row, so they refer to the last one added.
     */
    public TextView titleView;
    public DatePicker datePicker;
    public TextView orderDeliveryDateWarningText;
    public TimePicker timePicker;
    public QuickBooksExportDetailFragment.ClickIdentifier clickIdentifier;
    /**
     * When true, normal rows let the title span the full width without ellipsizing.
     */
    public boolean qnet = false;
    public OrderSettingsRowIdentifier identifier;
    public boolean mAddAllNoneRow;

    /**
     * Cleared while a delivery date warning is shown, which stops onDismiss from calling the
     * dismiss listener.
     */
    public boolean shouldSave = true;

    public QuickAction(Context context) {
        this(context, VERTICAL);
    }

    public QuickAction(Context context, int orientation) {
        this(context, orientation, false);
    }

    /**
     * The root layout must exist before addActionItem, because rows go into mTrack; with
     * addAllNoneRow the All/None row becomes item 0, so real items start at index 1.
     */
    public QuickAction(Context context, int orientation, boolean addAllNoneRow) {
        super(context);
        mOrientation = orientation;
        mAddAllNoneRow = addAllNoneRow;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mOrientation == HORIZONTAL) {
            setRootViewId(R.layout.popup_horizontal);
        } else {
            setRootViewId(R.layout.popup_vertical);
        }
        mAnimStyle = ANIM_AUTO;
        mChildPos = 0;

        if (this.mAddAllNoneRow) {
            // add an all, none row
            this.addActionItem(new ActionItem(ActionItem.ActionItemType.AllNone));
        }
    }

    /**
     * Linear search by equals that returns the first match's index in actionItems, or -1; the same
     * index selects the matching view in actionItemsLayouts.
     */
    private int getActionItemPosition(ActionItem actionItem) {
        List<ActionItem> actionItems = getActionItems();
        int index = -1;
        for (ActionItem item : actionItems) {
            index++;
            if (item.equals(actionItem)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * requestedX is the anchor's center on screen. For ANIM_AUTO the arrow's left edge is compared
     * with quarters of the screen: on a 1080 wide screen with a 40 wide arrow, a centerX of 540
     * gives 520, which is above 270 and below 810, so the center animation is used. onTop selects
     * the pop-up styles, otherwise the pop-down ones.
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {

        int arrowPos = (requestedX - mArrowUp.getMeasuredWidth() / 2);

        switch (mAnimStyle) {
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                break;

            case ANIM_REFLECT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
                break;

            case ANIM_AUTO:
                if (arrowPos <= screenWidth / 4) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                } else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
                } else {
                    mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                }

                break;
        }
    }

    /**
     * Shows one arrow and hides the other with INVISIBLE, so the hidden one keeps its space; the
     * margin centers the arrow on requestedX, which is relative to the popup's left edge, using
     * mArrowUp's measured width for either arrow.
     */
    private void showArrow(int whichArrow, int requestedX) {
        final View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUp : mArrowDown;
        final View hideArrow = (whichArrow == R.id.arrow_up) ? mArrowDown : mArrowUp;

        final int arrowWidth = mArrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        // The margin is changed in place and applies on the next layout pass; the cast requires
        // the arrow's parent to supply margin layout params.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Appends the item first, then builds its view by type: All/None, amount and HTML rows get
     * their own layouts, and every other item becomes a normal row with icon, title, subtitle,
     * status, check mark and optional date or time pickers. Every branch adds one entry to
     * actionItemsLayouts and raises mChildPos by one.
     */
    public void addActionItem(ActionItem action) {
    	this.actionItems.add(action);
        final String title = action.getTitle();
        final String subTitle = action.getSubTitle();
        String status = action.getStatusText();
        final int statusColor = action.getStatusColor();
        final int fontColor = action.getFontColor();
        final int bgColor = action.getBgColor();
        action.isDisabled();
        final boolean hasDate = action.hasDate();
        final boolean hasTime = action.hasTime();
        final Drawable icon = action.getIcon();
        // The null check keeps items with no type on the normal-row path.
        final boolean isAllNoneRow = ((action.getType() != null) && (action.getType() == ActionItem.ActionItemType.AllNone));
        final boolean isAmountRow = action instanceof AmountActionItem;
        final boolean isHtmlViewRow = action instanceof HtmlViewActionItem;

        View container;

        // Layouts are inflated with no parent, so the root's layout_ attributes from XML are
        // ignored and mTrack supplies default params when the view is added.
        if (mOrientation == HORIZONTAL) {
            container = isAmountRow ? mInflater.inflate(R.layout.action_item_amount_row, null) : (!isAllNoneRow ? mInflater.inflate(R.layout.action_item_horizontal, null) : mInflater.inflate(R.layout.action_item_all_none_row, null));
        } else {
            container = isAmountRow ? mInflater.inflate(R.layout.action_item_amount_row, null) : (!isAllNoneRow ? mInflater.inflate(R.layout.action_item_vertical, null) : mInflater.inflate(R.layout.action_item_all_none_row, null));
        }

        if (isAllNoneRow) {
            // this is an all none row. we must handle it differently than a normal row
            this.actionItemsLayouts.add(container);

            allButton = (SegmentedControlButton) container.findViewById(R.id.actionItemAllButton);
            noneButton = (SegmentedControlButton) container.findViewById(R.id.actionItemNoneButton);
            // Forwards only a change to checked, so the unchecking at the end of show reaches no
            // one; the button passed on tells the caller which of the two was pressed.
            final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (mButtonClickListener != null) {
                            mButtonClickListener.onClick(buttonView);
                        }
                    }
                }
            };

            allButton.setOnCheckedChangeListener(checkedListener);
            noneButton.setOnCheckedChangeListener(checkedListener);

            // Inserting at mInsertPos places the row after every earlier child, keeping insertion
            // order even when separators are present.
            this.mTrack.addView(container, this.mInsertPos);
            this.mChildPos++;
            this.mInsertPos++;
        } else if (isAmountRow) {
            this.actionItemsLayouts.add(container);
            ((AmountActionItem) action).initWithContainer(container);
            this.mTrack.addView(container, this.mInsertPos);
            this.mChildPos++;
            this.mInsertPos++;
        } else if (isHtmlViewRow) {
            // HTML rows ignore the container inflated above and use their own layout.
            final View htmlViewContainer = mInflater.inflate(R.layout.html_view_action_item, null);
            this.actionItemsLayouts.add(htmlViewContainer);
            ((HtmlViewActionItem) action).initWithContainer(htmlViewContainer);
            this.mTrack.addView(htmlViewContainer, this.mInsertPos);
            this.mChildPos++;
            this.mInsertPos++;
        } else {
            // The stored view is the submenu, so refreshActionItem and refreshStatusText search
            // inside it.
            linearLayout = (LinearLayout) container.findViewById(R.id.submenu);
            this.actionItemsLayouts.add(linearLayout);

            ImageView img = linearLayout.findViewById(R.id.iv_icon);
            TextView text = linearLayout.findViewById(R.id.tv_title);


            // Removes ellipsizing and widens the title to match its parent, with a small left
            // inset.
            if (qnet) {
                text.setEllipsize(null);
                text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                text.setPadding(16, 0, 0, 0);

            }

             titleView = (TextView) container.findViewById(R.id.title);

             datePicker = (DatePicker) container.findViewById(R.id.datePicker);
            // Initialised for every normal row, even when the picker is hidden further down.
            datePicker.init(action.getYear(), action.getMonth(), action.getDay(), action.getOnDateChangedListener());
             timePicker = (TimePicker) container.findViewById(R.id.timePicker);

            orderDeliveryDateWarningText = (TextView) container.findViewById(R.id.orderDeliveryDateWarningText);




            TextView subtitle = linearLayout.findViewById(R.id.tv_subtitle);

            TextView statusText = linearLayout.findViewById(R.id.statusText);
            ImageView checkMark = linearLayout.findViewById(R.id.iv_checkMark);
            LinearLayout actionItemId = container.findViewById(R.id.actionItemId);

            // The check mark starts as menu_ok tinted with the brand button tint; hasBlueCheckMark
            // may replace it below.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.menu_ok);
            int tintColorId = Brand.shared().color.buttonTint;
            checkMark.setImageDrawable(ImageUtils.tintDrawable(drawable, tintColorId));

            if (action.longSubtitle) {
                subtitle.setEllipsize(null);
                subtitle.setSingleLine(false);
            }

            // A non-zero background marks a greyed row: the title turns grey unless the subtitle
            // is long, and a saturation of 0 turns the icon greyscale.
            if (bgColor != 0) {
                if (!action.longSubtitle) {
                    text.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.grey));
                }
                linearLayout.setBackgroundColor(bgColor);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                img.setColorFilter(filter);
            }

            // Date and time rows hide the normal menu row and show pickers instead; the picker
            // title stays only if the item asks for it, and the cancel button marks the item
            // canceled before dismissing.
            if (hasDate) {

                linearLayout.setVisibility(View.GONE);

                if (!action.isShowPickerTitle()) {
                    actionItemId.findViewById(R.id.title).setVisibility(View.GONE);
                }

                if (action.isShowCancelButton()) {
                    Button cancelButton = actionItemId.findViewById(R.id.cancel);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            action.setCanceled(true);
                            dismiss();
                        }
                    });
                }
                // A min or max of 0 means no bound is applied.
                if(action.getMinDate() != 0){
                    datePicker.setMinDate(action.getMinDate());
                }

                if(action.getMaxDate() != 0){
                    datePicker.setMaxDate(action.getMaxDate());
                }

            } else {
                // The title is hidden only when neither picker is used, since a time row still
                // needs it without a date.
                if (!hasTime) {
                    titleView.setVisibility(View.GONE);
                }
                datePicker.setVisibility(View.GONE);
            }

            if (hasTime) {
                linearLayout.setVisibility(View.GONE);

                if (!action.isShowPickerTitle()) {
                    actionItemId.findViewById(R.id.title).setVisibility(View.GONE);
                }

                if (action.isShowCancelButton()) {
                    Button cancelButton = actionItemId.findViewById(R.id.cancel);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            action.setCanceled(true);
                            dismiss();
                        }
                    });
                }

            } else {
                if (!hasDate) {
                    titleView.setVisibility(View.GONE);
                }
                timePicker.setVisibility(View.GONE);
            }

            View separator;

            if (icon != null) {
                img.setImageDrawable(icon);
            } else {
                img.setVisibility(View.GONE);
            }

            // Visibility comes from the item at build time; refreshActionItem updates it later
            // without rebuilding the row.
            if (action.isCheckMarkVisible()) {
                if (hasBlueCheckMark) {
                    checkMark.setImageResource(R.drawable.blue_checkmark);
                }
                checkMark.setVisibility(View.VISIBLE);
            } else {
                checkMark.setVisibility(View.GONE);
            }

            // A null title hides the text; an empty title stays visible but gets no content
            // description below.
            if (title != null) {
                text.setText(title);
            } else {
                text.setVisibility(View.GONE);
            }

            if (subTitle != null) {
                subtitle.setText(subTitle);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            if (status != null) {
                statusText.setText(status);
                statusText.setTextColor(statusColor);
            } else {
                statusText.setVisibility(View.GONE);
            }

            // Captured now so each click reports the row's position at add time, which is also its
            // index in actionItems as long as items and views are added and cleared together.
            final int index = mChildPos;
            final int actionId = action.getActionId();

            if (!TextUtils.isEmpty(title)) {
                linearLayout.setContentDescription(title);
            }

            linearLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onClickWithThrottle(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(QuickAction.this, index, actionId);
                    }

                    // Non-sticky items close the popup and set mDidAction, so onDismiss will not
                    // also call the dismiss listener; sticky items stay open.
                    if (!getActionItem(index).isSticky()) {
                        mDidAction = true;
                        QuickAction.this.dismiss();
                    }
                }
            });

            container.setFocusable(true);
            container.setClickable(true);

            linearLayout.setClickable(true);
            linearLayout.setFocusable(true);

            // A non-zero font color makes the row inert; this has to run after setOnClickListener,
            // which itself makes the view clickable again.
            if (fontColor != 0) {
                text.setTextColor(fontColor);
                text.setClickable(false);

                img.setClickable(false);
                linearLayout.setClickable(false);
                linearLayout.setFocusable(false);

                actionItemId.setClickable(false);
                actionItemId.setFocusable(false);

                container.setFocusable(false);
                container.setClickable(false);
            }

            // Separators go only between horizontal rows: each takes a track slot (mInsertPos) but
            // no item index (mChildPos), so three rows end with mChildPos 3 and mInsertPos 5.
            if ((mOrientation == HORIZONTAL) && (mChildPos != 0)) {
                separator = mInflater.inflate(R.layout.horiz_separator, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                separator.setLayoutParams(params);
                separator.setPadding(15, 0, 15, 0);

                this.mTrack.addView(separator, this.mInsertPos);
                this.mInsertPos++;
            }

            this.mTrack.addView(container, this.mInsertPos);
            this.mChildPos++;
            this.mInsertPos++;
        }


    }

    /**
     * Header, section and warning rows share the section title layout and differ only in styling;
     * none gets a click listener, but each still takes an item index and a slot in
     * actionItemsLayouts.
     */
    public void addHeaderTextActionItem(ActionItem action) {
        actionItems.add(action);
        View container = mInflater.inflate(R.layout.actionitem_section_title, null);
        TextView text = container.findViewById(R.id.title);
        // Allows up to four lines of 13sp text with 5 px padding on every side.
        text.setMaxLines(4);

        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = 5;
        text.setPadding(padding, padding, padding, padding);
        text.setTypeface(Typeface.DEFAULT);
        text.setText(action.getTitle());

        this.actionItemsLayouts.add(container);
        this.mTrack.addView(container, this.mInsertPos);

        this.mChildPos++;
        this.mInsertPos++;
    }

    /**
     * Plain section title using the layout's default styling.
     */
    public void addSectionActionItem(ActionItem action) {
        actionItems.add(action);
        View container = mInflater.inflate(R.layout.actionitem_section_title, null);
        TextView text = container.findViewById(R.id.title);

        text.setText(action.getTitle());

        this.actionItemsLayouts.add(container);
        this.mTrack.addView(container, this.mInsertPos);

        this.mChildPos++;
        this.mInsertPos++;
    }

    /**
     * Same as the header row, but the text is italic and red.
     */
    public void addWarning(ActionItem action) {
        actionItems.add(action);
        View container = mInflater.inflate(R.layout.actionitem_section_title, null);
        TextView text = container.findViewById(R.id.title);
        text.setMaxLines(4);

        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = 5;
        text.setPadding(padding, padding, padding, padding);
        text.setTypeface(null, Typeface.ITALIC);
        text.setTextColor(Color.RED);
        text.setText(action.getTitle());

        this.actionItemsLayouts.add(container);
        this.mTrack.addView(container, this.mInsertPos);

        this.mChildPos++;
        this.mInsertPos++;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Throws for a position outside actionItems; positions count every added row, including
     * All/None, header and section rows.
     */
    public ActionItem getActionItem(int position) {
        return this.actionItems.get(position);
    }

    /**
     * Returns the first item with that id, or null; with duplicate ids the earliest added wins.
     */
    public ActionItem getActionItemById(int actionId) {
        List<ActionItem> actionItems = this.getActionItems();
        for (ActionItem item : actionItems) {
            if (item.getActionId() == actionId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by callers affect index lookups and clicks.
     */
    public List<ActionItem> getActionItems() {
        return actionItems;
    }

    public QuickBooksExportDetailFragment.ClickIdentifier getClickIdentifier() {
        return clickIdentifier;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public OrderSettingsRowIdentifier getIdentifier() {
        return identifier;
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Reflects the underlying window, not whether rows have been added.
     */
    public boolean isShowing() {
        return mWindow.isShowing();
    }

    /**
     * Notifies the dismiss listener only when the popup closed without an item action and no
     * delivery date warning is pending.
     */
    @Override
    public void onDismiss() {

        if (shouldSave && !mDidAction && (this.mDismissListener != null)) {
            this.mDismissListener.onDismiss();
        }
    }

    /**
     * Resets the stored row's check mark image to the tinted or blue drawable, then shows or hides
     * it from the item's current flag.
     */
    public void refreshActionItem(int position) {
        ActionItem action = this.getActionItem(position);
        ImageView actionImage = this.actionItemsLayouts.get(position).findViewById(R.id.iv_checkMark);

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.menu_ok);
        int tintColorId = Brand.shared().color.buttonTint;
        actionImage.setImageDrawable(ImageUtils.tintDrawable(drawable, tintColorId));
        if (hasBlueCheckMark) {
            actionImage.setImageResource(R.drawable.blue_checkmark);
        }

        if (action.isCheckMarkVisible()) {
            actionImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space, unlike the GONE used when the row was built,
            // so toggling it does not shift the row's text.
            actionImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Items not found in the list are ignored.
     */
    public void refreshActionItem(ActionItem action) {
        int position = this.getActionItemPosition(action);
        if (position != -1) {
            this.refreshActionItem(position);
        }
    }

    /**
     * Toggles the stored open flag: 1 becomes 0 and shows the closed string in red, and any other
     * value becomes 1 and shows open in the brand label color. The row's status view must be a
     * BrandLabelView.
     */
    public void refreshStatusText(ActionItem action) {

        int position = getActionItemPosition(action);

        if (position != -1) {
            BrandLabelView statusTextView = this.actionItemsLayouts.get(position).findViewById(R.id.statusText);

            if (action.getIsOpened() == 1) {
                statusTextView.setText(mContext.getString(R.string.closed));
                statusTextView.setTextColor(Color.RED);
                action.setIsOpened(0);
            } else {
                statusTextView.setText(mContext.getString(R.string.open));
                statusTextView.setTextColor(Brand.shared().color.labelText);
                action.setIsOpened(1);
            }
        }

    }

    /**
     * Clears only actionItems; removeViews resets the views and counters, and both are needed
     * before rebuilding so click indexes line up with the list again.
     */
    public void removeItems() {
        List<ActionItem> actionItems = getActionItems();
        actionItems.clear();
    }

    /**
     * Resetting both counters lets the next row start at index 0 with no leading separator.
     */
    public void removeViews() {
        this.mTrack.removeAllViews();
        this.mChildPos = 0;
        this.mInsertPos = 0;
    }

    public void setAnimStyle(int mAnimStyle) {
        this.mAnimStyle = mAnimStyle;
    }

    public void setClickIdentifier(QuickBooksExportDetailFragment.ClickIdentifier clickIdentifier) {
        this.clickIdentifier = clickIdentifier;
    }

    public void setHasBlueCheckMark(boolean hasBlueCheckMark) {
        this.hasBlueCheckMark = hasBlueCheckMark;
    }

    public void setIdentifier(OrderSettingsRowIdentifier identifier) {
        this.identifier = identifier;
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        mButtonClickListener = listener;
    }

    /**
     * Because this class implements only PopupWindow.OnDismissListener, this call resolves to the
     * inherited overload that takes that type; the caller's listener is stored for onDismiss to
     * forward to.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        setOnDismissListener(this);

        mDismissListener = listener;
    }

    public void setQnet(boolean qnet) {
        this.qnet = qnet;
    }

    /**
     * Inflates the chosen root and caches the track, both arrows and the scroller that show and
     * addActionItem rely on, then makes it the window content.
     */
    public void setRootViewId(int id) {
        mRootView = (ViewGroup) mInflater.inflate(id, null);
        mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
        mArrowDown = (ImageView) mRootView.findViewById(R.id.arrow_down);
        mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
        mScroller = (FrameLayout) mRootView.findViewById(R.id.scroller);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mRootView);
    }

    /**
     * Measures the content, fits it horizontally on screen, puts it on the side of the anchor with
     * more room, shortening the scroller when it does not fit, then shows or updates the window.
     */
    public void show(View anchor) {
        // Registers the inherited orientation receiver on the application context each time the
        // popup is shown.
        mContext.getApplicationContext().registerReceiver(orientationBroadcast, orientationIntent);


                // Every branch sizes the window to wrap its content.
                if (hasBlueCheckMark) {
                    if (qnet) {
                        preShow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        preShow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                } else {
                    preShow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }


        // Reset on each show so the dismiss listener check reflects only actions taken during this
        // showing.
        mDidAction = false;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        // Measured without constraints, so the height is the full content height before any
        // scroller limit below.
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rootHeight = mRootView.getMeasuredHeight();

        if (this.rootWidth == 0) {
            this.rootWidth = mRootView.getMeasuredWidth();
        }

        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();

        int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

        int xPos;
        int arrowPos;

        // If the popup would run past the right edge it is pushed left, but not below 0: with a
        // 1080 wide screen, rootWidth 400 and an anchor at 900 to 1000, xPos is 680 and the arrow
        // sits at 950 - 680 = 270. Otherwise a wider anchor centers the popup on itself: an anchor
        // at 100 to 700 gives xPos 200.
        if ((anchorRect.left + this.rootWidth) > screenWidth) {
            xPos = screenWidth - this.rootWidth;
            if (xPos < 0) {
                xPos = 0;
            }

            arrowPos = anchorRect.centerX();
        } else {
            if (anchor.getWidth() > this.rootWidth) {
                xPos = anchorRect.centerX() - (this.rootWidth / 2);
            } else {
                xPos = anchorRect.left;
            }

            arrowPos = anchorRect.centerX();
        }

        // arrow position is relative to the popup's left edge
        arrowPos = arrowPos - xPos;

        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // Opens upward only when there is strictly more space above the anchor than below it.
        boolean onTop = (dyTop > dyBottom);

        int yPos;
        if (onTop) {
            // When the popup does not fit above, it is placed 15 px from the top and the scroller
            // is cut to the space above minus the anchor's height.
            if (rootHeight > dyTop) {
                yPos = 15;
                ViewGroup.LayoutParams l = mScroller.getLayoutParams();
                l.height = dyTop - anchor.getHeight();
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            // Below the anchor, the popup starts at its bottom edge and the scroller is cut to the
            // space remaining below when the content is taller.
            yPos = anchorRect.bottom;
            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = mScroller.getLayoutParams();
                l.height = dyBottom;
            }
        }

        // A popup above the anchor points down at it with the down arrow, and one below uses the
        // up arrow.
        showArrow(onTop ? R.id.arrow_down : R.id.arrow_up, arrowPos);

        // Passes the anchor's screen center, not the arrow position relative to the popup.
        setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

        // A popup already showing is moved and resized instead of shown again.
        if (!mWindow.isShowing()) {
            mWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, xPos, yPos);
        } else {
            mWindow.update(xPos, yPos, this.rootWidth, rootHeight);
        }

        // Both buttons are unchecked so the next tap is a change to checked; the check listener
        // ignores these unchecks.
        if (this.allButton != null && this.noneButton != null) {
            this.allButton.setChecked(false);
            this.noneButton.setChecked(false);
        }

    }

    /**
     * Works on the warning text of the last normal row added. With error true the message is shown
     * and shouldSave is cleared, so closing will not notify the dismiss listener; false hides the
     * text and sets shouldSave again.
     */
    public void showOrderDeliveryDateWarning(boolean error, String message) {
        if(error) {
            shouldSave = false;
            orderDeliveryDateWarningText.setVisibility(View.VISIBLE);
            orderDeliveryDateWarningText.setText(message);
        } else {
            shouldSave = true;
            orderDeliveryDateWarningText.setVisibility(View.GONE);

        }
    }

    /**
     * Moves the last normal row's picker to this date; as with DatePicker generally, month counts
     * from 0.
     */
    public void updateDatePicker(int year, int month, int day){
        datePicker.updateDate(year, month, day);
    }

    /**
     * secondaryMenuPos is the row index captured when the item was added, which counts All/None,
     * header and section rows too.
     */
    public interface OnActionItemClickListener {
        public abstract void onItemClick(QuickAction source, int secondaryMenuPos, int actionId);
    }

    /**
     * Called from onDismiss only under the conditions described there.
     */
    public interface OnDismissListener {
        public abstract void onDismiss();
    }


}
