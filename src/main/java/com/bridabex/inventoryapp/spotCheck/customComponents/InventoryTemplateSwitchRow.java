/*
 * A row with a title and a SwitchCompat. Construction inflates the layout and caches the
 * container, title and switch, and the setters forward to them. enableRow greys the title only
 * when disabling. The check-change listener can be set only once.
 */
package com.bridabex.inventoryapp.spotCheck.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.R;

public class InventoryTemplateSwitchRow extends LinearLayout {

	public LinearLayout container;

	public TextView title;

	public SwitchCompat rowSwitch;

	public CompoundButton.OnCheckedChangeListener rowOnCheckedChangedListener;

	public InventoryTemplateSwitchRow(Context context) {
		super(context);

		build(context);
	}

	public InventoryTemplateSwitchRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		build(context);
	}

	public InventoryTemplateSwitchRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		build(context);
	}

	private void build(Context _context) {

		LayoutInflater _layoutInflater = LayoutInflater.from(_context);

		View _view = _layoutInflater.inflate(R.layout.inventory_template_switch_row, this, false);

		init(_view);

		// Added after init, so the lookups run on the unattached layout before it becomes this
		// row's only child.
		addView(_view);
	}

	private void init(View _view) {

		// The container id comes from the com.bridabex.GoVentory R class.
		container = (LinearLayout) _view.findViewById(com.bridabex.GoVentory.R.id.container);
		title = (TextView) _view.findViewById(R.id.template_title);
		rowSwitch = (SwitchCompat) _view.findViewById(R.id.templateSwitchRow);
	}

	public void enableRow(boolean _isEnabled) {

		// Disabling greys the title, but enabling does not restore its colour, so a caller
		// re-enabling the row must reset it with setTitleColor.
		title.setEnabled(_isEnabled);

		if (!_isEnabled) {
			title.setTextColor(ContextCompat.getColor(this.getContext(),R.color.disabled_grey));
		}

		rowSwitch.setEnabled(_isEnabled);
	}

	public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener _onCheckedChangedListener) {
		// Set-once: while a listener is stored, a new one is ignored. A null first argument leaves
		// the slot open.
		if (rowOnCheckedChangedListener != null) {
			return;
		}

		rowOnCheckedChangedListener = _onCheckedChangedListener;
		rowSwitch.setOnCheckedChangeListener(rowOnCheckedChangedListener);
	}

	public void setRowChecked(boolean _isChecked) {
		// A change made here also reaches the registered listener, since the switch reports state
		// changes whether they come from code or from a tap.
		rowSwitch.setChecked(_isChecked);
	}

	public void setRowVisibility(int _visibility) {
		// Hides or shows the inner container, not this outer view.
		container.setVisibility(_visibility);
	}

	public void setTitle(String _value) {
		title.setText(_value);
	}

	public void setTitleColor(int _resource) {
		// Expects a resolved colour int, not a colour resource id.
		title.setTextColor(_resource);
	}
}
