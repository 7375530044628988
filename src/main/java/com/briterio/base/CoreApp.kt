package com.briterio.base

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.briterio.schedule.schedulelist.ScheduleListFragment
import com.briterio.vendors.fragment.VendorDetailFragment

class CoreApp : Application() {
    val uriBuilder get() = UriBuilder("briterio", "app")

    fun open(context: Context, uri: Uri) {
        val args = Bundle()
        for (name in uri.queryParameterNames) {
            val value = uri.getQueryParameter(name)!!
            // args.timestamp is kept as a Long only if it parses and is dropped otherwise; any
            // other value becomes a Boolean when it is exactly "true" or "false" and a String
            // otherwise, so filter=Music stays a String.
            if (name == "args.timestamp") value.toLongOrNull()?.let { args.putLong(name, it) }
            else value.toBooleanStrictOrNull()?.let { args.putBoolean(name, it) } ?: args.putString(name, value)
        }
        val id = uri.pathSegments.getOrNull(1)
        val screen = when (uri.pathSegments.firstOrNull()) {
            "schedule" -> ScheduleListFragment::class.java.also { id?.toIntOrNull()?.let { args.putInt("args.day_id", it) } }
            "vendors" -> VendorDetailFragment::class.java.also { args.putString("vendorId", id) }
            else -> return
        }
        // The context must be a FragmentActivity, or this cast throws.
        val fragments = (context as FragmentActivity).supportFragmentManager
        val transaction = fragments.beginTransaction()
            .replace(android.R.id.content, uri.fragment?.let { Class.forName(it).asSubclass(Fragment::class.java) } ?: screen, args)
        if (fragments.findFragmentById(android.R.id.content) != null && !args.getBoolean("replace_current")) transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        /**
         * The cast throws unless CoreApp is the running application class.
         */
        fun from(context: Context) = context.applicationContext as CoreApp
    }
}
