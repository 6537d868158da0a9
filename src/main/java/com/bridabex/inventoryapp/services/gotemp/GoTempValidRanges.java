/*
 * Mutable record of one valid-range entry: a key, a program and a unit name that must not be null,
 * plus four optional bounds for the normal and ideal limits. An instance is either built directly
 * or created empty by the no-argument constructor and then filled from JSON by initialize. The
 * setters reject null for the three text fields, so the non-null rule still holds after
 * construction.
 */
package com.bridabex.inventoryapp.services.gotemp;

import app.inventory.util.InventoryUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public final class GoTempValidRanges {

    public String key;
    public String program;
    public String unitOfMeasure;
    /**
     * Each of the four bounds may be null when it is absent from the source data.
     */
    public Double minValue;
    public Double maxValue;
    public Double minIdealValue;
    public Double maxIdealValue;

    public GoTempValidRanges(
            String key,
            String program,
            String unitOfMeasure,
            Double minValue,
            Double maxValue,
            Double minIdealValue,
            Double maxIdealValue
    ) {

        // Rejects a null key, program or unitOfMeasure; the bounds are not checked.
        InventoryUtils
                .checkThreeNotNullParams(key, "key", program, "program", unitOfMeasure, "unitOfMeasure");

        this.key = key;
        this.program = program;
        this.unitOfMeasure = unitOfMeasure;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.minIdealValue = minIdealValue;
        this.maxIdealValue = maxIdealValue;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public GoTempValidRanges(
            String key,
            String program,
            String unitOfMeasure,
            Double minValue,
            Double maxValue,
            Double minIdealValue,
            Double maxIdealValue,
            int defaultsMask,
            DefaultConstructorMarker marker
    ) {
        // The defaults are an empty string for the three text fields and null for the bounds. For
        // example, a mask of 5 (bits 1 and 4) blanks key and unitOfMeasure but keeps program.
        this((defaultsMask & 1) != 0 ? "" : key,
                (defaultsMask & 2) != 0 ? "" : program,
                (defaultsMask & 4) != 0 ? "" : unitOfMeasure,
                (defaultsMask & 8) != 0 ? null : minValue,
                (defaultsMask & 0x10) != 0 ? null : maxValue,
                (defaultsMask & 0x20) != 0 ? null : minIdealValue,
                (defaultsMask & 0x40) != 0 ? null : maxIdealValue);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getProgram() {
        return program;
    }

    public final void setProgram(String program) {
        Intrinsics.checkNotNullParameter(program, "<set-?>");
        this.program = program;
    }

    public final String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public final void setUnitOfMeasure(String unitOfMeasure) {
        Intrinsics.checkNotNullParameter(unitOfMeasure, "<set-?>");
        this.unitOfMeasure = unitOfMeasure;
    }

    public final Double getMinValue() {
        return minValue;
    }

    public final void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public final Double getMaxValue() {
        return maxValue;
    }

    public final void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public final Double getMinIdealValue() {
        return minIdealValue;
    }

    public final void setMinIdealValue(Double minIdealValue) {
        this.minIdealValue = minIdealValue;
    }

    public final Double getMaxIdealValue() {
        return maxIdealValue;
    }

    public final void setMaxIdealValue(Double maxIdealValue) {
        this.maxIdealValue = maxIdealValue;
    }

    public GoTempValidRanges() {
        // 127 sets all seven mask bits (1 through 0x40), so the object starts with empty strings
        // and null bounds, ready for initialize.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public final GoTempValidRanges initialize(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "json");

        String localKey = JsonObjectExtensionsKt.stringOrNull(json, "key");
        String localProgram = JsonObjectExtensionsKt.stringOrNull(json, "program");
        String localUnitOfMeasure = JsonObjectExtensionsKt.stringOrNull(json, "unitOfMeasure");

        // All three text fields must be present. If any one is missing, nothing is written and
        // null is returned, so the object keeps its earlier values.
        if (localKey != null && localProgram != null && localUnitOfMeasure != null) {
            key = localKey;
            program = localProgram;
            unitOfMeasure = localUnitOfMeasure;
            // The JSON names differ from the field names: min, max, minIdeal and maxIdeal fill the
            // four value fields. Each one becomes null when its key is missing or not numeric.
            minValue = JsonObjectExtensionsKt.doubleOrNull(json, "min");
            maxValue = JsonObjectExtensionsKt.doubleOrNull(json, "max");
            minIdealValue = JsonObjectExtensionsKt.doubleOrNull(json, "minIdeal");
            maxIdealValue = JsonObjectExtensionsKt.doubleOrNull(json, "maxIdeal");
            // Returns this, so a caller can write new GoTempValidRanges().initialize(json) and
            // test the result for null.
            return this;
        }
        return null;
    }
}
