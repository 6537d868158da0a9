/*
 * Base for list-style popups. It keeps the context used for inflating views and a map from each
 * item to its view, and it can append a styled section title to the popup content.
 */
package com.bridabex.inventoryapp.newpopup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for list based popups
 */
public abstract class MultiItemPopup<T> extends Popup {

    public MultiItemPopup(Context ctx){
        // Popup's default flags: no repositioning, action width, dismissed on rotation.
        super(ctx, false, true, true);

        Intrinsics.checkNotNullParameter(ctx,"ctx");
        this.ctx = ctx;
        // Created empty; nothing in this class adds entries, and it is exposed through getViewMap.
        this.viewMap = new HashMap<T, View>();
    }

    public final void addHeaderView(String title){
        Intrinsics.checkNotNullParameter(title,"message");

        // Inflated with a null root, so the layout's own layout_ attributes are not applied to the
        // header view.
        View headerView = LayoutInflater.from(ctx).inflate(R.layout.actionitem_section_title, null);
        Intrinsics.checkNotNullExpressionValue(headerView,"headerView");

        TextView nameTV = headerView.findViewById(R.id.title);
        nameTV.setMaxLines(4);
        nameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // These are raw pixels, not dp, unlike the sizes elsewhere converted with PopupKt.toPx.
        nameTV.setPadding(5, 5, 5, 5);
        nameTV.setTypeface(Typeface.DEFAULT);
        nameTV.setText(title);

        getLinearContent().addView(headerView);
    }

    public final Context ctx;

    public final HashMap<T,View> viewMap;

    public final HashMap<T,View> getViewMap(){return viewMap;}

}
