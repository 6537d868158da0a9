/*
 * A Handler callback for the confirm choice of the order-day removal prompt. When its message is
 * handled, it sends a RemoveOrderDayAction for the captured delivery item to the delivery settings
 * view model. The view model is reached through the prompt's enclosing fragment, this$0.
 */
package app.order.settings.delivery;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.InputAction;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsFragment$OrderDayRemovalPrompt;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.OrderDeliveryItem;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveOrderDayCallback implements Handler.Callback {
    public final OrderDeliverySettingsFragment$OrderDayRemovalPrompt orderDayRemovalPrompt;
    public final OrderDeliveryItem orderDeliveryItem;

    public RemoveOrderDayCallback(OrderDeliverySettingsFragment$OrderDayRemovalPrompt orderDayRemovalPrompt, OrderDeliveryItem orderDeliveryItem) {
        this.orderDayRemovalPrompt = orderDayRemovalPrompt;
        this.orderDeliveryItem = orderDeliveryItem;
    }

    @Override
    public final boolean handleMessage(Message message) {
        OrderDeliverySettingsFragment$OrderDayRemovalPrompt orderDayRemovalPrompt = this.orderDayRemovalPrompt;
        OrderDeliveryItem orderDeliveryItem = this.orderDeliveryItem;
        // Kotlin's parameter check throws on a null message before the removal input is sent.
        Intrinsics.checkNotNullParameter(message, "it");
        orderDayRemovalPrompt.this$0.getOrderDeliverySettingsViewModel().handleInput(new InputAction.RemoveOrderDayAction(orderDeliveryItem));
        // Returning false leaves the message to the Handler's own handleMessage as well.
        return false;
    }
}
