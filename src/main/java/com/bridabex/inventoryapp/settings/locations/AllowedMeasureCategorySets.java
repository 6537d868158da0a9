/*
 * Splits a location's allowed-measure records into four category sets, one per measure kind (case,
 * inner, loose, other). The sets are computed once at construction and keep only categories found
 * in the caller's sorted set.
 */
package com.bridabex.inventoryapp.settings.locations;

import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;

import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

public class AllowedMeasureCategorySets {

	public Set<Category> caseCategorySet = new HashSet<>();
	public Set<Category> innerCategorySet = new HashSet<>();
	public Set<Category> looseCategorySet = new HashSet<>();
	public Set<Category> otherCategorySet = new HashSet<>();

	public AllowedMeasureCategorySets(Location location, SortedSet<Category> sortedCategories) {
		updateSets(location, sortedCategories);
	}
	
	private void updateSets(Location location, SortedSet<Category> sortedCategories) {

		for (AllowedMeasures am : location.getAllowedMeasures()) {
				
			Category cat = am.getCategory();
			
			// Records without a category, or whose category is absent from sortedCategories, are
			// skipped. A category can land in several sets, and HashSet drops repeats across
			// records.
			if (cat != null && sortedCategories.contains(cat)) {

				if (am.isCaseAllowed()) {
					caseCategorySet.add(cat);
				}
				
				if (am.isInnerAllowed()) {
					innerCategorySet.add(cat);
				}
				
				if (am.isLooseAllowed()) {
					looseCategorySet.add(cat);
				}
				
				if (am.isOtherAllowed()) {
					otherCategorySet.add(cat);
				}
				
			}
			
		}
		
		
	}
	
}
