/*
 * Collects settings for a ListPopupWindow through chained setters, then creates the window in
 * build(). The setter fields are read only by build(). The show, dismiss and setPopUpHeight
 * methods act on the created window, so they need build() to run first, or they throw a
 * NullPointerException. Setters called after build() do not affect the window until build() runs
 * again.
 */
package com.bridabex.inventoryapp.settings.selectivegroups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.bridabex.inventoryapp.utilities.ZYLog;

public class ListPopupBuilder {
    public Context context;

    public int animationStyle;
    public Drawable backgroundDrawable;
    public View anchorView;
    public int height;
    public int width;
    public ListAdapter listAdapter;
    public AdapterView.OnItemClickListener onItemClickListener;
    public int horizontalOffset;
    public int verticalOffset;
    public ListPopupWindow listPopupWindow;
    public PopupWindow.OnDismissListener onDismissListener;
    public int windowLayoutType;

    public ListPopupBuilder(Context context) {
        this.context = context;
    }

    /**
     * Aims for 75% of the display width. For example, 1080 pixels gives floor(810.0), which is
     * 810. The density table is used only when the result is 0: either the width is not positive,
     * or it is 1 pixel, where floor(0.75) is 0.
     */
    private int calculateWidth() {

        int popupWidth = 0;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        if (displayMetrics.widthPixels > 0) {
            // Try for a width of 75% of the available display
            popupWidth = (int) Math.floor(0.75d * (double) displayMetrics.widthPixels);
        }

        // Fallback on a predefined width table by screen density.
        if (popupWidth == 0) {
            // Each density band gets a fixed pixel width. For example, a density of 2.0 falls into
            // the 600 band, and anything above 3.0 gets 850.
            if (displayMetrics.density <= 0.75) {
                popupWidth = 300;
            }
            else if (displayMetrics.density <= 1.0) {
                popupWidth = 400;
            }
            else if (displayMetrics.density <= 1.5) {
                popupWidth = 500;
            }
            else if (displayMetrics.density <= 2.0) {
                popupWidth = 600;
            }
            else if (displayMetrics.density <= 3.0) {
                popupWidth = 750;
            }
            else {
                popupWidth = 850;
            }
        }

        return popupWidth;
    }

    /**
     * A new window is created on every call, which replaces any earlier one held in
     * listPopupWindow.
     */
    private void initPopup() {
        listPopupWindow = new ListPopupWindow(context);
        int popWidth = calculateWidth();
        listPopupWindow.setWidth(popWidth);
        // The content width always uses the computed value, even when a custom width overrides the
        // window width below.
        listPopupWindow.setContentWidth(popWidth);
        // Zero means the width was not set. An explicit width replaces only the window width, not
        // the content width.
        if (width != 0) {
            listPopupWindow.setWidth(width);
        }
        // The window height changes only when a non-zero height was set.
        if (height != 0) {
            listPopupWindow.setHeight(height);
        }
        listPopupWindow.setAnimationStyle(animationStyle);
        listPopupWindow.setHorizontalOffset(horizontalOffset);
        listPopupWindow.setVerticalOffset(verticalOffset);
        listPopupWindow.setBackgroundDrawable(backgroundDrawable);
        listPopupWindow.setAnchorView(anchorView);
        listPopupWindow.setAdapter(listAdapter);
        listPopupWindow.setOnItemClickListener(onItemClickListener);
        listPopupWindow.setOnDismissListener(onDismissListener);

        ZYLog.log("ListPopupBuilder - ListPopupWindow created, width: %s", String.valueOf(popWidth));
    }

    public ListPopupBuilder adapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
        return this;
    }

    public ListPopupBuilder anchor(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public ListPopupBuilder animationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public ListPopupBuilder backgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        return this;
    }

    /**
     * Must be called before show, dismiss or setPopUpHeight.
     */
    public ListPopupBuilder build() {
        initPopup();
        return this;
    }

    public void dismiss() {
        listPopupWindow.dismiss();
    }

    public ListPopupBuilder height(int height) {
        this.height = height;
        return this;
    }

    public ListPopupBuilder horizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
        return this;
    }

    public ListPopupBuilder onDismissListener(PopupWindow.OnDismissListener dismissListener) {
        onDismissListener = dismissListener;
        return this;
    }

    public ListPopupBuilder onItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Acts on the built window, unlike height(), which takes effect only at the next build().
     */
    public void setPopUpHeight(int height) {
        listPopupWindow.setHeight(height);
    }

    public void show() {
        listPopupWindow.show();
    }

    public ListPopupBuilder verticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
        return this;
    }

    public ListPopupBuilder width(int width) {
        this.width = width;
        return this;
    }

    public ListPopupBuilder windowLayoutType(int windowLayoutType) {
        this.windowLayoutType = windowLayoutType;
        return this;
    }


}
