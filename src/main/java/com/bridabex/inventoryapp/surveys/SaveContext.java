/*
 * Collects the survey, question and choice entities built for one store during a save, along with
 * a running primary-key counter for each kind. The constructor seeds the counters from
 * RealmService and indexes the store's existing surveys by key. Each add method appends an entity
 * and then advances its counter, so the counter read before an add is the key still unused for
 * that entity. The lists and lookup map are created here and exposed directly, not copied.
 */
package com.bridabex.inventoryapp.surveys;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.SurveyChoiceEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyQuestionEntity;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class SaveContext {
   public final Store store;
   public final List<SurveyEntity> surveys;
   public final List<SurveyQuestionEntity> questions;
   public final List<SurveyChoiceEntity> choices;
   /**
    * Next primary key for surveys; questions and choices keep their own counters below.
    */
   public int surveyId;
   public int questionId;
   public int choiceId;
   /**
    * The store's surveys already in Realm, keyed by SurveyEntity.getKey; when two share a key, the
    * one iterated later replaces the earlier one.
    */
   public final Map<String, SurveyEntity> existingSurveysLookup;

   public final Store getStore() {
      return this.store;
   }

   public final List<SurveyEntity> getSurveys() {
      return this.surveys;
   }

   public final List<SurveyQuestionEntity> getQuestions() {
      return this.questions;
   }

   public final List<SurveyChoiceEntity> getChoices() {
      return this.choices;
   }

   public final int getSurveyId() {
      return this.surveyId;
   }

   public final void setSurveyId(int surveyId) {
      this.surveyId = surveyId;
   }

   public final int getQuestionId() {
      return this.questionId;
   }

   public final void setQuestionId(int questionId) {
      this.questionId = questionId;
   }

   public final int getChoiceId() {
      return this.choiceId;
   }

   public final void setChoiceId(int choiceId) {
      this.choiceId = choiceId;
   }

   /**
    * Appends the survey and advances surveyId by one; the survey's own id is not set here.
    */
   public final void addSurveyByIncreasingPrimaryKey(SurveyEntity survey) {
      Intrinsics.checkNotNullParameter(survey, "survey");
      this.surveys.add(survey);
      ++this.surveyId;
   }

   public final void addQuestionByIncreasingPrimaryKey(SurveyQuestionEntity question) {
      Intrinsics.checkNotNullParameter(question, "question");
      this.questions.add(question);
      ++this.questionId;
   }

   public final void addChoiceByIncreasingPrimaryKey(SurveyChoiceEntity choice) {
      Intrinsics.checkNotNullParameter(choice, "choice");
      this.choices.add(choice);
      ++this.choiceId;
   }

   public final Map<String, SurveyEntity> getExistingSurveysLookup() {
      return this.existingSurveysLookup;
   }

   public SaveContext(Store store) {
      Intrinsics.checkNotNullParameter(store, "store");
      this.store = store;
      this.surveys = new ArrayList<>();
      this.questions = new ArrayList<>();
      this.choices = new ArrayList<>();
      // Each counter starts at whatever getNextKey returns for its entity class.
      this.surveyId = RealmService.getInstance().getNextKey(SurveyEntity.class);
      this.questionId = RealmService.getInstance().getNextKey(SurveyQuestionEntity.class);
      this.choiceId = RealmService.getInstance().getNextKey(SurveyChoiceEntity.class);
      Iterable existingSurveys = RealmService.getInstance().findAll("store.id", this.store.getId(), SurveyEntity.class);
      Intrinsics.checkNotNullExpressionValue(existingSurveys, "RealmService.getInstance…SurveyEntity::class.java)");
      // Index the store's existing surveys by their key
      int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(existingSurveys, 10));
      int capacity = mapCapacity < 16 ? 16 : mapCapacity;
      Map<String, SurveyEntity> lookup = new LinkedHashMap<>(capacity);
      // The LinkedHashMap keeps insertion order, so the lookup's entries follow the order findAll
      // returned them in.
      for (Object item : existingSurveys) {
         SurveyEntity survey = (SurveyEntity) item;
         lookup.put(survey.getKey(), survey);
      }
      this.existingSurveysLookup = lookup;
   }
}
