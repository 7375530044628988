package com.briterio.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.view.isVisible

// Stand-in for the sponsors' ad service: shows the layout's placeholder art while a banner id is given.
class SponsorBannerView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    fun bind(bannerId: String?, dateId: Int) {
        isVisible = bannerId != null
    }
}
