package com.welrifen.gamingmode.base

import android.databinding.ObservableField
import unnamed.bai
import unnamed.beg
import unnamed.w

open class BaseViewModel : w() {

  val disposables = bai()
  /**
   * Holds null until a consumer sets it.
   */
  val hasContent = ObservableField<Boolean>()
  private val flagSubject = beg.b<Boolean>()
  val refreshSubject = beg.b<Int>()

  override fun onCleared() {
    super.onCleared()

    // Dispose all the disposables
    disposables.c()
  }

}
