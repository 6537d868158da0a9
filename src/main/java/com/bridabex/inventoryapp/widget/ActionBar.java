/*
 * Custom action bar that inflates R.layout.action_bar in every constructor, binds its child views
 * to public fields, then applies brand colours and the current store's number. Callers set up
 * slots such as left and right text buttons, image buttons, extra buttons, toggles and the menu
 * button. Each setter attaches a listener and makes its slot visible, while the show and hide
 * methods only change visibility. Image icons are tinted white, the left and right image buttons
 * throttle clicks, and toggles forward checked changes to a pair of Handler.Callback objects.
 * Badges and the memory label are refreshed by the update methods.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreInfo;
import com.bridabex.inventoryapp.database.manager.StoreInfoManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;

/**
 * Custom action bar with configurable buttons, toggles, badges and the current store number.
 */
public class ActionBar extends LinearLayout {

    public Button leftButton;
    public Button rightButton;

    public RelativeLayout leftImageButton;
    public RelativeLayout rightImageButton;

    public RelativeLayout leftExtraImageButton;
    public RelativeLayout rightExtraImageButton;

    public RelativeLayout parent;
    public ImageView warningIcon;
    public ImageView logo;
    public LinearLayout logoLayout;
    public TextView storeNumber;

    public ImageView leftImage;
    public ImageView rightImage;

    public ImageView leftExtraImage;
    public ImageView rightExtraImage;
    public Button rightExtraButton;
    public TextView rightExtraBadgeCounter;

    public ImageView menuImage;

    public TextView messagesBadge;
    public TextView warningsBadge;

    public TextView memoryAvailable;


    /**
     * Text tint for the store number, read from the brand in updateAppearance; a demo store uses
     * red instead.
     */
    public int tintColor;
    /**
     * Background colour of the bar, chosen by isTranslucent in updateAppearance.
     */
    public int barTintColor;

    public RelativeLayout leftToggleButton;
    public RelativeLayout rightToggleButton;

    public ToggleButton leftToggle;
    public ToggleButton rightToggle;

    public RelativeLayout menuImageButton;
    public boolean isTranslucent;

    public ActionBar(Context context) {
        super(context);
        // All three constructors inflate and attach the same layout, so XML and code creation give
        // the same child views.
        addView(initView(context));
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(initView(context));
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(initView(context));
    }

    private View initView(Context context) {
        // With no root, the XML root's layout attributes are dropped, and addView gives the view
        // this LinearLayout's default layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.action_bar, null, false);

        // Some IDs come from the com.bridabex.GoVentory R class rather than this package's R. Any
        // ID not found in the inflated layout leaves its field null.
        parent = v.findViewById(com.bridabex.GoVentory.R.id.parent);
        logo = v.findViewById(R.id.logoImage);
        logoLayout = v.findViewById(R.id.storeLogo);
        warningIcon = v.findViewById(R.id.warningIcon);
        storeNumber = v.findViewById(R.id.StoreNbId);
        leftButton = v.findViewById(R.id.leftButton);
        rightButton = v.findViewById(com.bridabex.GoVentory.R.id.rightButton);
        rightToggleButton = v.findViewById(R.id.rightToggleButton);
        rightToggle = v.findViewById(R.id.rightToggle);
        leftToggleButton = v.findViewById(R.id.leftToggleButton);
        leftToggle = v.findViewById(R.id.leftToggle);
        rightImageButton = v.findViewById(R.id.rightImageButton);
        rightImage = v.findViewById(R.id.rightImage);
        rightExtraImageButton = v.findViewById(R.id.rightExtraImageButton);
        rightExtraBadgeCounter = v.findViewById(R.id.freshchatUnreadCountBadge);
        rightExtraImage = v.findViewById(R.id.rightExtraImage);
        rightExtraButton = v.findViewById(com.bridabex.GoVentory.R.id.rightExtraButton);
        menuImageButton = v.findViewById(R.id.menuImageButton);
        menuImage = v.findViewById(R.id.menuImage);
        messagesBadge = v.findViewById(R.id.messagesBadge);
        warningsBadge = v.findViewById(R.id.warningsBadge);
        memoryAvailable = v.findViewById(R.id.memoryAvailable);
        leftImageButton = v.findViewById(R.id.leftImageButton);
        leftImage = v.findViewById(R.id.leftImage);
        leftExtraImageButton = v.findViewById(R.id.leftExtraImageButton);
        leftExtraImage = v.findViewById(R.id.leftExtraImage);

        // Runs last because it uses parent and storeNumber, which must already be bound.
        updateAppearance(context);

        return v;
    }

    public RelativeLayout getLeftImageButton() {
        return leftImageButton;
    }

    public RelativeLayout getLeftToggleButton() {
        return leftToggleButton;
    }

    public RelativeLayout getMenuButton() {
        return menuImageButton;
    }

    public ImageView getMenuImage() {
        return menuImage;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public RelativeLayout getRightExtraImageButton() {
        return rightExtraImageButton;
    }

    public RelativeLayout getRightImageButton() {
        return rightImageButton;
    }

    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }

    public void hideLeftExtraImage() {
        leftExtraImage.setVisibility(View.GONE);
    }

    public void hideLeftImageButton() {
        leftImageButton.setVisibility(View.GONE);
    }

    public void hideLeftToggleButton() {
        // Only the inner toggle is hidden; the leftToggleButton container and its click listener
        // stay as they are.
        leftToggle.setVisibility(View.GONE);
    }

    public void hideMenuButton() {
        // Unlike the other hide methods, this also removes the listener, so showMenuButton has to
        // supply one again.
        menuImageButton.setVisibility(View.GONE);
        menuImageButton.setOnClickListener(null);
    }

    public void hideMessagesBadge() {
        messagesBadge.setVisibility(View.GONE);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    public void hideRightExtraButton() {
        rightExtraButton.setVisibility(View.GONE);
    }

    public void hideRightImageButton() {
        rightImageButton.setVisibility(View.GONE);
    }

    public void hideRightToggleButton() {
        // Hides only the inner toggle, not the rightToggleButton container.
        rightToggle.setVisibility(View.GONE);
    }

    public void hideStoreNumber() {
        storeNumber.setVisibility(View.GONE);
    }

    public void hideWarningIcon() {
        warningIcon.setVisibility(View.GONE);
    }

    public void hideWarningsBadge() {
        warningsBadge.setVisibility(View.GONE);
    }

    public boolean isMenuButtonVisible() {
        return menuImageButton.getVisibility() == View.VISIBLE;
    }

    public void reset() {
        // Each setter here is passed a null listener and then makes its slot visible, so this
        // clears handlers but leaves the slots shown. Labels and icons stay as they were because a
        // null label and a 0 resource are skipped. Both toggles are set unchecked with null
        // callbacks.
        setLeftButton(null);
        setRightButton(null);
        setLeftExtraImageButton(null);
        setRightExtraImageButton(null);
        setLeftToggleButton(0, null, null);
        setRightToggleButton(0, null, null);
    }

    public void setLeftButton(View.OnClickListener listener) {
        setLeftButton(null, listener);
    }

    public void setLeftButton(String label, View.OnClickListener listener) {
        // A null label keeps the previous text and content description; the listener is replaced
        // either way, and null removes it.
        if (label != null) {
            leftButton.setText(label);
            leftButton.setContentDescription(label);
        }
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }

    //For Qnet
    public void setLeftButtonQnet(String label, View.OnClickListener listener) {
        if (label != null) {
            leftButton.setText(label);
            leftButton.setContentDescription(label);
        }
        leftButton.setOnClickListener(listener);
        // 12 dp to pixels, rounded by adding 0.5 before truncating: at density 2.0, 24.5 gives 24;
        // at 1.5, 18.5 gives 18. Zeroing both the View and the TextView minimum sizes lets the
        // button shrink to its label plus this side padding.
        int pixel = (int) (12 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        leftButton.setMinimumHeight(0);
        leftButton.setMinimumWidth(0);
        leftButton.setMinWidth(0);
        leftButton.setMinHeight(0);
        leftButton.setPadding(pixel, 0, pixel, 0);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setLeftButton(int background, View.OnClickListener listener) {
        // This overload fixes the icon width at 30 dp and clears the container background. It sets
        // the resource as the image's background without tinting and installs the listener without
        // throttling, unlike the other setLeftImageButton overloads.
        leftImage.getLayoutParams().width = (int) Utilities.getUtilities().convertDpToPixel(30, getContext());
        leftImageButton.setBackgroundResource(0);
        leftImageButton.setOnClickListener(listener);
        leftImage.setBackgroundResource(background);
        leftImageButton.setVisibility(View.VISIBLE);
    }

    public void setLeftExtraImageButton(View.OnClickListener listener) {
        setLeftExtraImageButton(0, listener);
    }

    public void setLeftExtraImageButton(int background, View.OnClickListener listener) {
        // A resource of 0 keeps the current image; otherwise the drawable is tinted white. Clicks
        // here are not throttled.
        if (background != 0) leftExtraImage.setImageDrawable(tintDrawable(background));
        leftExtraImageButton.setOnClickListener(listener);
        leftExtraImageButton.setVisibility(View.VISIBLE);
    }

    public void setLeftExtraImageButtonDrawable(Drawable drawable) {
        leftExtraImage.setImageDrawable(drawable);
    }

    public void setLeftImageButton(View.OnClickListener listener) {
        setLeftImageButton(0, listener);
    }

    public void setLeftImageButton(int background, View.OnClickListener listener) {
        if (background != 0) leftImage.setImageDrawable(tintDrawable(background));
        // Clicks go through the throttling wrapper, so repeated taps in quick succession do not
        // all reach the listener.
        setThrottleClickListener(leftImageButton, listener);
        leftImageButton.setVisibility(View.VISIBLE);
    }

    public void setLeftToggleButton(int drawable, Handler.Callback captureOn, Handler.Callback captureOff) {
        // Convenience overload that always starts the toggle unchecked.
        setLeftToggleButton(drawable, false, captureOn, captureOff);
    }

    public void setLeftToggleButtonChecked(boolean checked) {
        leftToggle.setChecked(checked);
    }

    public void setLeftToggleButtonText(String onString, String offString) {
        // A null string leaves that state's current text unchanged.
        if (onString != null) leftToggle.setTextOn(onString);
        if (offString != null) leftToggle.setTextOff(offString);
    }

    public void setLogoAction(View.OnClickListener view) {
        // Every accepted click sets StartScreenFragment.fromActionBar to true before calling the
        // listener, even when the listener is null. The listener receives logoLayout as the
        // clicked view.
        logoLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View v) {
                StartScreenFragment.fromActionBar = true;
                if (view != null) {
                    view.onClick(logoLayout);
                }
            }
        });
    }

    public void setRightButton(View.OnClickListener listener) {
        setRightButton(null, listener);
    }

    public void setRightButton(String label, View.OnClickListener listener) {
        if (label != null) {
            rightButton.setText(label);
            rightButton.setContentDescription(label);
        }
        // Same rules as setLeftButton: a null label keeps the old text, and a null listener
        // removes the handler.
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    // For Qnet
    public void setRightButtonQnet(String label, View.OnClickListener listener) {
        if (label != null) {
            rightButton.setText(label);
            rightButton.setContentDescription(label);
        }
        rightButton.setOnClickListener(listener);

        // Same sizing as setLeftButtonQnet: 12 dp of side padding, rounded to pixels, and no
        // minimum size.
        int pixel = (int) (12 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        rightButton.setMinimumHeight(0);
        rightButton.setMinimumWidth(0);
        rightButton.setMinWidth(0);
        rightButton.setMinHeight(0);
        rightButton.setPadding(pixel, 0, pixel, 0);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setRightExtraButton(String label, View.OnClickListener listener) {
        if (label != null) {
            rightExtraButton.setText(label);
            rightExtraButton.setContentDescription(label);
        }
        rightExtraButton.setOnClickListener(listener);
        // The extra button gets the same compact sizing as the Qnet buttons: 12 dp side padding
        // and no minimum width or height.
        int pixel = (int) (12 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        rightExtraButton.setMinimumHeight(0);
        rightExtraButton.setMinimumWidth(0);
        rightExtraButton.setMinWidth(0);
        rightExtraButton.setMinHeight(0);
        rightExtraButton.setPadding(pixel, 0, pixel, 0);
        rightExtraButton.setVisibility(View.VISIBLE);
    }


    public void setRightImageButton(View.OnClickListener listener) {
        setRightImageButton(0, listener);
    }

    public void setRightImageButton(int background, View.OnClickListener listener) {
        if (background != 0) rightImage.setImageDrawable(tintDrawable(background));
        // Throttled like the left image button; the right extra image button below sets its
        // listener directly.
        setThrottleClickListener(rightImageButton, listener);
        rightImageButton.setVisibility(View.VISIBLE);
    }

    public void setRightExtraImageButton(View.OnClickListener listener) {
        setRightExtraImageButton(0, listener);
    }

    public void setRightExtraImageButton(int background, View.OnClickListener listener) {
        if (background != 0)
            rightExtraImage.setImageDrawable(tintDrawable(background));
        rightExtraImageButton.setOnClickListener(listener);
        rightExtraImageButton.setVisibility(View.VISIBLE);
    }

    public void setRightExtraImageButton(int background) {
        // Changes only the icon; the listener and visibility are left as they are.
        if (background != 0)
            rightExtraImage.setImageDrawable(tintDrawable(background));
    }

    public void setRightExtraImageButtonDrawable(Drawable drawable) {
        rightExtraImage.setImageDrawable(drawable);
    }

    public void setRightImageButton(int drawable) {
        // Changes only the icon, tinted white; 0 leaves the current image.
        if (drawable != 0)
            rightImage.setImageDrawable(tintDrawable(drawable));
    }

    public void setRightToggleButton(int background, Handler.Callback captureOn, Handler.Callback captureOff) {
        // Starts the toggle unchecked.
        setRightToggleButton(background, false, captureOn, captureOff);
    }

    public void setRightToggleButtonText(String onString, String offString) {
        if (onString != null) rightToggle.setTextOn(onString);
        if (offString != null) rightToggle.setTextOff(offString);
    }

    /**
     * Helper method to detect click spamming.
     *
     * @param v: View to be clicked
     * @param p: OnClickListener
     */
    private void setThrottleClickListener(View v, final OnClickListener p) {
        // A listener that is already a ThrottleClickListener is installed as is, so it is not
        // wrapped twice; any other listener is wrapped and only runs from onClickWithThrottle.
        if (p instanceof ThrottleClickListener) {
            v.setOnClickListener(p);
        } else {
            v.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onClickWithThrottle(View v) {
                    p.onClick(v);
                }
            });
        }
    }

    public void setRightToggleButton(int background, boolean checked, final Handler.Callback captureOn, final Handler.Callback captureOff) {
        if (background != 0) rightToggle.setBackgroundResource(background);

        // Tapping the container flips the inner toggle, which fires the checked-change listener
        // set below.
        rightToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightToggle.toggle();
            }
        });

        // The old listener is removed before setting the initial state, so restoring that state
        // runs neither the previous callbacks nor the new ones.
        rightToggle.setOnCheckedChangeListener(null);
        rightToggle.setChecked(checked);
        rightToggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each callback receives a fresh Message.obtain() that carries no data; the
                    // boolean it returns is ignored.
                    if (captureOn != null) captureOn.handleMessage(Message.obtain());
                } else {
                    if (captureOff != null) captureOff.handleMessage(Message.obtain());
                }
            }
        });

        rightToggleButton.setVisibility(View.VISIBLE);
    }

    /**
     * Utility function to tint a drawable.
     */
    private Drawable tintDrawable(int drawableResId) {
        // Loaded without a theme. If no drawable is returned this yields null, and callers then
        // clear the image.
        Drawable drawable = getResources().getDrawable(drawableResId);
        return drawable != null ? ImageUtils.tintDrawable(drawable, Color.WHITE) : null;
    }

    public void setLeftToggleButton(int background, boolean checked, final Handler.Callback captureOn, final Handler.Callback captureOff) {
        if (background != 0) {
            leftToggle.setBackgroundResource(background);
        }
        // Mirrors setRightToggleButton: the container toggles the inner toggle, and the checked
        // listener is swapped only after the initial state is set.
        leftToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftToggle.toggle();
            }
        });

        leftToggle.setOnCheckedChangeListener(null);
        leftToggle.setChecked(checked);
        leftToggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (captureOn != null) captureOn.handleMessage(Message.obtain());
                } else {
                    if (captureOff != null) captureOff.handleMessage(Message.obtain());
                }
            }
        });

        leftToggleButton.setVisibility(View.VISIBLE);
    }

    private void updateAppearance(Context context) {
        isTranslucent = Brand.shared().info.navBarIsTranslucent;
        tintColor = Brand.shared().color.navigationBarTint;
        // Translucent bars use navigationBarTranslucentBarTint; otherwise
        // navigationBarOpaqueBarTint is used.
        barTintColor = isTranslucent ? Brand.shared().color.navigationBarTranslucentBarTint : Brand.shared().color.navigationBarOpaqueBarTint;

        parent.setBackgroundColor(barTintColor);

        Store store = StoreManager.currentStore();
        StoreInfo storeInfo = StoreInfoManager.INSTANCE.storeInfoWithStore(store);
        // Demo mode turns the number red. The warning icon is shown when the store uses the
        // alternate config, or when it needs an agent and its restrictions are anything other than
        // None.
        setStoreNumber(StoreManager.storeNumberForDisplay(context, store), storeInfo.getDemoMode(), storeInfo.getAltConfig() || (storeInfo.isAgentRequired() && !storeInfo.getRestrictions().equals(StoreManager.StoreRestrictions.None)));
    }

    public void setStoreNumber(String number, boolean isDemoStore, boolean isWarnStore) {
        // A null or empty number hides the label. The warning icon is only shown here and never
        // hidden, so an icon from an earlier call stays when isWarnStore is false.
        if (!TextUtils.isEmpty(number)) {
            int tint = isDemoStore ? Color.RED : tintColor;
            storeNumber.setTextColor(tint);
            storeNumber.setText(number);
            storeNumber.setVisibility(View.VISIBLE);
            if (isWarnStore) showWarningIcon();
        } else {
            storeNumber.setVisibility(View.GONE);
        }
    }

    public void setStoreNumberFromSignin(String storeNumber) {
        // Uses the normal tint and never shows the warning icon.
        setStoreNumber(storeNumber, false, false);
    }

    public void showLeftButton() {
        leftButton.setVisibility(View.VISIBLE);
    }

    public void showLeftExtraImage() {
        leftExtraImage.setVisibility(View.VISIBLE);
    }

    public void showLeftImageButton() {
        leftImageButton.setVisibility(View.VISIBLE);
    }

    public void showLeftToggleButton() {
        leftToggle.setVisibility(View.VISIBLE);
    }

    public void showMenuButton(OnClickListener listener) {
        showMenuButton(listener, null);
    }

    public void showMenuButton(OnClickListener listener, OnSwipeTouchListener swipeListener) {
        menuImageButton.setVisibility(View.VISIBLE);
        menuImageButton.setOnClickListener(listener);
        // A null swipe listener keeps whatever touch listener was set before.
        if (swipeListener != null) menuImageButton.setOnTouchListener(swipeListener);

    }

    public void showMessagesBadge() {
        // Shows only the menu button container; the messages badge's own visibility is not
        // changed.
        menuImageButton.setVisibility(View.VISIBLE);
    }

    public void showMessagesBadge(long messagesCount) {
        // The count is written before the badge and its container become visible.
        updateMessagesBadge(messagesCount);
        menuImageButton.setVisibility(View.VISIBLE);
        messagesBadge.setVisibility(View.VISIBLE);
    }

    public void showRightButton() {
        rightButton.setVisibility(View.VISIBLE);
    }

    public void showRightImageButton() {
        rightImageButton.setVisibility(View.VISIBLE);
    }

    public void showRightToggleButton() {
        rightToggle.setVisibility(View.VISIBLE);
    }

    public void showStoreNumber() {
        storeNumber.setVisibility(View.VISIBLE);
    }

    public void showWarningIcon() {
        warningIcon.setVisibility(View.VISIBLE);
    }

    public void showWarningsBadge() {
        warningsBadge.setVisibility(View.VISIBLE);
    }

    public void updateMemoryAvailable(long metricAsPercent) {
        // Values above 50 get a red background, while exactly 50 stays transparent. The text is
        // the value plus a percent sign, for example 73 becomes "73%".
        if (metricAsPercent > 50) memoryAvailable.setBackgroundColor(Color.RED);
        else memoryAvailable.setBackgroundColor(Color.TRANSPARENT);
        memoryAvailable.setText(String.format("%d%%", metricAsPercent));
    }

    public void updateMessagesBadge(long messagesCount) {
        messagesBadge.setText(String.valueOf(messagesCount));
    }

    public void updateRightExtraBadgeCounter(int messagesCount) {
        // The badge shows only when the count is positive and the extra image button is visible at
        // that moment, so call this again after showing the button.
        if (messagesCount > 0 && rightExtraImageButton.getVisibility() == VISIBLE) {
            rightExtraBadgeCounter.setText(String.valueOf(messagesCount));
            rightExtraBadgeCounter.setVisibility(View.VISIBLE);
        } else {
            rightExtraBadgeCounter.setVisibility(View.GONE);
        }
    }

    public void updateWarningsBadge(Integer warningsCount) {
        // A null, zero or negative count hides the badge and clears its text.
        if (warningsCount != null && warningsCount > 0) {
            showWarningsBadge();
            warningsBadge.setText(String.valueOf(warningsCount));
        } else {
            hideWarningsBadge();
            warningsBadge.setText("");
        }
    }
}
