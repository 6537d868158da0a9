/*
 * Binds a budget row to its title and amount field and reports every edit back through a handler.
 * Each bind shows the budget in locale currency form and swaps in a new text watcher. That watcher
 * sends a BudgetTextChanged action carrying the row and the validated text. On focus the field is
 * rewritten in plain two-decimal form for editing. The handler owns any update to the row; this
 * holder never writes the budget itself.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.viewholders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.BudgetItem;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
import com.bridabex.inventoryapp.utilities.Utilities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BudgetViewHolder extends ListingViewHolder<BudgetItem> {
    public final Function1<ViewHolderAction, Unit> handler;
    public final View parent;
    /**
     * Kept so the next bind can detach the previous watcher; a recycled holder would otherwise
     * keep reporting edits for a row it no longer shows.
     */
    private TextWatcher budgetWatcher;

    public final Function1<ViewHolderAction, Unit> getHandler() {
        return this.handler;
    }

    public final View getParent() {
        return this.parent;
    }

    public BudgetViewHolder(View parent, Function1<? super ViewHolderAction, Unit> handler) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.parent = parent;
        this.handler = (Function1<ViewHolderAction, Unit>) handler;
    }

    @Override
    public void bind(final BudgetItem t) {
        Intrinsics.checkNotNullParameter(t, "t");
        TextView textView = this.parent.findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(textView, "parent.titleText");
        textView.setText(t.getTitle());
        final Double budget = t.getBudget();
        EditText editText = this.parent.findViewById(R.id.budgetText);
        // Removing the old watcher before setText stops this programmatic change from being
        // reported as a user edit of the previous row.
        if (this.budgetWatcher != null) {
            editText.removeTextChangedListener(this.budgetWatcher);
        }
        // A null budget clears the field.
        editText.setText(budget != null ? Utilities.getUtilities().localeCurrencyNumberFormatter(budget.doubleValue()) : null);
        this.budgetWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // The text goes through DecimalStringValidator first, so the action carries that
                // result rather than exactly what was typed.
                BudgetViewHolder.this.getHandler().invoke(new ViewHolderAction.BudgetTextChanged(t, DecimalStringValidator.Companion.validDecimalString(charSequence.toString())));
            }
        };
        ((EditText) this.parent.findViewById(R.id.budgetText)).addTextChangedListener(this.budgetWatcher);
        // On focus, show the bound budget in plain two-decimal form for editing.
        ((EditText) this.parent.findViewById(R.id.budgetText)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // Setting text here fires the watcher attached above, so the handler also receives
                // a BudgetTextChanged for the reformatted value.
                if (hasFocus) {
                    ((EditText) BudgetViewHolder.this.getParent().findViewById(R.id.budgetText))
                            .setText(budget != null ? Utilities.getUtilities().localeTwoDecimalFormatter(budget.doubleValue()) : null);
                }
            }
        });
    }

    @Override
    public void bind(BudgetItem t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
