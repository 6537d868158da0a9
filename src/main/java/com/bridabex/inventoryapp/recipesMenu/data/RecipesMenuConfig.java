/*
 * Gathers recipe and menu data as sixteen lists of record objects plus a storeNumber string. Each
 * list starts as a new empty ArrayList. The getters hand out the live list rather than a copy, and
 * the setters replace the list reference after a Kotlin null check. Callers can therefore fill the
 * lists either by adding to a fetched list or by swapping in a whole new one. isUnmodified reports
 * whether every list is still empty.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RecipesMenuConfig {
    /**
     * Every list field is initialised at construction, so a new instance never holds a null list
     * unless a field is later assigned null directly.
     */
    public ArrayList<FlavorConfig> flavors = new ArrayList<>();
    public ArrayList<IngredientConfig> ingredients = new ArrayList<>();
    public ArrayList<InventoryItemAssignedUomConversionConfig> inventoryItemAssignedUOMConversions = new ArrayList<>();
    /**
     * The element type is RecipeInventoryItemConfig, even though the field name has no recipe
     * prefix.
     */
    public ArrayList<RecipeInventoryItemConfig> inventoryItems = new ArrayList<>();
    public ArrayList<MenuAssignedMenuItemConfig> menuAssignedMenuItems = new ArrayList<>();
    public ArrayList<MenuItemAssignedRecipeConfig> menuItemAssignedRecipes = new ArrayList<>();
    public ArrayList<MenuItemCategoryConfig> menuItemCategories = new ArrayList<>();
    public ArrayList<MenuItemConfig> menuItems = new ArrayList<>();
    public ArrayList<MenuConfig> menus = new ArrayList<>();
    /**
     * Each recipe-link list holds a single record type. Nothing in this class checks that their
     * recipeKey values match entries in recipes.
     */
    public ArrayList<RecipeAssignedIngredientConfig> recipeAssignedIngredients = new ArrayList<>();
    public ArrayList<RecipeAssignedInventoryItemConfig> recipeAssignedInventoryItems = new ArrayList<>();
    /**
     * The field is named recipeAssignedRecipeYields while its element type is
     * RecipeAssignedYieldConfig. The getter and setter follow the field name.
     */
    public ArrayList<RecipeAssignedYieldConfig> recipeAssignedRecipeYields = new ArrayList<>();
    public ArrayList<RecipeAssignedRecipeConfig> recipeAssignedRecipes = new ArrayList<>();
    public ArrayList<RecipeYieldConfig> recipeYields = new ArrayList<>();
    public ArrayList<RecipeConfig> recipes = new ArrayList<>();
    /**
     * The only non-list field. isUnmodified ignores it, so setting a store number alone still
     * leaves the object reported as unmodified.
     */
    public String storeNumber = "";
    public ArrayList<UomConversionConfig> uomConversions = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this object and
     * what isUnmodified reports. The same holds for every list getter below.
     */
    public final ArrayList<FlavorConfig> getFlavors() {
        return this.flavors;
    }

    public final ArrayList<IngredientConfig> getIngredients() {
        return this.ingredients;
    }

    public final ArrayList<InventoryItemAssignedUomConversionConfig> getInventoryItemAssignedUOMConversions() {
        return this.inventoryItemAssignedUOMConversions;
    }

    public final ArrayList<RecipeInventoryItemConfig> getInventoryItems() {
        return this.inventoryItems;
    }

    public final ArrayList<MenuAssignedMenuItemConfig> getMenuAssignedMenuItems() {
        return this.menuAssignedMenuItems;
    }

    public final ArrayList<MenuItemAssignedRecipeConfig> getMenuItemAssignedRecipes() {
        return this.menuItemAssignedRecipes;
    }

    public final ArrayList<MenuItemCategoryConfig> getMenuItemCategories() {
        return this.menuItemCategories;
    }

    public final ArrayList<MenuItemConfig> getMenuItems() {
        return this.menuItems;
    }

    public final ArrayList<MenuConfig> getMenus() {
        return this.menus;
    }

    public final ArrayList<RecipeAssignedIngredientConfig> getRecipeAssignedIngredients() {
        return this.recipeAssignedIngredients;
    }

    public final ArrayList<RecipeAssignedInventoryItemConfig> getRecipeAssignedInventoryItems() {
        return this.recipeAssignedInventoryItems;
    }

    /**
     * Returns the list held in recipeAssignedRecipeYields, whose elements are
     * RecipeAssignedYieldConfig. Callers looking for that type should use this accessor.
     */
    public final ArrayList<RecipeAssignedYieldConfig> getRecipeAssignedRecipeYields() {
        return this.recipeAssignedRecipeYields;
    }

    public final ArrayList<RecipeAssignedRecipeConfig> getRecipeAssignedRecipes() {
        return this.recipeAssignedRecipes;
    }

    public final ArrayList<RecipeYieldConfig> getRecipeYields() {
        return this.recipeYields;
    }

    public final ArrayList<RecipeConfig> getRecipes() {
        return this.recipes;
    }

    public final String getStoreNumber() {
        return this.storeNumber;
    }

    public final ArrayList<UomConversionConfig> getUomConversions() {
        return this.uomConversions;
    }

    /**
     * True only when all sixteen lists are empty; storeNumber plays no part. The && chain stops at
     * the first non-empty list. For example, with just one entry in uomConversions, the fifteen
     * earlier lists are checked as empty and the last test makes the whole result false. Because
     * it calls isEmpty on every field, each list must be non-null, which the initialisers and
     * setters ensure.
     */
    public final boolean isUnmodified() {
        return this.flavors.isEmpty() && this.ingredients.isEmpty() && this.inventoryItemAssignedUOMConversions.isEmpty() && this.inventoryItems.isEmpty() && this.menuAssignedMenuItems.isEmpty() && this.menuItemAssignedRecipes.isEmpty() && this.menuItemCategories.isEmpty() && this.menuItems.isEmpty() && this.menus.isEmpty() && this.recipeAssignedIngredients.isEmpty() && this.recipeAssignedInventoryItems.isEmpty() && this.recipeAssignedRecipeYields.isEmpty() && this.recipeAssignedRecipes.isEmpty() && this.recipeYields.isEmpty() && this.recipes.isEmpty() && this.uomConversions.isEmpty();
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here. A null argument throws before the old list is replaced.
     */
    public final void setFlavors(ArrayList<FlavorConfig> flavors) {
        Intrinsics.checkNotNullParameter(flavors, "<set-?>");
        this.flavors = flavors;
    }

    public final void setIngredients(ArrayList<IngredientConfig> ingredients) {
        Intrinsics.checkNotNullParameter(ingredients, "<set-?>");
        this.ingredients = ingredients;
    }

    public final void setInventoryItemAssignedUOMConversions(ArrayList<InventoryItemAssignedUomConversionConfig> inventoryItemAssignedUOMConversions) {
        Intrinsics.checkNotNullParameter(inventoryItemAssignedUOMConversions, "<set-?>");
        this.inventoryItemAssignedUOMConversions = inventoryItemAssignedUOMConversions;
    }

    public final void setInventoryItems(ArrayList<RecipeInventoryItemConfig> inventoryItems) {
        Intrinsics.checkNotNullParameter(inventoryItems, "<set-?>");
        this.inventoryItems = inventoryItems;
    }

    public final void setMenuAssignedMenuItems(ArrayList<MenuAssignedMenuItemConfig> menuAssignedMenuItems) {
        Intrinsics.checkNotNullParameter(menuAssignedMenuItems, "<set-?>");
        this.menuAssignedMenuItems = menuAssignedMenuItems;
    }

    public final void setMenuItemAssignedRecipes(ArrayList<MenuItemAssignedRecipeConfig> menuItemAssignedRecipes) {
        Intrinsics.checkNotNullParameter(menuItemAssignedRecipes, "<set-?>");
        this.menuItemAssignedRecipes = menuItemAssignedRecipes;
    }

    public final void setMenuItemCategories(ArrayList<MenuItemCategoryConfig> menuItemCategories) {
        Intrinsics.checkNotNullParameter(menuItemCategories, "<set-?>");
        this.menuItemCategories = menuItemCategories;
    }

    public final void setMenuItems(ArrayList<MenuItemConfig> menuItems) {
        Intrinsics.checkNotNullParameter(menuItems, "<set-?>");
        this.menuItems = menuItems;
    }

    public final void setMenus(ArrayList<MenuConfig> menus) {
        Intrinsics.checkNotNullParameter(menus, "<set-?>");
        this.menus = menus;
    }

    public final void setRecipeAssignedIngredients(ArrayList<RecipeAssignedIngredientConfig> recipeAssignedIngredients) {
        Intrinsics.checkNotNullParameter(recipeAssignedIngredients, "<set-?>");
        this.recipeAssignedIngredients = recipeAssignedIngredients;
    }

    public final void setRecipeAssignedInventoryItems(ArrayList<RecipeAssignedInventoryItemConfig> recipeAssignedInventoryItems) {
        Intrinsics.checkNotNullParameter(recipeAssignedInventoryItems, "<set-?>");
        this.recipeAssignedInventoryItems = recipeAssignedInventoryItems;
    }

    public final void setRecipeAssignedRecipeYields(ArrayList<RecipeAssignedYieldConfig> recipeAssignedRecipeYields) {
        Intrinsics.checkNotNullParameter(recipeAssignedRecipeYields, "<set-?>");
        this.recipeAssignedRecipeYields = recipeAssignedRecipeYields;
    }

    public final void setRecipeAssignedRecipes(ArrayList<RecipeAssignedRecipeConfig> recipeAssignedRecipes) {
        Intrinsics.checkNotNullParameter(recipeAssignedRecipes, "<set-?>");
        this.recipeAssignedRecipes = recipeAssignedRecipes;
    }

    public final void setRecipeYields(ArrayList<RecipeYieldConfig> recipeYields) {
        Intrinsics.checkNotNullParameter(recipeYields, "<set-?>");
        this.recipeYields = recipeYields;
    }

    public final void setRecipes(ArrayList<RecipeConfig> recipes) {
        Intrinsics.checkNotNullParameter(recipes, "<set-?>");
        this.recipes = recipes;
    }

    /**
     * Accepts any non-null string, including the empty one. No format is checked.
     */
    public final void setStoreNumber(String storeNumber) {
        Intrinsics.checkNotNullParameter(storeNumber, "<set-?>");
        this.storeNumber = storeNumber;
    }

    /**
     * Like the other list setters, this shares the passed list and rejects null, which keeps
     * isUnmodified from reaching a null field.
     */
    public final void setUomConversions(ArrayList<UomConversionConfig> uomConversions) {
        Intrinsics.checkNotNullParameter(uomConversions, "<set-?>");
        this.uomConversions = uomConversions;
    }
}
