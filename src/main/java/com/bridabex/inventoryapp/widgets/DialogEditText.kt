/*
 * Builds and immediately shows an Anko alert dialog with a custom view that stacks a title, a
 * message, a hinted text input prefilled with the given text, and a right-aligned row of two
 * text-view buttons. All the layout work happens during construction, where the init block assigns
 * the dialog and the lateinit view fields. Callers attach click handlers and read the input only
 * after the constructor returns. Each button listener runs the caller's completion and then
 * dismisses the shared dialog.
 */
package com.bridabex.inventoryapp.widgets

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.extensions.resolveColor
import com.bridabex.inventoryapp.extensions.resolveString
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalGravity
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.design.textInputEditText
import org.jetbrains.anko.design.textInputLayout

class DialogEditText(
    ui: AnkoContext<View>,
    private val dialogTitle: String = "",
    private val dialogMessage: String = "",
    private val textHint: String = "",
    private val textInputText: String = "",
    private val cancelButtonText: String = resolveString(R.string.cancel),
    private val positiveButtonText: String = resolveString(R.string.ok)
) {
    /**
     * Holds the value returned by show(), which both listener methods use to close the dialog.
     */
    var dialog: DialogInterface

    /**
     * These are assigned inside the layout builder during init, so they are set once construction
     * finishes.
     */
    lateinit var fullNameText: TextInputEditText
    lateinit var cancelButton: TextView
    lateinit var submitButton: TextView

    init {
        this.dialog = ui.alert {
            customView {
                verticalLayout {
                    padding = dip(16)
                    textView(dialogTitle) {
                        textSize = 20f
                        textColor = resolveColor(R.color.black)
                    }.lparams {
                        bottomMargin = dip(16)
                    }

                    textView(dialogMessage) {

                    }.lparams {
                        bottomMargin = dip(16)
                    }

                    textInputLayout {
                        hint = textHint
                        // Callers read the user's input from this field, which starts out holding
                        // textInputText.
                        fullNameText = textInputEditText {
                            textSize = 16f
                            setText(textInputText)
                        }
                    }

                    linearLayout {
                        topPadding = dip(24)
                        orientation = LinearLayout.HORIZONTAL
                        horizontalGravity = Gravity.END

                        cancelButton = textView(cancelButtonText) {
                            textSize = 14f
                            textColor = resolveColor(R.color.black)
                        }.lparams {
                            marginEnd = dip(16)
                        }

                        submitButton = textView(positiveButtonText) {
                            textSize = 14f
                            // This is set once from the initial text, so an empty textInputText
                            // gives a disabled button drawn in disabled_grey, while "abc" gives an
                            // enabled black one.
                            isEnabled = textInputText.isNotEmpty()
                            textColor = resolveColor(if (textInputText.isNotEmpty()) R.color.black else R.color.disabled_grey)
                        }
                    }
                }
            }
        }.show()
    }

    /**
     * The completion runs before dismiss, so it can still read fullNameText while the dialog is
     * open.
     */
    fun addCancelButtonListener(completion: () -> Unit = {}) {
        cancelButton.clickWithThrottle {
            completion()
            dialog.dismiss()
        }
    }

    /**
     * This works the same way as the cancel listener, but on the submit view.
     */
    fun addPositiveButtonListener(completion: () -> Unit = {}) {
        submitButton.clickWithThrottle {
            completion()
            dialog.dismiss()
        }
    }
}
