/*
 * A schedule day with id, a display name that may be null and its start time in milliseconds.
 */
package com.briterio.edition.model.database.entity

class EditionDate(val id: Int, val name: String?, val startMillis: Long)
