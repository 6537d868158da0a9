/*
 * Caches the search area's views from a root view: the initial search view, the cancel button, the
 * search container and the text input. The constructor rejects a null root and throws if any id is
 * missing or has the wrong widget type. searchTextWatcher is left null here and is the one mutable
 * field.
 */
package com.bridabex.inventoryapp.orderviews.orderdetail;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridabex.GoVentory.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchGroupViewHolder {

    public final View rootView;
    public final Button cancelButton;
    public final EditText searchText;
    public final View searchView;
    /**
     * Not attached to searchText by this class; storing a watcher here does not register it.
     */
    public TextWatcher searchTextWatcher;
    public final View initialSearchId;

    public SearchGroupViewHolder(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        this.rootView = rootView;
        View initialSearchView = this.rootView.findViewById(R.id.initialSearchId);
        Intrinsics.checkNotNullExpressionValue(initialSearchView, "rootView.findViewById(R.id.initialSearchId)");
        this.initialSearchId = initialSearchView;
        View cancelSearchView = this.rootView.findViewById(R.id.cancelSearch);
        Intrinsics.checkNotNullExpressionValue(cancelSearchView, "rootView.findViewById(R.id.cancelSearch)");
        this.cancelButton = (Button) cancelSearchView;
        View searchViewFound = this.rootView.findViewById(R.id.searchView);
        Intrinsics.checkNotNullExpressionValue(searchViewFound, "rootView.findViewById(R.id.searchView)");
        this.searchView = searchViewFound;
        View inputSearchView = this.rootView.findViewById(R.id.inputSearch);
        Intrinsics.checkNotNullExpressionValue(inputSearchView, "rootView.findViewById(R.id.inputSearch)");
        this.searchText = (EditText) inputSearchView;
    }
}
