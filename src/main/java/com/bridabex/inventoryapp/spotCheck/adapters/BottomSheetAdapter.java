/*
 * Shows a list of strings as rows in a RecyclerView and can treat the first string as a header.
 * Each row's view holder is also its click listener, and it passes the row text and adapter
 * position to the BottomSheetRowClick given to the constructor. The list is used as given, so a
 * header is simply its first element.
 */
package com.bridabex.inventoryapp.spotCheck.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import java.util.List;

public class BottomSheetAdapter extends RecyclerView.Adapter {
    public List<String> list;
    public BottomSheetRowClick bottomSheetRowClick;
    public boolean hasHeader;

    public BottomSheetAdapter(List<String> list, boolean hasHeader, BottomSheetRowClick bottomSheetRowClick) {
        this.list = list;
        this.hasHeader = hasHeader;
        this.bottomSheetRowClick = bottomSheetRowClick;
    }

    @Override
    public int getItemCount() {
        // The count includes the header row, so callback positions start at 1 for the first
        // clickable row when hasHeader is set.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        String item = list.get(position);

        // The header is drawn grey at 15sp with no click. All other rows are blue at 18sp and
        // clickable.
        if (hasHeader && position == 0) {
            rowViewHolder.rowText.setTextColor(ContextExtensionsKt.resolveColor(R.color.grey));
            rowViewHolder.rowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Holders are recycled, so the listener must be cleared here. Otherwise a holder that
            // last showed a clickable row would keep its listener at position 0.
            rowViewHolder.rowText.setOnClickListener(null);
        } else {
            rowViewHolder.rowText.setTextColor(ContextExtensionsKt.resolveColor(R.color.blue));
            rowViewHolder.rowText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // The holder itself handles the click and reads the current text and position when the
            // click happens.
            rowViewHolder.rowText.setOnClickListener(rowViewHolder);
        }

        rowViewHolder.rowText.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View mRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_row, parent, false);
        return new RowViewHolder(mRow);
    }

    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView rowText;

        public RowViewHolder(View itemView) {
            super(itemView);
            rowText = itemView.findViewById(R.id.bottomSheetRow);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is no longer
            // bound to an adapter item.
            bottomSheetRowClick.onClick(rowText, rowText.getText().toString(), getAdapterPosition());
        }
    }

    public interface BottomSheetRowClick {
        void onClick(View view, String text, int position);
    }
}
