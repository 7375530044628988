/*
 * Multi-choice dialog that edits the tag filter of the activity-scoped AdvancedFilterViewModel
 * subclass named in its arguments, and writes the choices back only on OK.
 */
package com.briterio.advancedfilter

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AdvancedFilterFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // The argument holds a fully qualified class name; a missing argument or unknown class
        // throws here.
        val modelClass = Class.forName(requireArguments().getString("Arguments.ViewModel")!!)
        val model = ViewModelSingleton.get(requireActivity(), modelClass.asSubclass(AdvancedFilterViewModel::class.java))
        val options = model.filterOptions
        // Checks start from the current state, then clicks change this array in place and OK reads
        // it, so Cancel drops every change.
        val checked = options.map { it in model.advancedFilterState.value!! }.toBooleanArray()
        return AlertDialog.Builder(requireContext())
            .setMultiChoiceItems(options.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ -> model.advancedFilterState.value = options.filterIndexed { i, _ -> checked[i] }.toSet() }
            .create()
    }
}
