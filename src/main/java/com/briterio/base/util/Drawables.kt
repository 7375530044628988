/*
 * Drawable and Picasso helpers.
 */
package com.briterio.base.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.squareup.picasso.RequestCreator

/**
 * True for null drawables and for ones without an intrinsic size, such as color drawables, which
 * report -1.
 */
fun isEmptyDrawable(drawable: Drawable?) = drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0

/**
 * start() is needed, or the progress drawable stays still instead of spinning.
 */
fun RequestCreator.circularProgressPlaceholder(context: Context): RequestCreator =
    placeholder(CircularProgressDrawable(context).apply { start() })
