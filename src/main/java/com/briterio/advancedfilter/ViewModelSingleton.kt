/*
 * Returns the activity-scoped instance of a view model, so every fragment of one activity shares
 * the same object.
 */
package com.briterio.advancedfilter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelSingleton {
    fun <T : ViewModel> get(activity: FragmentActivity, modelClass: Class<T>): T = ViewModelProvider(activity).get(modelClass)
}
