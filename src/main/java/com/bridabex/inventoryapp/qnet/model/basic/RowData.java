/*
 * Holds the settings of one Row: labels, icon, placeholder, input type and size, a required flag,
 * validations, a ClickAction, a source, a service parameter and buttons. It is Serializable, and a
 * Gson annotation lets the validation list arrive under either of two key spellings.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RowData implements Serializable {

    public String icon;
    public String label1;
    public String label2;
    public String placeHolder;
    public String serviceParam;
    /**
     * Gson fills this list from either the key validation or the key Validation when reading, and
     * writes it under validation.
     */
    @SerializedName(value = "validation", alternate = "Validation")
    public List<Validation> validation;

    public String inputType;

    /**
     * Starts at 0, the same value an int field gets without an initializer, so a payload lacking
     * this key leaves it 0.
     */
    public int linkLength = 0;

    public ClickAction clickAction;
    public String source;
    public int inputSize;
    /**
     * The field and its getter share the name isRequired while the setter is setRequired; because
     * the field is public, code can also set it directly.
     */
    public boolean isRequired;
    public List<Button> buttons;

    public List<Button> getButtons() {
        return buttons;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    public String getIcon() {
        return icon;
    }

    public int getInputSize() {
        return inputSize;
    }

    public String getInputType() {
        return inputType;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public int getLinkLength() {
        return linkLength;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getServiceParam() {
        return serviceParam;
    }

    public String getSource() {
        return source;
    }

    public List<Validation> getValidation() {
        return validation;
    }

    /**
     * Returns the public isRequired field, which is false until set because it has no initializer.
     */
    public boolean isRequired() {
        return isRequired;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInputSize(int inputSize) {
        this.inputSize = inputSize;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLinkLength(int linkLength) {
        this.linkLength = linkLength;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setServiceParam(String serviceParam) {
        this.serviceParam = serviceParam;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setValidation(List<Validation> validation) {
        this.validation = validation;
    }
}
