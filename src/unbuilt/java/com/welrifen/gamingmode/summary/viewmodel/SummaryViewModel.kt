/*
 * Forwards a session id to the repository's getSummary and returns whatever it yields.
 */
package com.welrifen.gamingmode.summary.viewmodel

import com.welrifen.gamingmode.base.BaseViewModel
import unnamed.SummaryRepository

class SummaryViewModel(val repository: SummaryRepository) :
    BaseViewModel() {
    fun loadSummary(sessionId: Long) = repository.getSummary(sessionId)
}
