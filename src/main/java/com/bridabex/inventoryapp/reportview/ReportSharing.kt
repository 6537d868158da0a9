/*
 * Shows a popup of report actions for a file and carries out the one tapped. Each button's tag
 * holds one of the int codes below, and a shared listener dispatches on that tag. Share and Open
 * with both go through share(), which exposes the file as a FileProvider content URI with read
 * grants. Print uses PrintManager, either from the WebView for HTML documents or through
 * PdfDocumentAdapter for the file path. Email replaces the host activity's fragment container with
 * an EmailServiceFragment.
 */
package com.bridabex.inventoryapp.reportview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.Gravity
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.Button
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.main.MainActivity
import com.bridabex.inventoryapp.recipesMenu.report.view.MenuItemsReportActivity
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow
import com.bridabex.inventoryapp.utilities.ZYLog
import java.io.File

object ReportSharing {
    /**
     * These codes are set as button tags in showPopUp and compared in itemClick; CANCEL matches no
     * branch there.
     */
    const val SHARE = 0
    const val EMAIL = 3
    const val OPEN_WITH = 2
    const val PRINT = 1
    const val CANCEL = -1

    /**
     * Prints the WebView's content with default print attributes under jobName.
     */
    private fun printHTML(activity: Activity, webView: WebView, jobName: String) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val printAdapter = webView.createPrintDocumentAdapter()
        val build: PrintAttributes = PrintAttributes.Builder().build()
        printManager.print(jobName, printAdapter, build)
    }

    /**
     * PdfDocumentAdapter reads the file at path; null attributes leave the print settings to the
     * print dialog.
     */
    private fun printPDF(activity: Activity, path: String, jobName: String) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val pda = PdfDocumentAdapter(activity, path)
        printManager.print(jobName, pda, null)
    }

    @JvmStatic
    fun share(context: Context, action: String, path: String, subject: String) {
        val share = Intent(action)
        val ctx = context.applicationContext
        val contentUri = FileProvider.getUriForFile(context, ctx.packageName+".provider", File(path))
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The MIME type comes from the file extension and is null when the extension is unknown.
        share.setDataAndType(contentUri, getMimeType(path))
        share.putExtra(Intent.EXTRA_STREAM, contentUri)
        share.putExtra(Intent.EXTRA_SUBJECT, subject)
        val chooser = Intent.createChooser(share, "Sharing")
        // Read permission on the content URI is granted to each package that resolves the chooser
        // intent.
        val resInfoList = context.packageManager.queryIntentActivities(chooser,PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK lets the chooser start from a non-Activity context, since context may be any
        // Context.
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(chooser)
    }

    /**
     * emailBody prefills the body of the e-mail screen opened from the Email button.
     */
    @JvmStatic
    fun showPopUp(activity: FragmentActivity, context: Context, path: String, emailBody: String = "", documentType: ReportViewFragment.DocumentType?, webView: WebView?, anchorView: View?, emailSubject: String, printable: Boolean) {
        val peachPopUp = IPhoneStylePopupWindow(activity, true, true)
        val reportText = context.resources.getString(R.string._report)

        // The case-sensitive replace calls remove "report" and "Report", e.g. "Inventory Report"
        // becomes "Inventory ", and the result is put into the _report format string.
        val subject : String = reportText.format(emailSubject.replace("report","",ignoreCase = false).replace("Report","",ignoreCase = false))
        val buttonListener = object : IPhoneStylePopupWindow.OnItemClickListener {
            override fun itemClick(v: View?) {
                val btn = v as Button
                // Every button handled here must carry an Int tag; a missing or non-Int tag throws
                // on this cast.
                val action = btn.tag as Int
                ZYLog.log(btn.text.toString() + subject)
                if (action == SHARE) {
                    share(context, Intent.ACTION_SEND, path, subject)
                } else if (action == OPEN_WITH) {
                    share(context, Intent.ACTION_VIEW, path, subject)
                } else if (action == PRINT && printable) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // HTML documents need a non-null webView; any other or null documentType
                        // prints the file at path as PDF.
                        if (documentType == ReportViewFragment.DocumentType.DocumentTypeHtml) {
                            printHTML(activity, webView!!, subject)
                        } else {
                            printPDF(activity, path, subject)
                        }
                    }
                } else if (action == EMAIL) {
                    val containerId: Int?
                    containerId = when (activity) {
                        is MainActivity -> {
                            R.id.main_frame
                        }
                        is MenuItemsReportActivity -> {
                            com.bridabex.GoVentory.R.id.container
                        }
                        else -> {
                            return
                        }
                    }
                    val ft = activity.supportFragmentManager.beginTransaction()
                    val store = StoreManager.currentStore()
                    // The new fragment gets path as the only entry of its file array.
                    ft.replace(
                            containerId,
                            EmailServiceFragment.newInstance(
                                    store!!,
                                    subject,
                                    emptyList(),
                                    emailBody,
                                    arrayOf(path),
                                    EmailServiceOptions.default),
                            null // no tag for this fragment
                    )
                    ft.addToBackStack(null)
                    // commitAllowingStateLoss does not throw after the activity's state is saved,
                    // but then the transaction can be lost if the activity is restored.
                    ft.commitAllowingStateLoss()
                }
            }
        }
        // Buttons appear as Share, Email, Print (only when printable and on KitKat or later), Open
        // with, then Cancel.
        peachPopUp.addButton(context.resources.getString(R.string.share), buttonListener, SHARE)
        peachPopUp.addButton(context.resources.getString(R.string.email), buttonListener, EMAIL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && printable) peachPopUp.addButton(context.resources.getString(R.string.print), buttonListener, PRINT)
        peachPopUp.addButton(context.resources.getString(R.string.open_with_), buttonListener, OPEN_WITH)
        peachPopUp.addCancelButton(activity.getString(R.string.cancel), buttonListener)

        peachPopUp.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * For example, report.pdf gives the extension pdf, which MimeTypeMap maps to application/pdf;
     * an extension it does not know returns null.
     */
    fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension)
        }
        return type
    }

    @JvmStatic
    fun showPopUp(activity: FragmentActivity, context: Context, path: String, documentType: ReportViewFragment.DocumentType?, webView: WebView?, anchorView: View?, emailSubject: String, printable: Boolean) {
        showPopUp(activity, context,path,"", documentType,webView, anchorView, emailSubject, printable)
    }
}
