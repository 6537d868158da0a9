/*
 * Builds a labelled spinner for choosing a quantity type. The required check reads the
 * uquantitytype entry of the activity's complaintModelMap instead of the spinner's selection, so
 * whatever code fills that map decides whether the field is valid. The constructor casts its
 * context to QNetBasicActivity and keeps it for that lookup. showQttTypeSpinner and
 * hideQttTypeSpinner toggle the spinner, its label and its container together.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;

public class QNetQttTypeSpinnerLayout extends LinearLayout {

    public Spinner qttTypeSpinner;
    public LinearLayout spinnerLayout;
    public TextView txt_label;
    public boolean isRequired;
    public QNetBasicActivity activity;

    public QNetQttTypeSpinnerLayout(Context c, String textLabel, boolean isRequired){
        super(c);
        this.isRequired = isRequired;
        // Throws ClassCastException unless the context is a QNetBasicActivity.
        activity = (QNetBasicActivity) c;
        initView(c, textLabel);
    }

    private void initView (Context c, String textLabel){
        View view = LinearLayout.inflate(c, R.layout.qnet_qtt_type_spinner, this);
        qttTypeSpinner = view.findViewById(R.id.qttTypeSpinner);
        spinnerLayout = view.findViewById(R.id.spinnerLayout);

        txt_label = view.findViewById(R.id.txt_label);
        txt_label.setText(TextUtils.isEmpty(textLabel) ? "" : textLabel) ;
    }

    public Spinner getSpinner(){
        return this.qttTypeSpinner;
    }

    public void showQttTypeSpinner(){
        qttTypeSpinner.setVisibility(View.VISIBLE);
        txt_label.setVisibility(View.VISIBLE);
        spinnerLayout.setVisibility(View.VISIBLE);
    }

    public void hideQttTypeSpinner(){
        qttTypeSpinner.setVisibility(View.GONE);
        txt_label.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
    }

    public void reset(){
        // Selects the first entry. The model map is not cleared here, so isValid may still give
        // the same result.
        qttTypeSpinner.setSelection(0);
    }

    public boolean isValid(){
        if(this.isRequired){
            // Check on the uquantitytype property
            Object qttyType = activity.complaintModelMap.get("uquantitytype");
            String qttType = qttyType != null ? qttyType.toString() : "";
            return !TextUtils.isEmpty(qttType);
        }

        // A field that is not required is always valid.
        return true;
    }

    public void setRequired(boolean isRequired){
        this.isRequired = isRequired;
    }

    /**
     * Sends the description only to the spinner. This layout itself gets none.
     */
    @Override
    public void setContentDescription(CharSequence contentDescription){
        qttTypeSpinner.setContentDescription(contentDescription);
    }
}
