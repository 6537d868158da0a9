/*
 * Shows one product row with an image, a title, an optional footer, a switch and a separator line.
 * A single extra card can be slotted into the inner root layout. When the switch is disabled and
 * interceptEvents has supplied a click action, the row takes over all touches. It passes them to a
 * gesture detector that runs the action on a single tap. setCanModify is the usual way the switch
 * becomes disabled, so it also turns that interception on or off.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.BrandSwitch;
import com.bridabex.inventoryapp.widget.ClickInterceptor;
import com.bridabex.inventoryapp.widget.ProductImageView;

import androidx.core.view.GestureDetectorCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SuggestiveComponent extends LinearLayout implements ClickInterceptor {

    public LinearLayout rootView;
    /**
     * True while a view added by addSubView is inside rootView. It blocks any second insertion.
     */
    public boolean isSubViewAdded;
    public ProductImageView productImageView;
    public TextView productTitle;
    public TextView footerText;
    public BrandSwitch mSwitch;
    public View separator;
    /**
     * Set only by interceptEvents. While it is non-null and the switch is disabled,
     * parentViewShouldInterceptEvents is true.
     */
    public Function0<Unit> parentClickEvent;
    public GestureDetectorCompat detector;

    public SuggestiveComponent(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.suggestive_component, this, false);
        init(view);
        addView(view);
    }

    private void init(View view) {
        rootView = view.findViewById(com.bridabex.GoVentory.R.id.rootView);
        productImageView = view.findViewById(com.bridabex.GoVentory.R.id.productImageView);
        productTitle = view.findViewById(com.bridabex.GoVentory.R.id.productTitle);
        footerText = view.findViewById(R.id.footerText);
        mSwitch = view.findViewById(R.id.suggestiveEnabledSwitch);
        separator = view.findViewById(R.id.line);

        // Turns the raw events passed in by onTouchEvent into a single-tap callback. Returning
        // true marks the tap as handled.
        detector = new GestureDetectorCompat(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (parentClickEvent != null)
                    parentClickEvent.invoke();
                return true;
            }
        });
    }

    public BrandSwitch getmSwitch() {
        return mSwitch;
    }

    public void setLabelColor(int color) {
        productTitle.setTextColor(color);
    }

    public void setTitle(String titleText) {
        if (titleText != null) {
            productTitle.setText(titleText);
        }
    }

    /**
     * Unlike the two-argument form, this one always shows the footer and does not check for null.
     */
    public void setFooterText(String titleText) {
        footerText.setVisibility(VISIBLE);
        footerText.setText(titleText);
    }

    public void setFooterText(String titleText, int color) {
        if (titleText != null) {
            // A colour of 0 keeps the current text colour.
            if (color != 0) {
                footerText.setTextColor(color);
            }
            footerText.setText(titleText);
            footerText.setVisibility(VISIBLE);
        }
    }

    public boolean isSwitchChecked() {
        return mSwitch.isChecked();
    }

    public void setSwitchChecked(boolean isChecked) {
        mSwitch.setChecked(isChecked);
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    public void setCanModify(boolean canModify) {
        Resources res = getResources();
        // Black when editable and grey when read-only. The colour is resolved here, so any earlier
        // setLabelColor is replaced.
        int color = res.getColor(canModify ? R.color.black : R.color.disbaled_grey);
        productTitle.setTextColor(color);
        productTitle.setEnabled(canModify);
        mSwitch.setEnabled(canModify);
    }

    public void setProductImageView(Product equipment, boolean canModify) {
        setProductImageView(equipment, canModify, false);
    }

    public void setProductImageView(Product equipment, boolean canModify, boolean showThumbnail) {
        productImageView.setVisibility(VISIBLE);
        productImageView.setCheckmarkVisibility(false);
        // A null product shows the placeholder instead of product data.
        if (equipment != null) {
            productImageView.updateWithProduct(getContext(), equipment, null, canModify, false, showThumbnail);
        } else {
            productImageView.updateWithPlaceholder(getContext());
        }
    }

    public void addSubView(View mCartItemCard) {
        if (mCartItemCard == null) return;
        if (!isSubViewAdded) {
            isSubViewAdded = true;
            // Inserted just before rootView's last child, so that child stays at the bottom. For
            // example, with three children the view goes in at index 2. Later calls do nothing
            // until removeSubView runs, even when they pass a different view.
            rootView.addView(mCartItemCard, rootView.getChildCount()-1);
        }
    }

    public void removeSubView(View mCartItemCard) {
        if (mCartItemCard == null) return;
        // The flag is reset even when the view was not in rootView.
        isSubViewAdded = false;
        rootView.removeView(mCartItemCard);
    }

    public void setLineVisibility(boolean isVisible) {
        separator.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void interceptEvents(Function0<Unit> clickEvent) {
        parentClickEvent = clickEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the children, so while interception is on the
        // inner views get none.
        return parentViewShouldInterceptEvents();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentViewShouldInterceptEvents()) {
            // Events go only to the detector. Returning true keeps the rest of the gesture coming
            // here, so onSingleTapUp can fire.
            detector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private boolean parentViewShouldInterceptEvents() {
        return !mSwitch.isEnabled() && parentClickEvent != null;
    }

    public void setLeftImageVisibility(boolean isVisible) {
        productImageView.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
