/*
 * Shows a row that inflates the withdrawal-add layout into itself, fixes its size to full width
 * and a set height, and lets callers set the label on the branded button inside. The shorter
 * constructors pass through the mask-based constructor to the three-argument one, which does all
 * the setup.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.BrandButton;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalAddView extends RelativeLayout {
    public WithdrawalAddView(Context context) {
        // Mask 6 sets bits 2 and 4, so both the attribute set and the style fall back to their
        // defaults.
        this(context, null, 0, 6, null);
    }

    public WithdrawalAddView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and sets only the style back to 0.
        this(context, attributeSet, 0, 4, null);
    }

    // Bit 2 of the mask falls back to no attribute set, bit 4 to the default style.
    public WithdrawalAddView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public WithdrawalAddView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout must be inflated before setupView runs, and setTitle depends on the
        // text_title view that it adds.
        inflate(context, R.layout.view_withdrawal_add, this);
        this.setupView();
    }

    private void setupView(){
        // The height of 150 is in raw pixels, not dp, so its on-screen size changes with screen
        // density; the width fills the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                150);
        this.setLayoutParams(layoutParams);
    }

    public final void setTitle(String textTitle){
        // Rejects a null title before the lookup. The second check throws if the inflated layout
        // has no text_title view.
        Intrinsics.checkNotNullParameter(textTitle, "title");
        BrandButton button = findViewById(R.id.text_title);
        Intrinsics.checkNotNullExpressionValue(button, "text_title");
        button.setText(textTitle);
    }
}
