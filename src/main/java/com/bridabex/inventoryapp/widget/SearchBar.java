/*
 * Implements a search bar that switches between a collapsed search button and an expanded input
 * with a cancel button. One shared click listener routes taps to onSearchClicked,
 * onCancelButtonClicked or onClearInputSearch. Results reach the host through Handler.Callback
 * objects: search and cancel send empty messages, and text changes send the current filter string
 * in msg.obj. isSearchMode and filterStr are the shared state. getParams and
 * updateSearchBarOnRotation carry both across rotation as an ordered list, while the saved
 * instance state keeps only isSearchMode.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class SearchBar extends LinearLayout {

    public Handler.Callback onCancelClickedCallback;
    public Handler.Callback onSearchClickedCallback;
    /**
     * True while the input is expanded; set by onSearchClicked and cleared by cancel.
     */
    public boolean isSearchMode = false;
    /**
     * When false, tapping search leaves the bar collapsed but still notifies
     * onSearchClickedCallback.
     */
    public boolean showCancel = true;
    public LinearLayout searchButton;
    public LinearLayout editLinearId;
    public EditText inputSearch;
    public LinearLayout searchView;
    public TextView cancelBtn;
    public TextView searchHint;
    public ImageView clearEditText;
    /**
     * The last text seen by the watcher, reused to refill the input when search reopens.
     */
    public String filterStr = "";
    public TextWatcher textWatcher;
    public Handler.Callback textWatcherCallback;

    /**
     * Dispatches by comparing view ids, so the three buttons need distinct ids; clicks on any
     * other view do nothing.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == searchButton.getId()) {
                onSearchClicked(v.getContext(), onSearchClickedCallback);
            } else if (v.getId() == cancelBtn.getId()) {
                onCancelButtonClicked(v.getContext(), onCancelClickedCallback);
            } else if (v.getId() == clearEditText.getId()) {
                onClearInputSearch();
            }
        }
    };


    public SearchBar(Context context) {
        super(context);
        addView(initView(context));
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(initView(context));
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(initView(context));
    }

    private View initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated unattached, then added exactly once by the constructor's addView.
        View v = inflater.inflate(R.layout.search_bar, this, false);

        editLinearId = v.findViewById(com.bridabex.GoVentory.R.id.editLinearId);
        editLinearId.setBackgroundColor(Brand.shared().color.searchBarTint);

        searchButton = v.findViewById(com.bridabex.GoVentory.R.id.initialSearchId);
        searchView = v.findViewById(com.bridabex.GoVentory.R.id.searchView);
        inputSearch = v.findViewById(com.bridabex.GoVentory.R.id.inputSearch);
        cancelBtn = v.findViewById(com.bridabex.GoVentory.R.id.cancelSearch);
        searchHint = (TextView) v.findViewById(R.id.search_hint);
        clearEditText = v.findViewById(com.bridabex.GoVentory.R.id.clearEditText);

        searchButton.setOnClickListener(onClickListener);
        cancelBtn.setOnClickListener(onClickListener);
        clearEditText.setOnClickListener(onClickListener);
        // textWatcher is already set here because the instance initializer runs before any
        // constructor body.
        inputSearch.addTextChangedListener(textWatcher);

        cancelBtn.setTextColor(Brand.shared().color.searchBarCancel);

        return v;
    }

    /**
     * Reads in the order getParams writes: index 0 is the mode and index 1 is the filter; other
     * orders or types fail the casts with ClassCastException.
     */
    private void setParams(List<Object> params) {
        int pos = 0;
        isSearchMode = (boolean) params.get(pos++);
        filterStr = (String) params.get(pos++);
    }

    /**
     * Call when cancel button clicked
     *
     * @param context  the Context
     * @param callback the Callback
     */
    private void onCancelButtonClicked(Context context, Handler.Callback callback) {
        // Close searchView and show searchButton
        isSearchMode = false;
        Utilities.dismissKeyboard(context, inputSearch);
        filterStr = "";
        // Clearing the text fires the watcher, so textWatcherCallback receives an empty filter
        // before the cancel callback runs.
        inputSearch.setText(filterStr);
        searchButton.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);

        if (callback != null) {
            // Message.obtain() yields an empty message, so the callback only learns that the event
            // happened.
            callback.handleMessage(Message.obtain());
        }
    }

    private void onClearInputSearch() {
        // Clear the search text and hide the clear button
        filterStr = "";
        // Also fires the watcher, which reports the empty filter and hides the clear button when a
        // textWatcherCallback is set.
        inputSearch.setText(filterStr);
        clearEditText.setVisibility(View.GONE);
    }

    /**
     * Call when search clicked
     *
     * @param context  the Context
     * @param callback the Handler.Callback
     */
    private void onSearchClicked(Context context, Handler.Callback callback) {
        // Refills the previous filter and puts the cursor after it: for a filter of "milk" the
        // selection is 4.
        if (showCancel) {
            inputSearch.requestFocus();
            inputSearch.setText(filterStr);
            inputSearch.setSelection(filterStr.length());
            Utilities.showKeyboard(context, inputSearch);

            // Open searchView and hide searchButton
            isSearchMode = true;
            searchView.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }

        // Called whether or not the bar expanded.
        if (callback != null) {
            callback.handleMessage(Message.obtain());
        }
    }

    /**
     * Set the on cancel click listener
     *
     * @param callback the Callback
     */
    public void setOnCancelClickedCallback(Handler.Callback callback) {
        onCancelClickedCallback = callback;
    }

    /**
     * Set the searchbar hint
     *
     * @param hint the search hint
     */
    public void setSearchHint(String hint) {
        // Null or empty hints are ignored, keeping the current hint.
        if (!TextUtils.isEmpty(hint)) {
            searchHint.setText(hint);
        }
    }

    /**
     * Set the input search hint
     *
     * @param hint the search hint
     */
    public void setInputSearchHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            inputSearch.setHint(hint);
        }
    }

    /**
     * Get the input text
     *
     * @return the search input text
     */
    public EditText getInputSearch() {
        return inputSearch;
    }

    /**
     * Call back for text watcher
     *
     * @param callback the Callback
     */
    public void setTextWatcherCallback(Handler.Callback callback) {
        textWatcherCallback = callback;
    }

    /**
     * Call when the screen rotation occur
     *
     * @param context the Context
     * @param params  list of object to update
     */
    public void updateSearchBarOnRotation(Context context, List<Object> params) {
        // The saved mode and filter are applied first, so reopening the search refills the input
        // with the saved text.
        setParams(params);

        if (isSearchMode) {
            onSearchClicked(context, onSearchClickedCallback);
        }
    }

    /**
     * Get params to save from rotation
     *
     * @return the list of object
     */
    public List<Object> getParams() {
        // setParams relies on this order.
        List<Object> params = new ArrayList<Object>();
        params.add(isSearchMode);
        params.add(filterStr);

        return params;
    }

    public String getFilterString() {
        return filterStr;
    }

    {
        // An instance initializer runs after the superclass constructor but before each
        // constructor body, so initView registers a watcher that is not null.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a textWatcherCallback, neither filterStr nor the clear button follows
                // the text.
                if (textWatcherCallback != null) {
                    filterStr = s.toString();
                    if (TextUtils.isEmpty(filterStr)) {
                        clearEditText.setVisibility(View.GONE);
                    }else{
                        clearEditText.setVisibility(View.VISIBLE);
                    }
                    // A new message carries the current filter string in obj.
                    Message msg = new Message();
                    msg.obj = filterStr;
                    textWatcherCallback.handleMessage(msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    public void showCancel(boolean show) {
        showCancel = show;
    }

    /**
     * Set the on search click listener
     *
     * @param callback the Callback
     */
    public void setOnSearchClickedCallback(Handler.Callback callback) {
        onSearchClickedCallback = callback;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restore state members from saved instance
        SavedState savedState = (SavedState) state;
        // The state passed back is the one built by onSaveInstanceState, so the cast holds; only
        // the mode is restored, and the input is refilled from the current filterStr.
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restore components and data
        isSearchMode = savedState.isSearchMode;
        if (isSearchMode) {
            onSearchClicked(getContext(), onSearchClickedCallback);
        }
    }


    @Override
    public Parcelable onSaveInstanceState() {
        // Save the state members to SavedState class
        Parcelable parcelable = super.onSaveInstanceState();
        // Wraps the parent's state so the superclass can restore its own part.
        SavedState savedState = new SavedState(parcelable);

        // Save data
        savedState.isSearchMode = isSearchMode;

        return savedState;
    }

    public static class SavedState extends BaseSavedState {
        public boolean isSearchMode;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads the flag from the position where writeToParcel put it, right after the
            // superclass data.
            isSearchMode = (in.readByte() != 0);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The flag is stored as one byte: 1 for true, 0 for false.
            out.writeByte((byte) (isSearchMode ? 1 : 0));
        }

        /**
         * Parcelable needs this to rebuild SavedState from a Parcel and to create arrays of it.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
