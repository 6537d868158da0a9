/*
 * Keeps the signed-in user's session and permission flags in one shared companion instance, which
 * is read and written through TokenCredentials. loadCurrent replaces that instance with the stored
 * user; when the stored record has no version, it fills the fields from UserDefaultsHelper
 * instead. encode writes the fields under version "1", and the JSON constructor reads the same
 * keys back. Each update overload changes a group of fields and then saves the whole user.
 * Assigning otherSettings re-parses its comma-separated key:value pairs and refreshes distCenter.
 */
package com.bridabex.inventoryapp.services.userdefaults

import com.bridabex.inventoryapp.utilities.TokenCredentials
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import org.json.JSONObject

class User {
    companion object {
        /**
         * The process-wide user that callers read; loadCurrent and resetCurrent swap in a new
         * instance rather than mutating this one.
         */
        var current = User()

        fun loadCurrent(): User {
            current = TokenCredentials.loadUser()

            // An empty version means the stored JSON had no "version" key, so the fields are
            // copied from the older UserDefaultsHelper storage.
            if (current.version.isEmpty()) {
                current.migrate()
            }

            return current
        }

        fun resetCurrent(): User {
            // The blank user is not saved here, so stored data stays until some update call saves
            // over it.
            current = User()

            return current
        }
    }

    /**
     * Stays empty unless read from JSON, and encode always writes "1", so a record saved by this
     * class never triggers migrate again.
     */
    private var version = ""

    var tenantId: Int? = null
    var masterAccessCode = 0
    var signInType = UserSignInType.None
    var demoMode = false

    var token = ""
    var storeNumber = ""
    /**
     * The setter parses the value before storing it, so distCenter always matches the latest
     * otherSettings.
     */
    var otherSettings = ""
        set(value) {
            decodeOtherSettings(value)
            field = value
        }

    var distCenter = ""

    var canModifyStoreSettings = false
    var canUpdateStoreSettings = false
    var canModifyAccountSettings = false
    var canUpdateAccountSettings = false

    private var otherSettingsDict: Map<String, String> = mutableMapOf()

    constructor()

    constructor(json: JSONObject) {
        version = json.optString("version", "")

        val signInTypeOrdinal = json.optInt("signInType", UserSignInType.None.ordinal)
        // Any ordinal other than AccessCode's or PartnerId's falls back to None, including stale
        // or out-of-range values.
        signInType = when (signInTypeOrdinal) {
            UserSignInType.AccessCode.ordinal -> UserSignInType.AccessCode
            UserSignInType.PartnerId.ordinal -> UserSignInType.PartnerId
            else -> UserSignInType.None
        }

        demoMode = json.optBoolean("demoMode", false)
        token = json.optString("token", "")
        otherSettings = json.optString("otherSettings", "")
        storeNumber = json.optString("storeNumber", "")
        // A missing key gives -1 rather than null; encode passing a null tenantId to
        // JSONObject.put drops the key, so null reloads as -1.
        tenantId = json.optInt("tenantId", -1)
        masterAccessCode = json.optInt("masterAccessCode", 0)
        canModifyStoreSettings = json.optBoolean("canModifyStoreSettings", false)
        canUpdateStoreSettings = json.optBoolean("canUpdateStoreSettings", false)
        canModifyAccountSettings = json.optBoolean("canModifyAccountSettings", false)
        canUpdateAccountSettings = json.optBoolean("canUpdateAccountSettings", false)
    }

    private fun decodeOtherSettings(otherSettings: String) {
        otherSettingsDict = parseOtherSettings(otherSettings)
        // With "DC:12,X:a" this gives distCenter "12"; without a DC key it becomes "".
        distCenter = otherSettingsDict["DC"] ?: ""
    }

    private fun migrate() {
        ZYLog.logNoFormat("Migrating some UserDefaults to User...")

        token = TokenCredentials.tokenCredentials().token() ?: ""
        storeNumber = UserDefaultsHelper.getInstance().storeNumber() ?: ""
        tenantId = UserDefaultsHelper.getInstance().tenantId
        signInType = UserDefaultsHelper.getInstance().userSignInType()
        demoMode = UserDefaultsHelper.getInstance().demoMode()

        canModifyStoreSettings = UserDefaultsHelper.getInstance().canModifyStoreSettings()
        canUpdateStoreSettings = UserDefaultsHelper.getInstance().canUpdateStoreSettings()
        canModifyAccountSettings = UserDefaultsHelper.getInstance().canModifyAccountSettings()
        canUpdateAccountSettings = UserDefaultsHelper.getInstance().canUpdateAccountSettings()
    }

    private fun parseOtherSettings(otherSettings: String): Map<String, String> {
        if (otherSettings.isEmpty()) {
            return hashMapOf()
        }

        val settings = mutableMapOf<String, String>()

        // Later duplicate keys overwrite earlier ones. A pair such as "A:b:c" or an empty piece
        // between commas does not split into exactly two parts, so it is logged and skipped.
        otherSettings.split(",").forEach {
            val keyValue = it.split(":")

            if (keyValue.size != 2) {
                ZYLog.logNoFormat("Invalid otherSettings value: $it")
                return@forEach
            }

            settings[keyValue[0]] = keyValue[1]
        }

        return settings
    }

    private fun save() {
        TokenCredentials.saveUser(this)
    }

    fun encode(): JSONObject {
        return JSONObject().apply {
            put("version", "1")

            put("token", token)
            put("otherSettings", otherSettings)
            put("storeNumber", storeNumber)
            put("tenantId", tenantId)
            put("signInType", signInType.ordinal)
            put("demoMode", demoMode)
            put("masterAccessCode", masterAccessCode)

            put("canModifyStoreSettings", canModifyStoreSettings)
            put("canUpdateStoreSettings", canUpdateStoreSettings)
            put("canModifyAccountSettings", canModifyAccountSettings)
            put("canUpdateAccountSettings", canUpdateAccountSettings)
        }
    }

    fun isSignedOn(): Boolean {
        return signInType != UserSignInType.None
    }

    fun update(signInType: UserSignInType, token: String) {
        this.signInType = signInType
        this.token = token

        save()
    }

    fun update(token: String, masterAccessCode: Int) {
        this.token = token
        this.masterAccessCode = masterAccessCode

        save()
    }

    fun update(storeNumber: String, tenantId: Int, demoMode: Boolean) {
        this.storeNumber = storeNumber
        this.tenantId = tenantId
        this.demoMode = demoMode

        // When demoMode is false the four permission flags keep whatever values they had.
        if (demoMode) { // Demo mode may modify settings but not update them
            canModifyStoreSettings = true
            canUpdateStoreSettings = false
            canModifyAccountSettings = true
            canUpdateAccountSettings = false
        }

        save()
    }

    fun update(tenantId: Int) {
        this.tenantId = tenantId

        save()
    }

    fun update(authInfo: AuthorizationInfo, updateSettings: Boolean) {
        // When updateSettings is false the existing token and otherSettings are kept, but every
        // field below is still overwritten from authInfo.
        if (updateSettings) {
            token = authInfo.token
            otherSettings = authInfo.otherSettings
        }

        masterAccessCode = authInfo.masterAccessCode

        // Only "store" and "account" count as signed in, so any other loginType makes isSignedOn
        // return false.
        signInType = when (authInfo.loginType) {
            "store" -> UserSignInType.AccessCode
            "account" -> UserSignInType.PartnerId
            else -> UserSignInType.None
        }

        // Each area uses one flag from authInfo for both modify and update permission.
        canModifyStoreSettings = authInfo.storeSettings
        canUpdateStoreSettings = authInfo.storeSettings
        canModifyAccountSettings = authInfo.accountSettings
        canUpdateAccountSettings = authInfo.accountSettings

        save()
    }
}
