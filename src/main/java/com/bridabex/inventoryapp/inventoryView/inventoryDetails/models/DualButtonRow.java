package com.bridabex.inventoryapp.inventoryView.inventoryDetails.models;

import org.jetbrains.annotations.NotNull;

/**
 * This class is the model for the recycler view dual button.
 */
public final class DualButtonRow extends ListingItem {
    /**
     * The title for the first button
     */
    @NotNull
    public final String buttonOneTitle;

    public final String getButtonOneTitle() {
        return this.buttonOneTitle;
    }

    /**
     * The title for the second button
     */
    @NotNull
    public final String buttonTwoTitle;

    public final String getButtonTwoTitle() {
        return this.buttonTwoTitle;
    }

    /**
     * The description for the first button
     */
    @NotNull
    public final String buttonOneDescription;

    public final String getButtonOneDescription() {
        return this.buttonOneDescription;
    }

    /**
     * The description for the second button
     */
    @NotNull
    public final String buttonTwoDescription;

    public final String getButtonTwoDescription() {
        return this.buttonTwoDescription;
    }

    /**
     * Both titles come before both descriptions. Swapping the middle arguments still compiles but
     * mislabels the buttons.
     */
    public DualButtonRow(@NotNull String id, @NotNull String buttonOneTitle, @NotNull String buttonTwoTitle, @NotNull String buttonOneDescription, @NotNull String buttonTwoDescription) {
        super(id);

        this.buttonOneTitle = buttonOneTitle;
        this.buttonTwoTitle = buttonTwoTitle;
        this.buttonOneDescription = buttonOneDescription;
        this.buttonTwoDescription = buttonTwoDescription;
    }


    /**
     * View type 8. One row holds both buttons, so a single list position and a single id cover the
     * pair.
     */
    @Override
    public int getType() {
        return 8;
    }
}
