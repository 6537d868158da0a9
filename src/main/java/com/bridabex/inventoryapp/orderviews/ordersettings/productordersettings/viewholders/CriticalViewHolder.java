/*
 * Binds a product row with a critical switch: bind looks up the Product by the item's id to draw
 * its image, then sets the switch, its listener, whether it can be changed, the label color and
 * the title. Switch toggles go to the checkedChanged callback together with the bound item, and
 * the holder itself never changes the item.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.widget.CompoundButton;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.orderviews.CriticalComponent;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CriticalViewHolder extends ListingViewHolder<ListingProductItem> {
    /**
     * The switch can be changed only when this is true and the bound item also has a suggestion.
     */
    public final boolean canModifySettings;
    public final CriticalComponent parent;
    public final Function2<ListingProductItem, Boolean, Unit> checkedChanged;

    public final CriticalComponent getParent() {
        return this.parent;
    }

    public CriticalViewHolder(CriticalComponent parent, boolean canModifySettings, Function2<? super ListingProductItem, ? super Boolean, Unit> checkedChanged) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(checkedChanged, "checkedChanged");
        this.parent = parent;
        this.canModifySettings = canModifySettings;
        this.checkedChanged = (Function2<ListingProductItem, Boolean, Unit>) checkedChanged;
    }

    @Override
    public void bind(final ListingProductItem t) {
        Intrinsics.checkNotNullParameter(t, "t");

        // When no product matches the id, the image is left as the previous bind set it.
        final Product product = RealmService.getInstance().find("id", t.getId(), Product.class);
        if (product != null) {
            this.parent.setProductImageView(product, false, t.isCritical());
        }
        // The listener is removed before the checked state is set. Without this, restoring the
        // state of a recycled row could report a change for whichever item the old listener
        // captured.
        this.parent.setSwitchListener(null);
        this.parent.setSwitchChecked(t.isCritical());
        this.parent.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CriticalViewHolder.this.checkedChanged.invoke(t, isChecked);
            }
        });
        this.parent.setCanModify(this.canModifySettings && t.getHasSuggestion());
        // Items with a user value for critical-for-ordering get the brand label color, and items
        // where it is null get plain black.
        this.parent.setLabelColor(t.getUserCriticalForOrdering() != null ? Brand.shared().color.labelText : ContextExtensionsKt.resolveColor(R.color.black));
        this.parent.setTitle(t.getProductName());
    }

    @Override
    public void bind(ListingProductItem t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
