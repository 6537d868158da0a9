/*
 * Temperature limits for one program: a required normal range and an optional ideal range, built
 * from a GoTempValidRanges record and convertible to another unit. An empty instance from the
 * no-argument constructor is filled by initialize, which turns the record's unit name and numeric
 * bounds into TemperatureRange objects. It returns null when the record lacks a usable unit or
 * both normal bounds. converted gives a copy in the requested unit, and normalLocalizedDescription
 * renders the program name and normal range as display text.
 */
package com.bridabex.inventoryapp.services.gotemp;

import android.content.Context;

import com.bridabex.inventoryapp.R;

import app.inventory.util.InventoryUtils;

import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WorkflowTemperatureRanges {

    public String program;
    public TemperatureRange normal;
    public TemperatureRange ideal;

    public WorkflowTemperatureRanges(String program, TemperatureRange normal, TemperatureRange ideal) {
        Intrinsics.checkNotNullParameter(program, "program");
        Intrinsics.checkNotNullParameter(normal, "normal");

        this.program = program;
        this.normal = normal;
        this.ideal = ideal;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public WorkflowTemperatureRanges(String program, TemperatureRange normal, TemperatureRange ideal,
            int defaultsMask, DefaultConstructorMarker marker) {
        // The defaults are an empty program, a new TemperatureRange for normal and no ideal range;
        // the no-argument constructor passes 7 to take all three.
        this((defaultsMask & 1) != 0 ? "" : program,
                (defaultsMask & 2) != 0 ? new TemperatureRange() : normal,
                (defaultsMask & 4) != 0 ? null : ideal);
    }

    public WorkflowTemperatureRanges() {
        this(null, null, null, 7, null);
    }

    public final
    @org.jetbrains.annotations.NotNull WorkflowTemperatureRanges converted(
            @org.jetbrains.annotations.NotNull
                    TemperatureUnit otherUnit) {

        Intrinsics.checkNotNullParameter(otherUnit, "otherUnit");

        // When every endpoint of normal and of any ideal range is already in otherUnit, the same
        // instance is returned, so a caller may get this rather than a copy.
        if (normal.getMinimum().getUnit() == otherUnit && normal.getMaximum().getUnit() == otherUnit) {

            TemperatureRange idealRange = ideal;
            if ( idealRange == null || idealRange.getMinimum().getUnit() == otherUnit && idealRange.getMaximum().getUnit() == otherUnit ) {
                return this;
            }
        }

        String programName = program;
        TemperatureRange convertedNormal = normal.converted(otherUnit);
        TemperatureRange currentIdeal = ideal;

        // Normal is converted through its own range method, while the ideal range is rebuilt by
        // converting its minimum and maximum separately. A missing ideal range stays null.
        return new WorkflowTemperatureRanges(
                programName,
                convertedNormal,
                ideal != null ? new TemperatureRange(currentIdeal.getMinimum().converted(otherUnit), currentIdeal.getMaximum().converted(otherUnit)) : null
        );
    }

    public final WorkflowTemperatureRanges initialize(GoTempValidRanges validRanges) {
        Intrinsics.checkNotNullParameter(validRanges, "validRanges");

        // Only the exact names Celsius and Fahrenheit are accepted; any other unitOfMeasure leaves
        // the object unchanged and returns null. The same unit is applied to all four bounds.
        TemperatureUnit localMinUnit = TemperatureUnit.Companion.from(validRanges.getUnitOfMeasure());
        WorkflowTemperatureRanges initializedWorkflow = null;

        if ( localMinUnit != null ) {

            Double xmin = validRanges.getMinValue();
            Double xmax = validRanges.getMaxValue();

            // Both normal bounds are required; if either is missing, the method returns null
            // without touching the fields.
            if ( xmin != null && xmax !=null ) {

                TemperatureRange localNormal = new TemperatureRange(
                        new TemperatureMeasurement(xmin, localMinUnit),
                        new TemperatureMeasurement(xmax, localMinUnit)
                );

                TemperatureRange localIdeal = null;
                Double ximin = validRanges.getMinIdealValue();
                Double ximax = validRanges.getMaxIdealValue();

                // The ideal range is optional and needs both of its bounds. For example, minIdeal
                // 2.0 with no maxIdeal gives a null ideal while the normal range is still set.
                if ( ximin != null && ximax !=null ) {
                    localIdeal = new TemperatureRange(
                            new TemperatureMeasurement(ximin, localMinUnit),
                            new TemperatureMeasurement(ximax, localMinUnit)
                    );
                }

                String localProgram = validRanges.getProgram();

                // Fields are assigned only after every value is built, so a failed initialize
                // never leaves the object half-updated.
                program = localProgram;
                normal = localNormal;
                ideal = localIdeal;

                initializedWorkflow = this;
            }
        }

        return initializedWorkflow;
    }

    public final String normalLocalizedDescription(Context context, DecimalFormat numberFormatter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(numberFormatter, "numberFormatter");


        String localizedText = null;

        // Hot, Cold and Freezer are replaced by their string resources. Any other program,
        // including one whose hash matches but whose text differs, is shown as written.
        switch(program.hashCode()) {
            case 72749:
                if ( program.equals("Hot") ) {
                    localizedText = context.getString(R.string.hot);
                    break;
                }
                localizedText = program;
                break;
            case 2106116:
                if ( program.equals("Cold") ) {
                    localizedText = context.getString(R.string.cold);
                    break;
                }
                localizedText = program;
                break;
            case 1060876443:
                if ( program.equals("Freezer") ) {
                    localizedText = context.getString(R.string.freezer);
                    break;
                }
                localizedText = program;
                break;
            default:
                localizedText = program;
                break;
        }

        // Joins the label and the normal range's own localized text with a colon. For example,
        // program Cold gives the cold resource text, a colon, then the range description.
        Object[] args = { localizedText, normal.localizedDescription(context, numberFormatter) };
        String formattedString = InventoryUtils
                .formatArgs(args, args.length, "%s: %s", "java.lang.String.format(format, *args)");

        return formattedString;
    }
}
