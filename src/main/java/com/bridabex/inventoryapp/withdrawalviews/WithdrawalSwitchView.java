/*
 * Pairs a title with a switch by inflating the view_withdrawal_switch layout into itself. Callers
 * set the title and state and register a lambda that receives each new checked value. Order
 * matters because the listener fires on any state change: call setSwitchState before
 * addSwitchListener to avoid reporting the initial state as a user change.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalSwitchView extends RelativeLayout {
    // Default-argument constructor: mask bits 2 and 4 select the default attribute set and style.
    public WithdrawalSwitchView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * A switch holds one checked-change listener, so each call replaces the lambda registered
     * earlier.
     */
    public final void addSwitchListener(final Function1<? super Boolean, Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ((Switch) findViewById(R.id.switch_inventory)).setOnCheckedChangeListener(new SwitchCheckedChangeListener(completion));
    }

    public final void setSwitchState(boolean checked) {
        Switch switchView = findViewById(R.id.switch_inventory);
        Intrinsics.checkNotNullExpressionValue(switchView, "switch_inventory");
        // setChecked notifies the registered listener whenever the state actually changes,
        // including programmatic changes. Setting the state it already has does not notify.
        switchView.setChecked(checked);
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        TextView textView = findViewById(R.id.text_title);
        Intrinsics.checkNotNullExpressionValue(textView, "text_title");
        textView.setText(title);
    }

    public WithdrawalSwitchView(Context context) {
        // Mask 6 defaults both the attribute set and the style.
        this(context, null, 0, 6, null);
    }

    public WithdrawalSwitchView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public WithdrawalSwitchView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation here creates the switch_inventory and text_title children that every setter
        // looks up.
        View.inflate(context, R.layout.view_withdrawal_switch, this);
    }
}
