/*
 * Defines the row kinds that sit under a section in the withdrawal list; each is a keyed ListItem
 * whose getType returns its own constant. Every class stores all its constructor arguments in
 * public fields, each with a matching getter. Final fields are fixed at construction, and every
 * non-final field has a setter. Required strings and objects are checked for null in the
 * constructor, and the mutable ones among them keep that check in their setters. The other fields
 * may be null.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.models;

import android.graphics.Bitmap;

import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class WithdrawalRow extends ListItem {
    public WithdrawalRow(String key) {
        super(key);
    }

    /**
     * Ignores the marker and delegates to the one-argument constructor; every nested class calls
     * this overload with null.
     */
    public WithdrawalRow(String key, DefaultConstructorMarker marker) {
        this(key);
    }

    /**
     * Text input row whose title, imeType and width are fixed while value and enabled can change.
     */
    public static final class QuantityTextFieldCell extends WithdrawalRow {
        public final String title;
        public String value;
        public final int imeType;
        /**
         * imeType and width are plain ints stored as given, with no range check.
         */
        public final int width;
        public boolean enabled;
        public final boolean getEnabled() {
            return this.enabled;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setValue(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.value = value;
        }

        public final int getImeType() {
            return this.imeType;
        }

        public final int getWidth() {
            return this.width;
        }

        @Override
        public int getType() {
            // Each row class here returns a different constant, so this value alone tells the
            // seven kinds apart.
            return 7;
        }

        public QuantityTextFieldCell(String key, String title, String value, int imeType, int width, boolean enabled) {
            super(key, null);
            // ListItem's constructor already rejects a null key, so a null key fails there, before
            // the title and value checks run.
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            this.title = title;
            this.value = value;
            this.imeType = imeType;
            this.width = width;
            this.enabled = enabled;
        }
    }

    /**
     * Single-image row with type code 2. The bitmap may be null, while both button texts are
     * required and fixed.
     */
    public static final class PhotoImageCell extends WithdrawalRow {
        public Bitmap bitmap;
        public final String buttonText;
        public final String altButtonText;

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final String getButtonText() {
            return this.buttonText;
        }

        public final String getAltButtonText() {
            return this.altButtonText;
        }

        @Override
        public int getType() {
            return 2;
        }

        /**
         * Accepts null, unlike the value setters of the text rows.
         */
        public final void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public PhotoImageCell(String key, Bitmap bitmap, String buttonText, String altButtonText) {
            super(key, null);
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(buttonText, "buttonText");
            Intrinsics.checkNotNullParameter(altButtonText, "altButtonText");
            this.bitmap = bitmap;
            this.buttonText = buttonText;
            this.altButtonText = altButtonText;
        }
    }

    /**
     * Row with three bitmap slots, type code 8. Each slot may be null and is set independently of
     * the others, and the mandatory-text flag can be toggled after construction.
     */
    public static final class PhotosImagesCell extends WithdrawalRow {
        public Bitmap bitmap1,bitmap2,bitmap3;
        public final String buttonText;
        public final String altButtonText;
        public boolean showMandatoryText;

        public final Bitmap getBitmap1() {
            return this.bitmap1;
        }
        public final Bitmap getBitmap2() {
            return this.bitmap2;
        }
        public final Bitmap getBitmap3() {
            return this.bitmap3;
        }

        public final String getButtonText() {
            return this.buttonText;
        }

        public final String getAltButtonText() {
            return this.altButtonText;
        }

        public final void setBitmap1(Bitmap bitmap1) { this.bitmap1 = bitmap1; }
        public final void setBitmap2(Bitmap bitmap2) { this.bitmap2 = bitmap2; }
        public final void setBitmap3(Bitmap bitmap3) { this.bitmap3 = bitmap3; }

        public final boolean getShowMandatoryText() { return this.showMandatoryText; }
        public final void setShowMandatoryText(boolean showMandatoryText) { this.showMandatoryText = showMandatoryText; }

        @Override
        public int getType() {
            return 8;
        }

        public PhotosImagesCell(String key, Bitmap bitmap1, Bitmap bitmap2, Bitmap bitmap3, boolean showMandatoryText, String buttonText, String altButtonText) {
            super(key, null);
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(buttonText, "buttonText");
            Intrinsics.checkNotNullParameter(altButtonText, "altButtonText");
            this.bitmap1 = bitmap1;
            this.bitmap2 = bitmap2;
            this.bitmap3 = bitmap3;
            this.showMandatoryText = showMandatoryText;
            this.buttonText = buttonText;
            this.altButtonText = altButtonText;
        }
    }

    /**
     * Text input row with type code 3. It carries the same fixed title, imeType and width as
     * QuantityTextFieldCell, plus a fixed popupImage int and showInfoIcon flag. Its enabled and
     * showMandatoryText flags can change after construction.
     */
    public static final class TextFieldCell extends WithdrawalRow {
        public final String title;
        public String value;
        public final int imeType;
        public final int width;
        public final int popupImage;
        public final boolean showInfoIcon;
        public boolean enabled;
        public boolean showMandatoryText;

        public final boolean getEnabled() {
            return this.enabled;
        }
        public final void setEnabled(boolean enabled) { this.enabled = enabled; }

        public final String getTitle() {
            return this.title;
        }

        public final String getValue() {
            return this.value;
        }

        /**
         * Rejects null through Kotlin's parameter check, which reports the parameter as "<set-?>".
         * The check runs only through this setter, not on direct writes to the public field.
         */
        public final void setValue(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.value = value;
        }

        public final int getImeType() { return this.imeType; }
        public final int getWidth() {
            return this.width;
        }
        public final int getPopupImage () { return this.popupImage; }
        public final boolean getShowInfoIcon () { return this.showInfoIcon; }

        public final boolean getShowMandatoryText() {
            return this.showMandatoryText;
        }
        public final void setShowMandatoryText(boolean showMandatoryText) { this.showMandatoryText = showMandatoryText; }

        @Override
        public int getType() {
            return 3;
        }

        public TextFieldCell(String key, String title, String value, int imeType, int width, int popupImage, boolean showInfoIcon, boolean enabled, boolean showMandatoryText) {
            super(key, null);
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            this.title = title;
            this.value = value;
            this.imeType = imeType;
            this.width = width;
            this.popupImage = popupImage;
            this.showInfoIcon = showInfoIcon;
            this.enabled = enabled;
            this.showMandatoryText = showMandatoryText;
        }
    }

    /**
     * Row holding the state of one withdrawal item, type code 5. Every field is mutable.
     * withdrawnStatus, matchInfo and withdrawnMessage must be non-null both at construction and
     * through their setters, while the other five fields may be null.
     */
    public static final class WithdrawalItemCell extends WithdrawalRow {
        public WithdrawnStatus withdrawnStatus;
        public WithdrawalItemMatchInfo matchInfo;
        /**
         * A boxed Double, so null can be stored; unboxing a null returned by getQuantity throws
         * NullPointerException.
         */
        public Double quantity;
        public ProductMeasure productMeasure;
        public ProductMeasureType measureType;
        public String dateTypeName;
        public String withdrawnMessage;
        public String matchMessage;

        public final void setWithdrawnStatus(WithdrawnStatus withdrawnStatus) {
            // Same non-null rule as the constructor, so this field cannot be set to null through
            // the setter.
            Intrinsics.checkNotNullParameter(withdrawnStatus, "<set-?>");
            this.withdrawnStatus = withdrawnStatus;
        }

        public final void setMatchInfo(WithdrawalItemMatchInfo matchInfo) {
            Intrinsics.checkNotNullParameter(matchInfo, "<set-?>");
            this.matchInfo = matchInfo;
        }

        public final void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public final void setProductMeasure(ProductMeasure productMeasure) {
            this.productMeasure = productMeasure;
        }

        public final void setMeasureType(ProductMeasureType measureType) {
            this.measureType = measureType;
        }

        public final void setDateTypeName(String dateTypeName) {
            this.dateTypeName = dateTypeName;
        }

        public final void setWithdrawnMessage(String withdrawnMessage) {
            Intrinsics.checkNotNullParameter(withdrawnMessage, "<set-?>");
            this.withdrawnMessage = withdrawnMessage;
        }

        public final void setMatchMessage(String matchMessage) {
            // Unlike setWithdrawnMessage, this setter accepts null.
            this.matchMessage = matchMessage;
        }

        public final WithdrawnStatus getWithdrawnStatus() {
            return this.withdrawnStatus;
        }

        public final WithdrawalItemMatchInfo getMatchInfo() {
            return this.matchInfo;
        }

        public final Double getQuantity() {
            return this.quantity;
        }

        public final ProductMeasure getProductMeasure() {
            return this.productMeasure;
        }

        public final ProductMeasureType getMeasureType() {
            return this.measureType;
        }

        public final String getDateTypeName() {
            return this.dateTypeName;
        }

        public final String getWithdrawnMessage() {
            return this.withdrawnMessage;
        }

        public final String getMatchMessage() {
            return this.matchMessage;
        }

        @Override
        public int getType() {
            return 5;
        }

        public WithdrawalItemCell(String key, Double quantity, ProductMeasure productMeasure, ProductMeasureType measureType, WithdrawnStatus withdrawnStatus, WithdrawalItemMatchInfo matchInfo, String dateTypeName, String withdrawnMessage, String matchMessage) {
            // The cast does not change which constructor runs, since only one superclass
            // constructor takes two arguments.
            super(key, (DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(withdrawnStatus, "withdrawnStatus");
            Intrinsics.checkNotNullParameter(matchInfo, "matchInfo");
            Intrinsics.checkNotNullParameter(withdrawnMessage, "withdrawnMessage");
            this.withdrawnStatus = withdrawnStatus;
            this.matchInfo = matchInfo;
            this.quantity = quantity;
            this.productMeasure = productMeasure;
            this.measureType = measureType;
            this.dateTypeName = dateTypeName;
            this.withdrawnMessage = withdrawnMessage;
            this.matchMessage = matchMessage;
        }
    }

    /**
     * Date entry row with type code 4. Title and width are fixed, while value and
     * showMandatoryText can change. There is no imeType here, and value is kept as the given
     * string without parsing.
     */
    public static final class DateTextFieldCell extends WithdrawalRow {
        public final String title;
        public String value;
        public final int width;
        public boolean showMandatoryText;

        public final boolean getShowMandatoryText() {
            return this.showMandatoryText;
        }

        public final void setShowMandatoryText(boolean showMandatoryText) {
            this.showMandatoryText = showMandatoryText;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setValue(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.value = value;
        }

        public final int getWidth() {
            return this.width;
        }

        @Override
        public int getType() {
            return 4;
        }

        public DateTextFieldCell(String key, String title, String value, int width, boolean showMandatoryText) {
            super(key, null);
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(value, "value");
            this.title = title;
            this.value = value;
            this.width = width;
            this.showMandatoryText = showMandatoryText;
        }
    }

    /**
     * Row offering a fixed list of string choices, type code 6. selectedChoice is the only field
     * that changes after construction.
     */
    public static final class ChoiceCell extends WithdrawalRow {
        public final List<String> choices;
        public int selectedChoice;

        public final List<String> getChoices() {
            return this.choices;
        }

        public final int getSelectedChoice() { return this.selectedChoice; }
        public final void setSelectedChoice(int selectedChoice) { this.selectedChoice = selectedChoice; }

        @Override
        public int getType() {
            return 6;
        }

        /**
         * The choices list is stored by reference, and an empty list is accepted. selectedChoice
         * is stored as given, here and in its setter, with no check against the size of choices.
         */
        public ChoiceCell(String key, List<String> choices, int selectedChoice) {
            super(key, null);
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(choices, "choices");
            this.choices = choices;
            this.selectedChoice = selectedChoice;
        }
    }
}
