/*
 * Flexbox of tag labels that wraps onto new lines when a row fills.
 */
package com.briterio.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class TagsFlowLayout(context: Context, attrs: AttributeSet?) : FlexboxLayout(context, attrs) {
    init {
        flexWrap = FlexWrap.WRAP
    }

    fun bind(tags: List<String>?, clickable: Boolean) {
        // Clearing first keeps a rebind from appending to the old tags; null tags leave the layout
        // empty.
        removeAllViews()
        // 24 px of right padding keeps neighbouring tags apart.
        tags?.forEach { addView(TextView(context).apply { text = it; setPadding(0, 0, 24, 0) }) }
    }
}
