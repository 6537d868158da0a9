/*
 * Defines three sort orders for ScanProductLocationRow lists. Each constant gives a comparator and
 * a label. The comparator returns negative, zero or positive in the same way as
 * Comparator.compare.
 */
package com.bridabex.inventoryapp.rfid.models.rows;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public enum Sorting {
    Date {
        public int comparator(@NotNull ScanProductLocationRow left, @NotNull ScanProductLocationRow right) {
            Intrinsics.checkNotNullParameter(left, "left");
            Intrinsics.checkNotNullParameter(right, "right");
            java.util.Date leftDate = left.getDate();
            // Compares right against left, which reverses the natural order so newer dates come
            // first. A row dated the 5th sorts before one dated the 3rd.
            return right.getDate().compareTo(leftDate);
        }

        public String description() {
            return "Most Recent";
        }
    },
    Name {
        public int comparator(@NotNull ScanProductLocationRow left, @NotNull ScanProductLocationRow right) {
            Intrinsics.checkNotNullParameter(left, "left");
            Intrinsics.checkNotNullParameter(right, "right");
            // String.compareTo compares UTF-16 code units and is case-sensitive, so "Zebra" sorts
            // before "apple".
            return left.getTitle().compareTo(right.getTitle());
        }

        public String description() {
            return "Name";
        }
    },
    Location {
        public int comparator(@NotNull ScanProductLocationRow left, @NotNull ScanProductLocationRow right) {
            Intrinsics.checkNotNullParameter(left, "left");
            Intrinsics.checkNotNullParameter(right, "right");
            // Plain case-sensitive ordering by location name, following the same rule as Name.
            return left.getLocationName().compareTo(right.getLocationName());
        }

        public String description() {
            return "Location";
        }
    };

    public abstract int comparator(@NotNull ScanProductLocationRow left, @NotNull ScanProductLocationRow right);

    public abstract String description();

}
