/*
 * Reads device-wide RAM figures from ActivityManager.MemoryInfo and turns them into a used-memory
 * percentage. Each of the three functions then logs that percentage, acts on it or hands it to a
 * callback. All three compute it the same way: used is total minus available, scaled by 100 before
 * integer division.
 */
package com.bridabex.inventoryapp.utilities

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.bridabex.inventoryapp.realm.RealmService

fun calculateMemory(context: Context, tag: String = "MemoryLog") {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)
    val total: Long = memoryInfo.totalMem
    val free = memoryInfo.availMem
    val used = total - free
    // Multiplying before dividing keeps whole-percent precision in Long math, e.g. total 4000 and
    // used 3000 give 300000 / 4000 = 75.
    val usage: Long = 100 * used / total
    Log.d(
        tag, "total:" + Formatter.formatFileSize(context, total) + " " + "free:" + Formatter.formatFileSize(
            context,
            free
        ) + " " + "used:" + Formatter.formatFileSize(context, used) + " (" + usage + "%)"
    )
}

fun compactIfNeeded(context: Context, tag: String? = null) {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)
    val total: Long = memoryInfo.totalMem
    val free = memoryInfo.availMem
    val used = total - free
    val usage: Long = 100 * used / total
    // Above 50% usage the Realm is compacted and an analytics event records the figures; at 50% or
    // below nothing happens.
    if (usage > 50) {
        val wasCompacted = RealmService.compactRealm()
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        tag?.let{
            bundle.putString("tag",it)
        }
        // The nativeHeap* keys carry the device-wide total and available memory from MemoryInfo,
        // not heap sizes.
        bundle.putLong("nativeHeapSize",total)
        bundle.putLong("nativeHeapFreeSize",free)
        // Stores the Boolean returned by compactRealm.
        bundle.putBoolean("wasCompacted",wasCompacted)
        mFirebaseAnalytics.logEvent("CompactingRealm", bundle)
    }
}

/**
 * Extension variant that passes only the percentage to callback, synchronously on the calling
 * thread.
 */
fun Context.calculateMemory(tag: String = "MemoryLog", callback: (Long) -> Unit) {
    val memoryInfo = ActivityManager.MemoryInfo()
    val activityManager =
        getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memoryInfo)
    val total: Long = memoryInfo.totalMem
    val free = memoryInfo.availMem
    val used = total - free
    val usage: Long = 100 * used / total
    callback(usage)
}
