/*
 * Layout holding a single next button whose text, visibility and click handler come from the
 * constructor; the same listener is set on both the button and the whole layout.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;

public class QNetBasicButtonLayout extends LinearLayout {

    /**
     * Kept so that setContentDescription can reuse it for the button.
     */
    public String title = "";

    public QNetBasicButtonLayout(Context context, String title, boolean nextBtnVisiblity, OnClickListener clickListener) {
        super(context);
        this.title = title;
        initView(context, title, nextBtnVisiblity, clickListener);
        setOnClickListener(clickListener);
    }

    private void initView(Context context, String title, boolean nextBtnVisiblity, OnClickListener clickListener) {
        inflate(context, R.layout.qnet_basic_button_layout, this);
        Button btn_next = findViewById(R.id.btn_next);
        // A null title is shown as empty text.
        btn_next.setText(title == null || title.isEmpty() ? "" : title);
        btn_next.setOnClickListener(clickListener);
        if (nextBtnVisiblity) {
            btn_next.setVisibility(View.VISIBLE);
        } else {
            btn_next.setVisibility(View.GONE);
        }
    }

    /**
     * Whatever description is set on the layout, the inner button receives the stored title
     * instead, so accessibility services announce the button by its label.
     */
    @Override
    public void setContentDescription(CharSequence contentDescription) {
        super.setContentDescription(contentDescription);
        Button btnNext = findViewById(R.id.btn_next);
        btnNext.setContentDescription(title);
    }
}
