/*
 * Maps an ordered list of sections onto one flat list of positions, where each section takes one
 * slot for itself followed by one slot per row. With sections of 2 and 1 rows, positions run 0 to
 * 4 and the second section sits at 3. size and get define that mapping, and indexOf searches it by
 * key. insert and remove edit a section's rows through getRows and return the flat position
 * involved. The given list is kept as the field, not copied.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.models;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListModel {
    public final List<Section> sections;
    public ListModel(List<? extends Section> sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        this.sections = (List<Section>) sections;
    }
    public final List<Section> getSections() { return sections; }

    /**
     * Returns the first flat position whose item key equals key, whether that item is a section or
     * a row, or null if none matches. Each step calls get, which walks the sections from the start
     * again.
     */
    public final Integer indexOf(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        int i = 0;
        int length = this.size();

        if (0 < length) {
            do {
                if (Intrinsics.areEqual((this.get(i)).getKey(), key)) {
                    return i;
                }

                ++i;
            } while (i < length);
        }

        return null;
    }

    /**
     * Returns the row's flat position from before the removal. Unless rowKey is in the flat list
     * and among the rows of the first section keyed sectionKey, it throws a RuntimeException
     * naming both keys and removes nothing.
     */
    public final int remove(String sectionKey, String rowKey) {
        Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
        Intrinsics.checkNotNullParameter(rowKey, "rowKey");
        // Find the section
        Iterator<Section> iterator = sections.iterator();

        Section matchingSection;
        do {
            if (!iterator.hasNext()) {
                matchingSection = null;
                break;
            }

            Section section = iterator.next();
            if (Intrinsics.areEqual( section.getKey(), sectionKey)) {
                matchingSection = section;
                break;
            }
        } while(true);

        Section section = matchingSection;

        final Integer rowIndex;
        if (section != null) {
            // Taken before removing, since afterwards the key is no longer found.
            Number flatIndex = this.indexOf(rowKey);
            if (flatIndex != null) {
                rowIndex = flatIndex.intValue();
                Integer sectionIndex = this.findKeyInSection(rowKey, section);
                if (sectionIndex != null) {
                    int indexInSection = sectionIndex.intValue();
                    section.getRows().remove(indexInSection);
                    return rowIndex;
                }
            }
        }

        throw new RuntimeException("Section or row not found: section: " + sectionKey + ", row: " + rowKey);
    }

    /**
     * Adds row at indexInSection within the first section keyed sectionKey and returns its new
     * flat position. Inserting at 0 into the second section of the 2-and-1-row example gives 4. An
     * unknown sectionKey throws a RuntimeException before anything changes.
     */
    public final int insert(String sectionKey, int indexInSection, WithdrawalRow row) {
        Intrinsics.checkNotNullParameter(sectionKey, "sectionKey");
        Intrinsics.checkNotNullParameter(row, "row");
        // Find the section
        Iterator<Section> iterator = sections.iterator();

        Section matchingSection;
        do {
            if (!iterator.hasNext()) {
                matchingSection = null;
                break;
            }

            Section section = iterator.next();
            if (Intrinsics.areEqual( section.getKey(), sectionKey)) {
                matchingSection = section;
                break;
            }
        } while(true);

        if (matchingSection == null) {
            throw new RuntimeException("Section not found: " + sectionKey);
        }
        else {
            Section section = matchingSection;
            section.getRows().add(indexInSection, row);
            // Must follow the add, because the row is absent before it; checkNotNull throws if the
            // key is still not found.
            Integer insertedRowIndex = indexOf(row.getKey());
            Intrinsics.checkNotNull(insertedRowIndex);
            return insertedRowIndex;
        }
    }

    /**
     * Returns the index within this section's rows, or null. An empty list makes lastIndex -1, so
     * the loop is skipped.
     */
    private Integer findKeyInSection(String keyToFind, Section section) {
        int k = 0;
        int lastIndex = section.getRows().size() - 1;

        if (k <= lastIndex) {
            int j = k;

            while(true) {
                WithdrawalRow row = section.getRows().get(j);
                if (Intrinsics.areEqual( row.getKey(), keyToFind)) {
                    return j;
                }

                if(j == lastIndex) return null;

                ++j;
            }
        }
        else { return null; }
    }

    public final int size() {
        int k = 0;
        Iterator<Section> iterator = sections.iterator();

        while(iterator.hasNext()) {
            Section element = iterator.next();
            k += 1 + element.getRows().size();
        }
        return k;
    }

    /**
     * Subtracts each section's slot count until position falls inside one section. Position 4 in
     * the example skips the first section (4 - 3 = 1) and returns row 0 of the second. Positions
     * at or past size() throw ArrayIndexOutOfBoundsException.
     */
    public final ListItem get(int position) {
        int i = position;
        Iterator<Section> iterator = sections.iterator();

        while(iterator.hasNext()) {
            Section s = iterator.next();
            if (i == 0) {
                return s;
            }

            if (i < s.getRows().size() + 1) {
                return s.getRows().get(i - 1);
            }

            i -= s.getRows().size() + 1;
        }

        throw new ArrayIndexOutOfBoundsException("Cannot map flat position: " + position);
    }
}
