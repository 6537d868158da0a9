package app.order.settings.product;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.ProductOrderSettingsFragment$SuggestiveItemPrompt;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyDataSetChangedCallback implements Handler.Callback {
    public final ProductOrderSettingsFragment$SuggestiveItemPrompt suggestiveItemPrompt;

    public NotifyDataSetChangedCallback(ProductOrderSettingsFragment$SuggestiveItemPrompt suggestiveItemPrompt) {
        this.suggestiveItemPrompt = suggestiveItemPrompt;
    }

    @Override
    public final boolean handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "it");
        // Redraws the whole list through the fragment's adapter accessor. A null message has
        // already thrown at the check above.
        ProductOrderSettingsFragment.access$getAdapter$p(this.suggestiveItemPrompt.this$0).notifyDataSetChanged();
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
