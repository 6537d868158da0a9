/*
 * Flattens a title row and an ordered list of sections, each a header followed by its detail rows,
 * into adapter positions. getCount, getAt and positionInfo walk the sections in the same order:
 * position 0 is the title, then each header and its rows in turn. With no sections a single
 * NoItems row sits at position 1. positionInfo is the reverse of getAt, mapping a row back to its
 * position and indices. The sections list starts empty and callers fill it after construction.
 */
package com.bridabex.inventoryapp.itemDetail;

import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class Model {
    public final ProductLocation titleProductLocation;
    public final List<SectionOfDetailItems> sections;

    public final List<SectionOfDetailItems> getSections() {
        return this.sections;
    }

    // title row plus each section header with its rows, or a single "no items" row
    public final int getCount() {
        int count;
        if (!this.sections.isEmpty()) {
            count = 0;
            for (SectionOfDetailItems section : this.sections) {
                count += section.getRows().size() + 1;
            }
        } else {
            count = 1;
        }

        // Example: sections of 2 and 3 rows give (3 + 4) + 1 = 8; no sections gives 1 + 1 = 2.
        return count + 1;
    }

    /**
     * With sections of 2 and 3 rows: 1 is the first header, 2 and 3 its rows, 4 the second header,
     * 5 to 7 its rows.
     */
    public final Row getAt(int location) {
        if (location == 0) {
            return this.titleProductLocation;
        } else {
            int row = 1;
            Iterator<SectionOfDetailItems> iterator = this.sections.iterator();

            while(iterator.hasNext()) {
                SectionOfDetailItems section = iterator.next();
                if (row == location) {
                    return section;
                }

                // Example: location 6 with row at 4 is below 4 + 3 + 1 = 8, so it returns rows[6 -
                // 4 - 1] = rows[1].
                if (location < row + section.getRows().size() + 1) {
                    return (Row)section.getRows().get(location - row - 1);
                }

                row += section.getRows().size() + 1;
            }

            // With no sections row is still 1, so position 1 gives NoItems; other unmatched
            // positions throw.
            if (row == location) {
                return NoItems.INSTANCE;
            } else {
                throw new RuntimeException("No row a position " + location);
            }
        }
    }

    /**
     * Matches rows with equals, so indexOf finds the first equal detail row; NoItems and rows not
     * held here give NotFound.
     */
    public final PositionInfo positionInfo(Row row) {
        if (Intrinsics.areEqual(row, this.titleProductLocation)) {
            return PositionInfo.TitlePositionInfo.INSTANCE;
        } else {
            if (this.sections.isEmpty()) {
                return PositionInfo.NotFound.INSTANCE;
            } else {
                int flatPosition = 1;
                int sectionIndex = 0;

                Iterator<SectionOfDetailItems> iterator = this.sections.iterator();
                while(iterator.hasNext()) {
                    SectionOfDetailItems section = iterator.next();
                    if (Intrinsics.areEqual(row, section)) {
                        return new PositionInfo.SectionItemPositionInfo(sectionIndex, flatPosition);
                    }

                    int index = CollectionsKt.indexOf(section.getRows(), row);
                    if (index != -1) {
                        // The flat position is the header's position plus the row index plus one,
                        // e.g. header 4 and index 1 give 6.
                        return new PositionInfo.DetailItemPositionInfo(sectionIndex, index, flatPosition + index + 1);
                    }

                    flatPosition += section.getRows().size() + 1;
                    ++sectionIndex;
                }

                return PositionInfo.NotFound.INSTANCE;
            }
        }
    }

    public Model(Product product, Location location) {
        this.titleProductLocation = new ProductLocation(product, location);
        this.sections = new ArrayList<>();
    }
}
