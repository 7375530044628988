/*
 * Shows a schedule one day at a time: a day selector picks an EditionDate, and each pick swaps in
 * a ScheduleListDayFragment, logs an analytics event and rebinds the sponsor banner. Navigation
 * arguments (day id, timestamp, filter, mode, banner id) are read from the fragment arguments and
 * passed to the child fragment or into a rebuilt URI. The ScheduleViewModel comes from
 * ViewModelSingleton in onCreate, drives the filter icon while the view exists and is reset in
 * onDestroy. The last opened date is kept so the grid menu item can reopen the schedule on the
 * same day.
 */
package com.briterio.schedule.schedulelist

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.util.isEmptyDrawable
import com.briterio.base.view.CoreFragment
import com.briterio.base.view.EditionDateEntry
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.R
import com.briterio.schedule.databinding.ScheduleListFragmentBinding
import com.briterio.schedule.viewmodel.ScheduleViewModel
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState
import java.util.Calendar

class ScheduleListFragment : CoreFragment(R.layout.schedule_list_fragment), AdapterView.OnItemSelectedListener, Toolbar.OnMenuItemClickListener {

    private lateinit var binding: ScheduleListFragmentBinding
    /**
     * Set only by open; it stays null until a day has been opened, and the grid menu action
     * returns false while it is null.
     */
    private var selectedDate: EditionDate? = null

    private lateinit var viewModel: ScheduleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelSingleton.get(requireActivity(), ScheduleViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ScheduleListFragmentBinding.bind(view)
        // Both a missing key and a missing arguments bundle give -1, which means no preset day.
        val dayId = arguments?.getInt("args.day_id", -1) ?: -1
        if (dayId == -1) {
            // Opens position 0 directly, which assumes the selector has at least one entry.
            onItemSelected(binding.dayselector, null, 0, 0)
        } else {
            (binding.dayselector.entries.mapIndexed { index, dateEntry -> index to dateEntry.date.id }.find { it.second == dayId }?.first ?: -1).let { idx ->
                if (idx >= 0) {
                    // The index is where an entry's date id equals dayId, e.g. ids [10, 11, 12]
                    // with dayId 12 give 2; with no match idx is -1 and no day is opened here.
                    binding.dayselector.setSelection(idx)
                    // open is reached through a direct call because the listener is only attached
                    // on the next line.
                    onItemSelected(binding.dayselector, null, idx, 0)
                }
            }
        }
        binding.dayselector.onItemSelectedListener = this
        // Toolbar takes the top inset as padding, the list container the bottom inset
        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(v: View, insets: WindowInsetsCompat, initialState: ViewState) {
                val toolbar = binding.toolbar
                // Left, right and bottom padding are read back from the view, so only the top side
                // changes, and each new inset replaces the old value instead of adding to it.
                toolbar.setPadding(toolbar.paddingLeft, insets.systemWindowInsetTop, toolbar.paddingRight, toolbar.paddingBottom)
                val container = binding.scheduleListContainer
                container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, insets.systemWindowInsetBottom)
            }
        })

        // Requests an insets pass so the listener above runs with the current insets.
        view.requestApplyInsets()

        //Only show the grid toggle if a timestamp was passed and the grid icon is not empty
        if (arguments?.containsKey("args.timestamp") == true) {
            view.context.let {
                val icon = AppCompatResources.getDrawable(it, com.briterio.base.R.drawable.icon_scheduleview)

                if (!isEmptyDrawable(icon)) {
                    binding.toolbar.inflateMenu(R.menu.schedule_menu_open_as_grid)
                }
            }
        }

        //Show Advanced Filter Icon
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.advanced_filter_menu)
        // One handler serves both the filter item and the optional grid item.
        binding.toolbar.setOnMenuItemClickListener(this)

        viewModel.advancedFilterState.observe(viewLifecycleOwner) {
            // Looked up on each emission; the item exists because advanced_filter_menu is inflated
            // before the observer is registered.
            val reorderButton = binding.toolbar.menu.findItem(com.briterio.base.R.id.btn_reorder)
            // The emitted value itself is ignored; the state is read through isFilterActive.
            if (viewModel.isFilterActive()) {
                reorderButton.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                reorderButton.setIcon(ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_active))
            } else {
                reorderButton.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                reorderButton.setIcon(ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_inactive))
            }
        }
    }

    private fun open(date: EditionDate) {
        selectedDate = date
        val calendar = Calendar.getInstance().apply {
            timeInMillis = date.startMillis
        }

        // The date string joins day, month + 1 and year with no padding or separators, so day 5 of
        // month index 2 gives "53" followed by the year.
        Analytics.getAnalytics().trackScheduleView(
            date.id.toString(),
            date.name ?: "",
            "" + calendar.get(Calendar.DAY_OF_MONTH) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.YEAR)
        )

        val filter = arguments?.getString("filter")
        val mode = arguments?.getString("mode")
        // The nullable cast gives null when no timestamp was passed.
        val time = arguments?.get("args.timestamp") as Long?
        // Only provide the time when showing the correct date
        val timeAnchor = time.takeIf { arguments?.getInt("args.day_id", -1)?.let { dayId -> date.id == dayId } == true }
        val fragment = ScheduleListDayFragment.forDate(date, filter, mode, timeAnchor)

        // The commit runs synchronously, so the child is in the container before the banner is
        // bound and before firstVisibleTime is read. replace drops the previous day's fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.schedule_list_container, fragment)
            .commitNowAllowingStateLoss()

        binding.sponsorBannerView.bind(arguments?.getString("banner_id"), date.id)
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Items are assumed to be EditionDateEntry; view may be null, as in the direct calls from
        // onViewCreated.
        val date = (parent.getItemAtPosition(position) as EditionDateEntry).date
        open(date)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            com.briterio.base.R.id.btn_reorder -> {
                // The filter dialog gets the view model's class name under "Arguments.ViewModel".
                AdvancedFilterFragment().apply {
                    val bundle = Bundle()
                    bundle.putString("Arguments.ViewModel", ScheduleViewModel::class.java.name)
                    arguments = bundle
                }.also {
                    it.show(parentFragmentManager, null)
                }
                return true
            }
            R.id.btn_show_as_schedule -> {
                val context = requireContext()
                // Without an opened day there is nothing to reopen, so the click is reported as
                // not handled.
                val dateId = selectedDate?.id ?: return false
                val timestamp =
                    (childFragmentManager.findFragmentById(R.id.schedule_list_container) as? ScheduleListDayFragment)?.firstVisibleTime

                // If the container does not hold a ScheduleListDayFragment, timestamp is null and
                // the string template sends "null" as the parameter.
                CoreApp.from(context)
                    .uriBuilder
                    .setPath("schedule/$dateId") // Open schedule list with selected date.
                    .setFragment(arguments?.getString("arg.original_schedule_type")) // Open this fragment in that view
                    .setParam("args.timestamp", "$timestamp") // Set the time that should be shown in the list
                    .setParam("replace_current", "true") // Replace the current screen
                    .setParam("CoreFragment.ShowBackButton", "${arguments?.getBoolean("CoreFragment.ShowBackButton", false)}") // Keep backbutton state if previously defined
                    .also {
                        // Filter and mode are added only when they were present in this fragment's
                        // arguments.
                        arguments?.getString("filter")?.let { filter -> it.setParam("filter", filter) }
                    }
                    .also {
                        arguments?.getString("mode")?.let { mode -> it.setParam("mode", mode) }
                    }
                    .build()
                    .let {
                        CoreApp.from(context).open(context, it)
                    }
            }
        }
        // After opening the grid URI the grid branch does not return, so it falls through to the
        // superclass result.
        return super.onMenuItemClick(menuItem)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    override fun onDestroy() {
        // Gets the view model again by activity and class instead of using the field, and resets
        // it before the superclass teardown.
        ViewModelSingleton.get(requireActivity(), ScheduleViewModel::class.java).reset()
        super.onDestroy()
    }

}
