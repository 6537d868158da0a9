/*
 * Shows a settings row with a title on one side and an editable text field aligned to the right.
 * The initial title and text come from the Row styleable attributes in XML and are kept as final
 * fields. Enabling, focus listeners, text watchers and text color are all passed on to the inner
 * EditText.
 */
package com.bridabex.inventoryapp.settings.locations.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class InputTextRow extends RelativeLayout {

	public InputTextRow(Context context){
		this(context, null);
	}

	public InputTextRow(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public InputTextRow(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		// The title and text are read before inflateViews runs, because that method copies them
		// into the child views.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Row, defStyle, 0);
		title = a.getString(3);
		text = a.getString(0);
		a.recycle();
		inflateViews(context);
	}

	private void inflateViews(Context context){
		// Any existing children are removed, so the row always holds exactly one inflated layout.
		this.removeAllViews();
		View view = LayoutInflater.from(context).inflate(
				R.layout.input_text_row, this, false
		);
		titleLabel = (TextView) view.findViewById(R.id.rowTitle);
		inputText = (EditText) view.findViewById(R.id.rowInputText);
		inputText.setFocusableInTouchMode(true);

		titleLabel.setText(title);
		// The field's background, padding and hint are cleared, so the field shows only its
		// right-aligned text.
		inputText.setBackgroundResource(0);
		inputText.setText(text);
		inputText.setGravity(Gravity.RIGHT | Gravity.END);
		inputText.setPadding(0, 0, 0, 0);
		inputText.setHint("");
		addView(view);
	}

	public String getText() {
		return inputText.getText().toString();
	}

	@Override
	public void setEnabled(boolean enabled) {
		inputText.setEnabled(enabled);
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
		inputText.setOnFocusChangeListener(onFocusChangeListener);
	}

	public void setOnTextChangedListener(TextWatcher w) {
		// Uses addTextChangedListener, so each call adds a watcher rather than replacing the
		// previous one.
		inputText.addTextChangedListener(w);
	}

	public void setText(String text){
		inputText.setText(text);
		// Move the cursor to the end of the text
		inputText.setSelection(inputText.getText().length());
	}

	public void setTextColor(int color) {
		inputText.setTextColor(color);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	// Views
	public TextView titleLabel;
	public EditText inputText;

	// Model Data
	public final String title;
	/**
	 * Holds the value from the XML attributes at construction. It does not follow later edits. Use
	 * getText for the current value.
	 */
	public final String text;
}
