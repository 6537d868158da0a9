/*
 * Shows a short context-help popup for a key, with an icon and localized text, and removes it
 * after a time set in user preferences. callDialog gates display: it skips the screen whose
 * fragment class matches the last one shown, help the manager rejects, and a popup already
 * showing. Before showing, it counts the display in a Realm transaction and records the help as
 * current, with the key passed in arguments. onCreateView then reads that key, fills the views,
 * and resizes the card after layout. A tap runs the help's action and closes the popup.
 */
package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.ContextHelpManager
import com.bridabex.inventoryapp.localization.LocalizeHelper
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ContextHelp
import com.bridabex.inventoryapp.utilities.ContextHelpUtility
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.Utilities
import io.realm.Realm

class ContextHelpDialogSupport : BasePopupDialog() {

    private lateinit var image: ImageView
    private lateinit var text: TextView

    /**
     * The user's display seconds times DELAY_TO_MILLISECONDS, recomputed on every read;
     * assignments have no effect.
     */
    override var dismissAfterMilliseconds: Int
        get() = UserDefaultsHelper.getInstance().contextHelpDisplaySeconds() * ContextHelpUtility.getInstance().DELAY_TO_MILLISECONDS
        set(value) {
        }

    // Counts the display and remembers the shown help as the current one
    private class ContextHelpDisplayTransaction(private val help: ContextHelp) : RealmService.OnTransaction {
        /**
         * Runs inside RealmService.update, so the incremented displayCount is written as part of
         * that transaction.
         */
        override fun onTransactionBody(realm: Realm) {
            help.displayCount++
            SubWayApplication.setContextHelp(RealmService.getInstance().copy(help))
            SubWayApplication.setContextHelpId(help.id)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Feature requests must come before any content is set, so this precedes inflation.
        getDialog()?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // A transparent window lets the rounded card background below show its corners.
        getDialog()?.window!!.setBackgroundDrawable(ColorDrawable(0))
        val view = inflater.inflate(R.layout.context_help_dialog, container, false)

        val parent = view.findViewById<View>(R.id.parent) as LinearLayout
        parent.background = GradientDrawable().apply {
            cornerRadius = Utilities.getUtilities().convertDpToPixel(7f, context!!)
            setColor(Brand.shared().color.headerLabelBackground)
        }

        image = view.findViewById(R.id.image)
        text = view.findViewById(R.id.text)

        // callDialog puts the key into arguments before show. A fragment created any other way has
        // no arguments and throws here.
        val key: String? = arguments!!.getString("key")
        fillContextHelperDialog(context!!, key)

        // Size the popup to its text once measured, filling the width when it does not fit
        text.post {
            val width = ContextHelpUtility.getInstance().getScreenDimentions(context!!)[0]
            var textWidth = text.measuredWidth
            textWidth += Utilities.getUtilities().convertDpToPixel(70f, context!!).toInt()
            if (textWidth >= width) {
                textWidth = LinearLayout.LayoutParams.MATCH_PARENT
            }
            val height: Int = Utilities.getUtilities().convertDpToPixel(ContextHelpUtility.getInstance().DIALOG_HEIGHT.toFloat(), context!!).toInt()
            val params = FrameLayout.LayoutParams(textWidth, height).apply {
                setMargins(
                    Utilities.getUtilities().convertDpToPixel(ContextHelpUtility.getInstance().DIALOG_SIDE_MARGIN.toFloat(), context!!).toInt(),
                    0,
                    Utilities.getUtilities().convertDpToPixel(ContextHelpUtility.getInstance().DIALOG_SIDE_MARGIN.toFloat(), context!!).toInt(),
                    Utilities.getUtilities().convertDpToPixel(ContextHelpUtility.getInstance().DIALOG_BOTTOM_MARGIN.toFloat(), context!!).toInt()
                )
            }
            parent.layoutParams = params
        }

        // The action runs before dismissal. The state-loss variant avoids failing after state is
        // saved.
        parent.setOnClickListener {
            ContextHelpUtility.getInstance().dialogAction(context, key)
            try {
                this.dismissAllowingStateLoss()
            } catch (ignore: Exception) {
            }
        }

        return view
    }

    private fun fillContextHelperDialog(context: Context, key: String?) {
        // Falls back to the help stored as current by ContextHelpDisplayTransaction when the key
        // finds nothing.
        val help = ContextHelpManager.contextHelpWithKey(key) ?: SubWayApplication.getContextHelp()
        val id = SubWayApplication.getContextHelpId()
        setImage(ContextHelpUtility.getInstance().mediaImageFromContextHelp(help, id))
        // The prompt is the default when config has no ContextHelp_ entry for the key. Both key
        // and help must be non-null here.
        setText(LocalizeHelper.getInstance().localizedStringFromConfig("ContextHelp_${key!!}", help!!.prompt))
    }

    private fun setImage(media: Int) {
        image.setImageResource(media)
        // Tints the icon opaque white whatever its source colors.
        image.setColorFilter(Color.argb(255, 255, 255, 255))
    }

    private fun setText(value: String) {
        text.text = value
    }

    companion object {
        /**
         * Returns the shown instance. It returns null when the main_frame fragment's class matches
         * the last shown one (ignoring case), when no help exists for the key, when
         * shouldShowDialog refuses, or when the instance found is already showing.
         */
        fun callDialog(ctx: Context, manager: FragmentManager, key: String): ContextHelpDialogSupport? {
            val frag: Fragment? = manager.findFragmentById(R.id.main_frame)
            val s = frag?.javaClass?.toString() ?: ""
            if (ContextHelpUtility.fragmentStr != null && ContextHelpUtility.fragmentStr!!.equals(s, true)) {
                return null
            }
            
            ContextHelpManager.contextHelpWithKey(key)?.run {
                if (!ContextHelpManager.shouldShowDialog(ctx, this)) {
                    return null
                }

                return getInstance(manager).apply {
                    if (isShowing) {
                        return null
                    }
                    // The count and current help are recorded before show, so they change even if
                    // show then throws.
                    RealmService.getInstance().update(ContextHelpDisplayTransaction(this@run))
                    arguments = Bundle().apply { putString("key", key) }
                    try {
                        show(manager, ContextHelpUtility.getInstance().TAG_CONTEXT_HELP_DIALOG)
                    } catch (ignore: IllegalStateException) {
                    }
                    // Makes later calls on the same screen class return null.
                    ContextHelpUtility.fragmentStr = s
                }
            }

            return null
        }

        /**
         * Reuses the fragment registered under the dialog tag, so a showing popup is detected by
         * isShowing.
         */
        fun getInstance(manager: FragmentManager): ContextHelpDialogSupport = manager.findFragmentByTag(ContextHelpUtility.getInstance().TAG_CONTEXT_HELP_DIALOG) as ContextHelpDialogSupport? ?: ContextHelpDialogSupport()
    }
}
