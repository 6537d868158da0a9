/*
 * Lays out a labeled spinner for the complaint type, plus a questions area whose label is set from
 * the prefix; callers fill the spinner and the questions layout through the getters. Validity is
 * read not from the spinner but from the owning activity's complaintModelMap, so the chosen type
 * must be stored there for isValid to pass. hideComplaintType removes the spinner row and leaves
 * the questions area in place.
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
import com.bridabex.inventoryapp.qnet.model.CategoryType;

public class QNetComplaintTypeSpinnerLayout extends LinearLayout {

    public Spinner complaintTypesSpinner;
    public LinearLayout questionsLinearLayout;
    public LinearLayout spinnerLayout;
    public TextView questionsLabel;
    public TextView txt_label;
    public boolean isRequired;
    public QNetBasicActivity activity;
    public CategoryType CategoryType;
    public QNetComplaintTypeSpinnerLayout(Context context, String label, String questionPrefix, boolean required, CategoryType complaintCategory, QNetBasicActivity activity) {
        super(context);
        isRequired = required;
        this.activity = activity;
        initView(context, label, questionPrefix);
        // The category is stored after initView, which does not read it.
        this.CategoryType = complaintCategory;

    }

    private void initView(Context context, String label, String questionsPrefix) {
        View rootView = LinearLayout.inflate(context, R.layout.qnet_complaint_type_spinner, this);
        complaintTypesSpinner = (Spinner) rootView.findViewById(R.id.complaintTypesSpinner);
        questionsLinearLayout = (LinearLayout) rootView.findViewById(R.id.questionsLinearLayout);
        spinnerLayout = (LinearLayout) rootView.findViewById(R.id.spinnerLayout);
        questionsLabel = (TextView) rootView.findViewById(R.id.questionsLabel);
        questionsLabel.setText(TextUtils.isEmpty(questionsPrefix) ? "" : questionsPrefix);
        txt_label = (TextView) rootView.findViewById(R.id.txt_label);
        txt_label.setText(TextUtils.isEmpty(label) ? "" : label);
    }


    public TextView getQuestionLabel() {
        return questionsLabel;
    }

    public LinearLayout getQuestionLayout() {
        return questionsLinearLayout;
    }

    public Spinner getSpinner() {
        return complaintTypesSpinner;
    }

    public boolean isValid() {
        // The map entry is parsed from its toString(): a stored 12 or "12" gives 12, a missing key
        // gives 0, and text that is not an integer makes parseInt throw NumberFormatException.
        int complaintTypeId = activity.complaintModelMap.get("complainttypeid") != null ? Integer.parseInt(activity.complaintModelMap.get("complainttypeid").toString()) : 0;
        if (isRequired) {
            // Ids of 0 or below, including the missing-key default, fail a required field; an
            // optional field passes once the value has been parsed.
            return complaintTypeId > 0;
        }
        return true;

    }

    @Override
    public void setContentDescription(CharSequence description) {
        complaintTypesSpinner.setContentDescription(description);
    }

    public void setListener(OnClickListener clickListener) {
        // Clicks are taken on the row around the spinner, not on the spinner itself.
        spinnerLayout.setOnClickListener(clickListener);
    }

    public void hideComplaintType() {
        complaintTypesSpinner.setVisibility(GONE);
        txt_label.setVisibility(GONE);
        spinnerLayout.setVisibility(GONE);
    }
    public void deselectComplaintType() {
    }
}
