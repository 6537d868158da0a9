/*
 * Shows an email draft for a store and sends it through CommonServiceClient. newInstance packs the
 * store id, subject, recipients, body, attachment paths and an option mask into the arguments.
 * onCreate unpacks them into fields. onViewCreated fills the screen and writes each edit back into
 * those fields, and send() reads the fields when the user taps the right action-bar button. The
 * option bits decide what the user can do: 1 lets them edit the subject, 2 the recipients and 4
 * the body, and 8 fills empty recipients from, and saves typed ones to, the stored user email.
 */
package com.bridabex.inventoryapp.reportview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.textChanges
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.emailList
import com.bridabex.inventoryapp.extensions.gone
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.services.CommonServiceClient
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.JSONHelper
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utils.ThrottleClickListener
import com.bridabex.inventoryapp.widget.NewInputTextRow
import java.io.File

class EmailServiceFragment : BaseFragment() {

    private lateinit var store: Store
    private lateinit var subject: String
    private lateinit var attachements: Array<String>
    private lateinit var recipients: Array<String>
    private var messageBody: String = ""
    /**
     * Replaced in onCreate by the argument value, which is 0 when the key is absent, so every
     * option bit is then off.
     */
    var options: Int = EmailServiceOptions.default
    /**
     * Set once in onCreate from the recipients the caller passed and never changed afterwards.
     * Later edits therefore don't affect the bit 8 fallback or the saving in updateRecipients.
     */
    var isRecipientsEmpty: Boolean = false
    var messageBodyContainsHTML: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing arguments bundle or store id fails fast, because every later step reads these
        // fields.
        val args = arguments ?: throw RuntimeException("No values provided")

        if (!args.containsKey(StoreIdKey)) {
            throw RuntimeException("No Store Provided")
        }

        // Only the id travels in the bundle, so the Store is fetched again here by that id.
        this.store = StoreManager.storeById(args.getInt(StoreIdKey))
        this.subject = args.getString(SubjectKey) ?: ""
        this.attachements = args.getStringArray(AttachementsKey) ?: arrayOf()
        this.options = args.getInt(EmailServiceOptionsKey)
        this.recipients = args.getStringArray(RecipientsKey) ?: arrayOf()
        this.messageBody = args.getString(MessageBodyKey) ?: ""
        // A case-insensitive check, so a body starting "<HTML><body>" counts as HTML. Such a body
        // is hidden from editing in onViewCreated but is still sent unchanged.
        this.messageBodyContainsHTML = this.messageBody.lowercase().contains("<html")
        this.isRecipientsEmpty = this.recipients.isEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_email_service, container, false)
        this.initActionBar(requireContext(), view as LinearLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recipients
        if (this.isRecipientsEmpty) {
            // Bit 8 applies only when the caller passed no recipients. For example, options 10 (8
            // + 2) prefills the stored user email and still lets the user edit it.
            if (this.options and 8 == 8) {
                val userEmail = UserDefaultsHelper.getInstance().userEmail()
                this.recipients = userEmail.emailList()
            }
        }
        // Recipients are shown joined by single spaces, and updateRecipients parses the committed
        // text back with emailList.
        requireView().findViewById<NewInputTextRow>(R.id.emailRecipient)
            .value = this.recipients.joinToString(" ")
        requireView().findViewById<NewInputTextRow>(R.id.emailRecipient)
            .setTextChangeCommit() { this.updateRecipients(it) }
        // Options 2 or 3 make the row editable, while options 1 or 0 leave it read-only.
        requireView().findViewById<NewInputTextRow>(R.id.emailRecipient).isEnabled = (this.options and
                2 == 2)

        // Subject
        requireView().findViewById<NewInputTextRow>(R.id.emailSubject).value = this.subject
        requireView().findViewById<NewInputTextRow>(R.id.emailSubject).isEnabled = (this.options and
                1 == 1)
        requireView().findViewById<NewInputTextRow>(R.id.emailSubject).setTextChangeCommit {
            this.subject = it
        }

        // Message Body
        if (!this.messageBodyContainsHTML && (this.messageBody.isNotEmpty() ||
                    (this.options and 4 == 4))) {
            val messageBodyEnabled = (this.options and 4 ==
                    4)
            requireView().findViewById<EditText>(R.id.textMessage).isEnabled = messageBodyEnabled
            requireView().findViewById<EditText>(R.id.textMessage).setText(this.messageBody)
            // Every text change overwrites messageBody, so send() picks up the latest typed text.
            requireView().findViewById<EditText>(R.id.textMessage).textChanges().subscribe() {
                this.messageBody = it.toString()
            }
        } else {
            requireView().findViewById<EditText>(R.id.textMessage).gone()
        }

        if (this.attachements.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.attachmentSection).gone()
        } else {
            // Keeps only the first child and drops the rest, so a recreated view doesn't stack
            // duplicate attachment rows under it.
            requireView().findViewById<LinearLayout>(R.id.attachmentSection).removeViews(1,
                requireView().findViewById<LinearLayout>(R.id.attachmentSection).childCount -1)
            // Only the file name of each path is shown, while send() passes the full paths.
            attachements.forEachIndexed() { i, it ->
                val file = File(it)
                val attachment = TextView(context)
                attachment.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                attachment.setSingleLine()
                attachment.gravity = Gravity.CENTER_VERTICAL
                attachment.ellipsize = TextUtils.TruncateAt.END
                attachment.setPadding(
                    attachment.resources.getDimensionPixelSize(R.dimen.unit_16),
                    attachment.resources.getDimensionPixelSize(R.dimen.unit_4),
                    attachment.resources.getDimensionPixelSize(R.dimen.unit_16),
                    attachment.resources.getDimensionPixelSize(R.dimen.unit_4)
                )
                attachment.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    attachment.resources.getDimension(R.dimen.unit_16_text)
                )
                attachment.text = file.name

                // Each attachment takes two slots after the kept first child: its name, then a
                // divider. For i = 0 they land at 1 and 2, and for i = 1 at 3 and 4.
                requireView().findViewById<LinearLayout>(R.id.attachmentSection).addView(attachment, (i * 2) + 1)

                attachment.minHeight = resources.getDimensionPixelSize(R.dimen.unit_45)

                val bottomBorder = View(context)

                // A one-pixel-high, full-width line, indented on the left by the same padding as
                // the text.
                val layout = ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
                bottomBorder.layoutParams = layout
                layout.leftMargin = bottomBorder.resources.getDimensionPixelSize(R.dimen.unit_16)
                bottomBorder.setBackgroundColor(Color.GRAY)
                requireView().findViewById<LinearLayout>(R.id.attachmentSection).addView(bottomBorder, (i * 2) + 2)
            }

        }
    }

    /**
     * Both buttons use ThrottleClickListener, so rapid repeat taps don't start a second send or
     * pop the screen twice.
     */
    override fun initActionBar(context: Context?, layout: LinearLayout?) {
        super.initActionBar(context, layout)

        actionBar.setLeftButton(getString(R.string.cancel), object : ThrottleClickListener() {
            override fun onClickWithThrottle(paramView: View) {
                this@EmailServiceFragment.cancel()
            }
        })

        actionBar.setRightButton(getString(R.string.send), object : ThrottleClickListener() {
            override fun onClickWithThrottle(paramView: View) {
                this@EmailServiceFragment.send()
            }
        })
    }

    private fun cancel() {
        this.parentFragmentManager.popBackStack()
    }

    private fun send() {
        // The emptiness check below uses recipients as last parsed by updateRecipients, not the
        // raw text in the row.
        requireView().findViewById<LinearLayout>(R.id.parent).requestFocus()
        if (this.recipients.isEmpty()) {
            this.presentErrorMessage(getString(R.string.empty_email_recipients))
        } else {
            // The dialog is hidden as the first step of the callback, whatever the outcome.
            ProgressDialogManager.getInstance().show(this.parentFragmentManager, "", "")

            CommonServiceClient.shared.email(this.store.number, this.subject, this.recipients, this.messageBody,
                this.attachements, object : RestServiceClient.CompletionHandler() {
                    override fun callback(result: Any?, error: Any?) {
                        ProgressDialogManager.getInstance().hide()

                        // A String error wins. If neither value is a String, the dialog closes and
                        // the screen stays open with no message.
                        if (error is String) {
                            this@EmailServiceFragment.presentErrorMessage("There was a problem sending the email. Error: " + error)
                        } else if (result is String) {
                            val jsonObject = JSONHelper.objectFromJSONString(result)
                            val statusCode  = jsonObject?.optInt("statusCode", -1)
                            val status = jsonObject?.optString("status", "failure")
                            // Success requires that statusCode is absent and status equals
                            // "success". For example, {"status":"success"} gives 0, but
                            // {"statusCode":200,"status":"success"} gives -1. Unparsable JSON
                            // makes both values null, which also gives -1.
                            val resultCode = if (statusCode == -1 && status == "success") 0 else -1

                            if (resultCode == 0) {
                                this@EmailServiceFragment.parentFragmentManager.popBackStack()
                            } else {
                                // The number shown here is always -1, not the server's statusCode.
                                this@EmailServiceFragment.presentErrorMessage("There was a problem sending the email. Status code: " + resultCode)
                            }
                        }
                    }

                })
        }
    }

    private fun presentErrorMessage(message: String) {
        UIAlertView.showAlertWithTitle(requireActivity(), getString(R.string.email_service_error), message)
    }

    /**
     * Called with the committed text of the recipients row. When the caller passed no recipients
     * and bit 8 is set, the parsed list is written back to the row joined by single spaces and
     * stored as the user email, so the next empty draft starts with it.
     */
    private fun updateRecipients(recipients: String) {
        this.recipients = recipients.emailList()

        if (this.recipients.isNotEmpty() && this.isRecipientsEmpty &&
            (this.options and 8) ==
            8) {
            val recipientString = this.recipients.joinToString(separator = " ")
            requireView().findViewById<NewInputTextRow>(R.id.emailRecipient).value = recipientString
            UserDefaultsHelper.getInstance().setUserEmail(recipientString)
        }
    }

    companion object {
        const val StoreIdKey = "storeId"
        const val SubjectKey = "subject"
        const val RecipientsKey = "recipients"
        const val AttachementsKey = "attachements"
        const val MessageBodyKey = "messageBodyKey"
        const val EmailServiceOptionsKey = "emailServiceOptions"

        /**
         * The store is reduced to its id, and the recipients list becomes an array so it fits in
         * the Bundle that onCreate reads back.
         */
        fun newInstance(store: Store, subject: String, recipients: List<String>, messageBody: String,
                        attachments: Array<String>, options: Int) =
                EmailServiceFragment().apply {
                    arguments = Bundle().apply {
                        putInt(StoreIdKey, store.id)
                        putString(SubjectKey, subject)
                        putStringArray(RecipientsKey, recipients.toTypedArray())
                        putStringArray(AttachementsKey, attachments)
                        putString(MessageBodyKey, messageBody)
                        putInt(EmailServiceOptionsKey, options)
                    }
                }
    }
}
