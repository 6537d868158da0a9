/*
 * Shows a report as HTML in a WebView and turns the view model's share events into UI actions.
 * onViewCreated sets up the action bar, configures the WebView with a JavaScript bridge,
 * subscribes to the view model and then asks it for the preview. The HTML arrives through
 * documentReadyEvent. The export button, popup choices and page script calls all go back as
 * InputAction values through handleInput. Each ShareEvent either opens a popup of choices or
 * performs a chosen share: by email fragment, or by a chooser intent on a FileProvider URI.
 */
package com.bridabex.inventoryapp.reports.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.recipesMenu.report.view.MenuItemsReportActivity
import com.bridabex.inventoryapp.reportview.EmailServiceFragment
import com.bridabex.inventoryapp.reportview.EmailServiceOptions
import com.bridabex.inventoryapp.reportview.ReportSharing
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow
import com.bridabex.inventoryapp.utils.exhaustive
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File

class DocumentPreviewFragment : BaseFragment() {
    /**
     * The three arguments are passed by position and are null when the bundle or key is missing.
     */
    private val documentPreviewViewModel by viewModel<DocumentPreviewViewModel> { parametersOf(
        arguments?.getString("shareFilename"),
        arguments?.getString("shareSubject"),
        arguments?.getString("previewFilename")
    ) }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initUI() {
        // A wide viewport with overview mode fits the page to the screen width, and pinch zoom
        // works without the on-screen zoom buttons.
        view!!.findViewById<WebView>(R.id.previewWebView).settings?.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptEnabled = true
        }
        // The script in the page reaches this object as the global Android, so calling
        // Android.request(id) ends up as a RequestPageId input.
        view!!.findViewById<WebView>(R.id.previewWebView).addJavascriptInterface(WebAppInterface(documentPreviewViewModel), "Android")
    }

    private fun shareClicked(option: ShareEvent.ShareOption) {
        if (option.shareType == ShareType.Email) {
            // The email fragment replaces the host activity's content container, or else this
            // view's parent container. If no container id can be found, the share is silently
            // dropped.
            val containerId = when (activity) {
                is MainActivity -> R.id.main_frame
                is MenuItemsReportActivity -> com.bridabex.GoVentory.R.id.container
                else -> requireView().parent?.let { parent ->
                    (parent as? ViewGroup)?.id
                }
            } ?: return

            parentFragmentManager.beginTransaction().apply {
                replace(
                    containerId,
                    EmailServiceFragment.newInstance(
                        StoreManager.currentStore(),
                        option.subject,
                        emptyList(),
                        "",
                        arrayOf(option.filename),
                        EmailServiceOptions.default
                    ),
                    null
                )
                // Putting the email fragment on the back stack means Back returns to the preview.
                // commitAllowingStateLoss avoids an exception if the event arrives after the state
                // has been saved.
                addToBackStack(null)
                commitAllowingStateLoss()
            }
            return
        }
        // Only ShareType.View opens the file in a viewer; every other non-email type sends it as a
        // stream attachment.
        val sendIntent = Intent(when(option.shareType) {
            ShareType.View -> Intent.ACTION_VIEW
            else -> Intent.ACTION_SEND
        })
        // The authority must match a FileProvider declared for the app whose paths include this
        // file, otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context!!, context!!.applicationContext.packageName + ".provider", File(option.filename))
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // The receiving app can read the content URI only because of this grant.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.setDataAndType(uri, ReportSharing.getMimeType(option.filename))
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, option.subject)
        val shareIntent = Intent.createChooser(sendIntent, "Sharing")
        // This assignment replaces all flags on the chooser intent rather than adding to them.
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(shareIntent)
    }

    /**
     * Each non-cancel option becomes a button whose tag is its index in b.options, and the
     * listener maps the tag back to that option's key. For example, with options [pdf, csv,
     * cancel], tapping the second button sends the key of options[1]. A tag of -1 is ignored.
     */
    private fun showPopup(b: ShareEvent.ShowPopup) {
        val popup = IPhoneStylePopupWindow(activity, true, true)
        val listener = object : IPhoneStylePopupWindow.OnItemClickListener {
            override fun itemClick(view: View?) {
                val index = (view as Button).tag as Int
                if (index == -1) return
                documentPreviewViewModel.handleInput(InputAction.SharePopupSelected(b.options[index].key))
            }
        }

        for (i in b.options.indices) {
            val option = b.options[i]
            if (option.key != "cancel") {
                popup.addButton(option.title, listener, i)
            } else {
                popup.addCancelButton(option.title, listener)
            }
        }

        // The popup is anchored to the bottom of the fragment's root layout.
        popup.showAtLocation(view!!.findViewById<LinearLayout>(R.id.parentView), Gravity.BOTTOM, 0, 0)

    }

    private fun subscribe() {
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed,
        // and null values are skipped.
        documentPreviewViewModel.documentReadyEvent().observe(viewLifecycleOwner) {
            (it as String?)?.let { htmlDoc ->
                view!!.findViewById<WebView>(R.id.previewWebView).loadDataWithBaseURL("", htmlDoc, "text/html", "UTF-8", "")
            }
        }

        documentPreviewViewModel.shareEvent().observe(viewLifecycleOwner) {
            (it as ShareEvent?)?.let { shareEvent ->
                when(shareEvent) {
                    is ShareEvent.ShareOption -> {
                        shareClicked(shareEvent)
                    }
                    is ShareEvent.ShowPopup -> {
                        showPopup(shareEvent)
                    }
                }.exhaustive
            }
        }
    }

    override fun initActionBar(context: Context?, layout: LinearLayout?) {
        super.initActionBar(context, layout)
        // Export does nothing here directly; the view model answers it through shareEvent.
        actionBar.setRightImageButton(R.drawable.icon_export, View.OnClickListener {
            documentPreviewViewModel.handleInput(InputAction.Export)
        })
    }

    class WebAppInterface(val vm: DocumentPreviewViewModel) {
        /**
         * WebView calls JavascriptInterface methods on a background thread, not the main thread,
         * so handleInput runs off the UI thread here.
         */
        @JavascriptInterface
        fun request(pageId: String) {
            vm.handleInput(InputAction.RequestPageId(pageId))
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.document_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initActionBar(activity, this.view!!.findViewById(R.id.parentView))
        initUI()
        subscribe()
        // The bridge and observers are set up before ShowPreview so that the loaded page can call
        // request and the generated HTML has an observer to reach.
        documentPreviewViewModel.handleInput(InputAction.ShowPreview)
    }
}
