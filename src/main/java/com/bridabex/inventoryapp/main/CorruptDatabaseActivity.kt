package com.bridabex.inventoryapp.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.exhaustive
import kotlinx.android.synthetic.main.support_notification_fragment.*
import kotlinx.android.synthetic.main.support_notification_fragment.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Responsible for:
 * - Creating the UI
 * - Communicating with CorruptDatabaseViewModel
 * - Notifying the user of CorruptDatabaseViewModel events
 */
class CorruptDatabaseActivity : FragmentActivity() {
	/** Uses dependency injection to get or create the view model */
	private val corruptDatabaseViewModel: CorruptDatabaseViewModel by viewModel()

	/**
	 * Construct the UI
	 */
	private fun createUI() {
		this.setContentView(R.layout.support_notification_fragment)
		// parentView is passed only to supply layout params; attachToRoot is false because addView
		// at index 0 inserts the bar above the form instead of appending it at the bottom.
		val actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar, parentView, false)
		parentView.addView(actionBarView, 0)
	}

	/**
	 * Initialize the UI
	 */
	private fun initUI() {
		// Both attachments are forced on and locked, so the user cannot opt out of sending the
		// database and logs.
		switch_database.isChecked = true
		switch_logs.isChecked = true
		switch_database.isEnabled = false
		switch_logs.isEnabled = false
		// The subject is prefilled, so the required-subject check passes unless the user clears
		// it.
		textSubject.setText(getString(R.string.app_will_not_start_database_is_damaged))
		val rightButton = parentView.findViewById<Button>(R.id.rightButton)
		rightButton.text = getString(R.string.submit)
		rightButton.visibility = View.VISIBLE
		rightButton.setOnClickListener(this::submitClicked)
	}

	/**
	 * Notifies the view model that the submit button has been clicked
	 *
	 * @param view - The submit button
	 */
	private fun submitClicked(view: View) {
		Utilities.dismissKeyboard(this, view)
		corruptDatabaseViewModel.handleInput(InputAction.PromptSubmitAction(
				// Get text from the Views so that I can pass the user input to the
				// view model
				userName = textFrom.getText().toString(),
				phone = textPhone.getText().toString(),
				email = textEmail.textEmail.text.toString(),
				subject = textSubject.getText().toString(),
				message = textMessage.getText().toString()
		))
	}

	/**
	 * Create the subscriptions for view model events
	 */
	private fun subscribe() {
		// Events are wrapped so each one is acted on once, even when the observer is re-attached
		// after a configuration change.
		corruptDatabaseViewModel.progressEvent().observe(this, Observer<Event<DialogEvent>?> { event ->
			event?.let { unhandledEvent ->
				unhandledEvent.getContentIfNotHandled()?.let { dialogEvent ->
					when (dialogEvent) {
						is DialogEvent.Show ->
							ProgressDialogManager.getInstance().show(supportFragmentManager, "", dialogEvent.message)
						is DialogEvent.Update ->
							ProgressDialogManager.getInstance().updateMessage(dialogEvent.message)
						is DialogEvent.Hide ->
							ProgressDialogManager.getInstance().hide()
					}.exhaustive
				}
			}
		})
		corruptDatabaseViewModel.submissionEvent().observe(this, Observer<Event<SubmissionEvent>?> { event ->
			event?.let { unhandledEvent ->
				unhandledEvent.getContentIfNotHandled()?.let { submissionEvent ->
					when (submissionEvent) {
						SubmissionEvent.Success ->
							UIAlertView.showAlertWithTitle(
									this@CorruptDatabaseActivity,
									getString(R.string.report_submitted),
									getString(R.string.the_report_has_been_submitted),
									Handler.Callback {
										// Closing the screen happens only after the user dismisses
										// the success alert.
										finish()
										false
									}
							)
						is SubmissionEvent.InvalidEntry ->
							UIAlertView.showAlertWithTitle(
									this@CorruptDatabaseActivity,
									"",
									submissionEvent.message
							)
						is SubmissionEvent.Error -> {
							// The format string takes the message first and then the numeric code,
							// so the arguments must stay in that order.
							val message = String.format(
									getString(R.string.the_support_notification_could_not_be_sent_please_try_again_later_error_s_d_),
									submissionEvent.message,
									submissionEvent.errorNumber
							)
							UIAlertView.showAlertWithTitle(
									this@CorruptDatabaseActivity,
									getString(R.string.report_not_submitted),
									message
							)
						}
					}.exhaustive
				}
			}
		})
	}

	/**
	 * Called when the activity is starting
	 * - Create the UI
	 * - Initialize the UI
	 * - Create view model subscriptions
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		// The base activity must be created before the content view is set and the synthetic view
		// references are used.
		super.onCreate(savedInstanceState)
		this.createUI()
		this.initUI()
		// I show an AlertView informing the user that the app has encountered a DB error.
		UIAlertView.showAlertWithTitle(
				this,
				getString(R.string.error),
				getString(R.string.the_local_database_is_damaged_please_contact_support),
				Handler.Callback { false }
		)
		// Subscribing after the alert is shown is harmless, because LiveData only delivers values
		// once this activity is started.
		this.subscribe()
	}
}
