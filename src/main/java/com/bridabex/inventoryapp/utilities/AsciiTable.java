/*
 * Builds a boxed plain-text table from header cells and rows of string cells. Rows and header are
 * collected first, and getOutput measures every cell before it writes anything, so the widths come
 * from the whole table.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain-text table for logs. Each column is as wide as its widest cell; rows shorter than the
 * header are padded with empty cells.
 */
public class AsciiTable {

    public final List<String> headerCols = new ArrayList<>();
    /**
     * Each row array is stored as passed, so later changes to that array appear in the output.
     */
    public final List<String[]> rows = new ArrayList<>();

    public void addHeaderCols(String... cols) {
        for (String col : cols) {
            // A null header cell is stored as the text "null".
            headerCols.add(String.valueOf(col));
        }
    }

    public void add(String... cells) {
        rows.add(cells);
    }

    public String getOutput() {
        int columns = headerCols.size();
        for (String[] row : rows) {
            // A row longer than the header adds columns, which then get an empty header cell.
            columns = Math.max(columns, row.length);
        }
        int[] widths = new int[columns];
        measure(widths, headerCols.toArray(new String[0]));
        for (String[] row : rows) {
            measure(widths, row);
        }

        // Each column takes its width plus two dashes. Widths {3, 5} give "+-----+-------+".
        java.lang.StringBuilder separator = new java.lang.StringBuilder("+");
        for (int width : widths) {
            for (int i = 0; i < width + 2; i++) {
                separator.append('-');
            }
            separator.append('+');
        }

        java.lang.StringBuilder out = new java.lang.StringBuilder();
        out.append(separator).append('\n');
        // With no header, only the top border is written before the rows. An empty table gives "+"
        // and a newline.
        if (!headerCols.isEmpty()) {
            appendRow(out, widths, headerCols.toArray(new String[0]));
            out.append(separator).append('\n');
        }
        for (String[] row : rows) {
            appendRow(out, widths, row);
        }
        if (!rows.isEmpty()) {
            out.append(separator).append('\n');
        }
        return out.toString();
    }

    private static void measure(int[] widths, String[] cells) {
        for (int i = 0; i < cells.length; i++) {
            // A null cell is measured as "null", four characters.
            widths[i] = Math.max(widths[i], String.valueOf(cells[i]).length());
        }
    }

    private static void appendRow(java.lang.StringBuilder out, int[] widths, String[] cells) {
        out.append('|');
        for (int i = 0; i < widths.length; i++) {
            String cell = i < cells.length ? String.valueOf(cells[i]) : "";
            out.append(' ').append(cell);
            // Pads up to width+1 after the leading space, so every cell spans width+2 characters
            // between the bars, matching the separator.
            for (int pad = cell.length(); pad < widths[i] + 1; pad++) {
                out.append(' ');
            }
            out.append('|');
        }
        out.append('\n');
    }
}
