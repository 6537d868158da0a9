// Stand-in for Anko 0.10 (org.jetbrains.anko): system service shortcuts.
package org.jetbrains.anko

import android.content.Context
import android.view.WindowManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
