/*
 * Displays a local image file in a zoomable, subsampling image view. The file path comes from the
 * "imagePath" argument. Before loading, it records a diagnostics breadcrumb, dismisses the
 * keyboard and sets up the action bar on the parent layout. If the path is absent or the file does
 * not exist, the view is returned with no image set.
 */
package com.bridabex.inventoryapp.withdrawalviews.viewer

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog

import java.io.File

class WithdrawalImageViewerFragment : BaseFragment() {

    public override fun onCreateView(layoutInflater: LayoutInflater,
                                     container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        Diagnostics.leaveBreadcrumb("WithdrawalImageViewerFragment")
        // The application context, not the activity, is passed to `initActionBar`.
        val context = activity!!.getApplicationContext()
        val view = layoutInflater.inflate(
            R.layout.withdrawal_image_viewer_main_layout, container, false)
        Utilities.dismissKeyboard(activity!!, view)
        val parentView = view.findViewById<View>(R.id.parentView) as LinearLayout
        val imageView = view.findViewById<View>(R.id.imageView) as SubsamplingScaleImageView
        // This is null when the fragment has no arguments or no "imagePath" key.
        var imagePath = arguments?.getString("imagePath", null)
        initActionBar(context, parentView)
        ZYLog.log("imagePath: %s", imagePath)
        if (imagePath != null) {
            val file = File(imagePath)
            // The existence check means no image source is set for a missing file. `Uri.fromFile`
            // yields a file URI that `ImageSource.uri` loads.
            if (file.exists()) {
                val uri = Uri.fromFile(file)
                imageView.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri))
            }
        }
        return view
    }
}
