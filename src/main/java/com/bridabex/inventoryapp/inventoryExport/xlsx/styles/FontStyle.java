/*
 * Describes a font as an immutable value: size, bold flag and face name. The defaults are size 12,
 * not bold, and the "Helvetica Neue" face. bold() derives a bold copy, and the shared defaultBold
 * instance is built from the default font that way.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FontStyle {
	public final int size;
	public final boolean bold;
	@NotNull
	public final String name;
	@NotNull
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	@NotNull
	public static final FontStyle defaultBold;

	public FontStyle(int size, boolean bold, @NotNull String name) {
		super();
		Intrinsics.checkNotNullParameter(name, "name");

		this.size = size;
		this.bold = bold;
		this.name = name;
	}

	// Fills in the default arguments selected by the bit mask.
	public FontStyle(int size, boolean bold, String name, int mask, DefaultConstructorMarker marker) {
		// Mask 7 applies all three defaults. These literals repeat the FontStyleKt constants
		// rather than reading them, so changing one place does not change the other.
		this((mask & 1) != 0 ? 12 : size,
				(mask & 2) != 0 ? false : bold,
				(mask & 4) != 0 ? "Helvetica Neue" : name);
	}

	public FontStyle() {
		// Passing a null name is fine here, because bit 4 replaces it before the main
		// constructor's null check runs.
		this(0, false, (String) null, 7, (DefaultConstructorMarker) null);
	}

	public final int getSize() {
		return this.size;
	}

	public final boolean getBold() {
		return this.bold;
	}

	@NotNull
	public final String getName() {
		return this.name;
	}

	@NotNull
	public final FontStyle bold() {
		// Returns a new instance and leaves this one unchanged; calling it on a font that is
		// already bold yields an equal copy.
		return new FontStyle(this.size, true, this.name);
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (o != null && o instanceof FontStyle) {
			FontStyle style = (FontStyle) o;
			// The face name is compared case-sensitively through String equality.
			if (style.size == this.size && Intrinsics.areEqual(style.name, this.name) && style.bold == this.bold) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		return (this.size * 31 + Boolean.valueOf(this.bold).hashCode()) * 31 + this.name.hashCode();
	}

	static {
		// The Companion field is already set when this line runs, so default_() works here. The
		// result equals new FontStyle(12, true, "Helvetica Neue").
		defaultBold = FontStyle.Companion.default_().bold();
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		@NotNull
		public final FontStyle default_() {
			// Builds a fresh instance on each call, whereas defaultBold is a single shared object.
			return new FontStyle(0, false, (String) null, 7, (DefaultConstructorMarker) null);
		}

		@NotNull
		public final FontStyle getDefaultBold() {
			return FontStyle.defaultBold;
		}
	}
}
