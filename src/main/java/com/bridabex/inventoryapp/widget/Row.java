/*
 * Builds a list row whose layout depends on a row type read from XML attributes or set later
 * through setRowType. The constructor reads the title, text, hint, height and type.
 * inflateViewsWithRowType then inflates the matching layout, looks up each optional child view by
 * id, and wires the switch, the disable component and the text field to one shared RowEvent
 * callback. A child field stays null when the inflated layout lacks that view, which is why most
 * accessors check for null first. Re-inflating replaces all children and rebuilds these references
 * from the stored title, text and hint.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widgets.BaseRow;

import androidx.core.view.ViewCompat;

public class Row extends BaseRow {


    /**
     * rowTypeWithValue never returns SIRowTypeUnknown, and passing it to setRowType falls through
     * to the clickable layout.
     */
    public enum SIRowType {
        SIRowTypeUnknown,       // Invalid type
        SIRowTypeClickable,     // Clickable label
        SIRowTypeInput,         // Row with a text field
        SIRowTypeText,          // Row with a static text
        SIRowTypeSwitch,        // Row with a switch button
        SIRowTypeDisable,       // Row that use disable component system
        SIRowTypeLargeText,     // Row with a big static text
        SIRowWithSubtitle,     // Row with a static text & can show or hide this rowText
    }

    /**
     * inflateViewsWithRowType switches on this field, so the constructor and setRowType assign it
     * before inflating.
     */
    public SIRowType rowType;
    public String inputHint;
    /**
     * Height in pixels applied to resizableLayout; it defaults to 45dp converted to pixels, and a
     * value of 0 or less keeps the layout's own height.
     */
    public float rowHeight;
    public String title;
    public String text;
    public ImageView disclosureArrow;
    public RelativeLayout resizableLayout;
    public ProgressBar progressIndicator;
    public TextView rowText;
    public EditText inputText;
    public TextView titleText;
    public ViewGroup rootView;
    public BrandSwitch switchButton;
    /**
     * The switch, disable component and text field all report here; each dispatch site checks for
     * null, so events that occur before setRowEventCallback is called are dropped.
     */
    public RowEvent rowEventCallback;
    public ComponentDisableItem disable;

    public Row(Context context) {
        this(context, null);
    }

    public Row(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Row(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Row, defStyle, 0);
        title = attributes.getString(3);
        text = attributes.getString(0);
        inputHint = attributes.getString(2);
        rowHeight = attributes.getDimension(1, Utilities.getUtilities().convertDpToPixel(45, context));
        // A missing or unrecognised type string becomes SIRowTypeClickable.
        rowType = rowTypeWithValue(attributes.getString(4));

        // Inflate the view based on the type
        inflateViewsWithRowType(context, rowType);

        attributes.recycle();
    }

    private void inflateViewsWithRowType(Context context, SIRowType rowType) {

        // For safety reason, we remove all views before adding them
        removeAllViews();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Based on the row type, inflate the corresponding layout
        switch (this.rowType) {
            case SIRowTypeInput:
                layoutInflater.inflate(R.layout.input_text_row, this);
                break;
            case SIRowTypeText:
                layoutInflater.inflate(R.layout.clickable_row, this);
                break;
            case SIRowTypeSwitch:
                layoutInflater.inflate(R.layout.switch_row, this);
                break;
            case SIRowTypeDisable:
                layoutInflater.inflate(R.layout.disable_row, this);
                break;
            case SIRowTypeLargeText:
                layoutInflater.inflate(R.layout.clickable_large_row, this);
                break;
            case SIRowWithSubtitle:
                layoutInflater.inflate(R.layout.title_with_subtitle_row, this);
                break;
            case SIRowTypeClickable:
            default:
                layoutInflater.inflate(R.layout.clickable_row, this);
                break;
        }

        // Each lookup returns null when this layout has no such id, and that null is how later
        // code knows which parts this row type has.
        rootView = findViewById(com.bridabex.GoVentory.R.id.rootView);
        titleText = findViewById(R.id.rowTitle);
        rowText = findViewById(R.id.rowText);
        inputText = findViewById(R.id.rowInputText);
        disclosureArrow = findViewById(com.bridabex.GoVentory.R.id.disclosureArrow);
        progressIndicator = findViewById(com.bridabex.GoVentory.R.id.progressIndicator);
        resizableLayout = findViewById(R.id.resizableLayout);
        switchButton = findViewById(com.bridabex.GoVentory.R.id.switchButton);
        disable = findViewById(R.id.disable);

        // titleText is used without a null check, so each layout must contain rowTitle.
        titleText.setText(title);
        if(rowText != null) {
            rowText.setText(text);
            // Subtitle rows hide the text line when it is empty. Switch rows only make it visible
            // when there is text and never hide it, so a switch row with empty text keeps the
            // visibility switch_row declares.
            if(this.rowType == SIRowType.SIRowWithSubtitle) {
                rowText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            } else {
                if(!TextUtils.isEmpty(text) && this.rowType == SIRowType.SIRowTypeSwitch) {
                    rowText.setVisibility(VISIBLE);
                }
            }
        }

        // For the disclosureArrow, let's remove it if the type is text
        if (disclosureArrow != null) {
            // Text and large-text rows lose the arrow; other types keep it as inflated.
            if (this.rowType == SIRowType.SIRowTypeText || this.rowType == SIRowType.SIRowTypeLargeText) {
                disclosureArrow.setVisibility(GONE);
            }
        }

        if (inputText != null && inputHint != null) {
            inputText.setHint(inputHint);
        }

        // Requires a positive height and an existing resizableLayout, because setRowHeight
        // dereferences that layout.
        if (rowHeight > 0 && resizableLayout != null) {
            setRowHeight(rowHeight);
        }

        if(switchButton != null) {
            // Generating a fresh id keeps switches in several rows built from the same layout from
            // sharing one id, which would mix up their saved checked states.
            switchButton.setId(ViewCompat.generateViewId());
            // Forwards user toggles; setSwitch briefly removes this listener when the state is
            // changed in code.
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (rowEventCallback != null) {
                    rowEventCallback.onCheckedChanged(isChecked);
                }
            });
        }

        if(disable != null) {
            disable.setCustomComponentInterface(new CustomComponentInterface() {
                @Override
                public void onItemClick(Object item) {
                    if (rowEventCallback != null) {
                        // The disable component reports an int flag value:
                        // ProductDisabledFlags.None maps to false and any other flag to true. The
                        // cast fails if the item is not an Integer.
                        rowEventCallback.onCheckedChanged(((int) item) != ProductDisabledFlags.None.rawValue());
                    }
                }
            });
        }

        if (inputText != null) {
            View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Editing counts as finished when the field loses focus, and the callback
                    // receives that field.
                    if (!hasFocus) {
                        if (rowEventCallback != null) {
                            rowEventCallback.textFieldDidEndEditing((EditText) v);
                        }
                    }
                }
            };


            inputText.setOnFocusChangeListener(onFocusChangeListener);
            inputText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on every keystroke and also on text set in code, including calls to
                    // setText on this row.
                    if (rowEventCallback != null) {
                        rowEventCallback.onTextChanged(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

    }

    /**
     * Maps the type string with exact, case-sensitive matches; null or unknown strings give
     * SIRowTypeClickable. For example, "input" gives SIRowTypeInput, while "Input" gives
     * SIRowTypeClickable.
     */
    private SIRowType rowTypeWithValue(final String typeString) {
        SIRowType type = SIRowType.SIRowTypeClickable;

        if (typeString != null) {
            final String lowerCaseTypeString = typeString;
            // This check stands outside the chain below, but no later string equals "text", so
            // "text" still ends as SIRowTypeText.
            if (lowerCaseTypeString.equals("text")) {
                type = SIRowType.SIRowTypeText;
            }
            if (lowerCaseTypeString.equals("largeText")) {
                type = SIRowType.SIRowTypeLargeText;
            } else if (lowerCaseTypeString.equals("input")) {
                type = SIRowType.SIRowTypeInput;
            } else if (lowerCaseTypeString.equals("switch")) {
                type = SIRowType.SIRowTypeSwitch;
            } else if (lowerCaseTypeString.equals("titleWithSubs")) {
                type = SIRowType.SIRowWithSubtitle;
            } else if (lowerCaseTypeString.equals("disable")) {
                type = SIRowType.SIRowTypeDisable;
            }
        }
        return type;
    }

    public void accessoryViewSetDrawableResource(int drawableResourceId) {
        if (disclosureArrow != null) {
            disclosureArrow.setImageResource(drawableResourceId);
        }
    }


    public void accessoryViewSetVisibility(int visibility) {
        if (disclosureArrow != null) {
            disclosureArrow.setVisibility(visibility);
        }
    }

    public void progressIndicatorSetVisibility(int visibility) {
        if (progressIndicator != null) {
            progressIndicator.setVisibility(visibility);
        }
    }

    /**
     * Static text wins when both views exist; then the input field's text; and an empty string
     * when neither exists.
     */
    public String getText() {
        if (rowText != null) {
            return rowText.getText().toString();
        } else if (inputText != null) {
            return inputText.getText().toString();
        }
        return "";
    }

    public View getTextView() {
        if (rowText != null) {
            return rowText;
        }
        return null;
    }

    public TextView getRowText() {
        return rowText;
    }

    public BrandSwitch getSwitchButton() {
        return switchButton;
    }

    @Override
    public boolean isEnabled() {
        if (inputText != null) {
            return inputText.isEnabled();
        } else if (switchButton != null) {
            return switchButton.isEnabled();
        } else if(rowText != null) {
            return rowText.isEnabled();
        }
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        if (rootView != null) {
            rootView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener clickListener) {
        if (rootView != null) {
            rootView.setOnLongClickListener(clickListener);
        }
    }

    public void setRowEventCallback(RowEvent callback) {
        rowEventCallback = callback;
    }

    /**
     * Needs resizableLayout with layout params, which it gets once attached to a parent; the
     * height is truncated to whole pixels, so 90.7 becomes 90.
     */
    public void setRowHeight(float rowHeight) {
        ViewGroup.LayoutParams params = resizableLayout.getLayoutParams();
        if (params != null) {
            params.height = (int) rowHeight;
            resizableLayout.setLayoutParams(params);
        } else {
            SubwayLog.e("Failure: Unable to set Row height, it seems the row is not attached to its parent.");
        }
    }

    /**
     * For input rows it sets the field and moves the cursor to the end ("abc" puts it at 3); this
     * also fires the text watcher and so onTextChanged.
     */
    public void setText(String text) {

        if (rowText != null) {
            if(this.rowType == SIRowType.SIRowWithSubtitle) {
                rowText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            } else {
                if(!TextUtils.isEmpty(text) && this.rowType == SIRowType.SIRowTypeSwitch) {
                    rowText.setVisibility(VISIBLE);
                }
            }
            rowText.setText(text);
        } else if (inputText != null) {
            inputText.setText(text);
            inputText.setSelection(inputText.getText().length());
        }
    }

    public void setTextColor(int color) {
        // rowText is not null-checked here, so the row's layout must contain it.
        rowText.setTextColor(color);
    }

    public void setDescriptionTextColor(int color) {
        rowText.setTextColor(color);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * The stored title is reapplied when setRowType re-inflates.
     */
    public void setTitle(String title) {
        this.title = title;
        titleText.setText(title);
    }

    public void setHtmlTitle(String title) {
        this.title = title;
        titleText.setText(Html.fromHtml(title));
    }

    /**
     * Re-inflates all children, so views obtained earlier through getRowText or getSwitchButton
     * then refer to removed views.
     */
    public void setRowType(SIRowType rowType) {
        this.rowType = rowType;
        inflateViewsWithRowType(getContext(), this.rowType);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (inputText != null) {
            inputText.setEnabled(enabled);
        }
        if (switchButton != null) {
            switchButton.setEnabled(enabled);
        }
        if(rowText != null) {
            rowText.setEnabled(enabled);
        }
    }

    public void setSwitch(boolean checked) {
        if (switchButton != null) {
            // Disable the listener when dealing with external code.
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setChecked(checked);
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (rowEventCallback != null) {
                    rowEventCallback.onCheckedChanged(isChecked);
                }
            });
        }
    }

    public boolean isSwitchChecked(){
        if(switchButton!=null){
            return switchButton.isChecked();
        }
        // Rows without a switch report false.
        return false;
    }

    public ComponentDisableItem getComponenDisableItem() {
        return disable;
    }


    /**
     * Events callback
     */

    public static abstract class RowEvent {
        /**
         * Empty default bodies let subclasses override only the events they need.
         */
        public void onCheckedChanged(boolean isChecked) {
        }

        public void onTextChanged(String text) {
        }

        public void textFieldDidEndEditing(EditText textField) {
        }
    }
}
