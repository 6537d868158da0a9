/*
 * Shows a titled list of choices and reports the tapped one to the hosting activity. Its arguments
 * carry the prompt, a JSON array string of items and the key paths. onCreateView parses these and
 * hands them to a ChoiceViewAdapter, and a tap passes that row's JSONObject to choiceListener.
 */
package com.bridabex.inventoryapp.barcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceViewFragment extends BaseFragment {

	/**
	 * Implemented by the host activity to receive the chosen object.
	 */
	public interface OnChoiceSelectedListener {
		void onChoiceSelectedCallback(JSONObject choice);
	}

	public JSONArray choiceItems;
	public String[] textKeyPaths;
	public String choiceItemsString;
	public OnChoiceSelectedListener choiceListener;
	public String title;
	public Context context;
	public FragmentActivity callback;
	public View rootView;

	//UI related variables
	public TextView titleLabel;
	public ListView choiceItemsListView;
	public LinearLayout parentView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		callback = (FragmentActivity)activity;
		// If the activity does not implement the listener, choiceListener stays null and taps do
		// nothing.
		if (callback instanceof OnChoiceSelectedListener) {
			choiceListener = (OnChoiceSelectedListener)callback;
		}
	}

	@SuppressLint("InflateParams")
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Diagnostics.leaveBreadcrumb("ChoiceViewFragment");

		context = getActivity();
		rootView = inflater.inflate(R.layout.choice_main_layout, null);

		titleLabel = rootView.findViewById(R.id.choiceTitle);
		choiceItemsListView = rootView.findViewById(R.id.choiceItemslistView);

		Bundle bundle = getArguments();
		// Without arguments, the title, items and key paths all stay null.
		if (bundle != null) {
			title = bundle.getString("prompt");
			choiceItemsString = bundle.getString("choiceItems");
			textKeyPaths = bundle.getStringArray("textKeyPaths");
			try {
				// On a parse failure the error is only logged, and choiceItems keeps its previous
				// value.
				choiceItems = new JSONArray(choiceItemsString);
			} catch (JSONException e) {
				SubwayLog.e("Unable to parse JSONArray");
			}
		}

		titleLabel.setText(title);
		ChoiceViewAdapter adapter = new ChoiceViewAdapter(inflater, choiceItems, textKeyPaths, choiceListener);
		choiceItemsListView.setAdapter(adapter);
		choiceItemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (choiceListener != null) {
					choiceListener.onChoiceSelectedCallback((JSONObject)arg0.getItemAtPosition(arg2));
				}
			}
		});

		// Closes any open keyboard, since the list needs no typing.
		Utilities.dismissKeyboard(callback, rootView);

		parentView = rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
		initActionBar(callback, parentView);

		return rootView;
	}

	public void onResume() {
		super.onResume();

	}
}
