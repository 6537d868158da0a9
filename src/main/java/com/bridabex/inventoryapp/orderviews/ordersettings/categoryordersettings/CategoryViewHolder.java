/*
 * Binds one category row to a slider component: it shows the category's name and image, its
 * percentage as text, and a seek bar set from that percentage. Seek bar limits are set once in the
 * constructor, so bind only sets progress and visibility, and it passes the row's clicks and
 * slider results to the given callbacks.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings;

import android.content.Context;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends CategoryParentViewHolder{


    public final TextPopoverOrSliderComponent categoryRow;

    /**
     * Built once per holder and given to the row, so getMin() in bind reads the same settings the
     * seek bar uses.
     */
    public final TextPopoverOrSliderComponent.SeekBarPropreties seekBarProperties;

    @Override
    public void bind(Category item, Function0<Unit> clickCallback, Function1<? super String, Unit> seekBarCallback) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(clickCallback, "clickCallback");
        Intrinsics.checkNotNullParameter(seekBarCallback, "seekBarCallback");

        final Context context = this.categoryRow.getContext();
        com.bridabex.inventoryapp.realm.pojos.Category category = (com.bridabex.inventoryapp.realm.pojos.Category)item.getCategory();
        double percentValue = item.getPercentValue();
        double percentMultiplier = (double)100;
        Double.isNaN(percentMultiplier);
        // The stored value is a fraction, so 0.25 is shown as 25.
        double categoryDisplayPercentage = percentValue * percentMultiplier;
        // The tag records the position this holder had when bound.
        this.categoryRow.setTag(this.getPosition());
        this.categoryRow.setCategory(category);
        this.categoryRow.setTitleLabel(category.getName());
        this.categoryRow.setTitleText(category.getName());
        this.categoryRow.setLineVisibility(false);
        this.categoryRow.setRoundedImageView(category, context.getResources().getColor(R.color.locationBlue));
        // Seek bar progress is counted from the seek bar's minimum value
        double defaultSeekbarValue = (double)100;
        // 0% keeps progress 100 and exactly 100% gives 200; any other value becomes the percentage
        // minus the seek bar's minimum, so 25% gives 25 - getMin().
        if (categoryDisplayPercentage != (double)0) {
            if (categoryDisplayPercentage == (double)100) {
                defaultSeekbarValue = (double)200;
            } else {
                double minValue = (double)this.seekBarProperties.getMin();
                Double.isNaN(minValue);
                defaultSeekbarValue = categoryDisplayPercentage - minValue;
            }
        }

        // Values are rounded to the nearest whole number, so 12.7 shows as "13%".
        this.categoryRow.setResultLabel(String.valueOf(((int)Math.round(categoryDisplayPercentage))) + "%");
        this.categoryRow.setEditValue(String.valueOf(((int)Math.round(categoryDisplayPercentage))) + "%");
        this.categoryRow.setSeekBarProgress((int) Math.round(defaultSeekbarValue), true);
        // Only the row that toggleItemAt left open shows its bar.
        this.categoryRow.setSeekBarVisibility(item.getBarVisible());
        // New listeners are made on every bind, so a recycled holder calls the callbacks for its
        // current item.
        this.categoryRow.setOnClickListener((new CategoryRowClickListener( clickCallback)));
        this.categoryRow.setSeekBarChangeListener(new CategorySeekBarListener(seekBarCallback));
        this.categoryRow.setEditTextClickListener();
    }

    /**
     * isSetting turns on both the edit-text entry and the ability to change the value, or turns
     * both off.
     */
    public CategoryViewHolder(TextPopoverOrSliderComponent categoryRow, boolean isSetting) {
        super(categoryRow);
        Intrinsics.checkNotNullParameter(categoryRow, "categoryRow");
        this.categoryRow = categoryRow;
        this.seekBarProperties = new TextPopoverOrSliderComponent.SeekBarPropreties(
                TextPopoverOrSliderComponent.SeekBarType.WithPercentage,
                200,
                -100,
                0.0,
                1,
                1, false);
        this.categoryRow.setSeekBarProperties(this.seekBarProperties);
        this.categoryRow.setEditTextAvailable(isSetting);
        this.categoryRow.setCanModify(isSetting);
    }


}
