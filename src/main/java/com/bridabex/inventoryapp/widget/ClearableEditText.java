/*
 * Text field that shows a delete icon at its right edge while it holds text, clears itself when
 * that icon is tapped, consumes the Enter key and Done actions, and cuts input longer than
 * MAX_LENGTH characters. The text watcher and the touch listener both set the same right compound
 * drawable, and the touch listener reads that slot to decide whether a tap can clear.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class ClearableEditText extends EditText {
	/**
	 * Upper bound on characters kept; afterTextChanged trims anything longer to this length.
	 */
	public static final int MAX_LENGTH = 100;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		int sdk= Build.VERSION.SDK_INT;
		
		OnEditorActionListener action = new OnEditorActionListener() {
			public synchronized boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
				if (event == null) {
					// With no key event (a soft keyboard action), Done and unspecified actions are
					// consumed; any other IME action falls through to false.
					if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
						return true;
					}
				} else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				// Returning true here prevents IME Action from taking its normal, default action
				return false;
			}
		};
		setOnEditorActionListener(action);

		Resources res = getResources();
		final Drawable deleteIcon = res.getDrawable(R.drawable.delete_icon);
		// Keeps the field at least as tall as the icon so the icon fits when it appears.
		setMinHeight(deleteIcon.getIntrinsicHeight());
		// Bounds must be set here because setCompoundDrawables draws each drawable with its
		// existing bounds.
		deleteIcon.setBounds(0, 0,
				deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
		// initially clear icon out
		setCompoundDrawables(null, null, null, null);


		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (getCompoundDrawables()[2] == null) {
					return false;
				}
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				// A release counts as a clear only when x lies within one icon width left of the
				// right padding; e.g. width 400, padding 10 and icon 48 give a threshold of 342.
				// The listener returns false either way, so normal touch handling still runs.
				if (event.getX() > getWidth() - getPaddingRight()
						- deleteIcon.getIntrinsicWidth()) {
					setText("");
					setCompoundDrawables(null, null, null, null);
				}
				return false;
			}
		});

		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setCompoundDrawables(null, null, getText().toString().equals("")
						? null : deleteIcon, null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// ignore
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable != null && editable.length() > MAX_LENGTH) {
					// Setting the shorter text re-enters this watcher, but at exactly MAX_LENGTH
					// the check fails and it stops; e.g. pasting 130 characters keeps the first
					// 100 with the cursor at the end.
					setText(editable.subSequence(0, MAX_LENGTH));
					setSelection(MAX_LENGTH);
				}
			}
		});
	}
}
