/*
 * Spinner listing the schedule's dates by name, in the order the data gives them.
 */
package com.briterio.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import com.briterio.base.model.provider.DataProviders
import com.briterio.schedule.model.provider.ScheduleDataProvider

class DaySelector(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {
    /**
     * This is read while the view is being built, so inflating a DaySelector loads the data JSON
     * if nothing has parsed it yet.
     */
    val entries = DataProviders.from(context).get(ScheduleDataProvider::class.java).dates.map(::EditionDateEntry)

    init {
        // The adapter displays each entry's toString, that is, the date name.
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, entries)
    }
}
