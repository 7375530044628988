/*
 * Shows one day's schedule items, sorted by start time. onViewCreated keeps the day's items that
 * match an optional tag argument and offers their distinct tags to the activity's
 * ScheduleViewModel. It then rebuilds the rows each time the chosen tags change, scrolling to
 * timeAnchor when that argument is set.
 */
package com.briterio.schedule.schedulelist

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.ListFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.model.ScheduleItem
import com.briterio.schedule.model.provider.ScheduleDataProvider
import com.briterio.schedule.viewmodel.ScheduleViewModel

class ScheduleListDayFragment : ListFragment() {
    private var rows = emptyList<ScheduleItem>()

    /**
     * Start time of the topmost visible row, or null when there are no rows.
     */
    val firstVisibleTime get() = rows.getOrNull(listView.firstVisiblePosition)?.startMillis

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val items = DataProviders.from(this).get(ScheduleDataProvider::class.java).items
            .filter { it.dateId == args.getInt("dateId") && args.getString("filter")?.let(it.tags::contains) != false }
            .sortedBy { it.startMillis }
        val viewModel = ViewModelSingleton.get(requireActivity(), ScheduleViewModel::class.java)
        // Replaced on each view creation, so the dialog offers only the tags of this day's already
        // filtered items.
        viewModel.filterOptions = items.flatMap { it.tags }.distinct()
        viewModel.advancedFilterState.observe(viewLifecycleOwner) { chosen ->
            rows = items.filter { !viewModel.isFilterActive() || it.tags.any(chosen::contains) }
            // %tR formats the millis as 24-hour hours and minutes in the default time zone, giving
            // rows such as "11:00  Brass band".
            listAdapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, rows.map { "%tR  %s".format(it.startMillis, it.title) })
            (args["timeAnchor"] as Long?)?.let { time -> setSelection(rows.indexOfFirst { it.startMillis >= time }) }
        }
    }

    companion object {
        /**
         * Packs the arguments read in onViewCreated; a null timeAnchor means no scrolling.
         */
        fun forDate(date: EditionDate, filter: String?, mode: String?, timeAnchor: Long?) = ScheduleListDayFragment().apply {
            arguments = bundleOf("dateId" to date.id, "filter" to filter, "mode" to mode, "timeAnchor" to timeAnchor)
        }
    }
}
