/*
 * Shows a labeled one-line field that the user cannot type into. Taps land on an overlay view
 * whose click listener the caller supplies, and the text arrives through setDefaultValue or other
 * code writing to editText. isValid and isDefaultValueSet let the form check the field after it
 * has been filled.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class QNetBasicDialogLayout extends LinearLayout {

    public View layout;
    public EditText editText;
    public boolean isRequired;
    public boolean defaultValueSet = false;

    public QNetBasicDialogLayout(Context context, boolean required, String label) {
        super(context);
        isRequired = required;
        initView(context, label);
    }

    private void initView(Context context, String label) {
        View rootView = LinearLayout.inflate(context, R.layout.qnet_basic_search_dialog_layout, this);

        TextView labelView = rootView.findViewById(R.id.txt_label);
        labelView.setText(label);

        editText = (EditText) rootView.findViewById(R.id.txt_input);
        // Both focus flags are off, so the keyboard never opens for this field and the overlay
        // wired by setListener is the only way in.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setMaxLines(1);
        editText.setEllipsize(TextUtils.TruncateAt.END);

        layout = rootView.findViewById(R.id.overlay_layout);
    }

    public boolean isDefaultValueSet() {
        return defaultValueSet;
    }

    /**
     * Optional fields are always valid; required ones pass only with non-empty text, so empty text
     * fails.
     */
    public boolean isValid() {
        if (!isRequired) {
            return true;
        }
        return !TextUtils.isEmpty(editText.getText());
    }

    @Override
    public void setContentDescription(CharSequence description) {
        editText.setContentDescription(description);
    }

    /**
     * The flag only ever turns on: setDefaultValue("") clears the text but leaves a flag set by an
     * earlier non-empty value still true.
     */
    public void setDefaultValue(String value) {
        editText.setText(value);
        if (!TextUtils.isEmpty(value)) {
            defaultValueSet = true;
        }
    }

    public void setListener(View.OnClickListener listener) {
        if (layout != null) {
            layout.setOnClickListener(listener);
        }
    }

    public void setTextListener(TextWatcher textWatcher) {
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

}
