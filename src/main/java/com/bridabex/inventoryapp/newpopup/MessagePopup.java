package com.bridabex.inventoryapp.newpopup;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * A popup with a simple message
 */
public final class MessagePopup extends Popup {

    public MessagePopup(Context ctx, String message){
        // Popup's default flags: no repositioning, action width, dismissed on rotation.
        super(ctx, false, true, true);
        Intrinsics.checkNotNullParameter(ctx,"context");
        Intrinsics.checkNotNullParameter(message,"message");

        final TextView textView = new TextView(ctx);
        textView.setText(message);

        // 14 dp of padding on every side, converted to pixels.
        int padding = PopupKt.toPx(14);

        textView.setPadding(padding,padding,padding,padding);
        textView.setBackgroundColor(Color.WHITE);

        getLinearContent().addView(textView);
    }
}
