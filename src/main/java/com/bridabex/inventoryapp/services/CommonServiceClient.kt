/*
 * Sends store-scoped requests to a common REST service through one shared client. init reads the
 * base URL and the current user's token and builds the Retrofit service. Every other method builds
 * a parameter map, a JSON body or a multipart list, then hands the resulting call to
 * RetrofitHelper. Call init before any request, because the service and token stay null until
 * then. Methods that use the safe-call operator then pass a null call onward, while getRecipes,
 * orderingSalesDecline and weather throw. The token is captured once, so a new login needs init to
 * run again before requests carry the new token.
 */
package com.bridabex.inventoryapp.services

import android.os.Looper
import com.bridabex.inventoryapp.orderviews.orderbudget.OrderBudgetApproverContactType
import com.bridabex.inventoryapp.reportview.ReportSharing
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.surveys.ImageAnswerData
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import java.io.File
import java.util.Date

class CommonServiceClient  {
    companion object {

        /**
         * Created lazily on first access, and Kotlin's default lazy is synchronized. The private
         * constructor keeps this the only instance reachable from outside.
         */
        val shared: CommonServiceClient by lazy { ClientHolder.holder.instance }
    }

    /**
     * Set in init to the orders sub-domain URL followed by "Common/", then read back when the
     * Retrofit service is built.
     */
    internal var baseUrl: String? = null
    /**
     * Copied from User.current.token when init runs. weather and orderingSalesDecline send an
     * empty string when it is null; the other methods pass it as it is.
     */
    private var token: String? = null
    private var subventoryServices: SubventoryServices? = null

    /**
     * Holds the single instance that the lazy shared property reads. ClientHolder.holder is
     * created when it is first touched.
     */
    private class ClientHolder {
        var instance = CommonServiceClient()
        companion object {
            var holder =
                ClientHolder()
        }
    }

    private constructor()

    fun email(
        storeNumber: String,
        subject: String,
        recipients: Array<String>,
        messageBody: String,
        attachments: Array<String>,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        // Recipients go as one space-separated string, e.g. [r1, r2] becomes "r1 r2".
        val emails = recipients.joinToString(separator = " ")
        val jsonObjToSend = JSONObject()
        jsonObjToSend.put("subject", subject)
        jsonObjToSend.put("toEmail", emails)
        jsonObjToSend.put("content", messageBody)

        // The JSON metadata goes first as a part named info.json, followed by one part for each
        // attachment path.
        val parts = mutableListOf<MultipartBody.Part>()
        parts.add(
            MultipartBody.Part.createFormData(
                "info.json",
                "info.json",
                RequestBody.create(
                    MediaType.parse("application/json"), //Content Type
                    jsonObjToSend.toString()
                )
            )
        )
        // Each part is named after the file's own name rather than its full path, and its content
        // type is derived from the path.
        for (attachment in attachments) {
            val file = File(attachment)

            val filePart = MultipartBody.Part.createFormData(
                file.name,
                file.name,
                RequestBody.create(
                    MediaType.parse(ReportSharing.getMimeType(attachment)), //Content Type
                    file
                )
            )
            parts.add(filePart)
        }

        val call = subventoryServices?.postServerEmail(storeNumber, token, parts)
        RetrofitHelper.requestAsync(call, completionHandler)
    }

    fun getRecipes(
        storeNumber: String,
        headers: RestServiceClient.CompletionHandlerWithHeaders
    ) {
        val map = RetrofitHelper.addDefaultParams(hashMapOf())
        map["storeKey"] = storeNumber
        // When the always-reset setting is on, "0" is sent instead of the store's stored last
        // recipe update time.
        map["epochDate"] = if (UserDefaultsHelper.getInstance().shouldAlwaysResetRecipesAndMenus())
            "0"
        else
            UserDefaultsHelper.getInstance().getRecipesLastUpdateTime(storeNumber).toString()

        val request: Call<ResponseBody> = subventoryServices!!.getRecipes(token, map)
        RetrofitHelper.requestAsyncWithHeaderResponse(request, headers)
    }

    fun htmlToPdf(
        storeNumber: String, file: File,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        // The HTML file is uploaded as a single multipart part named after the file, with a
        // text/html content type.
        val requestBody = RequestBody.create(
            MediaType.parse("text/html"),
            file)

        val body = MultipartBody.Part.createFormData(file.name, file.name, requestBody)

        val request: Call<ResponseBody>? = subventoryServices?.htmltopdf(storeNumber, token, body)

        RetrofitHelper.requestSync(request, 2, completionHandler)
    }

    /**
     * Must run before any request. It writes to the shared instance, and the Retrofit service is
     * built from the baseUrl set just above, so these assignments must keep this order.
     */
    fun init() {
        CommonServiceClient.shared.baseUrl =
            SharedServiceClient.urlStringForSecureZYSubwayServiceWithSubDomain("orders") + "Common/"
        CommonServiceClient.shared.token = User.current.token
        CommonServiceClient.shared.subventoryServices = RetrofitHelper.getRetrofit(baseUrl, "application/json")
            .create<SubventoryServices>(SubventoryServices::class.java)
    }

    fun isVerified(
        storeNumber: String,
        contactType: OrderBudgetApproverContactType,
        contactMethod: String,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        val map = RetrofitHelper.addDefaultParams(hashMapOf())
        map["contact"] = contactMethod

        val call = subventoryServices?.isVerified(storeNumber, contactType.type, token, map)
        RetrofitHelper.requestAsync(call, completionHandler)
    }

    fun orderingSalesDecline(
        storeNumber: String,
        isSalesDecline: Boolean,
        salesDeclineDate: Date,
        isSalesBackToNormal: Boolean,
        percentage: Double,
        reopenAfterWeeks: Int,
        handler: RestServiceClient.CompletionHandler
    ) {
        val map = RetrofitHelper.addDefaultParams(hashMapOf())
        // Booleans are sent as 1 or 0 and the date as an ISO 8601 string. For example,
        // isSalesDecline true with isSalesBackToNormal false gives salesDecline=1 and
        // salesBackToNormal=0. The percentage goes as text, so 12.5 is sent as "12.5".
        map["salesDecline"] = if (isSalesDecline) 1 else 0
        map["salesDeclineDate"] = DateHelper.dateToISO8601String(salesDeclineDate)
        map["salesBackToNormal"] = if (isSalesBackToNormal) 1 else 0
        map["percentage"] = percentage.toString()
        map["reopenAfterWeeks"] = reopenAfterWeeks

        val request: Call<ResponseBody> =
            subventoryServices!!.orderingSalesDecline(storeNumber, token ?: "", map)
        // On the main thread the call is queued asynchronously so the UI thread does not wait on
        // the network. On any other thread it runs through the synchronous helper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            RetrofitHelper.requestAsync(request, handler)
        } else {
            RetrofitHelper.requestSync(request, handler)
        }
    }

    fun submitAccessCodeSelfService(
        storeNumber: String,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        // Only the default parameters are sent here; the store number travels as a separate
        // argument.
        val map = RetrofitHelper.addDefaultParams(hashMapOf())

        val call = subventoryServices?.submitAccessCodeSelfService(storeNumber, token, map)
        RetrofitHelper.requestAsync(call, completionHandler)
    }

    fun submitSurveyAnswers(
        storeNumber: String,
        surveyKey: String,
        date: Date,
        dcCode: String?,
        answersArray: JSONArray,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        val jsonObjToSend = JSONObject()
        jsonObjToSend.put("key", surveyKey)
        jsonObjToSend.put("date", DateHelper.dateToISO8601String(date))

        // additionalInfo is attached only when dcCode is non-null. A null dcCode omits the key
        // entirely, while any non-null dcCode, even an empty one, adds it.
        val additionalInfo = JSONObject()
        if (dcCode != null) {
            additionalInfo.put("dcCode", dcCode)
            jsonObjToSend.put("additionalInfo", additionalInfo)
        }
        jsonObjToSend.put("answers", answersArray)


        val body = RequestBody.create(
            MediaType.parse("application/json"),
            jsonObjToSend.toString()
        )
        val call = subventoryServices?.submitSurveyAnswers(storeNumber, token, body)

        RetrofitHelper.requestSync(call, completionHandler)
    }

    fun submitSurveyImageAnswers(
        storeNumber: String, surveyKey: String,
        infoJson: JSONObject, imageAnswerDataList: MutableList<ImageAnswerData>,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        // The caller's info JSON goes first as info.json with a text/json type, then one image
        // part for each answer.
        val parts = mutableListOf<MultipartBody.Part>()

        val filePart = MultipartBody.Part.createFormData(
            "info.json",
            "info.json",
            RequestBody.create(
                MediaType.parse("text/json"), //Content Type
                infoJson.toString()
            )
        )
        parts.add(filePart)

        for (answerData in imageAnswerDataList) {
            // The file is read from filePath but the part is named by filename, and every image is
            // labelled image/jpeg whatever its actual format.
            val file = File(answerData.filePath)

            val imagePart = MultipartBody.Part.createFormData(
                answerData.filename,
                answerData.filename,
                RequestBody.create(
                    MediaType.parse("image/jpeg"), //Content Type
                    file
                )
            )
            parts.add(imagePart)
        }

        val call =
            subventoryServices?.submitSurveyImageAnswers(storeNumber, surveyKey, token, parts)
        RetrofitHelper.requestSync(call, completionHandler)
    }

    fun surveys(
        storeNumber: String,
        currentTimeStamp: Int,
        completion: RestServiceClient.CompletionHandler
    ) {
        val map = RetrofitHelper.addDefaultParams(hashMapOf())
        map["version"] = currentTimeStamp

        val call = subventoryServices?.surveys(storeNumber, token, map)
        RetrofitHelper.requestAsync(call, completion)
    }

    @JvmOverloads
    fun verificationCode(
        storeNumber: String,
        contactType: OrderBudgetApproverContactType,
        contactMethod: String,
        countryCode: String? = null,
        shouldResend: Boolean = true,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        val map = RetrofitHelper.addDefaultParams(hashMapOf())
        map["contact"] = contactMethod
        map["contactType"] = contactType.type

        // A null or empty country code falls back to "US". For example, countryCode "" sends
        // countryCode=US, and shouldResend false sends resend=0.
        var aCountryCode = countryCode
        if (aCountryCode.isNullOrEmpty()) aCountryCode = "US"

        map["countryCode"] = aCountryCode
        map["resend"] = if (shouldResend) 1 else 0

        val call = subventoryServices?.verificationCode(storeNumber, token, map)
        RetrofitHelper.requestAsync(call, completionHandler)
    }

    fun verifyCode(
        storeNumber: String,
        verificationCode: String,
        contactType: OrderBudgetApproverContactType,
        contactMethod: String,
        completionHandler: RestServiceClient.CompletionHandler
    ) {
        val map = RetrofitHelper.addDefaultParams(hashMapOf())
        map["contact"] = contactMethod
        map["contactType"] = contactType.type
        // Sends the same contact and contactType pair as verificationCode, plus the code to check.
        map["verificationCode"] = verificationCode

        val call = subventoryServices?.verifyCode(storeNumber, token, map)
        RetrofitHelper.requestAsync(call, completionHandler)
    }

    fun weather(
        storeNumber: String, latitude: Double, longitude: Double, units: String,
        handler: RestServiceClient.CompletionHandler
    ) {
        val map = RetrofitHelper.addDefaultParams(hashMapOf())

        map["latitude"] = latitude
        map["longitude"] = longitude
        map["units"] = units

        val request: Call<ResponseBody> = subventoryServices!!.weather(storeNumber, token ?: "", map)
        // Uses the same thread choice as orderingSalesDecline: asynchronous on the main thread and
        // synchronous elsewhere.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            RetrofitHelper.requestAsync(request, handler)
        } else {
            RetrofitHelper.requestSync(request, handler)
        }
    }
}
