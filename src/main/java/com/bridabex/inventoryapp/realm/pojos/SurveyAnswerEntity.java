/*
 * Stores one answer to a survey question as a Realm object: its own id, the id of the result it
 * belongs to, the question's key and type, and an integer value and a string value. Getters and
 * setters go through realmGet$/realmSet$ pairs, and the public setters and the main constructor
 * reject null strings. images() uses RealmService to find the image entities whose answerId equals
 * this answer's id. Deletion is handed to a DeleteRulesVisitor.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.List;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.QuestionAnswerRealmAccessor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SurveyAnswerEntity extends RealmObject implements DeleteRules, QuestionAnswerRealmAccessor {

    @Override
    public void delete(@Nullable DeleteRulesVisitor deleteRulesVisitor) {
        // A null visitor is ignored, so the call does nothing instead of throwing.
        if (deleteRulesVisitor != null) {
            deleteRulesVisitor.delete(this);
        }
    }

    /**
     * This value is matched against answerId when images() looks up this answer's images.
     */
    public int id;
    public int resultId;
    public String questionKey;
    public String questionType;
    public int integerValue;
    public String stringValue;

    public final int getId() {
        return this.realmGet$id();
    }

    public final void setId(int id) {
        this.realmSet$id(id);
    }

    public final int getResultId() {
        return this.realmGet$resultId();
    }

    public final void setResultId(int resultId) {
        this.realmSet$resultId(resultId);
    }

    @NotNull
    public final String getQuestionKey() {
        return this.realmGet$questionKey();
    }

    public final void setQuestionKey(@NotNull String questionKey) {
        // Rejects null before anything is stored, so the field keeps its old value when the
        // argument is null.
        Intrinsics.checkNotNullParameter(questionKey, "<set-?>");
        this.realmSet$questionKey(questionKey);
    }

    @NotNull
    public final String getQuestionType() {
        return this.realmGet$questionType();
    }

    public final void setQuestionType(@NotNull String questionType) {
        Intrinsics.checkNotNullParameter(questionType, "<set-?>");
        this.realmSet$questionType(questionType);
    }

    public final int getIntegerValue() {
        return this.realmGet$integerValue();
    }

    public final void setIntegerValue(int integerValue) {
        this.realmSet$integerValue(integerValue);
    }

    @NotNull
    public final String getStringValue() {
        return this.realmGet$stringValue();
    }

    public final void setStringValue(@NotNull String stringValue) {
        Intrinsics.checkNotNullParameter(stringValue, "<set-?>");
        this.realmSet$stringValue(stringValue);
    }

    /**
     * All three string checks run before any field is written, so a null argument throws before
     * any field changes.
     */
    public SurveyAnswerEntity(int id, @NotNull String questionKey, @NotNull String questionType, int integerValue, @NotNull String stringValue, int resultId) {
        Intrinsics.checkNotNullParameter(questionKey, "questionKey");
        Intrinsics.checkNotNullParameter(questionType, "questionType");
        Intrinsics.checkNotNullParameter(stringValue, "stringValue");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }

        this.realmSet$id(id);
        this.realmSet$questionKey(questionKey);
        this.realmSet$questionType(questionType);
        this.realmSet$integerValue(integerValue);
        this.realmSet$stringValue(stringValue);
        this.realmSet$resultId(resultId);
    }

    @NotNull
    public final List<SurveyAnswerImageEntity> images() {
        // Matches image entities by their answerId field against this object's id.
        List entities = RealmService.getInstance().findAll("answerId", this.realmGet$id(), SurveyAnswerImageEntity.class);
        // Throws if the lookup returned null instead of a list.
        Intrinsics.checkNotNullExpressionValue(entities, "RealmService.getInstance\u2026rImageEntity::class.java)");
        return entities;
    }

    /**
     * The plain accessor pairs below touch the fields directly and, unlike the public setters, do
     * no null checks.
     */
    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public int realmGet$resultId() {
        return this.resultId;
    }

    @Override
    public void realmSet$resultId(int resultId) {
        this.resultId = resultId;
    }

    @Override
    @NotNull
    public String realmGet$questionKey() {
        return this.questionKey;
    }

    @Override
    public void realmSet$questionKey(@NotNull String questionKey) {
        this.questionKey = questionKey;
    }

    @Override
    @NotNull
    public String realmGet$questionType() {
        return this.questionType;
    }

    @Override
    public void realmSet$questionType(@NotNull String questionType) {
        this.questionType = questionType;
    }

    @Override
    public int realmGet$integerValue() {
        return this.integerValue;
    }

    @Override
    public void realmSet$integerValue(int integerValue) {
        this.integerValue = integerValue;
    }

    @Override
    @NotNull
    public String realmGet$stringValue() {
        return this.stringValue;
    }

    @Override
    public void realmSet$stringValue(@NotNull String stringValue) {
        this.stringValue = stringValue;
    }

    // Default-arguments constructor: bits of defaultsMask select which parameters take their default value
    public SurveyAnswerEntity(int id, String questionKey, String questionType, int integerValue, String stringValue, int resultId, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, defaultsMask 6 sets bits 2 and 4, so questionKey and questionType become ""
        // while id, integerValue, stringValue and resultId keep the values passed in.
        this((defaultsMask & 1) != 0 ? 0 : id, (defaultsMask & 2) != 0 ? "" : questionKey, (defaultsMask & 4) != 0 ? "" : questionType, (defaultsMask & 8) != 0 ? 0 : integerValue, (defaultsMask & 16) != 0 ? "" : stringValue, (defaultsMask & 32) != 0 ? 0 : resultId);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }

    }

    public SurveyAnswerEntity() {
        // Mask 63 is 1+2+4+8+16+32, so all six parameters take their defaults (0, "", "", 0, "",
        // 0). The nulls passed here therefore never reach the null checks.
        this(0, null, null, 0, null, 0, 63, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }

    }

}
