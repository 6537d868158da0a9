/*
 * Binds a DeadlineDatePickerRow to a title, a value label and a DayOfWeekPicker wheel that is
 * shown only while the row is expanded. The constructor fills the wheel once with the names of the
 * supplied choices, and each bind selects the row's current choice by its name. A tap on the item
 * reports DeadlinePickerRowClicked. A wheel selection reports DeadlineWheelChanged with the choice
 * at the selected position in the same list, so wheel positions and list indices must stay
 * aligned. Both events go to the handler given at construction.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails.viewholders;

import android.view.View;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DeadlineDatePickerRow;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.views.DayOfWeekPicker;
import com.bridabex.inventoryapp.widgets.BrandLabelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeadlineDatePickerRowViewHolder extends ListingViewHolder<DeadlineDatePickerRow> {
    /**
     * Held in the same order as the names given to the wheel, because the wheel's selected
     * position is used directly as an index into this list.
     */
    public final List<Choice<Date>> choices;
    public final Function1<ViewHolderAction, Unit> handler;
    public final View parent;

    public final View getParent() {
        return this.parent;
    }

    public final List<Choice<Date>> getChoices() {
        return this.choices;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    @Override
    public void bind(final DeadlineDatePickerRow deadlineDatePickerRow) {
        TextView textView = this.parent.findViewById(R.id.titleText);
        textView.setText(deadlineDatePickerRow.getTitle());
        BrandLabelView brandLabelView = this.parent.findViewById(R.id.valueLabel);
        brandLabelView.setText(deadlineDatePickerRow.getValue());
        DayOfWeekPicker dayOfWeekPicker = this.parent.findViewById(R.id.deadlineWheelPicker);
        // GONE rather than INVISIBLE, so a collapsed row takes up no space in the list.
        dayOfWeekPicker.setVisibility(deadlineDatePickerRow.getExpanded() ? View.VISIBLE : View.GONE);
        ((DayOfWeekPicker) this.parent.findViewById(R.id.deadlineWheelPicker)).setDefault(deadlineDatePickerRow.getCurrentChoice().getName());
        this.parent.setOnClickListener(v -> getHandler().invoke(new ViewHolderAction.DeadlinePickerRowClicked(deadlineDatePickerRow)));
        BrandLabelView brandLabelView2 = this.parent.findViewById(R.id.valueLabel);
        brandLabelView2.setContentDescription(deadlineDatePickerRow.getDescription());
        ((DayOfWeekPicker) this.parent.findViewById(R.id.deadlineWheelPicker)).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                // For example, with three choices a position of 1 reports choices.get(1), the
                // second choice in the list.
                getHandler().invoke(new ViewHolderAction.DeadlineWheelChanged(deadlineDatePickerRow, getChoices().get(position)));
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelScrolled(int offset) {
            }
        });
    }

    @Override
    public void bind(DeadlineDatePickerRow deadlineDatePickerRow, Object payload) {
    }

    public DeadlineDatePickerRowViewHolder(View view, List<? extends Choice<? extends Date>> choices, Function1<? super ViewHolderAction, Unit> handler) {
        super(view);
        this.parent = view;
        this.choices = (List<Choice<Date>>) choices;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
        ((BrandLabelView) this.parent.findViewById(R.id.valueLabel)).setTextColor(Brand.shared().color.labelText);
        DayOfWeekPicker dayOfWeekPicker = this.parent.findViewById(R.id.deadlineWheelPicker);
        // The picker shows the choice names in list order
        ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.choices, 10));
        for (Choice<Date> choice : this.choices) {
            names.add(choice.getName());
        }
        dayOfWeekPicker.setChoices(names);
    }
}
