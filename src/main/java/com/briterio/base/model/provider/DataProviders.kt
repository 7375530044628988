/*
 * Parses the raw data JSON once per process and builds typed providers from it by reflection.
 */
package com.briterio.base.model.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.briterio.base.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class DataProviders private constructor(private val data: JsonObject) {
    /**
     * The type needs a public constructor taking a JsonObject; each call builds a new instance.
     */
    fun <T> get(type: Class<T>): T = type.getConstructor(JsonObject::class.java).newInstance(data)

    companion object {
        fun from(fragment: Fragment) = from(fragment.requireContext())

        // Parsed JSON shared by every instance, filled by the first from call.
        private var data: JsonObject? = null

        fun from(context: Context) = DataProviders(data ?: context.resources.openRawResource(R.raw.data).reader().use { JsonParser.parseReader(it).asJsonObject }.also { data = it })
    }
}
