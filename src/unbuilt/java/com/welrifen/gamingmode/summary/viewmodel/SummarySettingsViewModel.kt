/*
 * Mirrors the summary-notifications preference in an observable toggle and writes each change back
 * as 1 or 0 under "summary_notifications".
 */
package com.welrifen.gamingmode.summary.viewmodel

import android.databinding.Observable
import android.databinding.ObservableBoolean
import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.SettingsRepository

class SummarySettingsViewModel(private val settingsRepo: SettingsRepository) : BaseViewModel() {
    val enabled = ObservableBoolean(true)
    private val propertyListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            if (sender == enabled)
                settingsRepo.preferences.putInt("summary_notifications", if (enabled.get()) 1 else 0)
        }
    }

    init {
        // Loading the stored value before the callback is registered keeps the initial set from
        // writing back.
        enabled.set(settingsRepo.isSummaryNotificationsEnabled())
        enabled.addOnPropertyChangedCallback(propertyListener)
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the callback so the toggle stops writing to preferences once the view model is
        // cleared.
        enabled.removeOnPropertyChangedCallback(propertyListener)
    }

}
