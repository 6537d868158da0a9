/*
 * Inflates a row with a label and a container that callers fill with link views through
 * getLinkContainer. setLabel removes every asterisk from the shown label and turns the text
 * between the first and last asterisk blue and underlined.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class QNetBasicLinkLayout extends LinearLayout {
	
	public LinearLayout container;
	
	public QNetBasicLinkLayout(Context context) {
		super(context);
		initView(context);
	}

	public QNetBasicLinkLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		LinearLayout.inflate(context, R.layout.qnet_basic_link_layout, this);
		container = (LinearLayout) findViewById(com.bridabex.GoVentory.R.id.container);
	}

	public LinearLayout getLinkContainer() {
		return container;
	}

	@Override
	public void setContentDescription(CharSequence description) {
		((TextView) findViewById(R.id.txt_label)).setContentDescription(description);
	}
	
	public void setLabel(String labelText) {
		TextView label = findViewById(R.id.txt_label);
		label.setText(labelText);
		// For "see *terms* here" the first asterisk is at 4 and the last at 10, so endIndex is 9;
		// once the asterisks are removed, "terms" sits at 4 to 8, and the exclusive end 9 covers
		// exactly that word.
		if (labelText.contains("*")) {// mark the text between the asterisks as a link
			int startIndex = labelText.indexOf("*");
			int endIndex = labelText.lastIndexOf("*") - 1;
			String newText = labelText.replaceAll("\\*", "");
			SpannableStringBuilder sb = new SpannableStringBuilder(newText);
			final ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.blue));
			// A label made only of asterisks leaves nothing to style, so it returns with the raw
			// text set above still shown.
			if (TextUtils.isEmpty(newText)) {
				return;
			}
			sb.setSpan(fcs, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sb.setSpan(new UnderlineSpan(), startIndex, endIndex, 0);
			label.setText(sb);
		}
	}

}
