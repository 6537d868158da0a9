/*
 * Looks up the expand/collapse, sorting mode, dow and products filter buttons once from a supplied
 * root view and keeps them in final fields for reuse. The constructor requires a non-null root. It
 * fails fast with NullPointerException if any id is missing, or with ClassCastException if a view
 * is not the expected type. The two QuickAction fields are not set here and stay null until
 * assigned.
 */
package com.bridabex.inventoryapp.orderviews.orderdetail;

import android.view.View;
import android.widget.Button;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandCollapseGroupViewHolder {
    public QuickAction OrderHistoryDatesFilersQuickAction;
    public QuickAction productsFilersQuickAction;
    public final BrandDiscloseImageButton expandCollapseButton;
    public final Button sortingModeButton;
    public final Button dowButton;
    public final Button productsFilterButton;

    public final View rootView;

    /**
     * Lookup order does not matter, because each findViewById searches the whole subtree under
     * rootView.
     */
    public ExpandCollapseGroupViewHolder(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.rootView = rootView;
        View productsFilterView = this.rootView.findViewById(R.id.productsFilterButton);
        Intrinsics.checkNotNullExpressionValue(productsFilterView, "rootView.findViewById(R.id.productsFilterButton)");
        this.productsFilterButton = (Button) productsFilterView;
        View dowView = this.rootView.findViewById(R.id.dowButton);
        Intrinsics.checkNotNullExpressionValue(dowView, "rootView.findViewById(R.id.dowButton)");
        this.dowButton = (Button) dowView;
        View expandCollapseView = this.rootView.findViewById(R.id.expandCollapseButton);
        Intrinsics.checkNotNullExpressionValue(expandCollapseView, "rootView.findViewById(R.id.expandCollapseButton)");
        this.expandCollapseButton = (BrandDiscloseImageButton) expandCollapseView;
        View sortingModeView = this.rootView.findViewById(R.id.sortingModeButton);
        Intrinsics.checkNotNullExpressionValue(sortingModeView, "rootView.findViewById(R.id.sortingModeButton)");
        this.sortingModeButton = (Button) sortingModeView;
    }
}
