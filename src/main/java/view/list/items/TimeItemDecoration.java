package view.list.items;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between the rows of the inventory time schedule list.
 */
public class TimeItemDecoration extends DividerItemDecoration {
    public TimeItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
