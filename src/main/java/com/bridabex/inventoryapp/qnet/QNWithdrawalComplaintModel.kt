/*
 * Uploads a withdrawal complaint and then stores the public URLs the server returns for its
 * images. It reads a stored Withdrawal by id and flattens its notice and items into a map of form
 * fields. It collects each item's image files as attachments and sends both through QNetClient.
 * Each attachment's part name carries a running index and the item's code. When the reply arrives,
 * the code re-reads the withdrawal, clears the items' URLs, and parses the returned file names to
 * hand each URL back to the matching item.
 */
package com.bridabex.inventoryapp.qnet

import android.text.TextUtils
import io.realm.Realm
import io.realm.RealmList
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.extensions.toNearestSecond
import com.bridabex.inventoryapp.qnet.model.WithdrawalComplaintResponseModel
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Withdrawal
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem
import java.io.File
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object QNWithdrawalComplaintModel {
    @JvmField
    val withdrawalManager = WithdrawalManager()

    /**
     * Adds the file only when the name is non-empty, the manager resolves a path, and the file
     * exists on disk; otherwise it does nothing. fileNames is keyed by the file's own name, so two
     * images sharing a file name keep only the later part key.
     */
    private fun addMoreImgFile(
        files: ArrayList<File>,
        key: String,
        filename: String?,
        fileNames: java.util.HashMap<String, String>
    ) {
        if (!filename.isNullOrEmpty()) {
            val path = withdrawalManager.imagePathWithFilename(filename)
            if (path != null) {
                val file = File(path)
                if (file.exists()) {
                    files.add(file)
                    fileNames[file.name] = key
                }
            }
        }
    }

    fun submitWithdrawalComplaint(
        withdrawalId: Int,
        completion: (() -> Unit)
    ) {
        // The result is declared non-null, so the code relies on a withdrawal with this id
        // existing.
        val withdrawal: Withdrawal = RealmService.getInstance().find(
            "id",
            withdrawalId,
            Withdrawal::class.java
        )
        val notice = withdrawal.notice
        val items: RealmList<WithdrawalItem> = withdrawal.items

        val imageFiles = ArrayList<File>()
        val params: HashMap<String, Any?> = HashMap()
        val imageFileNames = hashMapOf<String, String>()

        // COMPLAINT SOURCE
        params["complaintsource"] = 3

        // NOTICE KEY
        params["key"] = ""

        params["noticeKey"] = notice.key

        // creationDate comes from the notice. The one rounded modificationDate below is reused as
        // submissionDate, so those two values are always identical.
        params["creationDate"] = QNetClient.dateToISO8601String(notice.creationDate)

        // MODIFICATION DATE
        val modificationDate = Date().toNearestSecond()
        params["modificationDate"] = QNetClient.dateToISO8601String(modificationDate)

        // SUBMITTED BY
        params["submittedBy"] = withdrawal.submittedBy

        // SUBMISSION DATE
        params["submissionDate"] = QNetClient.dateToISO8601String(modificationDate)

        // SUBMITTED BY
        params["submittedBy"] = withdrawal.submittedBy

        // PRODUCT KEY
        params["productKey"] = notice.productKey ?: WithdrawalManager.UNKNOWN_PRODUCT_KEY

        // PRODUCT NAME
        val productName = notice.product?.name ?: WithdrawalManager.UNKNOWN_PRODUCT_KEY
        params["productName"] = productName

        // The index runs across all items, not per item. For example, if item 0 has an SPC and a
        // first image, they take 0 and 1, and item 1's first image takes 2.
        var attachmentIndex = 0
        // Item fields use indexed keys such as "items[0].gtin". A null item still gets every key,
        // with null values.
        for ((i, item) in items.withIndex()) {
            params["items[$i].key"] = item?.key
            params["items[$i].creationDate"] = QNetClient.dateToISO8601String(item?.creationDate)
            params["items[$i].status"] = item?.status
            params["items[$i].spc"] = item?.spcNumber
            params["items[$i].gtin"] = item?.gtin
            params["items[$i].lotCode"] = item?.lotCode
            params["items[$i].date"] = item?.date
            params["items[$i].quantity"] = item?.quantity
            params["items[$i].measureType"] = item?.measureType
            params["items[$i].measureName"] = item?.measureName

            // itemCode is the key's text before the first "-". For example, "A12-7" gives "A12",
            // and a null or empty key leaves "".
            var itemCode = ""
            val key = item?.key
            if (key!= null && key.isNotEmpty()) {
                val keys = key.split("-")
                itemCode = keys[0]
            }
            if (!TextUtils.isEmpty(item?.spcImage)) {
                // The key closes the field-name quote and adds a filename, so this part is sent
                // as, for example, "SPC 0-A12.jpg". The index advances here even when
                // addMoreImgFile skipped a missing file.
                addMoreImgFile(
                    imageFiles,
                    "attachments[$attachmentIndex]\"; filename=\"SPC $attachmentIndex-$itemCode.jpg",
                    item?.spcImage,
                    imageFileNames
                )
                attachmentIndex++
            }

            if (!TextUtils.isEmpty(item?.firstImage)) {
                // Other images are named like "Attach-1-A12.jpg". That is the dash-separated form
                // the reply handling parses back to an item code.
                addMoreImgFile(
                    imageFiles,
                    "attachments[$attachmentIndex]\"; filename=\"Attach-$attachmentIndex-$itemCode.jpg",
                    item?.firstImage,
                    imageFileNames
                )
                attachmentIndex++
            }

            if (!TextUtils.isEmpty(item?.secondImage)) {
                addMoreImgFile(
                    imageFiles,
                    "attachments[$attachmentIndex]\"; filename=\"Attach-$attachmentIndex-$itemCode.jpg",
                    item?.secondImage,
                    imageFileNames
                )
                attachmentIndex++
            }


            if (!TextUtils.isEmpty(item?.thirdImage)) {
                addMoreImgFile(
                    imageFiles,
                    "attachments[$attachmentIndex]\"; filename=\"Attach-$attachmentIndex-$itemCode.jpg",
                    item?.thirdImage,
                    imageFileNames
                )
                attachmentIndex++
            }
        }

        // A new client is built with the application context on every submission.
        val qnetClient = QNetClient(SubWayApplication.getAppContext())

        qnetClient.createWithdrawalComplaintBasic(
            params,
            imageFiles,
            imageFileNames,
            object : Callback<WithdrawalComplaintResponseModel> {
                override fun onResponse(call: Call<WithdrawalComplaintResponseModel>, response: Response<WithdrawalComplaintResponseModel>) {
                    // The withdrawal is fetched again inside the callback rather than reusing the
                    // object read before the request.
                    val withdrawalUpdated: Withdrawal = RealmService.getInstance().find(
                        "id",
                        withdrawalId,
                        Withdrawal::class.java
                    )
                    val items = withdrawalUpdated.items
                    // The body can be null on an error status. In that case the null-safe checks
                    // below skip both the clearing and the matching, so the stored URLs stay
                    // unchanged.
                    val createWithdrawalComplaintResponseModel = response.body()

                    //clear old data
                    if (createWithdrawalComplaintResponseModel?.attachments != null) RealmService.getInstance().update(object : RealmService.OnTransaction {
                        override fun onTransactionBody(realm: Realm?) {
                            for (item in items) {
                                item.clearPublicUrls()
                            }
                        }
                    })
                    if (createWithdrawalComplaintResponseModel?.attachments != null) {
                        for (qnAttachl in createWithdrawalComplaintResponseModel.attachments) {
                            if (qnAttachl != null && !qnAttachl.originalFileName.isNullOrEmpty()) {
                                // Only names containing "Attach" are matched. An SPC name has no
                                // "Attach", so its URL is never stored.
                                if (qnAttachl.originalFileName.contains("Attach")) {
                                    // For example, "Attach-2-A12.jpg" splits into three parts and
                                    // yields itemKey "A12". Names with any other number of
                                    // dash-separated parts are skipped.
                                    val keys = qnAttachl.originalFileName.split("-")
                                    if (keys.size == 3) {
                                        val itemKey = keys[2].split('.')[0]

                                        // Each matched attachment opens its own transaction, so a
                                        // reply with n matches performs n separate updates.
                                        RealmService.getInstance().update(object : RealmService.OnTransaction {
                                            override fun onTransactionBody(realm: Realm?) {
                                                for (item in items) {
                                                    val key = item.key
                                                    // The URL goes only to the first item whose own
                                                    // code equals the code. With an empty item code,
                                                    // "Attach-2-.jpg" yields "", which matches the first
                                                    // item with an empty code.
                                                    if (key.split("-")[0] == itemKey) {
                                                        item.addPublicUrl(qnAttachl.publicUrl)
                                                        break
                                                    }
                                                }
                                            }
                                        })

                                    }

                                }

                            }
                        }
                    }

                    // Completion takes no argument and is also called on failure, so the caller
                    // cannot tell from it whether the upload succeeded.
                    completion.invoke()
                }

                // A transport failure leaves the items' stored public URLs untouched.
                override fun onFailure(call: Call<WithdrawalComplaintResponseModel>?, t: Throwable) {
                    completion.invoke()
                }
            })
    }
}
