/*
 * Builds a full-screen bottom action sheet. The constructor inflates the layout, starts the
 * slide-in animation on the sheet, installs a touch handler on the backdrop and appends an empty
 * title row. Callers then call setTitle and the addButton variants, and each call appends its
 * views to sheetView in call order. Every button carries an int tag that its listener can read
 * from the clicked view. A tag of -1 marks the bold cancel style, which is added without a divider
 * below it.
 */
package com.bridabex.inventoryapp.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.IDLocatorsKt;
import com.bridabex.inventoryapp.R;

public class IPhoneStylePopupWindow extends PopupWindow {

    /**
     * Root of the inflated layout; it is both the popup's content view and the view whose touches
     * can dismiss the popup.
     */
    public View mMenuView;
    public LinearLayout sheetView;
    /**
     * Applied to the top and bottom of both the sheet and the title; alterPadding replaces it on
     * both views.
     */
    public int padding = 22;

    public Context context;
    public OnItemClickListener itemClickListener = null;
    public OnTouchOutside touchOut = null;

    public TextView txt_title;

    /**
     * Read each time a button is created, so a change affects only buttons added afterwards.
     */
    public int _textSize = 22;

    public void log(String msg){
        Log.d(IPhoneStylePopupWindow.class.getSimpleName(), msg);
    }

    @SuppressWarnings("deprecation")
    public IPhoneStylePopupWindow(Activity context, boolean focusable, boolean outsideTouchable) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.iphone_style_popup_window, null);
        sheetView = (LinearLayout) mMenuView.findViewById(R.id.sheetView);
        sheetView.setPadding(0, padding, 0, padding);

        setContentView(mMenuView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setFocusable(focusable);
        this.setOutsideTouchable(outsideTouchable);

        Animation in = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        // Only the sheet is animated; the backdrop appears at once.
        sheetView.startAnimation(in);

        // Dismiss when the user taps above the sheet
        mMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Compares the touch y in mMenuView coordinates with the sheet's top, e.g. with a
                // top of 900 a release at y=400 dismisses and a release at y=950 does not.
                int titleTop = mMenuView.findViewById(R.id.sheetView).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < titleTop) {
                        // The outside-touch listener runs before dismiss, while the popup is still
                        // showing.
                        if(touchOut != null) touchOut.touchClick();
                        dismiss();
                    }
                }
                // Every touch event is consumed, whether or not it dismisses.
                return true;
            }
        });

        // Added at the end of construction, so the title is the first child of sheetView and
        // precedes every button.
        addTitle();
    }

    public interface OnItemClickListener {
        void itemClick(View view);
    }

    public interface OnTouchOutside {
        void touchClick();
    }

    /**
     * Creates one styled button, appends it to sheetView and, unless tag is -1, appends a divider
     * after it.
     */
    private void prepareButton(String buttonName, OnItemClickListener itemListener, int tag, boolean isDimissing){
        Button itemBtn = new Button(context);
        // The content description is looked up in the IDLocators map by the lowercased label.
        itemBtn.setContentDescription(IDLocatorsKt.getIDLocators().get(buttonName.toLowerCase()));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        itemBtn.setLayoutParams(param);
        itemBtn.setText(buttonName);

        itemBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Dismissal happens before the listener runs, so a listener that opens another
                // screen starts from a closed popup.
                if (isDimissing) dismiss();
                if(itemListener != null) itemListener.itemClick(v);
            }
        });

        itemBtn.setBackgroundResource(R.drawable.popup_window_btn1_style);
        // Dismissing buttons get the blue color state list and non-dismissing ones get grey.
        itemBtn.setTextColor(context.getResources().getColorStateList(isDimissing ? R.color.locationBlue : R.color.grey_2));

        // The cancel style gets bold text and a top margin of 10 and bottom of 2; every other
        // button has zero margins.
        if(tag == -1){
            itemBtn.setTypeface(null, Typeface.BOLD);
            param.setMargins(0, 10, 0, 2);
        } else {
            param.setMargins(0, 0, 0, 0);
        }

        itemBtn.setTag(tag);
        itemBtn.setTextSize(_textSize);
        sheetView.addView(itemBtn);
        // Because cancel buttons skip this, no divider follows them.
        if(tag != -1) addGray();
    }

    /**
     * @param name Button name
     * @param processListener onClick listener
     * @param tag make -1 for cancel (bold)
     */
    public void addButton(String name, OnItemClickListener processListener, int tag) {
        addButton(name, processListener, tag, true);
    }

    /**
     * @param name Button name
     * @param processListener onClick listener
     * @param tag make -1 for cancel (bold)
     * @param isDimissing whether the popup is dismissed on click
     */
    public void addButton(String name, OnItemClickListener processListener, int tag, boolean isDimissing) {
        prepareButton(name, processListener, tag, isDimissing);
    }

    public void addCancelButton(String name, OnItemClickListener processListener){
        prepareButton(name, processListener, -1, true);
    }

    /**
     * Appends a full-width, one-pixel-high gray view at the current end of sheetView.
     */
    public void addGray(){
        View view = new View(context);
        view.setBackgroundColor(Color.GRAY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sheetView.addView(view, params);
    }

    public void addTitle(){
        txt_title = new TextView(context);
        txt_title.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_title.setPadding(0, padding, 0, padding);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 0, 0, 0);
        txt_title.setLayoutParams(param);
        txt_title.setText("");
        txt_title.setTextSize(15);
        txt_title.setVisibility(View.VISIBLE);

        sheetView.addView(txt_title);
    }

    /**
     * Sets the same top and bottom padding on the title and the sheet; horizontal padding stays 0.
     */
    public void alterPadding(int padding){
        txt_title.setPadding(0, padding, 0, padding);
        sheetView.setPadding(0, padding, 0, padding);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnTouchOutside(OnTouchOutside listener){
        this.touchOut = listener;
    }

    /**
     * A zero-length text sets the title to GONE so it takes no space. Otherwise the text is set,
     * colorId is passed unchanged to setTextColor and a divider is appended, so call this before
     * adding buttons if the divider should sit under the title.
     */
    public void setTitle(String text, int colorId){
        if (text.length() == 0){
            txt_title.setVisibility(View.GONE);
        } else {
            txt_title.setText(text);
            txt_title.setTextColor(colorId);
            addGray();
        }
        // The white background is set in both branches.
        txt_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

}
