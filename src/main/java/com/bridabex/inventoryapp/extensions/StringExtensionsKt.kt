/*
 * Standalone String helpers for extracting or checking emails, parsing HTML and JSON, stripping
 * non-digits and reading file extensions, plus a random alphanumeric generator.
 */
package com.bridabex.inventoryapp.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import org.json.JSONObject
import java.util.Random

fun String.emailList() : Array<String> {
    // An empty string returns an empty array without running the matcher.
    if (this.isEmpty()) return arrayOf()
    val matcher = Patterns.EMAIL_ADDRESS.matcher(this)

    val emails = ArrayList<String>()
    // Collects every match in order of appearance, duplicates included.
    while (matcher.find()) {
        emails.add(matcher.group())
    }
    return emails.toTypedArray()
}

fun String.fromHtml(): Spanned {
    // From API N on, the overload with a mode flag is used, and older devices fall back to the
    // deprecated call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(this)
    }
}

fun String.isValidEmail() : Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.jsonObject(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: java.lang.Exception) {
        // Malformed JSON yields null instead of an exception.
        null
    }
}

fun String.onlyDigits() : String {
    return replace("[^\\d]".toRegex(), "")
}

/**
 * Returns file extension (after dot)
 */
fun String.pathExtension() : String? {
    return if (this.contains(".")) {
        // Takes the text after the last dot: "a.b.txt" gives "txt" and "name." gives "".
        this.substring(startIndex = lastIndexOf('.') + 1)
    } else {
        null
    }
}

@JvmOverloads
fun randomAlphanumeric(length: Int = 6): String {
    val allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    val random = Random()
    val stringBuilder = StringBuilder(length)
    // Each of the length characters is drawn from the 62 allowed ones, and a length of 0 gives "".
    for (i in 0 until length) {
        stringBuilder.append(allowedChars[random.nextInt(allowedChars.length)])
    }
    return stringBuilder.toString()
}
