/*
 * Wraps a multi-line note field that is bound to a model key, with required and visible states
 * that feed isValid. For the key "missingrequiredfieldsnote" the input is capped at 250
 * characters, shown as three lines and made scrollable inside a scrolling parent. isValid returns
 * a ValidationResponse that carries the check_fields message on failure. showView keeps isVisible
 * in step with the view, so hidden notes do not block validation.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.basic.ValidationResponse;

public class QNetBasicTextareaLayout extends LinearLayout {

    public String modelKey;
    public boolean isRequired;
    public boolean isVisible = true;

    public QNetBasicTextareaLayout(Context context, String value, String hint, boolean required, OnFocusChangeListener callback, String key) {
        super(context);
        isRequired = required;
        // modelKey must be set before initView, which calls equalsIgnoreCase on it; a null key
        // would throw there.
        modelKey = key;
        initView(context, value, hint, callback);
    }

    private void initView(Context context, String value, String hint, OnFocusChangeListener callback) {
        LinearLayout.inflate(context, R.layout.qnet_basic_textarea_layout, this);

        EditText inputEditText = findViewById(R.id.txt_note);
        inputEditText.setHint(hint);
        inputEditText.setText(TextUtils.isEmpty(value) ? "" : value);
        inputEditText.setOnFocusChangeListener(callback);
        if (modelKey.equalsIgnoreCase("missingrequiredfieldsnote")) {
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
            inputEditText.setLines(3);
            // let the note scroll inside a scrolling parent while it has focus
            inputEditText.setOnTouchListener((v, event) -> {
                // Only a focused note claims the gesture; while it is unfocused, touches pass to
                // the parent, so the page still scrolls from over the note.
                if (inputEditText.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            // A generic scroll event, as from a mouse wheel, hands control back to
                            // the parent and is consumed here.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }

                }
                // Returning false lets the EditText handle the touch as usual, for cursor
                // placement and its own scrolling.
                return false;
            });
        }
    }

    public void setInputTextValue(String value) {
        EditText inputEditText = findViewById(R.id.txt_note);
        inputEditText.setText(value);
    }

    public void setHint(String hint) {
        EditText inputEditText = findViewById(R.id.txt_note);
        inputEditText.setHint(hint);
    }

    @Override
    public void setContentDescription(CharSequence description) {
        EditText inputEditText = findViewById(R.id.txt_note);
        inputEditText.setContentDescription(description);
    }

    public ValidationResponse isValid() {
        ValidationResponse response = new ValidationResponse();
        response.setValid(true);
        EditText inputEditText = findViewById(R.id.txt_note);
        // trim() makes whitespace-only text count as empty; a hidden or optional note always
        // passes.
        if (isVisible && isRequired && TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
            response.setValid(false);
            response.setMessage(getContext().getString(R.string.check_fields));
        }
        return response;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getModelKey() {
        return modelKey;
    }

    /**
     * isValid reads isVisible, so hiding the view through setVisibility directly instead of
     * through this method would leave a hidden required note still failing validation.
     */
    public void showView(boolean visible) {
        isVisible = visible;
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
