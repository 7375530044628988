/*
 * Star button that keeps each vendor's favorite flag in the "favorites" SharedPreferences under
 * the vendor id. bind shows the current star and toggles the flag on click.
 */
package com.briterio.vendors.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.briterio.vendor.model.entity.Vendor

class FavoriteVendorButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    enum class Type { Default, Photo }

    /**
     * Setting Photo restyles the button with white text on a translucent background; setting
     * Default afterwards leaves those colors in place.
     */
    var type = Type.Default
        set(value) {
            field = value
            if (value == Type.Photo) {
                setTextColor(Color.WHITE)
                setBackgroundColor(0x99000000.toInt())
            }
        }

    fun bind(vendor: Vendor, showLabel: Boolean) {
        val favorites = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
        // A filled star when the vendor is saved as a favorite, an empty one otherwise; an id that
        // was never stored reads as false.
        val show = { text = if (favorites.getBoolean(vendor.id, false)) "★" else "☆" }
        show()
        setOnClickListener {
            // apply writes to disk in the background but updates the in-memory value at once, so
            // the following show() already reads the new state.
            favorites.edit().putBoolean(vendor.id, !favorites.getBoolean(vendor.id, false)).apply()
            show()
        }
    }
}
