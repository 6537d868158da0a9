/*
 * A row with a title and a two-button segmented control inside a RadioGroup. Construction inflates
 * the layout and caches its views, and the setters forward to them. enableRow disables the title,
 * group and both buttons together, and greys the title when disabling. The check-change listener
 * is set-once. The title's view id is taken from the com.google.firebase R class.
 */
package com.bridabex.inventoryapp.spotCheck.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.SegmentedControlButton;

public class InventoryTemplateSegmentedButtonRow extends LinearLayout {

	public LinearLayout container;

	public TextView title;

	public RadioGroup radioGroup;

	public SegmentedControlButton leftButton;

	public SegmentedControlButton rightButton;

	public RadioGroup.OnCheckedChangeListener rowOnCheckedChangedListener;

	public InventoryTemplateSegmentedButtonRow(Context context) {
		super(context);

		build(context);
	}

	public InventoryTemplateSegmentedButtonRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		build(context);
	}

	public InventoryTemplateSegmentedButtonRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		build(context);
	}

	/**
	 * Inflated unattached and added after init, so the layout becomes this row's single child.
	 */
	private void build(Context _context) {

		LayoutInflater _layoutInflater = LayoutInflater.from(_context);

		View _view = _layoutInflater.inflate(R.layout.inventory_template_segmented_button_row, this, false);

		init(_view);

		addView(_view);
	}

	private void init(View _view) {

		container = (LinearLayout) _view.findViewById(R.id.containerSegmentedButton);
		title = (TextView) _view.findViewById(com.google.firebase.R.id.title);
		radioGroup = (RadioGroup) _view.findViewById(R.id.treeListTypeControl);
		leftButton = (SegmentedControlButton) _view.findViewById(R.id.allItemsButton);
		rightButton = (SegmentedControlButton) _view.findViewById(R.id.currentItemsButton);
	}

	public void enableRow(boolean _isEnabled) {

		// Disabling greys the title, but enabling again does not restore its colour, so callers
		// re-enabling the row need setTitleColor.
		title.setEnabled(_isEnabled);

		if (!_isEnabled) {
			title.setTextColor(ContextCompat.getColor(this.getContext(),R.color.disabled_grey));
		}

		radioGroup.setEnabled(_isEnabled);
		// A RadioGroup's enabled state does not pass to its children, so each button is enabled or
		// disabled separately.
		leftButton.setEnabled(_isEnabled);
		rightButton.setEnabled(_isEnabled);
	}

	public void setLeftButtonChecked(boolean _isChecked) {
		leftButton.setChecked(_isChecked);
	}

	public void setLeftButtonText(String _value) {
		leftButton.setText(_value);
	}

	public void setOnCheckedChangedListener(RadioGroup.OnCheckedChangeListener _onCheckedChangedListener) {
		// Set-once: a later listener is ignored while one is stored. A null first argument leaves
		// the slot open.
		if (rowOnCheckedChangedListener != null) {
			return;
		}

		rowOnCheckedChangedListener = _onCheckedChangedListener;
		radioGroup.setOnCheckedChangeListener(rowOnCheckedChangedListener);
	}

	public void setRightButtonChecked(boolean _isChecked) {
		rightButton.setChecked(_isChecked);
	}

	public void setRightButtonText(String _value) {
		rightButton.setText(_value);
	}

	public void setRowVisibility(int _visibility) {
		// Hides or shows the whole inner container.
		container.setVisibility(_visibility);
	}

	public void setSegmentedButtonVisibility(int _visibility) {
		// Acts on the same container as setRowVisibility, so both have the same effect.
		container.setVisibility(_visibility);
	}

	public void setTitle(String _value) {
		title.setText(_value);
	}

	public void setTitleColor(int _resource) {
		// Expects a resolved colour int, which is passed straight to setTextColor.
		title.setTextColor(_resource);
	}
}
