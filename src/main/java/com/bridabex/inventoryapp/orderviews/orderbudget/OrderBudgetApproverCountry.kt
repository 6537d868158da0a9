/*
 * Models a country as an ISO code, a display name and a phone code, and can be passed between
 * Android components through a Parcel. The companion object builds countries from ISO codes, using
 * Locale to get the display name. It lists every ISO country that an
 * OrderBudgetApproverCountryFilter accepts, sorted by name. It also picks a current country: the
 * SIM's country when the SIM is ready, otherwise the default locale's country.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.telephony.TelephonyManager

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.services.Diagnostics

import java.util.Locale

class OrderBudgetApproverCountry(
    var code: String,
    var name: String,
    var phoneCode: String
) : Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them: code, name, phone code. A
     * missing string throws rather than building a partial country.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: throw NullPointerException("code is null"),
        source.readString() ?: throw NullPointerException("name is null"),
        source.readString() ?: throw NullPointerException("phonecode is null")
    )

    /**
     * The write order must match the Parcel constructor, or values would land in the wrong fields
     * when read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(code)
            writeString(name)
            writeString(phoneCode)
        }
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderBudgetApproverCountry> {
            override fun createFromParcel(source: Parcel): OrderBudgetApproverCountry = OrderBudgetApproverCountry(source)
            override fun newArray(size: Int): Array<OrderBudgetApproverCountry?> = arrayOfNulls(size)
        }

        private fun countryName(isoCountryCode: String): String {
            // A Locale with an empty language and only a region makes displayCountry give the
            // region's name in the default locale, e.g. "DE" gives "Germany" under an English
            // locale.
            val loc = Locale("", isoCountryCode)
            return loc.displayCountry
        }

        private fun localeFromDevice(): OrderBudgetApproverCountry? {
            val locale = Locale.getDefault()
            val isoCountryCode = locale.country
            // A default locale without a region, such as plain "en", has an empty country, so null
            // means the device gave no answer.
            return if (isoCountryCode.isNotEmpty())
                country(isoCountryCode)
            else null
        }

        private fun localeFromSIM(): OrderBudgetApproverCountry? {
            val context = SubWayApplication.getAppContext()
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                val simState = tm.simState
                // Only a ready SIM is read; absent, locked or other states fall through to null.
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    // Upper-casing matches the form of the codes that Locale.getISOCountries
                    // returns.
                    val isoCountryCode = tm.simCountryIso?.uppercase(Locale.getDefault())
                    if (isoCountryCode != null) {
                        return country(isoCountryCode)
                    }
                }
            } catch (ex: Exception) {
                Diagnostics.leaveBreadcrumb("Could not get iso country code from sim %s", ex.message)
            }

            return null
        }

        fun allCountries(filter: OrderBudgetApproverCountryFilter): List<OrderBudgetApproverCountry> {
            // Makes one entry for each two-letter ISO country that Locale knows, before filtering.
            val allCountries: List<OrderBudgetApproverCountry> = Locale.getISOCountries().mapNotNull { country(it) }
            val result: MutableList<OrderBudgetApproverCountry> = kotlin.collections.ArrayList()

            allCountries.forEach {
                if (filter.keep(it)) {
                    result.add(it)
                }
            }
            // Sorts by display name through selector, so the order follows the default locale's
            // names; lists of zero or one entry skip the sort.
            if (result.size > 1) {
                result.sortBy { OrderBudgetApproverCountry.selector(it) }
            }

            return result
        }

        fun country(code: String): OrderBudgetApproverCountry {
            return OrderBudgetApproverCountry(code, countryName(code), "+1")
        }

        fun locale(): OrderBudgetApproverCountry? {
            // The SIM's country wins; the device locale is used only when the SIM lookup returns
            // null.
            return localeFromSIM() ?: localeFromDevice()
        }

        /**
         * The sort key that allCountries uses.
         */
        fun selector(country: OrderBudgetApproverCountry): String {
            return country.name
        }

        fun us(): OrderBudgetApproverCountry {
            return country("US")
        }
    }
}
