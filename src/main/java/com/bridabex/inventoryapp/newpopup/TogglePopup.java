/*
 * Builds a popup that lists choices as rows, each showing an open or closed status, and lets the
 * user flip a row's status by tapping it. The constructor copies the initial closed indices into
 * _closed and adds one row per choice, keyed by its list position in the inherited view map. It
 * then paints the initially closed rows. A tap calls toggle, which flips the index in _closed and
 * repaints that row, and only then reports the new state to the listener.
 */
package com.bridabex.inventoryapp.newpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.widgets.BrandLabelView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TogglePopup extends MultiItemPopup<Integer> {
    /**
     * Indices of choices currently marked closed; it is a mutable copy, so toggling does not
     * change the set passed to the constructor.
     */
    public final Set<Integer> _closed;
    /**
     * Receives (closed after the tap, row index); while null, taps only toggle the row.
     */
    public Function2<? super Boolean, ? super Integer, Unit> listener;

    public TogglePopup(Context context, List<String> choices, Set<Integer> closed) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(choices, "choices");
        Intrinsics.checkNotNullParameter(closed, "closed");

        _closed = CollectionsKt.toMutableSet(closed);

        // With no choices, no header or rows are added and the popup stays empty.
        if (!choices.isEmpty()) {
            String string = context.getString(R.string.Tap_the_day_of_the_week_the_DC_assigned_your_restaurant_for_delivery);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…_restaurant_for_delivery)");
            addHeaderView(string);

            // The first row is added before the loop so separators go only between rows: three
            // choices give at most two separators.
            addRowView(choices.get(0), 0);
            int m = choices.size();

            for (int i = 1; i < m; i++) {
                if (getSeparators()) addSeparator();
                addRowView(choices.get(i), i);
            }
            // Rows start as open, so this repaints those whose index is in closed; for example,
            // choices Mon, Tue, Wed with closed {1} show Tue as closed in red.
            updateOn(closed);
        }
    }

    private void addRowView(String choice, int index) {
        // Inflated without a parent; the row is attached to the content layout at the end of this
        // method.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_choice_status, null);

        inflate.setBackgroundResource(R.drawable.list_selector);
        Intrinsics.checkNotNullExpressionValue(inflate, "choiceRow");

        TextView titleLabel = inflate.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleLabel, "choiceRow.title");

        titleLabel.setText(choice);
        TextView statusLabel = (BrandLabelView) inflate.findViewById(R.id.status);
        statusLabel.setText(statusLabel.getContext().getString(R.string.open));
        statusLabel.setTextColor(Brand.shared().color.labelText);

        // Toggling runs before the listener so the reported boolean is the new state: tapping a
        // closed Tue at index 1 passes (false, 1).
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TogglePopup.this.toggle(index);
                Function2 callback = TogglePopup.this.listener;
                if (callback != null) {
                    callback.invoke(TogglePopup.this._closed.contains(index), index);
                }
            }
        });

        // Registering the row under its index is what lets toggle and updateOn find it later.
        getViewMap().put(index, inflate);
        getLinearContent().addView(inflate);
    }

    private void toggle(int index) {
        // If no row exists for the index, nothing changes, not even _closed.
        View rowView = (View) getViewMap().get(index);
        if (rowView != null) {
            if (_closed.contains(index)) {
                _closed.remove(index);
                TextView statusLabel = (BrandLabelView) rowView.findViewById(R.id.status);
                if (statusLabel != null) {
                    statusLabel.setText(statusLabel.getContext().getString(R.string.open));
                    statusLabel.setTextColor(Brand.shared().color.labelText);
                }
            } else {
                _closed.add(index);
                TextView statusLabel = (BrandLabelView) rowView.findViewById(R.id.status);
                if (statusLabel != null) {
                    statusLabel.setText(statusLabel.getContext().getString(R.string.closed));
                    statusLabel.setTextColor(Color.RED);
                }
            }
        }
    }

    private void updateOn(Set<Integer> closed) {
        // Collects rows whose index is in the given set; indices in the set that have no row are
        // ignored.
        LinkedHashMap closedViews = new LinkedHashMap();

        for (Map.Entry entry : getViewMap().entrySet()) {
            if (closed.contains(entry.getKey())) {
                closedViews.put(entry.getKey(), entry.getValue());
            }
        }

        Iterator iterator = closedViews.entrySet().iterator();
        while (iterator.hasNext()) {
            BrandLabelView statusLabel = (BrandLabelView) ((View) ((Map.Entry) iterator.next()).getValue()).findViewById(R.id.status);
            statusLabel.setText(statusLabel.getContext().getString(R.string.closed));
            statusLabel.setTextColor(Color.RED);
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public final void setListener(Function2<? super Boolean, ? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        listener = callback;
    }
}
