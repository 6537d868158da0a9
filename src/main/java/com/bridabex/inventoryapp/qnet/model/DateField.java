package com.bridabex.inventoryapp.qnet.model;

/**
 * Reordering these constants changes the ordinals listed in the comments.
 */
public enum DateField {
	delivery_date, //ordinal = 0
	production_date, //ordinal = 1
	package_date, //ordinal = 2
	repackage_date, //ordinal = 3
	expiration_date, //ordinal = 4
	best_before_date, //ordinal = 5
	sell_by_date, //ordinal = 6
}
