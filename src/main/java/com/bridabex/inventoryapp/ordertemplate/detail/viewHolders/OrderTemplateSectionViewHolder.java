/*
 * Binds a collapsible section header and its horizontal strip of history dates. bind sets the
 * title and the disclosure arrow, shows the order label and dates list only while the section is
 * expanded, and forwards taps to the SectionListener by adapter position. bindHistory is a
 * separate call that installs a fresh SectionHistoryAdapter for the dates. The dates ignore all
 * touches through the shared TouchBlockingListener set in the constructor.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.viewHolders;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ordering.detail.SectionHistoryAdapter;
import com.bridabex.inventoryapp.ordering.detail.SectionListener;
import com.bridabex.inventoryapp.ordering.detail.models.SearchSectionOfItems;
import com.bridabex.inventoryapp.ordering.detail.models.SectionGroup;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateSectionViewHolder extends ListingViewHolder<SectionGroup<?>> {
    /**
     * Receives expand and collapse requests; it is fixed at construction and read by the click
     * listener that each bind installs.
     */
    public final SectionListener listener;

    @Override
    public void bind(SectionGroup<?> section) {
        Intrinsics.checkNotNullParameter(section, "section");
        // Each bind replaces the click listener so that it captures the section now bound. The
        // position is read at click time because rows can move after binding.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // -1 is RecyclerView.NO_POSITION, meaning the holder is not currently at an
                // adapter position; search sections never toggle.
                if (OrderTemplateSectionViewHolder.this.getAdapterPosition() != -1 && !(section instanceof SearchSectionOfItems)) {
                    OrderTemplateSectionViewHolder.this.listener.toggleExpandCollapse(OrderTemplateSectionViewHolder.this.getAdapterPosition());
                }
            }
        });
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        BrandDiscloseImageButton brandDiscloseImageButton = itemView.findViewById(R.id.discloseButton);
        Intrinsics.checkNotNullExpressionValue(brandDiscloseImageButton, "itemView.discloseButton");
        // Search sections hide the arrow with INVISIBLE, not GONE, so it still takes its layout
        // space.
        brandDiscloseImageButton.setVisibility(section instanceof SearchSectionOfItems ? View.INVISIBLE : View.VISIBLE);
        // With a non-empty suffix, the name and suffix are joined and parsed as HTML, so markup in
        // either one is rendered. For example, the name Dairy plus a suffix wrapping +5% in bold
        // tags shows Dairy +5% with the percentage bold. An empty suffix sets the plain name with
        // no HTML parsing.
        if (section.getPctIncreaseText().length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(section.getName());
            builder.append(section.getPctIncreaseText());
            String text = builder.toString();
            View itemView2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            TextView textView = (TextView) itemView2.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
            textView.setText(Html.fromHtml(text));
        } else {
            View itemView3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            TextView textView2 = (TextView) itemView3.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(textView2, "itemView.title");
            textView2.setText(section.getName());
        }
        View itemView4 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView4, "itemView");
        ((BrandDiscloseImageButton) itemView4.findViewById(R.id.discloseButton)).setExpanded(section.isExpanded());
        boolean shouldShowStuff = section.isExpanded();
        // When collapsed, the order label and dates list are hidden with INVISIBLE, so they keep
        // their space and the header's height is the same in both states.
        int visibility = shouldShowStuff ? View.VISIBLE : View.INVISIBLE;
        View itemView5 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView5, "itemView");
        TextView textView3 = (TextView) itemView5.findViewById(R.id.orderOnHandText);
        Intrinsics.checkNotNullExpressionValue(textView3, "itemView.orderOnHandText");
        textView3.setText(ContextExtensionsKt.resolveString(R.string.order));
        View itemView6 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView6, "itemView");
        TextView textView4 = (TextView) itemView6.findViewById(R.id.orderOnHandText);
        Intrinsics.checkNotNullExpressionValue(textView4, "itemView.orderOnHandText");
        textView4.setVisibility(visibility);
        View itemView7 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView7, "itemView");
        RecyclerView recyclerView = (RecyclerView) itemView7.findViewById(R.id.datesList);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "itemView.datesList");
        recyclerView.setVisibility(visibility);
        View itemView8 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView8, "itemView");
        TextView textView5 = (TextView) itemView8.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView5, "itemView.title");
        // The content description is always the plain name, never the suffix or HTML.
        textView5.setContentDescription(section.getName());
    }

    /**
     * Fills the dates strip separately from bind. Each call creates a new horizontal (orientation
     * 0), non-reversed layout manager and adapter, replacing what a recycled holder showed.
     * Whether the strip is visible still depends on bind's expanded check.
     */
    public final void bindHistory(boolean shouldFadeHistory, List<? extends Date> dates) {
        Intrinsics.checkNotNullParameter(dates, "dates");
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), 0, false);
        View itemView2 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
        RecyclerView recyclerView = (RecyclerView) itemView2.findViewById(R.id.datesList);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "itemView.datesList");
        recyclerView.setLayoutManager(layoutManager);
        SectionHistoryAdapter historyAdapter = new SectionHistoryAdapter(shouldFadeHistory, dates);
        View itemView3 = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
        RecyclerView recyclerView2 = (RecyclerView) itemView3.findViewById(R.id.datesList);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "itemView.datesList");
        recyclerView2.setAdapter(historyAdapter);
    }

    /**
     * The touch blocker is installed once per holder, not per bind, because the view and its
     * blocked state persist across recycling.
     */
    public OrderTemplateSectionViewHolder(View view, SectionListener listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((RecyclerView) itemView.findViewById(R.id.datesList)).setOnTouchListener(TouchBlockingListener.touchBlocker);
    }
}
