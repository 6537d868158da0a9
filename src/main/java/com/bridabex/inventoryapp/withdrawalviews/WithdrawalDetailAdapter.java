/*
 * Feeds a RecyclerView from a list of WithdrawalDetailItem rows, each shown as either a title row
 * or a title-and-value row. getItemViewType turns each row's WithdrawalDetailItemIdentifier into
 * an int. onCreateViewHolder maps that int back to an identifier to pick a layout, and the
 * holder's bind fills the text views according to the same identifier.
 * updateWithdrawalNoticeDetails replaces the whole list at once.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalDetailAdapter extends RecyclerView.Adapter<WithdrawalDetailAdapter.WithdrawalDetailHolder> {

    @Override
    public int getItemCount() {
        return withdrawalNoticeDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the identifier's int. For example, WITHDRAWAL_DESCRIPTION gives 1,
        // which onCreateViewHolder decodes again with
        // WithdrawalDetailItemIdentifier.Companion.from.
        WithdrawalDetailItem item = withdrawalNoticeDetails.get(position);
        WithdrawalDetailItemIdentifier identifier = item.getItemIdentifier();
        return identifier.getIdentifier();
    }

    public final void updateWithdrawalNoticeDetails(List<WithdrawalDetailItem> withdrawalNoticeDetails) {
        Intrinsics.checkNotNullParameter(withdrawalNoticeDetails, "withdrawalNoticeDetails");
        // Keeps the caller's list object itself, not a copy. notifyDataSetChanged rebinds every
        // row, because no finer diff is computed.
        this.withdrawalNoticeDetails = withdrawalNoticeDetails;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawalDetailHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        WithdrawalDetailItem item = withdrawalNoticeDetails.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public WithdrawalDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        WithdrawalDetailItemIdentifier identifier = WithdrawalDetailItemIdentifier.Companion.from(viewType);
        View currentView;
        // Only WITHDRAWAL_TITLE and WITHDRAWAL_DESCRIPTION get a layout; WITHDRAWAL_SECTION falls
        // through to default and throws IllegalArgumentException.
        switch (identifier) {
            case WITHDRAWAL_TITLE:
                currentView = inflater.inflate(R.layout.withdrawal_detail_title_item, parent, false);
                break;
            case WITHDRAWAL_DESCRIPTION:
                currentView = inflater.inflate(R.layout.withdrawal_detail_description_item, parent, false);
                break;
            case WITHDRAWAL_SECTION:
            default:
                throw new IllegalArgumentException();
        }
        Intrinsics.checkNotNullExpressionValue(currentView, "currentView");
        return new WithdrawalDetailHolder(currentView);
    }

    /**
     * Starts as an empty list, so getItemCount returns 0 before the first update. The field is
     * public and assignable, so setting it directly skips the change notification.
     */
    public List<WithdrawalDetailItem> withdrawalNoticeDetails = new ArrayList<>();

    public final class WithdrawalDetailHolder extends RecyclerView.ViewHolder {
        public final void bind(WithdrawalDetailItem withdrawalDetailItem) {
            Intrinsics.checkNotNullParameter(withdrawalDetailItem, "withdrawalDetailItem");
            WithdrawalDetailItemIdentifier identifier = withdrawalDetailItem.getItemIdentifier();
            // Title rows set only the title text, and description rows set both title and value.
            // The null checks skip any text view that the inflated layout lacks.
            switch (identifier) {
                case WITHDRAWAL_TITLE:
                    if (titleTextView != null) {
                        titleTextView.setText(withdrawalDetailItem.getTitle());
                    }
                    break;
                case WITHDRAWAL_DESCRIPTION:
                    if (titleTextView != null) {
                        titleTextView.setText(withdrawalDetailItem.getTitle());
                    }
                    if (valueTextView != null) {
                        valueTextView.setText(withdrawalDetailItem.getValue());
                    }
                    break;
                default:
                    throw new IllegalArgumentException();
            }
        }

        public WithdrawalDetailHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The title id comes from the com.bridabex.GoVentory R class, while the value id comes
            // from this package's R. Each found view is kept only if it is a TextView and is
            // otherwise stored as null, which bind then skips.
            View titleView = itemView.findViewById(com.bridabex.GoVentory.R.id.text_title);
            titleTextView = titleView instanceof TextView ? (TextView) titleView : null;
            View valueView = itemView.findViewById(R.id.text_value);
            valueTextView = valueView instanceof TextView ? (TextView) valueView : null;
        }

        public final TextView titleTextView;
        public final TextView valueTextView;
    }
}
