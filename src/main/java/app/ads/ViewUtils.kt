/*
 * Small view and context helpers: unit conversion with rounding, a null-or-empty string fallback,
 * opening the app's store page, and a click listener that drops rapid repeat clicks.
 */
package app.ads

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

// shared across all throttled views
private var lastClickTime: Long = 0

/**
 * Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at density 2.75
 * gives 27.5 + 0.5 = 28px.
 */
fun dpToPx(context: Context, dpValue: Float): Int =
    (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

fun spToPx(context: Context, spValue: Float): Int =
    (spValue * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

/**
 * Example: null or "" yields replace, while "abc" is returned unchanged.
 */
fun String?.ifNullOrEmpty(replace: String): String = this.takeIf { !it.isNullOrEmpty() } ?: replace

fun openGooglePlay(context: Context): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://details?id=${context.packageName}")
            setPackage("com.android.vending")
        }
        // Tries the Play Store app first, then the web page; true is returned even when neither
        // intent resolves and nothing is started.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            val webIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            }
            if (webIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(webIntent)
            }
        }
        true
    } catch (e: ActivityNotFoundException) {
        Log.d("toGooglePlay", "GoogleMarket Intent not found")
        false
    }
}

fun View.setOnThrottledClickListener(
    throttleTime: Int = 500,
    c: () -> Unit,
) {
    setOnClickListener {
        throttledClick(throttleTime, c, it)
    }
}

// ignores clicks arriving within `time` milliseconds of the last accepted one
private fun throttledClick(
    time: Int,
    action: () -> Unit,
    view: View,
) {
    val current = System.currentTimeMillis()
    // The comparison is strict and the clock is shared by all views: with the default 500, a click
    // exactly 500 ms after the last accepted one is dropped, even when it lands on a different
    // view.
    if (current - lastClickTime > time) {
        action()
        lastClickTime = current
    }
}
