/*
 * Keeps a store's surveys in the local Realm database in step with the server and uploads the
 * answers given to them. syncSurveys fetches survey JSON, deletes the store's surveys that have no
 * result, decodes surveys, questions and choices into a SaveContext and writes them in one
 * transaction. saveSurveyResult turns a SurveyResult into result, answer and image entities and
 * links the result to its survey. submitAllSurveyResults reads each stored result by id on worker
 * threads and posts its answers and then its images. It deletes the survey on success, on an
 * already-submitted reply, or on a failed upload once the result is older than
 * surveyResultDaysLimit days.
 */
package com.bridabex.inventoryapp.surveys

import android.os.Looper
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory
import com.bridabex.inventoryapp.parallelism.Task
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyAnswerImageEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyChoiceEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyQuestionEntity
import com.bridabex.inventoryapp.realm.pojos.SurveyResultEntity
import com.bridabex.inventoryapp.services.CommonServiceClient
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.surveys.model.AnswerValue
import com.bridabex.inventoryapp.surveys.model.QuestionType
import com.bridabex.inventoryapp.surveys.model.SurveyResult
import com.bridabex.inventoryapp.surveys.model.SurveyTrigger
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utils.exhaustive
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

class SurveyManager {

    companion object {

        /**
         * Sent to the server as the survey format version in syncSurveys, and used as the upper
         * bound in decodeSurvey: a survey whose version exceeds it, e.g. 3, is skipped.
         */
        const val versionSupported = 2
        @JvmField val surveyResultDaysLimit = 30

        /**
         * Replaces the store's unanswered surveys with those decoded from the server's results
         * object and returns the decoded surveys. It fails only when decodeSurveys does.
         */
        private fun saveSurveys(storeId: Int, jsonObject: JSONObject) : Result<List<SurveyEntity>, Error> {
            val store = RealmService.getInstance().find("id", storeId, Store::class.java)

            // Pruning runs before decoding, so surveys without a result are already gone even if
            // decoding then fails, while surveys that hold a result survive the sync.
            deleteSurveysWithoutResult(store)

            // The SaveContext is built from the store only after pruning, and it gathers every new
            // entity so they can be written together.
            val saveContext = SaveContext(store!!)
            val decodeResult = decodeSurveys(saveContext, jsonObject)

            return when (decodeResult) {
                is Result.Success -> {
                    // Decoded surveys, questions and choices are written in a single
                    // SaveAllEntitiesTransaction, and only on success.
                    saveAllEntities(saveContext)
                    Result.Success(decodeResult.value)
                }
                is Result.Failure -> Result.Failure(decodeResult.error)
            }
        }

        /**
         * Stores a finished SurveyResult for the survey with the same key, replacing any earlier
         * result. When no survey has that key it only logs and returns.
         */
        fun saveSurveyResult(result: SurveyResult) {
            val survey = RealmService.getInstance().find("key", result.key, SurveyEntity::class.java)
            if (survey == null) {
                ZYLog.logNoFormat("Unable to match surveyResult with survey for key: ${result.key}, or has been deleted")
                return
            }

            // A survey holds at most one result, so the old one is deleted before the new one is
            // built.
            val existingResult = survey.result
            if (existingResult != null) {
                RealmService.getInstance().delete(existingResult)
            }

            // Each entity type takes one key here and then counts up locally, so one result's
            // answers and images get consecutive ids. For example, if the next answer key is 5 and
            // three answers are stored, they get 5, 6 and 7.
            val surveyResultKey = RealmService.getInstance().getNextKey(SurveyResultEntity::class.java)
            var answerKey = RealmService.getInstance().getNextKey(SurveyAnswerEntity::class.java)
            var answerImageKey = RealmService.getInstance().getNextKey(SurveyAnswerImageEntity::class.java)

            val answers = ArrayList<SurveyAnswerEntity>()
            val images = ArrayList<SurveyAnswerImageEntity>()

            for (answer in result.answers) {
                val questionKey = answer.questionKey
                val questionType = answer.type

                var rating = 0
                var stringValue = ""

                // Each answer kind fills either rating or stringValue, and the other stays 0 or
                // empty. None skips the answer entirely without using up a key. Choices are joined
                // with newlines, which encodeChoices splits again on upload.
                when (val value = answer.value) {
                    is AnswerValue.None -> continue
                    is AnswerValue.Rating -> { rating = value.rating }
                    is AnswerValue.Choices -> { stringValue = value.choices.joinToString("\n") }
                    is AnswerValue.Comment -> { stringValue = value.text }
                    is AnswerValue.Images -> {
                        val imageFiles = value.images
                        for (imageFile in imageFiles) {
                            // Each image points at answerKey, which is the key the answer entity
                            // below takes before the counter is incremented, so images link to
                            // their own answer.
                            val entity = SurveyAnswerImageEntity(answerImageKey, imageFile, answerKey)
                            images.add(entity)
                            answerImageKey++
                        }
                    }
                }.exhaustive

                val answerEntity = SurveyAnswerEntity(answerKey, questionKey, questionType.mType, rating, stringValue, surveyResultKey)
                answers.add(answerEntity)
                answerKey++
            }

            val surveyResultEntity = SurveyResultEntity(surveyResultKey, result.date, result.dcCode, survey)
            // Result, answers and images are inserted in one transaction. The result is then read
            // back by id and linked to the survey in a second transaction, so the survey is linked
            // to the entity as stored rather than the object passed to insert.
            RealmService.getInstance().update(SaveSurveyResultTransaction(surveyResultEntity, answers, images))

            val saveResultEntity = RealmService.getInstance().find("id", surveyResultKey, SurveyResultEntity::class.java)
            RealmService.getInstance().update(LinkSurveyResultTransaction(survey, saveResultEntity))
        }

        /**
         * Uploads every stored survey result, one task per result, and returns after the executor
         * is shut down. It does nothing but log when there are no results.
         */
        fun submitAllSurveyResults() {
            val surveyResults = RealmService.getInstance().findAllAndConvert(SurveyResultEntity::class.java)

            if (surveyResults.isEmpty()) {
                ZYLog.logNoFormat("No surveyResults need to be submitted.")
                return
            }

            // Intermediates
            val surveyResultKeys: MutableList<Int> = ArrayList()
            // Only the integer ids reach the tasks, and each task reads its own entity by id on
            // its worker thread, since Realm objects are tied to the thread that read them.
            for (surveyResultEntity in surveyResults) {
                surveyResultKeys.add(surveyResultEntity.id)
            }

            val executorService = ExecutorServiceFactory(true)

            for (surveyResultKey in surveyResultKeys) {
                executorService.executeTask(object : Task("submitSurveyResult") {
                    override fun runnableBlock() {
                        var resultEntity = RealmService.getInstance().find("id", surveyResultKey, SurveyResultEntity::class.java)

                        // On success the survey owning the result is deleted. On failure nothing
                        // happens here, though the submit helpers may already have deleted it.
                        val result = submitSurveyResult(resultEntity)
                        when (result) {
                            is Result.Success -> deleteSurvey(resultEntity)
                            is Result.Failure -> {}
                        }.exhaustive
                    }
                })
            }

            // Called only after every task has been queued.
            executorService.shutDownAndAwaitTermination()
        }

        /**
         * Posts a result's answers and then, only if that succeeds, its images, and returns the
         * image step's result. It throws if called on the main thread.
         */
        private fun submitSurveyResult(surveyResultEntity: SurveyResultEntity) : Result<String, Error> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw RuntimeException("This function should not be called on the UI thread.")
            }

            val answers = encodeAnswers(surveyResultEntity)

            val commonClient = CommonServiceClient.shared

            // A result whose survey or store link is missing fails with code -1000 and is left in
            // place.
            val number = surveyResultEntity.survey?.store?.number
            val key = surveyResultEntity.survey?.key

            if (number == null || key == null) {
                val message = "Failed to submit survey: $key for store: $number"
                return Result.Failure(Error(-1000, message))
            }

            ZYLog.logNoFormat("Submitting survey result. store: $number, key: $key ...")
            val submitSurveyAnswerResult = submitSurveyAnswers(commonClient, surveyResultEntity, number, key,
                surveyResultEntity.date, surveyResultEntity.dcCode, answers)

            // A failure from the answers step is returned as is, and the images are not sent.
            return when (submitSurveyAnswerResult) {
                is Result.Failure -> submitSurveyAnswerResult
                is Result.Success -> {
                    submitSurveyImageAnswers(commonClient, surveyResultEntity, number, key)
                }
            }.exhaustive
        }

        /**
         * Fetches the store's surveys for versionSupported and replaces the unanswered ones. It
         * then reports to completion the error or null, the store number, and the survey count,
         * which is 0 on every error path.
         */
        fun syncSurveys(store: Store, completion: (error: Error?, storeNumber: String, surveyCount: Int) -> Unit) {
            // Store number and id are copied out before the request, and saveSurveys later reloads
            // the store by id instead of using this object.
            val storeNumber = store.number
            val storeId = store.id

            val commonClient = CommonServiceClient.shared
            commonClient.surveys(storeNumber, versionSupported, object : RestServiceClient.CompletionHandler() {
                override fun callback(responseData: Any?, errorData: Any?) {
                    if (errorData != null) {
                        // errorData is treated as a JSON string, and wrapErrorResponse falls back
                        // to 'Unknown error' when it does not parse.
                        val error = wrapErrorResponse(errorData as String)
                        completion.invoke(error, storeNumber, 0)
                        return
                    } else if (responseData is String) {
                        val jsonObject = JSONHelper.objectFromJSONString(responseData)
                        if (jsonObject == null) {
                            val error = Error(-2000, "Invalid response")
                            completion.invoke(error, storeNumber, 0)
                            return
                        }

                        // The body must be an object with status 'success' and a results object.
                        // Otherwise the same -2000 'Invalid response' error is reported.
                        val jsonResults = resultsJsonObject(jsonObject)
                        if (jsonResults == null) {
                            val error = Error(-2000, "Invalid response")
                            completion.invoke(error, storeNumber, 0)
                            return
                        }

                        val result = saveSurveys(storeId, jsonResults)

                        // The reported count is the size of the list that decodeSurveys returned.
                        when (result) {
                            is Result.Success -> {
                                // Success
                                completion.invoke(null, storeNumber, result.value.size)
                            }
                            is Result.Failure -> {
                                completion.invoke(result.error, storeNumber, 0)
                            }
                        }
                    }
                }
            })
        }

        /**
         * Deletes every survey in store.surveys, whether or not it has a result.
         */
        fun removeAllSurveysForStore(store: Store) {
            for (survey in store.surveys) {
                RealmService.getInstance().delete(survey)
            }
        }

        private fun resultsJsonObject(json: JSONObject) : JSONObject? {
            // A missing status counts as 'error', so a body holding only {"results":{}} is
            // rejected.
            val status = json.optString("status", "error")
            val results = json.optJSONObject("results")

            return if (status == "success" && results != null) results else null
        }

        /**
         * Returns the keys of surveys to present for this trigger, non-mandatory before mandatory.
         * In debug builds with the developer bypass set, it is always empty.
         */
        fun activeSurveyKeys(store: Store, trigger: SurveyTrigger) : Array<String> {
            if (SubWayApplication.isDebugMode && UserDefaultsHelper.getInstance().devBypassAllSurveys()) return arrayOf()

            return activeSurveys(store, trigger).map { it.key }.toTypedArray()
        }

        /**
         * Deletes the survey that owns the result, not only the result. It does nothing if the
         * link is missing.
         */
        private fun deleteSurvey(surveyResultEntity: SurveyResultEntity) {
            val survey = surveyResultEntity.survey
            if (survey != null) {
                RealmService.getInstance().delete(survey)
            }
        }

        private fun checkDeleteSurvey(surveyResultEntity: SurveyResultEntity) {
            // Counts the days between the result's date and now, truncated to Int. For example, 31
            // deletes the survey, while exactly 30 keeps it.
            val days = DateHelper.daysFromDate(surveyResultEntity.date, Date()).toInt()

            if (days > surveyResultDaysLimit) {
                val message = "Removing survey result that could not be submitted after $surveyResultDaysLimit days"
                ZYLog.logNoFormat(message)
                deleteSurvey(surveyResultEntity)
            }
        }

        /**
         * Logs the title and then a row count for each of the six survey entity types.
         */
        fun logSurveys(title: String) {
            ZYLog.logNoFormat(title)
            ZYLog.logNoFormat("surveys:      ${RealmService.getInstance().findAll(SurveyEntity::class.java).size}")
            ZYLog.logNoFormat("questions:    ${RealmService.getInstance().findAll(SurveyQuestionEntity::class.java).size}")
            ZYLog.logNoFormat("choices:      ${RealmService.getInstance().findAll(SurveyChoiceEntity::class.java).size}")
            ZYLog.logNoFormat("results:      ${RealmService.getInstance().findAll(SurveyResultEntity::class.java).size}")
            ZYLog.logNoFormat("answers:      ${RealmService.getInstance().findAll(SurveyAnswerEntity::class.java).size}")
            ZYLog.logNoFormat("answerImages: ${RealmService.getInstance().findAll(SurveyAnswerImageEntity::class.java).size}")
        }

        /**
         * Deletes every survey of the store that has no result, in one DeleteSurveysTransaction.
         * The list is collected first so store.surveys is not changed while it is being iterated.
         */
        private fun deleteSurveysWithoutResult(store: Store) {
            val surveys = store.surveys
            val surveysWithoutResults = ArrayList<SurveyEntity>()

            for (survey in surveys) {
                if (survey.result == null) {
                    surveysWithoutResults.add(survey)
                }
            }

            RealmService.getInstance().update(DeleteSurveysTransaction(surveysWithoutResults))
        }

        private fun saveAllEntities(saveContext: SaveContext) {
            RealmService.getInstance().update(SaveAllEntitiesTransaction(saveContext))
        }

        /**
         * Fails only when there is no surveys array. A survey that cannot be decoded is logged and
         * skipped, and each survey's array position becomes its order index.
         */
        private fun decodeSurveys(saveContext: SaveContext, jsonObject: JSONObject) : Result<List<SurveyEntity>, Error> {
            val surveysJson = jsonObject.optJSONArray("surveys")
                    ?: return Result.Failure(Error(-2000, "Invalid survey JSON format."))

            for (i in 0 until surveysJson.length()) {
                val surveyJson = surveysJson.optJSONObject(i)
                val survey = decodeSurvey(saveContext, surveyJson, i)
                if (survey != null) {
                    // A survey is added only once decoded, after its questions and choices were
                    // already added in decodeSurvey.
                    saveContext.addSurveyByIncreasingPrimaryKey(survey)
                }
            }

            // Returns saveContext.surveys, the same list that saveAllEntities later writes.
            return Result.Success(saveContext.surveys)
        }

        /**
         * Builds one SurveyEntity, adding its questions and choices to saveContext along the way.
         * It returns null for missing or ill-typed required fields, a version above
         * versionSupported, or a key already in existingSurveysLookup.
         */
        private fun decodeSurvey(saveContext: SaveContext, jsonObject: JSONObject, index: Int) : SurveyEntity? {
            try {
                val key = jsonObject.getString("key")
                val title = jsonObject.getString("title")
                val introduction = jsonObject.getString("introduction")
                val isMandatory = jsonObject.getBoolean("isMandatory")
                val triggersJson = jsonObject.getJSONArray("triggers")
                val startDate = DateHelper.dateFromISO8601String(jsonObject.getString("startDate"))
                val endDate = DateHelper.dateFromISO8601String(jsonObject.getString("endDate"))
                val questionsJson = jsonObject.getJSONArray("questions")

                // A survey without a version counts as version 0 and is accepted.
                val version = jsonObject.optInt("version", 0)

                if (version > versionSupported) {
                    ZYLog.log("SurveyEntity (%s) not decoded as it is for a later version (%d) than supported (%d)", key, version, versionSupported)
                    return null
                }

                if (saveContext.existingSurveysLookup[key] != null) {
                    ZYLog.log("SurveyEntity (%s) already exists. Skipping", key)
                    return null
                }

                // Every required read and both rejection checks happen before any question is
                // added, so a skipped survey leaves no questions behind in saveContext.
                for (i in 0 until questionsJson.length()) {
                    val questionJson = questionsJson.optJSONObject(i)
                    val surveyQuestion = decodeQuestion(saveContext, questionJson, i)
                    if (surveyQuestion != null) {
                        saveContext.addQuestionByIncreasingPrimaryKey(surveyQuestion)
                    }
                }

                // Null trigger entries are dropped, and the rest are joined with joinToString's
                // default ', ' separator, so ["a", "b"] is stored as "a, b". activeSurveys then
                // matches on a substring of this string.
                val triggers = ArrayList<String>()
                for (i in 0 until triggersJson.length()) {
                    val trigger = triggersJson.optString(i, null)
                    if (trigger != null) {
                        triggers.add(trigger)
                    }
                }

                // The questions above were built with this same surveyId, so they link to the
                // survey created here.
                val surveyKey = saveContext.surveyId
                val surveyTriggers = triggers.joinToString()
                val surveyStore = saveContext.store

                return SurveyEntity(surveyKey, key, title, introduction, version, isMandatory, surveyTriggers, startDate, endDate, index, surveyStore)
            } catch (exception: JSONException) {
                ZYLog.log("Unable to decode SurveyEntity")
                return null
            }
        }

        /**
         * Decodes one question of the survey being built, adding rating images or choices to
         * saveContext. It returns null for an unknown type, a rating limit outside 2..10, a choice
         * question without choices, or missing required fields.
         */
        private fun decodeQuestion(saveContext: SaveContext, jsonObject: JSONObject, index: Int) : SurveyQuestionEntity? {
            try {
                val key = jsonObject.getString("key")
                val prompt = jsonObject.getString("prompt")
                val type = jsonObject.getString("type")
                val isMandatory = jsonObject.getBoolean("isMandatory")

                // Only the lookup is lower-cased, and the entity keeps the type text as received.
                val normalizedType = type.toLowerCase()
                val questionType = QuestionType.from(normalizedType)

                if (questionType == null) {
                    ZYLog.log("Invalid survey question answer type: %s", type)
                    return null
                }

                // The limit defaults to 1, and only rating questions check it.
                val limit = jsonObject.optInt("limit", 1)

                when (questionType) {
                    QuestionType.Rating -> {
                        // The range is inclusive: 2 and 10 pass, while 1 and 11 reject the
                        // question.
                        if (limit < 2 || limit > 10) {
                            ZYLog.log("Rating limit must be from 2 to 10")
                            return null
                        }

                        // The rating-values flag is kept as a nullable string. It holds the
                        // literal 'showRatingValues' when the JSON flag is true or missing, and
                        // null when it is false.
                        var ratingValues: String? = "showRatingValues"
                        if (!jsonObject.optBoolean("showRatingValues", true)) ratingValues = null

                        // Choice for ratings
                        val ratingImagePair = jsonObject.optJSONObject("imagePair") ?: jsonObject.optJSONObject("ratingImages")
                        // Rating images may come as imagePair or ratingImages, with imagePair
                        // winning when both exist. They are stored as one choice with an empty key
                        // and order 0, linked to the question's pending questionId.
                        if (ratingImagePair != null) {
                            val normal = ratingImagePair.optString("normal", null)
                            val selected = ratingImagePair.optString("selected", null)
                            val template = ratingImagePair.optBoolean("template", false)

                            val choiceKey = saveContext.choiceId
                            val surveyQuestionKey = saveContext.questionId
                            saveContext.addChoiceByIncreasingPrimaryKey(SurveyChoiceEntity(choiceKey, "", 0, null, normal, selected, template, surveyQuestionKey))
                        }

                        val questionKey = saveContext.questionId
                        val surveyKey = saveContext.surveyId
                        return SurveyQuestionEntity(questionKey, key, prompt, ratingValues, isMandatory, type, limit, index, surveyKey)
                    }
                    QuestionType.Comment -> {
                        val questionKey = saveContext.questionId
                        val surveyKey = saveContext.surveyId
                        return SurveyQuestionEntity(questionKey, key, prompt, null, isMandatory, type, limit, index, surveyKey)
                    }
                    QuestionType.Choice -> {
                        val choicesJson = jsonObject.optJSONArray("choices")
                        if (choicesJson == null) {
                            ZYLog.log("Choice survey question missing choices!")
                            return null
                        }

                        // Choices without a key are skipped, but order still comes from the array
                        // position, so [a, no key, c] gives orders 0 and 2.
                        for (i in 0 until choicesJson.length()) {
                            val choiceJson = choicesJson.optJSONObject(i)
                            val choiceKey = choiceJson.optString("key", null)
                            val choiceText = choiceJson.optString("text", null)

                            val imagePair = choiceJson.optJSONObject("imagePair")
                            val imagePairNormal = imagePair?.optString("normal", null)
                            val imagePairSelected = imagePair?.optString("selected", null)
                            val imagePairTemplate = imagePair?.optBoolean("template", false) ?: false

                            if (choiceKey != null) {
                                val aChoiceKey = saveContext.choiceId
                                val surveyQuestionKey = saveContext.questionId
                                saveContext.addChoiceByIncreasingPrimaryKey(SurveyChoiceEntity(aChoiceKey, choiceKey, i, choiceText, imagePairNormal, imagePairSelected, imagePairTemplate, surveyQuestionKey))
                            }
                        }

                        val questionKey = saveContext.questionId
                        val surveyKey = saveContext.surveyId
                        return SurveyQuestionEntity(questionKey, key, prompt, null, isMandatory, type, limit, index, surveyKey)
                    }
                    QuestionType.Image -> {
                        val questionKey = saveContext.questionId
                        val surveyKey = saveContext.surveyId
                        return SurveyQuestionEntity(questionKey, key, prompt, null, isMandatory, type, limit, index, surveyKey)
                    }
                }
            } catch (exception: JSONException) {
                // Any JSONException from the required fields ends here and falls through to return
                // null.
                ZYLog.log("Invalid survey question. Required properties or invalid values.")
            }

            return null
        }

        /**
         * Builds the answers payload, one object per answer holding its question key plus
         * 'rating', 'choices' or 'text' by type. Image answers and answers with an unknown stored
         * type send the key alone, and the images themselves go in submitSurveyImageAnswers.
         */
        private fun encodeAnswers(surveyResultEntity: SurveyResultEntity) : JSONArray {
            val answers = surveyResultEntity.answers
            val answersPayload = JSONArray()

            for (answer in answers) {
                val json = JSONObject()
                json.put("key", answer.questionKey)

                val questionType = QuestionType.from(answer.questionType)
                if (questionType != null) {
                    when (questionType) {
                        QuestionType.Rating -> {
                            json.put("rating", answer.integerValue)
                        }
                        QuestionType.Choice -> {
                            json.put("choices", encodeChoices(answer.stringValue))
                        }
                        QuestionType.Comment -> {
                            json.put("text", answer.stringValue)
                        }
                        else -> {}
                    }
                }

                answersPayload.put(json)
            }

            return answersPayload
        }

        /**
         * Reverses the newline join from saveSurveyResult: "a" and "b" joined by a newline give
         * ["a","b"], and an empty string gives one empty entry.
         */
        private fun encodeChoices(stringArray: String) : JSONArray {
            val jsonArray = JSONArray()
            for (stringValue in stringArray.split("\n")) {
                jsonArray.put(stringValue)
            }

            return jsonArray
        }

        /**
         * Builds the image upload description, or returns null when there are no images, in which
         * case no image request is sent.
         */
        private fun encodeImageAnswerDataList(imageAnswerDataList: List<ImageAnswerData>) : JSONObject? {
            if (imageAnswerDataList.isEmpty()) return null

            val json = JSONObject()

            val jsonQuestionMedias = JSONArray()
            // LinkedHashMap keeps question keys in first-seen order, so images for Q1, Q2, Q1
            // become Q1 with [file1, file3] followed by Q2 with [file2].
            val questionKeyMultimap = LinkedHashMap<String, MutableList<ImageAnswerData>>()

            // Group image lists by question key
            for (imageAnswerData in imageAnswerDataList) {
                val questionKey = imageAnswerData.questionKey
                var array = questionKeyMultimap[questionKey]
                if (array == null) {
                    array = ArrayList()
                    questionKeyMultimap[questionKey] = array
                }

                array.add(imageAnswerData)
            }

            for ((questionKey, valueList) in questionKeyMultimap) {
                val jsonQuestionMedia = JSONObject()
                val jsonFiles = JSONArray()

                for (imageAnswerData in valueList) {
                    jsonFiles.put(imageAnswerData.filename)
                }

                jsonQuestionMedia.put("key", questionKey)
                jsonQuestionMedia.put("files", jsonFiles)
                jsonQuestionMedias.put(jsonQuestionMedia)
            }

            // The final shape is {"questionMedias": [{"key": ..., "files": [...]}]}.
            json.put("questionMedias", jsonQuestionMedias)

            return json
        }

        /**
         * Lists every image of the result's image-type answers with a generated filename and its
         * uri. The counter runs across the whole result, so two images for one question and one
         * for the next become file1.jpg, file2.jpg and file3.jpg.
         */
        private fun imageAnswerDataList(surveyResultEntity: SurveyResultEntity) : List<ImageAnswerData> {
            val surveyResult = surveyResultEntity

            val imageAnswerDataList = ArrayList<ImageAnswerData>()

            var i = 1
            for (surveyAnswerEntity in surveyResult.answers) {
                val questionType = QuestionType.from(surveyAnswerEntity.questionType)

                if (questionType != null) {
                    when (questionType) {
                        QuestionType.Image -> {
                            for (surveyAnswerImageEntity in surveyAnswerEntity.images()) {
                                val filename = "file" + i + ".jpg"
                                imageAnswerDataList.add(ImageAnswerData(surveyAnswerEntity.questionKey, filename, surveyAnswerImageEntity.uri))
                                i++
                            }
                        }
                        else -> {}
                    }.exhaustive
                }
            }

            return imageAnswerDataList
        }

        /**
         * Posts the encoded answers and maps the server reply to a Result. The value is read right
         * after the client call returns, so it reflects the reply only if the callback has run by
         * then, and otherwise the preset 'Unknown server response' failure is returned.
         */
        private fun submitSurveyAnswers(commonClient: CommonServiceClient, surveyResultEntity: SurveyResultEntity,
                                        storeNumber: String, surveyKey: String, date: Date, dcCode: String?,
                                        answers: JSONArray) : Result<String, Error> {

            var response : Result<String, Error> = Result.Failure(Error(-2000, "Unknown server response"))

            commonClient.submitSurveyAnswers(storeNumber, surveyKey, date, dcCode, answers, object : RestServiceClient.CompletionHandler() {
                override fun callback(responseData: Any?, errorData: Any?) {
                    // Error as string
                    if (errorData is String) {
                        response = Result.Failure(wrapErrorResponse(errorData))
                        return
                    }

                    var responseValue : Result<String, Error>? = null

                    if (responseData is String) {
                        // Payload as a JSON Object
                        val payload = JSONHelper.objectFromJSONString(responseData)

                        // Status code
                        val statusCode = payload?.optInt("statusCode", -1)

                        // Status
                        val status = payload?.optString("status", "failure")

                        // Success needs status 'success' with no statusCode field, or -1. Code 34
                        // means the survey was already submitted, and anything else, including an
                        // unparseable body, maps to -1. For example, {"status":"success"} gives 0
                        // and {"statusCode":34} gives 34.
                        val statusInt = (if (statusCode == -1 && status == "success") 0 else if (statusCode == 34) 34 else -1)

                        when (statusInt) {
                            0 -> {
                                // Success
                                val surveyKey = surveyKey
                                ZYLog.logNoFormat("The survey was submitted. $storeNumber, key: $surveyKey")

                                responseValue = Result.Success(surveyKey)
                            }
                            34 -> {
                                // Already submitted
                                val surveyKey = surveyKey
                                val message = "The survey already submitted. Deleting. $storeNumber, key: $surveyKey"
                                ZYLog.logNoFormat(message)
                                // The survey is deleted here, yet a failure is returned, so the
                                // caller in submitAllSurveyResults does not delete it a second
                                // time.
                                deleteSurvey(surveyResultEntity)

                                val error = Error(-1000, message)
                                responseValue = Result.Failure(error)
                            }
                            else -> {
                                // fail
                                val surveyKey = surveyKey
                                val message = "Failed submitting survey result $storeNumber, key: $surveyKey, code: $statusInt, message: ${payload?.optString("statusMessage")}"
                                ZYLog.logNoFormat(message)
                                // The survey is dropped only if the result is older than
                                // surveyResultDaysLimit days, and younger results stay for the
                                // next run.
                                checkDeleteSurvey(surveyResultEntity)

                                val error = Error(-1000, message)
                                responseValue = Result.Failure(error)
                            }
                        }

                        response = responseValue!!
                    }
                }
            })

            return response
        }

        /**
         * Posts the image answers as the description from encodeImageAnswerDataList plus the
         * matching file list. It starts as success, so a result with no images succeeds without a
         * request, and the same callback timing as in submitSurveyAnswers applies.
         */
        private fun submitSurveyImageAnswers(commonClient: CommonServiceClient, surveyResultEntity: SurveyResultEntity,
                                             storeNumber: String, surveyKey: String) : Result<String, Error> {

            var response : Result<String, Error> = Result.Success(surveyKey)

            val imageAnswerDataList: List<ImageAnswerData> = imageAnswerDataList(surveyResultEntity)
            val infoJson = encodeImageAnswerDataList(imageAnswerDataList)

            if (infoJson != null) {
                ZYLog.logNoFormat("infoJson: ${infoJson.toString(2)}")

                commonClient.submitSurveyImageAnswers(storeNumber, surveyKey, infoJson, imageAnswerDataList.toMutableList(), object : RestServiceClient.CompletionHandler() {
                    override fun callback(responseData: Any?, errorData: Any?) {
                        // Error as string
                        if (errorData is String) {
                            response = Result.Failure(wrapErrorResponse(errorData))
                            return
                        }

                        var responseValue : Result<String, Error>? = null

                        // Payload as a JSON Object
                        val payload = JSONHelper.objectFromJSONString(responseData as String)

                        // Status code
                        val statusCode = payload?.optInt("statusCode", -1)

                        // Status
                        val status = payload?.optString("status", "failure")

                        // Only status 'success' without a statusCode counts as success. Every
                        // other reply, including an unparseable one, fails and goes through
                        // checkDeleteSurvey.
                        val statusInt = (if (statusCode == -1 && status == "success") 0 else -1)

                        when (statusInt) {
                            0 -> {
                                // Success
                                ZYLog.logNoFormat("Images for the survey were submitted. $storeNumber), key: $surveyKey")
                                responseValue = Result.Success(surveyKey)
                            }
                            34 -> {
                                val message = "Problem submitting survey results for images $storeNumber, key: $surveyKey. message: ${payload?.optString("statusMessage")}"
                                ZYLog.logNoFormat(message)
                                checkDeleteSurvey(surveyResultEntity)

                                val error = Error(-1000, message)
                                responseValue = Result.Failure(error)
                            }
                            else -> {
                                // fail
                                val message = "Failed submitting survey result $storeNumber, key: $surveyKey, code: $statusInt, message: ${payload?.optString("statusMessage")}"
                                ZYLog.logNoFormat(message)
                                checkDeleteSurvey(surveyResultEntity)

                                val error = Error(-1000, message)
                                responseValue = Result.Failure(error)
                            }
                        }

                        response = responseValue!!
                    }
                })
            }

            return response
        }

        /**
         * A survey is active when it has no result and now lies strictly between its start and end
         * dates, with both bounds exclusive.
         */
        private fun activeSurveys(store: Store, nowDate: Date = Date()) : List<SurveyEntity> {
            val surveys = store.surveys
            val active = ArrayList<SurveyEntity>()

            for (survey in surveys) {
                val surveyResult = survey.result

                if (surveyResult == null
                        && nowDate.after(survey.startDate)
                        && nowDate.before(survey.endDate)) {
                    active.add(survey)
                }
            }

            return active
        }

        /**
         * Keeps the active surveys whose trigger string contains the trigger's value, then sorts
         * them by isMandatory. The sort is stable, so false comes before true and order within
         * each group is kept.
         */
        private fun activeSurveys(store: Store, dynamicTrigger: SurveyTrigger) : List<SurveyEntity> {
            val activeSurveys = activeSurveys(store)
            val activeDynamicSurveys = ArrayList<SurveyEntity>()

            for (survey in activeSurveys) {
                if (survey.triggers.contains(dynamicTrigger.value)) {
                    activeDynamicSurveys.add(survey)
                }
            }

            return activeDynamicSurveys.sortedBy { it.isMandatory }
        }

        /**
         * Turns an error body into an Error with code -2000, using its errorMessage field when the
         * body parses as JSON.
         */
        private fun wrapErrorResponse(response: String) : Error {
            val jsonObject = JSONHelper.objectFromJSONString(response)
            return if (jsonObject != null) {
                Error(-2000, jsonObject.optString("errorMessage", "Unknown error"))
            } else {
                Error(-2000, "Unknown error")
            }
        }
    }

}
