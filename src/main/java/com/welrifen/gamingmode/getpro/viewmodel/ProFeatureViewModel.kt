/*
 * Wraps a ProFeatures item in data-binding observables whose values are read once at construction,
 * so later reassignments on the source object are not reflected.
 */
package com.welrifen.gamingmode.getpro.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField

import com.welrifen.gamingmode.base.BaseViewModel
import com.welrifen.gamingmode.getpro.model.ProFeatures

class ProFeatureViewModel(proFeatures: ProFeatures) : BaseViewModel() {
    @JvmField
    val titleField = ObservableField<String>(proFeatures.title)
    private val upcomingFlag = ObservableBoolean(proFeatures.upcoming)
    @JvmField
    val imageField = ObservableField<Int>(proFeatures.image)
}
