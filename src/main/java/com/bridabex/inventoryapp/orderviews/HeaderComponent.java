/*
 * Section header wrapping a HeaderRow inflated from dev_inventory_list_section. Only the (Context,
 * String) constructor sets rowText before build, so it alone shows text at creation. The other
 * constructors start with no text and rely on setRowText.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.HeaderRow;

public class HeaderComponent extends LinearLayout {
    public HeaderRow headerRow;
    public String rowText;

    /**
     * @param context Context.
     */
    public HeaderComponent(Context context, String rowTextString) {
        super(context);
        rowText = rowTextString;
        build(context);
    }

    public HeaderComponent(Context context) {
        super(context);
        build(context);
    }

    public HeaderComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public HeaderComponent(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated unattached, so init can find header_row before addView.
        View viewGroup = inflater.inflate(R.layout.dev_inventory_list_section, this, false);
        init(viewGroup);
        addView(viewGroup);
    }

    private void init(View viewGroup) {
        headerRow = (HeaderRow) viewGroup.findViewById(R.id.header_row);

        if (rowText != null) {
            headerRow.setText(rowText);
        }
    }

    /**
     * Takes a View visibility constant and passes it on to the row's globe image.
     */
    public void setGlobeImageVisibility(int visibility) {
        headerRow.setGlobeImgVisibility(visibility);
    }

    /**
     * A null value is stored, but the previously shown text stays untouched.
     */
    public void setRowText(String rowTextString) {
        rowText = rowTextString;
        if (rowText != null) {
            headerRow.setText(rowText);
        }
    }
}
