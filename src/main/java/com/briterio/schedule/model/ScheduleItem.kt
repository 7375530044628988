/*
 * One schedule entry with its day id, start time, title, and the tags that filters match against.
 */
package com.briterio.schedule.model

class ScheduleItem(val dateId: Int, val startMillis: Long, val title: String, val tags: List<String>)
