/*
 * Table header with a title and a description, inflated from component_header_title. The
 * constructor stores both strings before build, so init can copy them into the views, skipping
 * either one that is null. The later setters only restyle the title.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class HeaderTitleComponent extends LinearLayout {
    /**
     * The values accepted by setTitleFontWeight.
     */
    public static final int FONT_WEIGHT_NORMAL = 1;
    public static final int FONT_WEIGHT_STRONG = 2;
    public TextView tableTitle;
    public TextView tableDescription;
    /**
     * No method here rereads these after init, so changing them later does not update the views.
     */
    public String titleText;
    public String descriptionText;

    /**
     * @param context Context.
     */
    public HeaderTitleComponent(Context context, String titleTextString, String descriptionTextString) {
        super(context);
        titleText = titleTextString;
        descriptionText = descriptionTextString;
        build(context);
    }

    private void build(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewGroup = inflater.inflate(R.layout.component_header_title, this, false);
        init(viewGroup);
        addView(viewGroup);
    }

    private void init(View viewGroup) {
        tableTitle = (TextView) viewGroup.findViewById(R.id.tableTitle);
        tableDescription = (TextView) viewGroup.findViewById(R.id.tableDescription);

        if (titleText != null) {
            tableTitle.setText(titleText);
        }
        if (descriptionText != null) {
            tableDescription.setText(descriptionText);
        }
    }

    public void setTitleColor(int titleColor) {
        tableTitle.setTextColor(titleColor);
    }

    public void setTitleBackgroundColor(int backgroundColor) {
        tableTitle.setBackgroundColor(backgroundColor);
    }

    /**
     * FONT_WEIGHT_NORMAL sets the default typeface and FONT_WEIGHT_STRONG the default bold one;
     * any other value, such as 0, leaves the current typeface unchanged.
     */
    public void setTitleFontWeight(int fontWeight) {
        switch(fontWeight) {
            case FONT_WEIGHT_NORMAL:
                tableTitle.setTypeface(Typeface.DEFAULT);
                break;
            case FONT_WEIGHT_STRONG:
                tableTitle.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            default:
                break;
        }
    }
}
