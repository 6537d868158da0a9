/*
 * Shows a labelled Spinner and checks whether a title has been chosen by looking at the hosting
 * activity's complaintModelMap, not at the spinner itself. The constructor needs a
 * QNetBasicActivity as its Context. The show and hide methods toggle the spinner, label and
 * container together.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;

public class QNetTitleSpinnerLayout extends LinearLayout {

    public Spinner titleSpinner;
    public LinearLayout spinnerLayout;
    public TextView txt_label;
    public boolean isRequired;
    public QNetBasicActivity activity;

    public QNetTitleSpinnerLayout(Context context, String labelTxt, boolean isRequired) {
        super(context);
        this.isRequired = isRequired;
        // Throws ClassCastException when the Context is not a QNetBasicActivity.
        activity = (QNetBasicActivity) context;
        initView(context, labelTxt);
    }

    private void initView(Context context, String labelTxt){
        LayoutInflater from = LayoutInflater.from(context);
        LinearLayout inflate = (LinearLayout) from.inflate(R.layout.qnet_title_spinner, this);
        titleSpinner = inflate.findViewById(R.id.titleSpinner);
        spinnerLayout = inflate.findViewById(R.id.spinnerLayout);
        txt_label = inflate.findViewById(R.id.txt_label);
        labelTxt = (TextUtils.isEmpty(labelTxt)) ? "" : labelTxt;
        txt_label.setText(labelTxt);
    }

    public Spinner getSpinner(){
        return titleSpinner;
    }

    public void hideTitleSpinner() {
        titleSpinner.setVisibility(View.GONE);
        txt_label.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
    }

    /**
     * A required field is valid only when the "urequestortitle" entry exists and its toString is
     * non-empty. A missing or null entry, or a value that prints as "", is invalid. A field that
     * is not required is always valid.
     */
    public boolean isValid() {
        if (isRequired) {
            String title = "";
            if(activity.complaintModelMap.get("urequestortitle") != null) {
                title = activity.complaintModelMap.get("urequestortitle").toString();
            }
            return !TextUtils.isEmpty(title);
        }
        return true;
    }

    /**
     * Selects the first item. It does not change complaintModelMap, which is what isValid reads.
     */
    public void reset() {
        titleSpinner.setSelection(0);
    }

    /**
     * Forwards the description to the spinner instead of to this layout.
     */
    @Override
    public void setContentDescription(CharSequence description) {
        titleSpinner.setContentDescription(description);
    }

    public void setRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void showTitleSpinner() {
        titleSpinner.setVisibility(View.VISIBLE);
        txt_label.setVisibility(View.VISIBLE);
        spinnerLayout.setVisibility(View.VISIBLE);
    }
}
