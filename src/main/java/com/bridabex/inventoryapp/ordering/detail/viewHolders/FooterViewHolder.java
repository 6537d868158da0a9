/*
 * Fills the footer's legend text with HTML lines, each pairing a brand-colored symbol or label
 * with its description. The licensing check decides whether the suggestion symbols and the
 * warnings line appear and which quantity filter wording is used. The footer item decides whether
 * the day-of-week line has text. The lines are joined with breaks and rendered into the legend
 * view.
 */
package com.bridabex.inventoryapp.ordering.detail.viewHolders;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode;
import com.bridabex.inventoryapp.ordering.detail.models.SectionFooter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class FooterViewHolder extends ListingViewHolder<SectionFooter> {

    /**
     * Rebuilds the whole legend on each bind, reading the licensing flag and string resources
     * again each time.
     */
    @Override
    public void bind(SectionFooter item, boolean withAnimation,
            OrderDetailMode orderMode, boolean cint) {
        Intrinsics.checkNotNullParameter(item, "listItem");
        Intrinsics.checkNotNullParameter(orderMode, "orderMode");
        // One color string is shared by every symbol, so all symbols take the brand's label text
        // color.
        String first = Brand.colorString(Brand.shared().color.labelText);
        boolean isSuggestive = LicensingManager.Companion.isSuggestiveOrderEnabled();
        String bothLegend;
        String deliveriesLegend;
        String parLegend;
        String noSuggestionLegend;
        Object[] args;
        String warningsLegend;
        ArrayList<String> text = new ArrayList<>();
        String second;
        // Five symbol lines, in the order I, D, p, X and ?, come first when suggestive ordering is
        // enabled.
        if (isSuggestive) {
            second = ContextExtensionsKt.resolveString(R.string.both_week_ending_and_deliveries_used_for_average_daily_usage_calculation);
            args = new Object[]{first, "I", second};
            bothLegend = String.format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(bothLegend, "java.lang.String.format(format, *args)");
            second = ContextExtensionsKt.resolveString(R.string.deliveries_only_used_for_average_daily_usage_calculation);
            args = new Object[]{first, "D", second};
            deliveriesLegend = String.format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(deliveriesLegend, "java.lang.String.format(format, *args)");
            second = ContextExtensionsKt.resolveString(R.string.par_level_defined_for_product_and_used_for_suggestion);
            args = new Object[]{first, "p", second};
            parLegend = String.format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(parLegend, "java.lang.String.format(format, *args)");
            second = ContextExtensionsKt.resolveString(R.string.no_suggestion_provided_for_this_product);
            args = new Object[]{first, "X", second};
            noSuggestionLegend = String.format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(noSuggestionLegend, "java.lang.String.format(format, *args)");
            second = ContextExtensionsKt.resolveString(R.string.unable_to_calculate_any_suggestion);
            args = new Object[]{first, "?", second};
            String unableLegend = String.format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(unableLegend, "java.lang.String.format(format, *args)");
            text.add(bothLegend);
            text.add(deliveriesLegend);
            text.add(parLegend);
            text.add(noSuggestionLegend);
            text.add(unableLegend);
        }

        // The quantity filter line is added in both modes; only its description changes,
        // mentioning suggested quantities when suggestive ordering is on.
        second = isSuggestive ? ContextExtensionsKt.resolveString(R.string.limits_products_displayed_with_an_order_or_suggested_qty_0) : ContextExtensionsKt.resolveString(R.string.limits_products_displayed_with_an_order_or_qty_0);
        Object[] qtyArgs = new Object[]{first, ContextExtensionsKt.resolveString(R.string.qty_0), second};
        second = String.format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(qtyArgs, qtyArgs.length));
        Intrinsics.checkNotNullExpressionValue(second,
                "java.lang.String.format(format, *args)");
        text.add(second);
        // The warnings line follows the quantity line and appears only in suggestive mode.
        if (isSuggestive) {
            args = new Object[]{first,
                    ContextExtensionsKt.resolveString(R.string.warnings),
                    ContextExtensionsKt.resolveString(R.string.this_filter_will_show_items_that_should_have_been_ordered_or_for_which_the_quantity_is_not_consistent_with_past_orders)
            };
            warningsLegend = String.format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(warningsLegend,
                    "java.lang.String.format(format, *args)");
            text.add(warningsLegend);
        }

        String dayOfWeekLegend;
        // The day-of-week line explains the history filter and has text only when the footer
        // reports several days of the week.
        if (item.getHasMultipleDayOfTheWeek()) {
            Object[] dayArgs = new Object[]{first,
                    ContextExtensionsKt.resolveString(R.string.all_day_of_week),
                    ContextExtensionsKt.resolveString(R.string.this_will_filter_the_historical_order_columns_on_the_right_panel_to_show_all_the_orders_or_just_the_ones_corresponding_to_the_day_of_the_week_you_are_ordering_in_)};
            dayOfWeekLegend = String
                    .format("<font color=\"%s\">%s</font> = %s", Arrays.copyOf(dayArgs, dayArgs.length));
            Intrinsics.checkNotNullExpressionValue(dayOfWeekLegend, "java.lang.String.format(format, *args)");
        } else {
            // The empty string is still added below, so it contributes a bare line break at the
            // end of the legend.
            dayOfWeekLegend = "";
        }

        text.add(dayOfWeekLegend);
        String legend = "";

        String line;
        // The update step runs after each next(), so every entry, the last included, ends with
        // <br/>: entries a and b give a<br/>b<br/>. With suggestive ordering on there are eight
        // entries, otherwise two.
        for (Iterator<String> iterator = text.iterator(); iterator
                .hasNext(); legend = legend + line + "<br/>") {
            line = iterator.next();
        }

        TextView legendView = this.itemView.findViewById(R.id.legendText);
        Intrinsics.checkNotNullExpressionValue(legendView, "itemView.legendText");
        // Html.fromHtml turns the font tags into colored spans and each <br/> into a line break.
        legendView.setText(Html.fromHtml(legend));
    }

    public FooterViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
