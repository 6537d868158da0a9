/*
 * Shows a block of instruction text by inflating the view_withdrawal_instructions layout into
 * itself and writing into its text_instructions child. All constructors funnel into the
 * three-argument one, which does the inflation.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridabex.inventoryapp.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalInstructionsView extends ConstraintLayout {
    // Default-argument constructor: mask bits 2 and 4 select the default attribute set and style.
    public WithdrawalInstructionsView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setInstructions(String instructions) {
        Intrinsics.checkNotNullParameter(instructions, "instructions");
        // The child exists only because the constructor inflated the layout with this view as
        // parent. If the layout lacks the id, the null check throws.
        TextView textView = findViewById(R.id.text_instructions);
        Intrinsics.checkNotNullExpressionValue(textView, "text_instructions");
        textView.setText(instructions);
    }

    public WithdrawalInstructionsView(Context context) {
        // Mask 6 is 2 and 4 together, so both the attribute set and the style default, to null and
        // 0.
        this(context, null, 0, 6, null);
    }

    public WithdrawalInstructionsView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style to 0 and keeps the supplied attribute set.
        this(context, attributeSet, 0, 4, null);
    }

    public WithdrawalInstructionsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation must happen before any setter runs, because setInstructions looks up children
        // that this call creates.
        View.inflate(context, R.layout.view_withdrawal_instructions, this);
    }
}
