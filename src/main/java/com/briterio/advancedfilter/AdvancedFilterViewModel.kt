/*
 * Holds one screen's chosen filter tags and the tags it offers; an empty set means no filtering.
 */
package com.briterio.advancedfilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class AdvancedFilterViewModel : ViewModel() {
    val advancedFilterState = MutableLiveData<Set<String>>(emptySet())
    var filterOptions = emptyList<String>()

    /**
     * A null value also counts as inactive.
     */
    fun isFilterActive() = !advancedFilterState.value.isNullOrEmpty()

    fun reset() {
        advancedFilterState.value = emptySet()
    }
}
