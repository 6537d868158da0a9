/*
 * Builds a labelled input row that is either an editable text field or, when inputType is
 * negative, a read-only pop-over text. The full constructor stores the flags, rules and region,
 * then initView inflates the layout and applies the label, value, hint, enabled state, length
 * limit, width weights, the phone mask and the listeners. isValid checks the required flag and the
 * validation rules against the current text and returns a ValidationResponse. Callers use modelKey
 * to tie the field to a model entry.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.model.basic.Validation;
import com.bridabex.inventoryapp.qnet.model.basic.ValidationResponse;

import app.inventory.util.InventoryUtils;

import java.util.ArrayList;
import java.util.List;

public class QNetLabelInputLayout extends LinearLayout {

    /**
     * Key that callers use to match this field to a model entry. getModelKey returns it.
     */
    public String modelKey;
    public boolean isRequired;
    public boolean enabled;
    /**
     * Rules that isValid checks in list order. The list may be null, in which case only the
     * required check applies.
     */
    public List<Validation> validationList;
    public TextView txt_pop_over;
    public EditText txtInput;
    /**
     * A negative value selects pop-over mode: the value is shown in txt_pop_over and the EditText
     * is not configured. A value of zero or more is passed to EditText.setInputType.
     */
    public int inputType;
    /**
     * Selects the phone regex and whether the phone mask is installed. isValid and initView call
     * equals on it in those cases, so it must be non-null then.
     */
    public QNetBasicActivity.regions region;

    /**
     * Inflates nothing and sets no fields. Child views are created only by the full constructor.
     */
    public QNetLabelInputLayout(Context context) {
        super(context);
    }

    public QNetLabelInputLayout(Context context, String labelInput, String inputValue, String hintInput,
         int InputType, int maxLength, boolean isRequired, boolean enabled, QNetBasicActivity.regions r,
         List<Validation> validationList, View.OnFocusChangeListener focusListener,
         View.OnClickListener clickListener, String modelKey, TextWatcher textWatcher){

        super(context);

        this.isRequired = isRequired;
        this.enabled = enabled;
        this.validationList = validationList;
        // The parameter InputType hides the android InputType class inside this constructor.
        inputType = InputType;
        this.modelKey = modelKey;
        this.region = r;

        // initView reads enabled, inputType and region, so these fields must be assigned before
        // this call.
        initView(context, labelInput,inputValue, hintInput, maxLength, focusListener,
                clickListener, textWatcher);
    }

    /**
     * Hides the inner rootLayout. showView toggles this outer view instead.
     */
    public void hideInputLayout(){
        LinearLayout linearLayout = findViewById(R.id.rootLayout);
        linearLayout.setVisibility(GONE);
    }

    public void showInputLayout(){
        LinearLayout linearLayout = findViewById(R.id.rootLayout);
        linearLayout.setVisibility(VISIBLE);
    }

    public void setInputTextValue(String value){
        EditText inputText = findViewById(R.id.txt_input);
        inputText.setText(value);
    }

    public boolean isRequired(){
        return this.isRequired;
    }

    public void setRequired(boolean isRequired){
        this.isRequired = isRequired;
    }

    public TextView getPopover(){
        return findViewById(R.id.txt_pop_over);
    }

    /**
     * GONE removes the row from layout entirely, rather than leaving blank space as INVISIBLE
     * would.
     */
    public void showView(boolean show){
        if (show){
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }

    /**
     * Starts as valid. The valid flag is only ever set to false, and each later failing rule
     * overwrites the message, so the response carries the last failure. In edit mode, an empty
     * required field fails with the check_fields message and skips the rule list.
     */
    public ValidationResponse isValid(){
        ValidationResponse validationResponse = new ValidationResponse();
        validationResponse.setValid(true);

        if(inputType > -1){
            EditText textInput = findViewById(R.id.txt_input);
            if(this.isRequired && InventoryUtils.isEditTextEmpty(textInput)){
                validationResponse.setValid(false);
                validationResponse.setMessage(getContext().getString(R.string.check_fields));
            }else{
                if(validationList != null){
                    for (Validation validation: validationList) {
                        // An unrecognised type string leaves type at -1, which matches no case, so
                        // that rule is ignored.
                        int type = -1;
                        switch (validation.getType()){
                            case "min":
                                type = 0;
                                break;
                            case "max":
                                type = 1;
                                break;
                            case "email":
                                type = 2;
                                break;
                            case "phone":
                                type = 3;
                                break;
                        }

                        switch (type){
                            case 0:
                                // Empty input passes. For example, with value "5", input "3.5"
                                // fails, and input "abc" also fails through the
                                // NumberFormatException branch, as does a rule value that is not a
                                // number.
                                if(!InventoryUtils.isEditTextEmpty(textInput)){
                                    try {
                                        double minValue = Double.parseDouble(validation.getValue());
                                        double userValue = Double.parseDouble(textInput.getText().toString());

                                        if(userValue < minValue){
                                            validationResponse.setValid(false);
                                            validationResponse.setMessage(validation.getFailureValue());
                                        }
                                    } catch (NumberFormatException e) {
                                        validationResponse.setValid(false);
                                        validationResponse.setMessage(validation.getFailureValue());
                                    }
                                }
                                break;
                            case 1:
                                // Same as the min rule but fails when the input exceeds the limit.
                                // For example, with value "10", input "12" fails.
                                if(!InventoryUtils.isEditTextEmpty(textInput)){
                                    try {
                                        double maxValue = Double.parseDouble(validation.getValue());
                                        double userValue = Double.parseDouble(textInput.getText().toString());

                                        if(userValue > maxValue){
                                            validationResponse.setValid(false);
                                            validationResponse.setMessage(validation.getFailureValue());
                                        }
                                    } catch (NumberFormatException e) {
                                        validationResponse.setValid(false);
                                        validationResponse.setMessage(validation.getFailureValue());
                                    }
                                }
                                break;
                            case 2:
                                String email = textInput.getText().toString();
                                // Empty text passes. Non-empty text must match the platform email
                                // pattern as a whole.
                                if(!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                                    validationResponse.setValid(false);
                                    validationResponse.setMessage(validation.getFailureValue());
                                }
                                break;
                            case 3:
                                // Default pattern: an optional plus, then groups of digits, dashes
                                // or slashes separated by single spaces. For example, "+1
                                // 555-1234" passes and "555  1234" with two spaces fails.
                                String regex = "^[+]?[0-9-\\/]+( [0-9-\\/]+)*$";
                                if(region.equals(QNetBasicActivity.regions.IPC)){
                                    // IPC pattern: an optional plus, 10 to 15 digits or dashes,
                                    // any characters, and a last character that is neither a dash
                                    // nor an underscore. This needs at least 11 characters after
                                    // the plus, so a masked "555-123-4567" passes.
                                    regex = "^[+]?[0-9-]{10,15}.*[^-_]$";
                                }
                                if(!InventoryUtils.isEditTextEmpty(textInput)){
                                    if(!textInput.getText().toString().matches(regex)){
                                        validationResponse.setValid(false);
                                        validationResponse.setMessage(validation.getFailureValue());
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }else{
            // Pop-over mode only checks that a required field has non-empty pop-over text. The
            // validation list is not applied.
            TextView txt_pop_over = findViewById(R.id.txt_pop_over);
            if(this.isRequired && TextUtils.isEmpty(txt_pop_over.getText().toString())){
                validationResponse.setValid(false);
                validationResponse.setMessage(getContext().getString(R.string.check_fields));
            }
        }
        return validationResponse;
    }

    public String getModelKey(){
        return this.modelKey;
    }

    private void initView(Context c, String labelInput, String inputValue, String hintInput,
                          int maxLength, View.OnFocusChangeListener focusListener,
                          View.OnClickListener clickListener, TextWatcher textWatcher){
        // Inflates the layout and attaches it directly to this view.
        View view = LinearLayout.inflate(c, R.layout.qnet_label_input_layout, this);

        //Assign the label
        TextView txt_label = view.findViewById(R.id.txt_label);
        txt_label.setText(TextUtils.isEmpty(labelInput) ? "" : labelInput);

        //Assign value and the hint to the editText
        txt_pop_over = view.findViewById(R.id.txt_pop_over);
        txtInput = view.findViewById(R.id.txt_input);

        if (txtInput != null) {
            txtInput.setHint(hintInput);
            // A null or empty value becomes empty text.
            txtInput.setText(TextUtils.isEmpty(inputValue) ? "" : inputValue);

            if (enabled) {
                txtInput.setEnabled(true);
                txtInput.setFocusable(true);
                txtInput.setFocusableInTouchMode(true);
            }else {
                txtInput.setEnabled(false);
                txtInput.setFocusable(false);
                txtInput.setFocusableInTouchMode(false);
            }

            // A maxLength of zero or less keeps the existing filters. Otherwise setFilters
            // replaces them with a single length limit.
            if(maxLength > 0){
                InputFilter[] filter = new InputFilter[1];
                filter[0] = new InputFilter.LengthFilter(maxLength);
                txtInput.setFilters(filter);
            }

            // A null label or one of 8 characters or fewer gets a 2:4 weight split, so the label
            // takes one third of the width and the input two thirds. Longer labels keep the widths
            // set in the XML.
            if(labelInput == null || labelInput.length()<= 8) {
                LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f
                );
                txt_label.setLayoutParams(lpLabel);

                LinearLayout.LayoutParams lpInput = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 4.0f
                );
                txtInput.setLayoutParams(lpInput);
            }

            // In pop-over mode the focus listener is not installed and the input type is not set.
            if (inputType > -1){
                txtInput.setVisibility(View.VISIBLE);
                txtInput.setInputType(inputType);
                txtInput.setOnFocusChangeListener(focusListener);
            }else{
                txt_pop_over.setVisibility(View.VISIBLE);
                txt_pop_over.setText(inputValue);
            }

            // Only an input type exactly equal to TYPE_CLASS_PHONE matches. The two formats allow
            // an optional leading "1-", and the mask library picks the one that best fits the
            // whole text.
            if(inputType == InputType.TYPE_CLASS_PHONE
                    && region.equals(QNetBasicActivity.regions.IPC)){
                List<String> affixes = new ArrayList<>();
                affixes.add("1-[000]-[000]-[0000]");
                affixes.add("[000]-[000]-[0000]");
                // Attach Input Mask
                MaskedTextChangedListener.Companion.installOn(
                        txtInput,
                        "",
                        affixes,
                        AffinityCalculationStrategy.WHOLE_STRING,
                        null
                );
            }

            // Added after the mask listener, so the caller's watcher is registered second.
            if(textWatcher != null){
                txtInput.addTextChangedListener(textWatcher);
            }
         }

        // The click listener goes on the inner container, not on the EditText.
        LinearLayout baseContainer = view.findViewById(R.id.basicLinearLayout);
        baseContainer.setOnClickListener(clickListener);
    }

    /**
     * Sends the description to the inner field and the pop-over text instead of this layout.
     * Either child may be absent, so each is checked for null.
     */
    @Override
    public void setContentDescription(CharSequence contentDescription){
        EditText textInput = findViewById(R.id.txt_input);
        if(textInput != null){
            textInput.setContentDescription(contentDescription);
        }

        TextView txt_pop_over = findViewById(R.id.txt_pop_over);
        if(txt_pop_over != null){
            txt_pop_over.setContentDescription(contentDescription);
        }
    }
}
