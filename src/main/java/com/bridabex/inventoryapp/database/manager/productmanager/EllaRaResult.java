/*
 * Bundles an EllaRaAnalysis with a map from string keys to ProductAreaSuggestions, forming the
 * outcome of one analysis run. The constructor and both setters throw on null arguments. The
 * nested Companion, reached through the static Companion field, builds an empty result with zero
 * counts and empty maps.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EllaRaResult {

	public static final Companion Companion = new Companion(null);

	public EllaRaAnalysis analysis;

	public Map<String, ProductAreaSuggestions> suggestionLookup;

	/**
	 * Both arguments are kept by reference, so the analysis and suggestion map are shared with the
	 * caller.
	 */
	public EllaRaResult(EllaRaAnalysis analysis, Map<String, ProductAreaSuggestions> suggestionLookup) {
		Intrinsics.checkNotNullParameter(analysis, "analysis");
		Intrinsics.checkNotNullParameter(suggestionLookup, "suggestionLookup");
		this.analysis = analysis;
		this.suggestionLookup = new HashMap<>();
		this.suggestionLookup = suggestionLookup;
	}

	public final EllaRaAnalysis getAnalysis$app_GoVentoryRelease() {
		return this.analysis;
	}

	public final void setAnalysis$app_GoVentoryRelease(EllaRaAnalysis analysis) {
		Intrinsics.checkNotNullParameter(analysis, "<set-?>");
		this.analysis = analysis;
	}

	public final Map<String, ProductAreaSuggestions> getSuggestionLookup() {
		return this.suggestionLookup;
	}

	public final void setSuggestionLookup(Map<String, ProductAreaSuggestions> suggestionLookup) {
		Intrinsics.checkNotNullParameter(suggestionLookup, "<set-?>");
		this.suggestionLookup = suggestionLookup;
	}

	public static final class Companion {

		/**
		 * Builds a fresh result on each call, with zero week-ending and delivery counts and new
		 * empty maps, so filling one empty result's maps does not affect another.
		 */
		public final EllaRaResult empty$app_GoVentoryRelease() {
			return new EllaRaResult(
					new EllaRaAnalysis(0, 0, new HashMap<>())
					, new HashMap<>()
			);
		}
		public Companion() {}

		/**
		 * The marker argument is ignored; this constructor just chains to the no-argument one.
		 */
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
