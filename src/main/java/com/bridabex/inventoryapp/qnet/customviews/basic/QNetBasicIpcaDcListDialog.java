/*
 * Shows a dialog listing IpcaDistributor items, with a text box above the list that narrows it as
 * the user types. Picking an item writes that distributor's name into the txt_input field of the
 * container view passed in, so the dialog fills a field on the caller's screen. onStop removes the
 * filter watcher. reinstateTextWatcher adds it back, and it has to be called before the dialog is
 * shown again if typing should filter.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;

import java.util.List;

public class QNetBasicIpcaDcListDialog extends Dialog implements android.view.View.OnClickListener {

	
	
	public static final String TAG = "ComplaintList";
	public EditText filterText = null;
	public ArrayAdapter<IpcaDistributor> adapter = null; 
	public ListView list;

	public QNetBasicIpcaDcListDialog(Context context, List<IpcaDistributor> results, View container) {
	  super(context);
	  setContentView(R.layout.qnet_basic_complaint_list_dialog);
	  
	  filterText = (EditText) findViewById(R.id.EditBox);
	  filterText.addTextChangedListener(filterTextWatcher);
	  
	  this.list = (ListView) findViewById(R.id.List);
	  
	  // simple_list_item_1 shows each item's toString(), and the adapter's default filter matches
	  // the typed text against that same string.
	  adapter = new ArrayAdapter<IpcaDistributor>(context, android.R.layout.simple_list_item_1, results);
	  list.setAdapter(adapter);
	  this.list.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
       

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	 // getItemAtPosition reads from the adapter as it is currently filtered, so position
        	 // names the row the user saw, not an index into results.
        	 Log.d(TAG, "Selected Item is = " + list.getItemAtPosition(position));
             
             EditText editText = container.findViewById(R.id.txt_input);
             editText.setText(((IpcaDistributor) list.getItemAtPosition(position)).getName());
		}
      });
	  EditText editText = container.findViewById(R.id.txt_input);
	  
	  
	  
	}

public EditText getInputEditText(View container) {
	return (EditText) container.findViewById(R.id.txt_input);
}

	  @Override
	  public void onClick(View v)
	  {
	  }
	  
	 
	  public TextWatcher filterTextWatcher = new TextWatcher() {

		    @Override
		    public void afterTextChanged(Editable s) {
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		    }

		    /** Filters the list by the typed text */
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	// Each keystroke reruns the filter on the whole text typed so far, and the adapter
		    	// refreshes the list when filtering finishes.
		    	adapter.getFilter().filter(s);
		    }
		};

    /** Unregisters the filter text watcher */
	@Override
	public void onStop() {
		filterText.removeTextChangedListener(filterTextWatcher);
	}
	
	/**
	 * Adds back the watcher that onStop removed; calling it while the watcher is still attached
	 * registers it a second time.
	 */
	public void reinstateTextWatcher() {
		filterText.addTextChangedListener(filterTextWatcher);
	}

}
