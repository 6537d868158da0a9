/*
 * Binds the default budget row to an editable text field and reports edits back through the
 * handler. bind shows the budget as a currency string, replaces any earlier text watcher with one
 * tied to the newly bound item, and installs a focus listener that switches the field to a plain
 * two-decimal number. Each text change is parsed and sent as a BudgetTextChanged action; the
 * holder itself never writes to the item.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models.DefaultOrderBudgetItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
import com.bridabex.inventoryapp.utilities.Utilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultOrderBudgetViewHolder extends ListingViewHolder<DefaultOrderBudgetItem> {

    public final View parent;

    public final boolean canModifySettings;

    public final Function1<ViewHolderAction, Unit> handler;

    /**
     * The watcher installed by the latest bind, kept so the next bind of this recycled holder can
     * detach it first.
     */
    private TextWatcher budgetWatcher;

    public DefaultOrderBudgetViewHolder(View view, boolean canModifySettings,
            Function1<? super ViewHolderAction, Unit> handler) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "parent");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.parent = view;
        this.canModifySettings = canModifySettings;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }

    public final View getParent() {
        return this.parent;
    }

    public final boolean getCanModifySettings() {
        return this.canModifySettings;
    }

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    /**
     * Partial updates do nothing here beyond rejecting null arguments; only the full bind
     * refreshes the field.
     */
    @Override
    public void bind(DefaultOrderBudgetItem defaultOrderBudgetItem, Object payload) {
        Intrinsics.checkNotNullParameter(defaultOrderBudgetItem, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }

    @Override
    public void bind(DefaultOrderBudgetItem defaultOrderBudgetItem) {
        Intrinsics.checkNotNullParameter(defaultOrderBudgetItem, "t");
        String budget100;
        Double budget = defaultOrderBudgetItem.getBudget();
        ((EditText) this.parent.findViewById(R.id.budgetText)).setEnabled(this.canModifySettings);
        EditText editText = this.parent.findViewById(R.id.budgetText);
        // A null budget leaves budget100 null, so setText below clears the field.
        if (budget != null) {
            Utilities utilities = Utilities.getUtilities();
            budget100 = utilities.localeCurrencyNumberFormatter(budget.doubleValue());
        } else {
            budget100 = null;
        }
        // Detaching the old watcher before setText keeps the programmatic text from being reported
        // as an edit of the previously bound item.
        if (this.budgetWatcher != null) {
            editText.removeTextChangedListener(this.budgetWatcher);
        }
        editText.setText(budget100);
        this.budgetWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // The text is parsed on every change, and the parsed value is passed on unchanged
                // together with the item bound in this call.
                Double validBudget = DecimalStringValidator.Companion.validDecimalString(s.toString());
                handler.invoke(new ViewHolderAction.BudgetTextChanged(defaultOrderBudgetItem, validBudget));
            }
        };
        editText.addTextChangedListener(this.budgetWatcher);
        // While editing, show the budget as a plain two-decimal number instead of a currency string.
        ((EditText) this.parent.findViewById(R.id.budgetText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {

                // On gaining focus the text is replaced by the two-decimal form of the budget read
                // at bind time; because the watcher is already attached, this setText is also
                // reported through the handler. Losing focus leaves the text as it is.
                if (hasFocus) {
                    EditText editText = parent.findViewById(R.id.budgetText);
                    String textDouble = budget != null ? Utilities.getUtilities().localeTwoDecimalFormatter(budget.doubleValue()) : null;
                    editText.setText(textDouble);
                }
            }
        });
    }
}
