package com.welrifen.gamingmode.allapps.viewmodel

import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.AppRepository
import unnamed.GameRepository
import unnamed.bar

class AllAppsViewModel constructor(
    val appRepository: AppRepository,
    val settingsRepository: GameRepository) : BaseViewModel() {

  companion object

  /**
   * These consumers ignore their input and T; they only set hasContent.
   */
  class EnabledConsumer<T>(private val viewModel: AllAppsViewModel) : bar {
    override fun a(t: Any?) {
      viewModel.hasContent.set(true)
    }
  }

  class DisabledConsumer<T>(private val viewModel: AllAppsViewModel) : bar {
    override fun a(t: Any?) {
      viewModel.hasContent.set(false)
    }
  }

  class RefreshTriggerConsumer<T>(private val viewModel: AllAppsViewModel) : bar {
    override fun a(t: Any?) {
      // Pushes 1 whatever value arrived.
      viewModel.refreshSubject.onNext(1)
    }
  }

  object ErrorLogConsumer : bar {
    override fun a(t: Any?) {
      // Anything that is not a Throwable makes this cast throw ClassCastException.
      val throwable = t as Throwable
      throwable.printStackTrace()
    }
  }

}
