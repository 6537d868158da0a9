/*
 * Inflates a header row layout into itself and fills it from XML attributes: styled attribute
 * index 1 is read as the title text and index 0 as the height of the resizable inner layout. After
 * construction, callers can show a numbered step badge with a background color, change the title
 * and its color, and toggle a globe image.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.SubwayLog;

public class HeaderRow extends LinearLayout {
	public TextView headerText;
	public TextView headerStep;
	public ImageView globeImg;
	public LinearLayout resizableLayout;
	public float rowHeight;
	public String text = null;
	public int step;

	public HeaderRow(Context context) {
		this(context, null);
	}

	public HeaderRow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderRow, defStyle, 0);

		// Drawn attributes
		text = a.getString(1);
		// Falls back to 61 when the attribute is absent; the value is used as pixels with no
		// density scaling.
		rowHeight = a.getDimension(0, 61);	//In real pixels

		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) context.getSystemService(inflater);
		li.inflate(R.layout.header_row, this);

		headerText = (TextView) findViewById(R.id.header_row_name);
		headerStep = (TextView) findViewById(R.id.header_row_step);
		resizableLayout = (LinearLayout) findViewById(R.id.resizableLayout);
		globeImg = (ImageView) findViewById(R.id.globe_img);

		// Routes through setText so a missing attribute still yields an empty title rather than
		// null.
		setText(text);

		// If Row height is set and resizableLayout is attached
		if (rowHeight > 0 && resizableLayout != null) {
			// Only a positive height is applied, so with the default of 61 this runs unless the
			// attribute is set to zero or less.
			setRowHeight(rowHeight);
		}
	}

	/**
	 * Set the Rows Height
	 *
	 * @param height Row height in pixels (real).
	 */
	public void setRowHeight(float height) {
		ViewGroup.LayoutParams layoutParams = resizableLayout.getLayoutParams();

		// Easiest method to insure that we are actually resizing.
		if (layoutParams != null) {
			// The float is truncated, so 61.7 becomes 61 pixels.
			layoutParams.height = (int) height;
			resizableLayout.setLayoutParams(layoutParams);
		} else {
			SubwayLog.e("Failure: Unable to set Row height, it seems the row is not attached to its parent.");
		}
	}

	public void setStep(int step, int color) {
		this.step = step;
		// Step 0 leaves the badge untouched; it does not hide a badge shown by an earlier call.
		if (step != 0) {
			headerStep.setVisibility(View.VISIBLE);
			headerStep.setText(String.valueOf(step));
			// The badge background in the layout must be a GradientDrawable, or this cast throws.
			GradientDrawable background = (GradientDrawable) headerStep.getBackground();
			background.setColor(color);
		}
	}

	public void setText(String head) {
		setText(head, null);
	}

	public void setText(String head, Integer strid) {
		this.text = head;
		this.text = (this.text == null) ? "" : this.text;
		headerText.setText(this.text);
		if (strid != null) {
			// strid is passed to getColor, so it must be a color resource id; null keeps the
			// current text color.
			this.headerText.setTextColor(getResources().getColor(strid));
		}
	}

	public void setGlobeImgVisibility(int visible) {
		this.globeImg.setVisibility(visible);
	}

}
