/*
 * Reads the dates and schedule arrays from the data JSON with Gson.
 */
package com.briterio.schedule.model.provider

import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.model.ScheduleItem
import com.google.gson.Gson
import com.google.gson.JsonObject

class ScheduleDataProvider(data: JsonObject) {
    /**
     * Gson fills fields without running Kotlin's constructor checks, so a missing key leaves a
     * non-null field null.
     */
    val dates = Gson().fromJson(data["dates"], Array<EditionDate>::class.java)
    val items = Gson().fromJson(data["schedule"], Array<ScheduleItem>::class.java)
}
