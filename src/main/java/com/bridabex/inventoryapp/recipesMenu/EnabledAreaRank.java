/*
 * Ranks a product by which of its areas are still enabled, mapping its disabled flags to one of
 * five constants, and maps raw integers back to constants. The companion's from(Product) reads the
 * product's stored flag value and hands the decoded flags to from(ProductDisabledFlags), which
 * picks the constant. invoke does the reverse lookup by rawValue.
 */
package com.bridabex.inventoryapp.recipesMenu;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.realm.pojos.Product;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum EnabledAreaRank implements Comparable<EnabledAreaRank> {
    /**
     * Declaration order matters: enum comparison uses ordinal, so All sorts first and Others last.
     * Each rawValue here equals its ordinal, 0 to 4.
     */
    All(0), OrderingAndDelivery(1), Ordering(2), Delivery(3), Others(4);

    public static final Companion Companion = new Companion(null);
    public final int rawValue;

    EnabledAreaRank(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        public Companion() {
        }

        public  Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final EnabledAreaRank from(Product product) {
            Intrinsics.checkNotNullParameter(product, "product");
            return from(ProductDisabledFlags.Companion.getProductDisabledFlagFromValue(ProductManager.disabledFlagsForProduct(product)));
        }

        public final EnabledAreaRank from(ProductDisabledFlags disabledFlags) {
            Intrinsics.checkNotNullParameter(disabledFlags, "disabledFlags");
            // All results only when no flag is set; otherwise only Ordering and DeliveryInventory
            // decide. Flags holding neither give OrderingAndDelivery, delivery disabled alone
            // gives Ordering, ordering disabled alone gives Delivery, and both disabled gives
            // Others.
            return disabledFlags == ProductDisabledFlags.None ? EnabledAreaRank.All : !disabledFlags.contains(ProductDisabledFlags.Ordering) ? !disabledFlags.contains(ProductDisabledFlags.DeliveryInventory) ? EnabledAreaRank.OrderingAndDelivery : EnabledAreaRank.Ordering : !disabledFlags.contains(ProductDisabledFlags.DeliveryInventory) ? EnabledAreaRank.Delivery : EnabledAreaRank.Others;
        }

        // Returns the rank with the given raw value, or null if there is none.
        public final EnabledAreaRank invoke(int rawValue) {
            EnabledAreaRank enabledAreaRank;
            EnabledAreaRank[] values = EnabledAreaRank.values();
            int length = values.length;
            int index = 0;
            // Linear scan that advances index before the check, so a match breaks out holding that
            // constant: 3 returns Delivery, while 7 runs off the end and returns null.
            while (true) {
                if (index >= length) {
                    enabledAreaRank = null;
                    break;
                }
                enabledAreaRank = values[index];
                index++;
                if (enabledAreaRank.getRawValue() == rawValue) {
                    break;
                }
            }
            return enabledAreaRank;
        }
    }
}
