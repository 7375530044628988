/*
 * Wraps a date for adapters, which display toString; a null name shows as blank.
 */
package com.briterio.base.view

import com.briterio.edition.model.database.entity.EditionDate

class EditionDateEntry(val date: EditionDate) {
    override fun toString() = date.name ?: ""
}
