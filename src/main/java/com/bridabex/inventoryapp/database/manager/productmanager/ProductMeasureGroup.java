/*
 * Gathers a product's measures into one object, one slot per type (Case, Inner, Loose and Other),
 * each with an int id. The nested Companion offers two builders. One reads each measure through
 * Product.measure. The other loads the product's measure list once through ProductMeasureManager,
 * picks out each type with ProductManager and also records the ids. A type with no measure stays
 * null and its id stays 0. ProductConversionFactorsOld reads a group like this to compute its
 * factors.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureManager;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductMeasureGroup {

	public static final Companion Companion = new Companion(null);

	/**
	 * Static shortcut to Companion.newWithProduct, for callers that do not go through the
	 * Companion field.
	 */
	public static ProductMeasureGroup newWithProduct(Product product) {
		return Companion.newWithProduct(product);
	}

	public ProductMeasure innerMeasure;
	public ProductMeasure caseMeasure;
	public ProductMeasure looseMeasure;
	public ProductMeasure otherMeasure;

	public final ProductMeasure getCaseMeasure() {
		return this.caseMeasure;
	}

	public final void setCaseMeasure(ProductMeasure caseMeasure) {
		this.caseMeasure = caseMeasure;
	}

	public final ProductMeasure getInnerMeasure() {
		return this.innerMeasure;
	}

	public final void setInnerMeasure(ProductMeasure innerMeasure) {
		this.innerMeasure = innerMeasure;
	}

	public final ProductMeasure getLooseMeasure() {
		return this.looseMeasure;
	}

	public final void setLooseMeasure(ProductMeasure looseMeasure) {
		this.looseMeasure = looseMeasure;
	}

	public final ProductMeasure getOtherMeasure() {
		return this.otherMeasure;
	}

	public final void setOtherMeasure(ProductMeasure otherMeasure) {
		this.otherMeasure = otherMeasure;
	}

	/**
	 * Other is not required; this is true only when case, inner and loose are all present.
	 */
	public final boolean hasAllStandardMeasures() {
		return (this.caseMeasure != null) && (this.innerMeasure != null) && (this.looseMeasure != null);
	}

	/**
	 * The id fields default to 0. Only newWithProductSQLite fills them, and only for measures it
	 * found, so an id of 0 means it was never set.
	 */
	public int innerMeasureId;
	public final int getInnerMeasureId() {
		return innerMeasureId;
	}

	public final void setInnerMeasureId(int innerMeasureId) {
		this.innerMeasureId = innerMeasureId;
	}

	public int caseMeasureId;
	public final int getCaseMeasureId() {
		return caseMeasureId;
	}

	public final void setCaseMeasureId(int caseMeasureId) {
		this.caseMeasureId = caseMeasureId;
	}

	public int looseMeasureId;
	public final int getLooseMeasureId() {
		return looseMeasureId;
	}

	public final void setLooseMeasureId(int looseMeasureId) {
		this.looseMeasureId = looseMeasureId;
	}

	public int otherMeasureId;
	public final int getOtherMeasureId() {
		return otherMeasureId;
	}

	public final void setOtherMeasureId(int otherMeasureId) {
		this.otherMeasureId = otherMeasureId;
	}

	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Fills only the measure fields; the id fields are left at 0 here.
		 */
		public final ProductMeasureGroup newWithProduct(Product product) {
			Intrinsics.checkNotNullParameter(product, "product");
			ProductMeasureGroup group = new ProductMeasureGroup();
			group.setCaseMeasure(product.measure(ProductMeasureType.Case));
			group.setInnerMeasure(product.measure(ProductMeasureType.Inner));
			group.setLooseMeasure(product.measure(ProductMeasureType.Loose));
			group.setOtherMeasure(product.measure(ProductMeasureType.Other));
			return group;
		}

		public final ProductMeasureGroup newWithProductSQLite(Product product) {
			Intrinsics.checkNotNullParameter(product, "product");
			// The measure list is fetched once and then searched for each of the four types.
			List<ProductMeasure> productMeasures = ProductMeasureManager.productMeasuresForProductSQLite(product);

			ProductMeasureGroup group = new ProductMeasureGroup();
			group.setCaseMeasure(ProductManager.productMeasureForProductSQLite(productMeasures, ProductMeasureType.Case.getProductMeasureTypeValue()));
			// Each id is copied only when that type was found; a missing type leaves its measure
			// null and its id at 0.
			if (group.getCaseMeasure() != null) {
				group.setCaseMeasureId(group.getCaseMeasure().getId());
			}
			group.setInnerMeasure(ProductManager.productMeasureForProductSQLite(productMeasures, ProductMeasureType.Inner.getProductMeasureTypeValue()));
			if (group.getInnerMeasure() != null) {
				group.setInnerMeasureId(group.getInnerMeasure().getId());
			}
			group.setLooseMeasure(ProductManager.productMeasureForProductSQLite(productMeasures, ProductMeasureType.Loose.getProductMeasureTypeValue()));
			if (group.getLooseMeasure() != null) {
				group.setLooseMeasureId(group.getLooseMeasure().getId());
			}
			group.setOtherMeasure(ProductManager.productMeasureForProductSQLite(productMeasures, ProductMeasureType.Other.getProductMeasureTypeValue()));
			if (group.getOtherMeasure() != null) {
				group.setOtherMeasureId(group.getOtherMeasure().getId());
			}
			return group;
		}

	}
}
