/*
 * Wraps a colour as a hex-digit string and supplies a fixed palette of shared instances, built
 * once in the static block and returned by matching Companion getters. Equality and hashing depend
 * only on that string, so instances with identical text are interchangeable as map keys or set
 * members.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorStyle {
	/**
	 * The string is stored as given, with no format check or normalising. Letter case matters, so
	 * "FF0000" and "ff0000" compare unequal here.
	 */
	@NotNull
	public final String value;
	@NotNull
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	@NotNull
	public static final ColorStyle black;
	@NotNull
	public static final ColorStyle white;
	@NotNull
	public static final ColorStyle red;
	@NotNull
	public static final ColorStyle green;
	@NotNull
	public static final ColorStyle blue;
	@NotNull
	public static final ColorStyle yellow;
	@NotNull
	public static final ColorStyle magenta;
	@NotNull
	public static final ColorStyle cyan;
	@NotNull
	public static final ColorStyle blackAlt;
	@NotNull
	public static final ColorStyle darkGray;
	@NotNull
	public static final ColorStyle whiteSmoke;

	public ColorStyle(@NotNull String value) {
		super();
		// Throws at once on a null value, so value is never null afterwards.
		Intrinsics.checkNotNullParameter(value, "value");

		this.value = value;
	}

	@NotNull
	public final String getValue() {
		return this.value;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (o != null && o instanceof ColorStyle) {
			// The other operand is already known to be a ColorStyle, so the comparison reduces to
			// String equality on value.
			return Intrinsics.areEqual(((ColorStyle) o).value, this.value);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.value.hashCode();
	}

	static {
		black = new ColorStyle("000000");
		white = new ColorStyle("ffffff");
		red = new ColorStyle("ff0000");
		green = new ColorStyle("00ff00");
		blue = new ColorStyle("0000ff");
		yellow = new ColorStyle("ffff00");
		magenta = new ColorStyle("ff00ff");
		cyan = new ColorStyle("00ffff");
		// blackAlt has the same digits as black, so blackAlt.equals(black) is true and both hash
		// alike; a map keyed by colour holds them as one entry.
		blackAlt = new ColorStyle("000000");
		darkGray = new ColorStyle("a5a5a5");
		whiteSmoke = new ColorStyle("f0f0f0");
	}

	/**
	 * Each getter returns the same shared instance on every call.
	 */
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		@NotNull
		public final ColorStyle getBlack() {
			return ColorStyle.black;
		}

		@NotNull
		public final ColorStyle getWhite() {
			return ColorStyle.white;
		}

		@NotNull
		public final ColorStyle getRed() {
			return ColorStyle.red;
		}

		@NotNull
		public final ColorStyle getGreen() {
			return ColorStyle.green;
		}

		@NotNull
		public final ColorStyle getBlue() {
			return ColorStyle.blue;
		}

		@NotNull
		public final ColorStyle getYellow() {
			return ColorStyle.yellow;
		}

		@NotNull
		public final ColorStyle getMagenta() {
			return ColorStyle.magenta;
		}

		@NotNull
		public final ColorStyle getCyan() {
			return ColorStyle.cyan;
		}

		@NotNull
		public final ColorStyle getBlackAlt() {
			return ColorStyle.blackAlt;
		}

		@NotNull
		public final ColorStyle getDarkGray() {
			return ColorStyle.darkGray;
		}

		@NotNull
		public final ColorStyle getWhiteSmoke() {
			return ColorStyle.whiteSmoke;
		}
	}
}
