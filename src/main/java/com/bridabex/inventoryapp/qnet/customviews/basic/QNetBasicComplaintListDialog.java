/*
 * Pick-list dialog of complaint types with a search box that filters the list as the user types.
 * When the target view is a QNetBasicDialogLayout, tapping an item writes its name into that
 * view's txt_input field. When the target is a Spinner, the matching id is selected through
 * QNetBasicFragment.setSpinnerSelectionBasic and the dialog stored by setReference is closed. The
 * text watcher is removed in onStop and has to be re-added with reinstateTextWatcher before the
 * dialog is reused.
 */
package com.bridabex.inventoryapp.qnet.customviews.basic;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.fragments.QNetBasicFragment;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;

import java.util.List;

public class QNetBasicComplaintListDialog extends Dialog implements android.view.View.OnClickListener {
    public static final String TAG = "ComplaintList";
    public ListView list = null;
    public EditText filterText = null;
    public ArrayAdapter<ComplaintType> adapter = null;
    /**
     * Must be set through setReference for the Spinner path to dismiss anything; while it is null,
     * the dialog stays open.
     */
    public QNetBasicComplaintListDialog reference = null;

    public void animateUp() {
        list.smoothScrollToPosition(0);
    }

    public void animateDown() {
        // Targets the current item count of the adapter, which after filtering is only the
        // matching rows.
        list.smoothScrollToPosition(adapter.getCount());
    }

    public QNetBasicComplaintListDialog(final Context context, final List<ComplaintType> items, final View view) {
        super(context);
        setContentView(R.layout.qnet_basic_complaint_list_dialog);
        filterText = findViewById(R.id.EditBox);
        filterText.addTextChangedListener(filterTextWatcher);
        list = findViewById(R.id.List);
        // Each row's content description is set to the complaint type's name, so accessibility
        // tools read the name rather than the row's displayed toString text.
        adapter = new ArrayAdapter<ComplaintType>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setContentDescription(getItem(position).getName());
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The item is read from the list rather than from items, so the clicked row maps
                // to the right type after filtering has shortened the adapter.
                Log.d(TAG, new StringBuilder("Selected Item is = ") .append(list.getItemAtPosition(position)) .toString());
                if (view instanceof QNetBasicDialogLayout) {
                    EditText inputTxt = view.findViewById(R.id.txt_input);
                    // In the text-field case the dialog is not dismissed here.
                    inputTxt.setText(((ComplaintType) list.getItemAtPosition(position)).getName());
                } else if (view instanceof Spinner) {
                    Spinner spinnerView = (Spinner) view;
                    // The unfiltered items list is passed together with the chosen id.
                    QNetBasicFragment.setSpinnerSelectionBasic(context, items, ((ComplaintType) list.getItemAtPosition(position)).getId(), spinnerView, false);
                    if (reference != null && reference.isShowing()) {
                        reference.dismiss();
                    }
                }


            }
        });


    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onStop() {
        // Removing the watcher stops later text changes from refiltering the adapter; call
        // reinstateTextWatcher only after this, because a second add would register the watcher
        // twice.
        filterText.removeTextChangedListener(filterTextWatcher);
    }

    public void reinstateTextWatcher() {
        filterText.addTextChangedListener(filterTextWatcher);
    }

    public TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke filters by the whole current text, and ArrayAdapter keeps items
            // whose toString starts with it, ignoring case, or has a word that does.
            adapter.getFilter().filter(s);
        }
    };

    public void setReference(QNetBasicComplaintListDialog reference) {
        this.reference = reference;
    }
}
