/*
 * Question label view: the constructor inflates survey_question into itself and colors
 * questionLabel from the shared Brand colors, and setText later fills that same label. Because
 * inflation happens in the constructor, the label exists before any setText call.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionText extends RelativeLayout {
    public QuestionText(Context context) {
        // Mask 6 defaults both the attributes (null) and the style attribute (0).
        this(context, null, 0, 6, null);
    }

    public QuestionText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public QuestionText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this view as root attaches the layout's children here, which is why
        // findViewById on this view finds questionLabel.
        inflate(context, R.layout.survey_question, this);
        ((TextView) findViewById(R.id.questionLabel)).setTextColor(Brand.shared().color.surveyQuestionText);
    }

    public final void setText(String question) {
        Intrinsics.checkNotNullParameter(question, "question");
        TextView textView = findViewById(R.id.questionLabel);
        Intrinsics.checkNotNullExpressionValue(textView, "questionLabel");
        textView.setText(question);
    }

    // Bits set in the mask select the default value for that argument.
    public QuestionText(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
