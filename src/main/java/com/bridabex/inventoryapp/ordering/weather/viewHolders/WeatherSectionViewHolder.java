/*
 * Binds a date section header. The section date is written as the title, with "Delivery on " in
 * front for delivery sections, and the same date TextView then gets its text and background colors
 * from the shared Brand palette.
 */
package com.bridabex.inventoryapp.ordering.weather.viewHolders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.ordering.weather.models.WeatherSection;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WeatherSectionViewHolder extends ListingViewHolder<WeatherSection> {

    public WeatherSectionViewHolder(@NotNull View view) {
        super(view);
    }

    @Override
    public void bind(@NotNull WeatherSection section) {
        // Full weekday, month name and two-digit day in the device locale, for example "Monday,
        // March 04".
        String dateText = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault()).format(section.getDate());
        TextView dateView = itemView.findViewById(R.id.date);
        Intrinsics.checkNotNullExpressionValue(dateView, "itemView.date");
        StringBuilder sectionTitle = new StringBuilder();
        sectionTitle.append((section.isDelivery() ? "Delivery on " : ""));
        sectionTitle.append(dateText);
        dateView.setText(sectionTitle.toString());

        // The same R.id.date view is looked up again here and below. Both colors are read from
        // Brand.shared() on every bind.
        TextView dateTextView = itemView.findViewById(R.id.date);
        Intrinsics.checkNotNullExpressionValue(dateTextView, "itemView.date");
        Intrinsics.checkParameterIsNotNull(dateTextView, "receiver$0");
        dateTextView.setTextColor(Brand.shared().color.labelText);

        TextView textDateView = itemView.findViewById(R.id.date);
        Intrinsics.checkNotNullExpressionValue(textDateView, "itemView.date");
        Intrinsics.checkParameterIsNotNull(textDateView, "receiver$0");
        textDateView.setBackgroundColor(Brand.shared().color.inventoryNoEntryBackground);
    }
}
