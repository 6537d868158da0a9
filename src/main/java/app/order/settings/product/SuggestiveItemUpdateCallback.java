package app.order.settings.product;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment$SuggestiveItemPrompt;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestiveItemUpdateCallback implements Handler.Callback {
    public final ListingProductItem listingProductItem;
    public final ProductOrderSettingsFragment$SuggestiveItemPrompt suggestiveItemPrompt;

    public SuggestiveItemUpdateCallback(ListingProductItem listingProductItem, ProductOrderSettingsFragment$SuggestiveItemPrompt suggestiveItemPrompt) {
        this.listingProductItem = listingProductItem;
        this.suggestiveItemPrompt = suggestiveItemPrompt;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ListingProductItem listingProductItem = this.listingProductItem;
        ProductOrderSettingsFragment$SuggestiveItemPrompt suggestiveItemPrompt = this.suggestiveItemPrompt;
        Intrinsics.checkNotNullParameter(message, "it");
        // Sends the captured item with false to the view model. The message content is never read,
        // only checked for null.
        suggestiveItemPrompt.this$0.getProductOrderSettingsViewModel().updateSuggestiveItem(listingProductItem, false);
        // Returning false leaves the message unhandled, so the Handler's own handleMessage also
        // runs.
        return false;
    }
}
