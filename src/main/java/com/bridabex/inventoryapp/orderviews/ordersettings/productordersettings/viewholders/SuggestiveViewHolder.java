/*
 * Binds one ListingProductItem to a SuggestiveComponent row. It loads the matching Product from
 * Realm for the image and shows the item's suggestion state on a switch. It colours the label by
 * whether a user no-order suggestion is set, then sets the title. Switch changes are passed to the
 * checkedChanged function along with the bound item and the new state.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.widget.CompoundButton;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SuggestiveViewHolder extends ListingViewHolder<ListingProductItem> {
    @NotNull
    public final SuggestiveComponent parent;
    @NotNull
    public final Function2<ListingProductItem, Boolean, Unit> checkedChanged;

    public SuggestiveViewHolder(@NotNull SuggestiveComponent parent,
                                @NotNull Function2<? super ListingProductItem, ? super Boolean, Unit> checkedChanged) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(checkedChanged, "checkedChanged");
        this.parent = parent;
        // The wildcard-typed function is cast to the exact type of the field; it is only invoked
        // with a ListingProductItem and a Boolean.
        this.checkedChanged = (Function2<ListingProductItem, Boolean, Unit>)
                checkedChanged;
    }

    @NotNull
    public final SuggestiveComponent getParent() {
        return this.parent;
    }

    public void bind(@NotNull final ListingProductItem t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // The product is looked up by the item's id on every bind; when no Product matches,
        // setProductImageView is skipped for this row.
        Product product = RealmService.getInstance().find("id",
                t.getId(), Product.class);
        if (product != null) {
            getParent().setProductImageView(product, false, t.isCritical());
        }

        // The listener is cleared before the checked state is set and replaced after. If setting
        // the state fires the listener, it then reaches no listener at all, so nothing is reported
        // for the item that was bound before.
        this.getParent().setSwitchListener((CompoundButton.OnCheckedChangeListener) null);
        this.getParent().setSwitchChecked(t.getHasSuggestion());
        this.getParent().setSwitchListener((CompoundButton.OnCheckedChangeListener)
                (new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton button, boolean it) {
                        checkedChanged.invoke(t, it);
                    }
                }));

        if (t.getUserNoOrderSuggestion() != null) {
            this.getParent().setLabelColor(Brand.shared().color.labelText);
        } else {
            this.getParent().setLabelColor(ContextExtensionsKt.resolveColor(R.color.black));
        }

        this.getParent().setTitle(t.getProductName());
    }

    /**
     * The payload overload only checks its arguments and changes nothing on the row.
     */
    public void bind(@NotNull ListingProductItem t, @NotNull Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
