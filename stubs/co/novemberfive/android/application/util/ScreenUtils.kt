package co.novemberfive.android.application.util

import android.content.Context

// Stand-in for November Five's application library, which no registry serves.
object ScreenUtils {
    fun getWidthPx(context: Context) = context.resources.displayMetrics.widthPixels
}
