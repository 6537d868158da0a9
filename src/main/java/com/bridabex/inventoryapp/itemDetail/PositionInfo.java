/*
 * Describes where a row sits in Model's flattened list, as returned by Model.positionInfo. Every
 * variant carries flatPosition: the title is 0 and NotFound is -1. The section variant adds the
 * section's index, and the detail variant adds both the section index and the row's index within
 * that section.
 */
package com.bridabex.inventoryapp.itemDetail;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PositionInfo {
    /**
     * Adapter position of the row in Model's flat list.
     */
    public final int flatPosition;

    public final int getFlatPosition() {
        return this.flatPosition;
    }
    public static final class TitlePositionInfo extends PositionInfo {
        public static final PositionInfo.TitlePositionInfo INSTANCE = new PositionInfo.TitlePositionInfo();

        public TitlePositionInfo() {
            super(0, (DefaultConstructorMarker)null);
        }
    }
    public static final class SectionItemPositionInfo extends PositionInfo {
        public final int sectionIndex;

        public final int getSectionIndex() {
            return this.sectionIndex;
        }

        /**
         * sectionFlatIndex is the header's own adapter position.
         */
        public SectionItemPositionInfo(int sectionIndex, int sectionFlatIndex) {
            super(sectionFlatIndex, (DefaultConstructorMarker)null);
            this.sectionIndex = sectionIndex;
        }
    }
    public static final class DetailItemPositionInfo extends PositionInfo {
        public final int rowIndex;
        public final int sectionIndex;

        public final int getRowIndex() {
            return this.rowIndex;
        }

        public final int getSectionIndex() {
            return this.sectionIndex;
        }

        /**
         * rowIndex counts within the section's rows; rowFlatIndex equals the header position plus
         * rowIndex plus one.
         */
        public DetailItemPositionInfo(int sectionIndex, int rowIndex, int rowFlatIndex) {
            super(rowFlatIndex, (DefaultConstructorMarker)null);
            this.sectionIndex = sectionIndex;
            this.rowIndex = rowIndex;
        }
    }
    public static final class NotFound extends PositionInfo {
        public static final PositionInfo.NotFound INSTANCE = new PositionInfo.NotFound();

        public NotFound() {
            super(-1, (DefaultConstructorMarker)null);
        }
    }
    public PositionInfo(int flatPosition) {
        super();
        this.flatPosition = flatPosition;
    }
    /**
     * The marker argument is ignored; it only delegates to the one-argument constructor.
     */
    public PositionInfo(int flatPosition, DefaultConstructorMarker marker) {
        this(flatPosition);
    }
}
