/*
 * Lets ArrayAdapter inflate the rows and only rewrites each row's text. One flag decides whether
 * items are read as NoOfTime counts or as Minutes windows.
 */
package com.welrifen.gamingmode.contacts.view

import android.content.Context
import android.databinding.ObservableField
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.welrifen.gamingmode.R
import com.welrifen.gamingmode.contacts.model.Minutes
import com.welrifen.gamingmode.contacts.model.NoOfTime
import com.welrifen.gamingmode.contacts.viewmodel.CallSettingsViewModel

/**
 * Lists the urgent call counts (isNoOfTime) or windows; options is the screen's setting selection.
 */
class CallSpinnerAdapter<T>(
    context: Context,
    items: List<T>,
    val options: ObservableField<CallSettingsViewModel.SettingSelection>,
    private val isNoOfTime: Boolean = false
) : ArrayAdapter<T>(context, R.layout.spinner_item_feedback, items) {

    init {
        // Collapsed rows use spinner_item_feedback and the open list uses this layout; both pass
        // through label, so they show the same text.
        setDropDownViewResource(R.layout.spinner_drop_down_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
        label(super.getDropDownView(position, convertView, parent), position)

    /**
     * Casts each item to the type the flag names, and the row root to TextView, so a mismatch
     * throws ClassCastException. minutes_label gets whole minutes: Minutes(180) gives 180 / 60 =
     * 3, and 90 seconds would give 1.
     */
    private fun label(view: View, position: Int): View {
        (view as TextView).text = if (isNoOfTime) {
            context.getString(R.string.no_of_times_label, (getItem(position) as NoOfTime).value)
        } else {
            context.getString(R.string.minutes_label, (getItem(position) as Minutes).value / 60)
        }
        return view
    }
}
