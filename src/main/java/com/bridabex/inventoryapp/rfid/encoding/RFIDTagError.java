/*
 * Defines a closed family of throwable types for RFID tag failures, with one nested final subclass
 * per kind of failure. Each subclass carries no message or data and keeps a shared INSTANCE
 * created in its static initializer, so callers can throw and compare the same object. Because the
 * base extends Throwable rather than Exception or RuntimeException, these are checked throwables,
 * and catch blocks written for Exception will not catch them.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Catching RFIDTagError handles every subclass below, while catching a nested class handles only
 * that one kind. No subclass overrides getMessage, so getMessage() returns null and toString()
 * shows only the class name.
 */
public  abstract class RFIDTagError extends Throwable {

    public RFIDTagError() {
    }

    /**
     * Ignores its argument and delegates to the no-argument constructor. Every subclass passes
     * null here.
     */
    public RFIDTagError(DefaultConstructorMarker marker) {
        this();
    }

    public static final class UnsuppotedEpcType extends RFIDTagError  {

        /**
         * Shared instance. Its stack trace is filled in once, when the class initializes, so a
         * thrown INSTANCE reports that point and not the throw site.
         */
        public static final RFIDTagError.UnsuppotedEpcType INSTANCE;

        /**
         * The constructor is public, so code can still create fresh instances that carry their own
         * stack traces. Such copies are not the same object as INSTANCE, so identity checks
         * against INSTANCE fail for them.
         */
        public UnsuppotedEpcType() {
            super((DefaultConstructorMarker)null);
        }

        static {
            // Runs when the class is first initialized, so INSTANCE is set before any code can
            // read it.
            RFIDTagError.UnsuppotedEpcType instance = new RFIDTagError.UnsuppotedEpcType();
            INSTANCE = instance;
        }
    }

    /**
     * Follows the same singleton pattern as the class above. Code that compares with == must
     * compare against InvalidHeaderType.INSTANCE.
     */
    public static final class InvalidHeaderType extends RFIDTagError   {

        public static final RFIDTagError.InvalidHeaderType INSTANCE;

        public InvalidHeaderType() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidHeaderType instance = new RFIDTagError.InvalidHeaderType();
            INSTANCE = instance;
        }
    }

    public static final class InvalidDateType extends RFIDTagError   {

        public static final RFIDTagError.InvalidDateType INSTANCE;

        public InvalidDateType() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidDateType instance = new RFIDTagError.InvalidDateType();
            INSTANCE = instance;
        }
    }

    public static final class InvalidFilter extends RFIDTagError   {

        public static final RFIDTagError.InvalidFilter INSTANCE;

        public InvalidFilter() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidFilter instance = new RFIDTagError.InvalidFilter();
            INSTANCE = instance;
        }
    }

    /**
     * Like every subclass here, this one adds no fields. Callers learn the kind of failure only
     * from its class, not from any message.
     */
    public static final class InvalidHexString extends RFIDTagError   {

        public static final RFIDTagError.InvalidHexString INSTANCE;

        public InvalidHexString() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidHexString instance = new RFIDTagError.InvalidHexString();
            INSTANCE = instance;
        }
    }

    public static final class InvalidCompanyPrefix extends RFIDTagError  {

        public static final RFIDTagError.InvalidCompanyPrefix INSTANCE;

        public InvalidCompanyPrefix() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidCompanyPrefix instance = new RFIDTagError.InvalidCompanyPrefix();
            INSTANCE = instance;
        }
    }

    public static final class InvalidCompanyPrefixLength extends RFIDTagError   {

        public static final RFIDTagError.InvalidCompanyPrefixLength INSTANCE;

        public InvalidCompanyPrefixLength() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidCompanyPrefixLength instance = new RFIDTagError.InvalidCompanyPrefixLength();
            INSTANCE = instance;
        }
    }

    public static final class InvalidItemReferenceLength extends RFIDTagError   {

        public static final RFIDTagError.InvalidItemReferenceLength INSTANCE;

        public InvalidItemReferenceLength() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidItemReferenceLength instance = new RFIDTagError.InvalidItemReferenceLength();
            INSTANCE = instance;
        }
    }

    public static final class InvalidIndicatorDigitItemReference extends RFIDTagError   {

        public static final RFIDTagError.InvalidIndicatorDigitItemReference INSTANCE;

        public InvalidIndicatorDigitItemReference() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidIndicatorDigitItemReference instance = new RFIDTagError.InvalidIndicatorDigitItemReference();
            INSTANCE = instance;
        }
    }

    public static final class InvalidSerialNumber extends RFIDTagError   {

        public static final RFIDTagError.InvalidSerialNumber INSTANCE;

        public InvalidSerialNumber() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidSerialNumber instance = new RFIDTagError.InvalidSerialNumber();
            INSTANCE = instance;
        }
    }

    public static final class MissingValueForField extends RFIDTagError   {

        public static final RFIDTagError.MissingValueForField INSTANCE;

        public MissingValueForField() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.MissingValueForField instance = new RFIDTagError.MissingValueForField();
            INSTANCE = instance;
        }
    }

    public static final class InvalidValueForField extends RFIDTagError   {

        public static final RFIDTagError.InvalidValueForField INSTANCE;

        public InvalidValueForField() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidValueForField instance = new RFIDTagError.InvalidValueForField();
            INSTANCE = instance;
        }
    }

    /**
     * Each subclass is final, so a new kind of failure needs a new nested class with its own
     * INSTANCE and static initializer.
     */
    public static final class InvalidFieldSize extends RFIDTagError   {

        public static final RFIDTagError.InvalidFieldSize INSTANCE;

        public InvalidFieldSize() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidFieldSize instance = new RFIDTagError.InvalidFieldSize();
            INSTANCE = instance;
        }
    }

    public static final class InvalidEpcSize extends RFIDTagError   {

        public static final RFIDTagError.InvalidEpcSize INSTANCE;

        public InvalidEpcSize() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidEpcSize instance = new RFIDTagError.InvalidEpcSize();
            INSTANCE = instance;
        }
    }

    public static final class InvalidHeaderMatch extends RFIDTagError   {

        public static final RFIDTagError.InvalidHeaderMatch INSTANCE;

        public InvalidHeaderMatch() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidHeaderMatch instance = new RFIDTagError.InvalidHeaderMatch();
            INSTANCE = instance;
        }
    }

    /**
     * The last subclass follows the same shape: a marker constructor call and a static INSTANCE.
     */
    public static final class InvalidFixedFieldValue extends RFIDTagError   {

        public static final RFIDTagError.InvalidFixedFieldValue INSTANCE;

        public InvalidFixedFieldValue() {
            super((DefaultConstructorMarker)null);
        }

        static {
            RFIDTagError.InvalidFixedFieldValue instance = new RFIDTagError.InvalidFixedFieldValue();
            INSTANCE = instance;
        }
    }
}
