package com.bridabex.inventoryapp.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.loadconfiguration.FileCenter
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.SVNotificationService
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.CompressFile
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.exhaustive
import java.io.File
import java.util.Date
import kotlin.concurrent.thread

/**
 * Responsible for:
 * - Handling ViewModel input (INPUT_ACTION)
 * - Checking if text fields are populated
 * - Constructing the support notification
 * - Compressing logs
 * - Compressing database files
 * - Sending the support notification and database
 * - Responding to input actions by communicating with the view layer in a lifecycle-aware way
 */
class CorruptDatabaseViewModel : ViewModel() {
	private val progressLiveData = MutableLiveData<Event<DialogEvent>>()
	private val submissionResultLiveData = MutableLiveData<Event<SubmissionEvent>>()

	/**
	 * Both flags are cleared as soon as this view model is created, before any report is sent or
	 * even attempted.
	 */
	init {
		// userDefaults key to simulate corrupt database
		if (UserDefaultsHelper.getInstance().isSimulatingDBCorruption) {
			UserDefaultsHelper.getInstance().simulateDBCorruption(false)
		}
		// userDefaults key to indicate database is currently corrupted.
		if (UserDefaultsHelper.getInstance().hasCorruptDatabase()) {
			UserDefaultsHelper.getInstance().setCorruptDatabase(false)
		}
	}

	// region INPUT_ACTION
	/**
	 * Checks if the required input fields have been populated
	 *
	 * @param action - Input action
	 * @return - Result of input fields check
	 */
	private fun checkRequiredFields(action: InputAction.PromptSubmitAction): RequiredFieldsCheckResult =
			when {
				// Fields are trimmed, so whitespace-only input counts as empty. The name is
				// checked first, so only the first missing field is reported.
				action.userName.trim().isEmpty() -> RequiredFieldsCheckResult.InvalidFromText
				action.subject.trim().isEmpty() -> RequiredFieldsCheckResult.InvalidSubject
				else -> RequiredFieldsCheckResult.Ok
			}

	/**
	 * Compress realm database into zip file
	 *
	 * @return - Zipped realm database file
	 */
	private fun compressDatabase(): File {
		val context = SubWayApplication.appContext
		val cacheDirectory = File(context.externalCacheDir, "supportNotificationCache")
		if (!cacheDirectory.exists()) {
			// mkdir creates only the last directory level, so externalCacheDir must already exist.
			cacheDirectory.mkdir()
		}
		// Zip file path
		val zippedFilePath = "${cacheDirectory.absolutePath}/SupportNotif.zip"
		val zippedDatabaseFile = File(zippedFilePath)
		val filesToZip = mutableListOf<String>()
		// Adds database file to be zipped
		for (file in RealmService.exportBrokenDatabase(context)) {
			filesToZip.add(file.absolutePath)
		}
		// Adds log archive to be zipped
		logFilesArchiveURL(cacheDirectory)?.let { logArchive ->
			filesToZip.add(logArchive)
		}
		CompressFile(filesToZip.toTypedArray(), zippedDatabaseFile.absolutePath).zip()
		return zippedDatabaseFile
	}

	/**
	 * Compress log files into archive
	 *
	 * @param cacheDirectory - Cache directory
	 * @return - Optional compressed log file path
	 */
	private fun logFilesArchiveURL(cacheDirectory: File): String? {
		val context = SubWayApplication.appContext
		val service = SVNotificationService()
		// Get all the log files
		val logFiles = service.getAllLogFileURLs(context)
		if (logFiles.size == 0) {
			ZYLog.log("Unable to create archive log log files.")
			return null
		}
		// The archive name combines the store number and a timestamp, for example
		// LogFiles_<storeNumber>_<timestamp>.zip.
		val fileName = String.format("LogFiles_%s_%s.zip", User.current.storeNumber, FileCenter.timestampStringFromDate(Date()))
		val zippedFile = File(cacheDirectory, fileName)
		CompressFile(logFiles.toTypedArray(), zippedFile.absolutePath).zip()
		return zippedFile.absolutePath
	}

	/**
	 * Input for submit action
	 *
	 * @param action - Initial submit action
	 */
	private fun prepareSubmitNotification(action: InputAction.PromptSubmitAction) {
		val userName = action.userName.trim()
		val phone = action.phone.trim()
		val email = action.email.trim()
		val subject = action.subject.trim()
		// An empty message becomes "(none)". Phone and email may still be empty after trimming.
		val message = action.message.trim().let {
			if (it.isEmpty()) {
				"(none)"
			} else {
				it
			}
		}
		proceedSubmission(InputAction.PromptSubmitAction(
				userName = userName,
				phone = phone,
				email = email,
				subject = subject,
				message = message
		))
	}

	/**
	 * Compress archive and send zipped archive
	 *
	 * @param action - Support notification submit action
	 */
	private fun proceedSubmission(action: InputAction.PromptSubmitAction) {
		// Compression and upload block, so they run on a worker thread, and results are published
		// with postValue rather than setValue.
		thread {
			progressLiveData.postValue(Event(DialogEvent.Show(resolveString(R.string.compressing_files_))))
			val compressedFile = this.compressDatabase()
			progressLiveData.postValue(Event(DialogEvent.Update(resolveString(R.string.sending_support_notification_))))
			sendSupportNotification(action, compressedFile)
			// Hide is posted as soon as sendSupportNotification returns. The submission result
			// comes separately through submissionResultLiveData.
			progressLiveData.postValue(Event(DialogEvent.Hide))
		}
	}

	/**
	 * Check for required fields and submit support notification
	 *
	 * @param action - Support notification submit action
	 */
	private fun promptSubmission(action: InputAction.PromptSubmitAction) {
		val checkFieldsResult = this.checkRequiredFields(action)
		when (checkFieldsResult) {
			RequiredFieldsCheckResult.Ok -> this.prepareSubmitNotification(action)
			RequiredFieldsCheckResult.InvalidFromText ->
				submissionResultLiveData.postValue(Event(
						SubmissionEvent.InvalidEntry(resolveString(R.string.please_provide_a_contact_name_))
				))
			RequiredFieldsCheckResult.InvalidSubject ->
				submissionResultLiveData.postValue(Event(
						SubmissionEvent.InvalidEntry(resolveString(R.string.please_provide_a_subject_))
				))
		}.exhaustive
	}

	/**
	 * Send support notification via SVNotificationService
	 *
	 * @param action - User input
	 * @param attachment - Attached archive
	 */
	private fun sendSupportNotification(action: InputAction.PromptSubmitAction, attachment: File) {
		val context = SubWayApplication.appContext
		// This is the name the service attaches to the upload, independent of the on-disk
		// SupportNotif.zip.
		val name = String.format("SubventoryAndroid_%s_%s.zip", User.current.storeNumber, FileCenter.timestampStringFromDate(Date()))
		val service = SVNotificationService()
		val notification = service.makeSupportNotification(
				context,
				action.userName,
				action.phone,
				action.email,
				action.subject,
				action.message
		)
		notification.attachment = attachment
		notification.filename = name
		service.sendNotificationNow(notification, false, object : RestServiceClient.CompletionHandler() { override fun callback(response: Any?, error: Any?) {
			if (error == null) {
				val results = JSONHelper.objectFromJSONString(response as String)
				// A response that cannot be parsed or has no status maps to -1. Only 0 counts as
				// success. For example, {"status":0} gives Success, and
				// {"status":3,"statusMessage":"x"} gives Error("x", 3).
				val status = results?.optInt("status", -1) ?: -1
				val message = results?.optString("statusMessage") ?: "unknown error"
				if (status == 0) {
					submissionResultLiveData.postValue(Event(SubmissionEvent.Success))
				} else {
					submissionResultLiveData.postValue(Event(SubmissionEvent.Error(message, status)))
				}
			} else {
				// FAILED
				SubwayLog.e("Failed sendNotificationSupport: %s", error)
				// Any non-null error is expected to be an Error so its description and code can be
				// shown.
				val customError = error as Error
				submissionResultLiveData.postValue(Event(SubmissionEvent.Error(customError.description, customError.code)))
			}
		} })
	}

	/**
	 * Process actions from the view layer and propagate those actions to all view model methods
	 *
	 * @param action - INPUT_ACTION from the view layer
	 */
	fun handleInput(action: InputAction) {
		when (action) {
			is InputAction.PromptSubmitAction -> promptSubmission(action)
		}.exhaustive
	}

	/**
	 * @return - Live data DialogEvent
	 */
	fun progressEvent(): LiveData<Event<DialogEvent>> {
		// The view receives read-only LiveData, so only this view model can post events.
		return progressLiveData
	}

	/**
	 * @return - Live data SubmissionEvent
	 */
	fun submissionEvent(): LiveData<Event<SubmissionEvent>> {
		return submissionResultLiveData
	}
	// end region
}
