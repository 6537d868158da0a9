/*
 * Binds a DatePickerRow to a view that shows a title, a formatted date and a picker area. The
 * picker and divider appear only when the row is expanded. Tapping the title/value area sends
 * PickerRowClicked, and each date change in the picker sends WheelChanged with the new Date. The
 * holder never writes to the row, so the handler owns updating the model. A payload rebind of type
 * UpdateDateOnly refreshes only the date label and leaves the picker and its listeners alone.
 */
package com.bridabex.inventoryapp.reports.options.viewholders;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.reports.options.Payload;
import com.bridabex.inventoryapp.reports.options.models.DatePickerRow;
import com.bridabex.inventoryapp.reports.options.views.SingleListenerDatePicker;
import com.bridabex.inventoryapp.utilities.DateTimeUtils;
import com.bridabex.inventoryapp.widgets.BrandLabelView;

import java.text.DateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * View holder used to display a date row whose picker can be expanded
 * and collapsed
 */
public final class DatePickerRowViewHolder extends ListingViewHolder<DatePickerRow> {
    public final View parent;
    public final Function1<ViewHolderAction, Unit> handler;
    /**
     * Built once in the constructor and reused for every bind of this holder.
     */
    public final DateFormat dateFormat;

    public DatePickerRowViewHolder(View parent, Function1<? super ViewHolderAction, Unit> handler) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.parent = parent;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
        this.dateFormat = DateTimeUtils.dateTimeMedium();
    }

    public final View getParent() {
        return this.parent;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    public final DateFormat getDateFormat() {
        return this.dateFormat;
    }

    @Override
    public void bind(DatePickerRow t) {
        Intrinsics.checkNotNullParameter(t, "t");
        TextView titleText = parent.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(titleText, "parent.titleText");
        titleText.setText(t.getTitle());
        TextView valueLabel = parent.findViewById(R.id.valueLabel);
        Intrinsics.checkNotNullExpressionValue(valueLabel, "parent.valueLabel");
        valueLabel.setText(this.dateFormat.format(t.getCurrentDate()));
        LinearLayout datePicker =
                this.parent.findViewById(R.id.datePicker);
        Intrinsics.checkNotNullExpressionValue(datePicker, "parent.datePicker");
        // Switches between VISIBLE and GONE, so a collapsed picker takes no space in the list.
        datePicker.setVisibility(t.getExpanded() ? View.VISIBLE : View.GONE);
        View divider = this.parent.findViewById(R.id.divider);
        Intrinsics.checkNotNullExpressionValue(divider, "parent.divider");
        // The divider follows the same flag, so it shows only alongside the open picker.
        divider.setVisibility(t.getExpanded() ? View.VISIBLE : View.GONE);
        SingleListenerDatePicker singleListenerDatePicker =
                this.parent.findViewById(R.id.datePicker);
        // Points the picker at the row's stored date, so a reopened picker starts from the current
        // value.
        singleListenerDatePicker.setDefaultDate(t.getCurrentDate());
        RelativeLayout titleValueRow =
                this.parent.findViewById(R.id.titleValueRow);
        // setOnClickListener replaces the previous listener, so taps on a recycled holder report
        // only the current row.
        titleValueRow.setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                DatePickerRowViewHolder.this.getHandler().invoke(new ViewHolderAction.PickerRowClicked(t));
            }
        }));
        SingleListenerDatePicker datePickerLayout = parent.findViewById(R.id.datePicker);
        // Forwards each picker change with the bound row and the new Date; the row's currentDate
        // is left for the handler to update.
        datePickerLayout.addOnDateChangedListener((new SingleDateAndTimePicker.OnDateChangedListener() {
            public final void onDateChanged(String it, Date date) {
                Log.i("datePicker", date.toString());
                Function1<ViewHolderAction, Unit> handler = DatePickerRowViewHolder.this.getHandler();
                DatePickerRow row = t;
                Intrinsics.checkNotNullExpressionValue(date, "date");
                handler.invoke(new ViewHolderAction.WheelChanged(row, date));
            }
        }));
    }

    @Override
    public void bind(DatePickerRow t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Only UpdateDateOnly payloads do anything. The label is re-formatted from currentDate, so
        // the handler must store the new date in the row before asking for this rebind.
        if (payload instanceof Payload.UpdateDateOnly) {
            BrandLabelView valueLabel = this.parent.findViewById(R.id.valueLabel);
            Intrinsics.checkNotNullExpressionValue(valueLabel, "parent.valueLabel");
            valueLabel.setText(this.dateFormat.format(t.getCurrentDate()));
        }
    }
}
