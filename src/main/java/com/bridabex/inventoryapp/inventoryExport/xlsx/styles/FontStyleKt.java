/*
 * Default font face name and point size; FontStyle's default arguments repeat these literals.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

import org.jetbrains.annotations.NotNull;

public final class FontStyleKt {
	@NotNull
	public static final String defaultFontName = "Helvetica Neue";
	public static final int defaultFontSize = 12;
}
