/*
 * Holds one approver phone line (id, country, number, owner name) with its SMS verification
 * status, and wraps three SMS calls on a service client. Setting country or line number to a
 * different value resets configStatus to NOTVALIDATED, so any edit drops an earlier verification.
 * Formatting and digit limits come from a formatter picked per country on each read. The network
 * methods answer through completion lambdas after parsing a "results" object from the response
 * string, and none of them sets configStatus, so the caller must store the outcome.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import com.bridabex.inventoryapp.extensions.jsonObject
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.SubventoryServiceClient

class OrderBudgetApproverPhone(id: String, lineNumber: String, country: OrderBudgetApproverCountry, ownerName: String, status: OrderBudgetApproverPhoneStatus) {

    private val client = SubventoryServiceClient.newWithContext()


    var id: String = ""
    var country : OrderBudgetApproverCountry? = null
        set(value) {
            // Compares by country code rather than by object, so a different instance with the
            // same code, or null replacing null, keeps the status.
            val isDifferent = field?.code != value?.code

            field = value

             if (isDifferent) {
                 configStatus = OrderBudgetApproverPhoneStatus.NOTVALIDATED
             }
        }
    private var ownerName: String = ""

    var lineNumber: String? = ""
        set(value) {
            // Any inequality counts, including null versus an empty string.
            val isDifferent  = field != value

            field = value

            if (isDifferent) {

                configStatus = OrderBudgetApproverPhoneStatus.NOTVALIDATED
            }
        }

    var configStatus: OrderBudgetApproverPhoneStatus = OrderBudgetApproverPhoneStatus.NOTVALIDATED

    /**
     * The formatter is looked up again on every read, so the output follows the current country.
     */
    val formattedLineNumber: String
        get() {
            val formatter = (OrderBudgetApproverPhoneFormatter.Companion).formatter(country)

            return formatter.formatNumber(lineNumber)
        }

    val formattedPhoneNumber: String
        get() {
            val formatter = (OrderBudgetApproverPhoneFormatter.Companion).formatter(country)

            return "${country?.phoneCode} ${formatter.formatNumber(lineNumber)}"

        }

    val maxDigitsCount: Int
        get() {
            val formatter = (OrderBudgetApproverPhoneFormatter.Companion).formatter(country)

            return formatter.maxNumberCount
        }

    /**
     * Assigns through the setters, so the country and line-number setters may reset configStatus
     * here. The given status must therefore be assigned last, or it would be overwritten.
     */
    init {
        this.id = id
        this.lineNumber = lineNumber
        this.country = country
        this.ownerName = ownerName
        this.configStatus = status
    }

    fun isValid(): Boolean {
        val formatter = (OrderBudgetApproverPhoneFormatter.Companion).formatter(country)

        // A null number counts as zero characters. Every character is counted, not only digits.
        // With minNumberCount 8, "1234567" gives 7, so the result is false.
        val numberCount = lineNumber?.count() ?: 0

        return numberCount >= formatter.minNumberCount

    }

    fun isValidated(storeNumber: String, completion: (valid: Boolean, error: Any?) -> Unit) {
        // A transport error arrives cast to String with verified false. A missing "results" object
        // or "verified" key also yields false.
        client.isSMSVerified(storeNumber, lineNumber, object: RestServiceClient.CompletionHandler() {
            override fun callback(obj: Any?, err: Any?) {
                if (err != null) {
                    return completion(false, err as String)
                }

                val resultObject = (obj as String).jsonObject()
                val resultValue = resultObject?.optJSONObject("results")
                val verified = resultValue?.optBoolean("verified") ?: false

                return completion(verified, null)
            }

        })
    }

    fun sendCode(storeNumber: String, completion: (valid: Boolean, error: Any?, errorMessage: String?) -> Unit) {

        client.smsVerificationCode(storeNumber, lineNumber, country?.code, true, object: RestServiceClient.CompletionHandler() {
            override fun callback(obj: Any?, err: Any?) {

                if (err != null) {
                    return completion(false, err, err as String)
                }

                val resultObject = (obj as String).jsonObject()
                // A reply without "results" reports failure with neither an error nor a message.
                val resultValue = resultObject?.optJSONObject("results") ?: return completion(false, null, null)

                // "verified" is checked before "errors", so a reply holding both keys reports only
                // the verified flag.
                if (resultValue.has("verified")) {
                    val verified = resultValue.optBoolean("verified")
                    return completion(verified, null, null)
                }

                if (resultValue.has("errors")) {
                    val errors = resultValue.optJSONArray("errors")
                    // Only the first entry of "errors" is read. Its "message", if present, becomes
                    // the third completion argument.
                    val error = errors.optJSONObject(0) ?: return completion(false, null, null)

                    if (error.has("message")) {
                        val errorMessage = error.optString("message")
                        return completion(false, null, errorMessage)
                    }

                    return completion(false, null, null)
                }

                return completion(false, null, null)
            }

        })

    }

    fun updateOwnerName(name: String, callback: ((String?) -> Unit)?) {
        // An unchanged name still invokes the callback, always with null.
        if (name == ownerName) {
            callback?.invoke(null)
            return
        }

        // Can not change value if it was already validated
        if (configStatus == OrderBudgetApproverPhoneStatus.VALIDATED) {
            return
        }

        ownerName = name
        callback?.invoke(null)
    }

    fun validate(storeNumber: String, code: String, completion: (valid: Boolean, error: Any?, errorMessage: String?) -> Unit) {

        // Sends the entered code with the current line number. The reply is parsed exactly as in
        // sendCode: a transport error first, then "results", then "verified", then the first error
        // message.
        client.verifySMSCode(storeNumber, code, lineNumber, object: RestServiceClient.CompletionHandler() {
            override fun callback(obj: Any?, err: Any?) {
                if (err != null) {
                    return completion(false, err, err as String)
                }

                val resultObject = (obj as String).jsonObject()
                val resultValue = resultObject?.optJSONObject("results") ?: return completion(false, null, null)

                if (resultValue.has("verified")) {

                    val verified = resultValue.optBoolean("verified")
                    return completion(verified, null, null)
                }

                if (resultValue.has("errors")) {
                    val errors = resultValue.optJSONArray("errors")
                    val error = errors.optJSONObject(0) ?: return completion(false, null, null)

                    if (error.has("message")) {
                        val errorMessage = error.optString("message")
                        return completion(false, null, errorMessage)
                    }

                    return completion(false, null, null)
                }

                return completion(false, null, null)
            }

        })
    }
}
