/*
 * Mutable holder for four cost figures, each a double that starts at 0.0 and is read and written
 * through plain getters and setters. Nothing here derives one figure from another or checks sign
 * or range, so each value stays whatever was last set.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

public final class CostDetails {
    public double costPerCase;
    public double looseCost;
    public double loosePerCase;
    public double recipeCost;

    public final double getCostPerCase() {
        return this.costPerCase;
    }

    public final double getLooseCost() {
        return this.looseCost;
    }

    public final double getLoosePerCase() {
        return this.loosePerCase;
    }

    public final double getRecipeCost() {
        return this.recipeCost;
    }

    public final void setCostPerCase(double costPerCase) {
        this.costPerCase = costPerCase;
    }

    public final void setLooseCost(double looseCost) {
        this.looseCost = looseCost;
    }

    public final void setLoosePerCase(double loosePerCase) {
        this.loosePerCase = loosePerCase;
    }

    public final void setRecipeCost(double recipeCost) {
        this.recipeCost = recipeCost;
    }
}
