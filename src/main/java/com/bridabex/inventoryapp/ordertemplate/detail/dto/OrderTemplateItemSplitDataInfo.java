/*
 * Holds one split entry of an order template item: a name, a type string, a quantity and a case
 * factor, all mutable through getters, setters and public fields. The full constructor and the
 * name and type setters keep those two strings non-null, and the mask constructor supplies empty
 * strings when their bits are set.
 */
package com.bridabex.inventoryapp.ordertemplate.detail.dto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderTemplateItemSplitDataInfo {
       public int id;
       public String name;
       public String type;
       public double quantity;
       public double caseFactor;

       public OrderTemplateItemSplitDataInfo(int id, String name, String type, double quantity, double caseFactor) {
           Intrinsics.checkNotNullParameter(name, "name");
           Intrinsics.checkNotNullParameter(type, "type");
           this.id = id;
           this.name = name;
           this.type = type;
           this.quantity = quantity;
           this.caseFactor = caseFactor;
       }

       public OrderTemplateItemSplitDataInfo(int id, String name, String type, double quantity, double caseFactor, int mask, DefaultConstructorMarker marker) {
           // Bits 1, 2, 4, 8 and 16 default id, name, type, quantity and caseFactor, in that
           // order, to 0, "", "", 0.0 and 0.0; the marker is not read.
           this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : type, (mask & 8) != 0 ? 0.0D : quantity, (mask & 16) != 0 ? 0.0D : caseFactor);
       }

       public OrderTemplateItemSplitDataInfo() {
           // 31 = 1 + 2 + 4 + 8 + 16 sets all five bits, so the null strings passed here become
           // empty strings before the null checks.
           this(0, null, null, 0.0D, 0.0D, 31, null);
       }

       public final int getId() {
           return this.id;
       }

       public final void setId(int id) {
           this.id = id;
       }

       public final String getName() {
           return this.name;
       }

       public final void setName(String name) {
           Intrinsics.checkNotNullParameter(name, "<set-?>");
           this.name = name;
       }

       public final String getType() {
           return this.type;
       }

       public final void setType(String type) {
           Intrinsics.checkNotNullParameter(type, "<set-?>");
           this.type = type;
       }

       public final double getQuantity() {
           return this.quantity;
       }

       public final void setQuantity(double quantity) {
           this.quantity = quantity;
       }

       public final double getCaseFactor() {
           return this.caseFactor;
       }

       public final void setCaseFactor(double caseFactor) {
           this.caseFactor = caseFactor;
       }
   }
