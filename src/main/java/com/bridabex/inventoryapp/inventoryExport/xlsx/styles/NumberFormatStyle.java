/*
 * Pairs a number-format id with its format-code string. A shared general instance takes its id
 * from NumberFormatCode.General (0) and uses the code "General".
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * This class does not override equals or hashCode, so two instances with the same id and code
 * count as different keys in a map.
 */
public final class NumberFormatStyle {
	public final int numFmtId;
	@NotNull
	public final String numFmtCode;
	@NotNull
	public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
	@NotNull
	public static final NumberFormatStyle general;

	public NumberFormatStyle(int numFmtId, @NotNull String numFmtCode) {
		super();
		// Throws at once on a null code.
		Intrinsics.checkNotNullParameter(numFmtCode, "numFmtCode");

		this.numFmtId = numFmtId;
		this.numFmtCode = numFmtCode;
	}

	public final int getNumFmtId() {
		return this.numFmtId;
	}

	@NotNull
	public final String getNumFmtCode() {
		return this.numFmtCode;
	}

	static {
		// Builds the general instance once at class load; getGeneral returns that same object on
		// every call.
		general = new NumberFormatStyle(NumberFormatCode.General.getValue(), "General");
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		@NotNull
		public final NumberFormatStyle getGeneral() {
			return NumberFormatStyle.general;
		}
	}
}
