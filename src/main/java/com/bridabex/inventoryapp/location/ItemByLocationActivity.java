/*
 * Shows a searchable list of item and location pairs and hands the chosen pair back to whatever
 * started this activity. getItemLocationList fills a list through MainActivity.getProductIndexById
 * and sorts it by item name, breaking ties by the location's display position. onCreate gives that
 * list to an ItemLocationAdapter and reruns the adapter's filter on every text change. The
 * adapter's row click sets RESULT_OK with product and location ids and finishes. The cancel label
 * finishes with RESULT_CANCELED instead.
 */
package com.bridabex.inventoryapp.location;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.location.adapter.ItemLocationAdapter;
import com.bridabex.inventoryapp.location.bean.ItemLocationBean;
import com.bridabex.inventoryapp.main.BaseActivity;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.Diagnostics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ItemByLocationActivity extends BaseActivity {


    public RelativeLayout searchBackground;
    public ListView listView;
    public ItemLocationAdapter itemLocationAdapter;
    public ImageView clearEditText;
    public EditText itemLocationSearch;

    /**
     * The list starts empty and is filled in place by the static MainActivity call, which gets
     * null as its second argument; if nothing is added, the empty list comes back unsorted.
     */
    public static ArrayList<ItemLocationBean> getItemLocationList(Context context) {
        ArrayList<ItemLocationBean> itemLocationList = new ArrayList<>();
        MainActivity.getProductIndexById(itemLocationList, null);

        if (itemLocationList.size() > 0) {
            Collections.sort(itemLocationList, new Comparator<ItemLocationBean>() {
                @Override
                public int compare(ItemLocationBean lhs, ItemLocationBean rhs) {
                    // Names are compared ignoring case, so "Milk" and "milk" count as one item and
                    // their rows are ordered by location display position instead; otherwise
                    // "apple" sorts before "Bread" because compareToIgnoreCase gives a negative
                    // result.
                    if (lhs.getItemName().equalsIgnoreCase(rhs.getItemName())) {
                        return LocationManager.orderByDisplayPosition(lhs.getLocation(), rhs.getLocation());
                    } else {
                        return lhs.getItemName().compareToIgnoreCase(rhs.getItemName());
                    }
                }
            });
        }

        return itemLocationList;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Diagnostics.leaveBreadcrumb("ItemByLocationActivity");
        setContentView(R.layout.item_location_list_layout);
        // The list is built once here; searching later only narrows this same list through the
        // adapter's filter and never reloads it.
        ArrayList<ItemLocationBean> itemLocationList = getItemLocationList(getApplicationContext());
        clearEditText = (ImageView) findViewById(com.bridabex.GoVentory.R.id.clearEditText);

        listView = (ListView) findViewById(R.id.itemBylocationList);
        // The adapter gets the activity itself, not the application context, because its row click
        // calls setResult and finish on it.
        itemLocationAdapter = new ItemLocationAdapter(this, itemLocationList);
        listView.setAdapter(itemLocationAdapter);

        searchBackground = (RelativeLayout) findViewById(R.id.searchBackground);
        // The search bar background and the cancel label colour both come from the shared Brand
        // palette.
        searchBackground.setBackgroundColor(Brand.shared().color.searchBarTint);

        TextView txtCancel = findViewById(com.bridabex.GoVentory.R.id.cancelSearch);
        txtCancel.setTextColor(Brand.shared().color.searchBarCancel);
        txtCancel.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling reports RESULT_CANCELED so the caller can tell it apart from a row
                // pick, which reports RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Capture Text in EditText
        itemLocationSearch = (EditText) findViewById(R.id.itemLocationSearch);

        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(com.bridabex.GoVentory.R.id.clearEditText).setVisibility(View.GONE);
                itemLocationSearch.setText("");
                // Filtering with an empty string takes the adapter's empty-constraint branch,
                // which publishes the unfiltered list again; the result arrives asynchronously in
                // publishResults.
                itemLocationAdapter.getFilter().filter("");
                listView.setAdapter(itemLocationAdapter);
            }
        });

        itemLocationSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each text change shows the clear icon and refilters with the whole current text,
                // not just the typed characters.
                findViewById(com.bridabex.GoVentory.R.id.clearEditText).setVisibility(View.VISIBLE);
                itemLocationAdapter.getFilter().filter(s.toString());
                listView.setAdapter(itemLocationAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A second breadcrumb marks each return to the screen, separate from the one left at
        // creation.
        Diagnostics.leaveBreadcrumb("ItemByLocationActivity.onResume");
    }
}
