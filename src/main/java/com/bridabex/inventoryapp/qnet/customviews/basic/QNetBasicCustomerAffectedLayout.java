/*
 * Yes/no question block asking whether a customer was affected, backed by the hosting
 * QNetBasicActivity's complaintModelMap. initUi shows the block only when the stored
 * complainttypeseverity is 3, and otherwise forces customeraffected to false.
 * setCustomerAffectedUi repaints the two images from the stored answer. The click listeners come
 * from the caller and this class does not change the answer on click, so the images only change
 * when setCustomerAffectedUi runs.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;

public class QNetBasicCustomerAffectedLayout extends LinearLayout {
    public ImageView yesImageView;
    public ImageView noImageView;
    public QNetBasicActivity activity;


    public QNetBasicCustomerAffectedLayout(Context context, AttributeSet attrs, String title, String label, OnClickListener yesButtonListener, OnClickListener noButtonListener) {
        super(context, attrs);
        // The cast requires the view to be created inside QNetBasicActivity.
        activity = (QNetBasicActivity) context;
        initView(context, title, label);
        initUi(yesButtonListener, noButtonListener);
    }

    public void hideView() {
        this.setVisibility(View.GONE);
    }

    public void showView() {
        this.setVisibility(View.VISIBLE);
    }

    private void initView(Context context, String title, String label) {
        inflate(context, R.layout.qnet_basic_customer_affected_layout, this);
        TextView customerAffectedTitle = findViewById(R.id.customerAffectedTitle);
        customerAffectedTitle.setText(TextUtils.isEmpty(title) ? "" : title);

        TextView qNetBasicLabel = findViewById(R.id.txt_label);
        qNetBasicLabel.setText(TextUtils.isEmpty(label) ? "" : label);

        yesImageView = findViewById(R.id.yesImageView);
        noImageView = findViewById(R.id.noImageView);
    }

    public void initUi(OnClickListener yesButtonListener, OnClickListener noButtonListener) {
        boolean isVisible;

        // The map value is read through toString() and parsed, so a number or a numeric string
        // both work; a missing value counts as severity 1, and a non-numeric one throws
        // NumberFormatException.
        Integer complaintTypeSeverity;
        if(activity.complaintModelMap.get("complainttypeseverity") != null)
             complaintTypeSeverity = Integer.parseInt( activity.complaintModelMap.get("complainttypeseverity").toString());
        else
            complaintTypeSeverity = 1;
        // Only severity 3 shows the question: a stored value of "3" shows it, while 2 or a missing
        // value hides it.
        isVisible = complaintTypeSeverity != null && complaintTypeSeverity == 3;
        this.setVisibility(isVisible ? View.VISIBLE : GONE);
        yesImageView.setOnClickListener(yesButtonListener);
        noImageView.setOnClickListener(noButtonListener);

        if(isVisible){
            setCustomerAffectedUi();
        }else{
            // When the question is hidden, the answer is stored as false, so a hidden question is
            // recorded as not affected.
            activity.complaintModelMap.put("customeraffected",false);
            setCustomerAffectedUi();
        }
    }

    public void setCustomerAffectedUi(){
        // A missing answer reads as false; otherwise the stored value's text is parsed, so only
        // "true" in any letter case counts as yes.
        boolean isEnabled=(activity.complaintModelMap.get("customeraffected")!=null)?
                Boolean.parseBoolean(activity.complaintModelMap.get("customeraffected").toString()):false;

        final boolean flag = isEnabled;
        // Exactly one of the two images shows its selected drawable: true selects yes and false
        // selects no.
        final int noImg = flag ? R.drawable.no : R.drawable.no_selected;
        final int yesImg = flag ? R.drawable.yes_selected : R.drawable.yes;
        noImageView.setImageResource(noImg);
        yesImageView.setImageResource(yesImg);
    }
}
