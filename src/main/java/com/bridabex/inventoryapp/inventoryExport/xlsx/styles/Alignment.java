/*
 * Describes how text sits in a cell as an immutable value: optional horizontal and vertical
 * placement plus a wrap flag. Nested enums carry the SpreadsheetML spelling of each placement.
 * Equality and hashing cover all three fields, so equal alignments collapse to one entry when used
 * as set members or map keys.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Alignment {
	@Nullable
	public final Alignment.Horizontal horizontal;
	@Nullable
	public final Alignment.Vertical vertical;
	public final boolean wrapText;

	public Alignment(@Nullable Alignment.Horizontal horizontal, @Nullable Alignment.Vertical vertical, boolean wrapText) {
		super();
		this.horizontal = horizontal;
		this.vertical = vertical;
		this.wrapText = wrapText;
	}

	// Fills in the default arguments selected by the bit mask.
	public Alignment(Alignment.Horizontal horizontal, Alignment.Vertical vertical, boolean wrapText, int mask, DefaultConstructorMarker marker) {
		// Bits 1, 2 and 4 reset horizontal, vertical and wrapText to null, null and false.
		this((mask & 1) != 0 ? null : horizontal,
				(mask & 2) != 0 ? null : vertical,
				(mask & 4) != 0 ? false : wrapText);
	}

	public Alignment() {
		// Mask 7 defaults all three fields, so the no-argument form equals new Alignment(null,
		// null, false).
		this((Alignment.Horizontal) null, (Alignment.Vertical) null, false, 7, (DefaultConstructorMarker) null);
	}

	@Nullable
	public final Alignment.Horizontal getHorizontal() {
		return this.horizontal;
	}

	@Nullable
	public final Alignment.Vertical getVertical() {
		return this.vertical;
	}

	public final boolean getWrapText() {
		return this.wrapText;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (o instanceof Alignment) {
			Alignment alignment = (Alignment) o;
			// Enum constants are singletons, so == is enough here, and two null placements count
			// as equal.
			if (alignment.horizontal == this.horizontal && alignment.vertical == this.vertical && alignment.wrapText == this.wrapText) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// A null field contributes 0 to the hash. For example, the all-default alignment hashes to
		// (0*31+0)*31 + Boolean.FALSE.hashCode(), which is 1237.
		int hash = (((this.horizontal != null ? this.horizontal.hashCode() : 0) * 31 + (this.vertical != null ? this.vertical.hashCode() : 0)) * 31 + Boolean.valueOf(this.wrapText).hashCode());
		return hash;
	}

	/**
	 * There are eight horizontal choices, each holding its XML attribute spelling in value.
	 */
	public static enum Horizontal {
		 General("general"),
		 Left("left"),
		 Center("center"),
		 Right("right"),
		 Fill("fill"),
		 Justify("justify"),
		 CenterContinuous("centerContinuous"),
		 Distributed("distributed");

		@NotNull
		public final String value;

		private Horizontal(String value) {
			this.value = value;
		}

		@NotNull
		public final String getValue() {
			return this.value;
		}
	}

	public static enum Vertical {
		 Top("top"),
		 Center("center"),
		 Bottom("bottom"),
		 Justify("justify"),
		 Distributed("distributed");

		@NotNull
		public final String value;

		private Vertical(String value) {
			this.value = value;
		}

		@NotNull
		public final String getValue() {
			return this.value;
		}
	}
}
