/*
 * Puts one withdrawal item back into a blank state when its transaction body runs;
 * WithdrawalDao.addEmptyWithdrawalItem builds it.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;

import io.realm.Realm;

// Resets the item to an empty, kept item without quantity.
public final class EmptyItemTransaction implements RealmService.OnTransaction {
    public EmptyItemTransaction(WithdrawalItem item) {
        this.item = item;
    }

    @Override
    public void onTransactionBody(final Realm it) {
        // Text fields become empty strings and the product links become null. Measure type and
        // measure name both take the Case value rather than null, and the no-quantity flag is set
        // last.
        this.item.setStatus(WithdrawnStatus.KEEP.getStatus());
        this.item.setSpcNumber("");
        this.item.setGtin("");
        this.item.setLotCode("");
        this.item.setDate("");
        this.item.setQuantity(0);
        this.item.setMeasureType(ProductMeasureType.Case.value);
        this.item.setMeasureName(ProductMeasureType.Case.value);
        this.item.setProductMeasure(null);
        this.item.setProductKey(null);
        this.item.setNoQuantityItem(true);

    }

    public final WithdrawalItem item;
}
