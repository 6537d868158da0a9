/*
 * Read-only child row that displays one invoice detail line: its name with item number, shipped
 * quantity and extended total. bind fetches the InvoiceDetail by ppItem.invoiceDetailId from
 * RealmService and overwrites every visible field. Listeners are cleared and the image is reset to
 * a placeholder, so a recycled holder keeps no behaviour from an earlier row. The inherited
 * CommitQuantityObserver defaults apply, meaning it never commits anything and never blocks ending
 * an edit.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.ProductImageView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

// Row view holder that shows a single invoice detail line.
public final class ProductPriceInvoiceOnlyViewHolder extends ProductPriceViewHolder{
    public final View rootView;
    /**
     * When false, the extended price always shows the n/a string instead of an amount.
     */
    public final boolean showPrices;
    public final LinearLayout inventoryPriceRow;
    public final ProductImageView productImageView;
    public final TextView nameLabel;
    public final TextView quantityLabel;
    public final TextView extendedPriceLabel;

    /**
     * Taken from the application rather than the row's view, and used for strings, colours and the
     * image placeholder.
     */
    public final Context context;

    public ProductPriceInvoiceOnlyViewHolder(ViewGroup itemView, boolean showPrices) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.showPrices = showPrices;
        this.rootView = itemView;
        View findViewById = itemView.findViewById(R.id.inventoryPriceRow);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.inventoryPriceRow)");
        this.inventoryPriceRow = (LinearLayout)findViewById;
        View findViewById2 = itemView.findViewById(com.bridabex.GoVentory.R.id.productImage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.productImage)");
        this.productImageView = (ProductImageView)findViewById2;
        View findViewById3 = itemView.findViewById(com.bridabex.GoVentory.R.id.productNameText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.productNameText)");
        this.nameLabel = (TextView)findViewById3;
        View findViewById4 = itemView.findViewById(R.id.casesText);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.casesText)");
        this.quantityLabel = (TextView)findViewById4;
        View findViewById5 = itemView.findViewById(com.bridabex.GoVentory.R.id.extendedPriceText);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.extendedPriceText)");
        this.extendedPriceLabel = (TextView)findViewById5;

        this.context = SubWayApplication.Companion.getAppContext();
    }

    /**
     * Returns the locale currency text only when a price is present and prices are shown;
     * otherwise it returns the localized n/a string. For example, 12.5 with showPrices true gives
     * the formatted currency amount, while the same value with showPrices false gives n/a.
     */
    private String textWithPrice(Double price) {
        if (price != null && this.showPrices) {
            String formattedPrice = Utilities.getUtilities().localeCurrencyNumberFormatter(price);
            Intrinsics.checkNotNullExpressionValue(formattedPrice, "Utilities.getUtilities()\u2026ncyNumberFormatter(price)");
            return formattedPrice;
        }
        String notAvailable = this.context.getString(R.string.n_a);
        Intrinsics.checkNotNullExpressionValue(notAvailable, "context.getString(R.string.n_a)");
        return notAvailable;
    }

    @Override
    public void bind(LayoutInflater inflater, int masterIndex, int detailIndex, ProductPriceItem ppItem) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(ppItem, "ppItem");
        // An id with no match yields null, which fails the not-null check below and makes bind
        // throw.
        InvoiceDetail invoiceDetail = RealmService.getInstance().<InvoiceDetail>find("id", ppItem.invoiceDetailId, InvoiceDetail.class);

        // The row is display-only, so these resets remove click, long-click and image handlers a
        // recycled holder may still carry.
        this.rootView.setOnClickListener(null);
        this.rootView.setOnLongClickListener(null);
        this.productImageView.updateWithPlaceholder(this.context);
        this.productImageView.setCheckmarkVisibility(false);
        this.productImageView.setOnClickListener(null);

        String nameString = "";
        Intrinsics.checkNotNullExpressionValue(invoiceDetail, "invoiceDetail");
        // Description and item number are joined independently. For example, "Lettuce" with "123"
        // shows "Lettuce (123)", and a null description with "123" shows " (123)" with a leading
        // space.
        if(invoiceDetail.getItemDescription()!=null) {
            nameString = invoiceDetail.getItemDescription();
        }
        String itemNumber = invoiceDetail.getItemNumber();
        if(itemNumber!=null) {
            nameString += " (" + itemNumber + ")";
        }

        this.nameLabel.setText(nameString);
        double qtyShipped = invoiceDetail.getQtyShipped();
        double extendedTotal = invoiceDetail.getExtendedTotal();

        // The shipped quantity is shown with two decimals through Utilities, so 3.0 is displayed
        // as a two-decimal value rather than "3".
        this.quantityLabel.setText(Utilities.getUtilities().localeTwoDecimalFormatter(qtyShipped));
        this.inventoryPriceRow.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        // The primitive total is boxed, so it is never null here and only showPrices decides
        // between the amount and n/a.
        this.extendedPriceLabel.setText(textWithPrice(Double.valueOf(extendedTotal)));
    }
}
