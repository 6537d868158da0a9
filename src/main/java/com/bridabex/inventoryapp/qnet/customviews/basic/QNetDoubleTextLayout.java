/*
 * Shows two text lines from the given titles, with null or empty titles shown as blank.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class QNetDoubleTextLayout extends LinearLayout {


	public QNetDoubleTextLayout(Context context, String title1, String title2) {
		super(context);
		initView(context, title1, title2);
	}

	private void initView(Context context, String title1, String title2) {
		LinearLayout.inflate(context, R.layout.qnet_double_text_layout, this);

		TextView txtTitle1 = findViewById(R.id.txtTitle1);
        TextView txtTitle2 = findViewById(R.id.txtTitle2);

        // Both lines are set once at construction, and the class keeps no reference to these
        // views, so they cannot be changed through it later.
        txtTitle1.setText(TextUtils.isEmpty(title1) ? "" : title1);
        txtTitle2.setText(TextUtils.isEmpty(title2) ? "" : title2);

    }

}
