/*
 * Lists the four quadrants of a split or frozen sheet window. Each constant carries its XML
 * spelling in value.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx;

import org.jetbrains.annotations.NotNull;

public enum Pane {
	TopLeft("topLeft"),
	TopRight("topRight"),
	BottomLeft("bottomLeft"),
	BottomRight("bottomRight");

	@NotNull
	public final String value;

	 Pane(String value) {
		this.value = value;
	}

	@NotNull
	public final String getValue() {
		return this.value;
	}
}
