/*
 * Models one worksheet cell as an abstract base holding the display text, a column width and an
 * optional style. There are two concrete kinds: an inline-string cell and a numeric cell. Each
 * subclass reports its CellValueType and the short type code that SpreadsheetML uses in a cell's t
 * attribute. The numeric cell also keeps a Double next to its text form.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx;

import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SheetCell {
	@NotNull
	public final String value;
	/**
	 * Width is 0 whenever it is defaulted, and NumberCell always passes 0.
	 */
	public final int width;
	@Nullable
	public final CellStyle style;

	public SheetCell(String value, int width, CellStyle style) {
		super();
		this.value = value;
		this.width = width;
		this.style = style;
	}

	// Fills in the default arguments selected by the bit mask.
	public SheetCell(String value, int width, CellStyle style, int mask, DefaultConstructorMarker marker) {
		// The value has no default bit, so it must always be supplied. Bit 2 resets width to 0 and
		// bit 4 resets style to null; for example, mask 6 yields width 0 and a null style.
		this(value, (mask & 2) != 0 ? 0 : width, (mask & 4) != 0 ? null : style);
	}

	/**
	 * Overload that only forwards to the main constructor; the subclasses call it with a null
	 * marker.
	 */
	public SheetCell(String value, int width, CellStyle style, DefaultConstructorMarker marker) {
		this(value, width, style);
	}

	@NotNull
	public abstract CellValueType getType();

	@NotNull
	public abstract String getTypeCode();

	@Nullable
	public final CellStyle getStyle() {
		return this.style;
	}

	@NotNull
	public final String getValue() {
		return this.value;
	}

	public final int getWidth() {
		return this.width;
	}

	public static final class StringCell extends SheetCell {
		public StringCell(@NotNull String value, int width, @Nullable CellStyle style) {
			super(value, width, style, null);
		}

		// Fills in the default arguments selected by the bit mask.
		public StringCell(String value, int width, CellStyle style, int mask, DefaultConstructorMarker marker) {
			this(value, (mask & 2) != 0 ? 0 : width, (mask & 4) != 0 ? null : style);
		}

		@NotNull
		@Override
		public CellValueType getType() {
			return CellValueType.string;
		}

		@NotNull
		@Override
		public String getTypeCode() {
			// "inlineStr" marks text stored inside the cell element itself rather than in a
			// shared-strings table.
			return "inlineStr";
		}
	}

	public static final class NumberCell extends SheetCell {
		@Nullable
		public final Double doubleValue;

		public NumberCell(@NotNull String value, @Nullable Double doubleValue, @Nullable CellStyle style) {
			// Numeric cells carry no width of their own.
			super(value, 0, style, null);
			this.doubleValue = doubleValue;
		}

		// Fills in the default arguments selected by the bit mask.
		public NumberCell(String value, Double doubleValue, CellStyle style, int mask, DefaultConstructorMarker marker) {
			// Bit 2 nulls doubleValue and bit 4 nulls style; the value text is never defaulted.
			this(value, (mask & 2) != 0 ? null : doubleValue, (mask & 4) != 0 ? null : style);
		}

		@Nullable
		public final Double getDoubleValue() {
			return this.doubleValue;
		}

		@NotNull
		@Override
		public CellValueType getType() {
			return CellValueType.number;
		}

		@NotNull
		@Override
		public String getTypeCode() {
			return "n";
		}
	}
}
