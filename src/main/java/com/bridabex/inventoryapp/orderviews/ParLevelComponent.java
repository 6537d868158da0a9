/*
 * Shows one product row: an image, a title and an editable value field with a clear icon on its
 * right. The text watcher keeps the icon and isEditTextEmpty in step with the field and passes
 * each change, trimmed, to OnTextUpdated. A tap on the icon empties the field and reports it
 * through OnEditTextChange.editHasChanged. Focus changes on the field go to the same
 * OnEditTextChange. onFocusChange calls that callback without a null check, so setEditTextCallback
 * must run before the field can gain focus.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

public class ParLevelComponent extends LinearLayout implements View.OnTouchListener, View.OnFocusChangeListener {

    public ProductImageView productImageView;
    public TextView productTitle;
    public EditText productValue;

    public OnEditTextChange onEditTextChange;
    public OnTextUpdated onTextUpdated;
    /**
     * Starts true to match a field with no text. onTouch reads it to decide whether a tap could be
     * on the clear icon.
     */
    public boolean isEditTextEmpty = true;

    public ParLevelComponent(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {
        // Inflated with attachToRoot false so init can look up the children before the view is
        // added as this layout's single child.
        View view = LayoutInflater.from(context).inflate(R.layout.component_par_level, this, false);
        init(view);
        addView(view);
    }

    private void init(View view) {
        productImageView = view.findViewById(com.bridabex.GoVentory.R.id.productImageView);
        productTitle = view.findViewById(com.bridabex.GoVentory.R.id.productTitle);
        productValue = view.findViewById(R.id.productValue);
        // All three listeners go on the value field itself: touches for the clear icon, focus for
        // OnEditTextChange, and text changes for the icon state and OnTextUpdated.
        productValue.setOnTouchListener(this);
        productValue.setOnFocusChangeListener(this);
        productValue.addTextChangedListener(parLevelTextWatcher);
    }

    public void setProductTitle(String titleText) {
        if (titleText != null) {
            productTitle.setText(titleText);
        }
    }

    /**
     * The watcher is detached around setText, so onTextUpdated never sees this value. The clear
     * icon and isEditTextEmpty are updated by hand instead. Null leaves the field as
     * it is.
     */
    public void setEditTextValue(String titleText) {
        if (titleText != null) {
            productValue.removeTextChangedListener(parLevelTextWatcher);
            productValue.setText(titleText);
            productValue.addTextChangedListener(parLevelTextWatcher);
            isEditTextEmpty = titleText.isEmpty();
            productValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEditTextEmpty ? 0 : R.drawable.clear_icon, 0);
        }
    }

    public String getEditTextValue() {
        return productValue.getText().toString();
    }

    public void setCanModify(boolean canModify) {
        productTitle.setEnabled(canModify);
        productValue.setEnabled(canModify);
    }

    public void setEditTextCallback(OnEditTextChange callback) {
        onEditTextChange = callback;
    }

    /**
     * Makes the image visible and hides its checkmark before loading the product. canModify is
     * passed straight to updateWithProduct.
     */
    public void setProductImageView(Product equipment, boolean canModify) {
        productImageView.setVisibility(VISIBLE);
        productImageView.setCheckmarkVisibility(false);
        productImageView.updateWithProduct(getContext(), equipment, null, canModify);
    }

    public void setProductImageView() {
        productImageView.updateWithPlaceholder(getContext());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Called on both gaining and losing focus, whatever the callback's name says; hasFocus
        // tells which one happened.
        onEditTextChange.editHasLostFocus(hasFocus, v);
    }

    public interface OnEditTextChange {
        void editHasLostFocus(boolean hasFocus, View view);
        void editHasChanged(View view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only a finger lift on a non-empty field is tested, because the clear icon is shown only
        // while text is present.
        if (!isEditTextEmpty && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                final int DRAWABLE_RIGHT = 2;
                // The threshold is the field's right edge minus the icon width minus the
                // edit_text_padding dimension. For example, right 1000, icon 48 and padding 16
                // give 936, so a lift at raw x 940 clears the field and one at 900 does not. With
                // no right drawable the array entry is null, the lookup throws, and the catch lets
                // the touch fall through.
                int rightPadding = (int) (productValue.getRight() - productValue.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width() - getResources().getDimension(R.dimen.edit_text_padding));
                if(motionEvent.getRawX() >= rightPadding) {
                    // The watcher stays attached here, so onTextUpdated receives an empty string.
                    // The two lines below set what the watcher has already set.
                    productValue.setText("");
                    productValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    isEditTextEmpty = true;
                    onEditTextChange.editHasChanged(view);
                    // Consuming the lift stops the field from also handling it as an ordinary tap.
                    return true;
                }
            } catch (Exception e) {
            }
        }
        // Returning false lets the EditText handle the touch normally, for focus and cursor
        // placement.
        return false;
    }

    public TextWatcher parLevelTextWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Emptiness is tested on the untrimmed text. A field holding only spaces
                    // therefore still shows the clear icon, while the callback receives an empty
                    // string after the trim.
                    if (charSequence.toString().isEmpty()) {
                        productValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        isEditTextEmpty = true;
                    } else {
                        productValue.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.clear_icon, 0);
                        isEditTextEmpty = false;
                    }

                    if(onTextUpdated != null) {
                        onTextUpdated.textChanged(charSequence.toString().trim());
                    }
                }
            };

    public void setTextChangedCallback (OnTextUpdated callback) {
        onTextUpdated = callback;
    }

    public interface OnTextUpdated {
        void textChanged(String text);
    }
}
