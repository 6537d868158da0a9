/*
 * Inflates a labeled switch row and keeps the model value and service parameter passed to the
 * constructor in public fields next to the switch. Callers reach the switch through getBasicSwitch
 * or the field.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widget.MySwitch;

public class QNetBasicSwitchLayout extends LinearLayout {

	public MySwitch basicSwitch;
	public String serviceParam, modelValue;

	public QNetBasicSwitchLayout(Context context, String label,String modelVal, String serviceValue) {
		super(context);
		this.modelValue = modelVal;
		this.serviceParam=serviceValue;
		initView(context, label,modelVal,serviceValue);
	}


	private void initView(Context context, String label,String modelVal, String serviceValue) {
		LinearLayout.inflate(context, R.layout.qnet_basic_switch_layout, this);

		basicSwitch = (MySwitch) findViewById(R.id.basic_switch);

		TextView labelView = findViewById(R.id.txt_label);
		labelView.setText(label);

	}

	public MySwitch getBasicSwitch(){
		return basicSwitch;
	}

	/**
	 * Accessibility text set on the row goes to the switch itself, so it is announced with the
	 * control.
	 */
	@Override
	public void setContentDescription(CharSequence description) {
		basicSwitch.setContentDescription(description);
	}

}
