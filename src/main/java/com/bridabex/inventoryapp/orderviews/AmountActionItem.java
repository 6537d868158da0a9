/*
 * Sticky action item showing a title, a value and a suggested value, with increment and decrement
 * buttons. initWithContainer looks up the views and fills them from the stored text. refresh later
 * rewrites the value label, and does nothing if called before initWithContainer.
 */
package com.bridabex.inventoryapp.orderviews;

import android.view.View;
import android.widget.TextView;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.DecrementButton;
import com.bridabex.inventoryapp.widget.IncrementButton;

public class AmountActionItem extends ActionItem {
    public DecrementButton decrementButton;

    public String suggestedValueText;
    public TextView suggestedValueLabel;

    public IncrementButton incrementButton;

    public String titleText;
    public TextView titleLabel;
    public String valueText;
    public TextView valueLabel;

    /**
     * Passes the title only to the inherited setTitle; the three text fields this class renders
     * stay null.
     */
    public AmountActionItem(String title) {
        setTitle(title);
        setSticky(true);
    }

    public AmountActionItem(String title, String value, String suggestedValue) {
        titleText = title;
        valueText = value;
        suggestedValueText = suggestedValue;
        setSticky(true);
    }

    /**
     * Expects the container to hold all five view ids. Both buttons get the same Brand background
     * and border colors.
     */
    public void initWithContainer(View container) {
        titleLabel = (TextView) container.findViewById(R.id.titleLabel);
        valueLabel = (TextView) container.findViewById(R.id.valueLabel);
        suggestedValueLabel = (TextView) container.findViewById(R.id.suggestedValueLabel);
        incrementButton = (IncrementButton) container.findViewById(R.id.incrementButton);
        decrementButton = (DecrementButton) container.findViewById(R.id.decrementButton);

        titleLabel.setText(titleText);
        valueLabel.setText(valueText);
        suggestedValueLabel.setText(suggestedValueText);

        int backGroundColor = Brand.shared().color.invEntryIncDecButtonBackground;
        int borderColor = Brand.shared().color.invEntryIncDecButtonBorder;

        incrementButton.setButtonColor(backGroundColor, borderColor);
        decrementButton.setButtonColor(backGroundColor, borderColor);
    }

    public void refresh(double value) {
        if (valueLabel == null) { return; }
        // Storing the formatted text in valueText means a later initWithContainer shows the
        // refreshed value.
        valueText = Utilities.getUtilities().localeTwoDecimalFormatter(value);
        valueLabel.setText(valueText);
    }
}
