/*
 * Builds TextViews for rows that add cells to a horizontal scroll view. Each cell has a fixed
 * width taken from a dimension resource, the regular text size, centred text and the brand's
 * detail label colour.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;

import kotlin.jvm.internal.Intrinsics;

// Shared helpers for the inventory list view holders.
public final class ViewHolderCommon {

    public static final ViewHolderCommon INSTANCE = new ViewHolderCommon();

    /**
     * widthResId must name a dimension resource. Its pixel value is truncated to int for the
     * width, and the height matches the parent layout.
     */
    public static TextView createTextToAddInHorizontalScrollView(Context context, String str, int widthResId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "str");
        TextView textView = new TextView(context);
        // getDimension already returns pixels, so the size is set in px to keep it from being
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.regular_text_size));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)context.getResources().getDimension(widthResId), LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Brand.shared().color.detailLabelText);
        textView.setText(str);
        return textView;
    }
}
