/*
 * Makes a SwitchCompat whose thumb and track are tinted from the Brand button tint. It also offers
 * setChecked and toggle variants that can change state without firing the change listener. The
 * listener is remembered in mListener by the setOnCheckedChangeListener override, so the silent
 * variants can detach it and reattach it afterwards.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bridabex.inventoryapp.Brand;

public class BrandSwitch extends SwitchCompat {

    /**
     * Holds the listener last passed to setOnCheckedChangeListener; the silent paths restore this
     * one, so a listener set any other way is lost after a silent change.
     */
    public CompoundButton.OnCheckedChangeListener mListener;

    public BrandSwitch(Context context) {
        super(context);
        init();
    }

    public BrandSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSwitchColor();
    }

    private void setSwitchColor() {

        // The brand color is read once at construction; later changes to Brand do not retint an
        // existing switch.
        int themeColor = Brand.shared().color.buttonTint;

        //color of thumb
        int thumb = Color.WHITE;

        //selected/ disabled color for track
        int alphaThemeColor = Color.argb(77, Color.red(themeColor),
                Color.green(themeColor), Color.blue(themeColor));
        // Despite its name, this gray is the track color for every unchecked state, enabled or
        // not.
        int disabledColor = Color.LTGRAY;

        //new color list
        ColorStateList thumbStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{thumb, thumb});

        //new color list for track
        ColorStateList trackStateList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{alphaThemeColor, themeColor, disabledColor});

        // The thumb is white in every state. The track list matches first-come: checked and
        // disabled gets the theme color at alpha 77 of 255 (about 30%), checked gets the full
        // theme color, and anything else gets light gray.
        DrawableCompat.setTintList(getThumbDrawable(), thumbStateList);
        DrawableCompat.setTintList(getTrackDrawable(), trackStateList);
    }

    public void setChecked(boolean checked, boolean notify) {
        // With notify false the listener is removed around super.setChecked so no callback fires,
        // then mListener is put back.
        if (!notify) {
            super.setOnCheckedChangeListener(null);
            super.setChecked(checked);
            super.setOnCheckedChangeListener(mListener);
        } else {
            super.setChecked(checked);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        // Storing the listener first keeps mListener in step with the one actually registered.
        super.setOnCheckedChangeListener(listener);
    }

    public void toggle(boolean notify) {
        // Same silent path as setChecked: detach, flip the state, reattach mListener.
        if (!notify) {
            super.setOnCheckedChangeListener(null);
            super.toggle();
            super.setOnCheckedChangeListener(mListener);
        } else {
            super.toggle();
        }
    }
}
