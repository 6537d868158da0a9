/*
 * Forwards the budget switch's checked state to the order settings fragment's
 * exceedBudgetRequestSwitchChanged. The listener holds only the setup object and looks up the
 * fragment through getFragment on every change.
 */
package app.order.settings;

import android.widget.CompoundButton;

import com.bridabex.inventoryapp.orderviews.ordersettings.BudgetResult;
import com.bridabex.inventoryapp.orderviews.ordersettings.GeneralWithDCOrderSettingsFragment;

public final class BudgetSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralWithDCOrderSettingsFragment.BudgetSwitchSetup budgetSwitchSetup;

    public BudgetSwitchListener(BudgetResult budgetResult, GeneralWithDCOrderSettingsFragment.BudgetSwitchSetup budgetSwitchSetup) {
        this.budgetSwitchSetup = budgetSwitchSetup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.budgetSwitchSetup.getFragment().exceedBudgetRequestSwitchChanged(isChecked);
    }
}
