/*
 * Works out, for one product in one inventory, the factors that turn Inner, Case and Other
 * quantities into Loose units. Each measure's raw factor comes from
 * InventoryManager.convFactorWithInventory. The product constructor first builds a
 * ProductMeasureGroup from the stored measures, and the main constructor then fills the four
 * public factors; a factor whose measure is missing stays NaN. When loose entry is not allowed,
 * the inner measure becomes the base unit and the loose, case and other factors are rescaled by
 * the inner factor. Neither constructor sets the product field; only setProduct changes it.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;

/**
 * Convenience class for capturing (Inner, Case and Other) measure conversion factors to Loose equivalent.
 */
public final class ProductConversionFactorsOld {

    public ProductConversionFactorsOld(Inventory inventory, Product product) {
        this(inventory, ProductMeasureGroup.Companion.newWithProductSQLite(product));
    }

    /**
     * Order matters here. Loose runs first because its entry flag decides whether the inner factor
     * becomes a divisor, and inner runs before case and other so that iCF is already set when they
     * are divided.
     */
    public ProductConversionFactorsOld(Inventory inventory, ProductMeasureGroup pmGroup) {
        // NaN marks a measure that is absent; callers can test for it with Double.isNaN.
        innerConvFactor = Double.NaN;
        caseConvFactor = Double.NaN;
        otherConvFactor = Double.NaN;
        looseConvFactor = Double.NaN;

        Double iCF = null; //value which will not be persisted, just used to standardise all other conversion factors.

        // Check that the product measures exists
        if (pmGroup.getLooseMeasure() != null) {
            looseMeasureEntryAllowed = pmGroup.getLooseMeasure().isEntryAllowed();
            // When loose entry is not allowed, the loose factor is fixed at 1 instead of being
            // read from the inventory.
            looseConvFactor = looseMeasureEntryAllowed ? InventoryManager.convFactorWithInventory(inventory, pmGroup.getLooseMeasure()) : 1;
        }
        if (pmGroup.getInnerMeasure() != null) {
            innerConvFactor = InventoryManager.convFactorWithInventory(inventory, pmGroup.getInnerMeasure());
            // Inner factors are only used as divisor when loose entry is not allowed
            if (!looseMeasureEntryAllowed && innerConvFactor != 1) {
                iCF = innerConvFactor;
                innerConvFactor = 1;
                // Loose is divided only when it was actually set and the divisor is positive; a
                // NaN loose factor (no loose measure) stays NaN.
                if (!Double.isNaN(looseConvFactor) && iCF > 0) {
                    looseConvFactor /= iCF;
                }
            }
        }
        if (pmGroup.getCaseMeasure() != null) {
            Double cCF = InventoryManager.convFactorWithInventory(inventory, pmGroup.getCaseMeasure());
            // A null factor from the inventory leaves the case factor at NaN.
            if (cCF != null) {
                caseConvFactor = cCF;
                // iCF is non-null only when the inner rescaling above happened, and then case is
                // expressed in inner units rather than loose ones.
                if (iCF != null ) {
                    caseConvFactor = cCF / iCF;
                }
            }
        }
        if (pmGroup.getOtherMeasure() != null) {
            Double oCF = InventoryManager.convFactorWithInventory(inventory, pmGroup.getOtherMeasure());
            // Handled the same way as case: a null factor keeps NaN, and the inner divisor applies
            // only when iCF was set.
            if (oCF != null) {
                otherConvFactor = oCF;
                if (iCF != null ) {
                    otherConvFactor = oCF / iCF;
                }
            }
        }
    }

    public double innerConvFactor;
    public double caseConvFactor;
    public double otherConvFactor;
    public double looseConvFactor;

    public boolean looseMeasureEntryAllowed;
    public Product product;

    public final double getCaseConvFactor() {
        return caseConvFactor;
    }

    public final void setCaseConvFactor(double caseConvFactor) {
        this.caseConvFactor = caseConvFactor;
    }

    public final double getInnerConvFactor() {
        return innerConvFactor;
    }

    public final void setInnerConvFactor(double innerConvFactor) {
        this.innerConvFactor = innerConvFactor;
    }

    public final double getLooseConvFactor() {
        return looseConvFactor;
    }

    public final void setLooseConvFactor(double looseConvFactor) {
        this.looseConvFactor = looseConvFactor;
    }

    public final boolean getLooseMeasureEntryAllowed() {
        return looseMeasureEntryAllowed;
    }

    public final void setLooseMeasureEntryAllowed(boolean looseMeasureEntryAllowed) {
        this.looseMeasureEntryAllowed = looseMeasureEntryAllowed;
    }

    public final double getOtherConvFactor() {
        return this.otherConvFactor;
    }

    public final void setOtherConvFactor(double otherConvFactor) {
        this.otherConvFactor = otherConvFactor;
    }

    public final Product getProduct() {
        return product;
    }

    public final void setProduct(Product product) {
        this.product = product;
    }
}
