/*
 * Binds a day picker row: a title, the current choice's name, and a wheel picker shown only while
 * the row is expanded. The wheel's entries are set once at construction from the choice names, so
 * wheel positions reported later index into that list's order. Each bind points the wheel at the
 * current choice and wires two callbacks to the handler. A tap on the title row sends
 * PickerRowClicked, and a wheel selection sends WheelChanged with the row and the picked position.
 * Expanding, collapsing and changing the choice are left to the handler.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.PickerItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.views.DayOfWeekPicker;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PickerItemViewHolder extends ListingViewHolder<PickerItem> {
    public final List<Choice<Integer>> choices;
    public final Function1<ViewHolderAction, Unit> handler;
    public final View parent;

    public final List<Choice<Integer>> getChoices() {
        return this.choices;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    public final View getParent() {
        return this.parent;
    }

    public PickerItemViewHolder(View parent, List<Choice<Integer>> choices, Function1<? super ViewHolderAction, Unit> handler) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(choices, "choices");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.parent = parent;
        this.choices = choices;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
        ((TextView) this.parent.findViewById(R.id.valueLabel)).setTextColor(Brand.shared().color.labelText);
        DayOfWeekPicker dayOfWeekPicker = this.parent.findViewById(R.id.dayOfWeekPicker);
        List<Choice<Integer>> choiceList = this.choices;
        // Sized from the choices list (10 if its size is unknown) and filled with names in the
        // same order, so wheel position i maps back to the choice at index i.
        ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(choiceList, 10));
        for (Choice<Integer> choice : choiceList) {
            names.add(choice.getName());
        }
        dayOfWeekPicker.setChoices(names);
    }

    @Override
    public void bind(final PickerItem t) {
        Intrinsics.checkNotNullParameter(t, "t");
        TextView textView = this.parent.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(textView, "parent.titleText");
        textView.setText(t.getTitle());
        TextView textView2 = this.parent.findViewById(R.id.valueLabel);
        Intrinsics.checkNotNullExpressionValue(textView2, "parent.valueLabel");
        textView2.setText(t.getCurrentChoice().getName());
        DayOfWeekPicker dayOfWeekPicker = this.parent.findViewById(R.id.dayOfWeekPicker);
        Intrinsics.checkNotNullExpressionValue(dayOfWeekPicker, "parent.dayOfWeekPicker");
        dayOfWeekPicker.setVisibility(t.getExpanded() ? View.VISIBLE : View.GONE);
        ((DayOfWeekPicker) this.parent.findViewById(R.id.dayOfWeekPicker)).setDefault(t.getCurrentChoice().getName());
        ((RelativeLayout) this.parent.findViewById(R.id.titleValueRow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PickerItemViewHolder.this.getHandler().invoke(new ViewHolderAction.PickerRowClicked(t));
            }
        });
        ((DayOfWeekPicker) this.parent.findViewById(R.id.dayOfWeekPicker)).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
            }

            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                // position is the wheel index, which lines up with the choices list because the
                // names were added in that list's order.
                PickerItemViewHolder.this.getHandler().invoke(new ViewHolderAction.WheelChanged(t, position));
            }
        });
    }

    @Override
    public void bind(PickerItem t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
