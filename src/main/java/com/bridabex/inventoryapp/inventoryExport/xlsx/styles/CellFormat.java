/*
 * Stores one cell-format entry for a spreadsheet styles part as an immutable record. It has six
 * apply flags saying which aspects of the format take effect, the int ids of the fill, font,
 * number format and border it uses, and an optional alignment. The ids are plain ints with no
 * range check in this class. Value equality over all eleven fields lets identical formats be
 * recognised as one. The shared none instance is the format with every flag false, every id 0 and
 * no alignment.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CellFormat {
	public final boolean applyAlignment;
	public final boolean applyBorder;
	public final boolean applyFill;
	public final boolean applyFont;
	public final boolean applyNumberFormat;
	public final boolean applyProtection;
	/**
	 * The ids are taken as given; nothing here checks them against any list size.
	 */
	public final int fillId;
	public final int fontId;
	public final int numFmtId;
	public final int borderId;
	@Nullable
	public final Alignment alignment;
	@NotNull
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	@NotNull
	public static final CellFormat none;

	public CellFormat(boolean applyAlignment, boolean applyBorder, boolean applyFill, boolean applyFont, boolean applyNumberFormat, boolean applyProtection, int fillId, int fontId, int numFmtId, int borderId, @Nullable Alignment alignment) {
		super();
		this.applyAlignment = applyAlignment;
		this.applyBorder = applyBorder;
		this.applyFill = applyFill;
		this.applyFont = applyFont;
		this.applyNumberFormat = applyNumberFormat;
		this.applyProtection = applyProtection;
		this.fillId = fillId;
		this.fontId = fontId;
		this.numFmtId = numFmtId;
		this.borderId = borderId;
		this.alignment = alignment;
	}

	// Fills in the default arguments selected by the bit mask.
	public CellFormat(boolean applyAlignment, boolean applyBorder, boolean applyFill, boolean applyFont, boolean applyNumberFormat, boolean applyProtection, int fillId, int fontId, int numFmtId, int borderId, Alignment alignment, int mask, DefaultConstructorMarker marker) {
		// Mask bits 1 through 1024 map, in order, to the eleven parameters; a set bit replaces
		// that argument with false, 0 or null. For example, mask 192 (64|128) resets only fillId
		// and fontId to 0.
		this((mask & 1) != 0 ? false : applyAlignment,
				(mask & 2) != 0 ? false : applyBorder,
				(mask & 4) != 0 ? false : applyFill,
				(mask & 8) != 0 ? false : applyFont,
				(mask & 16) != 0 ? false : applyNumberFormat,
				(mask & 32) != 0 ? false : applyProtection,
				(mask & 64) != 0 ? 0 : fillId,
				(mask & 128) != 0 ? 0 : fontId,
				(mask & 256) != 0 ? 0 : numFmtId,
				(mask & 512) != 0 ? 0 : borderId,
				(mask & 1024) != 0 ? null : alignment);
	}

	public CellFormat() {
		// Mask 2047 (all eleven bits) defaults every field, so this instance equals none.
		this(false, false, false, false, false, false, 0, 0, 0, 0, (Alignment) null, 2047, (DefaultConstructorMarker) null);
	}

	public final int getBorderId() {
		return this.borderId;
	}

	public final boolean getApplyAlignment() {
		return this.applyAlignment;
	}

	public final boolean getApplyBorder() {
		return this.applyBorder;
	}

	public final boolean getApplyFill() {
		return this.applyFill;
	}

	public final boolean getApplyFont() {
		return this.applyFont;
	}

	public final boolean getApplyNumberFormat() {
		return this.applyNumberFormat;
	}

	public final boolean getApplyProtection() {
		return this.applyProtection;
	}

	public final int getFillId() {
		return this.fillId;
	}

	public final int getFontId() {
		return this.fontId;
	}

	public final int getNumFmtId() {
		return this.numFmtId;
	}

	@Nullable
	public final Alignment getAlignment() {
		return this.alignment;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (o != null && o instanceof CellFormat) {
			CellFormat format = (CellFormat) o;
			// The alignment is compared through Intrinsics.areEqual, which is null-safe and defers
			// to Alignment.equals. Two formats holding distinct but equal Alignment objects are
			// therefore equal.
			if (format.applyAlignment == this.applyAlignment && format.applyBorder == this.applyBorder && format.applyFill == this.applyFill && format.applyFont == this.applyFont && format.applyNumberFormat == this.applyNumberFormat && format.applyProtection == this.applyProtection && format.fillId == this.fillId && format.fontId == this.fontId && format.numFmtId == this.numFmtId && format.borderId == this.borderId && Intrinsics.areEqual(format.alignment, this.alignment)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Each boolean contributes 1231 or 1237, each id is added directly, and a null alignment
		// contributes 0.
		return (((((((((Boolean.valueOf(this.applyAlignment).hashCode() * 31 + Boolean.valueOf(this.applyBorder).hashCode()) * 31 + Boolean.valueOf(this.applyFill).hashCode()) * 31 + Boolean.valueOf(this.applyFont).hashCode()) * 31 + Boolean.valueOf(this.applyNumberFormat).hashCode()) * 31 + Boolean.valueOf(this.applyProtection).hashCode()) * 31 + this.fillId) * 31 + this.fontId) * 31 + this.numFmtId) * 31 + this.borderId) * 31 + (this.alignment != null ? this.alignment.hashCode() : 0);
	}

	static {
		// Runs after the Companion field above has been set, because static initialisers execute
		// in textual order.
		none = new CellFormat(false, false, false, false, false, false, 0, 0, 0, 0, (Alignment) null, 2047, (DefaultConstructorMarker) null);
	}

	/**
	 * Exposes none through getNone for callers that reach it through the Companion.
	 */
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		@NotNull
		public final CellFormat getNone() {
			return CellFormat.none;
		}
	}
}
