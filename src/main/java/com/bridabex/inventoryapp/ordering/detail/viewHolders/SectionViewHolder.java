/*
 * Binds a section header row in the order detail list: its title, disclose button, order column
 * heading and the dates list, whose visibility follows the section's expansion. Tapping the row
 * asks the listener to toggle the section at the holder's current adapter position, except for
 * search sections. The dates list gets its layout manager and adapter only through bindHistory,
 * separately from bind. The constructor makes the dates list consume every touch.
 */
package com.bridabex.inventoryapp.ordering.detail.viewHolders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode;
import com.bridabex.inventoryapp.ordering.detail.SectionHistoryAdapter;
import com.bridabex.inventoryapp.ordering.detail.SectionListener;
import com.bridabex.inventoryapp.ordering.detail.models.SearchSectionOfItems;
import com.bridabex.inventoryapp.ordering.detail.models.SectionGroup;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SectionViewHolder extends ListingViewHolder<SectionGroup<?>> {

    /**
     * Receives expand and collapse requests; must be non-null at construction.
     */
    public final SectionListener listener;

    @Override
    public void bind(SectionGroup<?> section, boolean withAnimation, OrderDetailMode orderMode, boolean cint) {
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(orderMode, "orderMode");
        // A new click listener is set on every bind, replacing the one from the previous binding
        // of this recycled view.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The position is read at click time, so a row that has moved since binding
                // toggles the right section. A value of -1 means the holder has no adapter
                // position, and the click is dropped. Search sections never toggle.
                if (getAdapterPosition() != -1 && !(section instanceof SearchSectionOfItems)) {
                    listener.toggleExpandCollapse(getAdapterPosition());
                }

            }
        });
        View rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        ImageButton discloseButton = rootView.findViewById(R.id.discloseButton);
        Intrinsics.checkNotNullExpressionValue(discloseButton, "itemView.discloseButton");
        // INVISIBLE rather than GONE hides the button for search sections while keeping its space
        // in the layout.
        discloseButton.setVisibility(section instanceof SearchSectionOfItems ? View.INVISIBLE : View.VISIBLE);
        String string;
        // When percent-increase text is present, it is appended to the name and the whole title is
        // parsed as HTML. Otherwise the name is shown as plain text, so markup in it is not
        // interpreted.
        if (section.getPctIncreaseText().length() > 0) {
            string = section.getName() + section.getPctIncreaseText();

            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView titleView = rootView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.title");
            titleView.setText(Html.fromHtml(string));
        } else {
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView titleView = rootView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.title");
            titleView.setText(section.getName());

        }

        rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        // Looks up the same disclose button as above, this time as the brand subclass, to set its
        // expanded state.
        BrandDiscloseImageButton expandButton =
                (BrandDiscloseImageButton) rootView.findViewById(R.id.discloseButton);
        expandButton.setExpanded(section.isExpanded());
        int visibility;
        // Collapsed sections hide the column heading and dates list but keep their space, since
        // INVISIBLE is used rather than GONE.
        if (section.isExpanded()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }

        rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        TextView orderOnHandView = rootView.findViewById(R.id.orderOnHandText);
        Intrinsics.checkNotNullExpressionValue(orderOnHandView, "itemView.orderOnHandText");
        orderOnHandView.setVisibility(visibility);
        String header;
        Object[] args;
        // Status mode heads the column with the ship text followed by a small gray ordered label.
        // Other modes use the order text, with the on-hand label only when suggestive ordering is
        // enabled and an empty small part otherwise.
        if (orderMode == OrderDetailMode.Status) {
            String shipText = ContextExtensionsKt.resolveString(R.string.ship);
            args = new Object[]{shipText, ContextExtensionsKt.resolveString(R.string.ordered)};

            header = String
                    .format("%s<font color=\"#808080\"><small>\n%s</small></font>", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(header,
                    "java.lang.String.format(format, *args)");
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView statusHeaderView = rootView.findViewById(R.id.orderOnHandText);
            Intrinsics.checkNotNullExpressionValue(statusHeaderView, "itemView.orderOnHandText");
            statusHeaderView.setText(Html.fromHtml(header));
        } else {
            String orderText = ContextExtensionsKt.resolveString(R.string.order);
            args = new Object[]{orderText, LicensingManager.Companion.isSuggestiveOrderEnabled() ?
                            ContextExtensionsKt.resolveString(R.string.onhand) : ""};
            header = String
                    .format("%s<font color=\"#808080\"><small>\n%s</small></font>", Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(header,
                    "java.lang.String.format(format, *args)");
            rootView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
            TextView entryHeaderView = rootView.findViewById(R.id.orderOnHandText);
            Intrinsics.checkNotNullExpressionValue(entryHeaderView, "itemView.orderOnHandText");
            entryHeaderView.setText(Html.fromHtml(header));
        }

        rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        RecyclerView datesList = rootView.findViewById(R.id.datesList);
        Intrinsics.checkNotNullExpressionValue(datesList, "itemView.datesList");
        datesList.setVisibility(visibility);
        rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        TextView titleView = rootView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "itemView.title");
        // The content description uses the plain name, without the percent-increase markup.
        titleView.setContentDescription(section.getName());
    }

    /**
     * Sets up the dates list with a fresh horizontal layout manager and a new adapter over dates
     * on each call. Bind only toggles the list's visibility, so the shown dates stay as the last
     * bindHistory call left them.
     */
    public final void bindHistory(boolean isOnHand, List<? extends Date> dates) {
        Intrinsics.checkNotNullParameter(dates, "dates");
        Context context = this.itemView.getContext();
        // 0 is LinearLayoutManager.HORIZONTAL, and false means items are not laid out in reverse.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        View rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        RecyclerView datesList = rootView.findViewById(R.id.datesList);
        Intrinsics.checkNotNullExpressionValue(datesList, "itemView.datesList");
        datesList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        SectionHistoryAdapter adapter = new SectionHistoryAdapter(isOnHand, dates);
        rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        RecyclerView datesListView = rootView.findViewById(R.id.datesList);
        Intrinsics.checkNotNullExpressionValue(datesListView, "itemView.datesList");
        datesListView.setAdapter((RecyclerView.Adapter) adapter);
    }

    public SectionViewHolder(View view, SectionListener listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        View rootView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(rootView, "itemView");
        RecyclerView datesList = rootView.findViewById(R.id.datesList);
        Intrinsics.checkNotNullExpressionValue(datesList, "itemView.datesList");
        // Installed once per holder, so the dates list consumes every touch for the holder's whole
        // life instead of scrolling.
        datesList.setOnTouchListener(TouchConsumer.instance);
    }
}
