/*
 * Looks up the message by its pkId in the local database and builds the whole view in code, with
 * the shared action bar from BaseFragment at the top. Two server calls may start as the view is
 * built. The first, when the message has no details yet, fetches them and then puts the text from
 * a fresh read of the record into the details view. The second, when it has no read date,
 * refreshes the badges once it answers. Both callbacks switch to the UI thread through the
 * activity and are skipped when the fragment has no activity.
 */
package com.bridabex.inventoryapp.messagecenter

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.MessageManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Message
import com.bridabex.inventoryapp.services.RestServiceClient

/**
 * One message of the message center. Opening it marks it read on the server; Delete removes it.
 * Shown for an urgent message, leaving it closes the hosting activity.
 */
class MessageCenterDetailFragment : BaseFragment() {

    /**
     * These are read from the arguments on each access, and requireArguments throws when the
     * fragment has none, so it should be made through newInstance.
     */
    private val messagePkId: Int get() = requireArguments().getInt(ARG_MESSAGE_ID)
    private val isUrgent: Boolean get() = requireArguments().getBoolean(ARG_URGENT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        initActionBar(context, root)
        // Back is set before the lookup, so the screen can still be left when no message is found.
        actionBar.setLeftButton(getString(R.string.back)) { close() }

        // When the record is missing, the screen returns with only Back and no Delete or content.
        val message = RealmService.getInstance().find("pkId", messagePkId, Message::class.java) ?: return root
        actionBar.setRightButton(getString(R.string.delete)) { delete(message) }

        val body = LinearLayout(context)
        body.orientation = LinearLayout.VERTICAL
        // This is 16 dp in pixels; for example, a density of 2.0 gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        body.setPadding(padding, padding, padding, padding)
        body.addView(TextView(context).apply {
            text = message.title
            textSize = 18f
        })
        body.addView(TextView(context).apply { text = "${getString(R.string.from)} ${message.source}  ${message.creationDate}" })
        val details = TextView(context).apply {
            // A usesHtml value of 1 renders the details as HTML, with null passed to it as an
            // empty string; any other value shows the plain text.
            text = if (message.usesHtml == 1) Html.fromHtml(message.details ?: "") else message.details
        }
        body.addView(details)
        root.addView(ScrollView(context).apply { addView(body) })

        // The headers come without the content: it is fetched when the message is first opened.
        val store = StoreManager.currentStore()
        if (message.details.isNullOrEmpty() && store != null) {
            MessageManager(context).getMessagesDetailsForStoreNumber(store.number, message.key, false,
                object : RestServiceClient.CompletionHandlerDynamicParams() {
                    override fun callback(vararg response: Any?) {
                        activity?.runOnUiThread {
                            // The callback reads the record again by pkId to get the loaded
                            // content; if the record is gone, the text stays as it was.
                            val loaded = RealmService.getInstance().find("pkId", messagePkId, Message::class.java) ?: return@runOnUiThread
                            details.text = if (loaded.usesHtml == 1) Html.fromHtml(loaded.details ?: "") else loaded.details
                        }
                    }
                })
        }

        if (message.dateRead.isNullOrEmpty()) {
            MessageManager(context).toggleMessageReadStatus(context, message.key, true, message,
                object : RestServiceClient.CompletionHandlerDynamicParams() {
                    override fun callback(vararg response: Any?) {
                        // The badge refresh lowers the unread count on the action bar after the
                        // read status changes.
                        activity?.runOnUiThread { updateBadgeCount() }
                    }
                })
        }
        return root
    }

    private fun delete(message: Message) {
        val store = StoreManager.currentStore() ?: return
        MessageManager(requireContext()).deleteMessage(requireContext(), store.number, message,
            object : RestServiceClient.CompletionHandlerDynamicParams() {
                override fun callback(vararg response: Any?) {
                    // When the reply carries no values, the message is also deleted from the local
                    // database by its key; in every case the screen then closes.
                    if (response.isEmpty()) MessageManager(requireContext()).deleteMessage(requireContext(), message.key)
                    activity?.runOnUiThread { close() }
                }
            })
    }

    private fun close() {
        if (isUrgent) {
            activity?.finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        private const val ARG_MESSAGE_ID = "messageId"
        private const val ARG_URGENT = "isUrgent"

        /**
         * This sets both arguments that the messagePkId and isUrgent getters read.
         */
        fun newInstance(messageId: Int, isUrgent: Boolean): MessageCenterDetailFragment {
            val fragment = MessageCenterDetailFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_MESSAGE_ID, messageId)
                putBoolean(ARG_URGENT, isUrgent)
            }
            return fragment
        }
    }
}
