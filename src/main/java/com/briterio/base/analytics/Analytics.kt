package com.briterio.base.analytics

import android.util.Log

// Stand-in for the analytics service: events are only logged.
object Analytics {
    fun getAnalytics() = this

    fun trackScheduleView(dateId: String, dateName: String, date: String) {
        Log.i("Analytics", "schedule_view $dateId $dateName $date")
    }

    fun trackVendorDetailView(vendorName: String, vendorId: String) {
        Log.i("Analytics", "vendor_detail_view $vendorName $vendorId")
    }
}
