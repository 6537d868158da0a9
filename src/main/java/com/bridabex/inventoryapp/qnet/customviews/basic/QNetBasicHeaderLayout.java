/*
 * Builds a header strip of up to four title views. The container background and each shown title's
 * text color come from Brand.shared(). Each title is written and made visible only when it is
 * non-empty; an empty or null title leaves its view as the inflated layout has it.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;

public class QNetBasicHeaderLayout extends LinearLayout {

    public QNetBasicHeaderLayout(Context context, boolean titleVisible, String title1, String title2, String title3, String title4, OnClickListener onClickListener) {
        super(context);
        initView(context, titleVisible, title1, title2, title3, title4, onClickListener);
    }

    private void initView(Context context, boolean titleVisible, String title1, String title2, String title3, String title4, OnClickListener onClickListener) {
        LinearLayout.inflate(context, R.layout.qnet_basic_header_layout_2, this);

        final LinearLayout headerContainer = findViewById(R.id.header_container);
        final TextView txtTittle1 = findViewById(R.id.txt_tittle1);
        final TextView txtTittle2 = findViewById(R.id.txt_tittle2);
        final TextView txtTittle3 = findViewById(R.id.txt_tittle3);
        final TextView txtTittle4 = findViewById(R.id.txt_tittle4);


        headerContainer.setBackgroundColor(Brand.shared().color.headerLabelBackground);

        // The four blocks are independent, so any mix of present and absent titles can be shown.
        if (!TextUtils.isEmpty(title1)) {
            txtTittle1.setText(title1);
            txtTittle1.setTextColor(Brand.shared().color.headerLabelText);
            txtTittle1.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title2)) {
            // The second title is joined to the first with a dash: title1 "Pump" and title2 "A12"
            // read "Pump" and " - A12" side by side.
            txtTittle2.setText(" - " + title2);
            txtTittle2.setTextColor(Brand.shared().color.headerLabelText);
            txtTittle2.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title3)) {
            txtTittle3.setText(title3);
            txtTittle3.setTextColor(Brand.shared().color.headerLabelText);
            txtTittle3.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title4)) {
            txtTittle4.setText(title4);
            txtTittle4.setTextColor(Brand.shared().color.headerLabelText);
            txtTittle4.setVisibility(View.VISIBLE);
        }
    }


}
