/*
 * Shows and edits the order day, delivery day and budget for one day of the week, then hands the
 * result back to the target fragment. Its arguments supply the ids used to build the view model.
 * The fragment subscribes to the view model in onCreate. It attaches the adapter only when a
 * CreateAdapter action arrives, and it redraws single rows on UpdateItem. Save sends the view
 * model's values with RESULT_OK. Cancel and back send RESULT_CANCELED. Both Save and Cancel then
 * pop the back stack.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.utilities.OnBackPressed
import com.bridabex.inventoryapp.utilities.PopBackBehavior
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widget.BrandHeaderView

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DayOfWeekDetailsFragment : BaseFragment(), OnBackPressed {

    private lateinit var adapter: DayOfWeekDetailsAdapter

    /**
     * Both ids stay 0 until receiveArguments runs, and 0 is also the value used when an argument
     * is absent.
     */
    private var dayOfWeekId = 0
    private var orderDCSettingsId = 0

    /**
     * The view model is created lazily, so the parameter lambda reads the ids only on first
     * access. receiveArguments must run before anything touches the view model, or it is built
     * with 0, 0.
     */
    private val dayOfWeekDetailsViewModel by viewModel<DayOfWeekDetailsViewModel> {
        parametersOf(orderDCSettingsId, dayOfWeekId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.day_of_week_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(activity, requireView().findViewById<LinearLayout>(R.id.parentView))
        initUI()
    }

    private fun initUI() {
        requireView().findViewById<BrandHeaderView>(R.id.headerView).setText(
            getString(R.string.order_delivery_days_details) + " \uD83C\uDF0E")

        // No adapter is set here. The list stays empty until the view model emits CreateAdapter.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
        }

        // The divider takes its orientation from a fresh LinearLayoutManager, which is vertical by
        // default, so it matches the list's layout manager.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerView).context,
                LinearLayoutManager(context).orientation)
        )
    }

    override fun initActionBar(context: Context?, layout: LinearLayout?) {
        super.initActionBar(context, layout)
        // Cancel first reports RESULT_CANCELED through onBackPressed and then pops this fragment
        // itself.
        actionBar.setLeftButton(resolveString(R.string.cancel)) {
            onBackPressed()
            fragmentManager?.popBackStackImmediate()
        }

        // The result intent only carries extras. Its target class is never started, because the
        // intent goes straight to the target fragment's onActivityResult.
        actionBar.setRightButton(resolveString(R.string.save)) {
            val resultIntent = Intent(this.context, DayOfWeekDetailsFragment::class.java).apply {
                val orderDay = dayOfWeekDetailsViewModel.orderDay
                val deliveryDay = dayOfWeekDetailsViewModel.deliveryDay
                val budget = dayOfWeekDetailsViewModel.budget
                putExtra("dayOfWeekId", dayOfWeekId )
                putExtra("orderDay",orderDay)
                putExtra("deliveryDay", deliveryDay)
                putExtra("budget",budget )
            }

            targetFragment?.onActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                resultIntent
            )
            // Popping after delivering the result removes this screen only once the target has the
            // saved values.
            fragmentManager?.popBackStackImmediate()
        }

        // Passing null removes the logo action on this screen.
        actionBar.setLogoAction(null)
    }

    /**
     * The system back path also reports a cancel with an intent that has no extras, so the target
     * gets no values.
     */
    override fun onBackPressed(): PopBackBehavior {
        val intent = Intent(this.context, DayOfWeekDetailsFragment::class.java)
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_CANCELED,
            intent
        )
        return PopBackBehavior.PopBackNormal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be read before subscribe, because subscribe is the first access to the
        // lazily built view model.
        receiveArguments()
        subscribe()
    }

    private fun receiveArguments() {
        // A missing bundle or a missing key both give 0.
        orderDCSettingsId = arguments?.getInt("orderDCSettingsId") ?: 0
        dayOfWeekId = arguments?.getInt("dayOfWeekId") ?: 0
    }

    private fun subscribe() {
        dayOfWeekDetailsViewModel.adapterEvent()
            .observe(this, Observer { event ->
                event?.contentIfNotHandled?.let { action ->
                    when (action) {
                        is AdapterAction.CreateAdapter -> {
                            // Input from the rows goes straight back to the view model's
                            // handleInput.
                            adapter = DayOfWeekDetailsAdapter(
                                action.model,
                                dayOfWeekDetailsViewModel::handleInput
                            )
                            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                        }
                        is AdapterAction.UpdateItem -> adapter.notifyItemChanged(action.position)
                    }.exhaustive
                }
            })

        // The Save button's enabled state follows the view model. Null values leave it as it is.
        dayOfWeekDetailsViewModel.saveButtonEnabled()
            .observe(this, Observer { enabled ->
                enabled?.let {
                    actionBar.rightButton.isEnabled = it
                }
            })
    }
}
