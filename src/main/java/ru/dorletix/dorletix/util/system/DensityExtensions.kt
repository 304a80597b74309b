package ru.dorletix.dorletix.util.system

import android.content.res.Resources

/**
 * This many dp in pixels on the device's screen, truncated toward zero.
 */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
