/*
 * Renders the header of the scanned-tags group with the group's own title and a disclose arrow.
 * Only the disclose button and the title text respond to taps, and both forward the adapter
 * position to the SectionListener; the rest of the row gets no click handler here. Widgets are
 * looked up from itemView on every call rather than cached. The sort icon in the header layout is
 * hidden at construction.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.rfid.models.rows.GroupWithScanItems;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class SectionTagsViewHolder extends ListViewHolder<GroupWithScanItems> implements Expandable, WithTitle {
    public SectionTagsViewHolder(View view, final SectionListener listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The header layout includes a sort icon; this section hides it with GONE so it takes no
        // space.
        ImageView imageView = view.findViewById(R.id.sort);
        Intrinsics.checkNotNullExpressionValue(imageView, "view.sort");
        imageView.setVisibility(View.GONE);
        BrandDiscloseImageButton brandDiscloseImageButton = this.itemView.findViewById(R.id.discloseButton);
        // Both listeners call the same toggle, so the arrow and the title act as one tap target,
        // and the position is read at click time.
        brandDiscloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.toggleExpandCollapse(SectionTagsViewHolder.this.getAdapterPosition());
            }
        });
        TextView textView = this.itemView.findViewById(R.id.title);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.toggleExpandCollapse(SectionTagsViewHolder.this.getAdapterPosition());
            }
        });
    }

    @Override
    public void setExpanded(boolean expanded) {
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        ((BrandDiscloseImageButton) view.findViewById(R.id.discloseButton)).setExpanded(expanded);
    }

    @Override
    public void updateTitle(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
        textView.setText(value);
    }

    /**
     * The title comes straight from the row with no number formatting. The disclose state is reset
     * from the row so a recycled holder does not keep the previous section's state.
     */
    @Override
    public void bind(GroupWithScanItems groupWithScanItems) {
        Intrinsics.checkNotNullParameter(groupWithScanItems, "item");
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
        textView.setText(groupWithScanItems.getTitle());
        View discloseRoot = this.itemView;
        Intrinsics.checkNotNullExpressionValue(discloseRoot, "itemView");
        ((BrandDiscloseImageButton) discloseRoot.findViewById(R.id.discloseButton)).setExpanded(groupWithScanItems.getExpanded());
    }
}
