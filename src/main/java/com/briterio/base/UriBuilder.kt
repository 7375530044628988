/*
 * Fluent wrapper over Uri.Builder with a fixed scheme and authority; each setter returns this for
 * chaining.
 */
package com.briterio.base

import android.net.Uri

class UriBuilder(scheme: String, authority: String) {
    private val builder = Uri.Builder().scheme(scheme).authority(authority)
    fun setPath(path: String) = apply { builder.path(path) }
    fun setFragment(fragment: String?) = apply { builder.fragment(fragment) }
    /**
     * Appends rather than replaces, so setting one name twice gives two parameters.
     */
    fun setParam(name: String, value: String) = apply { builder.appendQueryParameter(name, value) }
    fun build(): Uri = builder.build()
}
