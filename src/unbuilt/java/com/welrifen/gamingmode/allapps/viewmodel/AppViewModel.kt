/*
 * Wraps one App for a list row, copying its name, package name and selection state into observable
 * fields at construction, so the fields do not follow later changes to the App.
 */
package com.welrifen.gamingmode.allapps.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.welrifen.gamingmode.allapps.model.App
import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.AppHolder

open class AppViewModel constructor(val app: App) : BaseViewModel() {

  lateinit var holder: AppHolder
  var position: Int = 0
  val nameField = ObservableField<String>(app.name)
  val packageNameField = ObservableField<String>(app.packageName)
  val selectedField = ObservableBoolean(app.isSelected)
}
