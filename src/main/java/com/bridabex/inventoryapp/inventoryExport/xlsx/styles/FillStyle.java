/*
 * Describes a cell fill as an immutable value: a required pattern, an optional foreground colour
 * and a flag for an automatic background colour. Two shared instances, none and gray125, are built
 * at class load and exposed through Companion getters. Equality and hashing cover all three
 * fields, so equal fills collapse to one entry when used as set members or map keys.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FillStyle {
	@NotNull
	public final FillStyle.Pattern patternType;
	@Nullable
	public final IndexedColor fgColor;
	public final boolean bgAutoColor;
	@NotNull
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	@NotNull
	public static final FillStyle none;
	@NotNull
	public static final FillStyle gray125;

	public FillStyle(@NotNull FillStyle.Pattern patternType, @Nullable IndexedColor fgColor, boolean bgAutoColor) {
		super();
		// Only patternType is null-checked; fgColor may legitimately be null.
		Intrinsics.checkNotNullParameter(patternType, "patternType");

		this.patternType = patternType;
		this.fgColor = fgColor;
		this.bgAutoColor = bgAutoColor;
	}

	// Fills in the default arguments selected by the bit mask.
	public FillStyle(FillStyle.Pattern patternType, IndexedColor fgColor, boolean bgAutoColor, int mask, DefaultConstructorMarker marker) {
		// patternType has no default bit. Bit 2 nulls fgColor, and bit 4 sets bgAutoColor to true,
		// not false, unlike the defaults in the other style classes. Mask 6 therefore gives
		// (pattern, null, true).
		this(patternType,
				(mask & 2) != 0 ? null : fgColor,
				(mask & 4) != 0 ? true : bgAutoColor);
	}

	@NotNull
	public final FillStyle.Pattern getPatternType() {
		return this.patternType;
	}

	@Nullable
	public final IndexedColor getFgColor() {
		return this.fgColor;
	}

	public final boolean getBgAutoColor() {
		return this.bgAutoColor;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (o != null && o instanceof FillStyle) {
			FillStyle style = (FillStyle) o;
			// fgColor is compared with the null-safe Intrinsics.areEqual, so equality also depends
			// on how IndexedColor defines equals.
			if (style.patternType == this.patternType && style.bgAutoColor == this.bgAutoColor && Intrinsics.areEqual(style.fgColor, this.fgColor)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// A null fgColor contributes 0 to the hash.
		return (this.patternType.hashCode() * 31 + (this.fgColor != null ? this.fgColor.hashCode() : 0)) * 31 + Boolean.valueOf(this.bgAutoColor).hashCode();
	}

	static {
		// Mask 6 overrides the false passed here, so both none and gray125 end up with bgAutoColor
		// set to true.
		none = new FillStyle(FillStyle.Pattern.None, (IndexedColor) null, false, 6, (DefaultConstructorMarker) null);
		gray125 = new FillStyle(FillStyle.Pattern.Gray125, (IndexedColor) null, false, 6, (DefaultConstructorMarker) null);
	}

	/**
	 * Nineteen fill patterns, each holding its SpreadsheetML spelling in value.
	 */
	public static enum Pattern {
		 None("none"),
		 Solid("solid"),
		 MediumGray("mediumGray"),
		 DarkGray("darkGray"),
		 LightGray("lightGray"),
		 DarkHorizontal("darkHorizontal"),
		 DarkVertical("darkVertical"),
		 DarkDown("darkDown"),
		 DarkUp("darkUp"),
		 DarkGrid("darkGrid"),
		 DarkTrellis("darkTrellis"),
		 LightHorizontal("lightHorizontal"),
		 LightVertical("lightVertical"),
		 LightDown("lightDown"),
		 LightUp("lightUp"),
		 LightGrid("lightGrid"),
		 LightTrellis("lightTrellis"),
		 Gray125("gray125"),
		 Gray0625("gray0625");

		@NotNull
		public final String value;

		private Pattern(String value) {
			this.value = value;
		}

		@NotNull
		public final String getValue() {
			return this.value;
		}
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		@NotNull
		public final FillStyle getNone() {
			return FillStyle.none;
		}

		@NotNull
		public final FillStyle getGray125() {
			return FillStyle.gray125;
		}
	}
}
