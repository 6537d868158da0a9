/*
 * Survey header view inflated from survey_title_header, with setters for the title text and color,
 * the introduction text and color, and the skip button's label, color and click callback. Each
 * setter looks its child up by id every time, so they can be called in any order after
 * construction. setIntroductionText hides the introduction when the text is blank, and otherwise
 * shows it with tappable web links.
 */
package com.bridabex.inventoryapp.surveys.ui;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SurveyTitleHeader extends RelativeLayout {
    public SurveyTitleHeader(Context context) {
        this(context, null, 0, 6, null);
    }

    public SurveyTitleHeader(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public SurveyTitleHeader(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        inflate(context, R.layout.survey_title_header, this);
    }

    public final void setIntroductionText(String introduction) {
        Intrinsics.checkNotNullParameter(introduction, "introduction");
        // Blankness is tested after trimming: "   " trims to length 0 and takes the GONE branch,
        // while " Hi " is shown as given, untrimmed.
        if (StringsKt.trim((CharSequence) introduction).toString().length() > 0) {
            TextView textView = findViewById(R.id.introductionText);
            Intrinsics.checkNotNullExpressionValue(textView, "introductionText");
            textView.setText(introduction);
            ((TextView) findViewById(R.id.introductionText)).setLinkTextColor(-1);
            // Mask 1 is Linkify.WEB_URLS, so only web addresses become links; this runs after
            // setText because addLinks scans the text already set.
            Linkify.addLinks((TextView) findViewById(R.id.introductionText), 1);
            TextView textView2 = findViewById(R.id.introductionText);
            Intrinsics.checkNotNullExpressionValue(textView2, "introductionText");
            // LinkMovementMethod makes the link spans respond to taps; without it the links are
            // colored but do nothing.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
            TextView textView3 = findViewById(R.id.introductionText);
            Intrinsics.checkNotNullExpressionValue(textView3, "introductionText");
            // Visibility is set on both branches, so a header given blank text after real text
            // hides again.
            textView3.setVisibility((int) View.VISIBLE);
            return;
        }
        TextView textView4 = findViewById(R.id.introductionText);
        Intrinsics.checkNotNullExpressionValue(textView4, "introductionText");
        textView4.setVisibility((int) View.GONE);
    }

    public final void setIntroductionTextColor(int color) {
        ((TextView) findViewById(R.id.introductionText)).setTextColor(color);
    }

    public final void setSkipButtonTextColor(int color) {
        ((Button) findViewById(R.id.skipButton)).setTextColor(color);
    }

    /**
     * Sets both the skip button's label and its listener; a later call replaces both.
     */
    public final void setSkippable(String skipButtonText, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(skipButtonText, "skipButtonText");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Button button = findViewById(R.id.skipButton);
        Intrinsics.checkNotNullExpressionValue(button, "skipButton");
        button.setText(skipButtonText);
        ((Button) findViewById(R.id.skipButton)).setOnClickListener(new SurveyTitleSkipListener(callback));
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        TextView textView = findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(textView, "titleText");
        textView.setText(title);
    }

    public final void setTitleColor(int color) {
        ((TextView) findViewById(R.id.titleText)).setTextColor(color);
    }

    // Bits set in the mask select the default value for that argument.
    public SurveyTitleHeader(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
