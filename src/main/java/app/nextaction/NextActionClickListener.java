/*
 * Bridges a button click to the future-delivery ordering fragment: each click reads the fragment
 * from the stored setup object and calls its nextAction.
 */
package app.nextaction;

import android.view.View;

import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryFragment;

public final class NextActionClickListener implements View.OnClickListener {
    public final OrderFutureDeliveryFragment.NextButtonSetup nextButtonSetup;

    public NextActionClickListener(OrderFutureDeliveryFragment.NextButtonSetup nextButtonSetup) {
        this.nextButtonSetup = nextButtonSetup;
    }

    @Override
    public final void onClick(View view) {
        OrderFutureDeliveryFragment.NextButtonSetup nextButtonSetup = this.nextButtonSetup;
        nextButtonSetup.fragment.nextAction();
    }
}
