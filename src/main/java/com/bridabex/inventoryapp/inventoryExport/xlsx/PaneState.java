/*
 * Lists how a sheet window's panes are divided (split, frozen, or both), with each constant
 * holding its XML spelling.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx;

import org.jetbrains.annotations.NotNull;

public enum PaneState {
	Split("split"),
	Frozen("frozen"),
	FrozenSplit("frozenSplit");

	@NotNull
	public final String value;

	 PaneState(String value) {
		this.value = value;
	}

	@NotNull
	public final String getValue() {
		return this.value;
	}
}
