package com.bridabex.inventoryapp.settings.locations.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.R;

/**
 * A one-pixel light grey line drawn between two rows of the location details.
 */
public class RowSeparator extends View {

    public RowSeparator(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
    }
}
