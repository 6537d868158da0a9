/*
 * Row holder for delivery info. The constructor looks up the date, quantity, unit and cost
 * TextViews once, and bind writes all four from a DeliveryInfo. Every bind overwrites each field,
 * so a recycled holder shows nothing left over from its previous row. DeliveryInfoLandViewHolder
 * extends bind by calling it first.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.view.model.DeliveryInfo;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.jetbrains.annotations.NotNull;

public class DeliveryInfoViewHolder extends RecyclerView.ViewHolder {

  public final TextView deliveryDateText;

  public final TextView quantityText;

  public final TextView unitOfMeasureText;

  public final TextView costOfGoodsText;

  public DeliveryInfoViewHolder(@NotNull View rootView) {
    super(rootView);
    TextView deliveryDate = rootView.findViewById(R.id.deliveryDate);
    this.deliveryDateText = deliveryDate;
    TextView quantity = rootView.findViewById(R.id.quantity);
    this.quantityText = quantity;
    TextView unitOfMeasure = rootView.findViewById(R.id.unitOfMeasure);
    this.unitOfMeasureText = unitOfMeasure;
    TextView costOfGoods = rootView.findViewById(R.id.costOfGoods);
    this.costOfGoodsText = costOfGoods;
  }

  public void bind(@NotNull DeliveryInfo deliveryInfo) {
    this.deliveryDateText.setText(deliveryInfo.getDeliveryDate());
    // The quantity is converted with String.valueOf, so setText receives text and not a number.
    this.quantityText.setText(String.valueOf(deliveryInfo.getQuantity()));
    this.unitOfMeasureText.setText(deliveryInfo.getUnitOfMeasure());
    this.costOfGoodsText.setText(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(deliveryInfo.getCostOfGoods()));
  }

}
