package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.utilities.Utilities;

/**
 * Shows the ordered and on hand quantities of an order item.
 */
public class ComponentOrderItemValue extends RelativeLayout {

    public TextView orderText;

    public TextView onHandText;

    /**
     * Default constructor.
     * 
     * @param context
     */
    public ComponentOrderItemValue(final Context context) {
        super(context);

        build();
    }

    /**
     * Constructor.
     * 
     * @param context
     * @param attrs
     */
    public ComponentOrderItemValue(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        build();
    }

    /**
     * Constructor.
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ComponentOrderItemValue(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        build();
    }

    /**
     * Build for layout.
     */
    private void build() {
        // Inflate the view from the layout resource.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's XML params are dropped; params are set
        // by hand below.
        View view = inflater.inflate(R.layout.component_old_orderitem_value, null);

        // Set position of view to the center of this custom view
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which centres the child in this view.
        p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        view.setLayoutParams(p);

        // These ids come from com.bridabex.GoVentory.R and must match those in
        // component_old_orderitem_value.
        orderText = view.findViewById(com.bridabex.GoVentory.R.id.orderText);

        onHandText = view.findViewById(com.bridabex.GoVentory.R.id.onHandText);
        // INVISIBLE rather than GONE keeps the space, so the order text does not move when
        // suggestive ordering is off.
        onHandText.setVisibility(LicensingManager.isSuggestiveOrderEnabled() ? View.VISIBLE : View.INVISIBLE);

        // Set the size of this layout.
        int width = (int) Utilities.getUtilities().convertDpToPixel(60, getContext());
        // Fixed 60 dp wide (for example, about 120 px at density 2) and full parent height.
        LayoutParams mainP = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        // Replaces any layout params given at construction.
        this.setLayoutParams(mainP);

        addView(view);
    }

    /**
     * Set on hand text.
     * 
     * @param text
     */
    public void setOnHandText(final String text) {
        onHandText.setText(text);
    }

    /**
     * Set order item.
     * 
     * @param orderItem
     */
    public void setOrderItem(final OrderItemEntity orderItem) {
        orderText.setText(Utilities.getUtilities().formatNumber(orderItem.getOrderQuantity(), 2));
        // A null on-hand quantity is shown as 0 with two decimals.
        onHandText.setText(Utilities.getUtilities().formatNumber(
                orderItem.getOnHandQuantity() != null ? orderItem.getOnHandQuantity().doubleValue() : 0.0, 2));
    }

    /**
     * Set order.
     * 
     * @param num
     */
    public void setOrderText(final String num) {
        orderText.setText(num);
    }
}
