/*
 * Shows a product row with a percentage slider running from -100% to +100%. The constructor fixes
 * the slider's properties once. Bind turns the item's fractional percent into a whole percent for
 * the labels and into slider progress, fills the image and title, and opens or closes the slider
 * through shouldExpand. The value the user settles on goes to seekBarCallback together with the
 * bound item.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.widget.SeekBar;

import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsRowIdentifier;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class IncreasePercentViewHolder extends ListingViewHolder<ListingProductItem> {
    public final TextPopoverOrSliderComponent parent;
    public final Function1<ListingProductItem, Boolean> shouldExpand;
    public final Function2<ListingProductItem, String, Unit> seekBarCallback;
    /**
     * Built once per holder and shared by every item bound to it; bind reads its minimum back to
     * offset the progress.
     */
    public final TextPopoverOrSliderComponent.SeekBarPropreties seekBarProperties;

    public final TextPopoverOrSliderComponent getParent() {
        return this.parent;
    }

    public IncreasePercentViewHolder(TextPopoverOrSliderComponent parent, Function1<? super ListingProductItem, Boolean> shouldExpand, Function2<? super ListingProductItem, ? super String, Unit> seekBarCallback) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(shouldExpand, "shouldExpand");
        Intrinsics.checkNotNullParameter(seekBarCallback, "seekBarCallback");
        this.parent = parent;
        this.shouldExpand = (Function1<ListingProductItem, Boolean>) shouldExpand;
        this.seekBarCallback = (Function2<ListingProductItem, String, Unit>) seekBarCallback;
        TextPopoverOrSliderComponent.SeekBarType seekBarType = TextPopoverOrSliderComponent.SeekBarType.WithPercentage;
        // The range is 200 steps (100 * 2) with a minimum of -100, so progress 0 maps to -100% and
        // progress 200 maps to +100%.
        this.seekBarProperties = new TextPopoverOrSliderComponent.SeekBarPropreties(seekBarType, 100 * 2, -100, 0.0, 1, 1, false);
        this.parent.setSeekBarProperties(this.seekBarProperties);
    }

    @Override
    public void bind(final ListingProductItem t) {
        Intrinsics.checkNotNullParameter(t, "t");


        double percentValue = t.getPercentValue();
        // The item stores a fraction, so 0.25 becomes 25 percent.
        double percentMultiplier = (double) 100;


        // Seek bar progress is the percentage shifted by the seek bar minimum
        double progressValue = 100.0d;
        double resultValue = percentValue * percentMultiplier;

        // Every branch gives resultValue minus the -100 minimum: 0 keeps progress 100, 100 gives
        // 200, and 25 gives 25 - (-100) = 125.
        if (resultValue != 0.0d) {
            if (resultValue == 100.0d) {
                progressValue = 200.0d;
            } else {
                double min = (double) this.seekBarProperties.getMin();

                progressValue = resultValue - min;
            }
        }


        Product product = RealmService.getInstance().find("id", t.getId(), Product.class);
        if (product != null) {
            this.parent.setProductImageView(product, false);
        }
        this.parent.setTitleLabel(t.getProductName());
        this.parent.setLineVisibility(false);
        // The cast to int drops any fraction, so 12.7 shows as "12%".
        this.parent.setResultLabel(Integer.toString((int) resultValue) + "%");
        this.parent.setEditValue(Integer.toString((int) resultValue) + "%");
        this.parent.setSeekBarProgress((int) progressValue, true);
        this.parent.setSeekBarVisibility(((Boolean) shouldExpand.invoke(t)).booleanValue());
        // A new listener is set on every bind so the callback reports the item now in this row;
        // the slider's own result string is passed on as given.
        this.parent.setSeekBarChangeListener(new TextPopoverOrSliderComponent.OnSeekBarCallback() {
            @Override
            public void userHasStoppedTouching(OrderSettingsRowIdentifier orderSettingsRowIdentifier, SeekBar seekBar, String resultValue, Location location, Category category) {
                Intrinsics.checkNotNullExpressionValue(resultValue, "resultValue");
                seekBarCallback.invoke(t, resultValue);
            }
        });
        this.parent.setEditTextClickListener();
    }

    @Override
    public void bind(ListingProductItem t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
