/*
 * Looks up vendors in the data JSON's vendors array.
 */
package com.briterio.vendor.model.provider

import com.briterio.vendor.model.entity.Vendor
import com.google.gson.Gson
import com.google.gson.JsonObject

class VendorDataProvider(data: JsonObject) {
    private val vendors = Gson().fromJson(data["vendors"], Array<Vendor>::class.java)

    /**
     * Linear search by id; returns null when no vendor matches.
     */
    fun find(id: String) = vendors.find { it.id == id }
}
