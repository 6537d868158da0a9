/*
 * Contract a survey question view meets: it reports its question type, key and answer, takes its
 * key and label text, and accepts a no-argument callback through changedValue.
 */
package com.bridabex.inventoryapp.surveys.ui;

import com.bridabex.inventoryapp.surveys.model.AnswerValue;
import com.bridabex.inventoryapp.surveys.model.QuestionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface QuestionSection {
    QuestionType getQuestionType();

    AnswerValue answer();

    void changedValue(Function0<Unit> function0);

    void setQuestionKey(String str);

    void setQuestionText(String str);

    String getQuestionKey();
}
