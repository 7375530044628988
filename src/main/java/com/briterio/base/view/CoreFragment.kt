/*
 * Base fragment that inflates the given layout; onMenuItemClick returns false, meaning unhandled,
 * unless a subclass overrides it.
 */
package com.briterio.base.view

import android.view.MenuItem
import androidx.fragment.app.Fragment

open class CoreFragment(layout: Int) : Fragment(layout) {
    open fun onMenuItemClick(menuItem: MenuItem) = false
}
