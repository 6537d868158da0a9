/*
 * Lists the filters of an order template view, each with an int code, and turns a filter or a code
 * into its display label. toString resolves one string resource per constant, and the companion
 * maps a code back to a constant and then to that label.
 */
package com.bridabex.inventoryapp.orderviews.ordertemplatedetail;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.utils.ExhaustiveKt;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Codes are 0, 1, 2, 4 and 8, all distinct, so each code names exactly one constant.
 */
public enum OrderTemplateFilter {
    All(0),
    TemplateItems(1),
    Critical(2),
    Disabled(4),
    Active(8);

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public final int value;

    private OrderTemplateFilter(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    @NotNull
    public String toString() {
        String name;
        switch (this) {
            case All:
                // Each toString call resolves the resource again through
                // ContextExtensionsKt.resolveString; nothing is cached.
                name = ContextExtensionsKt.resolveString(R.string.all);
                break;
            case TemplateItems:
                name = ContextExtensionsKt.resolveString(R.string.template_items);
                break;
            case Critical:
                name = ContextExtensionsKt.resolveString(R.string.critical);
                break;
            case Disabled:
                name = ContextExtensionsKt.resolveString(R.string.disabled);
                break;
            case Active:
                name = ContextExtensionsKt.resolveString(R.string.active);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return ExhaustiveKt.getExhaustive(name);
    }
    public static final class Companion {
        @Nullable
        public final String fromFilterValue(int value) {
            // Returns the label of the first constant whose code equals value, or null when none
            // does. For example, 4 gives the Disabled label, while 3 is no single constant's code
            // and gives null.
            OrderTemplateFilter match;
            search: {
                for(Object element : OrderTemplateFilter.values()){
                    OrderTemplateFilter candidate = (OrderTemplateFilter) element;
                    if(candidate.getValue() == value){
                        match = candidate;
                        break search;
                    }
                }
                match = null;
            }
            return match != null ? match.toString() : null;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
