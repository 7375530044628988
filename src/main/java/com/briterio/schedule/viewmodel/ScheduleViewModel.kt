/*
 * Filter view model for schedule screens; being its own class gives it a separate activity-scoped
 * instance.
 */
package com.briterio.schedule.viewmodel

import com.briterio.advancedfilter.AdvancedFilterViewModel

class ScheduleViewModel : AdvancedFilterViewModel()
