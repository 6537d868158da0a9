/*
 * Context helpers for orientation, resources and alert dialogs. The resolve and tint functions
 * read from the application context held by SubWayApplication, so they need no caller Context.
 * showAlert builds and shows an Anko alert on the receiver Context.
 */
package com.bridabex.inventoryapp.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.utilities.ImageUtils
import org.jetbrains.anko.alert

/**
 * Only portrait gives true, and landscape or undefined orientation gives false.
 */
val Context.isPortrait: Boolean
    get() = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT

fun resolveColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(SubWayApplication.appContext, colorRes)
}

fun resolveString(@StringRes resId: Int): String = SubWayApplication.appContext.getString(resId)

/**
 * A distinct JVM name keeps this extension from clashing with the top-level resolveColor(Int),
 * which has the same static signature.
 */
@JvmName("resolveColorOf")
fun @receiver:ColorRes Int.resolveColor(): Int = resolveColor(this)

@JvmName("resolveStringOf")
fun @receiver:StringRes Int.resolveString(): String = resolveString(this)

/**
 * Java callers get overloads that drop trailing defaulted parameters.
 */
@JvmOverloads
fun Context.showAlert(
    alertTitle: String,
    alertMessage: String,
    positiveButtonTitle: String? = null,
    negativeButtonTitle: String? = null,
    isDialogCancelable: Boolean = false,
    onPositiveButtonTapped: (() -> Unit)? = null,
    onNegativeButtonTapped: (() -> Unit)? = null) {

    alert {
        title = alertTitle
        message = alertMessage
        isCancelable = isDialogCancelable
        // A button is added only when its title is given, and its callback may be null.
        positiveButtonTitle?.let {
            positiveButton(it) {
                onPositiveButtonTapped?.invoke()
            }
        }
        negativeButtonTitle?.let {
            negativeButton(it) {
                onNegativeButtonTapped?.invoke()
            }
        }
    }.show()
}

inline fun tintDrawable(resource: Int, color: Int): Drawable {
    return ImageUtils.tintDrawable(ContextCompat.getDrawable(SubWayApplication.appContext, resource), color)
}

/**
 * The arguments are spread into getString, which formats them into the resource.
 */
fun resolveString(@StringRes resId: Int, vararg formatArgs: Any): String = SubWayApplication.appContext.getString(resId, *formatArgs)
