/*
 * Maps the string names of question types to enum constants, with the lookup held in a
 * Kotlin-style companion object.
 */
package com.bridabex.inventoryapp.surveys.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum QuestionType
{
    Choice("choice"),
    Rating("rating"),
    Comment("comment"),
    Image("image");

    /**
     * String each constant is matched against in from.
     */
    public final String mType;

    public static final QuestionType.Companion Companion = new QuestionType.Companion((DefaultConstructorMarker)null);

    public final String getMType()
    {
        return this.mType;
    }

    public static QuestionType from(String type)
    {
        // Returns null rather than throwing when no constant's string matches; a null type fails
        // the parameter check instead.
        return Companion.from(type);
    }

    private QuestionType(String mType)
    {
        this.mType = mType;
    }

    public static final class Companion
    {
        public Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }

        public final QuestionType from(String type)
        {
            Intrinsics.checkNotNullParameter(type, "type");

            QuestionType[] questionTypes = QuestionType.values();

            // Linear search in declaration order with exact, case-sensitive comparison:
            // from("rating") returns Rating, while from("Rating") returns null.
            for (int i = 0; i < questionTypes.length; ++i)
            {
                QuestionType enumObj = questionTypes[i];
                if (Intrinsics.areEqual(enumObj.getMType(), type))
                {
                    return enumObj;
                }
            }

            return null;
        }
    }
}
