/*
 * Holds how many week-ending and delivery inventories an analysis covered, together with a map
 * from string keys to ProductAnalysis entries. EllaRaResult pairs one of these with its suggestion
 * map. The fields are public and also reachable through getters and setters, so both paths read
 * and write the same state. The constructor and the map setter reject a null map, while the two
 * count fields accept any int.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Counts of inventories and a per-key product analysis, the analysis part of EllaRaResult.
 */
@SuppressWarnings("unused")
public final class EllaRaAnalysis {

	public int numberOfWeekEndingInventories;
	public int numberOfDeliveryInventories;

	public Map<String, ProductAnalysis> productAnalysisLookup;

	/**
	 * Throws on a null map. The map passed in is stored by reference, so changes the caller makes
	 * to it later also show through getProductAnalysisLookup.
	 */
	public EllaRaAnalysis(int numberOfWeekEndingInventories, int numberOfDeliveryInventories, Map<String, ProductAnalysis> productAnalysisLookup) {
		Intrinsics.checkNotNullParameter(productAnalysisLookup, "productAnalysisLookup");
		this.numberOfWeekEndingInventories = numberOfWeekEndingInventories;
		this.numberOfDeliveryInventories = numberOfDeliveryInventories;
		this.productAnalysisLookup = new HashMap<>();
		this.productAnalysisLookup = productAnalysisLookup;
	}

	public final int getNumberOfWeekEndingInventories() {
		return this.numberOfWeekEndingInventories;
	}

	public final void setNumberOfWeekEndingInventories(int numberOfWeekEndingInventories) {
		this.numberOfWeekEndingInventories = numberOfWeekEndingInventories;
	}

	public final int getNumberOfDeliveryInventories() {
		return this.numberOfDeliveryInventories;
	}

	public final void setNumberOfDeliveryInventories(int numberOfDeliveryInventories) {
		this.numberOfDeliveryInventories = numberOfDeliveryInventories;
	}

	public final Map<String, ProductAnalysis> getProductAnalysisLookup() {
		return this.productAnalysisLookup;
	}

	/**
	 * Applies the same null check as the constructor, so the lookup can only become null by
	 * writing the public field directly.
	 */
	public final void setProductAnalysisLookup(Map<String, ProductAnalysis> productAnalysisLookup) {
		Intrinsics.checkNotNullParameter(productAnalysisLookup, "<set-?>");
		this.productAnalysisLookup = productAnalysisLookup;
	}
}
