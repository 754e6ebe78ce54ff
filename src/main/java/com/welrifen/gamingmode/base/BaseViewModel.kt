package com.welrifen.gamingmode.base

import android.databinding.ObservableField
import androidx.lifecycle.ViewModel as w
import io.reactivex.disposables.CompositeDisposable as bai
import io.reactivex.subjects.PublishSubject as beg

open class BaseViewModel : w() {

  val disposables = bai()
  /**
   * Holds null until a consumer sets it.
   */
  val hasContent = ObservableField<Boolean>()
  private val flagSubject = beg.create<Boolean>()
  val refreshSubject = beg.create<Int>()

  override fun onCleared() {
    super.onCleared()

    // Dispose all the disposables
    disposables.clear()
  }

}
