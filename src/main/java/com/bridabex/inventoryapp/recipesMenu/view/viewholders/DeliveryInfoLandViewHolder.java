/*
 * Landscape delivery row that reuses the base holder's lookups and binding and adds a
 * cost-per-case column.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.view.model.DeliveryInfo;
import com.bridabex.inventoryapp.utilities.Utilities;

import org.jetbrains.annotations.NotNull;

public final class DeliveryInfoLandViewHolder extends DeliveryInfoViewHolder {

  public final TextView costPerCaseText;

  public DeliveryInfoLandViewHolder(@NotNull View rootView) {
    super(rootView);
    TextView costPerCase = rootView.findViewById(R.id.costPerCase);
    this.costPerCaseText = costPerCase;
  }

  @Override
  public void bind(@NotNull DeliveryInfo deliveryInfo) {
    // The base bind runs first to fill the shared columns; the case cost then goes through the
    // same currency formatter.
    super.bind(deliveryInfo);
    this.costPerCaseText.setText(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(deliveryInfo.getCaseCost()));
  }

}
