/*
 * Shows one line of text inflated from a layout and styles it according to the constructor flags
 * for bold, background, vertical margins and sub-title look. The shorter constructors set the
 * missing flags to false, and all three route through initView. It keeps the caller's raw text in
 * txtValue and a custtomerAffectedRelated flag that callers read and set.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class QNetSingleTextLayout extends LinearLayout {

	public String txtValue = "";
	public TextView txtTitle1;
	public boolean custtomerAffectedRelated = false;

    public QNetSingleTextLayout(Context context, String txtValue, boolean boldText, int titleColor) {
        super(context);
        // The raw argument is kept here, possibly null, while the TextView shows "" for null or
        // empty input. As a result, getTextValue can return null.
        this.txtValue = txtValue;
        initView(context, txtValue, boldText, titleColor, false, false, false);
    }

	public QNetSingleTextLayout(Context context, String txtValue, boolean boldText, int titleColor, boolean anchorLayout, boolean withMargin) {
		super(context);
		this.txtValue = txtValue;
		initView(context, txtValue, boldText, titleColor, anchorLayout, withMargin,false);
	}

	public QNetSingleTextLayout(Context context, String txtValue, boolean boldText, int titleColor, boolean anchorLayout, boolean withMargin, boolean isSub) {
		super(context);
		this.txtValue = txtValue;
		initView(context, txtValue, boldText, titleColor, anchorLayout, withMargin, isSub);
	}

    private void initView(Context context, String text, boolean boldText, int titleColor, boolean anchorLayout, boolean withMargin, boolean isSub){
    	LayoutInflater from = LayoutInflater.from(context);
        LinearLayout inflate = (LinearLayout) from.inflate(R.layout.qnet_single_text_layout, this);
        txtTitle1 = inflate.findViewById(R.id.txtTitle1);
        text = (TextUtils.isEmpty(text)) ? "" : text;
        txtTitle1.setText(text);
        txtTitle1.setTextColor(titleColor);

        // This container id comes from com.bridabex.GoVentory.R, not the R class used for the
        // other ids.
        LinearLayout linearLayout = inflate.findViewById(com.bridabex.GoVentory.R.id.container);
		if(anchorLayout) {
	        linearLayout.setBackgroundResource(R.color.qnet_summary_section_bg);
        }
        if(boldText) {
			txtTitle1.setTypeface(null, Typeface.BOLD);
        }

		ViewGroup.LayoutParams layoutParamss =  linearLayout.getLayoutParams();
		// The cast assumes the container's parent gives it LinearLayout.LayoutParams, and it
		// throws otherwise.
		LinearLayout.LayoutParams layoutParams = (LayoutParams) layoutParamss;
		// 18 dp becomes 36 px at a density of 2.0, and this value is used for both the top and
		// bottom margins. The params object is changed in place.
		int pixels = (int) (18 * context.getResources().getDisplayMetrics().density);
		if (withMargin) {
			layoutParams.setMargins(0,pixels,0,pixels);
		}
		if(isSub){
			// Runs after the earlier setTextColor, so isSub replaces titleColor with white.
			txtTitle1.setBackgroundResource(R.color.qnet_sub_title_background);
			txtTitle1.setTextColor(Color.WHITE);
		}
    }

    public String getTextValue(){
    	return txtValue;
    }

    public boolean isCusttomerAffectedRelated() {
        return custtomerAffectedRelated;
    }

    public void setCusttomerAffectedRelated(boolean flag){
    	custtomerAffectedRelated = flag;
    }

	public void setMaxLines(int maxLines){
		txtTitle1.setMaxLines(maxLines);
    }

    /**
     * GONE takes the view out of the layout entirely rather than leaving a blank space.
     */
    public void showView(boolean s){
		if (s) { setVisibility(VISIBLE); }
		else {setVisibility(GONE);}
	}
}
