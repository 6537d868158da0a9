/*
 * Maps named built-in number formats to integer format ids: 0 through 4, and 49 for Text.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles;

public enum NumberFormatCode {
	General(0),
	Integer(1),
	TwoDecimal(2),
	GroupedInteger(3),
	GroupedTwoDecimal(4),
	Text(49);

	public final int value;

	 NumberFormatCode(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
