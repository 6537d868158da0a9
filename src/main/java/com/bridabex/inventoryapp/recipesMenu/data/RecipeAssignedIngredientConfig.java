/*
 * Pairs a recipe key with an ingredient key in a plain mutable record that also carries its own
 * key, a factor and a unit as text, a last-update string, and deleted and mandatory flags. Every
 * String field starts as the empty string. Each String setter runs Kotlin's null check before
 * storing, so any value written through a setter is never null.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeAssignedIngredientConfig {
    public String key = "";
    /**
     * Kept as text rather than a number. Nothing in this class parses or checks it, so it stays
     * the empty default until a setter or direct write fills it.
     */
    public String factor = "";
    public String ingredientKey = "";
    /**
     * Both booleans default to false, so a fresh instance reads as neither deleted nor mandatory
     * until a setter changes them.
     */
    public boolean isDeleted;
    public boolean isMandatory;
    public String recipeKey = "";
    public String unitOfMeasure = "";
    public String updatedOn = "";

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getFactor() {
        return this.factor;
    }

    public final String getIngredientKey() {
        return this.ingredientKey;
    }

    public final String getRecipeKey() {
        return this.recipeKey;
    }

    public final String getUnitOfMeasure() {
        return this.unitOfMeasure;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final boolean isMandatory() {
        return this.isMandatory;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setFactor(String factor) {
        Intrinsics.checkNotNullParameter(factor, "<set-?>");
        this.factor = factor;
    }

    public final void setIngredientKey(String ingredientKey) {
        Intrinsics.checkNotNullParameter(ingredientKey, "<set-?>");
        this.ingredientKey = ingredientKey;
    }

    public final void setMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public final void setRecipeKey(String recipeKey) {
        Intrinsics.checkNotNullParameter(recipeKey, "<set-?>");
        this.recipeKey = recipeKey;
    }

    public final void setUnitOfMeasure(String unitOfMeasure) {
        Intrinsics.checkNotNullParameter(unitOfMeasure, "<set-?>");
        this.unitOfMeasure = unitOfMeasure;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }
}
