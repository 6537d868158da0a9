// Stand-in for Anko 0.10 design (org.jetbrains.anko.design): textInputLayout / textInputEditText in the layout DSL.
package org.jetbrains.anko.design

import android.view.ViewManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.ankoView
import org.jetbrains.anko.ctx

fun ViewManager.textInputLayout(init: TextInputLayout.() -> Unit) = ankoView(TextInputLayout(ctx), init)

fun ViewManager.textInputEditText(init: TextInputEditText.() -> Unit) = ankoView(TextInputEditText(ctx), init)
