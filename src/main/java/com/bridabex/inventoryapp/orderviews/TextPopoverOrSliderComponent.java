/*
 * A form row widget that shows a title and a result value, and can also offer a seek bar, an
 * editable value, a numeric entry dialog and pop-up pickers for dates, times and choice lists.
 * Each building constructor inflates one of two layouts through build and init, which bind the
 * child views into public fields. The QNet constructor also keeps its activity, so isValid can
 * read the stored model value under modelKey. Seek bar drags, the entry dialog and
 * setSeekBarProperties all write the same resultLabel and editValue text, and they depend on
 * seekBarPropreties being set first to convert between bar position and displayed number. Callers
 * hear about changes through DialogCallback, OnSeekBarCallback and the date and time callbacks.
 * When the result label is disabled, a parent click handler set through interceptEvents receives
 * every tap.
 */
package com.bridabex.inventoryapp.orderviews;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;

import com.makeramen.RoundedImageView;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.model.basic.Validation;
import com.bridabex.inventoryapp.qnet.model.basic.ValidationResponse;
import com.bridabex.inventoryapp.quickbooks.ChoiceValuePair;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.NumberUtils;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.ClickInterceptor;
import com.bridabex.inventoryapp.widget.ComponentDisableItem;
import com.bridabex.inventoryapp.widget.ProductImageView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TextPopoverOrSliderComponent extends LinearLayout implements View.OnClickListener, TextWatcher,
        ClickInterceptor {

    /**
     * Scaling settings for the bar. This is null until setSeekBarProperties receives a non-null
     * value, and both the drag listener and the dialog's OK handler read it. It must therefore be
     * set before the user can drag the bar or confirm the dialog.
     */
    public SeekBarPropreties seekBarPropreties;

    /**
     * Read on each user drag. When this is false, a WithPercentage bar leaves both labels
     * untouched while it moves. setSeekBarProgress overwrites it, so the last value passed there
     * stays in force for later drags.
     */
    public boolean shouldReCalculate = true;

    /**
     * Read only when initQuickAction(Calendar) or initTimeQuickAction builds its picker. Change it
     * before those calls, or the change has no effect on the picker being shown.
     */
    public boolean showDatePickerTitle = true;

    public boolean showCancelButton = false;

    /**
     * Notifications from the numeric entry dialog opened by onClick. Each method is called only
     * when a callback has been set.
     */
    public interface DialogCallback {

        void onDialogOpened();

        /**
         * Receives the confirmed whole number divided by 100. For example, an entry of 20 arrives
         * as 0.2.
         */
        void onPositiveButtonClicked(double editValue);

        void onCancelButtonClicked();

        /**
         * Called from afterTextChanged, which fires for every edit of the dialog's text field
         * because this component is registered as its TextWatcher.
         */
        void onValueChanged(String value);
    }

    public OnSeekBarCallback seekBarCallback;

    public interface OnSeekBarCallback {

        /**
         * Receives the result label text as it stands when the call is made, together with the
         * row, location and category stored on this component. The seek bar listener and the
         * dialog's OK button both use it.
         */
        void userHasStoppedTouching(OrderSettingsRowIdentifier rowIdentifier, SeekBar seekBar, String resultText, Location location, Category category);
    }

    public interface OnDateChangedCallback {

        void onDateChanged(Date date);
    }

    public interface OnTimeChangedCallback {

        void onTimeChanged(Date date);
    }

    public QuickAction getQuickAction() {
        return quickAction;
    }

    public QuickAction getTimeQuickAction() {
        return timeQuickAction;
    }

    /**
     * WithPercentage appends "%" to the shown value and, during user drags, adds min to the bar
     * position. Normal shows the scaled number with no suffix and no min offset.
     */
    public enum SeekBarType {
        WithPercentage,
        Normal
    }

    public View line;

    public DialogCallback dialogCallback;

    public ComponentDisableItem componentDisable;

    public TextView titleLabel;
    public EditText editValue;
    public TextView resultLabel;
    public TextView footerLabel;
    public ProductImageView productImageView;
    public RoundedImageView roundedImageView;
    public SeekBar seekBar;
    public QuickAction quickAction;
    public QuickAction timeQuickAction;
    public OnDateChangedCallback onDateChangedCallback;
    public OnTimeChangedCallback onTimeChangedCallback;

    public String titleText;
    public String resultText;

    public Category categoryEntity;
    public Location locationEntity;

    public OrderSettingsRowIdentifier rowIdentifier;
    /**
     * Decides in init whether the seek bar is made visible. If it is false, the bar keeps whatever
     * visibility the layout gives it.
     */
    public boolean isSeekBarAvailable;
    /**
     * When this is true, setSeekBarVisibility swaps between editValue and resultLabel, and
     * setSeekBarProperties also writes percentage text into editValue.
     */
    public boolean isEditTextAvailable;

    public QNetBasicActivity qnetBasicActivity;

    public boolean isRequired() {
        return isRequired;
    }

    /**
     * Chooses which branch of isValid runs. A required row is invalid when its model value is
     * empty.
     */
    public boolean isRequired;

    public String specialMessage;
    public String modelKey;
    public List<Validation> validationList;

    public String getModelKey() {
        return modelKey;
    }

    /**
     * Created in init. onTouchEvent uses it only while touches are intercepted, so a single tap
     * can be turned into parentClickEvent.
     */
    public GestureDetectorCompat detector;

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Bounds passed straight to the date picker in initQuickAction(Calendar). Both default to 0
     * until a setter runs, and they must be set before that call.
     */
    public long minDate;
    public long maxDate;

    /**
     * Sets the component to fill its parent's width and wrap its height before inflating the
     * default, non-QNet layout.
     */
    public TextPopoverOrSliderComponent(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        build(context);
    }

    public TextPopoverOrSliderComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        build(context);
    }

    /**
     * This constructor inflates nothing. Every view field stays null until
     * initializeComponentWithParams runs build.
     */
    public TextPopoverOrSliderComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPopoverOrSliderComponent(Context context, String titleText, String resultText, boolean isSeekBarAvailable, boolean isEditTextAvailable) {
        super(context);
        this.titleText = titleText;
        this.resultText = resultText;
        this.isSeekBarAvailable = isSeekBarAvailable;
        this.isEditTextAvailable = isEditTextAvailable;
        build(context);
    }

    /**
     * The context must be a QNetBasicActivity, or the cast throws ClassCastException. This is the
     * only constructor that stores the activity isValid reads, and it inflates the QNet layout.
     */
    public TextPopoverOrSliderComponent(Context context, String titleText, String resultText, boolean isSeekBarAvailable, boolean isEditTextAvailable, boolean isRequired, String specialMessage, String modelKey, List<Validation> validationList) {
        super(context);
        this.titleText = titleText;
        this.resultText = resultText;
        this.isSeekBarAvailable = isSeekBarAvailable;
        this.isEditTextAvailable = isEditTextAvailable;
        this.isRequired = isRequired;
        this.specialMessage = specialMessage;
        this.modelKey = modelKey;
        this.validationList = validationList;
        qnetBasicActivity = (QNetBasicActivity) context;
        build(context, true);
    }

    /**
     * Stores the texts and flags and then calls build. Each call to build inflates and adds one
     * more child, so the view fields end up pointing at the most recently added child.
     */
    public void initializeComponentWithParams(Context context, String titleText, String resultText, boolean isSeekBarAvailable, boolean isEditTextAvailable) {
        this.titleText = titleText;
        this.resultText = resultText;
        this.isSeekBarAvailable = isSeekBarAvailable;
        this.isEditTextAvailable = isEditTextAvailable;
        build(context);
    }

    private void build(Context context) {
        build(context, false);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. The drag listener uses
     * this before the user moves the bar.
     */
    private void dismissKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // region Initializers

    private void init(View view) {
        // Binds each child view into a field and applies resultText to both editValue and
        // resultLabel, so the two start with the same text. The order matters only in that both
        // tint calls at the end need seekBar and editValue to be bound already.
        line = view.findViewById(R.id.line);
        productImageView = (ProductImageView) view.findViewById(com.bridabex.GoVentory.R.id.productImageView);
        roundedImageView = (RoundedImageView) view.findViewById(R.id.item_image);
        componentDisable = (ComponentDisableItem) view.findViewById(R.id.componentDisable);
        // The disabled-state overlay is set to its QuickBooks mode with its images hidden.
        // initQuickAction with an initial value list later borrows this overlay's QuickAction.
        componentDisable.setQuickBooks(true);
        componentDisable.hideImages();
        editValue = (EditText) view.findViewById(com.bridabex.GoVentory.R.id.editValue);
        if (resultText != null) {
            editValue.setText(resultText);
        }
        titleLabel = (TextView) view.findViewById(com.bridabex.GoVentory.R.id.titleLabel);
        if (titleText != null) {
            titleLabel.setText(titleText);
        }
        resultLabel = (TextView) view.findViewById(R.id.resultLabel);
        if (resultText != null) {
            resultLabel.setText(resultText);
        }

        footerLabel = (TextView) view.findViewById(R.id.footerText);

        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // Each instance gets a random id, so several components inflated from the same layout do
        // not share one seek bar id.
        seekBar.setId(UUID.randomUUID().hashCode());
        if (isSeekBarAvailable) {
            seekBar.setVisibility(VISIBLE);
        }

        detector = new GestureDetectorCompat(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // parentClickEvent may be null if interceptEvents was never called. In that case
                // the tap is consumed and nothing else happens.
                if (parentClickEvent != null) {
                    parentClickEvent.invoke();
                }

                return true;
            }
        });

        setSeekBarColor(Brand.shared().color.cellTint);
        setEditValueColor(Brand.shared().color.cellTint);
    }

    /**
     * Set through interceptEvents. Together with a disabled result label, it turns the whole row
     * into one tap target.
     */
    public Function0<Unit> parentClickEvent;

    @Override
    public void interceptEvents(Function0<Unit> clickEvent) {
        parentClickEvent = clickEvent;
    }

    private boolean parentViewShouldInterceptEvents() {
        // Touches are intercepted only when the result label is disabled, as setCanModify(false)
        // leaves it, and a parent click handler exists. Otherwise the children get their touches
        // as usual.
        return !resultLabel.isEnabled() && (parentClickEvent != null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return parentViewShouldInterceptEvents();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While intercepting, every event goes to the gesture detector and is consumed, so only a
        // completed single tap reaches parentClickEvent.
        if (parentViewShouldInterceptEvents()) {
            detector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * DrawableCompat.wrap returns a drawable that may be a new wrapper. The caller must set the
     * returned drawable back on the view for the tint to show.
     */
    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    @Override
    public void onClick(View v) {
        // This is registered on editValue by setEditTextClickListener. It opens the entry dialog
        // prefilled with the current edit text and then reports that the dialog was opened.
        showDialog(getContext(), titleText, editValue.getText().toString());
        if (dialogCallback != null) {
            dialogCallback.onDialogOpened();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The dialog's text field feeds this with each change, so listeners see partial input as
        // it is typed. For example, typing 25 reports "2" and then "25".
        if (dialogCallback != null) {
            dialogCallback.onValueChanged(s.toString());
        }
    }

    /**
     * Clears padding on the inner container and on both labels. It replaces the label layout
     * params with fresh wrap-content params, so any margins or placement rules they had before are
     * dropped.
     */
    public void removeAllPadding() {
        ((LinearLayout) findViewById(R.id.linearLayout1)).setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Params.setMargins(0, 0, 0, 0);
        titleLabel.setPadding(0, 0, 0, 0);
        titleLabel.setLayoutParams(Params);

        RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        resultParams.setMargins(0, 0, 0, 0);
        resultParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        resultParams.addRule(RelativeLayout.LEFT_OF, R.id.resultLabel);
        resultLabel.setPadding(0, 0, 0, 0);
        resultLabel.setLayoutParams(resultParams);
    }

    /**
     * Places the result label to the right of the title, on one left-aligned line at 18 dip text.
     * The 60, 30 and 25 values are pixel padding and margins passed straight to the layout calls.
     */
    public void setResultMargin() {
        ((LinearLayout) findViewById(R.id.linearLayout1)).setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Params.setMargins(0, 0, 0, 0);
        titleLabel.setPadding(0, 0, 60, 0);
        titleLabel.setLayoutParams(Params);

        RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        resultParams.setMargins(30, 0, 0, 0);
        resultParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        resultParams.addRule(RelativeLayout.RIGHT_OF, com.bridabex.GoVentory.R.id.titleLabel);
        resultLabel.setPadding(25, 0, 0, 0);
        resultLabel.setMaxLines(1);
        resultLabel.setGravity(Gravity.LEFT);
        resultLabel.setLayoutParams(resultParams);
        resultLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
    }

    // endregion Intializers

    // region Builder

    private void build(Context context, boolean qnet) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutID;
        // The QNet layout is chosen only through the QNet constructor. Every other path uses the
        // default layout.
        if (qnet) {
            layoutID = R.layout.component_text_popover_slider_qnet;
        } else {
            layoutID = R.layout.component_text_popover_slider;
        }
        // Inflating with attachToRoot false and then calling addView attaches the view only after
        // init has bound and configured its children.
        View view = layoutInflater.inflate(layoutID, this, false);

        init(view);
        addView(view);
    }

    // endregion Builder

    // region Methods

    public void setProductImageView(Product product, boolean isSelected) {
        // Shows the product thumbnail without a checkmark and lets the image view load it for the
        // given selection state.
        productImageView.setVisibility(VISIBLE);
        productImageView.setCheckmarkVisibility(false);
        productImageView.updateWithProduct(getContext(), product, null, isSelected);
    }

    public void setProductImageView() {
        productImageView.setVisibility(VISIBLE);
        productImageView.setCheckmarkVisibility(false);
        productImageView.updateWithPlaceholder(getContext());
    }

    public void setLineVisibility(boolean visible) {
        if (visible) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
    }

    /**
     * Reads the value stored in the activity's model map under modelKey and treats a missing entry
     * as an empty string. The method needs the QNet constructor to have run, because
     * qnetBasicActivity is set nowhere else.
     */
    public ValidationResponse isValid() {

        ValidationResponse response = new ValidationResponse();
        response.setValid(true);
        response.setMessage("");

        Object value = qnetBasicActivity.complaintModelMap.get(modelKey);
        String modelValue = "";
        if (value != null) {
            modelValue = value.toString();
        }


        if (isRequired) {

            getQuickAction();

            // A required row with an empty value is invalid, and its message names the title. A
            // non-empty value stays valid and carries specialMessage only when one is set.
            if (TextUtils.isEmpty(modelValue)) {
                response.setValid(false);
                response.setMessage(String.format(getContext().getString(R.string.check_fields_s),titleText));
            } else if (!TextUtils.isEmpty(specialMessage)) {
                response.setValid(true);
                response.setMessage(specialMessage);
            }


        } else {
            response.setValid(true);
            response.setMessage(specialMessage);

            // For the two expiration keys, the message starts cleared. It is restored to
            // specialMessage only when the stored value parses as an ISO-8601 date before the
            // current time. For example, a date one day in the past shows specialMessage, while a
            // future date shows an empty message. In every case, this branch keeps the row valid.
            if (modelKey.equals("expirationdate") || modelKey.equals("uexpirationdate")) {

                response.setMessage("");

                if (modelValue != null) {
                    Date currentDate = new Date();

                    Date expirationDate = DateHelper.dateFromISO8601String(modelValue);
                    // If the string does not produce a date, this check is skipped and the message
                    // stays empty.
                    if (expirationDate != null) {
                        if (expirationDate.before(currentDate)) {
                            response.setValid(true);
                            response.setMessage(specialMessage);
                        } else {
                            response.setMessage("");
                        }
                    }
                }
            }

        }

        return response;

    }

    public void setRoundedImageView(Category category, @ColorInt int defaultColor) {
        roundedImageView.setVisibility(VISIBLE);
        roundedImageView.setBorderColor(defaultColor);

        // An empty category image name is replaced by a single space before the image load. If no
        // image is found, the loader falls back to the "placeholder" image.
        ImageUtils.loadImageOrPlaceholder(roundedImageView, getContext(), category.getImageName().equals("") ? " " : category.getImageName(), "placeholder");
    }

    public void setRoundedImageView(Location location, @ColorInt int defaultColor) {
        roundedImageView.setVisibility(VISIBLE);
        roundedImageView.setBorderColor(defaultColor);

        ImageUtils.loadImageOrPlaceholder(roundedImageView, getContext(), location.getImageName(), "placeholder");
    }

    public void setEditTextAvailable(boolean editTextAvailable) {
        isEditTextAvailable = editTextAvailable;
    }

    public void setFooterText(String text) {
        setFooterText(text, 0);
    }

    /**
     * A null text changes nothing, and the footer stays as it was. A color of 0 keeps the footer's
     * current text color, so a fully transparent color cannot be applied here.
     */
    public void setFooterText(String text, @ColorInt int color) {
        if (text != null) {
            if (color != 0) {
                footerLabel.setTextColor(color);
            }
            footerLabel.setText(text);
            footerLabel.setVisibility(VISIBLE);
        }
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setComponentDisableVisibility(boolean visible) {
        componentDisable.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleLabel(String titleLabel) {
        if (titleLabel != null) {
            this.titleLabel.setText(titleLabel);
        }
    }

    public void setTitleLabelColor(@ColorInt int color) {
        this.titleLabel.setTextColor(color);
    }

    /**
     * Sizes of zero or below are ignored. Positive sizes are applied in scaled pixels.
     */
    public void setTitleLabelFontSize(int titleSize) {
        if (titleSize > 0) {
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
    }

    public void setTitleLabel(TextView label) {
        titleLabel = label;
    }

    public TextView getTitleLabel() {
        return titleLabel;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setDateChangedCallback(OnDateChangedCallback onDateChangedCallback) {
        this.onDateChangedCallback = onDateChangedCallback;
    }

    /**
     * Builds a new time popup each call, starting at the calendar's hour and minute, and anchors
     * it to the result label. The title view is hidden only after show has run.
     */
    public void initTimeQuickAction(Calendar calendar) {
        timeQuickAction = new QuickAction(getContext());
        ActionItem timeItem = new ActionItem();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        timeItem.setTime(true, showDatePickerTitle, showCancelButton, hour, minutes, new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                // The reported Date is the current date and time with only hour and minute
                // replaced. For example, picking 14:30 gives today at 14:30, with the seconds
                // taken from the moment of the change.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                Date date = calendar.getTime();
                if (onTimeChangedCallback != null) {
                    onTimeChangedCallback.onTimeChanged(date);
                }

            }
        });
        timeQuickAction.addActionItem(timeItem);
        timeQuickAction.show(resultLabel);
        timeQuickAction.getTitleView().setVisibility(View.GONE);

    }

    public void setShouldReCalculate(boolean shouldReCalculate) {
        this.shouldReCalculate = shouldReCalculate;
    }

    public void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }

    public void setShowDatePickerTitle(boolean showDatePickerTitle) {
        this.showDatePickerTitle = showDatePickerTitle;
    }

    /**
     * Builds a new date popup each call, limited by minDate and maxDate and starting at the
     * calendar's day. Both bounds and the title and cancel flags are read at this moment.
     */
    public void initQuickAction(Calendar calendar) {
        quickAction = new QuickAction(getContext());
        ActionItem dateItem = new ActionItem();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dateItem.setDate(true, showDatePickerTitle, showCancelButton, minDate, maxDate, year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                // Only year, month and day are replaced on the current instant, so the time of day
                // comes from the moment of the change. The month is zero-based, as Calendar uses
                // it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                Date date = calendar.getTime();
                if (onDateChangedCallback != null) {
                    onDateChangedCallback.onDateChanged(date);
                }
            }
        });
        quickAction.addActionItem(dateItem);
        quickAction.show(resultLabel);
        quickAction.getTitleView().setVisibility(View.GONE);

    }

    /**
     * Lists one item per choice, indexed in list order. An item is selected when its value is the
     * same object as value, or is equal to it. A null value can select only a choice whose value
     * is also null.
     */
    public <T> void initQuickAction(ArrayList<ChoiceValuePair> choiceValuePairs,
                                    T value) {
        quickAction = new QuickAction(getContext());
        int index = 0;
        for (ChoiceValuePair currentChoice : choiceValuePairs) {
            boolean selected = false;
            if (currentChoice.getValue() == value || (value != null && value.equals(currentChoice.getValue()))) {
                selected = true;
            }

            ActionItem item = new ActionItem(index++, currentChoice.getName(), null, selected);

            quickAction.addActionItem(item);
        }

        quickAction.show(resultLabel);
    }

    /**
     * Every choice is still listed. Its text is only greyed when titleValueToDisable is at or
     * above its value, or dateValueToDisable is at or below it. For example, a titleValueToDisable
     * of 3 greys the choices 1, 2 and 3 but not 4. Choices whose value equals -1 are never greyed.
     */
    public <T extends Comparable> void initQuickAction(ArrayList<ChoiceValuePair> choiceValuePairs,
                                                       T value,
                                                       T titleValueToDisable,
                                                       T dateValueToDisable) {
        quickAction = new QuickAction(getContext());
        int index = 0;
        for (ChoiceValuePair currentChoice : choiceValuePairs) {
            boolean selected = false;
            // In this form, a choice is selected only when its value is the same object as value,
            // so equal but distinct objects are not marked.
            if (currentChoice.getValue() == value) {
                selected = true;
            }

            ActionItem item = new ActionItem(index++, currentChoice.getName(), null, selected);

            if (!currentChoice.getValue().equals(-1)) {
                if (titleValueToDisable != null && titleValueToDisable.compareTo(currentChoice.getValue()) >= 0) {
                    item.setFontColor(ContextExtensionsKt.resolveColor(R.color.grey));
                }
                if (dateValueToDisable != null && dateValueToDisable.compareTo(currentChoice.getValue()) <= 0) {
                    item.setFontColor(ContextExtensionsKt.resolveColor(R.color.grey));
                }
            }

            quickAction.addActionItem(item);
        }

        quickAction.show(resultLabel);
    }

    /**
     * Reuses the QuickAction of the disabled-state overlay instead of creating one. Items are
     * sticky, which keeps the list available for choosing several entries.
     */
    public <T> void initQuickAction(ArrayList<ChoiceValuePair> choiceValuePairs,
                                    List<T> initialValues) {
        quickAction = componentDisable.getQuickAction();
        int subIndex = 0;
        boolean selected;
        for (int index = 0; index < choiceValuePairs.size(); index++) {
            selected = false;
            ChoiceValuePair currentChoice = choiceValuePairs.get(index);

            // The code walks the choices and the initial values in step, moving to the next
            // initial value only after a match. This means the initial values must appear in the
            // same order as the choices. For example, choices A, B, C with initial values [A, C]
            // select A and C, while [C, A] selects only C.
            if (subIndex < initialValues.size()) {
                if (currentChoice.getValue() == initialValues.get(subIndex)) {
                    selected = true;
                }
                if (selected) {
                    subIndex++;
                }
            }
            ActionItem item = new ActionItem(index, currentChoice.getName(), null, selected);
            item.setSticky(true);
            quickAction.addActionItem(item);
        }

        quickAction.show(resultLabel);
    }

    public void initQuickAction(String[] daysInTheWeek, Set<Integer> closedDays, OrderSettingsRowIdentifier rowIdentifier) {
        quickAction = new QuickAction(getContext());
        // The header item is always added. Day items follow only when the row identifier's ordinal
        // is 2, and otherwise the popup shows just the header.
        quickAction.addHeaderTextActionItem(new ActionItem(0, getResources().getString(R.string.Tap_the_day_of_the_week_the_DC_assigned_your_restaurant_for_delivery), null, 0));
        if (rowIdentifier.ordinal() == 2) {
            for (int i = 0; i < daysInTheWeek.length; i++) {
                if (!daysInTheWeek[i].isEmpty()) {
                    // Closed days are looked up one below the array index. For example, the entry
                    // at index 1 is closed when closedDays contains 0. Empty day names are
                    // skipped, but they still take up their index.
                    boolean isDayClosed = closedDays.contains(i - 1);
                    String dayClosedText = getContext().getString(isDayClosed ? R.string.closed : R.string.open);
                    int dayClosedTextColor = isDayClosed ? Color.RED : Brand.shared().color.labelText;
                    // A closed day shows red closed text and passes 0 as its final argument. An
                    // open day shows the brand label color and passes 1.
                    ActionItem actionItem = new ActionItem(i, daysInTheWeek[i], dayClosedText, dayClosedTextColor, isDayClosed ? 0 : 1);
                    actionItem.setSticky(true);
                    quickAction.addActionItem(actionItem);
                }
            }
        }
        quickAction.show(resultLabel);
    }

    /**
     * The color is a resource id, and ids of 0 or below are ignored. A null isBoldValue leaves the
     * typeface as it is, while true or false sets bold or normal style on the default typeface.
     */
    public void setResultLabelFont(int resultSize, @ColorRes int color, Boolean isBoldValue) {
        if (resultSize > 0) {
            resultLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, resultSize);
        }

        if (color > 0) {
            this.resultLabel.setTextColor(getResources().getColor(color));
        }

        if (isBoldValue != null) {
            if (isBoldValue) {
                resultLabel.setTypeface(null, Typeface.BOLD);
            } else {
                resultLabel.setTypeface(null, Typeface.NORMAL);
            }
        }
    }

    public void setResultLabelGravity(int gravity) {
        resultLabel.setGravity(gravity);
    }

    public TextView getResultLabel() {
        return resultLabel;
    }

    public void setResultLabel(String result) {
        if (result != null) {
            resultLabel.setText(result);
        }
    }

    /**
     * A null string leaves the label unchanged. Otherwise the text is set exactly as given.
     */
    public void setResultLabelWithUnderline(String strResult) {
        if (strResult != null) {
            resultLabel.setText(strResult);
        }
    }

    public void setResultBackground(int resourceId) {
        resultLabel.setBackgroundResource(resourceId);
    }

    public void setEditValue(String value) {
        if (value != null) {
            editValue.setText(value);
        }
    }

    public String getEditValue() {
        return editValue.getText().toString();
    }

    public EditText getEditText() {
        return editValue;
    }

    public void setEditValueColor(@ColorInt int color) {
        editValue.setTextColor(color);
    }

    public void setCategory(Category categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    public Category getCategory() {
        return categoryEntity;
    }

    public void setEditTextClickListener() {
        editValue.setOnClickListener(this);
    }

    public void setLocationEntity(Location locationEntity) {
        this.locationEntity = locationEntity;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public void setRowIdentifier(OrderSettingsRowIdentifier rowIdentifier) {
        this.rowIdentifier = rowIdentifier;
    }

    // region Getters & Setters

    public OrderSettingsRowIdentifier getRowIdentifier() {
        return rowIdentifier;
    }

    public int getSeekBarProgress() {
        return seekBar.getProgress();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Disabling greys both labels, disables this view and the seek bar, and lets interceptEvents
     * take taps through the disabled result label. Enabling restores the title's black color and
     * the enabled flags of the labels and bar. It does not change the result label's color or this
     * view's own enabled flag.
     */
    public void setCanModify(boolean canModify) {
        titleLabel.setEnabled(canModify);
        titleLabel.setTextColor(canModify ? getResources().getColor(R.color.black) : getResources().getColor(R.color.disbaled_grey));
        resultLabel.setEnabled(canModify);
        if (!canModify) {
            resultLabel.setTextColor(getResources().getColor(R.color.disbaled_grey));
            setEnabled(false);
        }
        seekBar.setEnabled(canModify);
    }

    /**
     * The flag is stored before the bar moves. A programmatic setProgress reaches the listener
     * with fromUser false, so no label is rewritten here, but the flag stays in effect for later
     * user drags.
     */
    public void setSeekBarProgress(int progress, boolean shouldReCalculate) {
        this.shouldReCalculate = shouldReCalculate;
        seekBar.setProgress(progress);
    }

    /**
     * A null argument changes nothing. Otherwise the properties are stored for the listener and
     * the dialog, the bar's maximum is set, and the bar and labels move to properties.progress by
     * one of two formulas.
     */
    public void setSeekBarProperties(SeekBarPropreties properties) {
        if (properties != null) {
            seekBarPropreties = properties;
            seekBar.setMax(properties.max);
            NumberFormat localNumberFormatter = NumberUtils.numberFormatForTextPopoverOrSliderComponent();
            if (properties.shouldCalculate) {
                // The scaled path computes (int)(progress times incrementBase) divided by
                // incrementProgressBy, using integer division. For example, 2.5 with base 10 and
                // step 5 gives (int)25.0 / 5, which is position 5, while the label shows the
                // formatted 2.5.
                int progress = (int) (properties.progress * properties.incrementBase) / properties.incrementProgressBy;
                seekBar.setProgress(progress);
                if (properties.seekBarType == SeekBarType.WithPercentage) {
                    String resultStr = localNumberFormatter.format(properties.progress.floatValue()) + "%";
                    if (!isEditTextAvailable) {
                        resultLabel.setText(resultStr);
                    } else {
                        resultLabel.setText(resultStr);
                        editValue.setText(resultStr);
                    }
                } else {
                    resultLabel.setText(localNumberFormatter.format(properties.progress.floatValue()));
                }

            } else {
                // The unscaled path uses the whole part of progress minus min as the position. For
                // example, progress 20 with min 5 gives position 15.
                seekBar.setProgress(properties.progress.intValue() - properties.min);
                if (properties.seekBarType == SeekBarType.WithPercentage) {
                    // Adding the two ints before appending "%" turns position 15 and min 5 back
                    // into "20%". The position read back is the bar's own value, so if the bar
                    // limited it to max, the label shows the limited value.
                    String calculatedStr = seekBar.getProgress() + properties.min + "%";
                    if (!isEditTextAvailable) {
                        resultLabel.setText(calculatedStr);
                    } else {
                        resultLabel.setText(calculatedStr);
                        editValue.setText(calculatedStr);
                    }
                } else {
                    // In Normal mode, the label shows the bar position itself, with min not added.
                    resultLabel.setText(localNumberFormatter.format((float) seekBar.getProgress()));
                }
            }
        }
    }

    /**
     * The callback is also stored in seekBarCallback so that the dialog's OK button can report
     * through it. Only user drags rewrite the labels here.
     */
    public void setSeekBarChangeListener(final OnSeekBarCallback callback) {
        seekBarCallback = callback;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    if (seekBarPropreties.getSeekBarType() == SeekBarType.WithPercentage) {
                        if (shouldReCalculate) {
                            // The position is shifted by min and then scaled with integer
                            // division. For example, position 15, min 5, step 1 and base 1 give
                            // "20%". With step 3 and base 2, 20 becomes 60 / 2, which is 30.
                            progress = progress + seekBarPropreties.min;
                            int calculatedProgress = (progress * seekBarPropreties.incrementProgressBy) / seekBarPropreties.incrementBase;
                            resultLabel.setText(calculatedProgress + "%");
                            editValue.setText(calculatedProgress + "%");
                        }

                    } else {
                        // Normal mode scales as a float without adding min. For example, position
                        // 7 with step 5 and base 10 gives 3.5, formatted by the shared number
                        // format.
                        float calculatedProgress = (float) progress * seekBarPropreties.incrementProgressBy / seekBarPropreties.incrementBase;
                        NumberFormat localNumberFormatter = NumberUtils.numberFormatForTextPopoverOrSliderComponent();
                        resultLabel.setText(localNumberFormatter.format(calculatedProgress));
                        editValue.setText(localNumberFormatter.format(calculatedProgress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Hiding the keyboard and clearing focus on editValue stops typed text and the
                // drag from editing the value at the same moment.
                dismissKeyboard(editValue);
                editValue.clearFocus();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The reported text is whatever the labels were last set to. When
                // shouldReCalculate is false on a percentage bar, that can be text from before the
                // drag.
                callback.userHasStoppedTouching(rowIdentifier, seekBar, resultLabel.getText().toString(), locationEntity, categoryEntity);
            }
        });
    }

    public boolean getSeekBarVisibility() {
        // isShown is also false when an ancestor is hidden or the view is detached, not just when
        // the bar itself is gone.
        return seekBar.isShown();
    }

    public void setSeekBarColor(@ColorInt int color) {
        seekBar.setProgressDrawable(tintDrawable(seekBar.getProgressDrawable(), ColorStateList.valueOf(color)));
    }

    public void showHideSeekBar() {
        // Because isShown looks at ancestors too, a bar inside a hidden parent reads as hidden and
        // is set to visible.
        if (seekBar.isShown()) {
            seekBar.setVisibility(GONE);
        } else {
            seekBar.setVisibility(VISIBLE);
        }
    }

    public void setSeekBarVisibility(boolean visible) {

        if (visible) {
            this.seekBar.setVisibility(VISIBLE);

            // Showing the bar moves the result label's text into editValue and shows the edit
            // field in its place. Hiding it shows the label again without copying the edit text
            // back.
            if (isEditTextAvailable) {
                editValue.setVisibility(VISIBLE);
                editValue.setText(resultLabel.getText().toString());
                resultLabel.setVisibility(GONE);
            }

        } else {
            this.seekBar.setVisibility(GONE);

            if (isEditTextAvailable) {
                editValue.setVisibility(GONE);
                resultLabel.setVisibility(VISIBLE);
            }
        }
    }

    public void showView(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    // endregion Getters & Setters

    // region Public classes

    public static class SeekBarPropreties {
        /**
         * A public class holding the bar's range and scaling, read directly through its public
         * fields and also through the getters. It is stored as given, so later changes to its
         * fields affect the listener and the dialog.
         */
        public SeekBarType seekBarType;
        public int max;
        public int min;
        /**
         * The value in display units. The scaled path in setSeekBarProperties multiplies it by
         * incrementBase and divides by incrementProgressBy to get a bar position. It must not be
         * null when setSeekBarProperties reads it.
         */
        public Double progress;
        /**
         * Drags convert a position back with position times incrementProgressBy divided by
         * incrementBase. A zero base therefore throws ArithmeticException on percentage drags.
         */
        public int incrementBase;
        public int incrementProgressBy;
        public boolean shouldCalculate;

        public SeekBarPropreties(SeekBarType seekBartype, int max, int min, Double progress,
                                 int incrementBase, int incrementProgressBy, boolean shouldCalculate) {
            this.seekBarType = seekBartype;
            this.max = max;
            this.min = min;
            this.progress = progress;
            this.incrementBase = incrementBase;
            this.incrementProgressBy = incrementProgressBy;
            this.shouldCalculate = shouldCalculate;
        }

        public int getIncrementBase() {
            return incrementBase;
        }

        public int getIncrementProgressBy() {
            return incrementProgressBy;
        }

        public int getMax() {
            return max;
        }

        public int getMin() {
            return min;
        }

        public Double getProgress() {
            return progress;
        }

        public SeekBarType getSeekBarType() {
            return seekBarType;
        }

        public boolean isShouldCalculate() {
            return shouldCalculate;
        }
    }


    @SuppressLint("InflateParams")
    public void showDialog(Context context, String title, String editValueText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_row, null);
        final EditText editText = view.findViewById(com.bridabex.GoVentory.R.id.editText);
        // Percent signs are turned into spaces and then trimmed, so "20 %" opens as "20".
        editText.setText(editValueText.replace('%', ' ').trim());
        editText.addTextChangedListener(this);
        // Typing is limited to digits, a minus sign and the app's decimal separator. If that
        // separator is neither "." nor ",", no key limit is set.
        if (Utilities.getUtilities().getDecimalSeparator().equalsIgnoreCase(".")) {
            editText.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));
        } else if (Utilities.getUtilities().getDecimalSeparator().equalsIgnoreCase(",")) {
            editText.setKeyListener(DigitsKeyListener.getInstance("-0123456789,"));
        }

        builder.setView(view);
        // Back or an outside touch closes the dialog, and only the cancel listener reports it.
        builder.setCancelable(true);

        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int result;
                try {
                    // Leading zeros are removed while one zero is kept for an all-zero entry. For
                    // example, "007" becomes "7" and "000" becomes "0". A decimal or empty entry
                    // makes parseInt throw, which leads to the catch below.
                    result = Integer.parseInt(editText.getText().toString().replaceFirst("^0+(?!$)", ""));
                    // The entry is clamped into the bar's range. For example, with min 5 and max
                    // 100, an entry of 3 becomes 5 and an entry of 150 becomes 100.
                    if (result < seekBarPropreties.getMin()) {
                        result = seekBarPropreties.getMin();
                    } else if (result > seekBarPropreties.getMax()) {
                        result = seekBarPropreties.getMax();
                    }

                    int progress = result;

                    // The bar position is the value minus min. For example, min 5 and result 20
                    // give position 15. This
                    // setProgress is programmatic, so onProgressChanged sees fromUser false, and
                    // the labels are written explicitly below.
                    seekBar.setProgress(progress - seekBarPropreties.getMin());
                    // Percentage bars show "20 %". Normal bars show "20 " with a trailing space,
                    // because the format always inserts a space before the suffix.
                    String format = String.format(Locale.getDefault(), "%d %s", result, seekBarPropreties.seekBarType == SeekBarType.WithPercentage ? "%" : "");
                    resultLabel.setText(format);
                    editValue.setText(format);
                    if (seekBarCallback != null) {
                        seekBarCallback.userHasStoppedTouching(rowIdentifier, seekBar, resultLabel.getText().toString(), locationEntity, categoryEntity);
                    }
                } catch (Exception e) {
                    // When the entry cannot be used, both labels keep the result label's current
                    // text. The callback value is then parsed from that text, and if that parse
                    // fails too, the handler returns without notifying the dialog callback.
                    String value = resultLabel.getText().toString();
                    editValue.setText(value);
                    try {
                        result = NumberUtils.numberFormatForTextPopoverOrSliderComponent().parse(value.replace('%', ' ').trim()).intValue();
                    } catch (ParseException parseException) {
                        return;
                    }
                }

                if (dialogCallback != null) {
                    dialogCallback.onPositiveButtonClicked((double) result / 100);
                }
            }
        });
        // The dialog is dismissed and onCancelButtonClicked is called if set. Dismissing does not
        // run the cancel listener below, so this button reports only once.
        builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onCancelButtonClicked();
                }
            }
        });

        AlertDialog dialog = builder.create();
        // The cancel listener runs when the dialog is closed with back or an outside touch.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogCallback != null) {
                    dialogCallback.onCancelButtonClicked();
                }
            }
        });
        // The dialog is created and shown on every onClick. No reference is kept, so each open
        // builds a fresh dialog and text field.
        dialog.show();
    }
    // endregion
}
