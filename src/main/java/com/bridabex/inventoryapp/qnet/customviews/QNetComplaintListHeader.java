/*
 * Header view for the complaint list screen that shows the case number, status, product and
 * complaint type. Everything is filled once in the constructor. The labels come from XML
 * attributes and the data from the hosting QNetComplaintListActivity's caseId and
 * complaintDetailsModel. Those fields must therefore be set before this view is inflated, and
 * later changes to them do not reach it.
 */
package com.bridabex.inventoryapp.qnet.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetComplaintListActivity;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;

public class QNetComplaintListHeader extends LinearLayout {

    public QNetComplaintListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.qnet_complaint_list_header, this);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.QNetComplaintListHeader,
                0, 0);
        // Index 1 is the text shown before the case number, and index 2 is the fallback text for
        // the second header line.
        String label1 = a.getString(1);
        String label2 = a.getString(2);
        a.getInt(0,0);
        a.recycle();
        TextView txt_case_nbr= findViewById(R.id.txt_case_nbr);
        TextView txt_header2= findViewById(R.id.txt_header2);
        if (!isInEditMode()) {
            // The context is cast to the hosting activity, so the view only works there; the
            // layout editor skips this block.
            QNetComplaintListActivity complaintListActivity = (QNetComplaintListActivity) getContext();
            int caseID = complaintListActivity.caseId;
            // A caseId of 0 counts as no case, so no number text is set; otherwise label1 and then
            // the id are appended in that order and shown.
            if (caseID != 0) {
                com.bridabex.inventoryapp.utilities.StringBuilder builder = new com.bridabex.inventoryapp.utilities.StringBuilder();
                builder.appendString(label1);
                builder.appendString(String.valueOf(caseID));
                txt_case_nbr.setText(builder.toString());
                txt_case_nbr.setVisibility(VISIBLE);
            } else {
                txt_case_nbr.setVisibility(VISIBLE);
            }
            txt_header2.setText(label2);
            ComplaintDetailsModel complaintDetailsModel = complaintListActivity.complaintDetailsModel;
            TextView txt_header3=findViewById(R.id.txt_header3);
            TextView txt_header4=findViewById(R.id.txt_header4);
            if(complaintDetailsModel != null) {
                // When details are loaded, the localized status replaces the label2 text set just
                // above.
                txt_header2.setText(complaintDetailsModel.getComplaintInformation().getLocalizedStatus());
                txt_header4.setText(complaintDetailsModel.getComplaintInformation().getComplaintType());
                // An empty or null product name falls back to the service string, so this line is
                // always visible once details exist.
                if (!TextUtils.isEmpty(complaintDetailsModel.getProductInformation().getProductName())) {
                    txt_header3.setText(complaintDetailsModel.getProductInformation().getProductName());
                    txt_header3.setVisibility(View.VISIBLE);
                } else {
                    txt_header3.setText(R.string.service);
                    txt_header3.setVisibility(View.VISIBLE);
                }
                // The type line is hidden, not left blank, when the complaint type is empty.
                if (!TextUtils.isEmpty(complaintDetailsModel.getComplaintInformation().getComplaintType())) {
                    txt_header4.setVisibility(View.VISIBLE);
                }else{
                    txt_header4.setVisibility(View.GONE);
                }
            }
        }
    }
}
