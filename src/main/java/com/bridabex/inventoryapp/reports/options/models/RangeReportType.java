/*
 * Models the kinds of range report as nested subclasses: two fixed kinds shared as singletons and
 * a template kind that carries an id, a name and an inventory type. Each kind answers name() with
 * a display label. The fixed kinds look it up in string resources and templates return their
 * stored name, so callers can show any kind without checking its subclass.
 */
package com.bridabex.inventoryapp.reports.options.models;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RangeReportType {
    public RangeReportType() {
    }

    /**
     * Display label for this report kind.
     */
    public abstract String name();

    /**
     * Inventory order
     */
    public static final class Orders extends RangeReportType {
        /**
         * Shared instance for this kind, which holds no state.
         */
        public static final Orders INSTANCE = new Orders();

        public Orders() {
            super(null);
        }

        @Override
        public String name() {
            // Looked up from string resources on each call, not cached.
            return ContextExtensionsKt.resolveString(R.string.orders);
        }
    }

    /**
     * Cost of goods sold
     */
    public static final class CostOfGoods extends RangeReportType {
        public static final CostOfGoods INSTANCE = new CostOfGoods();

        public CostOfGoods() {
            super(null);
        }

        @Override
        public String name() {
            return ContextExtensionsKt.resolveString(R.string.cost_of_goods);
        }
    }

    /**
     * A template from a particular inventory type
     */
    public static final class Template extends RangeReportType {
        /**
         * Template-specific data that the fixed kinds have no counterpart for.
         */
        public final int templateId;
        public final String name;
        public final InventoryType inventoryType;

        public Template(int templateId, String name, InventoryType inventoryType) {
            super(null);
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(inventoryType, "inventoryType");
            this.templateId = templateId;
            this.name = name;
            this.inventoryType = inventoryType;
        }

        public final int getTemplateId() {
            return templateId;
        }

        public final String getName() {
            return name;
        }

        public final InventoryType getInventoryType() {
            return inventoryType;
        }

        @Override
        public String name() {
            // Returns the stored name as given, with no resource lookup.
            return name;
        }
    }

    // Called by the nested subclasses.
    public /* synthetic */ RangeReportType(DefaultConstructorMarker defaultConstructorMarker) {
        // Delegates to the no-argument constructor and ignores the marker argument.
        this();
    }

}
