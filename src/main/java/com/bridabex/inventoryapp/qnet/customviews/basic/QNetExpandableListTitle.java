/*
 * Renders a section title row whose disclose button's tag records whether the section is open. The
 * click listener given to the constructor is set on the whole row. expandCollapse flips the state,
 * updates the button's look and returns the new state to the caller.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

public class QNetExpandableListTitle extends LinearLayout {
    public RelativeLayout Section;
    public TextView Title;
    public BrandDiscloseImageButton discloseButton;


    public QNetExpandableListTitle(Context context, String s, View.OnClickListener onClickListener) {
        super(context);
        initView(context, s);
        setOnClickListener(onClickListener);
    }

    private void initView(Context context, String s) {
        LinearLayout.inflate(context, R.layout.qnet_expandable_list_title, this);
        Section = (RelativeLayout) findViewById(R.id.Section);
        Title = (TextView) findViewById(com.google.firebase.R.id.title);
        discloseButton = (BrandDiscloseImageButton) findViewById(com.bridabex.GoVentory.R.id.discloseButton);
        Title.setText(TextUtils.isEmpty(s) ? "" : s);

    }

    public boolean expandCollapse() {
        boolean expanded = false;
        // The tag must be non-null, since toString is called on it; "off" opens the section, and
        // any other tag, "on" included, closes it and becomes "off".
        if (discloseButton.getTag().toString().trim().equals("off")) {
            discloseButton.setTag("on");
            expanded = true;
        } else {
            discloseButton.setTag("off");
            expanded = false;
        }
        discloseButton.setExpanded(expanded);
        return expanded;
    }
}
