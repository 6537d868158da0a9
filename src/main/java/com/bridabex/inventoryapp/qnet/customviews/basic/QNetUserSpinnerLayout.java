/*
 * Shows a labelled Spinner for picking a user and checks whether a user has been chosen through
 * the "urequestor" entry in the hosting activity's complaintModelMap. The Context passed in must
 * be a QNetBasicActivity.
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

public class QNetUserSpinnerLayout extends LinearLayout {

    public Spinner usersSpinner;
    public LinearLayout spinnerLayout;
    public boolean isRequired;
    public TextView txt_label;
    public QNetBasicActivity activity;

    public QNetUserSpinnerLayout(Context context, String labelTxt, boolean isRequired) {
        super(context);
        this.isRequired = isRequired;
        // Throws ClassCastException for any other Context.
        activity = (QNetBasicActivity) context;
        initView(context, labelTxt);
    }

    private void initView(Context context, String labelTxt){
        LayoutInflater from = LayoutInflater.from(context);
        LinearLayout inflate = (LinearLayout) from.inflate(R.layout.qnet_user_spinner, this);
        usersSpinner = inflate.findViewById(R.id.usersSpinner);
        spinnerLayout = inflate.findViewById(R.id.spinnerLayout);
        txt_label = inflate.findViewById(R.id.txt_label);
        labelTxt = (TextUtils.isEmpty(labelTxt)) ? "" : labelTxt;
        txt_label.setText(labelTxt);
    }

    public Spinner getSpinner(){
        return usersSpinner;
    }

    public void hideUserSpinner() {
        usersSpinner.setVisibility(View.GONE);
        txt_label.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
    }

    /**
     * When the field is required, a missing or null "urequestor" entry, or one whose toString is
     * empty, makes this false. Otherwise it returns true.
     */
    public boolean isValid() {
        if(isRequired) {
            String user = "";
            if(activity.complaintModelMap.get("urequestor") != null) {
                user = activity.complaintModelMap.get("urequestor").toString();
            }
            return !TextUtils.isEmpty(user);
		}
		
        return true;
    }

    @Override
    public void setContentDescription(CharSequence description) {
        usersSpinner.setContentDescription(description);
    }
}
