/*
 * Shows a weather report screen made of a branded column header, a summary header for one
 * location, and a list filled by WeatherReportAdapter. A Koin-provided view model is built from
 * the optional order id in the arguments and the WeatherResult passed to the constructor. The
 * fragment routes the view model's LiveData streams to its observers: the list model goes to the
 * adapter, header events to the header views, scroll events to the list, errors to an alert, and a
 * done event backs out of the screen. View-bound streams are subscribed in onViewCreated, after
 * onCreateView has created the adapter. The loading stream is tied to the fragment itself, added
 * in onStart and removed in onStop.
 */
package com.bridabex.inventoryapp.ordering.weather

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather.OpenWeatherError
import com.bridabex.inventoryapp.ordering.weather.models.WeatherListModel
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.services.gotemp.TemperatureUnit
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.EventObserver

import kotlinx.android.synthetic.main.fragment_weather_report.*
import kotlinx.android.synthetic.main.fragment_weather_report.view.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WeatherReportFragment(orderWeatherResult: WeatherResult? = null) : BaseFragment() {
    // An orderId of -1 means no order was passed in the arguments
    private val weatherReportViewModel by viewModel<WeatherReportViewModel> { parametersOf(this.arguments?.getInt("orderId", -1)?.takeIf { it != -1 } , orderWeatherResult)}
    /**
     * Assigned in onCreateView, so listReadyObserver works only because subscribe runs later, in
     * onViewCreated.
     */
    private lateinit var adapter: WeatherReportAdapter
    val orderWeatherResult: WeatherResult? = orderWeatherResult

    private fun initUI(view: View) {
        val layoutManager = LinearLayoutManager(requireContext())
        view.list.layoutManager = layoutManager
        view.list.setHasFixedSize(true)
        view.list.adapter = adapter
        // All header colours come from the shared Brand: one background colour for the layout and
        // one text colour for each of the four column labels.
        view.weather_brand_header.findViewById<LinearLayout>(R.id.branded_layout).setBackgroundColor(Brand.shared().color.titleHeaderLabelBackground)
        view.weather_brand_header.findViewById<TextView>(R.id.timeLabel).setTextColor(Brand.shared().color.titleHeaderLabelText)
        view.weather_brand_header.findViewById<TextView>(R.id.precipLabel).setTextColor(Brand.shared().color.titleHeaderLabelText)
        view.weather_brand_header.findViewById<TextView>(R.id.condLabel).setTextColor(Brand.shared().color.titleHeaderLabelText)
        view.weather_brand_header.findViewById<TextView>(R.id.tempLabel).setTextColor(Brand.shared().color.titleHeaderLabelText)
    }

    /**
     * Null values are ignored; a non-null model is handed to the adapter's setupWith.
     */
    private val listReadyObserver = Observer<WeatherListModel> {
        it?.let { adapter.setupWith(it) }
    }

    private val doneObserver = EventObserver<OutAction.Done> {
        activity?.onBackPressed()
    }

    /**
     * Only cantLoadOpenWeatherData raises an alert; any other error value matches no branch and
     * does nothing.
     */
    private val alertObserver = Observer<OpenWeatherError> {
        when(it){
            OpenWeatherError.cantLoadOpenWeatherData.INSTANCE -> UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.error), getString(R.string.error_loading_weather_data))
        }
    }

    // The header is peeked rather than consumed, so a view re-created on rotation shows it again.
    private val weatherHeaderObserver = Observer<Event<Action.weatherHeaderResult>>
    { event -> event.peekContent().let {
        // The today_in_ string is formatted with the header's name as its single argument.
        weather_header.findViewById<TextView>(R.id.location).text = resolveString(R.string.today_in_).format(it.weatherHeaderResult.name)
        weather_header.findViewById<ImageView>(R.id.weather_condition).setImageResource(it.weatherHeaderResult.weatherConditionDrawable())
        // Example: a temperature of 21.456 gives "21.5", then a space, then the temp_unit string
        // formatted with the symbol of the current TemperatureUnit.
        weather_header.findViewById<TextView>(R.id.temperature).text = "%.1f %s".format(it.weatherHeaderResult.temperature, "${resolveString(R.string.temp_unit).format((TemperatureUnit.Companion).symbol((TemperatureUnit.Companion).current()))}")
        weather_header.findViewById<TextView>(R.id.cloud_condition).text = it.weatherHeaderResult.cloudCondition
        // Unlike the main temperature, the low and high values have no space before the unit. Both
        // are passed into high_s_low_s with the high value first.
        val lowTemp = "%.1f".format(it.weatherHeaderResult.lowTemp) + resolveString(R.string.temp_unit).format((TemperatureUnit.Companion).symbol((TemperatureUnit.Companion).current()))
        val highTemp = "%.1f".format(it.weatherHeaderResult.highTemp) + resolveString(R.string.temp_unit).format((TemperatureUnit.Companion).symbol((TemperatureUnit.Companion).current()))
        weather_header.findViewById<TextView>(R.id.high_low_temp).text = resolveString(R.string.high_s_low_s).format(highTemp, lowTemp)
    } }

    /**
     * Only Scroll is acted on; a weatherHeaderResult arriving on this stream is ignored.
     */
    private val scrollObserver = EventObserver<Action> {
        when (it) {
            is Action.Scroll -> list.scrollToPosition(it.position)
            else -> {}
        }
    }

    /**
     * Null Loading values are ignored. An active value suppresses list layout and either updates
     * the message of the already visible shared progress dialog or shows it. An inactive value
     * hides the dialog and resumes layout.
     */
    private val loadingObserver = Observer<Loading> { loading ->
        loading?.let {
            if (it.active) {
                // Uses a null-safe call because this observer is bound to the fragment, not to its
                // view.
                list?.suppressLayout(true)
                if (ProgressDialogManager.getInstance().isVisible) {
                    ProgressDialogManager.getInstance().updateMessage(it.message)
                } else {
                    ProgressDialogManager.getInstance().show(fragmentManager, "", it.message)
                }
            } else {
                ProgressDialogManager.getInstance().hide()
                list?.suppressLayout(false)
            }
        }
    }

    /**
     * Bound to viewLifecycleOwner, so these observers detach when the view is destroyed and attach
     * again on the next onViewCreated.
     */
    private fun subscribe() {
        weatherReportViewModel.readyListModel.observe(viewLifecycleOwner, listReadyObserver)
        weatherReportViewModel.postDoneAction.observe(viewLifecycleOwner, doneObserver)
        weatherReportViewModel.alertAction.observe(viewLifecycleOwner, alertObserver)
        weatherReportViewModel.adapterAction.observe(viewLifecycleOwner, scrollObserver)
        weatherReportViewModel.weatherHeaderUpdate.observe(viewLifecycleOwner, weatherHeaderObserver)
    }

    /**
     * Paired with unsubscribeHUD in onStop, so the observer is added once per start and the
     * progress dialog gets no updates while the fragment is stopped.
     */
    private fun subscribeHUD() {
        weatherReportViewModel.loading.observe(this, loadingObserver)
    }

    private fun unsubscribeHUD() {
        weatherReportViewModel.loading.removeObserver(loadingObserver)
    }

    override fun initActionBar(ctx: Context, parentView: LinearLayout) {
        super.initActionBar(ctx, parentView)
        // The button only forwards InputAction.Done; the screen closes through doneObserver.
        actionBar.setRightButton(getString(R.string.done)) { weatherReportViewModel.handle(InputAction.Done.INSTANCE) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Diagnostics.leaveBreadcrumb("WeatherReportFragment")
        val view = inflater.inflate(R.layout.fragment_weather_report, container, false)
        // The adapter must exist before initUI attaches it to the list. initActionBar then places
        // the action bar into the inflated layout's parentView.
        adapter = WeatherReportAdapter()
        initUI(view)
        initActionBar(requireContext(), view.parentView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        subscribeHUD()
    }

    override fun onStop() {
        super.onStop()
        unsubscribeHUD()
    }
}
