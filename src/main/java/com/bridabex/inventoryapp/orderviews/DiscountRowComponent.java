/*
 * One row of a discount table. build inflates discount_row_component and caches its four text
 * views, and update formats a DiscountLevelItem into them. Because the views are cached, one row
 * can be refilled for another level.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.Utilities;

public class DiscountRowComponent extends LinearLayout {
    public TextView orderFrequencyText;
    public TextView minCaseCountText;
    public TextView maxCaseCountText;
    public TextView discountPerCaseText;

    /**
     * @param context Context.
     */
    public DiscountRowComponent(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewGroup = inflater.inflate(R.layout.discount_row_component, this, false);
        orderFrequencyText = (TextView) viewGroup.findViewById(R.id.orderFrequencyText);
        minCaseCountText = (TextView) viewGroup.findViewById(R.id.minCaseCountText);
        maxCaseCountText = (TextView) viewGroup.findViewById(R.id.maxCaseCountText);
        discountPerCaseText = (TextView) viewGroup.findViewById(R.id.discountPerCaseText);
        addView(viewGroup);
    }

    public void update(DiscountLevelItem item) {
        // Shown as an absolute value, so a discount of -1.5 per case displays as 1.5 in the locale
        // currency format.
        discountPerCaseText.setText(Utilities.getUtilities().localeCurrencyNumberFormatter(Math.abs(item.discountPerCase)));
        minCaseCountText.setText(Utilities.getUtilities().formatNumber(item.minCaseCount));

        String maxCaseCountString = Utilities.getUtilities().formatNumber(item.maxCaseCount);
        // For the top level, the formatted maximum gets a trailing "+".
        if (item.isMaximum) {
            maxCaseCountString = maxCaseCountString + "+";
        }
        maxCaseCountText.setText(maxCaseCountString);

        // intValue truncates toward zero: 6.9 becomes 6 and shows as a number, while 7 or more,
        // such as 7.2, shows the ALL string.
        int frequency = Double.valueOf(item.orderFrequency).intValue();
        String orderFrequency = (frequency >= 7) ? getContext().getString(R.string.ALL) : Utilities.getUtilities().formatNumber(frequency);
        orderFrequencyText.setText(orderFrequency);
    }
}
