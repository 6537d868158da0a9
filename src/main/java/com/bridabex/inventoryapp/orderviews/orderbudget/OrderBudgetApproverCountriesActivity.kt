/*
 * Lets the user pick a country from a searchable list for an order budget approver, limited by a
 * list of names passed in the intent. onCreate needs a set order: receiveData fills countries
 * before initUI builds the adapter from it, and setupListeners runs last because it uses the
 * search bar and adapter. Search text narrows the list by a case-insensitive match on the name.
 * Tapping a country sends a local "CountryPicked" broadcast carrying it and closes the screen.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.widget.SearchBar

class OrderBudgetApproverCountriesActivity : BaseFragmentActivity() {
    private lateinit var searchBar: SearchBar
    private lateinit var countriesRecyclerView: RecyclerView
    private lateinit var showOnlyCountries: List<String>
    private lateinit var countries: List<OrderBudgetApproverCountry>

    /**
     * A placeholder until receiveData replaces it with a filter built from the intent extra.
     */
    private var countryFilter: OrderBudgetApproverCountryFilter =
            (OrderBudgetApproverCountryFilter.Companion).none

    private lateinit var filteredCountries: List<OrderBudgetApproverCountry>
    private lateinit var countriesAdapter: OrderBudgetApproverCountriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_budget_approver_country)
        receiveData()
        initUI()
        setupListeners()
    }

    private fun initUI() {
        searchBar = findViewById(R.id.search_bar)

        searchBar.setSearchHint(resolveString(R.string.country))
        searchBar.setInputSearchHint(resolveString(R.string.country))

        countriesRecyclerView = findViewById(R.id.countries_recyclerView)

        initRecyclerView()

        initActionBar(this, findViewById<LinearLayout>(R.id.parentView))
    }

    private fun initRecyclerView() {
        countriesRecyclerView.layoutManager = LinearLayoutManager(this)
        countriesRecyclerView.setHasFixedSize(true)
        countriesRecyclerView.itemAnimator = DefaultItemAnimator()

        val dividerItemDecoration = DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL)
        countriesRecyclerView.addItemDecoration(dividerItemDecoration)

        // The list starts unfiltered, with every allowed country.
        filteredCountries = countries

        // The click lambda receives the tapped country. It broadcasts the country and then
        // finishes, so the listener gets it once.
        countriesAdapter = OrderBudgetApproverCountriesAdapter(filteredCountries) {
            val countryPickedIntent = Intent("CountryPicked")
            countryPickedIntent.putExtra("country", it)
            LocalBroadcastManager.getInstance(this).sendBroadcast(countryPickedIntent)
            finish()

        }

        countriesRecyclerView.adapter = countriesAdapter
    }

    private fun setupListeners() {
        searchBar.setTextWatcherCallback(Handler.Callback {
            // The message object is cast to String and trimmed, so text that is only spaces shows
            // the full list again.
            val text = (it.obj as String).trim()

            if (text.isEmpty()) {
                filteredCountries = countries
            } else {
                filteredCountries = emptyList()
                // Case-insensitive substring match: "ger" matches "Germany". The !! throws if any
                // country's name is null.
                filteredCountries = countries.filter {
                    val name = it.name!!
                    name.contains(text, true)
                }
            }

            // The adapter is given the new list on every change, including the reset to the full
            // list.
            countriesAdapter.setFilteredCountries(filteredCountries)

            return@Callback false
        })
    }

    private fun receiveData() {
        // A missing extra gives an empty list, which is still passed to the filter.
        showOnlyCountries = intent.getStringArrayListExtra("showOnlyCountries") ?: emptyList()
        countryFilter = OrderBudgetApproverCountryFilter(showOnlyCountries)
        countries = OrderBudgetApproverCountry.allCountries(countryFilter)
    }
}
