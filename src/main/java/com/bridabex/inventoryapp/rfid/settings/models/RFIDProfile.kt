/*
 * Stores one RFIDProfile per RFIDArea as Gson JSON in the app's default shared preferences, under
 * the key "profile_" plus the area name. get reads and decodes that entry, or falls back to a
 * built-in default for the area when nothing is stored, and set overwrites it.
 */
package com.bridabex.inventoryapp.rfid.settings.models

import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.core.content.edit

import com.google.gson.Gson
import com.zebra.rfid.api3.SESSION
import com.bridabex.inventoryapp.SubWayApplication

data class RFIDProfile(var powerLevelIndex: Int, var session: SESSION) {

    companion object Storage {
        /**
         * This is read once, when the companion object is first used, so the application context
         * must already be available by then.
         */
        private var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(SubWayApplication.appContext)

        private fun defaultProfileFor(area: RFIDArea): RFIDProfile {
            return when(area) {
                // Search gets power index 180 and every other area gets 270. Both use session S0.
                RFIDArea.Search -> RFIDProfile(powerLevelIndex = 180, session = SESSION.SESSION_S0)
                else -> RFIDProfile(powerLevelIndex = 270, session = SESSION.SESSION_S0)
            }
        }
        fun get(area: RFIDArea): RFIDProfile {
            // A missing key yields null, so the default is used. For example, Search with nothing
            // saved returns RFIDProfile(180, SESSION_S0).
            return preferences.getString("profile_${area.name}", null)?.let {
                Gson().fromJson(it, RFIDProfile::class.java)
            } ?: defaultProfileFor(area)
        }
        fun set(area: RFIDArea, profile: RFIDProfile) {
            val json = Gson().toJson(profile)
            // The edit extension applies the change asynchronously by default.
            preferences.edit {
                putString("profile_${area.name}", json)
            }
        }
    }
}
