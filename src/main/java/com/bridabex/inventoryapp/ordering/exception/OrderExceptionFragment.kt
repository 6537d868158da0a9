/*
 * Sends each user input to OrderExceptionViewModel as an InputAction and draws the screen from the
 * view model's LiveData. The result observer sets the decline switch and the date button's text.
 * The pickDate event opens a DatePickerDialog whose choice is sent back as an action. The done
 * event, raised by the Done button, delivers the result to the target fragment and pops this
 * screen.
 */
package com.bridabex.inventoryapp.ordering.exception

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import androidx.core.widget.doAfterTextChanged
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utils.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * Asks whether sales declined, since when, whether they are back to normal and by how much they
 * differ. Done returns the answers and the "completion" argument to the target fragment with
 * RESULT_OK and leaves the screen.
 */
class OrderExceptionFragment : BaseFragment() {
    /**
     * The view model is obtained through Koin and is scoped to this fragment, so the answers
     * survive view recreation.
     */
    private val orderExceptionViewModel: OrderExceptionViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_order_exception, container, false)
        initActionBar(requireContext(), view.findViewById(R.id.root))
        // When the observer below sets isChecked to the value the switch already has, the switch
        // does not fire this listener again, so the two do not loop.
        view.findViewById<Switch>(R.id.salesDeclineSwitch).setOnCheckedChangeListener { _, checked ->
            orderExceptionViewModel.handle(InputAction.SalesDeclineUpdate(checked))
        }
        view.findViewById<Switch>(R.id.backToNormalSwitch).setOnCheckedChangeListener { _, checked ->
            orderExceptionViewModel.handle(InputAction.ReturnToNormalUpdate(checked))
        }
        view.findViewById<Button>(R.id.salesDeclineDateButton).setOnClickListener {
            orderExceptionViewModel.handle(InputAction.DatePickerRowClicked)
        }
        // Text that does not parse as a number, such as "" or "abc", sends nothing, so the view
        // model keeps the last valid percentage.
        view.findViewById<EditText>(R.id.percentageValue).doAfterTextChanged { text ->
            text.toString().toDoubleOrNull()?.let { orderExceptionViewModel.handle(InputAction.PercentageFromNormalPercentage(it)) }
        }
        return view
    }

    override fun initActionBar(context: Context, parentView: LinearLayout) {
        super.initActionBar(context, parentView)
        // Done does not finish the screen directly. BackPress makes the view model emit done,
        // which the observer below handles.
        actionBar.setRightButton(getString(R.string.done)) { orderExceptionViewModel.handle(InputAction.BackPress) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the decline switch and the date button are redrawn from the result. The
        // back-to-normal switch and the percentage field keep what the user typed.
        orderExceptionViewModel.result.observe(viewLifecycleOwner) { result ->
            view.findViewById<Switch>(R.id.salesDeclineSwitch).isChecked = result.salesDecline
            view.findViewById<Button>(R.id.salesDeclineDateButton).text =
                result.salesDeclineDate?.let { SharedDateFormatter.mediumDateFormatter(requireContext()).format(it) } ?: getString(R.string.sales_decline_date)
        }
        orderExceptionViewModel.pickDate.observe(viewLifecycleOwner, EventObserver { date ->
            val calendar = Calendar.getInstance().apply { time = date }
            // Calendar.MONTH is zero-based on both ends, so the picker's month goes straight into
            // Calendar.set without any adjustment.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                orderExceptionViewModel.handle(InputAction.SalesDeclineDateUpdate(Calendar.getInstance().apply { set(year, month, day) }.time))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        })
        orderExceptionViewModel.done.observe(viewLifecycleOwner, EventObserver { result ->
            val data = Intent().putExtra("orderExceptionResult", result)
                .putExtra("completion", arguments?.getSerializable("completion"))
            // onActivityResult is called directly and at once. With no target fragment nothing is
            // delivered, but the screen is still popped.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
            parentFragmentManager.popBackStack()
        })
    }
}
