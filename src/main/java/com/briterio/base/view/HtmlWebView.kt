/*
 * WebView that shows the given HTML and hides itself when the HTML is blank.
 */
package com.briterio.base.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.core.view.isVisible

class HtmlWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    fun bind(html: String) {
        isVisible = html.isNotBlank()
        // The HTML is loaded even when hidden; a null MIME type makes WebView treat it as
        // text/html.
        loadData(html, null, null)
    }
}
