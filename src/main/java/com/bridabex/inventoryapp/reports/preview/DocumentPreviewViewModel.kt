/*
 * Turns a zip archive of preview pages into in-memory text and drives a preview screen from input
 * actions. ShowPreview reads the archive on a background thread: the "info.json" entry names the
 * first page, and every other entry is stored as text under its entry name. That first page is
 * then handed to the main thread as a document-ready event. Later RequestPageId actions look pages
 * up in the same map, so they find pages only after the archive has been loaded. Export first
 * offers a four-option popup, and the chosen key becomes a share event carrying the share filename
 * and subject from the constructor.
 */
package com.bridabex.inventoryapp.reports.preview

import androidx.lifecycle.ViewModel
import kotlin.concurrent.thread
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive
import androidx.lifecycle.LiveData
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.LinkedHashMap
import java.util.zip.ZipFile

class DocumentPreviewViewModel(
    private val shareFilename: String,
    private val shareSubject: String,
    private val previewFilename: String
): ViewModel() {

    private val documentReadyLiveData = SingleLiveEvent<String>()
    private val shareDocumentLiveData = SingleLiveEvent<ShareEvent>()

    /**
     * Maps each entry name to its decoded text, in archive order. It is cleared at the start of
     * each build, so a rebuild drops pages from an earlier read.
     */
    private val documentPreviewData = LinkedHashMap<String, String>()

    /**
     * Keeps the empty default when info.json is missing or its path cannot be read.
     */
    private var indexData = IndexData("")

    fun documentReadyEvent(): LiveData<String> = documentReadyLiveData
    fun shareEvent(): LiveData<ShareEvent> = shareDocumentLiveData

    fun handleInput(action: InputAction) {
        when(action) {
            InputAction.ShowPreview -> showPreview()
            InputAction.Export -> export()
            is InputAction.RequestPageId -> requestPageId(action.pageId)
            is InputAction.SharePopupSelected -> sharePopupSelected(action.key)
        }.exhaustive
    }

    fun buildDocumentPreviewData() {
        documentPreviewData.clear()

        try {
            // Any failure, such as a missing or corrupt archive, is caught below and logged.
            // Entries read before the failure stay in the map.
            ZipFile(previewFilename).use { zipFile ->
                zipFile.entries().toList().forEach {
                    // read() leaves the stream open, so use closes each entry stream.
                    zipFile.getInputStream(it).use { entryStream ->
                        when (it.name) {
                            "info.json" -> {
                                // info.json is only parsed for the index and is never stored as a
                                // page.
                                indexData = buildIndex(read(entryStream))
                            }

                            else -> {
                                documentPreviewData[it.name] = read(entryStream)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ZYLog.logNoFormat("Unable to decode preview filename: " + previewFilename)

            e.printStackTrace()
        }
    }

    private fun buildIndex(indexString: String): IndexData {
        return try {
            val json = JSONObject(indexString)

            // getString throws JSONException when "path" is absent, and that case falls back to an
            // empty path.
            IndexData(json.getString("path"))
        } catch (e: JSONException) {
            ZYLog.logNoFormat("Unable to read index json")
            IndexData("")
        }
    }

    private fun export() {
        val options = listOf(
            PopupData("share", resolveString(R.string.share)),
            PopupData("email", resolveString(R.string.email)),
            PopupData("openWith", resolveString(R.string.open_with_)),
            PopupData("cancel", resolveString(R.string.cancel))
        )

        shareDocumentLiveData.value = ShareEvent.ShowPopup(options)
    }

    private fun sharePopupSelected(key: String) {
        // "cancel" and any unknown key match no branch, so no share event is emitted.
        when (key) {
            "share" -> {
                shareDocumentLiveData.value =
                    ShareEvent.ShareOption(
                        shareType = ShareType.Send,
                        filename = shareFilename,
                        subject = shareSubject
                    )
            }

            "email" -> {
                shareDocumentLiveData.value =
                    ShareEvent.ShareOption(
                        shareType = ShareType.Email,
                        filename = shareFilename,
                        subject = shareSubject
                    )
            }

            "openWith" -> {
                shareDocumentLiveData.value =
                    ShareEvent.ShareOption(
                        shareType = ShareType.View,
                        filename = shareFilename,
                        subject = shareSubject
                    )
            }
        }
    }

    private fun requestPageId(pageId: String) {
        val pageData = documentPreviewData[pageId]

        // Page ids that are not in the map are ignored and produce no event.
        pageData?.let {
            postMainThread {
                documentReadyLiveData.value = pageData
            }
        }
    }

    private fun showPreview() {
        // The archive is read off the main thread, and only the LiveData write is passed to
        // postMainThread.
        thread {
            buildDocumentPreviewData()

            val initialPage = documentPreviewData[indexData.path]

            initialPage?.let {
                postMainThread {
                    documentReadyLiveData.value = initialPage
                }
            }
        }
    }

    @Throws(IOException::class)
    fun read(inputStream: InputStream): String {
        val result = ByteArrayOutputStream()
        val buffer = ByteArray(1024)

        var length = 0
        // Copies in 1024-byte chunks until read returns -1 at end of stream. For example, a
        // 2500-byte entry takes reads of 1024, 1024 and 452 bytes.
        do {
            length = inputStream.read(buffer)

            if (length != -1) {
                result.write(buffer, 0, length)
            }
        } while (length != -1)

        // Decoding happens only after every byte is collected, so a multi-byte UTF-8 character
        // split across two chunks still decodes correctly.
        return result.toString("UTF-8")
    }
}
