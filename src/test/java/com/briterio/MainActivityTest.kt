/*
 * Robolectric tests that launch MainActivity with briterio links and compare the screen, flattened
 * to text lines, and the Analytics log lines against expected strings. Helpers launch the
 * activity, tap views, choose options in the filter dialog and walk the visible view tree. Each
 * launch builds a fresh activity, and the favorites preferences also persist between launches
 * within one test.
 */
package com.briterio

import android.content.Intent
import android.view.*
import android.widget.*
import androidx.core.view.children
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    // Expected screen for day 2: the filter button, the day selector, then that day's rows.
    private val saturday = "Filter\nSaturday\n11:00  Brass band\n13:15  Food court\n16:45  Night set"

    @Test
    fun start() {
        // Opens the link from the "link" system property, or schedule, and prints its screen for
        // manual inspection.
        println(launch(System.getProperty("link") ?: "schedule"))
        activity.supportFragmentManager.fragments[0]
    }

    @Test
    fun scheduleOpensDay() {
        assertEquals("$saturday\nsponsor_banner", launch("schedule/2?banner_id=b"))
        // analytics() lists each distinct message once, so a view logged twice still matches.
        assertEquals("schedule_view 2 Saturday 472026", analytics())
    }

    @Test
    fun daySelectorOpensDay() {
        launch("schedule")
        find<Spinner>(R.id.dayselector).setSelection(1)
        assertEquals(saturday, shown())
    }

    @Test
    fun advancedFilterKeepsChosenTags() {
        launch("schedule/2")
        // Picking the first offered tag keeps only rows carrying it, and the filter button then
        // reads as active.
        chooseFilter(0)
        assertEquals("Filter (active)\nSaturday\n11:00  Brass band\n16:45  Night set", shown())
    }

    @Test
    fun filterLinkKeepsTaggedRows() = assertEquals("Filter\nSaturday\n11:00  Brass band\n16:45  Night set", launch("schedule/2?filter=Music"))

    @Test
    fun showAsScheduleReopensDay() {
        launch("schedule/2?args.timestamp=1783170900000&filter=Music&mode=m&CoreFragment.ShowBackButton=true")
        // The timestamp anchors the list on the first row starting at or after it, which is row 1
        // here.
        assertEquals(1, find<ListView>(android.R.id.list).selectedItemPosition)
        tap(R.id.btn_show_as_schedule)
        val args = activity.supportFragmentManager.fragments[0].requireArguments()
        val keys = listOf("args.day_id", "args.timestamp", "CoreFragment.ShowBackButton", "filter", "mode")
        // The reopened schedule must carry the day id and the forwarded arguments and leave the
        // back stack empty.
        assertEquals(listOf(2, 1783162800000, true, "Music", "m", 0), keys.map { args[it] } + activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun destroyResetsFilter() {
        launch("schedule/1?args.timestamp=0")
        chooseFilter(0)
        tap(R.id.btn_show_as_schedule)
        // Reopening shows day 1 unfiltered, so the chosen filter no longer applies.
        assertEquals("Show as schedule\nFilter\nFriday\n12:00  Welcome", shown())
    }

    @Test
    fun vendorShowsDetail() {
        assertEquals("vendor_photo\n☆\nBrass Band\nMusic\nLive\nBiography\nSocials", launch("vendors/brass"))
        assertEquals("vendor_detail_view  Brass Band  brass", analytics())
        // A vendor with no image, tags or extras shows only its name.
        assertEquals("Food", launch("vendors/food"))
        assertEquals("img_thumbs_artist_huge\n☆\nDJ Night", launch("vendors/dj"))
    }

    @Test
    fun toolbarTitleFadesOnScroll() {
        launch("vendors/brass")
        // A taller container lets the view scroll, so the toolbar title fading can be checked.
        find<View>(R.id.vendor_item_container).minimumHeight = 2000
        for ((y, last) in listOf(1000 to "Brass Band", 0 to "Socials")) {
            shown()
            find<View>(R.id.container).scrollTo(0, y)
            assertEquals(last, shown().lines().last())
        }
    }

    @Test
    fun unknownVendorShowsNothing() = assertEquals("", launch("vendors/nobody") + analytics())

    @Test
    fun favouriteFlipsAndStays() {
        launch("vendors/brass")
        tap(R.id.btn_favorite_vendor)
        // The second launch reads the stored flag back, so the star on line two is filled.
        assertEquals("★", launch("vendors/brass").lines()[1])
    }

    // The non-null assertion makes a missing view fail the test.
    private fun <T : View> find(id: Int) = activity.findViewById<T>(id)!!

    // Draining the UI tasks after the click lets its effects show up.
    private fun tap(id: Int) = find<View>(id).performClick().also { shown() }

    // Each distinct message once, joined with commas.
    private fun analytics() = ShadowLog.getLogsForTag("Analytics").map { it.msg }.distinct().joinToString()

    private fun launch(link: String): String {
        // Registers Picasso's content provider so its singleton has a context before image-loading
        // views run.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // setup drives create, start and resume, so the fragment transaction issued by CoreApp is
        // committed.
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent.parseUri("briterio://app/$link", 0)).setup().get()
        return shown()
    }

    private fun chooseFilter(index: Int) {
        tap(R.id.btn_reorder)
        val dialog = ShadowDialog.getLatestDialog()
        // Clicks the option in the AlertDialog's multi-choice list; button1 is the positive OK
        // button.
        dialog.findViewById<ListView>(R.id.select_dialog_listview)!!.performItemClick(null, index, 0)
        dialog.findViewById<View>(android.R.id.button1)!!.performClick()
    }

    // Texts, menu item titles and image names on screen, one to a line.
    private fun shown(): String {
        // Runs posted and delayed UI tasks first, so pending commits and animations have finished.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        val shown = mutableListOf<String>()
        fun walk(view: View) {
            // Skips hidden and fully transparent views, along with their children.
            if (!view.isShown || view.alpha == 0f) return
            // Blank text falls back to the content description, so icon-only buttons still show up
            // as a line.
            if (view is TextView) "${view.text.ifBlank { view.contentDescription ?: "" }}".let { if (it.isNotBlank()) shown += it }
            // Images are reported by the name of the resource they were created from.
            if (view is ImageView) view.drawable?.let { shown += view.resources.getResourceEntryName(Shadows.shadowOf(it).createdFromResId) }
            // Children are walked depth-first in layout order, which sets the order of the lines.
            if (view is ViewGroup) view.children.forEach(::walk)
        }
        walk(find(android.R.id.content))
        return shown.joinToString("\n")
    }
}
